/*
 * Carries the settings and results of one request between steps: the Context and Fragment it runs
 * for, a RequestListener, the token obtained, a result code and several flags. It holds no logic
 * of its own, so the order of setting and reading these values is up to its users.
 */
package com.fenvino.android.entity;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.fenvino.android.callback.RequestListener;

public class TokenTakeEntity {
    private Context context;
    private Fragment fragment;
    private RequestListener callback;   //请求完成后的页面处理回调
    private boolean needback;           //是否需要提供请求完成后的回调
    private int resultcode;             //请求完成回调暴露出去的resultcode
    private String token;               //请求时获取到的token
    private boolean needLogin;          //请求是否需要登陆
    /**
     * stateAllSucccess and needback start false and resultcode starts at 0, so a fresh object
     * reports neither success nor a callback request until they are set.
     */
    private boolean stateAllSucccess;

    {
        // This instance initializer runs for every constructor before its body, so each new
        // instance requires login by default; a request that must skip login has to call
        // setNeedLogin(false) afterwards.
        needLogin = true;
    }

    public RequestListener getCallback() {
        return callback;
    }

    public Context getContext() {
        return context;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getResultcode() {
        return resultcode;
    }

    public String getToken() {
        return token;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isNeedback() {
        return needback;
    }

    public boolean isStateAllSucccess() {
        return stateAllSucccess;
    }


    public void setCallback(RequestListener callback) {
        this.callback = callback;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setNeedback(boolean needback) {
        this.needback = needback;
    }

    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }

    public void setStateAllSucccess(boolean stateAllSucccess) {
        this.stateAllSucccess = stateAllSucccess;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
