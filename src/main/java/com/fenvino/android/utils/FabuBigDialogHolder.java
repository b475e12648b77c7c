package com.fenvino.android.utils;

import com.fenvino.android.video.FabuBigDialog;

/**
 * The one publish-progress dialog of the picture/video publishing services: they create it once and
 * show it again while uploads go on.
 */
public class FabuBigDialogHolder {
    public static FabuBigDialog dialog;
}
