/*
 * Listener for the stages of a popup's life: creation, before and after showing, before and after
 * dismissing, drag progress with direction, keyboard height changes and back-key presses.
 */
package com.lxj.xpopup.c;

import com.lxj.xpopup.core.BasePopupView;

public interface j_2 {
    void onCreated(BasePopupView popupView);
    void beforeShow(BasePopupView popupView);
    void onShow(BasePopupView popupView);
    void onDismiss(BasePopupView popupView);
    void beforeDismiss(BasePopupView popupView);
    /**
     * 拖拽回调
     * @param value 拖拽的值
     * @param percent 百分比
     */
    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);
    void onKeyBoardStateChanged(BasePopupView popupView, int height);
    /**
     * 返回键回调
     */
    boolean onBackPressed(BasePopupView popupView);
}
