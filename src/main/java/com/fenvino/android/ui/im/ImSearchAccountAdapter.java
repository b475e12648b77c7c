/*
 * Binds one account search result: the head image and nickname always, and the school line only
 * when it has visible text.
 */
package com.fenvino.android.ui.im;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.ui.im.widget.MsgHeadImageView;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.data.entity.ImAccount;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class ImSearchAccountAdapter extends MylImAdapter<ImAccount, BaseViewHolder> {
    public ImSearchAccountAdapter(List<ImAccount> data) {
        super(R.layout.item_im_search_account, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImAccount item) {
        MsgHeadImageView headImageView = holder.getView(R.id.headview);
        headImageView.setAccount(item);
        holder.setText(R.id.tv_name, item.nikeName);
        // A blank or whitespace-only school hides the line, so a recycled row never keeps an
        // earlier account's school.
        if(StringUtils.isTrimEmpty(item.school)){
            holder.setGone(R.id.tv_college, true);
        } else {
            holder.setGone(R.id.tv_college, false);
            holder.setText(R.id.tv_college, item.school);
        }
    }
}
