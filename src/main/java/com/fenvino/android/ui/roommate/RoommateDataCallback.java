/*
 * Applies one roommate-list response to MyRoommateActivity through the observer that received it.
 * onRequest repeats the request with the same type. onSuccess replaces or appends rows, advances
 * the cursor and page counter, and picks the empty, content or footer state.
 */
package com.fenvino.android.ui.roommate;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.RoomMateEntity;

import me.fenvino.android.http.MbaseResponse;
import com.fenvino.android.ui.weight.MylStateLayout;

class RoommateDataCallback implements RequestListener {
    final RoommateObserver observer;
    final MbaseResponse response;

    RoommateDataCallback(RoommateObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Re-issues the request with the original type. getData reads the keyword and cursor from
        // the activity at that moment.
        this.observer.activity.getData(this.observer.type);
    }

    @Override
    public void onSuccess() {
        // With data, type 1 clears the list first and then the rows are appended. Example: a
        // refresh returning 15 rows with pageSize 15 moves pageNum from 1 to 2 and sets diff to
        // 15, so the footer is built from page 1, size 15 and 15 new rows.
        if (this.response.getData() != null) {
            this.observer.activity.pagingParam = ((RoomMateEntity) this.response.getData()).getPagingParam();
            if (this.observer.type == 1) {
                this.observer.activity.userList.clear();
            }

            this.observer.activity.pageNum++;
            int diff = 0;
            if (((RoomMateEntity) this.response.getData()).getRows() != null) {
                this.observer.activity.userList.addAll(((RoomMateEntity) this.response.getData()).getRows());
                diff = ((RoomMateEntity) this.response.getData()).getRows().size();
            }

            this.observer.activity.adapter.notifyDataSetChanged();
            // An empty result shows the server's desc as the no-data text; otherwise the state
            // layout is hidden and the footer is updated.
            if (this.observer.activity.userList.size() == 0) {
                this.observer.activity.stateLayout.setStateContent(this.response.getDesc());
                this.observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
            } else {
                this.observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                this.observer.activity.adapter.addMylFooterView(this.observer.activity.pageNum - 1, this.observer.activity.pageSize, diff, this.response.getDesc());
            }
        } else if (this.observer.activity.userList.size() == 0) {
            this.observer.activity.stateLayout.setStateContent(this.response.getDesc());
            this.observer.activity.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        }

    }
}
