/*
 * Callback that receives the popup and the position where a long press happened.
 */
package com.lxj.xpopup.c;

import com.lxj.xpopup.core.BasePopupView;

public interface e_2 {
    void onLongPressed(BasePopupView popupView, int position);
}
