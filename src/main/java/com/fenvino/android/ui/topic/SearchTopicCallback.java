/*
 * Applies one page of topic search results to the popup after the server status has been handled.
 * onRequest re-issues the query for the same page. onSuccess merges the rows into the popup's
 * shared topic list, advances its page counter and refreshes the adapter. It then switches the
 * state layout between the list and an empty view.
 */
package com.fenvino.android.ui.topic;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.TopicSearchEntity;
import com.fenvino.app.amine.R;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.StringUtils;
import com.fenvino.android.ui.weight.MylStateLayout;

/**
 * 搜索话题的回调类
 ***/
class SearchTopicCallback implements RequestListener {
    /**
     * 搜索话题的类
     **/
    final SearchTopicObserver observer;
    /**
     * 返回的data
     **/
    final MbaseResponse response;

    /**
     * 搜索话题的回调类的构造方法
     *
     * @param observer 搜索话题的类
     * @param response 返回的data
     */
    SearchTopicCallback(SearchTopicObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Repeats the request with the page type the observer was created with, so a first load
        // stays a first load and a load-more stays a load-more.
        this.observer.pop.getTopic(this.observer.page);
    }

    @Override
    public void onSuccess() {
        // A null payload leaves the list, the page counter and the views untouched.
        if (this.response.getData() != null) {
            //返回的data不为空
            if (this.observer.page == 1) {
                //第一页时清空列表
                this.observer.pop.topics.clear();
            }
            //pageIndex+=1
            this.observer.pop.pageIndex = this.observer.pop.pageIndex + 1;
            if (((TopicSearchEntity) response.getData()).getRows() != null) {
                //如果row不为空
                this.observer.pop.topics.addAll(((TopicSearchEntity) response.getData()).getRows());
            }
            if (this.observer.pop.topics.size() > 0 && !StringUtils.isEmpty(this.observer.pop.searchKeyword)) {
                //话题列表大于0且搜索的内容不为空
                this.observer.pop.searchKeyword.equals(this.observer.pop.topics.get(0).getTopicName());
            }
            this.observer.pop.adapter.notifyDataSetChanged();
            if (this.observer.pop.topics.size() > 0) {
                //话题列表大于0
                this.observer.pop.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                // Counts only the rows in this response, or 0 when there are none. Because
                // pageIndex has already been advanced, pageIndex - 1 is the page just loaded. For
                // example, the first search moves pageIndex from 1 to 2 and passes page 1,
                // pageSize 20 and the row count to the footer.
                int rowCount = ((TopicSearchEntity) response.getData()).getRows() == null
                        ? 0 : ((TopicSearchEntity) response.getData()).getRows().size();
                this.observer.pop.adapter.addMylFooterView(this.observer.pop.pageIndex - 1, this.observer.pop.pageSize, rowCount, response.getDesc());
            } else {
                //话题列表=0
                this.observer.pop.stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
                this.observer.pop.stateLayout.setErrorImag(R.drawable.no_data_space, "抱歉，该用户还没有参与过话题");
            }
        }
    }

}
