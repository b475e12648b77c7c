package com.fenvino.android.utils;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.AlbumLoader;
import com.fenvino.app.amine.R;

/**
 * The album's loader for the app's pickers: pictures and video covers (a frame of the video file)
 * through Glide. The album plays no video inline, so there is nothing to pause.
 */
public class AlbumMediaLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String input) {
        Glide.with(imageView.getContext())
                .load(input)
                .placeholder(R.drawable.editor_img_def_video)
                .error(R.drawable.editor_img_def_video)
                .into(imageView);
    }

    @Override
    public void loadVideo(View view, ImageView thumb, AlbumFile albumFile) {
        load(thumb, albumFile.getPath());
    }

    @Override
    public void onPauseVideo() {
    }
}
