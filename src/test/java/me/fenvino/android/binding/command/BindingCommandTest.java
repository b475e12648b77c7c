/*
 * Checks that ClickBindingAdapter wires a BindingCommand to a View: clicks run the command, with
 * repeats throttled by time, and a focus change passes the new focus state to a ValueAction.
 */
package me.fenvino.android.binding.command;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.binding.viewadapter.view.ClickBindingAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingCommandTest {
    @Test
    public void boundClickRunsTheCommandAndThrottlesRepeats() {
        // An array of one, so the lambda can change the count.
        final int[] clicks = {0};
        View view = new View(RuntimeEnvironment.getApplication());
        // With true as the last argument, the second click right after the first is dropped, as
        // the count of 1 below shows.
        ClickBindingAdapter.onClickCommand(view, new BindingCommand(() -> clicks[0]++), true);

        view.performClick();
        view.performClick();
        assertEquals(1, clicks[0]);
        // Moving Robolectric's clock on by 1.5 seconds ends the throttle window, so the next click
        // runs again.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1500));
        view.performClick();
        assertEquals(2, clicks[0]);

        final List<Boolean> focus = new ArrayList<>();
        ClickBindingAdapter.onFocusChangeCommand(view, new BindingCommand<Boolean>((ValueAction<Boolean>) focus::add));
        view.getOnFocusChangeListener().onFocusChange(view, true);
        assertEquals(Boolean.TRUE, focus.get(0));
    }
}
