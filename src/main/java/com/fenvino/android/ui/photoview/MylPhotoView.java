package com.fenvino.android.ui.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * Full-screen poster image; pinch zoom can be switched off when it only serves as a tap target.
 */
public class MylPhotoView extends PhotoView {

    public MylPhotoView(Context context) {
        super(context);
    }

    public MylPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleable(boolean scaleable) {
        setZoomable(scaleable);
    }
}
