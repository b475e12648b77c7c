// Stand-in for the ckr PageView library (com.ckr.pageview, not served): only the members this app calls.
package com.ckr.pageview.Indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/** Dots. */
public class RoundIndicator extends BaseIndicator {

    public RoundIndicator(Context context) {
        super(context);
    }

    public RoundIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawMark(Canvas canvas, float left, float top, float width, float height) {
        float radius = Math.min(width, height) / 2f;
        canvas.drawRoundRect(left, top, left + width, top + height, radius, radius, mPaint);
    }
}
