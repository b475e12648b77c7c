package com.fenvino.android.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Undoes StatusBarUtil.translucentStatusBar: the page is laid out below the status bar again.
 */
public class StatusBarHelper {

    /** With whiteBar the bar gets the white background the web screen starts with. */
    public static void cancelTranslucentStatusBar(Activity activity, boolean whiteBar) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        if (whiteBar) {
            window.setStatusBarColor(Color.WHITE);
        }
    }
}
