/*
 * Background step of a thumbnail preview: downloads the bitmap at url with
 * ThumbnailImageLoader.getHtmlByteArray, then posts a BitmapShowRunnable to the main thread to
 * show it in view.
 */
package com.fenvino.android.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import me.fenvino.android.utils.ThreadUtils;

class BitmapLoadRunnable implements   Runnable {
    final String url;
    final ImageView view;

    BitmapLoadRunnable(ThumbnailImageLoader loader, String url, ImageView view) {
         this.url=url;
         this.view=view;
    }
    @Override
    public void run() {
        Bitmap bitmap = ThumbnailImageLoader.getHtmlByteArray(url);
        ThreadUtils.runInMain(new BitmapShowRunnable(this,bitmap));
    }
}
