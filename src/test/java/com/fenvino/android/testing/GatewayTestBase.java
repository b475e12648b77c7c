package com.fenvino.android.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.fenvino.app.amine.R;
import com.fenvino.videoid.interaction.RecommendVideoLoader;

import gateway.GatewayStub;
import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.SpUtils;

/**
 * The gateway stand-in on a temp data folder for a test class, with the app pointed at it (as in
 * MLoginActivityTest). Subclasses run under @Config(instrumentedPackages = "gateway") so that
 * RetrofitClient loads in a sandbox of its own after the settings are set.
 */
public abstract class GatewayTestBase {

    protected static GatewayStub gateway;
    protected static Path data;
    protected static File log;
    private static final List<String> settingsSet = new ArrayList<>();
    private static boolean freshGlide;

    @BeforeClass
    public static void startGateway() throws Exception {
        clearSpUtils();
        // The tab host's preload (VideoIdManager.mySelf) leaves its recommendations here, and the Vid
        // feed shows them after the opened video: a class starts, as a new process does, with none.
        RecommendVideoLoader.recommendVideos.clear();
        // Nor a video player of an earlier class's feed: one left preparing keeps the music from resuming (musicPlayNeedPause).
        org.robolectric.util.ReflectionHelpers.setStaticField(com.fenvino.android.utils.VideoPlayerManager.class, "currentPlayer", null);
        freshGlide = true;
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

    /**
     * Nor the pictures an earlier class's Glide holds in memory and on disk: a new process fetches each from the media
     * host. Torn down once the first test's application is set up: a frame an earlier class left, drawn while it is
     * set up, would start a new Glide with no package to read and leave Glide broken for the classes after.
     */
    @Before
    public void freshGlide() {
        if (freshGlide) {
            com.bumptech.glide.Glide.tearDown();
            freshGlide = false;
        }
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
        for (String key : settingsSet) {
            System.clearProperty(key);
        }
        settingsSet.clear();
    }

    /**
     * SpUtils keeps its preferences across the tests of a sandbox (a device starts each run with
     * its own): each class starts and each test ends with them empty, so no session or member
     * status carries over.
     */
    @After
    public void clearPreferences() {
        clearSpUtils();
    }

    /** Empties SpUtils; a class whose Application holds no context (a plain one) has none to empty. */
    static void clearSpUtils() {
        if (AppContextHolder.getContext() != null) {
            SpUtils.getInstance().clear();
        }
    }

    /** Adds the README's example answers and files (stubs/gateway/example) to the data folder. */
    protected static void copyExample() throws java.io.IOException {
        Path example = new File("stubs/gateway/example").toPath();
        try (java.util.stream.Stream<Path> files = Files.walk(example)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(example.relativize(p).toString());
                if (!Files.isDirectory(p)) {
                    Files.createDirectories(to.getParent());
                    Files.copy(p, to, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** The gateway answers POST type/vN with this body from now on. */
    protected static void answer(String type, String json) throws Exception {
        Files.write(data.resolve(type + ".json"), json.getBytes(StandardCharsets.UTF_8));
    }

    /** An answer of status "0" with the given data object (or none when null). */
    protected static void answerOk(String type, String dataJson) throws Exception {
        answer(type, "{\"status\":\"0\",\"desc\":\"success\"" + (dataJson == null ? "" : ",\"data\":" + dataJson) + "}");
    }

    /**
     * Serves a small picture (the example's 64x32 PNG) at each path under the media host (data/files/path), so
     * that the image views the code loads them into get a real picture and the size Glide gives it.
     */
    protected static void servePictures(String... paths) throws java.io.IOException {
        for (String path : paths) {
            Path to = data.resolve("files").resolve(path);
            Files.createDirectories(to.getParent());
            Files.copy(new File("stubs/gateway/example/files/news/news1.png").toPath(), to, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Glide has put the served picture into the view (its request, kept in the view's tag, is complete; a placeholder shows before). */
    protected static boolean served(View image) {
        Object request = image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        return request instanceof com.bumptech.glide.request.Request && ((com.bumptech.glide.request.Request) request).isComplete();
    }

    /** Everything sent to the gateway so far (type and form fields, one request a line). */
    protected static String sent() {
        try {
            return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** How many requests of this type were sent so far. */
    protected static int count(String type) {
        return sent().split("POST " + type + " ", -1).length - 1;
    }

    /** The part of the log from the last request of this type on (empty if none was sent). */
    protected static String lastSent(String type) {
        String all = sent();
        int at = all.lastIndexOf("POST " + type);
        return at < 0 ? "" : all.substring(at, Math.max(all.indexOf('\n', at), at));
    }

    /**
     * Runs the main looper, its clock with the real time (posted delays fall due), until done holds (at most about
     * five seconds), then asserts it. done is asked once a pass, so it may take what it checks (getNextStartedActivity).
     */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 250 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    /**
     * Lays the list out and taps the row at the position, as a finger would: the app's adapters
     * drop a tap within 500 ms of the last one (FastClickUtils), so it waits that long first.
     */
    protected static void clickRow(RecyclerView list, int position) throws InterruptedException {
        Thread.sleep(550);
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and gives the row's view at the position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, row);
        return row.itemView;
    }

    /** The last view with this id in the window (a popup's over the screen's own). */
    protected static <T extends View> T lastView(android.app.Activity activity, int id) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        assertTrue("no view " + id, !found.isEmpty());
        @SuppressWarnings("unchecked") T last = (T) found.get(found.size() - 1);
        return last;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, found);
            }
        }
    }

    /** The first view under view (itself included) that shows this text, or null. */
    protected static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Each view found under in is shown, has a size and lies on the screen or inside a view that scrolls, once laid out. */
    protected static void assertInReach(View in, int... ids) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : ids) {
            View v = in.findViewById(id);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            assertTrue(v.getResources().getResourceEntryName(id) + " " + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1],
                    inReach(v));
        }
    }

    /** Turns the showing picker's first wheel to the index and taps its 确定 (tv_sure), as a finger would. */
    protected static void pick(int index) {
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("no picker showing", picker != null && picker.isShowing());
        wheel(picker.getWindow().getDecorView()).setValue(index);
        picker.findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper for a while, for checking that nothing happens. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * A user can see and tap the view, as ReachSweep counts it: shown, with a width and a height, and on the screen
     * or inside a view that scrolls or pages.
     */
    protected static boolean inReach(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        boolean on = at[0] < root.getWidth() && at[1] < root.getHeight() && at[0] + v.getWidth() > 0 && at[1] + v.getHeight() > 0;
        for (Object p = v.getParent(); !on && p instanceof View; p = ((View) p).getParent()) {
            for (Class<?> c = p.getClass(); c != null && !on; c = c.getSuperclass()) {
                on = c.getSimpleName().matches(".*(ScrollView|RecyclerView|ListView|GridView|ViewPager).*");
            }
        }
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && on;
    }

    /**
     * A finger's tap at the view's centre, sent to the window that holds it: it lands on whatever lies on top
     * there, as a user's would (a layer over the view takes it, and a view of no size is missed).
     */
    protected static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger's slow drag from the view's centre, up by dy px in ten steps, resting before it lifts (so nothing
     * flings), sent to the window that holds it; then a second for the scroll to settle.
     */
    protected static void drag(View v, int dy) {
        drag(v, 0, dy);
    }

    /** Scrolls the list to the row at the position, then drags the list as drag(list, dy): up from its last row, past its end. */
    protected static void dragFromRow(RecyclerView list, int position, int dy) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        drag(list, dy);
    }

    /** As drag(v, dy), the finger moving left by dx px too. */
    protected static void drag(View v, int dx, int dy) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 12; i++) {
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, i == 0 ? MotionEvent.ACTION_DOWN
                    : i < 12 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x - dx / 10f * Math.min(i, 10), y - dy / 10f * Math.min(i, 10), 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
