/*
 * Application-backed view model for the message center screen; its constructor builds a
 * BindingCommand whose action calls finish.
 */
package com.fenvino.android.ui.main.me;

import android.app.Application;

import androidx.annotation.NonNull;

import me.fenvino.android.base.BaseViewModel;
import me.fenvino.android.binding.command.BindingCommand;
import me.fenvino.android.binding.command.VoidAction;

public class MsgCenterViewModel extends BaseViewModel {

    public MsgCenterViewModel(@NonNull Application application) {
        super(application);
        new BindingCommand<>(new VoidAction() {
            @Override
            public void call() {
                finish();
            }
        });
    }

}
