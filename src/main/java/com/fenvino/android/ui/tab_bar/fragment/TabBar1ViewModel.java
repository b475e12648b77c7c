/*
 * Holds the data-binding state for the first tab: an observable text field that notifies bound
 * views when it is set, and a click listener that opens SettingActivity through the base view
 * model's startActivity.
 */
package com.fenvino.android.ui.tab_bar.fragment;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.fenvino.android.ui.setting.SettingActivity;

import me.fenvino.android.base.BaseViewModel;

public class TabBar1ViewModel extends BaseViewModel {
    public ObservableField<String> content = new ObservableField<>("初始数据的初始数据");

    // 声明一个普通的UI事件
    public View.OnClickListener settingClickListener = view -> startActivity(SettingActivity.class);

    public TabBar1ViewModel(@NonNull Application application) {
        super(application);
    }
}
