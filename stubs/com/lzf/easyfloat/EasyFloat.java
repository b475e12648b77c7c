// Stand-in for EasyFloat 2.x (not served): only the members this app calls.
package com.lzf.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lzf.easyfloat.core.FloatWindow;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.LinkedHashMap;
import java.util.Map;

/** Floating views by tag: EasyFloat.with(ctx).setLayout(...).setTag(...).show(), then by tag. */
public class EasyFloat {
    private static final String DEFAULT_TAG = "default";
    private static final Map<String, FloatWindow> FLOATS = new LinkedHashMap<>();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private static FloatWindow find(String tag) {
        return FLOATS.get(tag == null ? DEFAULT_TAG : tag);
    }

    /** Shows the float with the default tag again. */
    public static void show() {
        show(DEFAULT_TAG);
    }

    public static void show(String tag) {
        FloatWindow window = find(tag);
        if (window != null) {
            window.setVisible(true);
        }
    }

    public static void show(Activity activity, String tag) {
        show(tag);
    }

    public static void hide(String tag) {
        FloatWindow window = find(tag);
        if (window != null) {
            window.setVisible(false);
        }
    }

    public static void dismiss(String tag) {
        FloatWindow window = FLOATS.remove(tag == null ? DEFAULT_TAG : tag);
        if (window != null) {
            window.remove();
        }
    }

    public static void dismiss(Activity activity, String tag) {
        dismiss(tag);
    }

    public static boolean isShow(String tag) {
        FloatWindow window = find(tag);
        return window != null && window.isShow();
    }

    public static boolean isShow(Activity activity, String tag) {
        return isShow(tag);
    }

    public static View getFloatView(String tag) {
        FloatWindow window = find(tag);
        return window == null ? null : window.getView();
    }

    /** Collects one float's settings. */
    public static class Builder {
        private final Context context;
        private String tag = DEFAULT_TAG;
        private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
        private SidePattern sidePattern = SidePattern.DEFAULT;
        private int gravity = android.view.Gravity.TOP | android.view.Gravity.START;
        private int offsetX;
        private int offsetY;
        private int layoutId;
        private OnInvokeView invokeView;
        private OnFloatCallbacks callbacks;
        private Class<?>[] filter = new Class<?>[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setTag(String tag) {
            this.tag = tag == null ? DEFAULT_TAG : tag;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /** Screens on which the float is hidden. */
        public Builder setFilter(Class<?>... classes) {
            this.filter = classes;
            return this;
        }

        /** Makes and shows the float, unless one with this tag is already there. */
        public void show() {
            if (FLOATS.containsKey(tag)) {
                if (callbacks != null) {
                    callbacks.createdResult(false, "Tag exception. You need to set different EasyFloat tag.", null);
                }
                return;
            }
            // Unlike the library, whose Builder.show() first checks for the overlay permission and
            // asks for it when the pattern is not CURRENT_ACTIVITY, this show() makes no
            // permission check or request of its own before the window is made.
            FloatWindow window = new FloatWindow(context, tag);
            window.showPattern = showPattern;
            window.sidePattern = sidePattern;
            window.gravity = gravity;
            window.offsetX = offsetX;
            window.offsetY = offsetY;
            window.layoutId = layoutId;
            window.invokeView = invokeView;
            window.callbacks = callbacks;
            for (Class<?> c : filter) {
                window.filter.add(c.getName());
            }
            if (window.create()) {
                FLOATS.put(tag, window);
            }
        }
    }
}
