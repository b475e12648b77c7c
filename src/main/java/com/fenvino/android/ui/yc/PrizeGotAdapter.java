/*
 * Binds each of today's winners to an item_yc_got_prize row. It loads circular avatar and prize
 * images from the media base URL and sets the nickname. The school name is shown only when there
 * is one.
 */
package com.fenvino.android.ui.yc;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class PrizeGotAdapter extends MylBaseQuickAdapter<YCLuckydraw.TodayWinner, BaseViewHolder> {
    public PrizeGotAdapter(List<YCLuckydraw.TodayWinner> data) {
        super(R.layout.item_yc_got_prize, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, YCLuckydraw.TodayWinner winner) {
        // Both images use the base from the gateway.media.url property or its default; head and
        // yc_goods are the fallback drawables.
        ImageLoadUtils.loadCircle(getContext(),System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID_PLACEHOLDER/")+winner.getHeadAvatar(),R.drawable.head,holder.getView(R.id.iv_header));
        ImageLoadUtils.loadCircle(getContext(),System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID_PLACEHOLDER/")+winner.getPrizeImage(),R.drawable.yc_goods,holder.getView(R.id.iv_prize_cover));
        // A blank or whitespace-only org name hides the school view. Both branches set visibility
        // because row views are reused, and the text is set either way.
        if(StringUtils.isTrimEmpty(winner.getOrgName())) {
            holder.setGone(R.id.tv_prizer_school,true);
        }else{
            holder.setGone(R.id.tv_prizer_school,false);
        }
        holder.setText(R.id.tv_prizer_school,winner.getOrgName());
        holder.setText(R.id.tv_prizer,winner.getNickname());
    }
}
