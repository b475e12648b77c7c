/*
 * A square circular progress ring, drawn by an inner Drawable that is installed as the view's
 * image. A ValueAnimator sweeps linearly from 0 to 360 degrees over 60 seconds, and each frame
 * redraws a white track, a progress arc from the top and, while recording, a small tick. pause
 * appends the current angle and animator play time to two parallel lists, which are drawn as white
 * marks. DelLastPart pops the latest pair and rewinds the animator to the previous pause point.
 * The view's fields and the Status value are shared with the Drawable.
 */
package com.fenvino.android.video.videoweight;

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

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.LogUtils;

public class CircularProgressView extends AppCompatImageView {
    public Drawable indicatorDrawable;
    private RectF arcBounds;
    private Paint arcPaint, markPaint;
    /**
     * Holds dp until init runs, and pixels after dip2px converts it.
     */
    private int strokeWidth = 5;
    private int process = 0;
    private int trackColor = Color.WHITE;
    private int progressColor = 0xff1519FF;
    /**
     * Canvas arc angles run clockwise from 3 o'clock, so -90 starts the arc at 12 o'clock.
     */
    private int startAngle = -90;
    float sweepAngle = 0;
    Status status;

    /**
     * Parallel lists: index i holds the sweep angle and the animator play time of the i-th pause,
     * and pause and DelLastPart keep both the same length.
     */
    private List<Float> pausedAngles = new ArrayList<>();
    public List<Long> pausedTimes = new ArrayList<>();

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
        strokeWidth = DeviceUtils2.dip2px(getContext(), strokeWidth);
        arcPaint = new Paint();
        arcPaint.setColor(trackColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);

        markPaint = new Paint();
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(strokeWidth);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setAntiAlias(true);

        indicatorDrawable = new ProgressDrawable();
        setImageDrawable(indicatorDrawable);
    }

    public int getProcess() {
        return process;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with one spec for both sides so the view is square: the height spec when width
        // is wrap_content, otherwise the width spec.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    public void setProcess(int process) {
        this.process = process;
        // The invalidation is posted, so it runs on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                indicatorDrawable.invalidateSelf();
            }
        });
    }


    public void setStroke(float stroke) {
        this.strokeWidth = DeviceUtils2.dip2px(getContext(), stroke);
        arcPaint.setStrokeWidth(strokeWidth);
        markPaint.setStrokeWidth(strokeWidth);
        indicatorDrawable.invalidateSelf();
    }

    public void setTotal(int total) {
        indicatorDrawable.invalidateSelf();
    }

    public class ProgressDrawable extends Drawable {
        /**
         * Play time maps linearly to degrees once start sets 60000 ms, so 15000 ms gives 90
         * degrees.
         */
        ValueAnimator animator = ValueAnimator.ofFloat(0, 360);


        public void DelLastPart() {
            // With pauses recorded at 90 and 180 degrees, the 180 entry is dropped and the ring
            // returns to 90 degrees and its stored play time. With one pause or none, everything
            // resets to zero.
            if (pausedAngles.size() > 1) {
                pausedAngles.remove(pausedAngles.size() - 1);
                pausedTimes.remove(pausedTimes.size() - 1);
                sweepAngle = pausedAngles.get(pausedAngles.size() - 1);
                animator.setCurrentPlayTime(pausedTimes.get(pausedTimes.size() - 1));
            } else {
                pausedAngles.clear();
                pausedTimes.clear();
                sweepAngle = 0;
                animator.setCurrentPlayTime(0L);
            }
            // A Drawable has no invalidate(), so this call redraws the enclosing view.
            invalidate();
        }

        public void pause() {
            if (animator != null) {
                status = Status.PAUSE;
                animator.pause();
                // The angle and time are read after animator.pause(), so both values describe the
                // same frozen moment.
                pausedAngles.add(sweepAngle);
                pausedTimes.add(animator.getCurrentPlayTime());
                LogUtils.d("kkkkk   " + sweepAngle + "    " + animator.getCurrentPlayTime());
                invalidate();
            }
        }

        public void start() {
            // Each animation frame copies the animated degrees into sweepAngle and redraws the
            // view.
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    sweepAngle = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.setDuration(60000);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            status = Status.START;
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

        @Override
        public void draw(Canvas canvas) {
            int w = getWidth();
            int h = getWidth();

            // Half the stroke plus one pixel keeps the stroked ring inside the view. For example,
            // a 15 px stroke gives an inset of 8, so a 200 px view gets a radius of 92.
            int inset = strokeWidth / 2 + 1;
            if (arcBounds == null) {
                arcBounds = new RectF(inset, inset, w - inset, h - inset);
            }

            arcPaint.setStyle(Paint.Style.STROKE);  // 设置空心
            arcPaint.setColor(trackColor);
            canvas.drawCircle(w / 2, h / 2, w / 2 - inset, arcPaint);
            arcBounds = new RectF(inset, inset, w - inset, h - inset);
            arcPaint.setColor(progressColor);
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);

            if (status == Status.START) {
                // While recording, a 1-degree tick sits at -60 degrees, 30 degrees clockwise past
                // the top.
                canvas.drawArc(arcBounds, -60, 1, false, arcPaint);

            }

            // Stored angles are measured from the top, so startAngle is added back. A pause at 90
            // degrees is marked at 0 degrees, the 3 o'clock position.
            if (status == Status.PAUSE && pausedAngles.size() > 0) {
                for (float angle : pausedAngles) {
                    canvas.drawArc(arcBounds, angle + startAngle, 1, false, markPaint);
                }
            }
        }

        @Override
        public void setAlpha(int i) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            // Only the ring pixels are painted, so the rest of the drawable is transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }

}
