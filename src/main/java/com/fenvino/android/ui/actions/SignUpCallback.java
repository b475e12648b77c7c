/*
 * Decides where the user goes after the sign-up reply is accepted, and resends the request when
 * asked to. Both paths reach the activity through the observer that owns this callback.
 */
package com.fenvino.android.ui.actions;

import android.content.Intent;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.ActionSignUpEntity;

import me.fenvino.android.http.MbaseResponse;

class SignUpCallback implements RequestListener {
    final SignUpObserver observer;
    final MbaseResponse response;
    SignUpCallback(SignUpObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            // A categoryType of "1" sends the user to seat selection, carrying only dynamicId, and
            // finishes the form. Any other value, or a reply with no data, goes to the ticket page
            // through setSignUpAction.
            if ("1".equals(((ActionSignUpEntity) response.getData()).getCategoryType())) {//有座位信息
                Intent i = new Intent(observer.activity, SeatsActivity.class);
                i.putExtra("dynamicId", observer.activity.dynamicId);
                observer.activity.startActivity(i);
                observer.activity.finish();
            } else {//无
                observer.activity.setSignUpAction();
            }
        } else {//异常情况
            observer.activity.setSignUpAction();
        }
    }

    @Override
    public void onRequest() {
        // Resends with the list and address the observer kept, so the form's current values are
        // not read again.
        observer.activity.commit(observer.list, observer.address);
    }
}
