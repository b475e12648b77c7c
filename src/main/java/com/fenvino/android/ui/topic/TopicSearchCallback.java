/*
 * Applies a topic search response to the popup. onRequest sends the same search again with the
 * same load type. onSuccess clears the list for a first page, appends the page and moves pageNum
 * forward. It then adds a new-topic row for the search word when no result has exactly that name,
 * refreshes the adapter and hands the paging numbers to the footer.
 */
package com.fenvino.android.ui.topic;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.TopicEntity;

import java.util.Collection;
import java.util.List;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.StringUtils;

class TopicSearchCallback implements RequestListener {
    final TopicSearchObserver observer;
    final MbaseResponse   data;
    TopicSearchCallback(TopicSearchObserver observer,MbaseResponse data){
        this.observer  = observer;
        this.data      = data;
    }
    @Override
    public void onRequest() {
        observer.activity.getTopic(observer.loadType);
    }

    @Override
    public void onSuccess() {
        if(data.getData()!=null){
            // Only a first-page search (loadType 1) clears the list; load-more appends to it.
            if(observer.loadType==1){
                observer.activity.topics.clear();
            }
            // Moved forward before the rows are added, so the footer call below uses pageNum - 1
            // for the page that just arrived.
            observer.activity.pageNum++;
            observer.activity.topics.addAll((Collection<? extends TopicEntity>) data.getData());
            if(observer.activity.topics.size()>0){
                if(!StringUtils.isEmpty(observer.activity.searchParam)){
                    // Only the first result is compared. For example, searching "cat" with results
                    // "cats" and "cat food" puts a new "cat" row at index 0, making three rows; if
                    // the first result is "cat", no row is added.
                    if(!observer.activity.searchParam.equals(observer.activity.topics.get(0).getTopicName())){
                        TopicEntity topicEntity2 = new TopicEntity();
                        topicEntity2.setTopicName(observer.activity.searchParam);
                        topicEntity2.setNewTopic(true);
                        observer.activity.topics.add(0, topicEntity2);
                    }
                }
            }else {
                // With no results at all, the new-topic row is the only entry.
                if(!StringUtils.isEmpty(observer.activity.searchParam)){
                        TopicEntity topicEntity2 = new TopicEntity();
                        topicEntity2.setTopicName(observer.activity.searchParam);
                        topicEntity2.setNewTopic(true);
                        observer.activity.topics.add( topicEntity2);
                }
            }
            observer.activity.adapter.notifyDataSetChanged();

            if(observer.activity.topics.size()>0){
                // The footer gets the page number just loaded, the page size, the number of rows
                // the server returned (the new-topic row is not counted) and the response
                // description.
                observer.activity.adapter.addMylFooterView(observer.activity.pageNum-1,observer.activity.pageSize,((List<TopicEntity>) data.getData()).size(),data.getDesc());
            }


        }


    }
}
