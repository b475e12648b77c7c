/*
 * Empty view model for the chart screen that only passes the Application to BaseViewModel.
 */
package com.fenvino.android.ui.music;

import android.app.Application;

import androidx.annotation.NonNull;

import me.fenvino.android.base.BaseViewModel;

public class MusicRankViewModel extends BaseViewModel {
    public MusicRankViewModel(@NonNull Application application) {
        super(application);
    }
}
