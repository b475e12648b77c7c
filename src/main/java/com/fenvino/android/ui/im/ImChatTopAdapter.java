/*
 * Binds each ChatInfo to an item_chat_top row: the nickname goes into tv_title, getTop() is used
 * as the image resource for iv_header, and the tv_new_count badge is visible only while the unread
 * count is above zero.
 */
package com.fenvino.android.ui.im;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.ChatInfo;

import java.util.List;

public class ImChatTopAdapter extends MylBaseQuickAdapter<ChatInfo, BaseViewHolder> {
    /**
     * Skin given by the creator; each bind passes it to SkinManager with the key middle and the
     * fallback color #1A1A1A.
     */
    private final SkinEntity skinEntity;

    public ImChatTopAdapter(List<ChatInfo> list, SkinEntity s) {
        super(R.layout.item_chat_top, list);
        skinEntity = s;
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatInfo chatInfo) {
        holder.setText(R.id.tv_title, chatInfo.getNikeName());
        holder.setImageResource(R.id.iv_header, chatInfo.getTop());
        if (chatInfo.getNoReadMsgCount() > 0) {
            holder.setVisible(R.id.tv_new_count, true);
        } else {
            holder.setVisible(R.id.tv_new_count, false);
        }
        TextView tv = holder.getView(R.id.tv_title);
        //换肤
        SkinManager.getInstance().setTextColor(tv, skinEntity, "middle", "#1A1A1A");
    }
}
