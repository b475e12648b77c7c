/*
 * Shows a video message bubble made of a cover, play icon, duration text and two progress views.
 * The getters hand the cover, play icon and progress bars to the caller, which loads and toggles
 * them. setMessage only sets the duration from the InnerMessage body and the round progress from
 * the ImMessage's progress field.
 */
package com.fenvino.android.ui.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvino.album.utils.TimeUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.data.entity.ImMessage;
import com.fenvino.app.im.entity.InnerMessage;

import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.widget.RoundProgressBar;

public class MsgVideoView extends RelativeLayout {

    private AppCompatImageView ivCover,ivPlay;
    private AppCompatTextView timeText;
    private ProgressBar progressBar;
    private RoundProgressBar roundProgressBar;

    /**
     * The one- and two-argument constructors delegate to the three-argument one, so init runs
     * exactly once per instance.
     */
    public MsgVideoView(Context context) {
        this(context, null);
    }

    public MsgVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * 初始化布局
     */
    private void init(Context context) {
        // attachToRoot is true, so the inflated children belong to this layout and findViewById on
        // this finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_im_video, this, true);
        ivCover = findViewById(R.id.iv_cover);
        ivPlay = findViewById(R.id.iv_play);
        timeText = findViewById(R.id.tv_time);
        progressBar = findViewById(R.id.loadingstatus_video);
        roundProgressBar = findViewById(R.id.roundProgressBar);
    }

    public AppCompatImageView getIvCover() {
        return ivCover;
    }

    public AppCompatImageView getIvPlay() {
        return ivPlay;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public RoundProgressBar getRoundProgressBar() {
        return roundProgressBar;
    }

    public void setMessage(ImMessage imMessage) {

        InnerMessage message = imMessage.innerMessage;
        // A missing inner message or a non-Video body leaves the duration and progress unchanged.
        if (message != null) {
            Object o = message.getBody();
            if (o instanceof InnerMessage.Video) {
                InnerMessage.Video video = (InnerMessage.Video) o;
                // The cast binds before the multiplication, so the parsed seconds are truncated
                // first: "12.7" gives 12 * 1000 = 12000 ms, whereas MsgVideoShareView would give
                // 12700.
                timeText.setText(TimeUtils.convertDuration((int) StringUtils.parseFloat(video.getTime()) * 1000));
                roundProgressBar.setProgress(imMessage.progress);
            }
        }

    }

}
