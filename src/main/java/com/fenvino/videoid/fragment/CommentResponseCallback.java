/*
 * Carries out the outcome that TokenManager.dealStatus picks for one list response. onRequest
 * repeats the observer's request with the fragment's current sortType, and onSuccess merges the
 * response data into the fragment's shared comment list.
 */
package com.fenvino.videoid.fragment;

import com.fenvino.android.callback.RequestListener;

import java.util.Collection;
import java.util.List;

import me.fenvino.android.http.MbaseResponse;

/**
 * 评论回调
 */
class CommentResponseCallback implements RequestListener {

  final MbaseResponse response;
  final CommentObserver observer;

  CommentResponseCallback(CommentObserver observer, MbaseResponse response) {
    this.observer = observer;
    this.response = response;
  }

  @Override
  public void onRequest() {
    final ComentFragment fragment = observer.fragment;
    fragment.getCommentList(observer.loadType, observer.resId, fragment.sortType);
  }

  @Override
  public void onSuccess() {
    if (response.getData() != null) {
      // A first-page load (type 1) replaces the list; a load-more (type 2) appends to it.
      if (observer.loadType == 1) {
        observer.fragment.comments.clear();
      }
      observer.fragment.comments.addAll((Collection) response.getData());
      observer.fragment.adapter.notifyDataSetChanged();
      // An empty list after merging shows the "no comments" view. Otherwise the footer is updated
      // from the page number, page size and how many items this page returned.
      if (observer.fragment.comments.size() == 0) {
        observer.fragment.showNoData("暂无评论");
      } else {
        observer.fragment.hideLoading();
        // 更新列表底部的加载状态
        if (response.getData() != null) {
          observer.fragment.adapter.addMylFooterView(observer.fragment.pageNum, observer.fragment.pageSize,
                  ((List) response.getData()).size());
        }
      }
    }

  }
}
