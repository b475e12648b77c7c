/*
 * Relays image-processing callbacks to the publishing activity in the holder. Progress updates its
 * dialog, success closes the dialog and goes on to publishing, and failure closes it and shows the
 * error in a short toast.
 */
package com.fenvino.android.video;

import android.widget.Toast;

class PicPublishCallback implements ImageExecuteListener {
    private final RelesePicActivity.PublishHolder holder;

    PicPublishCallback(RelesePicActivity.PublishHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onProgress(float percent) {
        // The cast drops the fraction, so 42.9 is shown as 42.
        holder.activity.setVideoDialogProgress((int) percent);
    }

    @Override
    public void onSuccess(String resultPath) {
        holder.activity.hiedVideoDialog();
        holder.activity.go2Publish();
    }

    @Override
    public void onFaile(String error) {
        holder.activity.hiedVideoDialog();
        Toast.makeText(holder.activity, error, Toast.LENGTH_SHORT).show();
    }
}
