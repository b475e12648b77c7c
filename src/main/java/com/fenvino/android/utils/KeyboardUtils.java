package com.fenvino.android.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * Opens and hides the soft keyboard and reports its height changes for a window.
 */
public class KeyboardUtils {

    public interface SoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openKeybord(View view, Context context) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The height is the part of the window's decor view that the visible frame leaves uncovered at the
     * bottom, less the navigation bar; the listener hears each change of it, 0 when the keyboard closes.
     */
    public static void registerSoftInputChangedListener(Window window, final SoftInputChangedListener listener) {
        final View decorView = window.getDecorView();
        final int[] lastHeight = {0};
        final int navBarHeight = DensityUtils.getNavigationBarHeight(decorView.getContext());
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int height = Math.max(0, decorView.getBottom() - rect.bottom - navBarHeight);
                if (height != lastHeight[0]) {
                    lastHeight[0] = height;
                    listener.onSoftInputChanged(height);
                }
            }
        });
    }
}
