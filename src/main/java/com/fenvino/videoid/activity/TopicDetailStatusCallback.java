/*
 * Turns the outcome of a topic-detail status check into changes on the activity. A retry calls
 * getTopic again with the owner's loadType. On success, loadType 1 replaces the header and list,
 * and loadType 2 appends the new items. In both cases pageNum is advanced, the player's video list
 * is kept in step, and the empty view and list footer are updated.
 */
package com.fenvino.videoid.activity;

import android.view.View;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.TopicDetailEntity;

import me.fenvino.android.http.MbaseResponse;

class TopicDetailStatusCallback implements RequestListener {
    final TopicDetailObserver owner;
    final MbaseResponse response;

    TopicDetailStatusCallback(TopicDetailObserver owner, MbaseResponse response) {
        this.owner = owner;
        this.response = response;

    }

    @Override
    public void onRequest() {
        // The retry reuses the activity's shared requestParams as they stand, so a load-more keeps
        // its cursor.
        owner.activity.getTopic(owner.loadType);
    }

    @Override
    public void onSuccess() {

        int size = 0;
        if (response.getData() != null) {
            if (owner.loadType == 1) {
                // Only a page-1 load refreshes the header, title and sort tabs.
                owner.activity.dealData((TopicDetailEntity) response.getData());
                if (((TopicDetailEntity) response.getData()).getDynamicList() != null) {
                    owner.activity.detailAdapter.setList(((TopicDetailEntity) response.getData()).getDynamicList());
                    size = ((TopicDetailEntity) response.getData()).getDynamicList().size();
                }
            } else if (owner.loadType == 2) {
                if (((TopicDetailEntity) response.getData()).getDynamicList() != null) {
                    owner.activity.detailAdapter.addData(((TopicDetailEntity) response.getData()).getDynamicList());
                    size = ((TopicDetailEntity) response.getData()).getDynamicList().size();
                }

            }
            // pageNum advances whenever data is present, even if its dynamic list is null.
            owner.activity.pageNum++;
            // Called for both load types with the same list, so videoList stays in the same order
            // as the adapter's items.
            owner.activity.addData2Videos(((TopicDetailEntity) response.getData()).getDynamicList(), owner.loadType);
        }
        // The empty view depends on the adapter's total, not on this page, so an empty load-more
        // does not show it.
        if (owner.activity.detailAdapter.getData().size() == 0)
            owner.activity.noDataLayout.setVisibility(View.VISIBLE);
        else
            owner.activity.noDataLayout.setVisibility(View.GONE);
        // Passes the number of the page just loaded (pageNum was already raised), the page size,
        // the count received and the response's desc.
        owner.activity.detailAdapter.addMylFooterView(owner.activity.pageNum - 1, owner.activity.pageSize, size, response.getDesc());
    }
}
