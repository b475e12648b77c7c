/*
 * Adds nothing to BaseViewModel; it only passes the application to it for the membership screen.
 */
package com.fenvino.android.ui.main.me;

import android.app.Application;

import androidx.annotation.NonNull;

import me.fenvino.android.base.BaseViewModel;

/**
 * @类包名: com.fenvino.android.ui.main.me
 * @用途: 会员信息
 */
public class VipCenterViewModel extends BaseViewModel {
    public VipCenterViewModel(@NonNull Application application) {
        super(application);
    }
}
