package com.fenvino.android.ui.weight;

import android.content.Context;

import com.youth.banner.indicator.CircleIndicator;

/**
 * Circle indicator that shows at most five dots. With more pages, the selected dot stays in the
 * middle while the window of dots slides, and moves to the edge dots only on the first two and
 * the last two pages.
 */
public class MylCircleIndicatorFive extends CircleIndicator {
    private static final int MAX_DOTS = 5;
    private int pageCount;

    public MylCircleIndicatorFive(Context context) {
        super(context);
    }

    @Override
    public void onPageChanged(int count, int currentPosition) {
        pageCount = count;
        super.onPageChanged(Math.min(count, MAX_DOTS), dotIndex(currentPosition));
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(dotIndex(position));
    }

    private int dotIndex(int position) {
        if (pageCount <= MAX_DOTS) {
            return position;
        }
        int middle = MAX_DOTS / 2;
        if (position < middle) {
            return position;
        }
        if (position >= pageCount - middle) {
            return MAX_DOTS - (pageCount - position);
        }
        return middle;
    }
}
