/*
 * Attaches click and focus listeners that forward to BindingCommands; a null command clears the
 * listener instead.
 */
package me.fenvino.android.binding.viewadapter.view;

import android.view.View;

import me.fenvino.android.binding.command.BindingCommand;

/**
 * Binds view events to commands; with throttle, clicks within a second of the last run are dropped.
 */
public class ClickBindingAdapter {
    private static final long CLICK_INTERVAL_MS = 1000;

    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        if (clickCommand == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // Per-view time of the last click that ran. It stays 0 until the first one, so the
            // first click always passes.
            private long lastClick;

            @Override
            public void onClick(View v) {
                // elapsedRealtime ignores wall-clock changes. Example: a run at 5000 ms, a tap at
                // 5600 is dropped without updating lastClick, and a tap at 6000 runs because 1000
                // is not below the interval.
                long now = android.os.SystemClock.elapsedRealtime();
                if (isThrottleFirst && lastClick != 0 && now - lastClick < CLICK_INTERVAL_MS) {
                    return;
                }
                lastClick = now;
                clickCommand.execute();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static void onFocusChangeCommand(View view, final BindingCommand<Boolean> onFocusChangeCommand) {
        if (onFocusChangeCommand == null) {
            view.setOnFocusChangeListener(null);
            return;
        }
        view.setOnFocusChangeListener((v, hasFocus) -> onFocusChangeCommand.execute(hasFocus));
    }
}
