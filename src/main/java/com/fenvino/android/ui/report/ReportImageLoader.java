/*
 * Feeds album images to Glide by reducing album files and video entries alike to their path. Each
 * is loaded as a still image, with one drawable shown while loading and again if loading fails.
 */
package com.fenvino.android.ui.report;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvino.app.amine.R;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.AlbumLoader;

public class ReportImageLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String imageUrl) {
        Glide.with(imageView.getContext())
                .load(imageUrl)
                .error(R.drawable.editor_img_def_video)
                .placeholder(R.drawable.editor_img_def_video)
                .into(imageView);
    }

    @Override
    public void loadVideo(View view, ImageView thumb, AlbumFile albumFile) {
        // A video gets only a thumbnail loaded from its path; the view argument is ignored, so no
        // playback is set up.
        load(thumb, albumFile.getPath());
    }

    /**
     * Nothing plays here, so there is nothing to pause.
     */
    @Override
    public void onPauseVideo() {
    }
}
