/*
 * Tab title that shrinks and grows with pager scrolling. onEnter scales it from mMinScale up to 1
 * as enterPercent goes from 0 to 1, and onLeave scales it back down the same way. Bold text is
 * switched on when entering and off when leaving.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * Scale of a fully unselected title; values between 0 and 1 make titles shrink as they leave.
     */
    private float mMinScale = 0.7f;  //最小缩放下限

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        initMy(context);
    }

    private void initMy(Context context) {
        int paddingHorizontal = UIUtil.dip2px(context, 3);
        setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Example with 0.7: an enterPercent of 0.5 gives 0.7 + 0.3 × 0.5 = 0.85, and 1 gives full
        // size.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
        // Bold is applied at any enter progress, not only once the title is fully selected.
        getPaint().setFakeBoldText(true);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter: a leavePercent of 0.5 gives 1 − 0.3 × 0.5 = 0.85, and 1 returns to
        // mMinScale.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
        getPaint().setFakeBoldText(false);
    }
}
