/*
 * Renders each prize milestone as a row with the count it needs, plus a box image and claim button
 * that follow its status.
 */
package com.fenvino.android.ui.yc;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.YCLuckydraw;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.app.amine.R;

import java.util.List;

public class PrizeProgressAdapter extends MylBaseQuickAdapter<YCLuckydraw.PrizeProgress, BaseViewHolder> {
    public PrizeProgressAdapter(List<YCLuckydraw.PrizeProgress> data) {
        super(R.layout.item_yc_prize_progress, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, YCLuckydraw.PrizeProgress prizeProgress) {
        // The receive count is shown with the 次 suffix; e.g. 3 becomes "3次".
        holder.setText(R.id.tv_prize_count,prizeProgress.getReceiveNum()+"次");

        ImageView ivPrizeBox = holder.getView(R.id.iv_prize_box);
        TextView tvState = holder.getView(R.id.tv_state);
        // Status "0" shows a closed box and an enabled claim button with a gradient. "1" shows an
        // open box and a disabled "已领取" label with no background. "2" shows an unavailable box and
        // a disabled claim label. Any other status leaves the reused views as the previous row set
        // them.
        if("0".equals(prizeProgress.getStatus())){
            ivPrizeBox.setImageResource(R.drawable.yc_prize_box);
            tvState.setText("领取");
            tvState.setEnabled(true);
            tvState.setBackgroundResource(R.drawable.yc_gradient_prize_l2r);
        }else if("1".equals(prizeProgress.getStatus())){
            ivPrizeBox.setImageResource(R.drawable.yc_prize_box_open);
            tvState.setText("已领取");
            tvState.setEnabled(false);
            tvState.setBackgroundResource(0);
        }else if("2".equals(prizeProgress.getStatus())){
            ivPrizeBox.setImageResource(R.drawable.yc_prize_box_un);
            tvState.setText("领取");
            tvState.setEnabled(false);
            tvState.setBackgroundResource(0);
        }
    }

}
