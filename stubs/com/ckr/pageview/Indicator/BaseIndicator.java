// Stand-in for the ckr PageView library (com.ckr.pageview, not served): only the members this app calls.
package com.ckr.pageview.Indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of marks, one per page, centred; the current page's mark is drawn selected. */
public abstract class BaseIndicator extends View {
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected IndicatorConfig mConfig = new IndicatorConfig();
    protected int mPageCount;
    protected int mCurrentPage;
    protected final float mDensity;

    public BaseIndicator(Context context) {
        this(context, null);
    }

    public BaseIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mConfig.setNormalWidth((int) (6 * mDensity));
        mConfig.setSelectedWidth((int) (6 * mDensity));
    }

    public IndicatorConfig getIndicatorConfig() {
        return mConfig;
    }

    public void setConfig(IndicatorConfig config) {
        mConfig = config == null ? new IndicatorConfig() : config;
        invalidate();
    }

    public void onPageChanged(int pageCount, int currentPage) {
        mPageCount = pageCount;
        mCurrentPage = currentPage;
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    protected float gap() {
        return 4 * mDensity;
    }

    protected float markHeight() {
        return Math.max(mConfig.getNormalWidth(), 1);
    }

    private float totalWidth() {
        if (mPageCount <= 0) {
            return 0;
        }
        return (mPageCount - 1) * (mConfig.getNormalWidth() + gap()) + mConfig.getSelectedWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) totalWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) markHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPageCount <= 1) {
            return;
        }
        float x = (getWidth() - totalWidth()) / 2f;
        float top = (getHeight() - markHeight()) / 2f;
        for (int i = 0; i < mPageCount; i++) {
            boolean selected = i == mCurrentPage;
            float width = selected ? mConfig.getSelectedWidth() : mConfig.getNormalWidth();
            mPaint.setColor(selected ? mConfig.getSelectedColor() : mConfig.getNormalColor());
            drawMark(canvas, x, top, width, markHeight());
            x += width + gap();
        }
    }

    protected abstract void drawMark(Canvas canvas, float left, float top, float width, float height);
}
