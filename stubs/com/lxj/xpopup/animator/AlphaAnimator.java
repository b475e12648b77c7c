// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.animator;

import android.view.View;

/** Fades the content in and out. */
public class AlphaAnimator extends PopupAnimator {

    public AlphaAnimator(View target, int animationDuration) {
        super(target, animationDuration);
    }

    @Override
    public void initAnimator() {
        targetView.setAlpha(0f);
    }

    @Override
    public void animateShow() {
        targetView.animate().alpha(1f).setDuration(animationDuration).start();
    }

    @Override
    public void animateDismiss() {
        targetView.animate().alpha(0f).setDuration(animationDuration).start();
    }
}
