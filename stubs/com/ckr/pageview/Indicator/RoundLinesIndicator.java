// Stand-in for the ckr PageView library (com.ckr.pageview, not served): only the members this app calls.
package com.ckr.pageview.Indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/** Short rounded bars; the current page's bar is the longer. */
public class RoundLinesIndicator extends BaseIndicator {

    public RoundLinesIndicator(Context context) {
        super(context);
        mConfig.setNormalWidth((int) (8 * mDensity));
        mConfig.setSelectedWidth((int) (16 * mDensity));
    }

    public RoundLinesIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mConfig.setNormalWidth((int) (8 * mDensity));
        mConfig.setSelectedWidth((int) (16 * mDensity));
    }

    @Override
    protected float markHeight() {
        return 3 * mDensity;
    }

    @Override
    protected void drawMark(Canvas canvas, float left, float top, float width, float height) {
        canvas.drawRoundRect(left, top, left + width, top + height, height / 2f, height / 2f, mPaint);
    }
}
