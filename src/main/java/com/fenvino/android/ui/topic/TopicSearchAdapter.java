/*
 * Shows each search result as "#name#" with its heat value. The new-topic row added by
 * TopicSearchCallback shows an add button in place of the heat value.
 */
package com.fenvino.android.ui.topic;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.app.amine.R;

import java.util.List;

public   class  TopicSearchAdapter extends MylBaseQuickAdapter<TopicEntity, BaseViewHolder> {

    public TopicSearchAdapter( List<TopicEntity> topics) {
        super(R.layout.item_topic, topics);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicEntity item) {
        helper.setText(R.id.tv_name,"#"+item.getTopicName()+"#");
        helper.setText(R.id.tv_hot,item.getHeatValue());
        // setGone(true) hides a view, so new-topic rows hide the heat block and show btn_add, and
        // ordinary rows do the reverse.
        if(item.isNewTopic()){
            helper.setGone(R.id.ll_hot,true);
            helper.setGone(R.id.btn_add,false);
        }else {
            helper.setGone(R.id.ll_hot,false);
            helper.setGone(R.id.btn_add,true);
        }

    }
}
