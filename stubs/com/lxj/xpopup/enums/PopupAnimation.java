// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.enums;

/** How a popup's content comes in and goes out. */
public enum PopupAnimation {
    TranslateFromLeft, TranslateFromRight, TranslateFromTop, TranslateFromBottom, NoAnimation
}
