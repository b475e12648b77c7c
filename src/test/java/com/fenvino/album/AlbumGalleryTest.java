package com.fenvino.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.album.app.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        Album.galleryAlbum(host).checkedList(picked).checkable(true).onResult(result::addAll).start();

        Intent started = shadowOf(host).getNextStartedActivity();
        AlbumActivity gallery = Robolectric.buildActivity(AlbumActivity.class, started).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView grid = (RecyclerView) root.getChildAt(1);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.getChildAt(0).performClick();
        Button finish = (Button) ((ViewGroup) root.getChildAt(0)).getChildAt(1);
        assertEquals("完成(1)", finish.getText().toString());
        finish.performClick();

        assertEquals(1, result.size());
        assertEquals("/sdcard/DCIM/b.jpg", result.get(0).getPath());
    }
}
