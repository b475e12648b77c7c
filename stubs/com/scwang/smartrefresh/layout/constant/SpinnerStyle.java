// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves while the content is dragged. */
public enum SpinnerStyle {
    /** moves with the content */
    Translate,
    /** stays put in front of the content */
    FixedFront
}
