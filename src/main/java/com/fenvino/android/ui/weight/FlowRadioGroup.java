/*
 * onMeasure and onLayout make the same wrapping walk over visible children, margins included, so
 * the positions set in layout match the measured size. A button moves to a new row when it would
 * overflow and the row already holds something. The two selection helpers map between a child
 * index and RadioGroup's id-based check.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioGroup whose buttons flow left to right and wrap onto new rows, with selection by index.
 */
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks the button at index; an index that is not a RadioButton does nothing.
     */
    public void setChecked(int index) {
        // getChildAt returns null for an index out of range, and null fails instanceof, so such an
        // index does nothing.
        View child = getChildAt(index);
        if (child instanceof RadioButton) {
            check(child.getId());
        }
    }

    /**
     * Index of the checked button among the children, or -1 when none is checked.
     */
    public int getCheckedRadioButtonIndex() {
        int checkedId = getCheckedRadioButtonId();
        for (int i = 0; i < getChildCount(); i++) {
            // Every child counts, not only RadioButtons, so the result is a child index that
            // setChecked accepts.
            if (getChildAt(i).getId() == checkedId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row width available for buttons, without padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole spec, not against the space left in the
            // current row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // RadioGroup's LayoutParams extend margin params, so the margins are read directly.
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // With 300px available and 120px buttons, the third one reaches 360 > 300 and starts a
            // new row, which adds the first row's height.
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            // Tracks the widest row for the case where the width is not fixed.
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        // The loop adds a row's height only when it wraps, so the last row is added here.
        height += rowHeight;
        // An exact width is kept as given, and otherwise the width is the widest row plus padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wrapping uses the bounds actually given, so it matches measure when they equal the
        // measured width.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            // The child sits inside its own margins; x and y advance by the full size including
            // margins.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
