/*
 * Tells a single banner tap from a double tap. Each tap schedules onOneClick 320 ms later on the
 * application handler. A tap within 300 ms of the previous one cancels the queued single-tap
 * callbacks and calls onDoubleClick. Subclasses supply both callbacks.
 */
package com.fenvino.android.ui.weight;

import com.fenvino.android.app.AppApplication;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayDeque;

/**
 * Banner 点击事件，处理单击、双击事件。
 */
public abstract class BannerOnClickListener<T> implements OnBannerListener<T> {
    protected long lastClickTime = 0;
    protected long doubleTime = 300;
    protected ArrayDeque<Runnable> delayTask = new ArrayDeque<>();

    @Override
    public void OnBannerClick(T data, int position) {
        Runnable task = () -> onOneClick(data, position);
        AppApplication.instance.getHandler().postDelayed(task, doubleTime + 20);
        // Drops the oldest task before adding the new one, so at most three recent tasks can be
        // cancelled.
        if (delayTask.size() > 2) {
            delayTask.pollFirst();
        }
        delayTask.add(task);
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) < doubleTime) {
            for (Runnable runnable : delayTask) {
                AppApplication.instance.getHandler().removeCallbacks(runnable);
            }
            onDoubleClick(data, position);
        }
        lastClickTime = currentTime;
    }

    public abstract void onDoubleClick(T data, int position);

    public abstract void onOneClick(T data, int position);

}
