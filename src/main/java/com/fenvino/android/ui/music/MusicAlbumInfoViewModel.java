/*
 * Gives the album-detail screen a view model that adds nothing to the base view model.
 */
package com.fenvino.android.ui.music;

import android.app.Application;

import androidx.annotation.NonNull;

import me.fenvino.android.base.BaseViewModel;

/**
 * 专辑详情
 */
public class MusicAlbumInfoViewModel extends BaseViewModel {
    public MusicAlbumInfoViewModel(@NonNull Application application) {
        super(application);
    }
}
