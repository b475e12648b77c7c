/*
 * Binds each user of a share-selection list to a row that shows only a circular avatar, built from
 * the media base URL plus the user's avatar path.
 */
package com.fenvino.android.ui.im;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import java.util.List;

public class ImShareSelectAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {
    public ImShareSelectAdapter(List<UserEntity> data) {
        super(R.layout.item_im_share_select, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, UserEntity item) {
        // The base is the gateway.media.url system property when set, otherwise the built-in
        // default, so the avatar path is appended directly to it; the head drawable is the
        // placeholder.
        ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.sample-cdn.example/v1/AUTH_ACCOUNT_ID/") + item.getHeadAvatar(), R.drawable.head, (ImageView) helper.getView(R.id.iv_header));
    }

}
