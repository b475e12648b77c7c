/*
 * Holds one binding command for layouts. Running clickCommand calls the base view model's
 * finish(), so a bound view can trigger it without code of its own.
 */
package com.fenvino.android.ui.main.space;

import android.app.Application;

import androidx.annotation.NonNull;

import me.fenvino.android.base.BaseViewModel;
import me.fenvino.android.binding.command.VoidAction;
import me.fenvino.android.binding.command.BindingCommand;

public class AccountSpaceViewModel extends BaseViewModel {
    public BindingCommand clickCommand;

    public AccountSpaceViewModel(@NonNull Application application) {
        super(application);
        clickCommand = new BindingCommand<>(new VoidAction() {
            @Override
            public void call() {
                finish();
            }
        });
    }
}
