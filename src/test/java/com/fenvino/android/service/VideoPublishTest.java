package com.fenvino.android.service;

import static com.fenvino.android.testing.TestGateway.log;
import static com.fenvino.android.testing.TestGateway.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;

import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.video.PublishStore;
import com.fenvino.android.video.ReleseActivity2;
import com.fenvino.android.videov.CompanySelectActivity;
import com.fenvino.android.videov.PublishCache;
import com.fenvino.videoid.activity.VidReleseActivity;
import com.fenvino.app.amine.R;

import java.io.File;
import java.nio.file.Files;

import me.fenvino.android.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * Video publish (ReleseActivity2, opened as PreviewVideoActivity opens it): logged out, publish
 * asks for login; logged in, the captioned video goes through the compressor stand-in to
 * UpFileService, which uploads the video and cover and publishes. The Vid app's publish
 * (VidReleseActivity) does the same through UpFileServiceVid.
 */
// A sandbox of its own: the upload services and publish queues keep their state in statics
// (PublishCache, PublishStore, the float progress views) that other screens' tests leave behind.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"gateway", "com.fenvino.android.service"})
public class VideoPublishTest extends GatewayTestBase {

    /** A picked video file; the host decodes no video, so the test supplies the frame and metadata a device would read. */
    private static File clip() throws Exception {
        answer("fenvino_public_common_file_upload", "{\"status\":\"0\",\"desc\":\"success\",\"data\":{\"path\":\"uploads/clip.mp4\"}}");
        answer("fenvino_service_app_publish", "{\"status\":\"0\",\"desc\":\"success\"}");
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[2048]);
        DataSource source = DataSource.toDataSource(clip.getAbsolutePath());
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        return clip;
    }

    @Test
    public void aCaptionedVideoIsUploadedAndPublished() throws Exception {
        SpUtils.getInstance().put("IS_LOGIN", false);
        File clip = clip();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleseActivity2.class)
                .putExtra("selectpath", clip.getAbsolutePath())
                .putExtra("video_from", ReleseActivity2.VIDEO_FROM_DEFAULT);
        ReleseActivity2 publish = Robolectric.buildActivity(ReleseActivity2.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.edit)).setText("操场上的晚会");
        publish.findViewById(R.id.fabu).performClick();
        assertEquals(MLoginActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PublishStore.publishQueue.isEmpty());

        SpUtils.getInstance().put("IS_LOGIN", true);
        Thread.sleep(600); // the publish button drops a second tap within half a second
        publish.findViewById(R.id.fabu).performClick();
        waitFor(publish::isFinishing);
        assertEquals(1, PublishStore.publishQueue.size());

        // The work the screen queued for UpFileService, run as its job would run it.
        UpFileService service = Robolectric.setupService(UpFileService.class);
        service.onHandleWork(new Intent().putExtra("bean", PublishStore.publishQueue.get(0)));
        waitForRequest("操场上的晚会");
        String sent = log();
        assertTrue(sent, sent.contains("POST fenvino_service_app_publish"));
        assertTrue(sent, sent.contains("fenvino_public_common_file_upload"));
        // The published job leaves the queue once the service's handler finishes it.
        waitFor(PublishStore.publishQueue::isEmpty);
    }

    @Test
    public void theVidAppsPublishUploadsThroughItsOwnService() throws Exception {
        SpUtils.getInstance().put("IS_LOGIN", false);
        File clip = clip();
        // As PreviewVideoActivity opens the Vid publish screen (from the Vid profile's publish).
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.fenvino.videoid.activity.VidReleseActivity")
                .putExtra("isFromIm", 3).putExtra("selectpath", clip.getAbsolutePath());
        VidReleseActivity publish = Robolectric.buildActivity(VidReleseActivity.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.edit)).setText("宿舍的一天");
        // the 可见范围 row shows and opens the company choice
        assertInReach(publish.getWindow().getDecorView(), R.id.cl_company);
        publish.findViewById(R.id.cl_company).performClick();
        assertEquals(CompanySelectActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        // Logged out, publish does nothing.
        publish.findViewById(R.id.fabu).performClick();
        assertTrue(PublishCache.publishList.isEmpty());

        SpUtils.getInstance().put("IS_LOGIN", true);
        Thread.sleep(600);
        publish.findViewById(R.id.fabu).performClick();
        waitFor(publish::isFinishing);
        assertEquals(1, PublishCache.publishList.size());

        UpFileServiceVid service = Robolectric.setupService(UpFileServiceVid.class);
        service.onHandleWork(new Intent().putExtra("bean", PublishCache.publishList.get(0)));
        waitForRequest("宿舍的一天");
    }
}
