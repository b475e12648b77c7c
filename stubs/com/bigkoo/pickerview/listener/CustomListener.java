// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview, not served): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Given the picker's own top view (from setLayoutRes) to wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}
