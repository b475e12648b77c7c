/*
 * Lists sort options. The selected option is drawn at 14sp in fake bold with its selected state
 * set, and the others at 12sp, plain and unselected.
 */
package com.fenvino.videoid.adapter;

import android.widget.TextView;

import androidx.annotation.Dimension;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.videoid.R;

import java.util.List;

public class VidSortAdapter extends BaseQuickAdapter<TopicDetailEntity.SortModel, BaseViewHolder> {

    public VidSortAdapter(List<TopicDetailEntity.SortModel> data) {
        super(R.layout.mylvid_item_topic_sort, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicDetailEntity.SortModel item) {
        TextView titleView = helper.getView(R.id.tv_name);
        // Both branches set all three properties, so a recycled row cannot keep another row's
        // selected look.
        if (item.isSelect()) {
            titleView.setTextSize(Dimension.SP, 14);
            titleView.getPaint().setFakeBoldText(true);
            titleView.setSelected(true);
        } else {
            titleView.setTextSize(Dimension.SP, 12);
            titleView.getPaint().setFakeBoldText(false);
            titleView.setSelected(false);
        }
        // The divider is decided at bind time from the current size, so after rows are appended
        // the old last row must be rebound to show its divider.
        helper.setText(R.id.tv_name, item.getTypeDesc());
        // Only the last row hides its divider. Every other row shows it.
        helper.setGone(R.id.devider, getData().size() - 1 == helper.getAdapterPosition());
    }
}
