package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.youth.banner.Banner;

/**
 * Image banner of feed rows and the image detail page. The number of pages can be given before
 * the adapter (setDataCount), so an indicator set first already draws the right number of dots.
 */
public class HomeBanner extends Banner {
    private int dataCount = -1;

    public HomeBanner(Context context) {
        super(context);
    }

    public HomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeBanner setDataCount(int count) {
        this.dataCount = count;
        return this;
    }

    /**
     * The count given to setDataCount; without one, the adapter's.
     */
    @Override
    public int getRealCount() {
        return dataCount >= 0 ? dataCount : super.getRealCount();
    }
}
