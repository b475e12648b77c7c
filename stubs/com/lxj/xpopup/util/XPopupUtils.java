// Stand-in for XPopup 2.x (not served): only the members this app calls.
package com.lxj.xpopup.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** Sizes of the screen, window and system bars, and sizing of popup content. */
public class XPopupUtils {

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }

    /** Full height of the display, system bars included. */
    public static int getScreenHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    /** Width the app's window gets. */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height the app's window gets (the screen less the bars the system keeps). */
    public static int getAppHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static int systemDimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    public static int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    public static int getNavBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    /** Whether the navigation bar takes room at the bottom of this window. */
    public static boolean isNavBarVisible(Window window) {
        if (window == null) {
            return false;
        }
        View decor = window.getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int screen = getScreenHeight(window.getContext());
        return getNavBarHeight() > 0 && visible.bottom > 0 && screen - visible.bottom >= getNavBarHeight();
    }

    public static boolean isLayoutRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Gives the popup's content (and its first child, the project's view) the fixed width/height
     * asked for, or caps it at maxWidth/maxHeight; 0 means "no such limit".
     */
    public static void applyPopupSize(final ViewGroup content, final int maxWidth, final int maxHeight,
                                      final int popupWidth, final int popupHeight, final Runnable afterApplySize) {
        content.post(() -> {
            ViewGroup.LayoutParams params = content.getLayoutParams();
            View implView = content.getChildCount() > 0 ? content.getChildAt(0) : null;
            ViewGroup.LayoutParams implParams = implView == null ? null : implView.getLayoutParams();
            int w = content.getMeasuredWidth();
            int h = content.getMeasuredHeight();
            if (popupWidth > 0) {
                params.width = Math.min(popupWidth, maxWidth > 0 ? maxWidth : popupWidth);
                if (implParams != null) {
                    implParams.width = params.width;
                }
            } else if (maxWidth > 0 && w > maxWidth) {
                params.width = maxWidth;
                if (implParams != null) {
                    implParams.width = Math.min(implParams.width < 0 ? maxWidth : implParams.width, maxWidth);
                }
            }
            if (popupHeight > 0) {
                params.height = Math.min(popupHeight, maxHeight > 0 ? maxHeight : popupHeight);
                if (implParams != null) {
                    implParams.height = params.height;
                }
            } else if (maxHeight > 0 && h > maxHeight) {
                params.height = maxHeight;
                if (implParams != null) {
                    implParams.height = maxHeight;
                }
            }
            if (implView != null) {
                implView.setLayoutParams(implParams);
            }
            content.setLayoutParams(params);
            if (afterApplySize != null) {
                content.post(afterApplySize);
            }
        });
    }

    /** The activity behind a context, or null. */
    public static Activity context2Activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
