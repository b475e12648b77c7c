/*
 * Popup that slides in from the right edge over 500 ms and places a subclass's layout
 * (getImplLayoutId) at the bottom of a FrameLayout container inside mylvid_popx_bottom.
 * initPopupContent inflates that layout only while the container is empty, then applies the
 * popupInfo offsets and the size limits on every call.
 */
package com.fenvino.videoid.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.TranslateAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.util.XPopupUtils;
import com.fenvino.videoid.R;

public class RightPopView extends BasePopupView {

    private FrameLayout container;
    protected View contentView;

    public RightPopView(@NonNull Context context) {
        super(context);
        // Looked up once here so initPopupContent() can check whether content is already present.
        container = findViewById(R.id.container);
    }

    @Override
    protected int getInnerLayoutId() {
        return R.layout.mylvid_popx_bottom;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        // TranslateAnimator moves the whole popup content view over 500 ms, entering from the
        // right.
        return new TranslateAnimator(getPopupContentView(), 500, PopupAnimation.TranslateFromRight);
    }

    /**
     * 填充内容视图，并应用偏移与弹窗尺寸
     */
    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // initPopupContent() may run more than once, so content is inflated only the first time.
        if (container.getChildCount() == 0) {
            inflateContentView();
        }

        // The popupInfo offsets shift the inner view. The outer content view is what
        // applyPopupSize limits by the max and popup width and height.
        getPopupImplView().setTranslationX(popupInfo.offsetX);
        getPopupImplView().setTranslationY(popupInfo.offsetY);

        XPopupUtils.applyPopupSize((ViewGroup) getPopupContentView(), getMaxWidth(), getMaxHeight(), getPopupWidth(), getPopupHeight(), null);
    }

    protected void inflateContentView() {
        // Inflating with the container as parent but without attaching gives
        // FrameLayout.LayoutParams, which the cast below depends on. The view is then added with
        // bottom gravity so it sits at the container's lower edge.
        contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        container.addView(contentView, params);
    }
}
