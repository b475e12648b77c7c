// Stand-in for Android-PickerView 4.1's wheel data interface (com.contrarywind, not served).
package com.contrarywind.interfaces;

/** An entry that a picker wheel shows by this text. */
public interface IPickerViewData {
    String getPickerViewText();
}
