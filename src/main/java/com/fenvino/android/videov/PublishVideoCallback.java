/*
 * Carries compression results back to the publishing activity. It moves its progress dialog and,
 * on completion, hands the post to the cache and the upload job before closing the screen.
 */
package com.fenvino.android.videov;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.fenvino.android.event.ActionCode;
import com.fenvino.android.service.UpFileServiceVid;

import me.fenvino.android.bus.RxBus;

/**
 * Shared by onSuccess and onFaile: both cache host.activity.bean1, queue the same UpFileServiceVid
 * job, post ActionCode 1 and finish the activity, so a failed compression still publishes.
 */
class PublishVideoCallback implements UploadCallback {
    /**
     * Gives access to the activity whose dialog, bean1 and lifecycle each callback acts on.
     */
    final ReleseActivity2.PublishHost host;

    PublishVideoCallback(ReleseActivity2.PublishHost publishHost) {
        host = publishHost;
    }

    @Override
    public void onFaile(String error) {
        host.activity.hiedVideoDialog();
        Intent intent = new Intent();
        intent.putExtra("bean",host.activity.bean1);
        PublishCache.savePublish(host.activity.bean1);
        PublishCache.publishList.add(host.activity.bean1);
        JobIntentService.enqueueWork(host.activity.getApplicationContext(), UpFileServiceVid.class, 1, intent);
        ActionCode feguan = new ActionCode(1);
        RxBus.getDefault().post(feguan);
        host.activity.finish();
    }

    @Override
    public void onProgress(float progress) {
        // Progress is truncated rather than rounded, so 57.9 shows as 57.
        host.activity.setVideoDialogProgress((int) progress);
    }

    @Override
    public void onSuccess(String output) {
        host.activity.hiedVideoDialog();
        // The compressed file's path replaces the selected path before the bean is cached and put
        // in the intent, so the upload job gets the new file. onFaile keeps the original path.
        host.activity.bean1.setSelectpath(output);
        Intent intent = new Intent();
        intent.putExtra("bean",host.activity.bean1);
        PublishCache.savePublish(host.activity.bean1);
        PublishCache.publishList.add(host.activity.bean1);
        JobIntentService.enqueueWork(host.activity.getApplicationContext(), UpFileServiceVid.class, 1, intent);
        ActionCode feguan = new ActionCode(1);
        RxBus.getDefault().post(feguan);
        host.activity.finish();

    }
}
