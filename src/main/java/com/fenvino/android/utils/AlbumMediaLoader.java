package com.fenvino.android.utils;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.AlbumLoader;
import com.fenvino.app.amine.R;

/**
 * The picker's loader: images and video frames through Glide, from the file's path.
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
                .error(R.drawable.editor_img_def_video)
                .placeholder(R.drawable.editor_img_def_video)
                .into(imageView);
    }

    /**
     * The picker shows a video by its first frame.
     */
    @Override
    public void loadVideo(View view, ImageView thumb, AlbumFile albumFile) {
        load(thumb, albumFile.getPath());
    }

    @Override
    public void onPauseVideo() {
    }
}
