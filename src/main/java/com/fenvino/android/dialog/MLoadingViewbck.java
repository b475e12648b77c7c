/*
 * Draws a loading indicator of two filled circles that slide past each other, swapping places on
 * every pass of a 0-to-1 ValueAnimator. Each animation frame stores the animated value in fraction
 * and calls invalidate(). onDraw then derives both centres and radii from fraction, and fills the
 * circles' overlap with a third colour. Attributes are read once in the constructor and repaired
 * by checkAttr; each setter repeats that check. Attaching the view to a window starts the loop
 * through start(). Detaching it cancels the animator and drops it through stop().
 */
package com.fenvino.android.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.fenvino.android.R;

public class MLoadingViewbck extends View {

    /**
     * Default sizes are dp values turned into pixels; these initializers run after View's
     * constructor, so getResources() is already usable.
     */
    private final float defaultRadius = dp2px(6);
    private final float defaultGap = dp2px(0.8f);
    private int color1;
    private int color2;
    /**
     * Colour of the overlap region, painted last so it covers both circles where they intersect.
     */
    private int mixColor;
    private Paint paint1;
    private Paint paint2;
    private Paint mixPaint;
    private float radius1;
    private float radius2;
    private float gap;
    /**
     * Peak size factor of the circle moving right to left; ltrScale is the same for the circle
     * moving left to right.
     */
    private float rtlScale;
    /**
     * Parts of each pass: radii change before scaleStartFraction and after scaleEndFraction, and
     * hold their peak in between.
     */
    private float scaleEndFraction;
    private float scaleStartFraction;
    private float ltrScale;
    private Path path1;
    private Path path2;
    private Path mixPath;
    private ValueAnimator animator;
    private int duration;
    private int pauseDuration;
    /**
     * Current animated fraction in [0,1], written by the update listener and read by onDraw.
     */
    private float fraction;
    //两个圆心间的距离 = radius1 + radius2 + gap;
    private float totalSpan;

    public MLoadingViewbck(Context context) {
        this(context, null);
    }

    public MLoadingViewbck(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MLoadingViewbck(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.LoadingView);
        radius1 = a.getDimension(R.styleable.LoadingView_radius1, defaultRadius);
        radius2 = a.getDimension(R.styleable.LoadingView_radius2, defaultRadius);
        gap = a.getDimension(R.styleable.LoadingView_gap, defaultGap);
        rtlScale = a.getFloat(R.styleable.LoadingView_rtlScale, 0.7f);
        ltrScale = a.getFloat(R.styleable.LoadingView_ltrScale, 1.3f);
        color1 = a.getColor(R.styleable.LoadingView_color1, 0xffed6db3);
        color2 = a.getColor(R.styleable.LoadingView_color2, 0xffd7d9e7);
        mixColor = a.getColor(R.styleable.LoadingView_mixColor, 0xff000000);
        duration = a.getInt(R.styleable.LoadingView_duration, 350);
        pauseDuration = a.getInt(R.styleable.LoadingView_pauseDuration, 50);
        scaleStartFraction = a.getFloat(R.styleable.LoadingView_scaleStartFraction, 0.2f);
        scaleEndFraction = a.getFloat(R.styleable.LoadingView_scaleEndFraction, 0.8f);
        a.recycle();
        checkAttr();
        // Computed after checkAttr so that the repaired radii and gap are used.
        totalSpan = radius1 + radius2 + gap;
        initDraw();
        initAnim();
    }

