/*
 * Drives LiveStreamManager against Robolectric's shadow cameras and a local TCP listener that
 * takes the push connection. prepare() sets the video size to 1280 by 720, and streaming is
 * started twice, but the listener must see only one connection. Events from ConnectionListener2
 * are recorded as strings. awaitEvents polls for them while idling the main looper, so callbacks
 * posted there run. After stopStreaming, the manager's end of the socket must be closed, and the
 * event log must hold exactly one open and one close, both with result 0.
 */
package com.fenvino.livebroadcast.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveStreamManagerTest {

    @Test
    public void pushConnectsOnceToTheLiveAddressAndRelaysTheStreamerEvents() throws Exception {
        // Registers a back and a front camera so that prepare() has one to open.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(facing, info);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        LiveStreamManager manager = new LiveStreamManager();
        assertTrue(manager.prepare(activity));
        assertEquals(1280, manager.getVideoSize().getWidth());
        assertEquals(720, manager.getVideoSize().getHeight());
        manager.setConnectionListener(new ConnectionListener2() {
            @Override
            public void onOpenConnectionResult(int result) {
                events.add("open " + result);
            }

            @Override
            public void onWriteError(int errno) {
                events.add("write " + errno);
            }

            @Override
            public void onCloseConnectionResult(int result) {
                events.add("close " + result);
            }
        });

        // Port 0 asks for any free port; the three-second timeout makes accept() fail instead of
        // hanging if no push connection comes.
        try (ServerSocket rtmpServer = new ServerSocket(0)) {
            rtmpServer.setSoTimeout(3000);
            manager.setLiveAddress("rtmp://127.0.0.1:" + rtmpServer.getLocalPort() + "/live?playPath=room1");
            manager.startStreaming();
            // A second start while already streaming; the check below expects it to open no new
            // connection.
            manager.startStreaming();
            Socket pushed = rtmpServer.accept();
            assertNotNull(pushed);
            awaitEvents(events, 1);
            // Waits only half a second for a second connection; a timeout means none was made.
            rtmpServer.setSoTimeout(500);
            boolean second;
            try {
                rtmpServer.accept().close();
                second = true;
            } catch (SocketTimeoutException e) {
                second = false;
            }
            assertEquals("a second start while streaming must not connect again", false, second);

            manager.stopStreaming();
            awaitEvents(events, 2);
            // A read returning -1 means the manager closed its end of the connection after
            // stopStreaming.
            assertEquals(-1, pushed.getInputStream().read());
            pushed.close();
        }
        // Exactly one open and one close, each with result 0, and no write error.
        assertEquals("[open 0, close 0]", events.toString());
        manager.destroy();
    }

    /**
     * Up to 100 rounds of 30 ms, about three seconds. It returns without failing if the count is
     * not reached, leaving the final assertion to catch the missing events.
     */
    private static void awaitEvents(List<String> events, int count) throws InterruptedException {
        for (int i = 0; i < 100 && events.size() < count; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
