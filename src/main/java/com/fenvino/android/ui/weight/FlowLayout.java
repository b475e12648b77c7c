/*
 * onMeasure replays the parent's row wrapping over the measured children to find where row maxRows
 * ends, and trims the height there. onLayout then lets the parent place every child and gives each
 * one whose row index is maxRows or more a zero-size box, so it neither draws nor takes space.
 * setData rebuilds all children on every call.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Label row of list items: setData shows one small label per text, wrapped into rows, and
 * setMaxRows hides the rows past the limit (0 = no limit).
 */
public class FlowLayout extends com.google.android.material.internal.FlowLayout {

    /**
     * 0 or less means no limit; both onMeasure and onLayout check this.
     */
    private int maxRows;

    public FlowLayout(@NonNull Context context) {
        super(context);
    }

    public FlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
        // Requests a new pass so that the new limit reaches both the height and the hidden
        // children.
        requestLayout();
    }

    public void setData(List<String> labels) {
        // Old labels go first, so repeated calls replace them instead of appending; an empty list
        // leaves no children.
        removeAllViews();
        if (labels == null) {
            return;
        }
        // At density 3 this is 12px, with half of that, 6px, above and below the text.
        int padding = dp(4);
        for (String label : labels) {
            TextView view = new TextView(getContext());
            view.setText(label);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            view.setTextColor(Color.parseColor("#666666"));
            view.setBackgroundColor(Color.parseColor("#F2F2F2"));
            view.setPadding(padding, padding / 2, padding, padding / 2);
            // Margin params carry the right and bottom margins that onMeasure reads back.
            MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = padding;
            params.bottomMargin = padding;
            addView(view, params);
        }
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 4dp at density 2.625 is 10.5, giving 11
        // rather than 10.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Measures as the parent does, then cuts the height to the first maxRows rows, placing
     * children the same way the parent does.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A single-line layout has only one row, so there is nothing to trim.
        if (maxRows <= 0 || isSingleLine()) {
            return;
        }
        int maxRight = getMeasuredWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Holds the lowest child bottom seen so far; it becomes the trimmed height.
        int rowBottom = top;
        int rows = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int leftMargin = 0;
            int rightMargin = 0;
            int bottomMargin = 0;
            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                leftMargin = lp.leftMargin;
                rightMargin = lp.rightMargin;
                bottomMargin = lp.bottomMargin;
            }
            int childRight = left + leftMargin + child.getMeasuredWidth();
            // A child wraps only when something is already on the row, so a child wider than the
            // row still starts the first row.
            if (childRight > maxRight && left > getPaddingLeft()) {
                // With maxRows 2, the first child to wrap onto a third row stops the walk, leaving
                // rowBottom at the end of row 2.
                if (++rows > maxRows) {
                    break;
                }
                left = getPaddingLeft();
                // The next row starts below the lowest bottom so far plus the line spacing.
                top = rowBottom + getLineSpacing();
                childRight = left + leftMargin + child.getMeasuredWidth();
            }
            rowBottom = Math.max(rowBottom, top + child.getMeasuredHeight() + bottomMargin);
            // The next child starts after this one's right margin and the item spacing.
            left = childRight + rightMargin + getItemSpacing();
        }
        // Taking the minimum means the trim never makes the view taller than the parent measured.
        setMeasuredDimension(getMeasuredWidth(), Math.min(getMeasuredHeight(), rowBottom + getPaddingBottom()));
    }

    @Override
    protected void onLayout(boolean sizeChanged, int left, int top, int right, int bottom) {
        // The parent places every child first and records the row index that getRowIndex reads
        // below.
        super.onLayout(sizeChanged, left, top, right, bottom);
        if (maxRows <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && getRowIndex(child) >= maxRows) {
                // A zero-size box hides the child while it stays in the child list.
                child.layout(0, 0, 0, 0);
            }
        }
    }
}
