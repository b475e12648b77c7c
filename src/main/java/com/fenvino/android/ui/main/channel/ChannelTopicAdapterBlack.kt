/*
 * Binds one page of the channel page's topic carousel into an item_channel_topic_black card of up
 * to three topic slots, following the same steps as ChannelTopicAdapter but never changing the
 * card background by page. convert sets slot visibility from the size of topicOneList, setItemData
 * fills badge, cover, title and detail click for each slot, and the last page, where page equals
 * pageCount minus one, gets a right margin. Both page and pageCount go through toInt, so they must
 * hold numeric strings or binding throws.
 */
package com.fenvino.android.ui.main.channel

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MainRecycEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.AppNavigator
import com.fenvino.app.amine.R

/**
 *
 * 频道页话题
 */

class ChannelTopicAdapterBlack :
    MylBaseQuickAdapter<MainRecycEntity.InsertionTopic, BaseViewHolder>(
        R.layout.item_channel_topic_black
    ) {


    override fun convert(holder: BaseViewHolder, item: MainRecycEntity.InsertionTopic) {
        // A list of 1 hides slots two and three, 2 hides only slot three, 3 shows both; any other
        // size keeps the visibility the recycled holder already had.
        when (item.topicOneList.size) {
            1 -> {
                holder.setVisible(R.id.topic2, false)
                holder.setVisible(R.id.topic3, false)
            }
            2 -> {
                holder.setVisible(R.id.topic2, true)
                holder.setVisible(R.id.topic3, false)
            }
            3 -> {
                holder.setVisible(R.id.topic2, true)
                holder.setVisible(R.id.topic3, true)
            }
        }
        setItemData(item.topicOneList.size, helper = holder, item)

        //最后一页右侧留边距
        if (item.page.toInt() == item.pageCount.toInt() - 1) {
            // Example: pageCount "4" and page "3" give 3 == 4 - 1, so this card gets the dp_15
            // right margin; pages "0" to "2" get none.
            val param = holder.getView<LinearLayout>(R.id.item_wrap).layoutParams
            // The cast only holds while item_wrap is the row's root view, whose params
            // RecyclerView creates; otherwise it throws ClassCastException.
            val params = param as RecyclerView.LayoutParams
            margin = context!!.resources.getDimension(R.dimen.dp_15).toInt()
            params.rightMargin = margin
            // Writing the params back triggers requestLayout, so the new margin takes effect.
            holder.getView<LinearLayout>(R.id.item_wrap).layoutParams = params
        } else {
            val param = holder.getView<LinearLayout>(R.id.item_wrap).layoutParams
            val params = param as RecyclerView.LayoutParams
            // Cleared explicitly since the holder may be reused from a card that was bound as the
            // last page.
            params.rightMargin = 0
            holder.getView<LinearLayout>(R.id.item_wrap).layoutParams = params
        }

    }

    /**
     * Pixel size of dp_15, written by convert when it binds the last page; 0 before that.
     */
    var margin:Int = 0


    /**
     * i is the size of topicOneList; it sets how many slots are filled, starting at index 0, with
     * sizes over three filling the first three and sizes under 1 filling none.
     */
    private fun setItemData(i: Int, helper: BaseViewHolder, item: MainRecycEntity.InsertionTopic) {
        when (i) {
            1 -> {
                // Page "0" picks badge topic_no1 for the single slot; any other page picks
                // topic_no4.
                if ("0" == item.page) {
                    helper.setImageResource(R.id.iv_top1, R.drawable.topic_no1)
                } else {
                    helper.setImageResource(R.id.iv_top1, R.drawable.topic_no4)
                }
                // Cover URL joins the gateway.media.url property, or its default, with the topic's
                // coverPath.
                ImageLoadUtils.loadRound(context,  System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.topicOneList[0].coverPath, R.drawable.topic_red, helper.getView(R.id.iv_cover1), 4f)
                helper.setText(R.id.tv_title1, item.topicOneList[0].topicName)
                // Rebinding the listener each time keeps a reused slot pointing at the current
                // item's topicId.
                helper.getView<View>(R.id.topic1).setOnClickListener { v -> AppNavigator.go2TopicDetail(context, item.topicOneList[0].topicId) }
            }
            2 -> {
                if ("0" == item.page) {
                    helper.setImageResource(R.id.iv_top1, R.drawable.topic_no1)
                    helper.setImageResource(R.id.iv_top2, R.drawable.topic_no2)
                } else {
                    helper.setImageResource(R.id.iv_top1, R.drawable.topic_no4)
                    helper.setImageResource(R.id.iv_top2, R.drawable.topic_no5)
                }
                ImageLoadUtils.loadRound(context,  System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.topicOneList[0].coverPath, R.drawable.topic_red, helper.getView(R.id.iv_cover1), 4f)
                helper.setText(R.id.tv_title1, item.topicOneList[0].topicName)
                helper.getView<View>(R.id.topic1).setOnClickListener { v -> AppNavigator.go2TopicDetail(context, item.topicOneList[0].topicId) }
                ImageLoadUtils.loadRound(context,  System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.topicOneList[1].coverPath, R.drawable.topic_red, helper.getView(R.id.iv_cover2), 4f)
                helper.setText(R.id.tv_title2, item.topicOneList[1].topicName)
                helper.getView<View>(R.id.topic2).setOnClickListener { v -> AppNavigator.go2TopicDetail(context, item.topicOneList[1].topicId) }
            }
            in 3..Int.MAX_VALUE -> {
                if ("0" == item.page) {
                    helper.setImageResource(R.id.iv_top1, R.drawable.topic_no1)
                    helper.setImageResource(R.id.iv_top2, R.drawable.topic_no2)
                    helper.setImageResource(R.id.iv_top3, R.drawable.topic_no3)
                } else {
                    helper.setImageResource(R.id.iv_top1, R.drawable.topic_no4)
                    helper.setImageResource(R.id.iv_top2, R.drawable.topic_no5)
                    helper.setImageResource(R.id.iv_top3, R.drawable.topic_no6)
                }

                ImageLoadUtils.loadRound(context,  System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.topicOneList[0].coverPath, R.drawable.topic_red, helper.getView(R.id.iv_cover1), 4f)
                helper.setText(R.id.tv_title1, item.topicOneList[0].topicName)
                helper.getView<View>(R.id.topic1).setOnClickListener { AppNavigator.go2TopicDetail(context, item.topicOneList[0].topicId) }
                ImageLoadUtils.loadRound(context,  System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.topicOneList[1].coverPath, R.drawable.topic_red, helper.getView(R.id.iv_cover2), 4f)
                helper.setText(R.id.tv_title2, item.topicOneList[1].topicName)
                helper.getView<View>(R.id.topic2).setOnClickListener { AppNavigator.go2TopicDetail(context, item.topicOneList[1].topicId) }
                ImageLoadUtils.loadRound(context,  System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.topicOneList[2].coverPath, R.drawable.topic_red, helper.getView(R.id.iv_cover3), 4f)
                helper.setText(R.id.tv_title3, item.topicOneList[2].topicName)
                helper.getView<View>(R.id.topic3).setOnClickListener { AppNavigator.go2TopicDetail(context, item.topicOneList[2].topicId) }
            }
        }
    }
}
