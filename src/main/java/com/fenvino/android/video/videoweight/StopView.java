/*
 * Draws a hold-to-record button: a bitmap with a circular progress arc that fills clockwise from
 * the top while a finger stays down. Touch down starts a linear 0–360 animator lasting 60 seconds,
 * whose updates set progress and redraw. On touch up, the ClickListener fires only if progress has
 * reached 120, which is 20 seconds of holding. Either way the animator stops and the progress and
 * pressed ring are reset.
 */
package com.fenvino.android.video.videoweight;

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

import com.fenvino.app.amine.R;

public class StopView extends View {
    private int progress = 0;
    Bitmap bitmap;
    int bitmapWidth, bitmapHeight;
    Boolean pressed = false;
    ValueAnimator animator;
    private  ClickListener listener;
    private RectF arcRect;
    private Paint paint;

    public StopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Animated values map directly to degrees of sweep in onDraw.
        animator = ValueAnimator.ofInt(0, 360);
        arcRect = new RectF();
        paint = new Paint();
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.publish_black);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
    }

    public void SetListener(ClickListener listener) {
        this.listener =listener;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#F94269"));
        // The bitmap is centred horizontally and pinned to the top, which the arc rectangle below
        // assumes.
        canvas.drawBitmap(bitmap, getWidth() / 2 - bitmapWidth / 2, 0, null);

        paint.setAntiAlias(true);
        paint.setStrokeWidth(bitmapWidth / 9);
        paint.setStyle(Paint.Style.STROKE);

        // The arc box is 80% of the bitmap on each axis, centred on it; for a 90×90 bitmap in a
        // 300-pixel-wide view it spans 114 to 186 across and 9 to 81 down, with a stroke of 10.
        arcRect.left = (int) (getWidth() / 2 - (bitmapWidth / 2.5));
        arcRect.top = (int) (bitmapHeight / 2 - ((bitmapHeight / 2.5)));
        arcRect.right = (int) (getWidth() / 2 + (bitmapWidth / 2.5));
        arcRect.bottom = (int) (bitmapHeight / 2 + ((bitmapHeight / 2.5)));

        if (pressed) {
            // While pressed, a half-transparent full ring is drawn first as the track under the
            // progress arc.
            paint.setColor(Color.parseColor("#80F94269"));
            canvas.drawArc(arcRect, -90, 360, false, paint);
        }
        paint.setColor(Color.parseColor("#F94269"));
        canvas.drawArc(arcRect, -90, progress, false, paint);

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.e("onMeasure", " View on measure...");
        // Measured height is forced to the bitmap height so the view is just tall enough for the
        // button.
        heightMeasureSpec = bitmapHeight;
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.publish_black);
            pressed = true;
            // Each press adds a new update listener, so old ones are removed first; otherwise
            // several would set progress and redraw on every frame.
            animator.removeAllUpdateListeners();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.setDuration(60000);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }else if (event.getAction()==MotionEvent.ACTION_UP){
            Log.d("Stopview","up");
            // A progress of at least 120 with a listener set takes this path. Anything else
            // cancels and resets.
            if (progress>=120 && listener!=null){
               if (listener!=null){
                   animator.cancel();
                   listener.AnimalEndoncLick();
                   bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.publish_black);
                   pressed = false;
                   progress = 0;
                   invalidate();
               }

            }else {
                animator.cancel();
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.publish_black);
                progress = 0;
                pressed = false;
                invalidate();
            }
        }
        // Returning true for every event keeps the view receiving the events that follow a down,
        // including the up.
        return true;
    }


    public interface ClickListener {
        void AnimalEndoncLick();
    }
}
