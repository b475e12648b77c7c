// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

/**
 * A popup that drops down, full width, from the bottom edge of its anchor (or rises from its top
 * edge for PopupPosition.Top). Only the part of the window beyond the anchor is shaded; touches
 * on the anchor's side dismiss it.
 */
public class PartShadowPopupView extends BasePopupView {
    protected FrameLayout attachPopupContainer;
    private final FrameLayout shadeArea;

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
        shadeArea = new FrameLayout(context);
        attachPopupContainer = new FrameLayout(context);
        shadeArea.addView(attachPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(shadeArea, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shadeArea.setClipChildren(true);
    }

    @Override
    public View getPopupContentView() {
        return attachPopupContainer;
    }

    @Override
    protected void initPopupContent() {
        if (getImplLayoutId() != 0 && attachPopupContainer.getChildCount() == 0) {
            View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), attachPopupContainer, false);
            attachPopupContainer.addView(impl);
        }
        // The shade belongs to the area below (or above) the anchor, not to the whole layer.
        shadowBgAnimator.targetView = shadeArea;
    }

    private boolean upward() {
        return popupInfo.popupPosition == PopupPosition.Top;
    }

    @Override
    protected void doPosition() {
        if (popupInfo.atView == null) {
            throw new IllegalArgumentException("atView() must be called for PartShadowPopupView before show()!");
        }
        int[] location = new int[2];
        popupInfo.atView.getLocationOnScreen(location);
        int[] own = new int[2];
        getLocationOnScreen(own);
        Rect anchor = new Rect(location[0], location[1] - own[1], location[0] + popupInfo.atView.getMeasuredWidth(),
                location[1] - own[1] + popupInfo.atView.getMeasuredHeight());
        LayoutParams area = (LayoutParams) shadeArea.getLayoutParams();
        LayoutParams content = (LayoutParams) attachPopupContainer.getLayoutParams();
        if (upward()) {
            area.height = Math.max(0, anchor.top - popupInfo.offsetY);
            content.gravity = android.view.Gravity.BOTTOM;
        } else {
            area.topMargin = anchor.bottom + popupInfo.offsetY;
            content.gravity = android.view.Gravity.TOP;
        }
        shadeArea.setLayoutParams(area);
        attachPopupContainer.setLayoutParams(content);
        attachPopupContainer.setTranslationX(popupInfo.offsetX);
        post(this::initAndStartAnimation);
    }

    @Override
    protected PopupAnimator getDefaultAnimator() {
        return new TranslateAnimator(attachPopupContainer, XPopup.getAnimationDuration(),
                upward() ? PopupAnimation.TranslateFromBottom : PopupAnimation.TranslateFromTop);
    }
}
