/*
 * A square image view that paints a circular progress ring through its own Drawable.
 * ProgressDrawable animates sweepAngle from 0 to 360 over one minute. pause records the current
 * angle and play time, resume continues, and DelLastPart rolls back to the previous pause point.
 * draw paints the track circle and then the arc from the top. It adds a tick at a fixed angle
 * while running, or a one-degree white tick at each recorded pause while paused.
 */
package com.fenvino.android.videov.videoweight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.LogUtils;

public class CircularProgressView extends AppCompatImageView {
    /**
     * Holds dp until init converts it; after that it holds pixels.
     */
    private int stroke = 5;
    private int process = 0;
    private Paint strokePaint;
    private RectF progressRect;
    private int trackColor = 0xffffffff;
    private int progressColor = 0xff1519ff;
    /**
     * -90 puts the arc start at 12 o'clock, since Canvas angles begin at 3 o'clock and grow
     * clockwise.
     */
    private int startAngle = -90;
    /**
     * Current arc length in degrees, 0 to 360, written by the animator and by DelLastPart.
     */
    float sweepAngle = 0;
    private Paint highlightPaint;
    /**
     * Sweep angle at each pause, in order; kept in step with pausedTimes so DelLastPart can shrink
     * both together.
     */
    private List<Float> pausedAngles = new ArrayList<>();
    public List<Long> pausedTimes = new ArrayList<>();
    /**
     * Null until start or pause is first called, so draw then shows neither the running tick nor
     * the pause ticks.
     */
    Status status;
    public Drawable drawable;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Called only from the constructor; calling it again would convert an already-converted
        // pixel value a second time.
        stroke = DeviceUtils2.dip2px(getContext(), stroke);
        strokePaint = new Paint();
        strokePaint.setColor(trackColor);
        strokePaint.setStrokeWidth(stroke);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

        highlightPaint = new Paint();
        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setStrokeWidth(stroke);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setAntiAlias(true);


        drawable = new ProgressDrawable();
        setImageDrawable(drawable);
    }

    public int getProcess() {
        return process;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both branches pass one spec for width and height, making the view square. With a
        // wrap_content width, the height spec decides the size, and draw relies on this by using
        // the width for both axes.
        if (getLayoutParams().width == LayoutParams.WRAP_CONTENT) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    public void setProcess(int process) {
        this.process = process;
        // Invalidation is posted to the view's message queue, so this can be called from a thread
        // other than the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                drawable.invalidateSelf();
            }
        });
    }

    public void setStroke(float stroke) {
        this.stroke = DeviceUtils2.dip2px(getContext(), stroke);
        strokePaint.setStrokeWidth(this.stroke);
        highlightPaint.setStrokeWidth(this.stroke);
        drawable.invalidateSelf();
    }

    public void setTotal(int total) {
        drawable.invalidateSelf();
    }

    public class ProgressDrawable extends Drawable {
        /**
         * The animated value goes straight into sweepAngle, so 0 to 360 spans the full circle.
         */
        ValueAnimator animator = ValueAnimator.ofFloat(0, 360);

        public void start() {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    sweepAngle = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            // A full ring takes one minute at a constant rate; for example, 15 s of play time
            // gives 90 degrees.
            animator.setDuration(60 * 1000);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            status = Status.START;
        }

        public void pause() {
            if (animator != null) {
                status = Status.PAUSE;
                animator.pause();
                // Angle and play time are stored as a pair so that DelLastPart can restore both.
                pausedAngles.add(sweepAngle);
                pausedTimes.add(animator.getCurrentPlayTime());
                LogUtils.d("kkkkk   " + sweepAngle + "    " + animator.getCurrentPlayTime());
                invalidate();
            }
        }

        public void resume() {
            if (animator != null) {
                status = Status.START;
                animator.resume();
            }
        }

        public void finish() {
            if (animator != null)
                animator.cancel();
        }

        public void DelLastPart() {
            // With two or more pauses, the last one is dropped and the previous one becomes
            // current. For example, angles [30, 90] become [30], sweepAngle becomes 30, and the
            // animator seeks to the time saved with 30. With one pause or none, everything resets
            // to 0.
            if (pausedAngles.size() > 1) {
                pausedAngles.remove(pausedAngles.size() - 1);
                pausedTimes.remove(pausedTimes.size() - 1);
                sweepAngle = pausedAngles.get(pausedAngles.size() - 1);
                animator.setCurrentPlayTime(pausedTimes.get(pausedTimes.size() - 1));
            } else {
                pausedAngles.clear();
                pausedTimes.clear();
                sweepAngle = 0;
                animator.setCurrentPlayTime(0);
            }
            invalidate();
        }


        @Override
        public void draw(Canvas canvas) {
            int mWidth = getWidth();    // 实际的宽
            // Half the stroke plus 1 px keeps the stroke inside the bounds. A 10 px stroke gives a
            // padding of 6, so a 200 px view draws a ring of radius 94.
            int padding = stroke / 2 + 1;
            if (progressRect == null) progressRect = new RectF(padding, padding, mWidth - padding, mWidth - padding);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(trackColor);
            canvas.drawCircle(
                    mWidth / 2,
                    mWidth / 2,
                    mWidth / 2 - padding,
                    strokePaint
            );

            // The rect is rebuilt on every frame, so a changed width or stroke is picked up.
            progressRect = new RectF(padding, padding, mWidth - padding, mWidth - padding);//圆弧边框
            strokePaint.setColor(progressColor);//圆弧颜色
            canvas.drawArc(progressRect, startAngle, sweepAngle, false, strokePaint);

            if (status == Status.START) {
                // While running, a one-degree mark in the progress color is drawn at -60, which is
                // 30 degrees clockwise from the top.
                canvas.drawArc(progressRect, -60, 1, false, strokePaint);
            }

            if (status == Status.PAUSE && pausedAngles.size() > 0) {
                for (float angle : pausedAngles) {
                    // Adding -90 turns each stored sweep into an absolute canvas angle, matching
                    // startAngle, so the white tick lands where that segment ended.
                    canvas.drawArc(progressRect, angle + -90, 1, false, highlightPaint);
                }
            }

        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because only the ring is painted and the rest of the bounds stays
            // transparent.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }
    }


}
