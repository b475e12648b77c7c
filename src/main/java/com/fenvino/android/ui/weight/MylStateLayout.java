/*
 * A LinearLayout overlay that shows one of several page states (loading, network error, or no data
 * in three styles) or hides itself. init inflates one child layout and keeps references to its
 * image, text, loading view and error container. setErrorType switches their visibility, text and
 * image, and records the state in mErrorState, which the query methods read. Clicks on the layout
 * or on the error container reach the listener only while clickEnable is true, and only the two
 * network error states set it. Overriding setVisibility records STATE_HIDE_LAYOUT whenever any
 * caller hides the view.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenvino.android.dialog.MylLodingView;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.common.R;

import me.fenvino.android.utils.LogUtils;

/**
 * 描述为:  自定义多状态布局
 */
public class MylStateLayout extends LinearLayout implements View.OnClickListener {

    /**
     * State codes accepted by setErrorType and returned by getErrorState. Any other value passed
     * to setErrorType only makes the layout visible.
     */
    public static final int STATE_NETWORK_ERROR = 1;
    public static final int STATE_NETWORK_LOADING = 2;
    public static final int STATE_NODATA = 3;
    public static final int STATE_HIDE_LAYOUT = 4;
    public static final int STATE_NODATA_YC = 5;
    public static final int STATE_NETWORK_ERROR_YC = 6;
    public static final int STATE_NODATA_TRIBE = 7;
    private LinearLayout state_layout_error;
    private View.OnClickListener listener;
    public ImageView iv;
    private TextView tv;
    private MylLodingView lodingView;
    /**
     * Starts at 0, which matches no state constant until setErrorType, dismiss or
     * setVisibility(GONE) assigns one.
     */
    private int mErrorState;
    /**
     * Custom message for the no-data states. A null or empty value makes setStateContent show the
     * default text.
     */
    private String strNoDataContent = "";
    /**
     * Gates onClick. Only the network error states enable it, so taps act as retry only there.
     */
    private boolean clickEnable = false;

    public MylStateLayout(Context context) {
        super(context);
        init();
    }

    public MylStateLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MylStateLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MylStateLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The layout is inflated without a parent and then added with MATCH_PARENT in both
        // directions, so it fills this view.
        View view = View.inflate(getContext(), R.layout.myl_layout_state_layout, null);
        iv = view.findViewById(R.id.img_error_layout);
        tv = view.findViewById(R.id.tv_state_layout_error);
        lodingView = view.findViewById(R.id.lodingView);
        state_layout_error = view.findViewById(R.id.state_layout_error);
        // Both this view and the error container send clicks to onClick.
        setOnClickListener(this);
        state_layout_error.setOnClickListener(this);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 隐藏状态布局
     */
    public void dismiss() {
        mErrorState = STATE_HIDE_LAYOUT;
        setVisibility(GONE);
    }

    public int getErrorState() {
        return mErrorState;
    }

    public boolean isLoadError() {
        return mErrorState == STATE_NETWORK_ERROR;
    }

    public boolean isLoading() {
        return mErrorState == STATE_NETWORK_LOADING;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onSkinChanged();
    }

