/*
 * Applies one collected-emoji response to the fragment that asked for it. It reads and writes the
 * fragment's package-visible list, adapter and paging fields through the observer.
 */
package com.fenvino.android.ui.im.emoji;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.FaceEntity;

import me.fenvino.android.http.MbaseResponse;

class FaceResponseCallback implements RequestListener {
  final CollectEmojiObserver observer;
  final MbaseResponse response;
  FaceResponseCallback(CollectEmojiObserver o, MbaseResponse res){
    this.observer = o;
    this.response = res;
  }
  @Override
  public void onRequest() {
    // Requests the same page again, using whatever pagingParam the fragment holds now.
    observer.fragment.getFace(observer.page);
  }

  @Override
  public void onSuccess() {
    if(response.getData() != null) {
      observer.fragment.pagingParam = ((FaceEntity) response.getData()).getPagingParam();
      // Page 1 replaces the list and puts the add entry back at index 0; later pages are appended
      // after it.
      if (observer.page == 1) {
        observer.fragment.emojis.clear();
        observer.fragment.addAddItem();
      }
      observer.fragment.pageIndex++;
      observer.fragment.emojis.addAll(((FaceEntity) response.getData()).getRows());
      observer.fragment.adapter.notifyDataSetChanged();

      //这里需要处理mylfoot
      if (observer.fragment.emojis.size() > 0) {
        observer.fragment.adapter.addMylFooterView(observer.fragment.pageIndex - 1, observer.fragment.pageSize,
            ((FaceEntity) response.getData()).getRows().size(), "");
      }
    }
  }
}
