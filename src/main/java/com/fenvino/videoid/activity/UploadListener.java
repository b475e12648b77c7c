package com.fenvino.videoid.activity;

/**
 * The worker thread of VidReleseActivity that compresses and publishes a video; the compressor's
 * callback (VideoUploadCallback) reaches the screen through it.
 */
abstract class UploadListener extends Thread {
    final VidReleseActivity activity;

    UploadListener(VidReleseActivity activity) {
        this.activity = activity;
    }
}
