/*
 * Builds a two-tab switcher from an inflated layout in which each tab is a clickable row holding a
 * label and an indicator view. A click first reports the tab index to the registered listener and
 * then restyles both tabs through setChecked. Calling setChecked directly changes the look without
 * notifying the listener. Since init never calls setChecked, the layout's own initial styling
 * shows until the first call.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenvino.app.amine.R;

public class TabYard extends LinearLayout {

    private RelativeLayout rlSchool;
    private RelativeLayout rlGround;

    private TextView tvSchool;
    private TextView tvGround;

    private View indicatorSchool;
    private View indicatorGround;

    private OnTabYardCheckedListener onTabYardCheckedListener;

    public TabYard(Context context) {
        super(context);
        init(context);
    }

    public TabYard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabYard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates with this view as root; the ids looked up below must exist in tab_yard, or
        // setting the click listeners on a null row throws.
        LayoutInflater.from(context).inflate(R.layout.tab_yard, this);

        rlSchool = findViewById(R.id.rl_school);
        rlGround = findViewById(R.id.rl_ground);
        tvSchool = findViewById(R.id.tv_school);
        tvGround = findViewById(R.id.tv_ground);
        indicatorSchool = findViewById(R.id.indicator_school);
        indicatorGround = findViewById(R.id.indicator_yard);

        // The listener runs before the restyle, so while it runs the tabs still show the old
        // selection; a null listener only skips the notice.
        rlSchool.setOnClickListener(view -> {
            if (onTabYardCheckedListener != null) {
                onTabYardCheckedListener.onTabYardChecked(0);
            }
            setChecked(0);
        });

        rlGround.setOnClickListener(view -> {
            if (onTabYardCheckedListener != null) {
                onTabYardCheckedListener.onTabYardChecked(1);
            }
            setChecked(1);
        });

    }

    public void setOnTabYardCheckedListener(OnTabYardCheckedListener onTabYardCheckedListener) {
        this.onTabYardCheckedListener = onTabYardCheckedListener;
    }

    /**
     * Position 0 selects the first tab and every other value, including negatives, selects the
     * second. The chosen label gets 21sp text with a 1.2 stroke on a fill-and-stroke paint, which
     * thickens the glyphs, while the other gets 16sp and 0.8. Only the chosen indicator is
     * VISIBLE, and INVISIBLE keeps the hidden one's space so the row does not shift.
     */
    public void setChecked(int position) {
        if (position == 0) {
            tvSchool.setTextSize(21);
            tvSchool.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            tvSchool.getPaint().setStrokeWidth(1.2f);
            indicatorSchool.setVisibility(View.VISIBLE);

            tvGround.setTextSize(16);
            tvGround.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            tvGround.getPaint().setStrokeWidth(0.8f);
            indicatorGround.setVisibility(View.INVISIBLE);
        } else {
            tvSchool.setTextSize(16);
            tvSchool.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            tvSchool.getPaint().setStrokeWidth(0.8f);
            indicatorSchool.setVisibility(View.INVISIBLE);

            tvGround.setTextSize(21);
            tvGround.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            tvGround.getPaint().setStrokeWidth(1.2f);
            indicatorGround.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives 0 for the first tab and 1 for the second, and only from clicks.
     */
    public interface OnTabYardCheckedListener {
        void onTabYardChecked(int position);
    }


}
