/*
 * Pager tab title that keeps the parent class's color transition and also switches the text
 * weight: bold while the tab is being entered, regular once it starts leaving.
 */
package com.fenvino.videoid.view;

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
        // Bold is set at any enterPercent, so the weight flips at once while the color still fades
        // gradually.
        getPaint().setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        getPaint().setTypeface(Typeface.DEFAULT);
    }
}
