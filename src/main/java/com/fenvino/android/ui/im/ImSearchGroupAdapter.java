/*
 * Binds a group search result into the account search row layout, setting the head image from the
 * group and putting the group name into the tv_college text view.
 */
package com.fenvino.android.ui.im;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.ui.im.widget.MsgHeadImageView;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.data.entity.ImGroup;

import java.util.List;

public class ImSearchGroupAdapter extends MylImAdapter<ImGroup, BaseViewHolder> {
    public ImSearchGroupAdapter(List<ImGroup> data) {
        super(R.layout.item_im_search_account, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImGroup item) {
        MsgHeadImageView headImageView = holder.getView(R.id.headview);
        headImageView.setImGroup(item);
        holder.setText(R.id.tv_college, item.groupName);
    }
}
