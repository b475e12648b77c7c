/*
 * Handles resume renames the same way the certificate callback handles certificates. onRequest
 * repeats saveResumeName with the name, which already carries its suffix. onSuccess shows the
 * server message and finishes the activity.
 */
package com.fenvino.android.ui.certificate;

import android.app.Activity;
import android.content.Intent;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.ToastUtils;

class SaveResumeNameCallback implements RequestListener {
    final SaveResumeNameObserver observer;
    final MbaseResponse response;

    SaveResumeNameCallback(SaveResumeNameObserver observer,MbaseResponse response){
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.saveResumeName(observer.name);
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToastText(response.getDesc());
        Intent intent = new Intent();
        // Reads the field again and appends the stored suffix, since observer.name already has the
        // suffix attached.
        intent.putExtra("resumeName", observer.activity.nameEdit.getText().toString()+observer.activity.suffix);
        observer.activity.setResult(Activity.RESULT_OK, intent);
        observer.activity.finish();
    }
}
