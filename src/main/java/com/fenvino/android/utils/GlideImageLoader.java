package com.fenvino.android.utils;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.AlbumLoader;

/**
 * The album picker's image loader: pictures and video thumbnails through Glide.
 */
public class GlideImageLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        load(imageView, albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String input) {
        Glide.with(imageView.getContext()).load(input).into(imageView);
    }

    /**
     * A video shows its first frame (Glide reads it from the file) as the thumbnail.
     */
    @Override
    public void loadVideo(View view, ImageView thumb, AlbumFile albumFile) {
        load(thumb, albumFile);
    }

    @Override
    public void onPauseVideo() {
    }
}