    @Override
    public void onClick(View v) {
        // The listener receives whichever view was tapped, either this layout or the error
        // container.
        if (clickEnable) {
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void onSkinChanged() {

    }

    /**
     * Any exception thrown while setting the image or text is caught and ignored, so the call does
     * not fail its caller.
     */
    public void setErrorImag(int resId, String msg) {
        try {
            iv.setImageResource(resId);
            tv.setText(msg);
        } catch (Exception e) {

        }
    }

    public void setErrorType(int type) {
        // Visibility is set before the switch, so an unknown type still shows the layout.
        // STATE_HIDE_LAYOUT then hides it again.
        setVisibility(VISIBLE);
        switch (type) {
            case STATE_NETWORK_ERROR://网络不可用
                mErrorState = STATE_NETWORK_ERROR;
                lodingView.setVisibility(GONE);
                state_layout_error.setVisibility(View.VISIBLE);
                tv.setText("当前网络不可用，点击重试");
                iv.setImageResource(R.drawable.mylcom_net_error);
                iv.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                clickEnable = true;
                break;
            case STATE_NODATA: //没有数据
                mErrorState = STATE_NODATA;
                LogUtils.e("contxt=" + strNoDataContent);
                state_layout_error.setVisibility(View.VISIBLE);
                // The text comes from strNoDataContent, so calling setStateContent(String) before
                // this sets the message.
                setStateContent(strNoDataContent);
                iv.setImageResource(R.drawable.mylcom_no_data);
                iv.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                lodingView.setVisibility(GONE);
                clickEnable = false;
                break;
            case STATE_NETWORK_LOADING: //加载中
                mErrorState = STATE_NETWORK_LOADING;
                lodingView.setVisibility(View.VISIBLE);
                state_layout_error.setVisibility(GONE);
                iv.setVisibility(GONE);
                tv.setVisibility(GONE);
                clickEnable = false;
                break;
            case STATE_HIDE_LAYOUT: //关闭自己
                mErrorState = STATE_HIDE_LAYOUT;
                // setVisibility(GONE) also sets mErrorState through the override, which repeats
                // the assignment above.
                setVisibility(GONE);
                state_layout_error.setVisibility(GONE);
                clickEnable = false;
                break;
            case STATE_NODATA_YC: //没有数据（YC 样式）
                mErrorState = STATE_NODATA_YC;
                state_layout_error.setVisibility(View.VISIBLE);
                // No other case sets this text color or image size, so they stay on the views
                // after switching to another state.
                tv.setTextColor(Color.parseColor("#1A1A1A"));
                ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
                layoutParams.width = layoutParams.height = DensityUtils.dp2px(getContext(), 73);
                setStateContent(strNoDataContent);
                iv.setImageResource(R.drawable.mylcom_yc_nodata);
                iv.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                lodingView.setVisibility(GONE);
                clickEnable = false;
                break;
            case STATE_NETWORK_ERROR_YC:
                mErrorState = STATE_NETWORK_ERROR_YC;
                lodingView.setVisibility(View.GONE);
                state_layout_error.setVisibility(View.VISIBLE);
                tv.setText("当前网络不可用，点击重试");
                // This state hides the image and keeps only the retry text, shown in white.
                iv.setVisibility(GONE);
                tv.setVisibility(View.VISIBLE);
                tv.setTextColor(getResources().getColor(R.color.white));
                clickEnable = true;
                break;
            case STATE_NODATA_TRIBE: //部落没有数据
                mErrorState = STATE_NODATA_TRIBE;
                state_layout_error.setVisibility(View.VISIBLE);
                setStateContent(strNoDataContent);
                iv.setImageResource(R.drawable.mylcom_tribe_no_data);
                iv.setVisibility(View.VISIBLE);
                tv.setVisibility(View.VISIBLE);
                lodingView.setVisibility(GONE);
                clickEnable = false;
                break;

        }
    }

    public void setOnLayoutClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setStateContent(String context) {
        // Stores the text so later no-data states reuse it, and applies it to the text view at
        // once.
        strNoDataContent = context;
        setStateContent();
    }

    @Override
    public void setVisibility(int visibility) {
        // Any hide, including one from outside, records STATE_HIDE_LAYOUT, so isLoading and
        // isLoadError then return false. INVISIBLE leaves the state unchanged.
        if (visibility == View.GONE) {
            mErrorState = STATE_HIDE_LAYOUT;
        }
        super.setVisibility(visibility);
    }

    /**
     * 描述为: 设置提示
     */
    public void setStateContent() {
        // TextUtils.isEmpty treats null and empty alike, so both fall back to the default text.
        if (!TextUtils.isEmpty(strNoDataContent)) {
            tv.setText(strNoDataContent);
        } else {
            tv.setText("暂无数据");
        }
    }

    public interface OnLayoutClickListener {
        void click(View v);
    }
}
