/*
 * Draws a circular recording-style progress ring with three layers: a full track circle, an arc
 * that grows from 12 o'clock as a ValueAnimator runs from 0 to 360 degrees, and short white marks
 * at each pause angle while paused. The inner ProgressDrawable owns the animator and reads the
 * outer view's fields. init installs it as the image drawable, so the view's invalidate redraws
 * it. setMaxProgress must come before start for its duration to apply. pause, resume and
 * DelLastPart then act on the running animator, and DelLastPart rolls back to the previous pause
 * mark.
 */
package com.fenvino.cameralibrary;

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
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvino.cameralibrary.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CircularProgressView extends AppCompatImageView {
    public Drawable progressDrawable;
    /**
     * Starts in dp; init converts it to pixels once, and setStroke converts its argument the same
     * way.
     */
    private int strokeWidth = 5;
    private int progress = 0;
    private int trackColor = 0xFFFFFFFF;
    private int arcColor = 0xFFED6DB3;
    private int startAngle = -90; // 起始角度，默认12点钟方向开始
    private int duration = 60000;
    private Paint progressPaint;
    private Paint pausePaint;
    private RectF arcBounds;
    /**
     * Current arc length in degrees, 0 to 360, written by the animator listener and by
     * DelLastPart.
     */
    float sweepAngle = 0;
    /**
     * Sweep angles recorded at each pause, index-matched with pause, because pause() appends to
     * both lists and DelLastPart removes from both.
     */
    private List<Float> floatList = new ArrayList<>();
    /**
     * Animator play time in milliseconds at each pause, so DelLastPart can seek the animator back
     * to the time of a mark.
     */
    public List<Long> pause = new ArrayList<>();
    Status status;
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
        strokeWidth = DensityUtil.dip2px(getContext(),strokeWidth);
        progressPaint = new Paint();
        progressPaint.setColor(trackColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        pausePaint = new Paint();
        pausePaint.setColor(Color.WHITE);
        pausePaint.setStrokeWidth(strokeWidth);
        pausePaint.setStyle(Paint.Style.STROKE);
        pausePaint.setAntiAlias(true);
        // Setting it as the image lets both invalidateSelf and the view's invalidate trigger its
        // draw.
        progressDrawable = new ProgressDrawable();
        setImageDrawable(progressDrawable);
    }

    public int getProcess(){
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passes one measure spec for both sides to keep the view square; draw relies on this
        // because it uses getWidth for the height too.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
    /**
     * Milliseconds for a full circle; only start reads it.
     */
    public void setMaxProgress(int duration) {
        this.duration = duration;
    }
    public class ProgressDrawable extends Drawable {
        public ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
        @Override
        public void draw(Canvas canvas) {
            int width = getWidth();
            // Insets the stroke by half its width plus one so it is not clipped, e.g. a 10 px
            // stroke in a 200 px view gives bounds 6 to 194 and a track radius of 94.
            int centerOffset = strokeWidth / 2 + 1;
            if (arcBounds == null) {
                arcBounds = new RectF(centerOffset, centerOffset, width - centerOffset, width - centerOffset);
            }
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setColor(trackColor);
            int radius = (int) (width / 2);
            canvas.drawCircle(radius, radius, radius - centerOffset, progressPaint);
            arcBounds = new RectF(centerOffset, centerOffset, width - centerOffset, width - centerOffset);
            progressPaint.setColor(arcColor);
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);
            // Pause marks are 1-degree white arcs drawn only while paused, so they disappear again
            // on resume.
            if (status == Status.PAUSE && floatList.size() > 0) {
                for (float f : floatList) {
                    canvas.drawArc(arcBounds, startAngle + f, 1, false, pausePaint);
                }
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSPARENT;
        }

        /**
         * Linear interpolation makes the angle proportional to elapsed time, e.g. 15 s into a 60 s
         * duration gives 90 degrees.
         */
        public void start() {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    sweepAngle = (float) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
            animator.setDuration(duration);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            status = Status.START;
        }


        public void pause() {
            if (animator != null) {
                status = Status.PAUSE;
                animator.pause();
                // Saves the angle and the play time together so DelLastPart can restore the arc
                // and the animator to the same point.
                floatList.add(sweepAngle);
                pause.add(animator.getCurrentPlayTime());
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
            if (animator != null) {
                animator.cancel();
            }
        }

        /**
         * Drops the newest pause mark and returns to the one before it: with marks at 90 and 180
         * degrees, 180 is removed and both arc and play time go back to the 90 mark; with one or
         * no mark, everything resets to zero.
         */
        public void DelLastPart() {
            if (floatList.size() > 1) {
                floatList.remove(floatList.size() - 1);
                pause.remove(pause.size() - 1);
                sweepAngle = floatList.get(floatList.size() - 1);
                animator.setCurrentPlayTime(pause.get(pause.size() - 1));
            } else {
                floatList.clear();
                pause.clear();
                sweepAngle = 0;
                animator.setCurrentPlayTime(0);
            }
            invalidate();
        }
    }

    public void setProcess(int progress) {
        this.progress = progress;
        // Posting runs the redraw later on the view's UI thread message queue.
        this.post(new Runnable() {
            @Override
            public void run() {
                progressDrawable.invalidateSelf();
            }
        });
    }

    public void setStroke(float stroke) {
        this.strokeWidth = DensityUtil.dip2px(getContext(),stroke);
        progressPaint.setStrokeWidth(strokeWidth);
        // Track and arc share progressPaint, so both take the new width, and arcBounds is rebuilt
        // on each draw with the new inset; pausePaint keeps the width from init.
        progressDrawable.invalidateSelf();
    }

    public void setTotal(int total) {
        progressDrawable.invalidateSelf();
    }
}
