// Stand-in for EasyFloat 2.x (not served): only the members this app calls.
package com.lzf.easyfloat.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.lzf.easyfloat.widget.BaseSwitchView;

import java.util.HashSet;
import java.util.Set;

/**
 * One float. Made from an activity for CURRENT_ACTIVITY it is a view over that activity's
 * content; otherwise it is a system overlay window, which needs the overlay permission. It can
 * be dragged; with SidePattern.RESULT_HORIZONTAL it then moves to the nearer side edge.
 */
public class FloatWindow {
    /** the float being dragged now, if any */
    public static FloatWindow dragging;

    public final Context context;
    public final String tag;
    public ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
    public SidePattern sidePattern = SidePattern.DEFAULT;
    public int gravity = Gravity.TOP | Gravity.START;
    public int offsetX;
    public int offsetY;
    public int layoutId;
    public OnInvokeView invokeView;
    public OnFloatCallbacks callbacks;
    public final Set<String> filter = new HashSet<>();
    public boolean asSwitchView;

    private FrameLayout frame;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private boolean hiddenByApp;
    private Application.ActivityLifecycleCallbacks filterWatcher;

    public FloatWindow(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    public View getView() {
        return frame == null || frame.getChildCount() == 0 ? null : frame.getChildAt(0);
    }

    public FrameLayout getFrame() {
        return frame;
    }

    /** Adds the float; false (and createdResult(false, ...)) when it can't be shown. */
    public boolean create() {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        boolean inActivity = activity != null && showPattern == ShowPattern.CURRENT_ACTIVITY;
        // Without the overlay permission, this stub reports failure at once through createdResult.
        // EasyFloat instead first opens the system's permission screen, and reports this failure
        // only if the permission is still refused.
        if (!inActivity && !PermissionUtils.checkPermission(context)) {
            if (callbacks != null) {
                callbacks.createdResult(false, "No permission exception. You need to turn on overlay permissions.", null);
            }
            return false;
        }
        frame = asSwitchView ? new BaseSwitchView(context) : new DragFrame(context);
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, frame, true);
        }
        if (inActivity) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            frame.setTranslationX(offsetX);
            frame.setTranslationY(offsetY);
            decor.addView(frame, lp);
        } else {
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            // This stub always uses TYPE_APPLICATION_OVERLAY, which exists only from API 26.
            // EasyFloat falls back to TYPE_PHONE on older systems.
            windowParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    PixelFormat.TRANSLUCENT);
            windowParams.gravity = gravity;
            windowParams.x = offsetX;
            windowParams.y = offsetY;
            windowManager.addView(frame, windowParams);
        }
        if (!filter.isEmpty() && context.getApplicationContext() instanceof Application) {
            watchFilter((Application) context.getApplicationContext());
        }
        View view = getView();
        if (invokeView != null && view != null) {
            invokeView.invoke(view);
        }
        if (callbacks != null) {
            callbacks.createdResult(true, null, view);
            if (view != null) {
                callbacks.show(view);
            }
        }
        return true;
    }

    /** Hidden on the screens named by setFilter, shown again on the others. */
    private void watchFilter(Application application) {
        filterWatcher = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (frame != null && !hiddenByApp) {
                    frame.setVisibility(filter.contains(activity.getClass().getName()) ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        application.registerActivityLifecycleCallbacks(filterWatcher);
    }

    public boolean isShow() {
        return frame != null && frame.getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        if (frame == null) {
            return;
        }
        hiddenByApp = !visible;
        frame.setVisibility(visible ? View.VISIBLE : View.GONE);
        View view = getView();
        if (callbacks != null && view != null) {
            if (visible) {
                callbacks.show(view);
            } else {
                callbacks.hide(view);
            }
        }
    }

    public void remove() {
        if (frame == null) {
            return;
        }
        // The float is taken off at once here. EasyFloat first plays its exit animation and
        // removes the view when that ends.
        if (windowManager != null) {
            windowManager.removeViewImmediate(frame);
        } else if (frame.getParent() instanceof ViewGroup) {
            ((ViewGroup) frame.getParent()).removeView(frame);
        }
        if (filterWatcher != null) {
            ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(filterWatcher);
            filterWatcher = null;
        }
        frame = null;
        if (callbacks != null) {
            callbacks.dismiss();
        }
    }

    /** Moves the float by dx, dy pixels on screen. */
    private void moveBy(float dx, float dy) {
        if (windowManager != null) {
            int signX = (Gravity.getAbsoluteGravity(gravity, View.LAYOUT_DIRECTION_LTR) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? -1 : 1;
            int signY = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? -1 : 1;
            windowParams.x += (int) (signX * dx);
            windowParams.y += (int) (signY * dy);
            windowManager.updateViewLayout(frame, windowParams);
        } else {
            frame.setTranslationX(frame.getTranslationX() + dx);
            frame.setTranslationY(frame.getTranslationY() + dy);
        }
    }

    private void settle() {
        if (sidePattern != SidePattern.RESULT_HORIZONTAL) {
            return;
        }
        int[] location = new int[2];
        frame.getLocationOnScreen(location);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int targetLeft = location[0] + frame.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - frame.getWidth();
        // The float jumps to the edge in a single step. EasyFloat animates this slide to the side.
        moveBy(targetLeft - location[0], 0);
    }

    /** The float's frame: passes taps to its content, and drags itself once the finger moves. */
    private class DragFrame extends FrameLayout {
        private final int touchSlop;
        private float lastX;
        private float lastY;
        private float downX;
        private float downY;
        private boolean dragged;

        DragFrame(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            handle(event);
            return dragged;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            handle(event);
            return true;
        }

        private void handle(MotionEvent event) {
            View view = getView();
            if (callbacks != null && view != null) {
                callbacks.touchEvent(view, event);
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = event.getRawX();
                    downY = lastY = event.getRawY();
                    dragged = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dragged && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop) {
                        dragged = true;
                    }
                    if (dragged) {
                        moveBy(event.getRawX() - lastX, event.getRawY() - lastY);
                        dragging = FloatWindow.this;
                        if (callbacks != null && view != null) {
                            callbacks.drag(view, event);
                        }
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragged) {
                        dragging = FloatWindow.this;
                        if (callbacks != null && view != null) {
                            callbacks.drag(view, event);
                        }
                        settle();
                        if (callbacks != null && view != null) {
                            callbacks.dragEnd(view);
                        }
                        dragging = null;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
