/*
 * Draws a bitmap with a circular progress ring over it, which grows while the view is held down.
 * On ACTION_DOWN a ValueAnimator counts from 0 to 360 over a minute; each update stores the value
 * in progress and calls invalidate, so onDraw paints a faint full ring plus a solid arc of that
 * many degrees. On ACTION_UP the animator is cancelled. If at least 120 degrees were reached and a
 * listener is set, the listener is notified. The drawing state goes back to idle when the listener
 * fires or when the hold was too short.
 */
package com.fenvino.android.videov.videoweight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fenvino.common.R;

public class StopView extends View {
    private OnAnimationEndListener mListener;
    private int progress = 0;
    Boolean isRunning = false;

    ValueAnimator animator = ValueAnimator.ofInt(0, 360);
    private RectF arcBounds = new RectF();
    private Paint paint = new Paint();
    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.publish_black);



    public StopView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Field initializers run in textual order before the constructor body, so bitmap is already
     * decoded when these sizes are read, even though they sit below the constructor.
     */
    int bitmapWidth = bitmap.getWidth();
    int bitmapHeight = bitmap.getHeight();

    public void SetListener(OnAnimationEndListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#F94269"));
        canvas.drawBitmap(bitmap, getWidth() / 2 - bitmapWidth / 2, 0, null);


        paint.setAntiAlias(true);
        // Integer division, so a 90 px wide bitmap gives a 10 px stroke.
        paint.setStrokeWidth(bitmapWidth / 9);
        paint.setStyle(Paint.Style.STROKE);

        // The ring is centred horizontally in the view and vertically on the bitmap, with a radius
        // of 0.4 of the bitmap size; for a 300 px view and a 90 px bitmap, left is 150 - 36 = 114
        // and right is 186.
        arcBounds.left = (int) (getWidth() / 2 - (bitmapWidth / 2.5));
        arcBounds.top = (int) (bitmapHeight / 2 - (bitmapHeight / 2.5));
        arcBounds.right = (int) (getWidth() / 2 + (bitmapWidth / 2.5));
        arcBounds.bottom = (int) (bitmapHeight / 2 + (bitmapHeight / 2.5));
        // The translucent full circle is a track shown only during a press, so an idle view shows
        // just the bitmap.
        if (isRunning) {
            paint.setColor(Color.parseColor("#80F94269"));
            canvas.drawArc(arcBounds,
                    -90,
                    360,
                    false, paint);
        }
        paint.setColor(Color.parseColor("#F94269"));

        // The sweep starts at -90, which is twelve o'clock, and runs clockwise for progress
        // degrees.
        canvas.drawArc(arcBounds,
                -90,
                progress,
                false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.e("onMeasure", " View on measure...");

        // 设置宽高参数
        setMeasuredDimension(
                widthMeasureSpec,
                bitmapHeight);
    }


    /**
     * Returning true below consumes ACTION_DOWN, which is what makes the view receive the matching
     * ACTION_UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.publish_black);
            isRunning = true;
//旋转
            animator.removeAllUpdateListeners();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (int) animation.getAnimatedValue();
                    invalidate();
                }

            });

            // With a linear interpolator, 360 degrees over 60 000 ms is 6 degrees per second.
            animator.setDuration(60 * 1000);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.d("Stopview", "up");
            //回调
            if (progress >= 120) {
                animator.cancel();
                if (mListener != null) {
                    mListener.AnimalEndoncLick();
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.publish_black);
                    isRunning = false;
                    progress = 0;
                    invalidate();
                }

            } else {
                animator.cancel();
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.publish_black);
                progress = 0;
                isRunning = false;
                invalidate();
            }
        }
        return true;

    }
    public interface OnAnimationEndListener {
        void AnimalEndoncLick();
    }

}
