/*
 * Binds each FabuBean in the publish queue to a row. It loads the thumbnail from getPicname with
 * Glide, then sets the status text and retry button from the item's loading state.
 */
package com.fenvino.android.video;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.app.amine.R;

import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class FaBuAdapter extends BaseQuickAdapter<FabuBean, BaseViewHolder> {
    public FaBuAdapter(List<FabuBean> data) {
        super(R.layout.item_publish, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FabuBean item) {
        Glide.with(getContext()).load(item.getPicname())
                .into((ImageView) helper.getView(R.id.img));

        // Loading 0 or 2 shows the fail reason, or a default message if the reason is blank, and
        // shows retry. Loading 1 shows the percentage, so a progress of 37 renders with 37%. Any
        // other value shows the waiting text and hides retry.
        if (item.getLoading() == 2 || item.getLoading() == 0) {
            if (StringUtils.isTrimEmpty(item.getFailReson()))
                helper.setText(R.id.tip, "发布失败，请重试");
            else
                helper.setText(R.id.tip, item.getFailReson());

            helper.setVisible(R.id.retry, true);

        } else if (item.getLoading() == 1) {
            helper.setText(R.id.tip, "发布中..." + item.getProgress() + "%");
            helper.setVisible(R.id.retry, false);
        } else {
            helper.setText(R.id.tip, "等待上传");
            helper.setVisible(R.id.retry, false);

        }
    }
}
