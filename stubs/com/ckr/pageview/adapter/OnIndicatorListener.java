// Stand-in for the ckr PageView library (com.ckr.pageview, not served): only the members this app calls.
package com.ckr.pageview.adapter;

/** Told when the page count may have changed, so an indicator can be redrawn. */
public interface OnIndicatorListener {
    void updateIndicator();
}
