/*
 * Callback given to TokenManager.dealStatus for the year list; onRequest repeats getSchoolYearData
 * for the same anchor view.
 */
package com.fenvino.android.ui.tribe;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SchoolYearEntity;

import java.util.ArrayList;

import me.fenvino.android.http.MbaseResponse;

class SchoolYearCallback implements RequestListener {
    final SchoolYearObserver observer;
    final MbaseResponse response;

    SchoolYearCallback(SchoolYearObserver observer, MbaseResponse arrayListMbaseResponse) {
        this.observer = observer;
        this.response = arrayListMbaseResponse;
    }

    @Override
    public void onRequest() {
        observer.activity.getSchoolYearData(observer.view);
    }

    @Override
    public void onSuccess() {
        // With no data nothing changes and no popup opens; otherwise the cached years are
        // replaced, the one matching searchYear is checked, and the popup opens under the view.
        if (response.getData() != null) {
            observer.activity.schoolYears.clear();
            observer.activity.schoolYears.addAll((ArrayList<SchoolYearEntity>) response.getData());
            observer.activity.dealYearData();
            observer.activity.showSchoolYearPop(observer.view);
        }
    }
}
