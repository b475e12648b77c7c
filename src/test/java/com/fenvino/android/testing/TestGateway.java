package com.fenvino.android.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.Assert;
import org.robolectric.Robolectric;

/**
 * The gateway stand-in on a temp data folder for a test class (start in @BeforeClass, stop in
 * @AfterClass; the class needs @Config(instrumentedPackages = "gateway") so RetrofitClient loads
 * after the gateway.* settings are set).
 */
public final class TestGateway {

    private TestGateway() {
    }

    /** The stand-in as GatewayTestBase starts it (SpUtils emptied, settings set for the sandbox). */
    public static void start() throws Exception {
        GatewayTestBase.startGateway();
    }

    /** Stops it and leaves SpUtils empty for the next class. */
    public static void stop() {
        GatewayTestBase.stopGateway();
        GatewayTestBase.clearSpUtils();
    }

    /** The gateway answers POST …/type/vN with this JSON from now on. */
    public static void answer(String type, String json) throws Exception {
        GatewayTestBase.answer(type, json);
    }

    /** A file the media host serves under path. */
    public static void file(String path, byte[] bytes) throws Exception {
        Path file = data().resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, bytes);
    }

    public static Path data() {
        return GatewayTestBase.data;
    }

    /** The requests so far, one line each: type and form fields. */
    public static String log() throws Exception {
        return GatewayTestBase.sent();
    }

    /** Runs the main looper until done holds, then asserts it (GatewayTestBase.waitFor). */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        GatewayTestBase.waitFor(done);
    }

    /**
     * Opens the screen the way the app does: navigate starts it from a plain host activity, and
     * the Intent it built starts T (asserted), created and resumed.
     */
    public static <T extends Activity> T open(Class<T> screen, Consumer<Activity> navigate) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        navigate.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits (as waitFor) for the log to hold text; a failure shows the log. */
    public static void waitForRequest(String text) throws Exception {
        for (int i = 0; i < 250 && !log().contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(log(), log().contains(text));
    }
}
