/*
 * Receives the outcome of a certificate rename after TokenManager has checked the response.
 * onRequest repeats the save with the name the observer kept. onSuccess shows the server's message
 * and closes CertificateRenameActivity, returning the field's current text as the certificateName
 * result extra.
 */
package com.fenvino.android.ui.certificate;

import android.app.Activity;
import android.content.Intent;

import com.fenvino.android.callback.RequestListener;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.ToastUtils;

class SaveNameCallback implements RequestListener {
    final SaveNameObserver observer;
    final MbaseResponse response;

    SaveNameCallback(SaveNameObserver observer,MbaseResponse response){
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.saveName(observer.name);
    }

    @Override
    public void onSuccess() {
        ToastUtils.showToastText(response.getDesc());
        Intent intent = new Intent();
        intent.putExtra("certificateName", observer.activity.nameEdit.getText().toString());
        observer.activity.setResult(Activity.RESULT_OK, intent);
        observer.activity.finish();
    }
}
