/*
 * Reserves a gap above each row that starts a new sort letter, paints that letter's bar into the
 * gap, and paints the current letter's bar pinned over the top of the list. All three hooks act
 * only when the RecyclerView's adapter is an AZBaseAdapter; with any other adapter rows get no gap
 * and nothing is drawn. getItemOffsets and onDraw use the same isFirstOfLetter test, so a bar is
 * drawn only where a gap was made. onDrawOver asks the adapter for the next letter's first row to
 * slide the pinned bar up.
 */
package com.fenvino.android.az;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a title bar with the letter above the first row of each letter of an AZBaseAdapter, and
 * keeps the current letter's title pinned at the top of the list.
 */
public class AZTitleDecoration extends RecyclerView.ItemDecoration {
    private final TitleDecorationConfig config;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Paint colours and text size are copied from config once here, so a setBackgroundColor call
     * made after construction does not reach backgroundPaint.
     */
    public AZTitleDecoration(TitleDecorationConfig config) {
        this.config = config;
        backgroundPaint.setColor(config.backgroundColor);
        textPaint.setColor(config.titleTextColor);
        textPaint.setTextSize(config.titleTextSize);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view being removed reports NO_POSITION, which isFirstOfLetter turns into false, so it
        // gets no gap.
        int position = parent.getChildAdapterPosition(view);
        if (isFirstOfLetter(parent, position)) {
            outRect.set(0, config.titleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        AZBaseAdapter<?, ?> adapter = adapter(parent);
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isFirstOfLetter(parent, position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bar ends at the child's top minus its top margin, which is the gap made by
                // getItemOffsets; e.g. child top 100, margin 0, titleHeight 84 gives a bar from 16
                // to 100.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, parent, bottom - config.titleHeight, bottom, adapter.getSortLetters(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        AZBaseAdapter<?, ?> adapter = adapter(parent);
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        // The first child is taken as the row under the top edge, and its letter is the one
        // pinned.
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String letter = adapter.getSortLetters(position);
        if (TextUtils.isEmpty(letter)) {
            return;
        }
        int top = 0;
        // The next letter's title pushes the pinned one up as it arrives.
        int next = adapter.getNextSortLetterPosition(position);
        // The bar moves only when the top row is the last of its letter and its bottom is above
        // titleHeight; e.g. titleHeight 84 and bottom 50 give top -34, so the bar spans -34 to 50
        // and slides off as the next title arrives.
        if (next == position + 1 && first.getBottom() < config.titleHeight) {
            top = first.getBottom() - config.titleHeight;
        }
        drawTitle(c, parent, top, top + config.titleHeight, letter);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, int bottom, String letter) {
        // The background is drawn before the null check, so a null letter still leaves an empty
        // bar.
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, backgroundPaint);
        if (letter == null) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting their mean from the bar's middle
        // centres the glyphs; e.g. top 0, bottom 84, ascent -39, descent 10 gives baseline 42 +
        // 14.5 = 56.5.
        float baseline = (top + bottom) / 2f - (fm.ascent + fm.descent) / 2f;
        c.drawText(letter, parent.getPaddingLeft() + config.titleTextLeftPadding, baseline, textPaint);
    }

    private boolean isFirstOfLetter(RecyclerView parent, int position) {
        AZBaseAdapter<?, ?> adapter = adapter(parent);
        if (adapter == null || position == RecyclerView.NO_POSITION) {
            return false;
        }
        String letter = adapter.getSortLetters(position);
        if (TextUtils.isEmpty(letter)) {
            return false;
        }
        // Row 0 with a letter always starts a section; any other row does when its letter differs
        // from the row above.
        return position == 0 || !TextUtils.equals(letter, adapter.getSortLetters(position - 1));
    }

    /**
     * Also yields null when no adapter is set, which every caller treats as "draw nothing".
     */
    private AZBaseAdapter<?, ?> adapter(RecyclerView parent) {
        return parent.getAdapter() instanceof AZBaseAdapter ? (AZBaseAdapter<?, ?>) parent.getAdapter() : null;
    }

    /**
     * Sizes and colours of the titles: 28 dp high, 14 sp grey text 15 dp from the left, on a light
     * grey bar unless setBackgroundColor says otherwise.
     */
    public static class TitleDecorationConfig {
        int titleHeight;
        int titleTextSize;
        int titleTextLeftPadding;
        int titleTextColor = Color.parseColor("#999999");
        int backgroundColor = Color.parseColor("#F5F5F5");

        public TitleDecorationConfig(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
            // Rounds dp to the nearest pixel; e.g. density 3 gives 28 * 3 + 0.5 = 84.5, cast to
            // 84.
            titleHeight = (int) (28 * density + 0.5f);
            // scaledDensity includes the user's font scale, so the title text follows the system
            // font size while the bar height does not.
            titleTextSize = (int) (14 * scaledDensity + 0.5f);
            titleTextLeftPadding = (int) (15 * density + 0.5f);
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }
    }
}
