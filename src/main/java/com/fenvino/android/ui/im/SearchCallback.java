package com.fenvino.android.ui.im;

import com.fenvino.android.callback.RequestListener;

class SearchCallback implements RequestListener {
    final SearchObserver observer;

    SearchCallback(SearchObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onRequest() {
        // Repeats the plain list request, not the search, with the same mode.
        observer.activity.getMessageList(observer.mode);
    }

    @Override
    public void onSuccess() {
        // Mode 1 empties the list; no rows from the search response are added here.
        if (observer.mode == 1) {
            observer.activity.messageList.clear();
        }
    }

}
