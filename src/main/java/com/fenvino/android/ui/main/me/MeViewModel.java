/*
 * View model for the profile screen that builds its click commands in the constructor, each
 * opening another screen through BaseViewModel.startActivity. Commands that need a signed-in user
 * read the IS_LOGIN flag from SpUtils at click time, not at build time, and open MLoginActivity
 * instead when it is false.
 */
package com.fenvino.android.ui.main.me;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.fenvino.android.ui.TestActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.space.SchoolSpaceActivity2;
import com.fenvino.android.ui.setting.SettingActivity;
import com.fenvino.android.ui.tribe.MyTribeListActivity;

import me.fenvino.android.base.BaseViewModel;
import me.fenvino.android.binding.command.BindingCommand;
import me.fenvino.android.binding.command.VoidAction;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.AppConfig;

public class MeViewModel extends BaseViewModel {
    /**
     * Each of these fields is assigned once in the constructor and not changed afterwards.
     */
    public BindingCommand settingCommand;
    public BindingCommand personalInfoCommand;//个人信息
    public BindingCommand fansCommand;
    public BindingCommand followersCommand;
    public BindingCommand loginCommand;
    public BindingCommand testCommand;

    public MeViewModel(@NonNull Application application) {
        super(application);
        new ObservableField<>("设置");
        // Settings opens without a login check.
        settingCommand = new BindingCommand<>(new VoidAction() {
            @Override
            public void call() {
                startActivity(SettingActivity.class);
            }
        });
        personalInfoCommand = new BindingCommand<>(new VoidAction() {
            @Override
            public void call() {
                // Rechecked on every click, so logging in or out after construction is reflected
                // at once.
                if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                    startActivity(PersonalInformationAct.class);
                } else {
                    startActivity(MLoginActivity.class);
                }
            }
        });
        new BindingCommand<>(new VoidAction() {
            @Override
            public void call() {
                if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                    startActivity(MsgCenterActivity.class);
                } else {
                    startActivity(MLoginActivity.class);
                }
            }
        });
        new BindingCommand<>(new VoidAction() {
            @Override
            public void call() {
                if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                    startActivity(MyCollectionActivity.class);
                } else {
                    startActivity(MLoginActivity.class);
                }
            }
        });
        new BindingCommand<>(new VoidAction() {
            @Override
            public void call() {
                if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                    startActivity(DynamicCenterActivity.class);
                } else {
                    startActivity(MLoginActivity.class);
                }
            }
        });
        // Fans and followers open the same FanssActivity and differ only in the int type extra: 1
        // for fans, 2 for followers.
        fansCommand = new BindingCommand<>(new VoidAction() {
            @Override
            public void call() {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                startActivity(FanssActivity.class, bundle);
            }
        });
        followersCommand = new BindingCommand<>(new VoidAction() {
            @Override
            public void call() {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                startActivity(FanssActivity.class, bundle);
            }
        });
        // Opens the login screen with no flag check, even when already logged in.
        loginCommand = new BindingCommand<>(new VoidAction() {
            @Override
            public void call() {
                startActivity(MLoginActivity.class);
            }
        });
        new BindingCommand<>(new VoidAction() {
            @Override
            public void call() {
                if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                    Bundle bundle = new Bundle();
                    // AppConfig.userId is read at click time and passed as the userId extra.
                    bundle.putString("userId", AppConfig.userId);
                    startActivity(SchoolSpaceActivity2.class,bundle);
                } else {
                    startActivity(MLoginActivity.class);
                }
            }
        });
        new BindingCommand<>(new VoidAction() {
            @Override
            public void call() {
                if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userId",AppConfig.userId);
                    startActivity(MyTribeListActivity.class,bundle);
                } else {
                    startActivity(MLoginActivity.class);
                }
            }
        });
        // Passes whatever AppConfig.userId holds at click time, with no login check.
        testCommand = new BindingCommand<>(new VoidAction() {
            @Override
            public void call() {
                Bundle bundle = new Bundle();
                bundle.putString("userId",AppConfig.userId);
                startActivity(TestActivity.class,bundle);
            }
        });
    }
}
