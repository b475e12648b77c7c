/*
 * Completion callback for one school-year response, holding the SchoolYearObserver2 that gives
 * access to the activity and the anchor view. onRequest repeats the year query, and onSuccess
 * rebuilds the activity's year list.
 */
package com.fenvino.android.ui.main.space;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SchoolYearEntity;

import java.util.Collection;

import me.fenvino.android.http.MbaseResponse;

final class SchoolYearResultCallback implements RequestListener {
    final SchoolYearObserver2 observer;
    final MbaseResponse response;

    SchoolYearResultCallback(SchoolYearObserver2 observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.getSchoolData(observer.view);
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            // Only runs when data is present. The list is replaced by a checked all-years entry
            // with an empty search time, which clears the filter, followed by the returned years.
            // The popup then opens at the same view.
            observer.activity.schoolYearEntities.clear();
            SchoolYearEntity schoolYearEntity = new SchoolYearEntity();
            schoolYearEntity.setGrade("全部年份");
            schoolYearEntity.setChecked(true);
            schoolYearEntity.setSearchTime("");
            observer.activity.schoolYearEntities.add(schoolYearEntity);
            observer.activity.schoolYearEntities.addAll((Collection) response.getData());
            observer.activity.showSchoolYearPop(observer.view);
        }
    }
}
