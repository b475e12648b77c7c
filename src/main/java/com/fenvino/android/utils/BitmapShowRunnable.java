/*
 * Main-thread step of the thumbnail download: puts a bitmap fetched by BitmapLoadRunnable into
 * that runnable's ImageView, logging its height first.
 */
package com.fenvino.android.utils;

import android.graphics.Bitmap;

import me.fenvino.android.utils.LogUtils;

class BitmapShowRunnable implements Runnable {
    final BitmapLoadRunnable loader;
    final Bitmap bitmap;
    BitmapShowRunnable(BitmapLoadRunnable loader, Bitmap bitmap) {
        this.loader=loader;
        this.bitmap=bitmap;
    }

    @Override
    public void run() {
        LogUtils.d("onResourceReady =  setImageBitmap ="+bitmap.getHeight());
        loader.view.setImageBitmap(bitmap);
    }
}
