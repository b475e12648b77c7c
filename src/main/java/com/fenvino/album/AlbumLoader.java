package com.fenvino.album;

import android.view.View;
import android.widget.ImageView;

/**
 * Image and video loading hooks. An implementation decides how sources reach the views and what
 * pausing does.
 */
public interface AlbumLoader {

    /**
     * Load in the image.
     *
     * @param imageView image need set this image resource.
     * @param albumFile albumFile AlbumFile.
     */
    void load(ImageView imageView, AlbumFile albumFile);

    /**
     * Load in the image.
     *
     * @param input     image path
     * @param imageView image need set this image resource.
     */
    void load(ImageView imageView, String input);

    /**
     * Load In the video.
     *
     * @param view      view
     * @param thumb     thumbnail view
     * @param albumFile albumFile AlbumFile.
     */
    void loadVideo(View view, ImageView thumb, AlbumFile albumFile);


    /**
     * Pause the play video.
     */
    void onPauseVideo();


    /**
     * Empty loader.
     */
    AlbumLoader NONE = new AlbumLoader() {

        // Every method in this loader does nothing, so no image or video is put into the given
        // views and pausing has no effect.
        @Override
        public void load(ImageView imageView, String path) {
            // Empty Content.
        }

        @Override
        public void load(ImageView imageView, AlbumFile albumFile) {
            // Empty Content.
        }

        @Override
        public void loadVideo(View view, ImageView thumb, AlbumFile albumFile) {

        }

        @Override
        public void onPauseVideo() {

        }
    };
}
