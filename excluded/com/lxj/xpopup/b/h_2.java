/*
 * Slides a view in from, and back out to, one edge of its parent, chosen by the PopupAnimation
 * value in d_3. initAnimator must run before either animation: the first time, it saves the view's
 * translation as the resting position, then it moves the view off-screen and records that offset
 * and its measured size. animateShow puts the view back off-screen and animates it to the saved
 * resting translation. animateDismiss animates it back out, and it first widens the exit offset by
 * however much the view has grown since init. Both animations use FastOutSlowIn easing, duration
 * c_4 and a hardware layer.
 */
package com.lxj.xpopup.b;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.lxj.xpopup.enums.PopupAnimation;

public class h_2 extends c_2 {
    /**
     * Becomes true once i and j hold the first-seen translation, so later initAnimator calls keep
     * that resting position.
     */
    public boolean k=false;
    private float e, f;
    private float i, j;
    private int g, h;

    public h_2(View target, int duration, PopupAnimation popupAnimation) {
        super(target, duration, popupAnimation);
    }

    /**
     * 设置初始状态
     */
    private void applyTranslation() {
        // Each case puts the whole view just past one parent edge. Example for left: with left 40
        // and width 200, getRight is 240, and a translationX of -240 puts the right edge at 0. For
        // right, parent width minus left moves the left edge onto the parent's right edge. Any
        // other PopupAnimation value leaves the translation unchanged.
        switch (d_3) {
            case TranslateFromLeft:
                b.setTranslationX(-b.getRight());
                break;
            case TranslateFromTop:
                b.setTranslationY(-b.getBottom());
                break;
            case TranslateFromRight:
                b.setTranslationX(((View) b.getParent()).getMeasuredWidth() - b.getLeft());
                break;
            case TranslateFromBottom:
                b.setTranslationY(((View) b.getParent()).getMeasuredHeight() - b.getTop());
                break;
        }
    }

    @Override
    public void animateDismiss() {
        if(a_4)return;
        ViewPropertyAnimator animator = null;
        switch (d_3) {
            case TranslateFromLeft:
                // This grows the exit offset by any growth in width since init. Example: with
                // g=200 and e=-240, a view now 260 wide gives e=-300, so the wider view still
                // leaves the screen completely.
                e -= (b.getMeasuredWidth() - g);
                animator = b.animate().translationX(e);
                break;
            case TranslateFromTop:
                f -= (b.getMeasuredHeight() - h);
                animator = b.animate().translationY(f);
                break;
            case TranslateFromRight:
                e += (b.getMeasuredWidth() - g);
                animator = b.animate().translationX(e);
                break;
            case TranslateFromBottom:
                f += (b.getMeasuredHeight() - h);
                animator = b.animate().translationY(f);
                break;
        }
        // Any PopupAnimation value other than the four slide directions leaves animator null, so
        // nothing animates.
        if (animator != null) {
            animator.setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(c_4).withLayer();
            b(animator);
            animator.start();
        }
    }

    @Override
    public void animateShow() {
        ViewPropertyAnimator animator = null;
        switch (d_3) {
            case TranslateFromLeft:
                // The view is reset off-screen before each show, so it always enters from the
                // edge, wherever a previous dismiss left it.
                b.setTranslationX(-b.getRight());
                animator = b.animate().translationX(i);
                break;
            case TranslateFromTop:
                b.setTranslationY(-b.getBottom());
                animator = b.animate().translationY(j);
                break;
            case TranslateFromRight:
                b.setTranslationX(((View) b.getParent()).getMeasuredWidth() - b.getLeft());
                animator = b.animate().translationX(i);
                break;
            case TranslateFromBottom:
                b.setTranslationY(((View) b.getParent()).getMeasuredHeight() - b.getTop());
                animator = b.animate().translationY(j);
                break;
        }
        if (animator != null) {
            animator.setInterpolator(new FastOutSlowInInterpolator())
                    .setDuration(c_4).withLayer().start();
        }
    }


    @Override
    public void initAnimator() {
        //记录原始位移
        if(!k) {
           // This is captured only once because a later call would read the off-screen translation
           // that applyTranslation has already set.
           i= b.getTranslationX();
           j= b.getTranslationY();
            k=true;
        }
        // It must run before e and f are read, so that they hold the off-screen offset that
        // dismiss extends.
        applyTranslation();
        e = b.getTranslationX();
        f = b.getTranslationY();
        // These sizes are the baseline that animateDismiss compares against the current measured
        // size.
        g = b.getMeasuredWidth();
        h = b.getMeasuredHeight();
    }
}
