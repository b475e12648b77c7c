// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.interfaces;

/** Told which entry of a list popup was picked. */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
