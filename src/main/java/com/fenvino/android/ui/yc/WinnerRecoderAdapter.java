/*
 * Binds prize records to the win-record item layout. Each row gets a rounded prize image, the
 * prize name and its time text.
 */
package com.fenvino.android.ui.yc;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class WinnerRecoderAdapter extends MylBaseQuickAdapter<YCLuckydraw.Prize, BaseViewHolder> {

    public WinnerRecoderAdapter(List<YCLuckydraw.Prize> list) {
        super(R.layout.item_yc_win_recoder,list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, YCLuckydraw.Prize windata) {
        // The image URL is a base read from the system property gateway.media.url (or the built-in
        // default when unset), followed by the prize's image path.
        ImageLoadUtils.loadRoundClipMiddle(getContext(), System.getProperty("gateway.media.url", "https://images.example/v1/AUTH_ACCOUNT_ID_PLACEHOLDER/") + windata.getPrizeImage(), R.drawable.yc_goods, baseViewHolder.getView(R.id.iv_prize),4f);
        baseViewHolder.setText(R.id.tv_prize_name,windata.getPrizeName());
        // Blank times are shown as they are. Otherwise each dash becomes a slash, so 1-2-3 is
        // shown as 1/2/3.
        if(StringUtils.isTrimEmpty(windata.getTime())){
            baseViewHolder.setText(R.id.tv_prize_time,windata.getTime());
        }else {
            baseViewHolder.setText(R.id.tv_prize_time,windata.getTime().replaceAll("-", "/"));
        }
    }

}
