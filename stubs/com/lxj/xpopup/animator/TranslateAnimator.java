// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.animator;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

/** Slides the content in from the screen edge that popupAnimation names, and back out. */
public class TranslateAnimator extends PopupAnimator {
    private float shownX;
    private float shownY;

    public TranslateAnimator(View target, int animationDuration, PopupAnimation popupAnimation) {
        super(target, animationDuration, popupAnimation);
    }

    private float hiddenX() {
        View parent = (View) targetView.getParent();
        int parentWidth = parent != null ? parent.getMeasuredWidth() : targetView.getResources().getDisplayMetrics().widthPixels;
        if (popupAnimation == PopupAnimation.TranslateFromLeft) {
            return shownX - targetView.getLeft() - targetView.getMeasuredWidth();
        } else if (popupAnimation == PopupAnimation.TranslateFromRight) {
            return shownX + parentWidth - targetView.getLeft();
        }
        return shownX;
    }

    private float hiddenY() {
        View parent = (View) targetView.getParent();
        int parentHeight = parent != null ? parent.getMeasuredHeight() : targetView.getResources().getDisplayMetrics().heightPixels;
        if (popupAnimation == PopupAnimation.TranslateFromTop) {
            return shownY - targetView.getTop() - targetView.getMeasuredHeight();
        } else if (popupAnimation == PopupAnimation.TranslateFromBottom) {
            return shownY + parentHeight - targetView.getTop();
        }
        return shownY;
    }

    @Override
    public void initAnimator() {
        shownX = targetView.getTranslationX();
        shownY = targetView.getTranslationY();
        targetView.setTranslationX(hiddenX());
        targetView.setTranslationY(hiddenY());
    }

    @Override
    public void animateShow() {
        // XPopup eases this slide with FastOutSlowInInterpolator and runs it on a hardware layer
        // (withLayer); this stub decelerates instead and adds no layer.
        targetView.animate().translationX(shownX).translationY(shownY)
                .setInterpolator(new DecelerateInterpolator()).setDuration(animationDuration).start();
    }

    @Override
    public void animateDismiss() {
        targetView.animate().translationX(hiddenX()).translationY(hiddenY())
                .setInterpolator(new DecelerateInterpolator()).setDuration(animationDuration).start();
    }
}
