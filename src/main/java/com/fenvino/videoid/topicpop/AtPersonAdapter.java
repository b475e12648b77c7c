/*
 * Binds each user to one row of the mention-search item layout, filling the nickname, the
 * organisation name, a circular avatar and the identity info. The avatar address is the user's
 * avatar path appended to a base read from the gateway.media.url system property, or to a built-in
 * default when that property is unset.
 */
package com.fenvino.videoid.topicpop;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.videoid.R;

import java.util.List;

public class AtPersonAdapter extends MylBaseQuickAdapter<UserEntity, BaseViewHolder> {

    public AtPersonAdapter(List<UserEntity> userEntities) {
        super(R.layout.mylvid_item_search_at_people, userEntities);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserEntity userInfo) {
        baseViewHolder.setText(R.id.tv_name, userInfo.getAccountNickname());
        baseViewHolder.setText(R.id.tv_fanns, userInfo.getOrgName());
        MylHeadImageView head = baseViewHolder.getView(R.id.head);

        // String concatenation turns a null avatar path into the text null after the base, so a
        // null path still yields a non-null address for loadCircle.
        String headImg = System.getProperty("gateway.media.url", "https://img.videoapp.example/v1/AUTH_ACCOUNT_ID/") + userInfo.getHeadAvatar();
        ImageLoadUtils.loadCircle(getContext(), headImg, R.drawable.head, head.getHeadImageView());
        head.setIdentityInfo(userInfo.getCapacityInfo());
    }
}
