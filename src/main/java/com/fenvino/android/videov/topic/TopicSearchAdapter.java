/*
 * Binds each TopicEntity to the item_topic row, showing the name wrapped in # marks along with its
 * heat value.
 */
package com.fenvino.android.videov.topic;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.common.R;

import java.util.List;

public class TopicSearchAdapter extends MylBaseQuickAdapter<TopicEntity, BaseViewHolder> {
    public TopicSearchAdapter(List<TopicEntity> list) {
        super(R.layout.item_topic, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicEntity item) {
        holder.setText(R.id.tv_name, "#" + item.getTopicName() + "#");
        holder.setText(R.id.tv_hot, item.getHeatValue());
        // A new topic hides the heat block and shows the add button, which the popup wires to
        // addTopic; other topics show their heat and hide the button.
        if (item.isNewTopic()) {
            holder.setGone(R.id.ll_hot, true);
            holder.setGone(R.id.btn_add, false);

        } else {
            holder.setGone(R.id.ll_hot, false);
            holder.setGone(R.id.btn_add, true);
        }
    }
}
