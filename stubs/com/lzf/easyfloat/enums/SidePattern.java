// Stand-in for EasyFloat 2.x (not served): only the members this app calls.
package com.lzf.easyfloat.enums;

/** Where a float settles after a drag. */
public enum SidePattern {
    /** stays where it was dropped */
    DEFAULT,
    /** moves to the nearer of the left and right edges */
    RESULT_HORIZONTAL
}
