/*
 * A MagicIndicator color-transition tab title whose text is drawn fake-bold while the tab is
 * entering selection and normal while it is leaving. This adds to the color change done by the
 * superclass.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.text.TextPaint;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class BlodTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float mMinScale = 0.7f;

    public BlodTransitionPagerTitleView(Context context) {
        super(context);
    }

    private void initMy(Context context) {
        int padding = UIUtil.dip2px(context, 3);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        TextPaint paint = getPaint();
        // Set on every onEnter call whatever the enterPercent, so the title turns bold as soon as
        // it starts to enter.
        paint.setFakeBoldText(true);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        TextPaint paint = getPaint();
        paint.setFakeBoldText(false);
    }
}
