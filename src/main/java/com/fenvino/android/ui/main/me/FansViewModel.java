/*
 * Exposes finishCommand so a bound view can close its screen through BaseViewModel.finish().
 */
package com.fenvino.android.ui.main.me;

import android.app.Application;

import androidx.annotation.NonNull;

import me.fenvino.android.binding.command.BindingCommand;
import me.fenvino.android.binding.command.VoidAction;
import me.fenvino.android.base.BaseViewModel;

public class FansViewModel extends BaseViewModel {
    public BindingCommand finishCommand = new BindingCommand<>(new VoidAction() {
        @Override
        public void call() {
            finish();
        }
    });

    public FansViewModel(@NonNull Application application) {
        super(application);
    }
}
