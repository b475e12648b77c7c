/*
 * Draws 26 letters in equal slots that divide the actual content height, and maps a touch's y to
 * the same slots, so drawing and hit testing agree when the view is stretched. Measurement asks
 * for fixed 16dp rows, but the parent may give a different height. currentIndex remembers the slot
 * last reported during a gesture and is reset when the finger lifts.
 */
package com.fenvino.android.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z letter bar. Touching or dragging over it reports the letter under the finger and
 * its index, once each time the letter changes.
 */
public class SideIndexBar extends View {
    /**
     * The order here is the position passed to the listener, so A is 0 and Z is 25.
     */
    private static final String[] INDEXES = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final int horizontalPadding;
    /**
     * -1 means no gesture is in progress, which makes the first touch always report.
     */
    private int currentIndex = -1;
    private OnIndexChangedListener onIndexChangedListener;

    public interface OnIndexChangedListener {
        void onIndexChanged(String index, int position);
    }

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    public void setOnIndexChangedListener(OnIndexChangedListener listener) {
        this.onIndexChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the measured width of "W" plus 6dp on each side and the view's own padding.
        int width = (int) paint.measureText("W") + horizontalPadding * 2 + getPaddingLeft() + getPaddingRight();
        // Wanted height is 26 × 16dp = 416dp plus padding, and resolveSize lets the parent cap
        // either value.
        int height = itemHeight * INDEXES.length + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = slotHeight();
        // With Align.CENTER the x passed to drawText is the horizontal center of the glyph, so
        // this is the middle of the content area.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < INDEXES.length; i++) {
            float centerY = getPaddingTop() + slot * i + slot / 2f;
            // Ascent is negative, so subtracting the mean of ascent and descent lowers the
            // baseline and centers the glyph's box on centerY instead of resting it there.
            canvas.drawText(INDEXES[i], x, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With 416px of height and no padding each slot is 16px, so y = 40 gives 2.5,
                // truncated to 2, which is "C".
                int index = (int) ((event.getY() - getPaddingTop()) / slotHeight());
                // Clamping keeps a drag above or below the bar on A or Z instead of indexing
                // outside the array.
                index = Math.max(0, Math.min(INDEXES.length - 1, index));
                if (index != currentIndex) {
                    currentIndex = index;
                    if (onIndexChangedListener != null) {
                        onIndexChangedListener.onIndexChanged(INDEXES[index], index);
                    }
                }
                // Returning true for the down event keeps the move events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so that touching the same letter in the next gesture reports it again.
                currentIndex = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float slotHeight() {
        float usable = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout the height is 0, so the slot falls back to the 16dp item height.
        return usable > 0 ? usable / INDEXES.length : itemHeight;
    }
}
