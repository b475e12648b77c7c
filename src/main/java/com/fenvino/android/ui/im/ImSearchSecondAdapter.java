/*
 * Binds the matched message copies of one search result, each with a head image, sender name and
 * text. Which account labels a row depends on the chat type: P2P rows choose between the searched
 * peer and the current user, while other chats use the account attached to each copy.
 */
package com.fenvino.android.ui.im;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.ui.im.widget.MsgHeadImageView;
import com.fenvino.android.ui.im.widget.NameTextView;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.data.entity.ImAccount;
import com.fenvino.app.im.data.entity.ImMessageCopy;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.message.ImMessageUtils;

import java.util.List;

import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;

public class ImSearchSecondAdapter extends BaseQuickAdapter<ImMessageCopy, BaseViewHolder> {

    /**
     * Represents the current user, built once in the constructor from the nickname and avatar path
     * saved in SpUtils under NICKNAME and HEADPATH.
     */
    private ImAccount selfAccount;
    /**
     * Chooses the labelling branch in convert; only P2P compares sender ids.
     */
    private ChatInfo.Type chatType;

    /**
     * 用于搜索结果
     */
    private ImAccount account;

    public ImSearchSecondAdapter(ImAccount account, ChatInfo.Type chatType, List<ImMessageCopy> data) {
        super(R.layout.item_im_search_second, data);
        this.chatType = chatType;
        this.account = account;
        selfAccount = new ImAccount();
        selfAccount.nikeName = SpUtils.getInstance().getString("NICKNAME");
        selfAccount.headerUrl = SpUtils.getInstance().getString("HEADPATH");
    }

    @Override
    protected void convert(BaseViewHolder holder, ImMessageCopy item) {

        MsgHeadImageView headView = holder.getView(R.id.headview);
        NameTextView nameTextView = holder.getView(R.id.tv_group_name);
        // For P2P chats, the sender's user id is derived from the message's from id. A match shows
        // the peer; otherwise the current user is shown. A null account or blank userId leaves the
        // head and name as previously bound.
        if (ChatInfo.Type.P2P == chatType) {
            if (account != null) {
                if (!StringUtils.isTrimEmpty(account.userId)) {
                    if (account.userId.equals(ImMessageUtils.getUserId(item.getFromId()))) {
                        headView.setAccount(account);
                        nameTextView.setAccount(account);
                    } else {
                        headView.setAccount(selfAccount);
                        nameTextView.setAccount(selfAccount);
                    }
                }
            }
        } else {
            // Non-P2P rows take the account carried on the copy; a null one leaves the head and
            // name from the earlier binding of this view.
            ImAccount imAccount = item.getImAccount();
            if (imAccount != null) {
                headView.setAccount(imAccount);
                nameTextView.setAccount(imAccount);
            }
        }

        holder.setText(R.id.tv_content, item.getContent());

    }


}
