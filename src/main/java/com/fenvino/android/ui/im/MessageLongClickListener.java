/*
 * Opens a copy/delete popup anchored to the long-pressed view and hands the choice to
 * MenuSelectListener, which reads the adapter, message and holder kept here.
 */
package com.fenvino.android.ui.im;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.fenvino.app.im.data.entity.ImMessage;

class MessageLongClickListener implements View.OnLongClickListener {

    final ImMessageAdapter adapter;
    final ImMessage message;
    final BaseViewHolder holder;

    MessageLongClickListener(ImMessageAdapter adapter, ImMessage message, BaseViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {

        // The label order sets the positions MenuSelectListener expects: copy is 0 and delete is
        // 1.
        new XPopup.Builder(adapter.getContext())
                .atView(v)
                .asAttachList(new String[]{"复制", "删除"}, null,
                        new MenuSelectListener(this, v))
                .show();

        // Returning false reports the long click as not consumed.
        return false;
    }
}
