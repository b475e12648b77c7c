/*
 * Renders each topic as one row of the topic search item, with its name wrapped in # marks (travel
 * shows as #travel#) and its heat value.
 */
package com.fenvino.videoid.topicpop;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.videoid.R;

import java.util.List;

public class TopicSearchAdapter extends MylBaseQuickAdapter<TopicEntity, BaseViewHolder> {
    public TopicSearchAdapter(List<TopicEntity> datas) {
        super(R.layout.mylvid_item_search_topic, datas);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicEntity topicEntity) {
        baseViewHolder.setText(R.id.tv_name, "#" + topicEntity.getTopicName() + "#");
        baseViewHolder.setText(R.id.tv_hot, topicEntity.getHeatValue());
        // Both branches set both views because RecyclerView reuses rows. A new-topic row hides the
        // heat block and shows the add button, and any other row does the reverse; without the
        // else branch a reused row could keep the wrong state.
        if (topicEntity.isNewTopic()) {
            baseViewHolder.setGone(R.id.ll_hot, true);
            baseViewHolder.setGone(R.id.btn_add, false);
        } else {
            baseViewHolder.setGone(R.id.ll_hot, false);
            baseViewHolder.setGone(R.id.btn_add, true);
        }
    }
}
