/*
 * VideoView that ignores the video's aspect ratio and measures itself to whatever size its parent
 * offers, so the picture stretches to fill that space.
 */
package com.fenvino.livebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     *
     * 拉伸VideoView的宽或高到全屏
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, getDefaultSize returns the spec size for EXACTLY and AT_MOST specs
        // and 0 for UNSPECIFIED, e.g. an exact 1080 by 1920 spec measures 1080 by 1920 whatever
        // the video.
        int width = getDefaultSize(0, widthMeasureSpec);//通过onMeasure的widthMeasureSpec参数获取到当前View宽度
        int height = getDefaultSize(0, heightMeasureSpec);//通过onMeasure的heightMeasureSpec参数获取到当前View高度

        //最终确定宽高大小
        this.setMeasuredDimension(width,height);
    }
}
