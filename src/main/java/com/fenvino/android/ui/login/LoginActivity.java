/*
 * Login screen whose state lives in LoginViewModel; the activity only reacts to the two events the
 * model publishes through uc.
 */
package com.fenvino.android.ui.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.fenvino.android.app.AppViewModelFactory;
import com.fenvino.android.databinding.ActivityLoginBinding;
import com.fenvino.app.amine.R;

import me.fenvino.android.base.BaseActivity;

public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public LoginViewModel initViewModel() {
        //使用自定义的ViewModeFactory来创建LoginViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        // The factory lets ViewModelProviders build LoginViewModel, and the provider returns the
        // same instance for as long as this activity's scope lives.
        return ViewModelProviders.of(this, factory).get(LoginViewModel.class);
    }

    @Override
    public void initViewObservable() {
        //监听ViewModel内部的uc字段
        viewModel.uc.passwordShowSwitch.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                //密码开关状态
                if (viewModel.uc.passwordShowSwitch.getValue()){
                    binding.togglePasswordView.setImageResource(R.mipmap.show_psw);
                    binding.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    binding.togglePasswordView.setImageResource(R.mipmap.show_psw_press);
                    binding.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        viewModel.uc.highlightLoginEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Any emission, whatever its payload, turns the login button red, and nothing here
                // resets it.
                binding.loginButton.setBackgroundColor(Color.RED);
            }
        });
    }
}
