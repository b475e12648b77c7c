/*
 * Binds a text-only topic grid cell from TopicEntity: the plain topic name, without # marks, and a
 * label icon picked by topicType.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TopicEntity
import com.fenvino.app.amine.R

class FoundTopicGridAdapter : MylBaseQuickAdapter<TopicEntity, BaseViewHolder>(R.layout.item_found_topic_text) {
    override fun convert(holder: BaseViewHolder, item: TopicEntity) {
        holder.setText(R.id.tv_name, item.topicName)
        // A topicType of "0" clears the label with resource 0. "1" to "3" set the xin, hot and tui
        // icons. Any other value leaves the view's previous image in place.
        when (item.topicType) {
            "0" -> {
                holder.setImageResource(R.id.iv_lable, 0)
            }
            "1" -> {
                holder.setImageResource(R.id.iv_lable, R.drawable.icon_news_xin)
            }
            "2" -> {
                holder.setImageResource(R.id.iv_lable, R.drawable.icon_news_hot)
            }
            "3" -> {
                holder.setImageResource(R.id.iv_lable, R.drawable.icon_news_tui)
            }
        }
    }
}
