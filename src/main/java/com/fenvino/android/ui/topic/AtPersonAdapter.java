/*
 * Binds each UserEntity to an item_at_people row for the lists in AtPersonPop. Each row shows the
 * nickname, the organisation name, a circular avatar with R.drawable.head as fallback, and the
 * identity info set on the custom head view.
 */
package com.fenvino.android.ui.topic;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import java.util.List;

public class AtPersonAdapter extends MylBaseQuickAdapter<UserEntity, BaseViewHolder> {

    public AtPersonAdapter(List<UserEntity> data) {
        super(R.layout.item_at_people, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEntity item) {
        helper.setText(R.id.tv_name, item.getAccountNickname());
        helper.setText(R.id.tv_fanns, item.getOrgName());
        MylHeadImageView headImageView = helper.getView(R.id.head);
        // The avatar URL is the gateway.media.url system property, or the default when that
        // property is unset, with the stored avatar path appended directly and no separator added,
        // so the base has to end in a slash.
        ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + item.getHeadAvatar(),
                R.drawable.head, headImageView.getHeadImageView());
        headImageView.setIdentityInfo(item.getCapacityInfo());
    }
}
