package com.fenvino.android.videov.videoweight;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Player of the record preview screen (RecordePreviewActivity, view id jz): the standard player,
 * set up and started by that screen.
 */
public class PrevieVideo extends JzvdStd {

    public PrevieVideo(Context context) {
        super(context);
    }

    public PrevieVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
