/*
 * Binds each liker row: avatar with identity info, nickname, organization name and a follow button
 * whose visibility and label come from the row's flags. changFocus lets LikeFragment update the
 * rows of a user whose follow state changed elsewhere.
 */
package com.fenvino.android.ui.comment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.CommentLikeEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class LikePopListAdapter extends MylBaseQuickAdapter<CommentLikeEntity, BaseViewHolder> {
    public LikePopListAdapter(int layoutResId, List<CommentLikeEntity> data) {
        super(layoutResId, data);
    }

    /**
     * Sets the attention value on every row with the given user id, since one user can appear in
     * several rows. If any row matched, the whole list is redrawn once; an empty user id matches
     * nothing.
     */
    public void changFocus(String userId, String isAttention) {
        List<CommentLikeEntity> datas = getData();
        boolean isRefresh = false;
        for (CommentLikeEntity data : datas) {
            if (!StringUtils.isEmpty(userId) && userId.equals(data.getUserId())) {
                isRefresh = true;
                data.setIsAttention(isAttention);
            }
        }
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentLikeEntity item) {

        MylHeadImageView ivHeader = helper.getView(R.id.iv_header);
        // The avatar URL is the base taken from the gateway.media.url system property, or a
        // default base when it is unset, with the item's headAvatar path appended; R.drawable.head
        // is the placeholder.
        ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_PLACEHOLDER/") + item.getHeadAvatar(), R.drawable.head, ivHeader.getHeadImageView());
        ivHeader.setIdentityInfo(item.getCapacityInfo());
        helper.setText(R.id.tv_name, StringUtils.isEmpty(item.getAccountNickname()) ? "" : item.getAccountNickname());
        helper.setText(R.id.tv_college, !StringUtils.isEmpty(item.getOrgName()) ? item.getOrgName() : "");

        // The follow button is shown only when isReveal is exactly "0".
        if ("0".equals(item.getIsReveal())) {
            helper.setVisible(R.id.btn_focus, true);
        } else {
            helper.setVisible(R.id.btn_focus, false);
        }

        // A null or "0" attention value shows the unselected 关注 state; any other value shows the
        // selected 已关注 state.
        if ("0".equals(item.getIsAttention()) || item.getIsAttention() == null) {
            helper.getView(R.id.btn_focus).setSelected(false);
            helper.setText(R.id.btn_focus, "关注");
        } else {
            helper.getView(R.id.btn_focus).setSelected(true);
            helper.setText(R.id.btn_focus, "已关注");
        }
    }
}
