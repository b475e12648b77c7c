// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup placed at the builder's offsetX/offsetY from the window's top left (from its top
 * centre with isCenterHorizontal, from its centre with positionByWindowCenter).
 */
public class PositionPopupView extends BasePopupView {
    protected FrameLayout positionPopupContainer;

    public PositionPopupView(@NonNull Context context) {
        super(context);
        positionPopupContainer = new FrameLayout(context);
        addView(positionPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void initPopupContent() {
        if (getImplLayoutId() != 0 && positionPopupContainer.getChildCount() == 0) {
            View impl = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), positionPopupContainer, false);
            positionPopupContainer.addView(impl);
        }
    }

    @Override
    protected void doPosition() {
        LayoutParams params = (LayoutParams) positionPopupContainer.getLayoutParams();
        params.gravity = popupInfo.positionByWindowCenter ? Gravity.CENTER
                : popupInfo.isCenterHorizontal ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.TOP | Gravity.START;
        positionPopupContainer.setLayoutParams(params);
        positionPopupContainer.setTranslationX(popupInfo.offsetX);
        positionPopupContainer.setTranslationY(popupInfo.offsetY);
        super.doPosition();
    }
}
