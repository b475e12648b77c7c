/*
 * Builds ready-made Android view animations: each static method creates one Animation, sets its
 * duration and, where the parameters allow, a start offset, an interpolator or a repeat mode, and
 * returns it unstarted for the caller to attach to a view.
 */
package com.fenvino.livebroadcast.view;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimFactory {

    public static AlphaAnimation alphaAnim(float fromAlpha, float toAlpha, long duration, long startOffset) {
        AlphaAnimation alphaAnim = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnim.setDuration(duration);
        alphaAnim.setStartOffset(startOffset);
        return alphaAnim;
    }

    /**
     * Pivots on the view's own centre (0.5f of width and height) and runs once, with no start
     * offset and the default interpolator.
     */
    public static RotateAnimation rotateAnim(long duration, int fromAngle, float toAngle) {
        RotateAnimation rotateAnim = new RotateAnimation(fromAngle, toAngle,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(duration);
        return rotateAnim;
    }

    /**
     * Uses the same centre pivot as rotateAnim but plays five passes: the first plus four repeats,
     * reversing each time. For example, 0 to 15 degrees swings 0→15→0→15→0→15, so the last pass
     * runs forward.
     */
    public static RotateAnimation rotateLeftRight(long duration, float fromAngle, float toAngle) {
        RotateAnimation animation = new RotateAnimation(fromAngle, toAngle,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setRepeatCount(4);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    /**
     * Applies the same factor to both axes about the centre, so the view grows or shrinks in
     * place, and the decelerate interpolator slows it as it nears toScale.
     */
    public static ScaleAnimation scaleAnim(long duration, float fromScale, float toScale, long startOffset) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setStartOffset(startOffset);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setDuration(duration);
        return scaleAnimation;
    }

    /**
     * The four-float constructor takes the deltas as absolute pixel offsets from the view's
     * laid-out position.
     */
    public static TranslateAnimation translationAnim(long duration, float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, long startOffset) {
        TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        translateAnimation.setDuration(duration);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setStartOffset(startOffset);
        return translateAnimation;
    }
}
