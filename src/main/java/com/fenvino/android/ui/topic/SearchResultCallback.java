/*
 * Callback handed to TokenManager.dealStatus for one search response. onRequest resends the search
 * with the same pageType and the popup's current pageNum and keyword. onSuccess applies the
 * response to the popup's list, page counter, placeholders and footer.
 */
package com.fenvino.android.ui.topic;

import android.view.View;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.UserEntity;

import java.util.List;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.StringUtils;

class SearchResultCallback implements RequestListener {
    SearchObserver observer;
    MbaseResponse response;
    SearchResultCallback(SearchObserver observer,MbaseResponse response){
        this.observer = observer;
        this.response = response;
    }
    @Override
    public void onRequest() {
        observer.pop.SearchAtPerson(observer.pageType);
    }

    @Override
    public void onSuccess() {
        // A blank keyword, such as the single space set by clearing, discards the response and
        // leaves the list, pageNum and the visibility of the results area unchanged.
        if (StringUtils.isTrimEmpty(observer.pop.searchKeyword)) {
            return;
        }
        observer.pop.searchLayout.setVisibility(View.VISIBLE);

        if (response.getData() != null) {
            // A fresh search replaces the list and a load-more appends to it. pageNum advances
            // even when the returned page is empty; for example, a fresh search sent with pageNum
            // 1 leaves it at 2.
            if (observer.pageType == 1) {
                observer.pop.searchUsers.clear();
            }
            observer.pop.pageNum++;
            if (!StringUtils.isTrimEmpty(observer.pop.searchKeyword)) {
                observer.pop.searchUsers.addAll((List<UserEntity>) response.getData());
            }
            observer.pop.searchAdapter.notifyDataSetChanged();
            if (observer.pop.searchUsers.size() > 0) {
                observer.pop.noResultLayout.setVisibility(View.GONE);
            } else {
                observer.pop.noResultLayout.setVisibility(View.VISIBLE);
            }
            // Passes the page that was just loaded (pageNum - 1), the page size, the number of
            // users in this response and the response description.
            observer.pop.searchAdapter.addMylFooterView(observer.pop.pageNum - 1, observer.pop.pageSize, ((List<UserEntity>) response.getData()).size(), response.getDesc());
        }
    }
}
