/*
 * Applies one mention-list response to MsgAtMeFragment after TokenManager.dealStatus reports back.
 * A type-1 request replaces the list and any other type appends to it. It then shows the empty
 * view or adds the footer, reading and writing the fragment's paging state through the
 * ListObserver that created it.
 */
package com.fenvino.android.ui.main.me;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.AtMeEntity;

import me.fenvino.android.http.MbaseResponse;

class DealStatusCallback implements RequestListener {

    final ListObserver listObserver;
    final MbaseResponse response;

    DealStatusCallback(ListObserver listObserver, MbaseResponse response) {
        this.listObserver = listObserver;
        this.response = response;
    }

    @Override
    public void onRequest() {
        // Issues a new type-1 request, so a successful result from it clears and refills the list;
        // page and pagingParam are left as they are.
        listObserver.fragment.getLike(1);

    }

    @Override
    public void onSuccess() {
        int length = 0;
        if (response.getData() != null) {
            // Stores the server's cursor so the next load-more sends it as pagingParam.
            listObserver.fragment.pagingParam = ((AtMeEntity) response.getData()).getPagingParam();
            if (((AtMeEntity) response.getData()).getRows() != null) {
                length = ((AtMeEntity) response.getData()).getRows().size();
            }


            // Type 1 is a first load, refresh or reload and replaces the list; any other type is a
            // load-more and appends.
            if (listObserver.type == 1) {
                listObserver.fragment.dataList.clear();
                if (((AtMeEntity) response.getData()).getRows() != null) {
                    listObserver.fragment.dataList.addAll(((AtMeEntity) response.getData()).getRows());
                }


                listObserver.fragment.adapter.notifyDataSetChanged();
            } else {
                if (((AtMeEntity) response.getData()).getRows() != null) {
                    listObserver.fragment.dataList.addAll(((AtMeEntity) response.getData()).getRows());
                }

                listObserver.fragment.adapter.notifyDataSetChanged();
            }


        }
        // The empty view also appears when data is null and nothing was loaded before.
        if (listObserver.fragment.dataList.size() == 0) {
            listObserver.fragment.showNoData(response.getDesc());
        } else {
            listObserver.fragment.hideLoading();

            if (response.getData() != null) {
                listObserver.fragment.adapter.addMylFooterView(listObserver.fragment.page, listObserver.fragment.pageSize, length);
            }
        }

    }
}
