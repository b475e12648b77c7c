package com.fenvino.android.utils;

import android.content.Context;

/**
 * Screen width, dp conversion and navigation bar height for the detail pages.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int getNavigationBarHeight(Context context) {
        return DensityUtils.getNavigationBarHeight(context);
    }
}
