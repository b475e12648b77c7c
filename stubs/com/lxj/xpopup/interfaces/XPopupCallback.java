// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/** Told when a popup is gone, when the soft keyboard opens or closes under it, and of drags. */
public interface XPopupCallback {
    void onDismiss(BasePopupView popupView);

    /** height is the keyboard's height in px, 0 when it closed */
    void onKeyBoardStateChanged(BasePopupView popupView, int height);

    void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft);
}
