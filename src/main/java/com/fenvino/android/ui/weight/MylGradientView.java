/*
 * Paints a vertical fade of one color, from opaque at the lower part of the view to transparent at
 * the top, and covers the two bottom corners with white quarter-circle masks. Callers set colors
 * through setStartColor and optionally setEndColor, then call start to trigger a redraw, because
 * the setters do not invalidate. Nothing is drawn while startColor is 0.
 */
package com.fenvino.android.ui.weight;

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

/**
 * 渐变view
 */
public class MylGradientView extends View {
    private Paint mPaint;
    private Paint mRoundPaint;

    private int startColor = 0;
    private int middleColor = 0;
    private int endColor = 0;
    /**
     * Corner radius in pixels, set in init from 4 dp.
     */
    private int round = 0;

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
        round = DensityUtils.dp2px(context, 4);

        startColor = 0;
        middleColor = 0;
        endColor = 0;

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        mRoundPaint = new Paint();
        mRoundPaint.setColor(Color.WHITE);
        mRoundPaint.setAntiAlias(true);
        mRoundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // startColor 0 is treated as not yet configured, so a fully transparent black start color
        // also draws nothing.
        if (startColor==0){
            return;
        }
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            //绘制渐变
            LinearGradient linearGradient = new LinearGradient(0, height - height / 2.5f, 0, 0, new int[]{startColor, middleColor, endColor}, null, Shader.TileMode.CLAMP);
            // The gradient runs from y = height − height/2.5 up to y = 0. For height 250 it starts
            // at y 150, reaches the middle color at y 75 and the end color at the top. CLAMP fills
            // everything below y 150 with startColor.
            mPaint.setShader(linearGradient);
            // Fills the whole view; the corner masks are then drawn on top of it.
            canvas.drawRect(0, 0, width, height, mPaint);
            //左下角绘制圆角
            drawBottomLeft(canvas);
            //右下角绘制圆角
            drawBottomRight(canvas);
        }
    }

    /**
     * 左上角绘制圆角
     *
     * @param canvas
     */
    private void drawTopLeft(Canvas canvas) {
        int width = round;
        int height = round;
        Path path = new Path();
        path.moveTo(0, height);
        path.lineTo(0, 0);
        path.lineTo(width, 0);
        path.arcTo(new RectF(0, 0, width * 2, height * 2), -90, -90);
        path.close();
        canvas.drawPath(path, mRoundPaint);
    }

    /**
     * 右上角绘制角
     *
     * @param canvas
     */
    private void drawTopRight(Canvas canvas) {
        int width = getWidth() - round;
        int height = round;
        int width2 = getWidth();
        Path path = new Path();
        path.moveTo(width, 0);
        path.lineTo(width2, 0);
        path.lineTo(width2, height);
        path.arcTo(new RectF(width2 - round * 2, 0, width2, height * 2), 0, -90);
        path.close();
        canvas.drawPath(path, mRoundPaint);
    }

    /**
     * Builds the region between the corner point and a quarter circle of radius round. Filling it
     * white makes the gradient's bottom-left corner look rounded.
     */
    private void drawBottomLeft(Canvas canvas) {
        int height = getHeight();
        Path path = new Path();
        path.moveTo(0, height - round);
        path.lineTo(0, height);
        path.lineTo(round, height);
        // The oval is the 2·round square at the bottom-left corner. Starting at 90° and sweeping
        // 90° runs from the bottom edge point (round, height) to the left edge point (0, height −
        // round).
        path.arcTo(new RectF(0, height - round * 2, round * 2, height), 90, 90);
        path.close();
        canvas.drawPath(path, mRoundPaint);
    }

    /**
     * Mirror image of drawBottomLeft for the bottom-right corner.
     */
    private void drawBottomRight(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        Path path = new Path();
        path.moveTo(width - round, height);
        path.lineTo(width, height);
        path.lineTo(width, height - round);
        // Starting at 0° and sweeping 90° runs from the right edge point (width, height − round)
        // to the bottom edge point (width − round, height).
        path.arcTo(new RectF(width - round * 2, height - round * 2, width, height), 0, 90);
        path.close();
        canvas.drawPath(path, mRoundPaint);
    }

    /**
     * Only requests a redraw; the setters do not, so call this after changing colors.
     */
    public void start() {
        invalidate();
    }

    /**
     * Derives the whole fade from one color: the middle is that color at alpha 128 and the end at
     * alpha 0. For example, opaque red gives half-transparent red, then transparent red.
     */
    public void setStartColor(int startColor) {
        this.startColor = startColor;
        this.middleColor = ColorUtils.setAlphaComponent(startColor, 128);
        this.endColor = ColorUtils.setAlphaComponent(startColor, 0);
    }

    /**
     * Overrides only the end stop. setStartColor resets it, so call this afterwards.
     */
    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }
}
