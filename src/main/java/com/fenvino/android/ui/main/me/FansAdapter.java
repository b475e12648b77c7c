/*
 * Binds one follower or followed-user row: avatar, identity badge, nickname, follow button and, in
 * some cases, the roommate button. mode comes from the constructor and, together with the item's
 * relationType, chooses the follow button's text and selected state. Mode 1 hides the roommate
 * button and divider; any other mode shows them unless AppUrls.isZxqx() is true.
 */
package com.fenvino.android.ui.main.me;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.FansEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.StringUtils;

public class FansAdapter extends MylBaseQuickAdapter<FansEntity, BaseViewHolder> {

    /**
     * Only 1 and 2 are tested below; other values fall into the non-1 branches.
     */
    private int mode = 1;

    public FansAdapter(int layoutResId, List<FansEntity> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;

    }

    @Override
    protected void convert(BaseViewHolder helper, FansEntity item) {

        MylHeadImageView iv_header = helper.getView(R.id.iv_header);
        // The avatar path is appended to the gateway.media.url base; R.drawable.head is the
        // placeholder and fallback.
        ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID/")+item.getHeadAvatar(), R.drawable.head, iv_header.getHeadImageView());
        iv_header.setIdentityInfo(item.getCapacityInfo());
        helper.setText(R.id.tv_name, StringUtils.isEmpty(item.getAccountNickname()) ? "" : item.getAccountNickname());

        // relationType "1" gives an unselected label in mode 1 and a selected one otherwise; "2"
        // gives the same selected label in both modes.
        if ("1".equals(item.getRelationType())) {
            if (mode == 1) {
                helper.setText(R.id.btn_focus, "关注");
                helper.getView(R.id.btn_focus).setSelected(false);
            } else {
                helper.setText(R.id.btn_focus, "已关注");
                helper.getView(R.id.btn_focus).setSelected(true);
            }
        } else if ("2".equals(item.getRelationType())) {
            if (mode == 1) {
                helper.setText(R.id.btn_focus, "互相关注");
                helper.getView(R.id.btn_focus).setSelected(true);
            } else {
                helper.setText(R.id.btn_focus, "互相关注");
                helper.getView(R.id.btn_focus).setSelected(true);
            }
        } else if ("0".equals(item.getRelationType())) {
            if (mode == 2) {
                helper.setText(R.id.btn_focus, "关注");
                helper.getView(R.id.btn_focus).setSelected(false);
            }
        } else if ("-1".equals(item.getRelationType())) {
            if (mode == 2) {
                helper.setText(R.id.btn_focus, "关注");
                helper.getView(R.id.btn_focus).setSelected(false);
            }
        }

        if (mode == 1) {
            helper.setVisible(R.id.btn_room, false);
            helper.setVisible(R.id.deliver_h, false);

        } else if (!AppUrls.isZxqx()) {
            helper.setVisible(R.id.btn_focus, true);
            helper.setVisible(R.id.deliver_h, true);
            // isRoommate "0" shows the selected label, and any other value, including null, shows
            // the "+" label.
            if ("0".equals(item.getIsRoommate())) {
                helper.setText(R.id.btn_room, "室友");
                helper.getView(R.id.btn_room).setSelected(true);
            } else {
                helper.setText(R.id.btn_room, "+ 室友");
                helper.getView(R.id.btn_room).setSelected(false);
            }
        }
    }
}
