/*
 * Builds a tab title for a MagicIndicator common navigator: a centred layout with a title text and
 * an icon. It reports to the indicator a content box inset from the tab's edges, so the indicator
 * is drawn narrower and shorter than the tab. The selection callbacks switch the title between the
 * normal and selected colours and between plain and bold type. Both colours should be set before
 * the navigator first calls onSelected or onDeselected, or the title is painted with colour 0,
 * which is fully transparent.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class YcTabTitleView extends CommonPagerTitleView {

    private TextView tvTitle;
    private ImageView ivIcon;
    protected int mSelectedColor;
    protected int mNormalColor;

    /**
     * These defaults are always replaced by the dp-based values in the constructor before the
     * position provider can read them.
     */
    private int top = 20;
    private int offset = 30;

    public YcTabTitleView(Context context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_yc_music_type, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        setContentView(view, lp);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);

        top = DensityUtils.dp2px(context, 13.0F);
        offset = DensityUtils.dp2px(context, 18.0F);
        // Content bounds reported to the indicator, inset from the tab edges
        setContentPositionDataProvider(new ContentPositionDataProvider() {
            @Override
            public int getContentLeft() {
                // getLeft() is relative to the parent, so the bounds are in the navigator's
                // container coordinates. For a tab at left 200 and width 150 with offset 36, the
                // content spans 236 to 314.
                return getLeft() + offset;
            }

            @Override
            public int getContentTop() {
                // The vertical bounds are not shifted by getTop(), so they assume the tab sits at
                // the container's top.
                return top;
            }

            @Override
            public int getContentRight() {
                return getLeft() + getWidth() - offset;
            }

            @Override
            public int getContentBottom() {
                return getHeight() - top;
            }
        });
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // findViewById returns null if the inflated layout lacks the id, so each view use is
        // guarded.
        if (tvTitle != null) {
            tvTitle.setTextColor(mNormalColor);
            tvTitle.getPaint().setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (tvTitle != null) {
            tvTitle.setTextColor(mSelectedColor);
            tvTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public void setIconResId(int iconResId) {
        if (ivIcon != null) {
            ivIcon.setImageResource(iconResId);
        }
    }

    public void setIvIconVisibility(int visibility) {
        if (ivIcon != null){
            ivIcon.setVisibility(visibility);
        }
    }

    public void setNormalColor(int mNormalColor) {
        this.mNormalColor = mNormalColor;
    }

    public void setSelectedColor(int mSelectedColor) {
        this.mSelectedColor = mSelectedColor;
    }

    public void setTitle(String title){
        if (tvTitle != null){
            tvTitle.setText(title);
        }
    }
}
