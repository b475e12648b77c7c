/*
 * The view model for the about screen. It exposes binding commands: one closes the page, and two
 * open WebViewActivity with a fixed title and an agreement URL built from a system property.
 */
package com.fenvino.android.ui.setting;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fenvino.android.ui.main.WebViewActivity;

import me.fenvino.android.binding.command.BindingCommand;
import me.fenvino.android.binding.command.VoidAction;
import me.fenvino.android.base.BaseViewModel;

public class AboutModel extends BaseViewModel {

    //关闭页面
    public BindingCommand finishCommand = new BindingCommand(new VoidAction() {
        @Override
        public void call() {
            finish();
        }
    });


    /**
     * The URL is the gateway.h5.url system property, or a default when it is unset, followed by
     * the service agreement path.
     */
    BindingCommand xyBt = new BindingCommand(new VoidAction() {
        @Override
        public void call() {
            Bundle bundle1 = new Bundle();
            bundle1.putString("url", System.getProperty("gateway.h5.url", "http://www.appsite.example/") + "m/agreement/service");
            bundle1.putString("title", "用户协议");
            startActivity(WebViewActivity.class, bundle1);
        }
    });

    /**
     * Same base as xyBt, followed by the privacy path.
     */
    BindingCommand ysBt = new BindingCommand(new VoidAction() {
        @Override
        public void call() {
            Bundle bundle1 = new Bundle();
            bundle1.putString("url", System.getProperty("gateway.h5.url", "http://www.appsite.example/") + "m/agreement/privacy");
            bundle1.putString("title", "隐私政策");
            startActivity(WebViewActivity.class, bundle1);
        }
    });


    public AboutModel(@NonNull Application application) {
        super(application);
    }
}
