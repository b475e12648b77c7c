/*
 * Receives the compression result for ReleseActivity2's publishBean. Success first replaces the
 * bean's selectpath with the encoded file. In both outcomes the bean is then saved to the file and
 * the queue and enqueued to UpFileService2 as extra "bean". ActionCode(1) is posted on RxBus and
 * the activity finishes. On failure the bean keeps the selectpath it already had.
 */
package com.fenvino.android.video;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.fenvino.android.event.ActionCode;
import com.fenvino.android.service.UpFileService2;

import me.fenvino.android.bus.RxBus;

class VideoUploadCallback implements ImageExecuteListener {
    private final ReleseActivity2.UploadHolder holder;

    VideoUploadCallback(ReleseActivity2.UploadHolder holder) {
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
        // The path is set before savePublish, so both the stored copy and the intent carry the
        // encoded file.
        holder.activity.publishBean.setSelectpath(resultPath);
        Intent intent = new Intent();
        intent.putExtra("bean", holder.activity.publishBean);
        PublishStore.savePublish(holder.activity.publishBean);
        PublishStore.publishQueue.add(holder.activity.publishBean);
        // Uses the application context, which outlives the activity that finishes below.
        JobIntentService.enqueueWork(holder.activity.getApplicationContext(),
                UpFileService2.class, 1,
                intent);
        ActionCode code2 = new ActionCode(1);
        RxBus.getDefault().post(code2);
        holder.activity.finish();
    }

    @Override
    public void onFaile(String error) {
        // Apart from the missing path change, this runs the same steps as onSuccess.
        holder.activity.hiedVideoDialog();
        Intent intent = new Intent();
        intent.putExtra("bean", holder.activity.publishBean);
        PublishStore.savePublish(holder.activity.publishBean);
        PublishStore.publishQueue.add(holder.activity.publishBean);
        JobIntentService.enqueueWork(holder.activity.getApplicationContext(),
                UpFileService2.class, 1, intent);
        ActionCode code2 = new ActionCode(1);
        RxBus.getDefault().post(code2);
        holder.activity.finish();
    }
}
