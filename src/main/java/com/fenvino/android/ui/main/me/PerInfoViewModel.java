/*
 * Backs the personal information screen with three binding commands. Each command opens one page
 * through the base view model's startActivity: the head image page, the nickname page or the
 * college display page. It holds no other state.
 */
package com.fenvino.android.ui.main.me;

import android.app.Application;

import androidx.annotation.NonNull;

import me.fenvino.android.base.BaseViewModel;
import me.fenvino.android.binding.command.BindingCommand;

public class PerInfoViewModel extends BaseViewModel {

    public BindingCommand headImgCommand = new BindingCommand(() -> {
        startActivity(HeadImgActivity.class);
    });

    public BindingCommand nickNameCommand = new BindingCommand(() -> {
        startActivity(NickNameAct.class);
    });

    public BindingCommand collegeCommand = new BindingCommand(()->{
        startActivity(CollegeDisplayActivity.class);
    });
    public PerInfoViewModel(@NonNull Application application) {
        super(application);

    }

}
