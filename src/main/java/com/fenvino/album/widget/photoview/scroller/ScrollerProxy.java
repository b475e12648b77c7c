/*
 * Abstract fling contract: fling starts a motion within bounds, computeScrollOffset advances it
 * and getCurrX/getCurrY read the position, and forceFinished stops it.
 */
package com.fenvino.album.widget.photoview.scroller;

/**
 * Common contract of the fling scrollers (LegacyScroller, GingerbreadScroller, IcsScroller).
 */
public abstract class ScrollerProxy {

    public abstract boolean computeScrollOffset();

    /**
     * overX and overY give how far the fling may run past the min/max bounds.
     */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
