/*
 * Overlay that switches between an anchor-away state (leaveLayout with its text) and a
 * broadcast-over state (overText); showing either one hides the other if it is visible. The
 * no-argument forms pass an empty string, which keeps whatever text the layout already holds.
 */
package com.fenvino.livebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvino.livebroadcast.R;

import me.fenvino.android.utils.StringUtils;

/*************************************************************************
 * +Description: 主播离开
 */
public class LiveStatusView extends RelativeLayout {

    private LinearLayout leaveLayout;
    private TextView leaveText;
    private TextView overText;


    public LiveStatusView(Context context) {
        this(context, null);
    }

    public LiveStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.myllb_view_live_status, this);
        leaveLayout = root.findViewById(R.id.ll_leave);
        leaveText = root.findViewById(R.id.tv_leave);
        overText = root.findViewById(R.id.tv_over);
    }

    public void showAnchorLeave() {
        showAnchorLeave("");
    }

    /**
     * The text replaces the leave message only when StringUtils.isEmpty reports it as non-empty;
     * the null checks cover views that findViewById did not find in the inflated layout.
     */
    public void showAnchorLeave(String text) {
        if (leaveLayout != null) {
            leaveLayout.setVisibility(VISIBLE);
            if (!StringUtils.isEmpty(text)) {
                leaveText.setText(text);
            }
        }
        if (overText != null && overText.getVisibility() == VISIBLE) {
            overText.setVisibility(GONE);
        }
    }

    public void showOver() {
        showOver("");
    }

    /**
     * Mirrors showAnchorLeave: it shows overText, replaces its text only when the text is
     * non-empty, and hides leaveLayout if it is visible.
     */
    public void showOver(String text) {
        if (overText != null) {
            overText.setVisibility(VISIBLE);
            if (!StringUtils.isEmpty(text)) {
                overText.setText(text);
            }
        }
        if (leaveLayout != null && leaveLayout.getVisibility() == VISIBLE) {
            leaveLayout.setVisibility(GONE);
        }
    }
}
