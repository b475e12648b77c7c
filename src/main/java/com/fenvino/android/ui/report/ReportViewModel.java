/*
 * Gives the report screen a view model on the shared base. Its constructor builds a countdown of
 * 1000 * 60 = 60000 ms ticking every 1000 ms, with empty tick and finish callbacks.
 */
package com.fenvino.android.ui.report;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.annotation.NonNull;

import me.fenvino.android.base.BaseViewModel;

public class ReportViewModel extends BaseViewModel {

    public ReportViewModel(@NonNull Application application) {
        super(application);
        new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

            }
        };
    }

}
