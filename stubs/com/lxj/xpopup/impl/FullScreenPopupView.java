// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

/** A popup whose content fills the window, sliding up into place. */
public class FullScreenPopupView extends BasePopupView {
    protected FrameLayout fullPopupContainer;

    public FullScreenPopupView(@NonNull Context context) {
        super(context);
        fullPopupContainer = new FrameLayout(context);
        addView(fullPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initPopupContent() {
        if (getImplLayoutId() != 0 && fullPopupContainer.getChildCount() == 0) {
            View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), fullPopupContainer, false);
            fullPopupContainer.addView(impl);
        }
    }

    @Override
    protected PopupAnimator getDefaultAnimator() {
        return new TranslateAnimator(fullPopupContainer, XPopup.getAnimationDuration(), PopupAnimation.TranslateFromBottom);
    }
}
