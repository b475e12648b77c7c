package com.fenvino.android.ui.login;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import me.fenvino.android.base.BaseViewModel;
import me.fenvino.android.binding.command.BindingCommand;
import me.fenvino.android.binding.command.ValueAction;
import me.fenvino.android.binding.command.VoidAction;
import me.fenvino.android.bus.event.SingleLiveEvent;
import me.fenvino.android.utils.ToastUtils;

/**
 * Account/password form of LoginActivity. The layout binds the two fields both ways and the four
 * commands; the activity observes uc to switch the password's visibility and to mark the button.
 */
public class LoginViewModel extends BaseViewModel {
    //用户名的绑定
    public ObservableField<String> userName = new ObservableField<>("");
    //密码的绑定
    public ObservableField<String> password = new ObservableField<>("");
    //用户名清除按钮的显示隐藏绑定
    public ObservableInt clearBtnVisibility = new ObservableInt(View.INVISIBLE);
    //封装一个界面发生改变的观察者
    public UIChangeObservable uc = new UIChangeObservable();

    public class UIChangeObservable {
        //密码开关观察者
        public SingleLiveEvent<Boolean> passwordShowSwitch = new SingleLiveEvent<>();
        //登录按钮提示观察者
        public SingleLiveEvent highlightLoginEvent = new SingleLiveEvent<>();
    }

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    //清除用户名的点击事件, 逻辑从View层转换到ViewModel层
    public BindingCommand clearCommand = new BindingCommand(new VoidAction() {
        @Override
        public void call() {
            userName.set("");
        }
    });

    //密码显示开关  (你可以尝试着狂按这个按钮,会发现它有防多次点击的功能)
    public BindingCommand togglePasswordCommand = new BindingCommand(new VoidAction() {
        @Override
        public void call() {
            //让观察者的数据改变,逻辑从ViewModel层转到View层，在View层的监听则会被调用
            uc.passwordShowSwitch.setValue(uc.passwordShowSwitch.getValue() == null || !uc.passwordShowSwitch.getValue());
        }
    });

    //用户名输入框焦点改变的回调事件
    public BindingCommand<Boolean> userNameFocusCommand = new BindingCommand<>(new ValueAction<Boolean>() {
        @Override
        public void call(Boolean hasFocus) {
            if (hasFocus) {
                clearBtnVisibility.set(View.VISIBLE);
            } else {
                clearBtnVisibility.set(View.INVISIBLE);
            }
        }
    });

    //登录按钮的点击事件
    public BindingCommand loginCommand = new BindingCommand(new VoidAction() {
        @Override
        public void call() {
            login();
        }
    });

    /**
     * An empty field is reported and marks the button; a filled form goes on to the phone login
     * screen, which signs in against the gateway.
     */
    private void login() {
        if (TextUtils.isEmpty(userName.get())) {
            ToastUtils.showShort("请输入账号！");
            uc.highlightLoginEvent.call();
            return;
        }
        if (TextUtils.isEmpty(password.get())) {
            ToastUtils.showShort("请输入密码！");
            uc.highlightLoginEvent.call();
            return;
        }
        startActivity(MLoginActivity.class);
        finish();
    }
}
