package com.fenvino.android.utils;

import com.fenvino.android.videov.FabuBigDialog;

/**
 * The one publish-progress dialog that is showing: FabuBigDialog registers itself here when it
 * starts, and the upload float and UpFileServiceVid reuse it or make it.
 */
public class FabuBigDialogAltHolder {
    public static FabuBigDialog dialog;
}
