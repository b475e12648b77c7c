/*
 * Binds each UserEntity to an item_at_people row for the user lists in AtPersonPop, showing the
 * nickname, the organisation name, a circular avatar and the identity info on the custom head
 * view.
 */
package com.fenvino.android.videov.topic;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.common.R;

import java.util.List;

public class AtPersonAdapter extends MylBaseQuickAdapter<UserEntity, BaseViewHolder> {


    public AtPersonAdapter(List<UserEntity> data) {
        super(R.layout.item_at_people, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserEntity item) {
        baseViewHolder.setText(R.id.tv_name, item.getAccountNickname());
        baseViewHolder.setText(R.id.tv_fanns, item.getOrgName());

        MylHeadImageView headImageView = (MylHeadImageView) baseViewHolder.getView(R.id.head);
        // The avatar URL is the system property gateway.media.url, or the built-in default when it
        // is unset, with getHeadAvatar() appended as is; R.drawable.head is passed to the loader
        // as well.
        ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.photos.example/v1/AUTH_YOUR_ACCOUNT_ID/") + item.getHeadAvatar(), R.drawable.head, headImageView.getHeadImageView());
        headImageView.setIdentityInfo(item.getCapacityInfo());
    }
}
