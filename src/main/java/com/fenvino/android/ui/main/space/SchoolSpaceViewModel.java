/*
 * View model built on BaseViewModel. Its constructor creates a BindingCommand whose action calls
 * finish(), and it holds no state of its own.
 */
package com.fenvino.android.ui.main.space;

import android.app.Application;

import androidx.annotation.NonNull;

import me.fenvino.android.binding.command.BindingCommand;
import me.fenvino.android.binding.command.VoidAction;
import me.fenvino.android.base.BaseViewModel;

public class SchoolSpaceViewModel extends BaseViewModel {


    public SchoolSpaceViewModel(@NonNull Application application) {
        super(application);
        new BindingCommand<>(new VoidAction() {
            @Override
            public void call() {
                finish();
            }
        });
    }
}
