/*
 * Applies a search reply to TopicSearchActivity: on success it fills or extends the topic list,
 * and when dealStatus asks for a repeat it runs the search again with the same load type.
 */
package com.fenvino.android.videov.topic;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.TopicEntity;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.StringUtils;

class SearchResultCallback2 implements RequestListener {

    final SearchObserver2 observer;
    final MbaseResponse response;

    SearchResultCallback2(SearchObserver2 observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.activity.getTopic(observer.loadType);
    }

    @Override
    public void onSuccess() {
        if (response.getData() != null) {
            // Load type 1 clears the list, so the reply replaces it; any other type appends the
            // reply as the next page.
            if (observer.loadType == 1) {
                observer.activity.topics.clear();
            }
            // pageNum only advances when the reply carries data, and SearchObserver2.onComplete
            // reads it afterwards.
            observer.activity.pageNum++;
            observer.activity.topics.addAll((List<TopicEntity>) response.getData());
            // offer the keyword as a new topic unless it already heads the list
            if (observer.activity.topics.size() > 0) {
                if (!StringUtils.isEmpty(observer.activity.keyword) && !observer.activity.keyword.equals(observer.activity.topics.get(0).getTopicName())) {
                    TopicEntity topic = new TopicEntity();
                    topic.setTopicName(observer.activity.keyword);
                    topic.setNewTopic(true);
                    observer.activity.topics.add(0, topic);
                }
            } else {
                // An empty result with a keyword leaves a single new-topic row for the keyword.
                if (!StringUtils.isEmpty(observer.activity.keyword)) {
                    TopicEntity topic = new TopicEntity();
                    topic.setTopicName(observer.activity.keyword);
                    topic.setNewTopic(true);
                    observer.activity.topics.add(topic);
                }
            }
            observer.activity.adapter.notifyDataSetChanged();
            if (observer.activity.topics.size() > 0) {
                // The footer gets the page just loaded (pageNum - 1) and the reply's own count, so
                // a keyword row added above is not counted.
                observer.activity.adapter.addMylFooterView(observer.activity.pageNum - 1, observer.activity.pageSize, ((List<TopicEntity>) response.getData()).size(), response.getDesc());
            }
        }
    }
}
