/*
 * Applies one search response to the AtPersonPop reached through its SearchObserver. onSuccess
 * shows the result panel, either replaces or appends searchResults, advances pageNum and switches
 * the no-result view on or off. onRequest repeats the search instead.
 */
package com.fenvino.android.videov.topic;

import android.view.View;

import com.fenvino.android.callback.RequestListener;

import java.util.Collection;
import java.util.List;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.StringUtils;

class SearchResultCallback implements RequestListener {
    final SearchObserver observer;
    final MbaseResponse response;

    SearchResultCallback(SearchObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // The repeat reads the popup's current pageNum and keyword, not the ones from the original
        // request.
        observer.pop.SearchAtPerson(observer.page);
    }

    @Override
    public void onSuccess() {
        // A blank keyword, such as the single space set by clear(), means the search was cleared,
        // so the response is dropped.
        if (StringUtils.isTrimEmpty(observer.pop.searchKeyword)) {
            return;
        }
        observer.pop.searchResultLayout.setVisibility(View.VISIBLE);
        if (response.getData() != null) {
            if (observer.page == 1) {
                observer.pop.searchResults.clear();
            }
            observer.pop.pageNum += 1;
            if (!StringUtils.isTrimEmpty(observer.pop.searchKeyword)) {
                observer.pop.searchResults.addAll((Collection) response.getData());
            }
            observer.pop.searchAdapter.notifyDataSetChanged();

            if (observer.pop.searchResults.size() > 0) {
                observer.pop.noResultLayout.setVisibility(View.GONE);
            } else {
                observer.pop.noResultLayout.setVisibility(View.VISIBLE);
            }
            // Passes the page just loaded (pageNum minus one after the increment), the page size,
            // the count this response returned and its description; pageNum has advanced even when
            // that count is zero.
            observer.pop.searchAdapter.addMylFooterView(observer.pop.pageNum - 1, observer.pop.pageSize, ((List) response.getData()).size(), response.getDesc());
        }
    }
}
