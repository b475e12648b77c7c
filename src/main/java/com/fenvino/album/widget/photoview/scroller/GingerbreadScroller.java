/*
 * Implements the scroller proxy with an OverScroller and passes each call straight through.
 * Because the overscroll distances are forwarded, a fling may run up to overX and overY beyond its
 * min and max bounds.
 */
package com.fenvino.album.widget.photoview.scroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class GingerbreadScroller extends ScrollerProxy {

    /**
     * Protected so that subclasses work on the same OverScroller instance.
     */
    protected final OverScroller overScroller;

    public GingerbreadScroller(Context context) {
        overScroller = new OverScroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        // True while the animation is still running; callers poll it each frame and then read
        // getCurrX and getCurrY.
        return overScroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        overScroller.forceFinished(finished);
    }

    @Override
    public int getCurrX() {
        return overScroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return overScroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return overScroller.isFinished();
    }
}
