/*
 * Draws a full background ring and, over it, an arc whose sweep is progress's share of maxProgress
 * times 360 degrees, starting at -90 degrees, which is the top. Both paints draw strokes only, 2
 * dp wide. The setters store or clamp the value and call invalidate so that onDraw runs again.
 */
package me.fenvino.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to maxProgress.
 */
public class RoundProgressBar extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int maxProgress = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2 dp in pixels: at density 3 the stroke is 6 px.
        float stroke = 2 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to 0..maxProgress at the time of the call: with a max of 100, setProgress(150)
        // stores 100 and setProgress(-5) stores 0, so set the max first.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progressPaint.getStrokeWidth() / 2;
        // Inset by half the stroke so the ring's outer edge stays inside the view: a 100 x 100
        // view with a 6 px stroke gets an oval from 3 to 97.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, backgroundPaint);
        // A max of 0 or less draws no arc, which avoids dividing by zero; progress 25 of 100
        // sweeps 90 degrees, from the top round to the right side.
        if (maxProgress > 0) {
            canvas.drawArc(oval, -90, 360f * progress / maxProgress, false, progressPaint);
        }
    }
}
