/*
 * Checks CaocConfig's crash handling under Robolectric. After Builder.apply, an uncaught exception
 * starts the configured restart activity with the clear-task flag. A second crash within
 * minTimeBetweenCrashesMs goes instead to the handler that was the default before apply. The
 * static lastCrashTime keeps its value across tests, so each test's cleanup puts back both it and
 * the default handler.
 */
package me.fenvino.android.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaocConfigTest {
    /**
     * An empty activity; the restart intent must name its class.
     */
    public static class RestartActivity extends Activity {
    }

    /**
     * Captured when the test instance is built, before any test replaces the default handler.
     */
    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
        // Resets the static lastCrashTime, which would otherwise carry this test's crash time into
        // the next test in the same class loader.
        ReflectionHelpers.setStaticField(CaocConfig.class, "lastCrashTime", 0L);
    }

    @Test
    public void crashRestartsTheGivenActivityButNotTwiceWithinTheInterval() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        final List<Throwable> passedOn = new ArrayList<>();
        // This handler is the default when apply runs, so it becomes the earlier handler that
        // receives any crash CaocConfig does not restart.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        // As the app configures it at start.
        CaocConfig.Builder.create()
                .backgroundMode(0)
                .enabled(true)
                .showErrorDetails(false)
                .showRestartButton(true)
                .showErrorActivity(true)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(2000)
                .restartActivity(RestartActivity.class)
                .apply();
        ShadowApplication shadowApp = Shadows.shadowOf(app);

        RuntimeException first = new RuntimeException("boom");
        // The handler is called directly on this thread, so no thread dies and the outcome can be
        // checked at once.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), first);
        Intent restart = shadowApp.getNextStartedActivity();
        assertEquals(RestartActivity.class.getName(), restart.getComponent().getClassName());
        // Masking keeps only the clear-task bit, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The first crash is handled by the restart and is not passed to the earlier handler.
        assertEquals(0, passedOn.size());

        // A second crash right after is not restarted again; it goes to the earlier handler.
        RuntimeException second = new RuntimeException("again");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), second);
        assertNull(shadowApp.getNextStartedActivity());
        // The second crash is the one passed on, as the very same object.
        assertSame(second, passedOn.get(0));
    }

    @Test
    public void aCrashSoonAfterTheRestartedProcessStartsIsNotRestartedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        // An earlier handler that does nothing, so a crash that is not restarted ends there.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        CaocConfig.Builder.create().enabled(true).minTimeBetweenCrashesMs(2000)
                .restartActivity(RestartActivity.class).apply();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
        assertEquals(RestartActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The restart kills the process: the new one starts with nothing in memory.
        ReflectionHelpers.setStaticField(CaocConfig.class, "lastCrashTime", 0L);
        // Even with lastCrashTime back at zero, this crash comes too soon after the start to be
        // restarted.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("again"));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
