// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.animator;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import com.lxj.xpopup.XPopup;

/** Darkens the popup's backdrop to XPopup's shadow colour while it shows. */
public class ShadowBgAnimator extends PopupAnimator {
    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public ShadowBgAnimator(View target) {
        super(target, 0);
    }

    @Override
    public void initAnimator() {
        targetView.setBackgroundColor(Color.TRANSPARENT);
    }

    private void fade(final int from, final int to) {
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, from, to);
        animator.addUpdateListener(a -> targetView.setBackgroundColor((Integer) a.getAnimatedValue()));
        animator.setDuration(animationDuration).start();
    }

    @Override
    public void animateShow() {
        fade(Color.TRANSPARENT, XPopup.getShadowBgColor());
    }

    @Override
    public void animateDismiss() {
        fade(XPopup.getShadowBgColor(), Color.TRANSPARENT);
    }
}
