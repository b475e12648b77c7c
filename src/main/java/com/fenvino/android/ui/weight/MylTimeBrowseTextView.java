/*
 * A RelativeLayout row that shows how long ago a timestamp was and, optionally, a view count after
 * a dot. init inflates the row into this view and keeps its three children. setTime shows only the
 * relative time and hides the dot and count, while setTimeAndBrowse shows all three.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.StringUtils;

public class MylTimeBrowseTextView extends RelativeLayout {
    private TextView tvTime, tvBrowse;
    private ImageView ivDot;

    public MylTimeBrowseTextView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MylTimeBrowseTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MylTimeBrowseTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true, the inflated content is added to this view and the returned view
        // is this view itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_time_browse, this, true);
        tvTime = inflate.findViewById(R.id.tv_time);
        ivDot = inflate.findViewById(R.id.iv_dot);
        tvBrowse = inflate.findViewById(R.id.tv_browse);
    }


    public void setTime(String time) {
        // The string is parsed as a long and passed to getTimeSpan together with the current time
        // in milliseconds.
        String timeSpan = TimeFormatUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(time));
        tvTime.setText(timeSpan);
        // setTimeAndBrowse makes the dot visible again when a view reused after this call
        // is bound with it.
        ivDot.setVisibility(GONE);
        // Clearing the count keeps a reused row from showing an old value.
        tvBrowse.setText("");
    }

    public void setTimeAndBrowse(String time, String browse) {
        String timeSpan = TimeFormatUtils.getTimeSpan(System.currentTimeMillis(), StringUtils.parseLong(time));
        tvTime.setText(timeSpan);
        // The count is formatted by formatNum2W and followed by a fixed label.
        tvBrowse.setText(StringUtils.formatNum2W(browse) + "浏览量");
        ivDot.setVisibility(VISIBLE);

    }


}
