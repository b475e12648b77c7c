/*
 * Builds the detector for the running API level: the base detector before Eclair,
 * EclairGestureDetector before Froyo, and FroyoGestureDetector otherwise. It attaches the listener
 * before returning, so the caller gets a ready detector.
 */
package com.fenvino.album.widget.photoview.gesture;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory {

    public static GestureDetector2 newInstance(Context context, OnGestureListener listener) {
        GestureDetector2 detector;

        final int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new BaseGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new EclairGestureDetector(context);
        } else {
            detector = new FroyoGestureDetector(context);
        }

        detector.setOnGestureListener(listener);

        return detector;
    }
}
