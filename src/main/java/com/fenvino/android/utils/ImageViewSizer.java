package com.fenvino.android.utils;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Hands over a view's width and height: at once when the view is laid out, otherwise before its first draw.
 */
public class ImageViewSizer {

    public interface SizeCallback {
        void onSize(int width, int height);
    }

    private final View view;

    public ImageViewSizer(View view) {
        this.view = view;
    }

    public void getSize(final SizeCallback callback) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            callback.onSize(view.getWidth(), view.getHeight());
            return;
        }
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (view.getViewTreeObserver().isAlive()) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                callback.onSize(view.getWidth(), view.getHeight());
                return true;
            }
        });
    }
}
