/*
 * Opens the attach popup for a long-pressed emoji message, anchored at the pressed view. It passes
 * itself to EmojiAttachListener so the chosen entry can reach the provider, message and holder
 * kept in its fields.
 */
package com.fenvino.android.ui.im;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.dialog.ImMessageAttachPop;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.data.entity.ImMessage;

class EmojiLongClickListener implements View.OnLongClickListener {
    final EmojiItemProvider provider;

    final ImMessage message;

    final BaseViewHolder holder;

    EmojiLongClickListener(EmojiItemProvider provider, ImMessage message, BaseViewHolder holder) {
        this.provider = provider;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(final View v) {
        String[] titles = new String[]{"添加", "删除"};
        int[] icons = new int[]{R.drawable.im_message_emo_add, R.drawable.im_message_delete};
        //如果表情在表情表中已经存在，就没有收藏按钮了
        if (provider.findHasEmoji(message)) {
            titles = new String[]{"删除"};
            icons = new int[]{R.drawable.im_message_delete};
        }

        new XPopup.Builder(provider.getContext())
                .atView(v)
                .hasShadowBg(false)
                .isRequestFocus(false)
                .positionByWindowCenter(true).asCustom(
                new ImMessageAttachPop(
                        provider.getContext(),
                        titles,
                        icons,
                        new EmojiAttachListener(this, v)
                )).show();
        // Returning true consumes the long press, so the view's tap handler does not also fire.
        return true;
    }
}
