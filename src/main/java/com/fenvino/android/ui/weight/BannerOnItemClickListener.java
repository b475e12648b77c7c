/*
 * Uses the same single/double-tap split as BannerOnClickListener and also passes the clicked view.
 * Callers invoke onBannerItemClicker themselves rather than going through OnBannerListener.
 */
package com.fenvino.android.ui.weight;

import android.view.View;

import com.fenvino.android.app.AppApplication;

import java.util.ArrayDeque;

public abstract class BannerOnItemClickListener<T> {
    protected long lastClickTime = 0;
    protected long doubleTime = 300;
    protected ArrayDeque<Runnable> delayTask = new ArrayDeque<>();

    public void onBannerItemClicker(View view, T data, int position) {
        Runnable task = () -> onOneClick(view, data, position);
        AppApplication.instance.getHandler().postDelayed(task, doubleTime + 20);
        if (delayTask.size() > 2) {
            delayTask.pollFirst();
        }
        delayTask.add(task);
        long currentTime = System.currentTimeMillis();
        // For example, with taps at 0 and 200 ms, the first tap posts onOneClick for 320 ms. The
        // second tap sees a 200 ms gap, removes both queued tasks and calls only onDoubleClick.
        if ((currentTime - lastClickTime) < doubleTime) {
            for (Runnable runnable : delayTask) {
                AppApplication.instance.getHandler().removeCallbacks(runnable);
            }
            onDoubleClick(view, data, position);
        }
        lastClickTime = currentTime;
    }

    public abstract void onDoubleClick(View view, T data, int position);

    public abstract void onOneClick(View view, T data, int position);
}
