/*
 * Binds a flat list of users as checkable share targets. Each row shows avatar, organisation and
 * nickname, flips the user's check flag when tapped, and then reports the user and its position to
 * the OnShareLatelyItemClickListener if one is set.
 */
package com.fenvino.android.ui.im;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class ImShareLatelyAdapter extends MylImAdapter<UserEntity, BaseViewHolder> {
    public ImShareLatelyAdapter(List<UserEntity> data) {
        super(R.layout.item_im_share, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserEntity item) {
        // 加载头像
        ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + item.getHeadAvatar(), R.drawable.head, holder.getView(R.id.header));
        if (StringUtils.isTrimEmpty(item.getOrgName())) {
            holder.setGone(R.id.tv_college, true);
        } else {
            holder.setGone(R.id.tv_college, false);
            holder.setText(R.id.tv_college, item.getOrgName());
        }
        if (StringUtils.isTrimEmpty(item.getAccountNickName())) {
            holder.setGone(R.id.tv_name, true);
        } else {
            holder.setGone(R.id.tv_name, false);
            holder.setText(R.id.tv_name, item.getAccountNickName());
        }
        // The check icon follows the model flag on every bind, so recycled rows show the right
        // state.
        holder.getView(R.id.iv_check).setSelected(item.isIscheck());
        holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The flag is flipped on the item itself before the icon is refreshed, and the
                // position is read at tap time with getAdapterPosition.
                item.setIscheck(!item.isIscheck());
                holder.getView(R.id.iv_check).setSelected(item.isIscheck());
                if (onCheckClickListener != null) {
                    onCheckClickListener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    private OnShareLatelyItemClickListener onCheckClickListener;

    public interface OnShareLatelyItemClickListener {

        void onItemClick(UserEntity mItems, int position);
    }


    public void setOnCheckClickListener(OnShareLatelyItemClickListener onCheckClickListener) {
        this.onCheckClickListener = onCheckClickListener;
    }

}
