/*
 * View model for the collection screen; it only hands the Application to BaseViewModel and adds
 * nothing.
 */
package com.fenvino.android.ui.main.me;

import android.app.Application;

import androidx.annotation.NonNull;

import me.fenvino.android.base.BaseViewModel;

public class MyCollectionViewModel extends BaseViewModel {

    public MyCollectionViewModel(@NonNull Application application) {
        super(application);

    }

}
