/*
 * Seek bar that draws marker dots over the standard track at positions given as fractions of the
 * space between the paddings. Callers set or clear the positions, radius and color, and each
 * setter triggers a redraw. onDraw clamps each fraction and places a dot on the vertical centre.
 */
package com.fenvino.android.ui.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.fenvino.app.amine.R;

public class MylSeekBar extends AppCompatSeekBar {
    /**
     * Fractions along the track: 0 at the left padding and 1 at the right. A null or empty array
     * draws no dots.
     */
    private float[] dotPositions;

    private Paint dotPaint;

    private int dotRadius;
    private int dotColor;

    public MylSeekBar(@NonNull Context context) {
        super(context);
        init();
    }

    public MylSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MylSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotColor = 0xff999999;
        // Defaults to grey with the dp_4 dimension in pixels as radius; the setters override both.
        dotRadius = getResources().getDimensionPixelSize(R.dimen.dp_4);
        dotPaint.setColor(dotColor);
    }

    public void clearDots() {
        dotPositions = null;
        invalidate();
    }

    /**
     * Returns the stored array itself, so changes to it appear on the next redraw.
     */
    public float[] getDotPositions() {
        return dotPositions;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dotPositions == null || dotPositions.length == 0) {
            return;
        }

        // For example, a width of 400 with 20 px padding on each side gives a start of 20 and a
        // span of 360, so 0.5 draws at x 200.
        int cy = getHeight() / 2;
        float start = getPaddingLeft();
        float end = getWidth() - getPaddingRight();
        float offset = end - start;

        for (float position : dotPositions) {
            // Clamps out-of-range values: 1.3 becomes 1 and -0.2 becomes 0, so each dot stays
            // within the padded track.
            position = Math.max(0, Math.min(1F, position));
            canvas.drawCircle(offset * position + start, cy, dotRadius, dotPaint);
        }
    }

    public void setDotColor(int color) {
        dotColor = color;
        dotPaint.setColor(color);
        invalidate();
    }

    public void setDotPositions(float[] dotPositions) {
        this.dotPositions = dotPositions;
        invalidate();
    }

    public void setDotRadius(int dotRadius) {
        this.dotRadius = dotRadius;
        invalidate();
    }
}
