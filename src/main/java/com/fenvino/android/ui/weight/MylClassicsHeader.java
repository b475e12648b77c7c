/*
 * Shows its text in a single TextView centred in a LinearLayout; SmartRefreshLayout drives it only
 * through the RefreshHeader callbacks, of which onStateChanged and onFinish change the text and
 * the rest do nothing.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The app's pull-to-refresh header: one centred line of text that follows the refresh state
 * (pull, release, refreshing, done), at least 60 dp high.
 */
public class MylClassicsHeader extends LinearLayout implements RefreshHeader {
    /**
     * These texts are static and not final, so changing one affects every header and shows the
     * next time the text is set.
     */
    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    private final TextView titleText;

    public MylClassicsHeader(Context context) {
        this(context, null);
    }

    public MylClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        titleText = new TextView(context);
        titleText.setTextColor(Color.parseColor("#999999"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleText.setText(REFRESH_HEADER_PULLING);
        addView(titleText);
        // 60 dp rounded to whole pixels: at density 1.33, 60 * 1.33 + 0.5 = 80.3, which becomes 80
        // px.
        setMinimumHeight((int) (60 * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate: the header moves along with the content while it is pulled, rather than being
        // stretched or kept fixed behind it.
        return SpinnerStyle.Translate;
    }

    /**
     * Theme colours passed by the layout are ignored; the text colour stays #999999.
     */
    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    /**
     * No feedback while dragging; the text changes only on state changes and on finish.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /**
     * The finish text stays 500 ms before the header closes.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The text stays until the state returns to None, since onStateChanged leaves the other
        // states alone.
        titleText.setText(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED);
        return 500;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None and PullDownToRefresh both reset the pulling text, so a new pull after a finish
        // starts with it again.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                titleText.setText(REFRESH_HEADER_PULLING);
                break;
            case ReleaseToRefresh:
                titleText.setText(REFRESH_HEADER_RELEASE);
                break;
            case Refreshing:
                titleText.setText(REFRESH_HEADER_REFRESHING);
                break;
            // Other states, such as the finish state, keep whatever text was set last.
            default:
                break;
        }
    }
}
