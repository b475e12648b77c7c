/*
 * Adds nothing to BaseViewModel; the constructor only passes the Application to the parent.
 */
package com.fenvino.android.ui.tribe;

import android.app.Application;

import androidx.annotation.NonNull;

import me.fenvino.android.base.BaseViewModel;

public class TribeHomeViewModel extends BaseViewModel {

    public TribeHomeViewModel(@NonNull Application application) {
        super(application);
    }


}
