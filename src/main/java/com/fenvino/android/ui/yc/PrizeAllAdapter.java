/*
 * Binds each prize to an item_yc_prize_today row: a rounded cover image, the prize name and its
 * description text.
 */
package com.fenvino.android.ui.yc;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import java.util.List;

public class PrizeAllAdapter extends MylBaseQuickAdapter<YCLuckydraw.PrizeShow, BaseViewHolder> {
    public PrizeAllAdapter(List<YCLuckydraw.PrizeShow> data) {
        super(R.layout.item_yc_prize_today, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, YCLuckydraw.PrizeShow prizeShow) {
        // The image path is appended to the base URL from the gateway.media.url system property,
        // which falls back to a built-in default; yc_goods shows while the image is missing or
        // loading.
        ImageLoadUtils.loadRoundClipMiddle(getContext(),System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID_PLACEHOLDER/")+prizeShow.getPrizeImage(),
                R.drawable.yc_goods,holder.getView(R.id.iv_prize_cover),4);
        holder.setText(R.id.tv_prize_name,prizeShow.getPrizeName());
        holder.setText(R.id.tv_prize_count,prizeShow.getDesc());
    }
}
