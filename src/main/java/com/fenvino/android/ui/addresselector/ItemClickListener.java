/*
 * Callback that receives the selector, the chosen CityItem and its level.
 */
package com.fenvino.android.ui.addresselector;

public interface ItemClickListener {
    public void itemClick(AddressSelector selector, CityItem city ,int level);
}
