/*
 * Receives the topic search response for one request and hands it to the token status handler
 * together with a SearchTopicCallback that fills the list. Afterwards it settles the popup's
 * load-more footer. The page type passed in is kept so the callback can clear the list on a first
 * load and repeat the same request.
 */
package com.fenvino.android.ui.topic;

import com.fenvino.android.entity.TopicSearchEntity;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import com.fenvino.android.ui.weight.MylStateLayout;

class SearchTopicObserver extends MylObserver<TopicSearchEntity, MRequest> {
    /**
     * 用户话题搜索
     **/
    final UserTopicSearchPop pop;
    /**
     * 请求类型 1首次加载或搜索 2加载更多
     **/
    final int page;

    /**
     * 搜索话题类的构造方法
     *
     * @param pop  用户话题搜索
     * @param page 请求类型 1首次加载或搜索 2加载更多
     */
    SearchTopicObserver(UserTopicSearchPop pop, int page) {
        super();
        this.pop = pop;
        this.page = page;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Equals (pageIndex - 1) * pageSize, the rows expected from all pages loaded so far. With
        // pageIndex 2 and pageSize 20 it is 20, so 15 loaded topics turn load-more off while 20
        // keep it on.
        int maxItem = pop.pageIndex * pop.pageSize - pop.pageSize;
        if (this.pop.topics.size() < maxItem) {
            //已加载的话题数少于已请求页的总量，说明没有更多数据
            this.pop.refreshLayout.setEnableLoadMore(false);
        } else {
            this.pop.refreshLayout.setEnableLoadMore(true);
        }
        this.pop.refreshLayout.finishLoadMore();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Stops the load-more spinner and hides the state layout so a failed request does not
        // leave a loading view shown.
        this.pop.refreshLayout.finishLoadMore();
        this.pop.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
    }

    @Override
    public void onSubscribe(Disposable d) {

        super.onSubscribe(d);
    }

    @Override
    public void onNext(MbaseResponse<TopicSearchEntity> response) {
        super.onNext(response);
        TokenManager.INSTANCE.dealStatus(response, this.pop.getContext(), true, 100, new SearchTopicCallback(this, response));
    }

    @Override
    public MRequest onType() {
        return new MRequest("fenvino_channel_topic_joinTopicNameList");
    }
}
