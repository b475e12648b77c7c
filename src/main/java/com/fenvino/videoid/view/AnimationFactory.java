/*
 * Builds ready-to-use Android view animations for scale, translate, rotate and fade effects. Each
 * static method creates one animation, sets its duration (and, except for rotate, a start offset)
 * and returns it without starting it, so the caller attaches it to a view. Scale and translate use
 * a decelerate interpolator; rotate and alpha keep the platform default.
 */
package com.fenvino.videoid.view;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {

    /**
     * 缩放动画
     * @param duration 动画时长
     */
    public static ScaleAnimation scaleAnim(long duration, float scaleRatio, float scaleRatio2, long offset) {
        // The same from/to ratio is used on both axes, and the pivot is the view's centre (0.5
        // relative to itself), so for example 1.0 to 1.2 grows the view evenly outward from its
        // middle.
        ScaleAnimation scaleAnimation = new ScaleAnimation(scaleRatio, scaleRatio2, scaleRatio, scaleRatio2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setStartOffset(offset);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setDuration(duration);
        return scaleAnimation;
    }

    /**
     * translate动画
     *
     * @param duration 动画时长
     */
    public static TranslateAnimation translationAnim(long duration, float fromXValue,
                                                     float toXValue, float fromYValue, float toYValue, long offset) {
        // This four-argument constructor treats the values as absolute pixel offsets from the
        // view's current position, not as fractions of its size.
        TranslateAnimation translationAnim = new TranslateAnimation(fromXValue,
                toXValue, fromYValue, toYValue);
        translationAnim.setDuration(duration);
        translationAnim.setInterpolator(new DecelerateInterpolator());
        translationAnim.setStartOffset(offset);
        return translationAnim;
    }

    /**
     * 旋转动画
     *
     * @param duration 动画时长
     */
    public static RotateAnimation rotateAnim(long duration, int fromDegrees, float toDegrees) {
        // The pivot is the view's centre; no start offset or interpolator is set, so the rotation
        // starts at once at the default rate.
        RotateAnimation mRotateAnim = new RotateAnimation
                (fromDegrees, toDegrees, Animation.RELATIVE_TO_SELF, 0.5F,
                        Animation.RELATIVE_TO_SELF, 0.5F);
        mRotateAnim.setDuration(duration);
        return mRotateAnim;
    }

    /**
     * 渐变动画
     *
     * @param duration 动画时长
     */
    public static AlphaAnimation alphaAnim(float fromAlpha, float toAlpha, long duration, long offset) {
        // Alpha runs from 0 (fully transparent) to 1 (opaque); the offset delays the start by that
        // many milliseconds.
        AlphaAnimation mAlphaAnim = new AlphaAnimation(fromAlpha, toAlpha);
        mAlphaAnim.setDuration(duration);
        mAlphaAnim.setStartOffset(offset);
        return mAlphaAnim;
    }
}
