package com.fenvino.android.service;

import static com.fenvino.android.testing.TestGateway.log;
import static com.fenvino.android.testing.TestGateway.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;

import com.fenvino.android.chat.ImAppProsodyTest.Gallery;
import com.fenvino.android.testing.GatewayTestBase;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.video.PublishStore;
import com.fenvino.android.video.ReleseActivity2;
import com.fenvino.android.videov.CompanySelectActivity;
import com.fenvino.android.videov.PublishCache;
import com.fenvino.videoid.activity.VidReleseActivity;
import com.fenvino.android.video.RelesePicActivity;
import com.fenvino.album.AlbumFile;
import com.fenvino.android.ui.space.SynchSchoolListActivity;
import com.fenvino.app.amine.R;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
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
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "36");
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

    /**
     * Both publish screens (ReleseActivity2 as PreviewVideoActivity opens it, the videov one as its CameraIMActivity does):
     * the cover, visibility and sync rows are in reach and open their screens, whose own rows are in reach and work.
     */
    @Test
    public void theCoverVisibilityAndSyncRowsOpenTheirScreens() throws Exception {
        for (Intent intent : new Intent[]{new Intent(RuntimeEnvironment.getApplication(), ReleseActivity2.class)
                .putExtra("video_from", ReleseActivity2.VIDEO_FROM_DEFAULT), new Intent(RuntimeEnvironment.getApplication(),
                com.fenvino.android.videov.ReleseActivity2.class).putExtra("video_from", com.fenvino.android.videov.ReleseActivity2.videoFromOther)}) {
            Activity publish = open(intent.putExtra("selectpath", clip().getAbsolutePath()));
            for (int id : new int[]{R.id.fengmian, R.id.cl_company, R.id.rl_sync}) {
                assertTrue(publish.getResources().getResourceEntryName(id), inReach(publish.findViewById(id)));
            }
            Thread.sleep(600);
            publish.findViewById(R.id.fengmian).performClick();
            Activity cover = open(shadowOf(publish).getNextStartedActivity());
            assertTrue(inReach(cover.findViewById(R.id.close)) && inReach(cover.findViewById(R.id.next)));
            cover.findViewById(R.id.next).performClick();
            assertTrue(cover.isFinishing());

            publish.findViewById(R.id.rl_sync).performClick();
            assertEquals(SynchSchoolListActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
            publish.findViewById(R.id.cl_company).performClick();
            Activity who = open(shadowOf(publish).getNextStartedActivity());
            assertTrue(inReach(who.findViewById(R.id.cl_all)) && inReach(who.findViewById(R.id.cl_company)));
            who.findViewById(R.id.cl_company).performClick();
            who.findViewById(R.id.tv_complete).performClick();
            assertFalse(who.isFinishing()); // companies only, and none ticked
            who.findViewById(R.id.cl_all).performClick();
            who.findViewById(R.id.tv_complete).performClick();
            assertTrue(who.isFinishing());
        }
    }

    /**
     * A video that can no longer be read when publish is tapped (e.g. deleted meanwhile): the compressor reports the
     * failure, so the videov publish screen still queues the post and closes.
     */
    @Test
    public void aVideoTheCompressorCannotReadIsStillQueued() throws Exception {
        SpUtils.getInstance().put("IS_LOGIN", true);
        File clip = clip();
        Activity publish = open(new Intent(RuntimeEnvironment.getApplication(), com.fenvino.android.videov.ReleseActivity2.class)
                .putExtra("video_from", com.fenvino.android.videov.ReleseActivity2.videoFromOther).putExtra("selectpath", clip.getAbsolutePath()));
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(clip.getAbsolutePath()), new IllegalArgumentException("unreadable"));
        ((EditText) publish.findViewById(R.id.edit)).setText("操场上的晚会");
        Thread.sleep(600);
        publish.findViewById(R.id.fabu).performClick();
        waitFor(publish::isFinishing);
        assertFalse(PublishCache.publishList.isEmpty());
        PublishCache.publishList.clear();
    }

    /**
     * A turned video kept in a folder whose name has a space (the file's own name has none): the compressor hands the
     * whole path to FFmpeg, so the post is queued with the turned copy, not the source.
     */
    @Test
    public void aTurnedVideoInAFolderWithASpaceIsCompressed() throws Exception {
        SpUtils.getInstance().put("IS_LOGIN", true);
        PublishCache.publishList.clear(); // earlier tests' posts
        File clip = turnedClipInAFolderWithASpace();
        Activity publish = open(new Intent(RuntimeEnvironment.getApplication(), com.fenvino.android.videov.ReleseActivity2.class)
                .putExtra("video_from", com.fenvino.android.videov.ReleseActivity2.videoFromOther).putExtra("selectpath", clip.getAbsolutePath()));
        ((EditText) publish.findViewById(R.id.edit)).setText("操场上的晚会");
        Thread.sleep(600);
        publish.findViewById(R.id.fabu).performClick();
        try {
            waitFor(publish::isFinishing);
            String queued = PublishCache.publishList.get(0).getSelectpath();
            assertTrue(queued, queued.contains("changevideo"));
        } finally {
            PublishCache.publishList.clear();
        }
    }

    /** UpFileService turns such a video too (its FFmpeg run gets the whole path), then uploads and publishes it. */
    @Test
    public void upFileServicePublishesATurnedVideoFromAFolderWithASpace() throws Exception {
        UpFileService service = Robolectric.setupService(UpFileService.class);
        service.onHandleWork(new Intent().putExtra("bean", turnedJobInAFolderWithASpace("宿舍的晚会")));
        waitForRequest("宿舍的晚会");
    }

    /** ReleseActivity2's compressor turns such a video too, and the post is queued with the turned copy. */
    @Test
    public void releseActivity2CompressesATurnedVideoFromAFolderWithASpace() throws Exception {
        SpUtils.getInstance().put("IS_LOGIN", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleseActivity2.class)
                .putExtra("selectpath", turnedClipInAFolderWithASpace().getAbsolutePath())
                .putExtra("video_from", ReleseActivity2.VIDEO_FROM_DEFAULT);
        ReleseActivity2 publish = Robolectric.buildActivity(ReleseActivity2.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.edit)).setText("操场上的晚会");
        Thread.sleep(600);
        publish.findViewById(R.id.fabu).performClick();
        try {
            waitFor(publish::isFinishing);
            String queued = PublishStore.publishQueue.get(PublishStore.publishQueue.size() - 1).getSelectpath();
            assertTrue(queued, queued.contains("changevideo"));
        } finally {
            for (com.fenvino.android.entity.FabuBean queued : new ArrayList<>(PublishStore.publishQueue)) {
                PublishStore.deletePublish(queued);
            }
            PublishStore.publishQueue.clear();
        }
    }

    /** A job with such a video, its cover and the caption. */
    private static com.fenvino.android.entity.FabuBean turnedJobInAFolderWithASpace(String caption) throws Exception {
        com.fenvino.android.entity.FabuBean bean = new com.fenvino.android.entity.FabuBean();
        bean.setId(String.valueOf(System.currentTimeMillis()));
        bean.setSelectpath(turnedClipInAFolderWithASpace().getAbsolutePath());
        File cover = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cover.png");
        Files.write(cover.toPath(), new byte[64]);
        bean.setPicname(cover.getAbsolutePath());
        bean.setContent(caption);
        return bean;
    }

    /**
     * Two videos queued in a row: UpFileService's job thread hands it the second while the first is still uploading,
     * and each is still published with its own caption.
     */
    @Test
    public void upFileServicePublishesTwoVideosQueuedInARow() throws Exception {
        File clip = clip();
        com.fenvino.android.entity.FabuBean[] jobs = new com.fenvino.android.entity.FabuBean[2];
        String[] captions = {"操场上的早操", "宿舍的一天"};
        for (int i = 0; i < 2; i++) {
            jobs[i] = new com.fenvino.android.entity.FabuBean();
            jobs[i].setId("job" + i);
            jobs[i].setSelectpath(clip.getAbsolutePath());
            File cover = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cover" + i + ".png");
            Files.write(cover.toPath(), new byte[64]);
            jobs[i].setPicname(cover.getAbsolutePath());
            jobs[i].setContent(captions[i]);
        }
        UpFileService service = Robolectric.setupService(UpFileService.class);
        service.onHandleWork(new Intent().putExtra("bean", jobs[0]));
        Thread jobThread = new Thread(() -> service.onHandleWork(new Intent().putExtra("bean", jobs[1])));
        jobThread.start();
        waitForRequest(captions[0]);
        waitForRequest(captions[1]);
        jobThread.join(5000);
    }

    /** With the home screen open, UpFileService's float there shows how far the job is, and 100% once it is published. */
    @Test
    public void upFileServicesFloatShowsTheJobsProgress() throws Exception {
        Activity home = Robolectric.buildActivity(com.fenvino.android.ui.tab_bar.activity.TabBarActivity.class).setup().get();
        try {
            com.fenvino.android.entity.FabuBean bean = new com.fenvino.android.entity.FabuBean();
            bean.setId(String.valueOf(System.currentTimeMillis()));
            bean.setSelectpath(clip().getAbsolutePath());
            File cover = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cover.png");
            Files.write(cover.toPath(), new byte[64]);
            bean.setPicname(cover.getAbsolutePath());
            bean.setContent("操场上的早操");
            UpFileService service = Robolectric.setupService(UpFileService.class);
            service.onHandleWork(new Intent().putExtra("bean", bean));
            waitFor(() -> com.lzf.easyfloat.EasyFloat.getFloatView(UpFileService.FLOATKEY) != null);
            TextView progress = com.lzf.easyfloat.EasyFloat.getFloatView(UpFileService.FLOATKEY).findViewById(R.id.t);
            waitForRequest("操场上的早操");
            waitFor(() -> com.lzf.easyfloat.EasyFloat.getFloatView(UpFileService.FLOATKEY) == null);
            assertEquals("100%", progress.getText().toString());
        } finally {
            com.lzf.easyfloat.EasyFloat.dismiss(UpFileService.FLOATKEY);
            me.fenvino.android.base.AppBase.getAppManager().removeActivity(home);
        }
    }

    /** A video turned by 90 degrees, in a folder whose name has a space; the file's own name has none. */
    private static File turnedClipInAFolderWithASpace() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "my videos");
        folder.mkdirs();
        File clip = new File(folder, "clip.mp4");
        Files.copy(clip().toPath(), clip.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        DataSource source = DataSource.toDataSource(clip.getAbsolutePath());
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "36");
        return clip;
    }

    /** The cover screen of a video the retriever can't open says so and closes, rather than staying with dead buttons. */
    @Test
    public void theCoverScreenOfAnUnreadableVideoCloses() throws Exception {
        File clip = clip();
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(clip.getAbsolutePath()), new IllegalArgumentException("unreadable"));
        Activity cover = open(new Intent(RuntimeEnvironment.getApplication(), com.fenvino.android.videov.SelectFMActivity.class)
                .putExtra("PATH", clip.getAbsolutePath()));
        assertTrue(cover.isFinishing());
    }

    /**
     * A picture post, as the album's 完成 opens it: the grid's row (the picture's cell and the add cell) is seen whole, the
     * sync row is in reach; they open the school list and, by finger, the album. With the picture taken off, the album counts
     * none picked (not the add cell), two picked by finger come back first with the add cell last, and all its places
     * (10 with no config) go to pictures.
     */
    @Test
    public void aPicturePostsAddTileAndSyncRowOpenTheirScreens() throws Exception {
        AlbumFile picked = new AlbumFile();
        picked.setPath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.png").getPath());
        RelesePicActivity post = (RelesePicActivity) open(new Intent(RuntimeEnvironment.getApplication(), RelesePicActivity.class)
                .putParcelableArrayListExtra("pic", new ArrayList<>(Collections.singletonList(picked))));
        RecyclerView grid = post.findViewById(R.id.recyclerView_pic);
        for (int i = 0; i < 2; i++) {
            android.graphics.Rect seen = new android.graphics.Rect();
            boolean whole = grid.getChildAt(i).getGlobalVisibleRect(seen) && seen.height() == grid.getChildAt(i).getHeight();
            assertTrue(grid.getHeight() + " px grid, cell seen " + seen, whole);
        }
        assertTrue(inReach(post.findViewById(R.id.rl_sync)));
        post.findViewById(R.id.rl_sync).performClick();
        assertEquals(SynchSchoolListActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
        Gallery.images = new File[11];
        for (int i = 0; i < 11; i++) {
            Gallery.images[i] = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p" + i + ".png");
            Files.copy(new File("stubs/gateway/example/files/news/news1.png").toPath(), Gallery.images[i].toPath());
        }
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        tap(grid.getChildAt(0).findViewById(R.id.iv_close));
        ViewGroup album = album(post, grid);
        TextView done = (TextView) ((ViewGroup) album.getChildAt(0)).getChildAt(1);
        RecyclerView media = (RecyclerView) album.getChildAt(1);
        assertEquals("完成", done.getText().toString());
        tap(media.getChildAt(1)); // after the camera cell
        tap(media.getChildAt(2));
        assertEquals("完成(2)", done.getText().toString());
        tap(done);
        assertEquals(3, grid.getChildCount());
        assertTrue(grid.getChildAt(0).findViewById(R.id.iv_image).isShown() && grid.getChildAt(1).findViewById(R.id.iv_image).isShown());
        assertTrue(grid.getChildAt(2).findViewById(R.id.iv_add).isShown());
        album = album(post, grid);
        done = (TextView) ((ViewGroup) album.getChildAt(0)).getChildAt(1);
        media = (RecyclerView) album.getChildAt(1);
        assertEquals("完成(2)", done.getText().toString());
        for (int i = 3; i < media.getChildCount(); i++) {
            tap(media.getChildAt(i));
        }
        assertEquals("完成(10)", done.getText().toString());
        tap(done);
        for (int i = 0; i < 10; i++) {
            assertTrue("cell " + i, grid.getChildAt(i).findViewById(R.id.iv_image).isShown());
        }
    }

    /** A picture post with a long picture before a wide one: the wide one still goes out scaled to the 1280 bound. */
    @Test
    public void aPicturePostScalesAWidePictureAfterALongOne() throws Exception {
        SpUtils.getInstance().put("IS_LOGIN", true);
        ArrayList<AlbumFile> picked = new ArrayList<>();
        for (int[] size : new int[][]{{100, 400}, {1600, 800}}) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pic" + size[0] + ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            AlbumFile album = new AlbumFile();
            album.setPath(file.getPath());
            album.setMimeType("image/png");
            album.setmWidth(size[0]);
            album.setmHeight(size[1]);
            picked.add(album);
        }
        Activity post = open(new Intent(RuntimeEnvironment.getApplication(), RelesePicActivity.class).putParcelableArrayListExtra("pic", picked));
        Thread.sleep(600);
        post.findViewById(R.id.fabu).performClick();
        try {
            waitFor(post::isFinishing);
            String width = PublishStore.publishQueue.get(0).getImages().get(1).getImgWidth();
            assertTrue(width, Integer.parseInt(width) <= 1280);
        } finally {
            for (com.fenvino.android.entity.FabuBean queued : new ArrayList<>(PublishStore.publishQueue)) {
                PublishStore.deletePublish(queued);
            }
            PublishStore.publishQueue.clear();
        }
    }

    /** Taps the post's last cell (the add cell) by finger and gives the album it opens: its bar (with 完成), then its grid. */
    private static ViewGroup album(Activity post, RecyclerView grid) throws Exception {
        tap(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_add));
        waitFor(() -> shadowOf(post).peekNextStartedActivity() != null);
        Activity album = open(shadowOf(post).getNextStartedActivity());
        return (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * The picture post's @ (btn_at) opens the @-person pop (ui.topic.AtPersonPop): with no recent contacts it says 无搜索结果; a
     * word typed finds a full page of 15 people, a drag past its end asks page 2 and shows it; a word that matches nothing says 无搜索结果.
     */
    @Test
    public void theAtPopsSearchPagesByAFingersDragPastItsEnd() throws Exception {
        StringBuilder people = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            people.append(i == 1 ? "" : ",").append("{\"userId\":\"u").append(i).append("\",\"accountNickname\":\"人").append(i).append("\"}");
        }
        answerOk("fenvino_service_account_searchUserByName", "[" + people + "]");
        AlbumFile picked = new AlbumFile();
        picked.setPath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.png").getPath());
        RelesePicActivity post = (RelesePicActivity) open(new Intent(RuntimeEnvironment.getApplication(), RelesePicActivity.class)
                .putParcelableArrayListExtra("pic", new ArrayList<>(Collections.singletonList(picked))));
        tap(post.findViewById(R.id.btn_at));
        waitFor(() -> withText(post.getWindow().getDecorView(), "关闭") != null);
        settle();
        View noneLately = withText(lastView(post, R.id.rl_no_result_lately), "无搜索结果");
        assertTrue("no recent contacts: " + noneLately, noneLately != null && inReach(noneLately));
        ((EditText) lastView(post, R.id.search_word)).setText("人");
        RecyclerView found = lastView(post, R.id.recy_search);
        waitFor(() -> found.getAdapter().getItemCount() >= 15 && found.isShown());
        assertTrue(lastSent("fenvino_service_account_searchUserByName"), lastSent("fenvino_service_account_searchUserByName").contains("\"pageNum\":\"1\""));
        for (int i = 0; i < 20 && found.canScrollVertically(1); i++) {
            drag(found, 150);
        }
        answerOk("fenvino_service_account_searchUserByName", "[{\"userId\":\"u16\",\"accountNickname\":\"人16\"}]");
        drag(found, 150); // past the end
        waitFor(() -> lastSent("fenvino_service_account_searchUserByName").contains("\"pageNum\":\"2\""));
        waitFor(() -> found.getAdapter().getItemCount() >= 16);
        drag(found, 100); // and on: page 2's person comes onto the screen
        waitFor(() -> withText(found, "人16") != null && withText(found, "人16").getGlobalVisibleRect(new android.graphics.Rect()));
        answerOk("fenvino_service_account_searchUserByName", "[]");
        ((EditText) lastView(post, R.id.search_word)).setText("无此人");
        View none = lastView(post, R.id.rl_no_result);
        waitFor(none::isShown);
        View word = withText(none, "无搜索结果");
        assertTrue(none.getWidth() + "x" + none.getHeight() + " " + word, word != null && inReach(word));
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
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
        // the cover shows the video's frame as a thumbnail, neither icon- nor screen-sized
        View cover = publish.findViewById(R.id.fengmian);
        settle();
        assertTrue(cover.getWidth() + "x" + cover.getHeight(), inReach(cover) && cover.getHeight() > 48 && cover.getHeight() < 200);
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
