/*
 * Applies one page of the composition list to MusicListFragment's shared state. On success it
 * clears the rows for a fresh load, advances pageNum, appends the rows, marks the playing row and
 * refreshes the adapter and footer. onRequest sends the same list request again with the original
 * load type.
 */
package com.fenvino.android.ui.yc;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.YCMusicData;

import me.fenvino.android.http.MbaseResponse;

class CompositionListCallback implements RequestListener {
    final CompositionListObserver observer;
    final MbaseResponse response;

    CompositionListCallback(CompositionListObserver observer, MbaseResponse response) {
        this.observer = observer;
        this.response = response;
    }

    @Override
    public void onRequest() {
        observer.fragment.getMusicList(observer.loadType);
    }

    @Override
    public void onSuccess() {
        // Returns before pageNum changes when the payload or its rows are missing, so paging does
        // not advance on an empty response.
        if (response.getData() == null || ((YCMusicData) response.getData()).getRows() == null) {
            return;
        }
        if (observer.loadType == 1) {
            observer.fragment.musicList.clear();
        }
        observer.fragment.pageNum++;

        observer.fragment.musicList.addAll(((YCMusicData) response.getData()).getRows());
        if (observer.fragment.playingIndex >= 0 && observer.fragment.playingIndex < observer.fragment.musicList.size()) {
            observer.fragment.musicList.get(observer.fragment.playingIndex).setPlay(true);
        }
        observer.fragment.adapter.notifyDataSetChanged();

        // pageNum was incremented above, so pageNum - 1 is the page just applied; e.g. the first
        // page arrives with pageNum 1, which becomes 2, and the footer gets page 1 with that
        // page's row count.
        observer.fragment.adapter.addMylFooterView(observer.fragment.pageNum - 1, observer.fragment.pageSize, ((YCMusicData) response.getData()).getRows().size(), response.getDesc());
    }
}
