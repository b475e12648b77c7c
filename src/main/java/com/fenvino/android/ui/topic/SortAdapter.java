/*
 * Renders each topic sort option as a label row. The selected option is drawn at 14sp in fake bold
 * with the view's selected state set, the others at 12sp without bold, and a divider follows each
 * row.
 */
package com.fenvino.android.ui.topic;

import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.app.amine.R;

import java.util.List;

public class SortAdapter extends BaseQuickAdapter<TopicDetailEntity.SortModel, BaseViewHolder> {
    public SortAdapter(List<TopicDetailEntity.SortModel> data) {
        super(R.layout.item_topic_sort, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicDetailEntity.SortModel item) {

        TextView textView = helper.getView(R.id.tv_name);
        // Both branches set the size, the bold flag and the selected state, so a recycled row
        // never keeps the styling of the option it showed before.
        if (item.isSelect()) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.getPaint().setFakeBoldText(true);
            textView.setSelected(true);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.getPaint().setFakeBoldText(false);
            textView.setSelected(false);
        }
        helper.setText(R.id.tv_name, item.getTypeDesc());
        // Only the last position hides the divider. Every other position shows it.
        helper.setGone(R.id.devider, getData().size() - 1 == helper.getAdapterPosition());
    }
}
