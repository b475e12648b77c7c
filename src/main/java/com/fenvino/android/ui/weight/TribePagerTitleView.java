/*
 * Gives a MagicIndicator tab title backed by a single inflated layout, whose title text turns bold
 * in the selected color on selection and normal in the normal color on deselection. Both colors
 * start at 0, so set them before the navigator fires selection callbacks.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvino.app.amine.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TribePagerTitleView extends CommonPagerTitleView {
    protected int mSelectedColor;
    protected int mNormalColor;
    private ImageView ivIcon;

    private TextView tvTitle, tvCount;

    public TribePagerTitleView(Context context) {
        super(context);
        setContentView(R.layout.layout_bar_tribe_title_view);
        // If the layout lacks tv_title, tvTitle is null and every guarded method below changes
        // nothing.
        tvTitle = findViewById(R.id.tv_title);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (tvTitle != null) {
            tvTitle.setTextColor(mSelectedColor);
            tvTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (tvTitle != null) {
            tvTitle.setTextColor(mNormalColor);
            tvTitle.getPaint().setTypeface(Typeface.DEFAULT);
        }
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setTitle(String title) {
        if (tvTitle!=null) {
            tvTitle.setText(title);
        }
    }
}
