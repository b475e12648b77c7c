/*
 * Fills the view with a vertical gradient that is solid at the bottom and fades to transparent at
 * the top, then paints white wedges over the two bottom corners so they look rounded. Nothing is
 * drawn until setStartColor supplies a non-zero colour, and that call also derives the middle and
 * end colours. start only requests a redraw, so colours set beforehand take effect on the next
 * draw.
 */
package com.fenvino.android.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import com.fenvino.android.utils.DensityUtils;

public class MylGradientView extends View {
    private int startColor = 0;
    private int middleColor = 0;
    private int endColor = 0;
    private Paint fillPaint;
    private Paint cornerPaint;
    /**
     * Set in init to the pixel size of 4 dp for the current screen density.
     */
    private int cornerRadius = 0;


    public MylGradientView(Context context) {
        super(context);
        init(context);
    }

    public MylGradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MylGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        cornerRadius = DensityUtils.dp2px(context, 4.0F);
        startColor = 0;
        middleColor = 0;
        endColor = 0;
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 0 is also Color.TRANSPARENT, so setting a transparent start colour also suppresses all
        // drawing.
        if(startColor == 0) return;
        int width = this.getWidth();
        int height = this.getHeight();

        if (width > 0 && height > 0) {
            // With null positions the three colours are spread evenly from y = 0.6 * height up to
            // y = 0; for height 100, startColor is at 60, middleColor at 30 and endColor at 0, and
            // CLAMP keeps startColor below 60.
            LinearGradient linearGradient = new LinearGradient(0, height - height / 2.5f, 0, 0,
                    new int[]{startColor, middleColor, endColor}, null, Shader.TileMode.CLAMP);

            fillPaint.setShader(linearGradient);
            canvas.drawRect(0, 0, width, height, fillPaint);

            // Only the bottom corners are masked; the top edge is already fading to transparent.
            this.drawBottomLeft(canvas);
            this.drawBottomRight(canvas);
        }
    }

    private void drawTopLeft(Canvas canvas) {

        Path path = new Path();
        path.moveTo(0, cornerRadius);
        path.lineTo(0, 0);
        path.lineTo(cornerRadius, 0);
        path.arcTo(new RectF(0, 0, cornerRadius * 2, cornerRadius * 2), -90, -90);
        path.close();

        canvas.drawPath(path, cornerPaint);
    }

    private void drawTopRight(Canvas canvas) {
        int width = this.getWidth();
        Path path = new Path();
        path.moveTo(width - cornerRadius, 0);
        path.lineTo(width, 0);
        path.lineTo(width, cornerRadius);
        path.arcTo(new RectF(width - cornerRadius * 2, 0, width, cornerRadius * 2), 0, -90);
        path.close();

        canvas.drawPath(path, cornerPaint);
    }

    private void drawBottomRight(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();
        Path path = new Path();
        // The path runs along the bottom edge to the corner and up the right edge. The arc then
        // starts at its 0 degree point and sweeps 90 degrees, and close joins it back. The filled
        // area is the corner square minus the quarter circle.
        path.moveTo(width - cornerRadius, height);
        path.lineTo(width, height);
        path.lineTo(width, height - cornerRadius);
        path.arcTo(new RectF(width - cornerRadius * 2, height - cornerRadius * 2, width, height), 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void drawBottomLeft(Canvas canvas) {
        int height = this.getHeight();
        Path path = new Path();
        path.moveTo(0, height - cornerRadius);
        path.lineTo(0, height);
        path.lineTo(cornerRadius, height);
        // Mirrors the bottom-right corner: the arc starts at its bottom point, 90 degrees, and
        // sweeps to its left point, 180 degrees.
        path.arcTo(new RectF(0, height - cornerRadius * 2, cornerRadius * 2, height), 90f, 90f);
        path.close();

        canvas.drawPath(path, cornerPaint);
    }

    /**
     * setStartColor overwrites endColor, so this call only has an effect if it comes after
     * setStartColor.
     */
    public void setEndColor(int endColor) {
        this.endColor = endColor;

    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        // The middle colour keeps the start colour at alpha 128, about half opacity; the end
        // colour has alpha 0, fully transparent.
        middleColor = ColorUtils.setAlphaComponent(startColor, 128);
        endColor = ColorUtils.setAlphaComponent(startColor, 0);
    }

    public void start() {
        invalidate();
    }

}