    /**
     * Replaces out-of-range values with their defaults: radii must be positive; gap, scales and
     * pause must not be negative; duration must be positive.
     */
    private void checkAttr() {
        radius1 = radius1 > 0 ? radius1 : defaultRadius;
        radius2 = radius2 > 0 ? radius2 : defaultRadius;
        gap = gap >= 0 ? gap : defaultGap;
        rtlScale = rtlScale >= 0 ? rtlScale : 0.7f;
        ltrScale = ltrScale >= 0 ? ltrScale : 1.3f;
        duration = duration > 0 ? duration : 350;
        pauseDuration = pauseDuration >= 0 ? pauseDuration : 50;
        // scaleStartFraction must lie in [0,0.5] and scaleEndFraction in [0.5,1], so the grow
        // phase ends before the shrink phase begins.
        if (scaleStartFraction < 0 || scaleStartFraction > 0.5f)
            scaleStartFraction = 0.2f;
        if (scaleEndFraction < 0.5 || scaleEndFraction > 1f)
            scaleEndFraction = 0.8f;
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    private void initAnim() {
        fraction = 0;
        // stop() cancels and discards any previous animator, so only the new one drives the view.
        stop();
        animator = ValueAnimator.ofFloat(0, 1f);
        animator.setDuration(duration);
        // With a pause, each pass runs once with a start delay and onAnimationEnd restarts it.
        // Without one, the animator repeats forever with linear timing.
        if (pauseDuration > 0) {
            animator.setStartDelay(pauseDuration);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
        } else {
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                fraction = a.getAnimatedFraction();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // cancel() also triggers onAnimationEnd; this flag keeps that end from restarting
                // the animator.
                animationCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting reapplies the start delay, which produces the pause between passes.
                if (!animationCancelled)
                    animator.start();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each pass leaves the circle that started on the left sitting on the right.
                // Flipping the swap flag makes the next pass draw that same colour and radius on
                // the right, so nothing jumps.
                colorsSwapped = !colorsSwapped;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                colorsSwapped = !colorsSwapped;
            }
        });
    }


    private void initDraw() {
        paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mixPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setColor(color1);
        paint2.setColor(color2);
        mixPaint.setColor(mixColor);
        path1 = new Path();
        path2 = new Path();
        mixPath = new Path();
    }

    public int getColor1() {
        return color1;
    }

    public int getColor2() {
        return color2;
    }

    public int getDuration() {
        return duration;
    }

    public float getGap() {
        return gap;
    }

    public float getLtrScale() {
        return ltrScale;
    }

    public int getMixColor() {
        return mixColor;
    }

    public int getPauseDuration() {
        return pauseDuration;
    }

    public float getRadius1() {
        return radius1;
    }

    public float getRadius2() {
        return radius2;
    }

    public float getRtlScale() {
        return rtlScale;
    }

    public float getScaleEndFraction() {
        return scaleEndFraction;
    }

    public float getScaleStartFraction() {
        return scaleStartFraction;
    }

    @Override
    protected void onAttachedToWindow() {
        start();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getMeasuredHeight() / 2f;

        float r1, r2;
        Paint p1, p2;//针对到左半边圆和右半边圆
        // When true, radius1 and paint1 belong to the circle starting on the left (cx1); otherwise
        // the two sides are exchanged.
        if (colorsSwapped) {
            r1 = radius1;
            r2 = radius2;
            p1 = paint1;
            p2 = paint2;
        } else {
            r1 = radius2;
            r2 = radius1;
            p1 = paint2;
            p2 = paint1;
        }
        // Centres move by totalSpan in opposite directions. With width 100 and totalSpan 20, cx1
        // goes from 40 to 60 and cx2 from 60 to 40, and both are at 50 when fraction is 0.5.
        float cx1 = getMeasuredWidth() / 2f - totalSpan / 2 + totalSpan * fraction;
        float cx2 = getMeasuredWidth() / 2f + totalSpan / 2 - totalSpan * fraction;

        //两个圆的放大缩小进度
        float centerRatio = 1 / scaleStartFraction * fraction;
        // centerRatio is fraction/scaleStartFraction, reaching 1 at the phase end. With start 0.2
        // and ltrScale 1.3, fraction 0.1 gives r1 = 1.15 times its radius.
        if (fraction <= scaleStartFraction) {
            r1 = r1 * (1f + (ltrScale - 1) * centerRatio);//->ltrScale
            r2 = r2 * (1f + (rtlScale - 1) * centerRatio);//->rtlScale

        } else if (fraction >= scaleEndFraction) {
            // Scales back linearly to 1 at fraction 1. With scaleEnd 0.8, fraction 0.9 gives
            // (0.9-1)/(0.8-1) = 0.5, so r1 is again 1.15 times its radius.
            r1 = r1 * (1f + (ltrScale - 1) * (fraction - 1) / (scaleEndFraction - 1));//ltrScale->1
            r2 = r2 * (1f + (rtlScale - 1) * (fraction - 1) / (scaleEndFraction - 1));//rtlScale->1
        } else {
            r1 = r1 * ltrScale;//ltrScale
            r2 = r2 * rtlScale;//rtlScale
        }
        //用两个圆截取出来新的区域。 新的区域的形状根据两个圆的位置和半径大小的变换而变换。
        path1.reset();
        // Paths are reset first because addCircle appends to any circle already in the path.
        path1.addCircle(cx1, cy, r1, Path.Direction.CW);
        path2.reset();
        path2.addCircle(cx2, cy, r2, Path.Direction.CW);

        // op overwrites mixPath with the intersection of the two circles, which is empty when they
        // do not touch.
        mixPath.op(path1, path2, Path.Op.INTERSECT);
        canvas.drawPath(path1, p1);
        canvas.drawPath(path2, p2);
        canvas.drawPath(mixPath, mixPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY spec is taken as given. Otherwise the size must fit both circles at their
        // largest scale, plus 1dp.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        float scale = Math.max(Math.max(rtlScale, ltrScale), 1);//取 rtlScale、ltrScale、1 最大值

        int w = 0, h = 0;
        if (modeWidth == MeasureSpec.EXACTLY) {
            w = sizeWidth;
        } else {
            // Defaults of 6dp radii, gap 0.8dp and scale 1.3 give 24*1.3 + 0.8 + 1, about 33dp
            // wide; the height below comes to 12*1.3 + 1 = 16.6dp.
            w = (int) ((radius1 * 2 + radius2 * 2) * scale + gap + dp2px(1));
        }

        if (modeHeight == MeasureSpec.EXACTLY) {
            h = sizeHeight;
        } else {
            h = (int) (Math.max(radius1, radius2) * 2 * scale + dp2px(1));
        }
        setMeasuredDimension(w, h);
    }

    /**
     * Only paints and a redraw change; the running animation is left as is.
     */
    public void setColors(int color1, int color2, int mixColor) {
        this.color1 = color1;
        this.color2 = color2;
        this.mixColor = mixColor;
        checkAttr();
        paint1.setColor(color1);
        paint2.setColor(color2);
        mixPaint.setColor(mixColor);
        invalidate();
    }

    /**
     * Rebuilds the animator with the new timing but does not start it; start() must be called
     * afterwards.
     */
    public void setDuration(int duration, int pauseDuration) {
        this.duration = duration;
        this.pauseDuration = pauseDuration;
        checkAttr();
        initAnim();
    }

    public void setRadius(float radius1, float radius2, float gap) {
        // stop() discards the animator, so the circles stay still until start() builds a new one.
        // totalSpan is recomputed from the corrected values and requestLayout remeasures the view.
        stop();
        this.radius1 = radius1;
        this.radius2 = radius2;
        this.gap = gap;
        checkAttr();
        totalSpan = this.radius1 + this.radius2 + this.gap;
        requestLayout();
    }

    public void setScales(float ltrScale, float rtlScale) {
        stop();
        this.ltrScale = ltrScale;
        this.rtlScale = rtlScale;
        checkAttr();
        requestLayout();
    }

    /**
     * Takes effect on the next frame, because onDraw reads these fractions each time.
     */
    public void setStartEndFraction(float scaleStartFraction, float scaleEndFraction) {
        this.scaleStartFraction = scaleStartFraction;
        this.scaleEndFraction = scaleEndFraction;
        checkAttr();
        invalidate();
    }


    /**
     * Shared between start() and the animator listeners; colorsSwapped picks which side gets
     * radius1 and paint1.
     */
    boolean animationCancelled = false;
    boolean colorsSwapped = true;

    public void start() {
        if (animator == null)
            initAnim();

        // A running animator is cancelled first; the cancel flag stops its end callback from
        // restarting it.
        if (animator.isRunning()) {
            animator.cancel();
        }
        // Deferred to the view's message queue. colorsSwapped is set to false here, and
        // onAnimationStart flips it to true, so the first pass puts radius1 and paint1 on the
        // left.
        post(new Runnable() {
            @Override
            public void run() {
                animationCancelled = false;
                colorsSwapped = false;
                if (animator != null)
                    animator.start();
            }
        });

    }

    /**
     * Nulls the field so that start() must call initAnim again.
     */
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

}
