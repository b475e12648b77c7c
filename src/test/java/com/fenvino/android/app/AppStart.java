package com.fenvino.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import gateway.GatewayStub;
import org.junit.BeforeClass;
import org.robolectric.annotation.Config;

/**
 * The README's start command (not part of the test run): starts the app from its manifest (the Application, then
 * the launcher activity), runs the main looper, follows the activities it starts, prints the texts on the screen
 * that it reaches and writes a PNG of that screen to target/screen.png. The gateway stand-in runs on a copy of
 * stubs/gateway/example, and the gateway.* settings point the app at it (unless the command line set them).
 * -Dproject.name=qiyin_beta (the build's flavour) adds the answers in stubs/gateway/example-qiyin_beta.
 * -Dstart.sure=true presses the sure button of a showing dialog that has one (the first run's privacy dialog).
 */
// instrumentedPackages: a sandbox of its own, so RetrofitClient loads after the settings are set.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "gateway")
public class AppStart {

    @BeforeClass
    public static void startGateway() throws Exception {
        Path data = Files.createTempDirectory("gateway-data");
        // the flavour's own answers (stubs/gateway/example-<project.name>) over the example's
        for (String folder : new String[] {"example", "example-" + System.getProperty("project.name", "")}) {
            Path example = new File("stubs/gateway/" + folder).toPath();
            if (!Files.isDirectory(example)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(example)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    if (!p.equals(example) && !Files.isDirectory(data.resolve(example.relativize(p).toString()))) {
                        Files.copy(p, data.resolve(example.relativize(p).toString()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        String url = System.getProperty("gateway.url");
        GatewayStub gateway = GatewayStub.start(url == null ? 0 : java.net.URI.create(url).getPort(), data.toFile(),
                new File("target/gateway.log"));
        for (Map.Entry<String, String> e : gateway.settings().entrySet()) {
            if (System.getProperty(e.getKey()) == null) {
                System.setProperty(e.getKey(), e.getValue());
            }
        }
        System.out.println("gateway: " + gateway.getUrl() + " (log: target/gateway.log)");
    }

    @Test
    public void start() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        for (int hop = 0; hop < 5; hop++) {
            shadowOf(Looper.getMainLooper()).idleFor(Integer.getInteger("start.seconds", 5), TimeUnit.SECONDS);
            android.app.Dialog asking = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (Boolean.getBoolean("start.sure") && asking != null && asking.isShowing()
                    && asking.findViewById(com.fenvino.app.amine.R.id.btn_sure) != null) {
                System.out.println("pressed sure");
                asking.findViewById(com.fenvino.app.amine.R.id.btn_sure).performClick();
                // the gateway answers on other threads: wait (in real time) for the screen it leads to
                for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("started " + next.getComponent().getClassName());
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        print(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            System.out.println("dialog: " + dialog.getClass().getName());
            print(top);
            top.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            top.layout(0, 0, 400, top.getMeasuredHeight());
            canvas.translate(40, (800 - top.getMeasuredHeight()) / 2f);
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
