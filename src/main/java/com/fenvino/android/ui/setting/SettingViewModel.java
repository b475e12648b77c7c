/*
 * Backs the settings screen with one public binding command, finishCommand, whose action calls the
 * base view model's finish so a bound view can close the screen.
 */
package com.fenvino.android.ui.setting;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.fenvino.android.network.api.LoginApi;

import me.fenvino.android.base.BaseViewModel;
import me.fenvino.android.binding.command.BindingCommand;
import me.fenvino.android.binding.command.VoidAction;
import me.fenvino.android.http.RetrofitClient;

public class SettingViewModel extends BaseViewModel {
    /**
     * Public so a data-binding layout can reach it; assigned once in the constructor.
     */
    public BindingCommand finishCommand;

    public SettingViewModel(@NonNull Application application) {
        super(application);
        new ObservableField<>(false);
        // VoidAction takes no argument, so the command runs finish the same way whatever view
        // triggers it.
        finishCommand = new BindingCommand(new VoidAction() {
            @Override
            public void call() {
              finish();
            }
        });
        new BindingCommand(new VoidAction() {
            @Override
            public void call() {
                startActivity(AboutActivity.class);
            }
        });


        new BindingCommand(new VoidAction() {
            @Override
            public void call() {
                startActivity(SettingPrivateActivity.class);
            }
        });


        LoginApi loginApi = RetrofitClient.getInstance().create(LoginApi.class);
    }
}
