/*
 * Runs off the main thread to write the activity's cover image to activity.imageCachePath at
 * quality 100. It then switches to the UI thread to build a FabuBean from the form fields and
 * store it both on file and in PublishStore's queue. Next it enqueues UpFileService with the bean
 * as extra "bean", releases the activity's metadata retriever and opens TabBarActivity. If saving
 * the cover throws IOException, only a toast is shown and nothing is queued.
 */
package com.fenvino.android.video;

import android.content.Intent;
import android.widget.Toast;

import androidx.core.app.JobIntentService;

import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.service.UpFileService;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;

import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever;

import java.io.IOException;

import me.fenvino.android.utils.ImageUtils;
import me.fenvino.android.utils.LogUtils;

class ReleaseSaveThread extends Thread {
    private final ReleseActivity activity;

    ReleaseSaveThread(ReleseActivity finalActivity) {
        this.activity = finalActivity;
    }

    @Override
    public void run() {
        super.run();
        try {
            // The bean below records imageCachePath as its picture, so the image is written before
            // the bean is built.
            ImageUtils.saveImageToSD(activity, activity.imageCachePath,
                    ImageUtils.drawableToBitmap(activity.coverImage.getDrawable()), 100);
            activity.runOnUiThread(() -> {
                FabuBean bean = new FabuBean();
                bean.setContent(activity.editText.getText().toString());
                bean.setSelectpath(activity.videoPath);
                bean.setPicname(activity.imageCachePath);
                bean.setSelchannelid(activity.selectedChannelId);
                bean.setlabs(activity.selectedLabelIds);
                // The id is the current time in milliseconds as text. PublishStore matches entries
                // by this id, so two beans made in the same millisecond would share it.
                bean.setId(System.currentTimeMillis() + "");
                LogUtils.d("BBEAN" + bean.toString());
                Intent intent = new Intent();
                intent.putExtra("bean", bean);
                // The bean is written to the file and added to the queue before the upload job is
                // enqueued.
                PublishStore.savePublish(bean);
                PublishStore.publishQueue.add(bean);
                JobIntentService.enqueueWork(activity, UpFileService.class, 1,
                        intent);
                FFmpegMediaMetadataRetriever retriever = activity.retriever;
                // The retriever field may be null, so it is released only when it is present.
                if (retriever != null)
                    retriever.release();
                activity.startActivity(new Intent(activity, TabBarActivity.class));
            });

        } catch (IOException e) {
            e.printStackTrace();
            activity.runOnUiThread(() -> Toast.makeText(activity, "封面保存失败，请重试",
                    Toast.LENGTH_SHORT).show());
        }
    }
}
