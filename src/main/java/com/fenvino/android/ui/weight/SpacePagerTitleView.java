/*
 * Provides a tab title for a MagicIndicator navigator that inflates one of two layouts, chosen by
 * a mode string, and restyles its text when selected or deselected. Only the two-argument
 * constructor gives the view any content. The selection callbacks read colors that must be stored
 * first through setSelectedColor and setNormalColor.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvino.app.amine.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class SpacePagerTitleView extends CommonPagerTitleView {
    /**
     * Both colors start at 0 until their setters run, so a tab selected before they are set paints
     * its text with color 0.
     */
    protected int mSelectedColor;
    protected int mNormalColor;
    private ImageView ivIcon;

    private TextView tvTitle, tvCount;

    /**
     * Inflates no layout, so every view field stays null and all setters and callbacks below
     * change nothing visible.
     */
    public SpacePagerTitleView(Context context) {
        super(context);
    }

    public SpacePagerTitleView(Context context, String mode) {
        super(context);
        // Only the exact string "0" picks the layout with a count view; null or any other value
        // takes the collection layout with an icon, where tvCount stays null and setCount does
        // nothing.
        if ("0".equals(mode)) {
            setContentView(R.layout.layout_bar_item_space_dynamic);
            tvTitle = findViewById(R.id.tv_title);
            tvCount = findViewById(R.id.tv_count);
        } else {
            setContentView(R.layout.layout_bar_item_space_collection);
            tvTitle = findViewById(R.id.tv_title);
            ivIcon = findViewById(R.id.iv_icon);
        }
    }

    public void setTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Title and count both switch to the selected color and bold; the null checks cover
        // whichever view the chosen layout lacks.
        super.onSelected(index, totalCount);
        if (tvTitle != null) {
            tvTitle.setTextColor(mSelectedColor);
            tvTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        }
        if (tvCount != null) {
            tvCount.setTextColor(mSelectedColor);
            tvCount.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (tvTitle != null) {
            tvTitle.setTextColor(mNormalColor);
            tvTitle.getPaint().setTypeface(Typeface.DEFAULT);
        }
        if (tvCount != null) {
            tvCount.setTextColor(mNormalColor);
            tvCount.getPaint().setTypeface(Typeface.DEFAULT);
        }
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setCount(String count) {
        if (tvCount != null) {
            tvCount.setText(count);
        }
    }

    public void setPrivacy(String privacy) {
        // A null or any value other than "privacy" hides the icon with GONE, which also frees its
        // space; in mode "0" ivIcon is null and neither branch changes anything.
        if ("privacy".equals(privacy)) {
            if (ivIcon != null) {
                ivIcon.setVisibility(VISIBLE);
            }
        } else {
            if (ivIcon != null) {
                ivIcon.setVisibility(GONE);
            }
        }
    }
}
