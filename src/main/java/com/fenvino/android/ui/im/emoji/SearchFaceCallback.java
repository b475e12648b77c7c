/*
 * Applies a search response to FaceSearchPop: it stores the returned paging cursor, replaces or
 * extends emojiList according to the load type, advances pageIndex and sets the adapter footer,
 * while onRequest repeats the same getFace call.
 */
package com.fenvino.android.ui.im.emoji;

import android.view.View;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.FaceEntity;

import me.fenvino.android.http.MbaseResponse;

class SearchFaceCallback implements RequestListener {

    final SearchFaceObserver observer;
    final MbaseResponse response;

    SearchFaceCallback(SearchFaceObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.pop.getFace(observer.loadType);
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            observer.pop.pagingParam = ((FaceEntity) response.getData()).getPagingParam();
            // a fresh search replaces the results and hides the history list
            if (observer.loadType == 1) {
                observer.pop.emojiList.clear();
                observer.pop.refreshLayout.setVisibility(View.VISIBLE);
                observer.pop.historyRecyclerView.setVisibility(View.INVISIBLE);
            }
            // pageIndex now runs one past the page just added; on a first search it goes from 1 to
            // 2, and the footer below is told page 1 along with how many rows came back.
            observer.pop.pageIndex += 1;
            observer.pop.emojiList.addAll(((FaceEntity) response.getData()).getRows());
            observer.pop.memeAdapter.notifyDataSetChanged();
            if (observer.pop.emojiList.size() >= 0) {
                observer.pop.memeAdapter.addMylFooterView(observer.pop.pageIndex - 1, observer.pop.pageSize, ((FaceEntity) response.getData()).getRows().size(), response.getDesc());
            }
        }
    }
}
