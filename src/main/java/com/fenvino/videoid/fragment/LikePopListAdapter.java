/*
 * Binds each user who liked a resource to a row showing avatar, name, organization and a follow
 * button. Follow state can also be changed by user id from outside the list, which LikeFragment
 * uses for bus events.
 */
package com.fenvino.videoid.fragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.CommentLikeEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.videoid.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class LikePopListAdapter extends MylBaseQuickAdapter<CommentLikeEntity, BaseViewHolder> {

    public LikePopListAdapter(int resId, List<CommentLikeEntity> data) {
        super(resId, data);
    }

    /**
     * Sets isFoucs on every row whose user id equals userId, so duplicate rows for one user all
     * change, and an empty userId matches nothing. The list redraws only when at least one row
     * changed.
     */
    public void changFocus(String userId, String isFoucs) {
        boolean flag = false;
        for (CommentLikeEntity likeEntity : getData()) {
            if (!StringUtils.isEmpty(userId)) {
                if (userId.equals(likeEntity.getUserId())) {
                    flag = true;
                    likeEntity.setIsAttention(isFoucs);
                }
            }
        }
        if (flag) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentLikeEntity item) {
        MylHeadImageView iv_avatar = helper.getView(R.id.iv_header);
        // The avatar URL is the base from the gateway.media.url system property, or the built-in
        // default when that property is unset, followed by the row's avatar path.
        ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.videoapp.example/v1/AUTH_ACCOUNT_ID/") + item.getHeadAvatar(),
                R.drawable.head, iv_avatar.getHeadImageView());
        iv_avatar.setIdentityInfo(item.getCapacityInfo());
        helper.setText(R.id.tv_name, StringUtils.isEmpty(item.getAccountNickname()) ? "" : item.getAccountNickname());
        helper.setText(R.id.tv_college, StringUtils.isEmpty(item.getOrgName()) ? "" : item.getOrgName());
        // The follow button is shown only when isReveal is "0".
        if ("0".equals(item.getIsReveal())) {
            helper.setVisible(R.id.btn_focus, true);
        } else {
            helper.setVisible(R.id.btn_focus, false);
        }
        // isAttention "0" or null shows the unselected "关注" (follow) label; any other value shows
        // the selected "已关注" (followed) label.
        if ("0".equals(item.getIsAttention()) || item.getIsAttention() == null) {
            helper.getView(R.id.btn_focus).setSelected(false);
            helper.setText(R.id.btn_focus, "关注");
        } else {
            helper.getView(R.id.btn_focus).setSelected(true);
            helper.setText(R.id.btn_focus, "已关注");
        }
    }
}
