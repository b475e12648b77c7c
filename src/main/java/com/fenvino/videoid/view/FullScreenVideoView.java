/*
 * Measures the video view only from the parent's constraints and ignores the video's own size, so
 * the view fills the space it is given even if the picture is stretched.
 */
package com.fenvino.videoid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 忽略视频尺寸、按父布局给出的大小铺满显示的 VideoView
 */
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
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //让父布局中VideoView全屏显示
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        // With 0 as the default, an UNSPECIFIED spec gives 0, while EXACTLY or AT_MOST give the
        // spec's size.
        setMeasuredDimension(width, height);
    }


}
