/*
 * Drives the album picker as a user would. An Album builder starts the picker from a host
 * activity, and the test takes the launched Intent from the host's shadow and builds AlbumActivity
 * from it. It lays out the grid so that its cells exist, taps cells or the finish button, and
 * checks the list passed to onResult. The picker's reads and writes go to MediaStoreProvider,
 * registered under the "media" authority, which answers from two static id lists. Each test clears
 * those lists first.
 */
package com.fenvino.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.album.app.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked-images gallery (as the report forms open it): the files handed in start checked,
 * the user unchecks one, and finishing returns the files still checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlbumGalleryTest {

    /**
     * Sets only the path; the assertions compare paths alone.
     */
    private static AlbumFile file(String path) {
        AlbumFile file = new AlbumFile();
        file.setPath(path);
        return file;
    }

    @Test
    public void finishingReturnsTheFilesStillChecked() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<AlbumFile> picked = new ArrayList<>();
        picked.add(file("/sdcard/DCIM/a.jpg"));
        picked.add(file("/sdcard/DCIM/b.jpg"));
        List<AlbumFile> result = new ArrayList<>();
        // Both files start checked, and every result is appended to the result list.
        Album.galleryAlbum(host).checkedList(picked).checkable(true).onResult(result::addAll).start();

        // Robolectric records the start instead of running the activity, so the test builds
        // AlbumActivity from the recorded Intent.
        Intent started = shadowOf(host).getNextStartedActivity();
        AlbumActivity gallery = Robolectric.buildActivity(AlbumActivity.class, started).setup().get();
        // The picker's layout is taken by position: child 0 is the bar holding the finish button
        // at index 1, and child 1 is the grid.
        ViewGroup root = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView grid = (RecyclerView) root.getChildAt(1);
        // A RecyclerView creates its item views only in layout, so without measure and layout,
        // getChildAt(0) would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        // The first cell is a.jpg; tapping it unchecks it and leaves only b.jpg checked.
        grid.getChildAt(0).performClick();
        Button finish = (Button) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        // The finish label carries the number of checked files, here 1.
        assertEquals("完成(1)", finish.getText().toString());
        finish.performClick();

        assertEquals(1, result.size());
        assertEquals("/sdcard/DCIM/b.jpg", result.get(0).getPath());
    }

    /**
     * The device's media store: one picture per inserted entry, each a row until it is deleted,
     * and one video per id in videoIds.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, so values carry over between tests unless they are cleared, as each test does
         * first.
         */
        static final List<String> ids = new ArrayList<>();
        static final List<String> videoIds = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * MatrixCursor takes the caller's projection, and each row must have exactly as many
         * values as it has columns. The values are placed by position: 8 for an image row, 9 for a
         * video row.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // A URI whose path contains "/video/" gets the video rows; any other URI gets the
            // image rows.
            if (uri.getPath().contains("/video/")) {
                for (String id : videoIds) {
                    cursor.addRow(new Object[]{id, "/sdcard/DCIM/" + id + ".mp4", "video/mp4", "Camera", 1700000000L, 1000L, 480, 640, 3000L});
                }
                return cursor;
            }
            for (String id : ids) {
                cursor.addRow(new Object[]{id, "/sdcard/DCIM/" + id + ".jpg", "image/jpeg", "Camera", 1700000000L, 1000L, 480, 640});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Ids start at 7, so the first insert makes "7" and the second "8"; this is where the
            // 7.jpg asserted later comes from.
            String id = String.valueOf(7 + ids.size());
            ids.add(id);
            return Uri.withAppendedPath(uri, id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Deletes by the URI's last segment, and reports 1 row only when that id was present.
            return ids.remove(uri.getLastPathSegment()) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Same lookup and layout as in the first test; the grid needs a fixed 480 by 800 layout before
     * its cells can be tapped.
     */
    private static RecyclerView grid(Activity picker) {
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView grid = (RecyclerView) root.getChildAt(1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    /** A photo taken from the picker comes back checked, though the picker was recreated while the camera ran. */
    @Test
    public void aPhotoTakenWhileThePickerIsRecreatedComesBackChecked() {
        MediaStoreProvider.ids.clear();
        // "media" is MediaStore's authority, so the picker's media queries and inserts reach this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Granted so the picker can read images; without it, the grid would have nothing to show.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<AlbumFile> result = new ArrayList<>();
        Album.image(host).multipleChoice().camera(true).onResult(result::addAll).start();

        ActivityController<AlbumActivity> controller =
                Robolectric.buildActivity(AlbumActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // With the store empty, cell 0 is the camera entry, and tapping it starts an activity for
        // a result.
        grid(controller.get()).getChildAt(0).performClick();
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // Destroys and rebuilds the picker as a configuration change would, before the camera
        // result arrives, so the pending camera state has to survive.
        controller.recreate();
        AlbumActivity picker = controller.get();
        // The result goes to the new instance, with null data.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);

        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        Button finish = (Button) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        assertEquals("完成(1)", finish.getText().toString());
        finish.performClick();
        assertEquals(1, result.size());
        // Only an insert adds ids, and the list was cleared, so 7.jpg proves the picker saved the
        // photo through the provider's first insert.
        assertEquals("/sdcard/DCIM/7.jpg", result.get(0).getPath());
    }

    /** A single pick through the album entry (images and videos) lists the device's video and returns it when tapped. */
    @Test
    public void aSinglePickOfImagesAndVideosReturnsTheTappedVideo() {
        MediaStoreProvider.ids.clear();
        MediaStoreProvider.videoIds.clear();
        // The store holds no images and a single video, id 9.
        MediaStoreProvider.videoIds.add("9");
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<AlbumFile> result = new ArrayList<>();
        Album.album(host).singleChoice().onResult(result::addAll).start();

        AlbumActivity picker = Robolectric.buildActivity(AlbumActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView grid = grid(picker);
        // The one item is the video; camera(true) was not called, so there is no camera cell.
        assertEquals(1, grid.getAdapter().getItemCount());
        // In single choice, a tap returns the file at once, with no finish button pressed.
        grid.getChildAt(0).performClick();

        assertEquals(1, result.size());
        assertEquals("/sdcard/DCIM/9.mp4", result.get(0).getPath());
        assertEquals(AlbumActivity.MEDIA_VIDEO, result.get(0).getMediaType());
    }
}
