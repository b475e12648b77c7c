/*
 * Runs after TokenManager.dealStatus accepts the school-year response. When the data is non-null,
 * it replaces the activity's year list with a checked "all years" entry that has an empty
 * searchTime, followed by the server's years. It then opens the year popup anchored to the view
 * that was tapped.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SchoolYearEntity;

import java.util.Collection;

import me.fenvino.android.http.MbaseResponse;

class SchoolYearCallback implements RequestListener{
    final SchoolYearObserver observer;
    final MbaseResponse      response;

    SchoolYearCallback(SchoolYearObserver observer, MbaseResponse mbaseResponse) {
        this.observer = observer;
        this.response = mbaseResponse;
    }
    @Override
    public void onRequest() {

    }

    @Override
    public void onSuccess() {
        if (null != response.getData()) {
            observer.activity.schoolYearEntities.clear();
            SchoolYearEntity item0 = new SchoolYearEntity();
            item0.setGrade("全部年份");
            item0.setChecked(true);
            item0.setSearchTime("");
            observer.activity.schoolYearEntities.add(item0);
            observer.activity.schoolYearEntities.addAll((Collection<? extends SchoolYearEntity>) response.getData());
            observer.activity.showSchoolYearPop(observer.view);
        }
    }
}
