/*
 * Binds topic rows from TopicEntity: the topic name wrapped in # marks, the author's nickname, an
 * avatar with identity info and a rounded cover. It also shows the heat value as raw text and a
 * label icon chosen by topicType. Image paths are appended to the gateway.media.url base, or to a
 * built-in default.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TopicEntity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

class FoundTopicAdapter : MylBaseQuickAdapter<TopicEntity, BaseViewHolder>(R.layout.item_found_topic) {
    var bgs = arrayOf(R.drawable.icon_topic_1, R.drawable.icon_topic_2, R.drawable.icon_topic_3)
    override fun convert(holder: BaseViewHolder, item: TopicEntity) {
        // For example, a topic named Music shows as #Music#.
        holder.setText(R.id.tv_topic_name, "#${item.topicName}#")

        holder.setText(R.id.tv_college, item.accountNickName)
        ImageLoadUtils.loadRoundClipMiddle(context, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.coverPath, R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover), 4F)
        ImageLoadUtils.loadCircle(context, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.headAvatar, R.drawable.head, holder.getView<MylHeadImageView>(R.id.iv_header).headImageView)
        holder.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo(item.capacityInfo)
        // heatValue is shown exactly as received, without the formatNum2W shortening used
        // elsewhere.
        holder.setText(R.id.tv_topic_num, item.heatValue)
        // "0" sets resource 0, which leaves the label with no image. "1", "2" and "3" pick the
        // xin, hot and tui icons. Any other value matches no branch, so the label keeps whatever
        // image the recycled view showed last.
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
