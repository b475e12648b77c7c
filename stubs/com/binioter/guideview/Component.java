// Stand-in for guideview 1.0 (com.binioter.guideview, not served): only the members this app calls.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/** A view shown by the highlighted target: on which side (anchor), aligned how (fit), and offset in dp. */
public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
