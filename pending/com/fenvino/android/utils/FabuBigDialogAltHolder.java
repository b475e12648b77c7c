package com.fenvino.android.utils;

import com.fenvino.android.videov.FabuBigDialog;

/**
 * The publish-progress dialog of the vertical-video app (videov), held like FabuBigDialogHolder.
 */
public class FabuBigDialogAltHolder {
    public static FabuBigDialog dialog;
}
