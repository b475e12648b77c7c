package com.fenvino.android.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.fenvino.common.R;

public class AnimationHelper {
    public static void alpha(View view, float f, float f2) {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{f, f2});
        ofFloat.setDuration(300);
        ofFloat.start();
    }

    /**
     * The view ends INVISIBLE (4) and keeps its layout space. With fill-after off and
     * clearAnimation called, alpha returns to normal, so the view is opaque when shown again.
     */
    public static void alpha2Gone(final View view, float f, float f2) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(f, f2);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(false);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.INVISIBLE);
                view.clearAnimation();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        view.startAnimation(alphaAnimation);
    }

    public static AlphaAnimation alphaAnim(float f, float f2, long j, long j2) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(f, f2);
        alphaAnimation.setDuration(j);
        alphaAnimation.setStartOffset(j2);
        return alphaAnimation;
    }

    /**
     * The natural height is measured first so the shrink starts from it. Height falls with
     * interpolated time: a measured 200 gives 150 at 0.25. The last frame sets GONE (8) instead of
     * height 0, and the params keep the last height until expand overwrites it.
     */
    public static void collapse(final View view) {
        view.measure(-1, -2);
        final int measuredHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            protected void applyTransformation(float f, Transformation transformation) {
                if (f == 1.0f) {
                    view.setVisibility(View.GONE);
                    return;
                }
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                int i = measuredHeight;
                layoutParams.height = i - ((int) (i * f));
                view.requestLayout();
            }
        };
        animation.setDuration(300);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        view.startAnimation(animation);
    }

    /**
     * Shrinks toward a floor of i. The range is measured minus i: with measured 300 and i 100, it
     * starts at 300 and reaches 200 at 0.5. The clamp keeps it at or above i, and the last frame
     * sets exactly i.
     */
    public static void collapse4Applets(final View view, final int i) {
        view.measure(-1, -2);
        final int measuredHeight = view.getMeasuredHeight() - i;
        Animation animation = new Animation() {
            protected void applyTransformation(float f, Transformation transformation) {
                if (f == 1.0f) {
                    view.getLayoutParams().height = i;
                    view.requestLayout();
                    return;
                }
                int height = measuredHeight;
                int i2 = i + height - ((int) (height * f));
                if (i2 <= i) {
                    i2 = i;
                }
                view.getLayoutParams().height = i2;
                view.requestLayout();
            }
        };
        animation.setDuration(300);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        view.startAnimation(animation);
    }

    /**
     * Height 0 and VISIBLE are set before starting, so the view does not flash at full size. A
     * measured 200 gives 100 at 0.5. The last frame restores WRAP_CONTENT (-2), so later content
     * changes resize the view.
     */
    public static void expand(final View view) {
        view.measure(-1, -2);
        final int measuredHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            protected void applyTransformation(float f, Transformation transformation) {
                if (f == 1.0f) {
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = (int) (measuredHeight * f);
                }
                view.requestLayout();
            }
        };
        animation.setDuration(300);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        view.startAnimation(animation);
    }

    /**
     * Starts at height i and skips frames whose scaled height is below i. With measured 400 and i
     * 100, it holds at 100 until 0.25 and then grows. The last frame restores WRAP_CONTENT.
     */
    public static void expand4Applets(final View view, final int i) {
        view.measure(-1, -2);
        final int measuredHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = i;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            protected void applyTransformation(float f, Transformation transformation) {
                if (f == 1.0f) {
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    int height = (int) (measuredHeight * f);
                    if (height >= i) {
                        view.getLayoutParams().height = height;
                    }
                }
                view.requestLayout();
            }
        };
        animation.setDuration(300);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        view.startAnimation(animation);
    }

    public static void headIn(View view, Context context) {
        Animation loadAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.head_in);
        view.setAnimation(loadAnimation);
        loadAnimation.start();
    }

    public static void headOut(View view, Context context) {
        Animation loadAnimation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.head_out);
        view.setAnimation(loadAnimation);
        loadAnimation.start();
    }

    public static RotateAnimation rotateAnim(long j, int i, float f) {
        // Pivot type 1 is RELATIVE_TO_SELF, so 0.5/0.5 rotates about the view's centre.
        RotateAnimation rotateAnimation = new RotateAnimation(i, f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(j);
        return rotateAnimation;
    }

    public static void rotation(View view, int i, int i2) {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, View.ROTATION, new float[]{i, i2});
        ofFloat.setDuration(300);
        ofFloat.start();
    }

    public static ScaleAnimation scaleAnim(long j, float f, float f2, long j2) {
        // Same centre pivot as rotateAnim; X and Y scale together from f to f2.
        ScaleAnimation scaleAnimation = new ScaleAnimation(f, f2, f, f2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setStartOffset(j2);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setDuration(j);
        return scaleAnimation;
    }

    public static TranslateAnimation translationAnim(long j, float f, float f2, float f3, float f4, long j2) {
        TranslateAnimation translateAnimation = new TranslateAnimation(f, f2, f3, f4);
        translateAnimation.setDuration(j);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setStartOffset(j2);
        return translateAnimation;
    }

    /**
     * Same shrink as collapse(View), with the listener attached for start and end callbacks.
     */
    public static void collapse(final View view, Animation.AnimationListener animationListener) {
        view.measure(-1, -2);
        final int measuredHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            protected void applyTransformation(float f, Transformation transformation) {
                if (f == 1.0f) {
                    view.setVisibility(View.GONE);
                    return;
                }
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                int i = measuredHeight;
                layoutParams.height = i - ((int) (i * f));
                view.requestLayout();
            }
        };
        animation.setAnimationListener(animationListener);
        animation.setDuration(300);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        view.startAnimation(animation);
    }

    /**
     * Same growth as expand(View), with the listener attached for start and end callbacks.
     */
    public static void expand(final View view, Animation.AnimationListener animationListener) {
        view.measure(-1, -2);
        final int measuredHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            protected void applyTransformation(float f, Transformation transformation) {
                if (f == 1.0f) {
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = (int) (measuredHeight * f);
                }
                view.requestLayout();
            }
        };
        animation.setAnimationListener(animationListener);
        animation.setDuration(300);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        view.startAnimation(animation);
    }
}
