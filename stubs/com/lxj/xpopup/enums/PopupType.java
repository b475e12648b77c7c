// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.enums;

/** The kind of popup a builder makes. */
public enum PopupType {
    ImageViewer
}
