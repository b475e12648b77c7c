/*
 * View that draws three dots and, once start is called, animates phase from 0 to 3 over 900 ms on
 * endless repeat. Each animation update stores phase and invalidates, and onDraw sizes every dot
 * by its wrap-around distance to that phase. stop cancels the animator and drops it, and detaching
 * from the window calls stop so the endless animation does not outlive the view.
 */
package com.fenvino.android.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * Loading indicator: three dots in a row whose sizes pulse one after another while started.
 */
public class MLoadingView extends View {
    private static final int DOT_COUNT = 3;
    /**
     * Anti-aliased paint shared by all dots; its color is set once in the constructor.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * Runs from 0 up to DOT_COUNT and is written only by the animator's update listener.
     */
    private float phase;

    public MLoadingView(Context context) {
        this(context, null);
    }

    public MLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#EB8AC3"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 60 by 20 dp: at density 2 that is 120 by 40 px. resolveSize caps it at an
        // AT_MOST limit and uses the exact size when the mode is EXACTLY.
        setMeasuredDimension(resolveSize((int) (60 * density), widthMeasureSpec),
                resolveSize((int) (20 * density), heightMeasureSpec));
    }

    public void start() {
        // A call while already running is ignored, so only one animator drives phase; after stop,
        // a new one is built.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, DOT_COUNT);
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            // Cleared so the next start creates a fresh animator; phase keeps its last value, so
            // the dots stay where they stopped.
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) DOT_COUNT;
        // Half the smaller of cell width and height, so each dot fits inside its own cell.
        float maxRadius = Math.min(cell, getHeight()) / 2f;
        for (int i = 0; i < DOT_COUNT; i++) {
            // The dot whose index the phase passes is largest; the others shrink with distance.
            float distance = Math.abs(phase - i);
            // Wraps around the ring of three dots: for phase 2.8 and dot 0, min(2.8, 3 - 2.8)
            // gives 0.2, so dot 0 grows again as the cycle restarts.
            distance = Math.min(distance, DOT_COUNT - distance);
            // Shrinks by 0.6 per unit of distance with a floor of 0.4: distance 0.2 gives 0.88,
            // 0.5 gives 0.7, and 1 or more gives 0.4.
            float scale = Math.max(0.4f, 1f - distance * 0.6f);
            // Dot i is centred in cell i; the 0.8 factor leaves a gap between neighbours at full
            // size.
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, maxRadius * scale * 0.8f, paint);
        }
    }
}
