/*
 * Status callback for the applet save request: onRequest repeats the save with the same id list
 * through the activity, and onSuccess posts an ACTION_MY_APPLET_SAVE event on the RxBus.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.event.ActionPayload;

import me.fenvino.android.bus.RxBus;

class SaveAppletsCallback implements RequestListener {
    final SaveAppletsObserver observer;

    SaveAppletsCallback(SaveAppletsObserver saveAppletsObserver) {
        observer = saveAppletsObserver;
    }

    @Override
    public void onRequest() {
        this.observer.activity.saveAppletList(this.observer.list);
    }

    @Override
    public void onSuccess() {
        ActionPayload actionPayload = new ActionPayload("ACTION_MY_APPLET_SAVE", "");
        RxBus.getDefault().post(actionPayload);
    }
}
