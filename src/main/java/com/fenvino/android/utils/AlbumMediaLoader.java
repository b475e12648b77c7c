package com.fenvino.android.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvino.album.AlbumFile;
import com.fenvino.album.AlbumLoader;

/**
 * The album picker's loader (Album.initialize): pictures and video thumbnails through Glide. A
 * file shows the thumbnail the album made for it, if any, else the file itself (a video's first frame).
 */
public class AlbumMediaLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        if (!TextUtils.isEmpty(albumFile.getThumbPath())) {
            load(imageView, albumFile.getThumbPath());
        } else {
            load(imageView, albumFile.getPath());
        }
    }

    @Override
    public void load(ImageView imageView, String input) {
        Glide.with(imageView.getContext())
                .load(input)
                .into(imageView);
    }

    @Override
    public void loadVideo(View view, ImageView thumb, AlbumFile albumFile) {
        load(thumb, albumFile);
    }

    @Override
    public void onPauseVideo() {
    }
}
