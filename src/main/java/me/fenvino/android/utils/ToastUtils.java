/*
 * Shows toasts from any thread: show gives up when the application context or text is null, and
 * otherwise makes the toast at once on the main thread or posts it to a main-looper handler from
 * any other thread. The text methods and showNetError all go through show with LENGTH_SHORT.
 * setView stores an inflated layout in a static field that showCustomShort reads later, so setView
 * has to run first or showCustomShort does nothing.
 */
package me.fenvino.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

/**
 * Short toasts on the main thread, from any thread, with the application context.
 */
public class ToastUtils {
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread, where toasts must
     * be made.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Shared by all callers; the latest setView replaces any earlier view.
     */
    private static View customView;

    private static void show(final CharSequence text, final int duration) {
        final Context context = AppContextHolder.getContext();
        if (context == null || text == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, duration).show();
        } else {
            HANDLER.post(() -> Toast.makeText(context, text, duration).show());
        }
    }

    public static void showToastText(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showToastErrorText(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /**
     * Tells the user the network failed; the code is shown after the text.
     */
    public static void showNetError(int code) {
        show("网络异常，请稍后重试(" + code + ")", Toast.LENGTH_SHORT);
    }

    /**
     * Inflates the layout that the next showCustomShort shows.
     */
    public static View setView(int layoutId) {
        Context context = AppContextHolder.getContext();
        customView = LayoutInflater.from(context).inflate(layoutId, null);
        return customView;
    }

    public static void showCustomShort() {
        final Context context = AppContextHolder.getContext();
        // Read once into a local, so the runnable shows the view present at this call even if
        // setView runs again before the post runs.
        final View view = customView;
        if (context == null || view == null) {
            return;
        }
        Runnable show = () -> {
            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            HANDLER.post(show);
        }
    }
}
