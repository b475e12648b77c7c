// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.widget.BubbleLayout;

/** An attached popup drawn as a bubble whose arrow points at the anchor. */
public class BubbleAttachPopupView extends AttachPopupView {
    protected BubbleLayout bubbleContainer;

    public BubbleAttachPopupView(@NonNull Context context) {
        super(context);
        bubbleContainer = (BubbleLayout) attachPopupContainer;
    }

    @Override
    protected FrameLayout createContainer(Context context) {
        return new BubbleLayout(context);
    }

    public BubbleAttachPopupView setBubbleBgColor(int color) {
        bubbleContainer.setBubbleColor(color);
        return this;
    }

    public BubbleAttachPopupView setArrowWidth(int width) {
        bubbleContainer.setArrowWidth(width);
        return this;
    }

    public BubbleAttachPopupView setArrowHeight(int height) {
        bubbleContainer.setArrowHeight(height);
        return this;
    }

    public BubbleAttachPopupView setBubbleRadius(int radius) {
        bubbleContainer.setBubbleRadius(radius);
        return this;
    }

    /** Turns the arrow to the anchor's side and under its centre, then places the bubble. */
    @Override
    public void doAttach() {
        super.doAttach();
        post(() -> {
            bubbleContainer.setArrowOnTop(!isShowUpToTarget());
            int[] location = new int[2];
            if (popupInfo.atView != null) {
                popupInfo.atView.getLocationOnScreen(location);
                float anchorCenter = location[0] + popupInfo.atView.getMeasuredWidth() / 2f;
                bubbleContainer.setArrowOffset((int) (anchorCenter - bubbleContainer.getTranslationX()));
            } else if (popupInfo.touchPoint != null) {
                bubbleContainer.setArrowOffset((int) (popupInfo.touchPoint.x - bubbleContainer.getTranslationX()));
            }
        });
    }
}
