/*
 * Applies one page of search results to MusicListFragment. It works like the list callback, but it
 * does not mark a playing row. onRequest runs the search again with the original load type.
 */
package com.fenvino.android.ui.yc;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.YCMusicData;

import me.fenvino.android.http.MbaseResponse;

class SearchListCallback implements RequestListener {
    final SearchListObserver observer;
    final MbaseResponse response;

    SearchListCallback(SearchListObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.searchMusicList(observer.loadType);
    }

    @Override
    public void onSuccess() {
        if (response.getData() == null || ((YCMusicData) response.getData()).getRows() == null) {
            return;
        }
        // loadType 1, for the first page or a refresh, replaces the rows; 2 appends to them.
        if (observer.loadType == 1) {
            observer.fragment.musicList.clear();
        }
        observer.fragment.pageNum++;

        observer.fragment.musicList.addAll(((YCMusicData) response.getData()).getRows());
        observer.fragment.adapter.notifyDataSetChanged();

        // pageNum was advanced above, so pageNum - 1 is the page just applied.
        observer.fragment.adapter.addMylFooterView(observer.fragment.pageNum - 1, observer.fragment.pageSize, ((YCMusicData) response.getData()).getRows().size(), response.getDesc());
    }
}
