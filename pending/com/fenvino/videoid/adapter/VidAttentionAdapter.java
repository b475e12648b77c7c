package com.fenvino.videoid.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.FansEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.videoid.R;

import java.util.List;

/**
 * Follow-list rows. The caller's layout must contain iv_header and tv_name.
 */
public class VidAttentionAdapter extends MylBaseQuickAdapter<FansEntity, BaseViewHolder> {

    public VidAttentionAdapter(int layoutResId, @Nullable List<FansEntity> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, FansEntity item) {
        // The avatar path is always appended to the media host prefix. R.drawable.head is the
        // placeholder.
        ImageLoadUtils.loadCircle(getContext(),
                System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/") + item.getHeadAvatar(),
                R.drawable.head, (ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_name, item.getAccountNickname());
    }
}
