/*
 * Static helpers for animating views. alpha and rotation run ObjectAnimators that change the
 * view's real properties, so the final values remain after the animation ends. alphaAnim,
 * rotateAnim, scaleAnim and translationAnim only build view Animations and return them unstarted
 * for the caller to attach. The expand and collapse helpers measure the view once, then set
 * layoutParams.height on every frame from that captured height and call requestLayout. Each of
 * them uses a special branch for the final frame at interpolatedTime 1.0.
 */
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
    /**
     * Runs for 300 ms. Because ObjectAnimator writes View.ALPHA, the view keeps toAlpha
     * afterwards.
     */
    public static void alpha(View view, float fromAlpha, float toAlpha) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{fromAlpha, toAlpha});
        animator.setDuration(300);
        animator.start();
    }

    /**
     * With fillAfter false, the view's drawn alpha returns to normal when the animation ends. The
     * listener then hides it with INVISIBLE, which keeps its layout space, and clears the finished
     * animation.
     */
    public static void alpha2Gone(final View view, float fromAlpha, float toAlpha) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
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

    /**
     * startOffset delays the start after the animation is attached. Nothing runs until the caller
     * starts it on a view.
     */
    public static AlphaAnimation alphaAnim(float fromAlpha, float toAlpha, long duration, long startOffset) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setStartOffset(startOffset);
        return alphaAnimation;
    }

    /**
     * Each frame sets the height to measured minus measured times t. With measured 200 and t 0.25
     * the height is 150. The last frame sets GONE without touching height, so height keeps its
     * last frame value, and expand resets it before it grows.
     */
    public static void collapse(final View view) {
        view.measure(-1, -2);
        final int measuredHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // FastOutSlowInInterpolator returns exactly 1.0 for the final input, so this
                // equality check is reached on the last frame.
                if (interpolatedTime == 1.0f) {
                    view.setVisibility(View.GONE);
                    return;
                }
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = measuredHeight - ((int) (measuredHeight * interpolatedTime));
                view.requestLayout();
            }
        };
        animation.setDuration(300);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        view.startAnimation(animation);
    }

    /**
     * Shrinks toward a floor of minHeight. The range is measured minus minHeight: with measured 300 and minHeight 100, it
     * starts at 300 and reaches 200 at 0.5. The clamp keeps it at or above minHeight, and the last frame
     * sets exactly minHeight.
     */
    public static void collapse4Applets(final View view, final int minHeight) {
        view.measure(-1, -2);
        // When the view measures shorter than minHeight, this range is negative. Every frame is
        // then clamped, and the height stays at minHeight.
        final int measuredHeight = view.getMeasuredHeight() - minHeight;
        Animation animation = new Animation() {
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                if (interpolatedTime == 1.0f) {
                    view.getLayoutParams().height = minHeight;
                    view.requestLayout();
                    return;
                }
                int height = measuredHeight;
                int newHeight = minHeight + height - ((int) (height * interpolatedTime));
                if (newHeight <= minHeight) {
                    newHeight = minHeight;
                }
                view.getLayoutParams().height = newHeight;
                view.requestLayout();
            }
        };
        animation.setDuration(300);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        view.startAnimation(animation);
    }

    /**
     * The height is set to 0 and the view made VISIBLE before starting, so the first frame does
     * not show it at full size. Frames grow as measured times t, for example 200 times 0.5 gives
     * 100. The end sets WRAP_CONTENT so later content changes resize it normally.
     */
    public static void expand(final View view) {
        view.measure(-1, -2);
        final int measuredHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                if (interpolatedTime == 1.0f) {
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = (int) (measuredHeight * interpolatedTime);
                }
                view.requestLayout();
            }
        };
        animation.setDuration(300);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        view.startAnimation(animation);
    }

    /**
     * Starts at height minHeight and skips frames whose scaled height is below minHeight. With measured 400 and minHeight
     * 100, it holds at 100 until 0.25 and then grows. The last frame restores WRAP_CONTENT.
     */
    public static void expand4Applets(final View view, final int minHeight) {
        view.measure(-1, -2);
        final int measuredHeight = view.getMeasuredHeight();
        // Starting at minHeight means frames below minHeight, which are skipped further down,
        // leave the view at its starting height instead of shrinking it first.
        view.getLayoutParams().height = minHeight;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                if (interpolatedTime == 1.0f) {
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    int height = (int) (measuredHeight * interpolatedTime);
                    // Without this check, early frames would shrink the view below the minHeight
                    // it just started at.
                    if (height >= minHeight) {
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

    /**
     * Loads R.anim.head_in through the application context. setAnimation followed by start() only
     * schedules the animation, so it plays when the view is next drawn.
     */
    public static void headIn(View view, Context context) {
        Animation animation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.head_in);
        view.setAnimation(animation);
        animation.start();
    }

    /**
     * Same as headIn but with R.anim.head_out.
     */
    public static void headOut(View view, Context context) {
        Animation animation = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.head_out);
        view.setAnimation(animation);
        animation.start();
    }

    /**
     * The pivot is the view's centre. fromDegrees is an int and is widened to float.
     */
    public static RotateAnimation rotateAnim(long duration, int fromDegrees, float toDegrees) {
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        return rotateAnimation;
    }

    /**
     * Runs for 300 ms on View.ROTATION, so the view keeps toDegrees after the animation ends.
     */
    public static void rotation(View view, int fromDegrees, int toDegrees) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, new float[]{fromDegrees, toDegrees});
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Returned unstarted, with startOffset and a DecelerateInterpolator already set.
     */
    public static ScaleAnimation scaleAnim(long duration, float fromScale, float toScale, long startOffset) {
        // Same centre pivot as rotateAnim; X and Y scale together from fromScale to toScale.
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setStartOffset(startOffset);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setDuration(duration);
        return scaleAnimation;
    }

    /**
     * The four-float TranslateAnimation constructor takes absolute pixel deltas from the view's
     * position. The result uses a DecelerateInterpolator and is returned unstarted.
     */
    public static TranslateAnimation translationAnim(long duration, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, long startOffset) {
        TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setStartOffset(startOffset);
        return translateAnimation;
    }

    /**
     * Same frames as the one-argument collapse. The listener's onAnimationEnd comes after the
     * frame that sets GONE.
     */
    public static void collapse(final View view, Animation.AnimationListener animationListener) {
        view.measure(-1, -2);
        final int measuredHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                if (interpolatedTime == 1.0f) {
                    view.setVisibility(View.GONE);
                    return;
                }
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = measuredHeight - ((int) (measuredHeight * interpolatedTime));
                view.requestLayout();
            }
        };
        animation.setAnimationListener(animationListener);
        animation.setDuration(300);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        view.startAnimation(animation);
    }

    /**
     * Same frames as the one-argument expand, so by the time the listener's onAnimationEnd is
     * called the height is already WRAP_CONTENT.
     */
    public static void expand(final View view, Animation.AnimationListener animationListener) {
        view.measure(-1, -2);
        final int measuredHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                if (interpolatedTime == 1.0f) {
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = (int) (measuredHeight * interpolatedTime);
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
