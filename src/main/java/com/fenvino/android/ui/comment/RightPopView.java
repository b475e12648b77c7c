/*
 * Popup base view on the XPopup library that slides its content in from the right over 500 ms.
 * Subclasses supply the content layout through getImplLayoutId. initPopupContent inflates that
 * layout into the container frame the first time, then applies the popup's offsets and size limits
 * to the content view.
 */
package com.fenvino.android.ui.comment;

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
import com.fenvino.app.amine.R;

public class RightPopView extends BasePopupView {
    private FrameLayout container;
    protected View implView;

    public RightPopView(@NonNull Context context) {
        super(context);
        container = findViewById(R.id.container);
    }

    @Override
    protected int getInnerLayoutId() {
        return R.layout.popx_bottom;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new TranslateAnimator(getPopupContentView(), 500, PopupAnimation.TranslateFromRight);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // The child-count check stops a second initialisation from adding another copy of the
        // content.
        if (container.getChildCount() == 0) {
            addImplView();
        }

        // The offsets from popupInfo move the content view as translations, not as layout margins.
        getPopupImplView().setTranslationX(popupInfo.offsetX);
        getPopupImplView().setTranslationY(popupInfo.offsetY);
        XPopupUtils.applyPopupSize((ViewGroup) getPopupContentView(), getMaxWidth(), getMaxHeight(), getPopupWidth(), getPopupHeight(), null);
    }

    /**
     * 将自定义的内容布局添加到容器中
     */
    protected void addImplView() {
        // Inflating with the container as parent but not attaching it gives
        // FrameLayout.LayoutParams from the layout's own attributes, which the cast below relies
        // on. The view is added only after gravity is set.
        implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);
        //内容布局靠底部显示
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) implView.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        container.addView(implView, params);
    }
}
