// Stand-in for EasyFloat 2.x (not served): only the members this app calls.
package com.lzf.easyfloat.enums;

/** Where a float shows: on the screen it was made for only, or over every screen (a system float). */
public enum ShowPattern {
    CURRENT_ACTIVITY, ALL_TIME
}
