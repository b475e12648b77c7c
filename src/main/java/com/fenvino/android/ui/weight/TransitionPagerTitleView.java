/*
 * Makes a color-blending pager title that also turns its typeface bold while its page is entering
 * and back to normal while it is leaving.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class TransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public TransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Runs on every scroll step whatever enterPercent is, so the bold face appears as soon as
        // the page starts entering, not when it arrives.
        getPaint().setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        getPaint().setTypeface(Typeface.DEFAULT);
    }

}
