/*
 * Footer for SmartRefreshLayout that shows only an empty TextView, centered, with a minimum height
 * of 60 dp. It returns itself as the footer view and uses the FixedFront spinner style. It ignores
 * all drag, release, animation and state callbacks. It reports no extra finish delay and answers
 * true when told there is no more data, so load-more only reveals a blank area.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MylEmptyFooter extends LinearLayout implements RefreshFooter {

    public MylEmptyFooter(Context context) {
        this(context, null);
    }

    public MylEmptyFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MylEmptyFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Centers the single child in the footer.
        setGravity(Gravity.CENTER);
        // The TextView never gets any text, so the footer stays visually empty.
        addView(new TextView(context));
        // Converted with the refresh library's own density helper, so the footer takes up at least
        // 60 dp when revealed.
        setMinimumHeight(com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(60));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Keeps the footer at a fixed position in front of the content instead of letting it move
        // with the drag.
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Zero means the layout may run its finishing animation immediately, without waiting for
        // the footer.
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // With horizontal drag unsupported, onHorizontalDrag is not relied on for any behavior.
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returns true without keeping any state, so every no-more-data change is accepted but
        // nothing visible changes.
        return true;
    }
}
