/*
 * Lets any type act as a region entry by supplying its display name.
 */
package com.fenvino.android.ui.addresselector;

public interface CityItem {
    /**
     * 获取地区名称
     */
    String getCityName();
}
