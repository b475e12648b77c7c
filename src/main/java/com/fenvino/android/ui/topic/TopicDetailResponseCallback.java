/*
 * Applies a topic-detail reply to the activity once the token check accepts it, or re-sends the
 * request when asked to. Page type 1 redraws the header and replaces the post list, and type 2
 * appends to it. The no-data/data layouts and the list footer are then updated from the adapter's
 * total.
 */
package com.fenvino.android.ui.topic;

import android.view.View;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.TopicDetailEntity;

import me.fenvino.android.http.MbaseResponse;

class TopicDetailResponseCallback implements RequestListener {
    final TopicDetailObserver observer;
    final MbaseResponse response;

    TopicDetailResponseCallback(TopicDetailObserver observer,MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Re-sends with the same page type; the shared requestParams still hold the same cursor
        // and sort.
        observer.activity.getTopic(observer.pageType);
    }

    @Override
    public void onSuccess() {
        // Holds the size of this batch only, and stays 0 when the reply carries no list.
        int listeSize = 0;
        if (null != response.getData()) {
            if (observer.pageType == 1) {
                observer.activity.dealData((TopicDetailEntity) response.getData());
                if (null != ((TopicDetailEntity) response.getData()).getDynamicList()) {
                    observer.activity.adapter.setList(((TopicDetailEntity) response.getData()).getDynamicList());
                    listeSize = ((TopicDetailEntity) response.getData()).getDynamicList().size();
                }
            } else if (observer.pageType == 2) {
                if (null != ((TopicDetailEntity) response.getData()).getDynamicList()) {
                    observer.activity.adapter.addData(((TopicDetailEntity) response.getData()).getDynamicList());
                    listeSize = ((TopicDetailEntity) response.getData()).getDynamicList().size();
                }
            }
            // The page counter advances whenever the reply has data, even if its post list is
            // null.
            observer.activity.pageNum++;
        }

        // Visibility depends on the adapter's total, so an empty append keeps the data layout
        // shown.
        if (observer.activity.adapter.getData().size() == 0) {
            observer.activity.noDataLayout.setVisibility(View.VISIBLE);
            observer.activity.dataLayout.setVisibility(View.GONE);
        } else {
            observer.activity.dataLayout.setVisibility(View.VISIBLE);
            observer.activity.noDataLayout.setVisibility(View.GONE);
        }
        // pageNum - 1 is the number of pages loaded; for example, after the first reply it passes
        // 1 with the page size, the batch size and the response description.
        observer.activity.adapter.addMylFooterView(observer.activity.pageNum - 1, observer.activity.pageSize, listeSize, response.getDesc());

    }
}
