/*
 * Reacts to the outcome of a video upload started by the owner's activity. Progress moves the
 * activity's dialog. Failure and success both save fabuBean in PublishCache, add it to the pending
 * publish list, queue it to UpFileServiceVid under job id 1, post ActionCode(1) on RxBus and close
 * the activity. On success, the bean's select path is first set to the uploaded remote path.
 */
package com.fenvino.videoid.activity;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.fenvino.android.event.ActionCode;
import com.fenvino.android.service.UpFileServiceVid;
import com.fenvino.android.videov.PublishCache;
import com.fenvino.android.videov.UploadCallback;

import me.fenvino.android.bus.RxBus;

class VideoUploadCallback implements UploadCallback {

    final UploadListener owner;

    VideoUploadCallback(UploadListener owner) {
        this.owner = owner;
    }

    @Override

    public void onFaile(String msg) {
        // On failure the bean is still queued and saved, only without a remote path.
        owner.activity.hiedVideoDialog();

        Intent intent = new Intent();
        intent.putExtra("bean", owner.activity.fabuBean);

        PublishCache.savePublish(owner.activity.fabuBean);

        PublishCache.publishList.add(owner.activity.fabuBean);
        // JobIntentService needs one job id per service class, so both branches use 1.
        JobIntentService.enqueueWork(owner.activity.getApplicationContext(), UpFileServiceVid.class, 1, intent);
        ActionCode actionCode = new ActionCode(1);
        RxBus.getDefault().post(actionCode);
        owner.activity.finish();
    }

    @Override
    public void onProgress(float progress) {
        // The float progress is cut to an int, so 42.9 shows as 42.
        owner.activity.setVideoDialogProgress((int) progress);
    }

    @Override
    public void onSuccess(String remotePath) {
        owner.activity.hiedVideoDialog();
        // The path must be set before the bean goes into the intent and cache, or the queued work
        // would not carry it.
        owner.activity.fabuBean.setSelectpath(remotePath);

        Intent intent = new Intent();
        intent.putExtra("bean", owner.activity.fabuBean);

        PublishCache.savePublish(owner.activity.fabuBean);

        PublishCache.publishList.add(owner.activity.fabuBean);
        JobIntentService.enqueueWork(owner.activity.getApplicationContext(), UpFileServiceVid.class, 1, intent);
        ActionCode actionCode = new ActionCode(1);
        RxBus.getDefault().post(actionCode);
        owner.activity.finish();
    }
}
