/*
 * Tab title for a MagicIndicator navigator that keeps the inherited color transition and adds
 * weight and size changes. When selected it turns bold and switches to mSelectedSize; when
 * deselected it returns to regular weight and mNormalSize.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScalePagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * Both sizes go to TextView.setTextSize(int), so they are in sp; the default of 0 leaves the
     * current size unchanged.
     */
    protected int mSelectedSize; //选中大小
    protected int mNormalSize;  //非选中大小

    public ScalePagerTitleView(Context context) {
        super(context);
        initMy(context);
    }

    private void initMy(Context context) {
        // Adds 5dp on each side and 8dp below the text.
        int paddingHorizontal = UIUtil.dip2px(context, 5);
        setPadding(paddingHorizontal, 0, paddingHorizontal, UIUtil.dip2px(context, 8));
    }

    public void setNormalSize(int mNormalSize) {
        this.mNormalSize = mNormalSize;
    }

    public void setSelectedSize(int mSelectedSize) {
        this.mSelectedSize = mSelectedSize;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Fake bold thickens the stroke of the existing typeface instead of switching to a bold
        // font.
        getPaint().setFakeBoldText(true);  //加粗
        if (mSelectedSize > 0) {
            setTextSize(mSelectedSize);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        getPaint().setFakeBoldText(false);
        if (mNormalSize > 0) {
            setTextSize(mNormalSize);
        }
    }
}
