package com.fenvino.android.callback;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Tells a double tap from a single one: a second click within DOUBLE_TIME is a double tap,
 * otherwise the single click is delivered once that time has passed.
 */
public abstract class DoubleClickListener implements View.OnClickListener {

    private static final long DOUBLE_TIME = 300;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastClickTime;
    private Runnable pending;

    @Override
    public void onClick(final View v) {
        long now = System.currentTimeMillis();
        if (pending != null && now - lastClickTime < DOUBLE_TIME) {
            handler.removeCallbacks(pending);
            pending = null;
            onDoubleTouch(v);
        } else {
            pending = () -> {
                pending = null;
                onOneClick(v);
            };
            handler.postDelayed(pending, DOUBLE_TIME);
        }
        lastClickTime = now;
    }

    public abstract void onDoubleTouch(View v);

    public abstract void onOneClick(View v);
}
