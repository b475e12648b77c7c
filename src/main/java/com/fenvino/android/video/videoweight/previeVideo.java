package com.fenvino.android.video.videoweight;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Player of the record preview screen (RecordePreviewActivity, view id jz): the standard player,
 * set up and started by that screen.
 */
public class previeVideo extends JzvdStd {

    public previeVideo(Context context) {
        super(context);
    }

    public previeVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
