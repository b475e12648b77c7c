// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.core;

import android.graphics.PointF;
import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.XPopupCallback;

/** The options an XPopup.Builder collects for one popup. */
public class PopupInfo {
    /** the view an attached popup opens by */
    public View atView;
    /** where the finger was, for popups opened at a touch point; null otherwise */
    public PointF touchPoint;
    public boolean isCenterHorizontal = false;
    public int offsetX;
    public int offsetY;
    public boolean hasShadowBg = true;
    public PopupPosition popupPosition;
    public PopupAnimation popupAnimation;
    public PopupType popupType;
    public XPopupCallback xPopupCallback;
    public boolean autoDismiss = true;
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean isDestroyOnDismiss = false;
    public boolean isRequestFocus = true;
    public boolean isMoveUpToKeyboard = true;
    public boolean positionByWindowCenter = false;
    public int maxWidth;
    public int maxHeight;
    public int popupWidth;
    public int popupHeight;

    public View getAtView() {
        return atView;
    }
}
