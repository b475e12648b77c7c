/*
 * A JzvdStd video player that plays its video in a loop by resetting and starting it again each
 * time playback completes, while progress updates go unchanged to the base player.
 */
package com.fenvino.android.ui.detail;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class DeatilJzvdStd extends JzvdStd {

    public DeatilJzvdStd(Context context) {
        super(context);
    }

    public DeatilJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onCompletion() {
        super.onCompletion();
        // loop playback: restart the video once it finishes
        reset();
        startVideo();
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
    }

}
