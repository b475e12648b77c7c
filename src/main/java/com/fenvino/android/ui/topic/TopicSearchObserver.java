/*
 * Receives each topic search page on the main thread and passes it through TokenManager.dealStatus
 * with a TopicSearchCallback that holds the load type. On complete it works out whether another
 * page may exist and switches load-more to match. On error it only ends the load and hides the
 * state layout, leaving load-more as it was.
 */
package com.fenvino.android.ui.topic;

import androidx.annotation.NonNull;

import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class TopicSearchObserver extends MylObserver<List<TopicEntity>,MRequest>{
    final TopicSearchActivity activity;
    final int loadType;
    TopicSearchObserver(TopicSearchActivity activity,int loadType){
        this.activity = activity;
        this.loadType= loadType;
    }

    @Override
       public void onError (Throwable e){
        super.onError(e);
        activity.refreshLayout.finishLoadMore();
        activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
    }
    @Override
    public void onComplete() {
        super.onComplete();

        // For example, after a first page pageNum is 2 and the threshold is 20: with 20 rows
        // load-more stays on, and with 12 it turns off. A new-topic row adds one to the count.
        if(activity.topics.size()<(activity.pageNum-1)*activity.pageSize){
            activity.refreshLayout.setEnableLoadMore(false);
        }else {
            activity.refreshLayout.setEnableLoadMore(true);
        }
        activity.refreshLayout.finishLoadMore();
        activity.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);

    }
    @Override
    public void onSubscribe(@NonNull Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public void onNext(@NonNull MbaseResponse<List<TopicEntity>> data) {

        super.onNext(data);
        // The callback keeps this observer so it can read the popup and the load type.
        TokenManager.INSTANCE.dealStatus(data, activity.getContext(), true, 100, new TopicSearchCallback(this,data));


    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_service_topic_searchTopicNameList");
    }
}
