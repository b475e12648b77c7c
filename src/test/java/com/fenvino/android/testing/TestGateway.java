package com.fenvino.android.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import gateway.GatewayStub;

import org.junit.Assert;
import org.robolectric.Robolectric;

/**
 * The gateway stand-in on a temp data folder for a test class (start in @BeforeClass, stop in
 * @AfterClass; the class needs @Config(instrumentedPackages = "gateway") so RetrofitClient loads
 * after the gateway.* settings are set).
 */
public final class TestGateway {

    private static GatewayStub gateway;
    private static Path data;
    private static File log;
    private static final List<String> settingsSet = new ArrayList<>();

    private TestGateway() {
    }

    public static void start() throws Exception {
        data = Files.createTempDirectory("gateway-data");
        log = File.createTempFile("gateway", ".log");
        String url = System.getProperty("gateway.url");
        gateway = GatewayStub.start(url == null ? 0 : URI.create(url).getPort(), data.toFile(), log);
        for (Map.Entry<String, String> e : gateway.settings().entrySet()) {
            if (System.getProperty(e.getKey()) == null) {
                System.setProperty(e.getKey(), e.getValue());
                settingsSet.add(e.getKey());
            }
        }
    }

    public static void stop() {
        gateway.stop();
        for (String key : settingsSet) {
            System.clearProperty(key);
        }
        settingsSet.clear();
    }

    /** The gateway answers POST …/type/vN with this JSON from now on. */
    public static void answer(String type, String json) throws Exception {
        Files.write(data.resolve(type + ".json"), json.getBytes(StandardCharsets.UTF_8));
    }

    /** A file the media host serves under path. */
    public static void file(String path, byte[] bytes) throws Exception {
        Path file = data.resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, bytes);
    }

    public static Path data() {
        return data;
    }

    /** The requests so far, one line each: type and form fields. */
    public static String log() throws Exception {
        return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    }

    /** Runs the main looper until done holds (about 5 s at most), then asserts it. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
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
