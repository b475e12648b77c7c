// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.enums;

/** Where an attached popup opens relative to its anchor. */
public enum PopupPosition {
    Top, Bottom
}
