/*
 * Callback the city list uses to report a tapped area and its position.
 */
package com.fenvino.android.ui.region;

import com.fenvino.android.entity.YCAddressAdd;

public interface CityClickListener {

    void dismiss(int position, YCAddressAdd city);
}
