package com.fenvino.android.ui.qrcode;

import com.yzq.zxinglibrary.android.CaptureActivity;

/**
 * The app's QR scanner ("scanCode" in the app menu): the scanned text goes back to the caller as
 * "codedContent".
 */
public class MylCaptureActivity extends CaptureActivity {
}
