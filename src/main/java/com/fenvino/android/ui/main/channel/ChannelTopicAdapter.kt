/*
 * Binds one page of the channel page's topic carousel into an item_channel_topic card of up to
 * three topic slots. convert first shows or hides slots two and three from the size of
 * topicOneList, then setItemData fills the slots with rank badge, cover, title and a click that
 * opens the topic detail. The page string picks the badge set and the card background, and the
 * page equal to pageCount minus one gets a right margin. page and pageCount must be numeric
 * strings, since both go through toInt.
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

class ChannelTopicAdapter :
    MylBaseQuickAdapter<MainRecycEntity.InsertionTopic, BaseViewHolder>(
        R.layout.item_channel_topic
    ) {


    override fun convert(holder: BaseViewHolder, item: MainRecycEntity.InsertionTopic) {
        // Sizes outside 1..3 match no branch, so slots two and three keep whatever visibility the
        // recycled holder last had.
        when(item.topicOneList.size){
            1 ->{
                holder.setVisible(R.id.topic2,false)
                holder.setVisible(R.id.topic3,false)
            }
            2 ->{
                holder.setVisible(R.id.topic2,true)
                holder.setVisible(R.id.topic3,false)
            }
            3 ->{
                holder.setVisible(R.id.topic2,true)
                holder.setVisible(R.id.topic3,true)
            }
        }
        setItemData(item.topicOneList.size, helper = holder, item)
        // Page "0" gets the first background and every other page the second; the same test in
        // setItemData picks badges topic_no1..3 versus topic_no4..6.
        if ("0" == item.page) {
            holder.setBackgroundResource(R.id.item_wrap, R.drawable.yuanjiao_channel_topic_bg1)
        } else {
            holder.setBackgroundResource(R.id.item_wrap, R.drawable.yuanjiao_channel_topic_bg2)
        }

        //最后一页右侧留边距
        if (item.page.toInt() == item.pageCount.toInt() - 1) {
            // Example: with pageCount "3", page "2" satisfies 2 == 3 - 1 and gets a dp_15 right
            // margin, while pages "0" and "1" take the else branch and get 0.
            val param = holder.getView<LinearLayout>(R.id.item_wrap).layoutParams
            // The cast needs item_wrap to be the row's root view, whose params RecyclerView
            // supplies; any other params type throws ClassCastException.
            val params = param as RecyclerView.LayoutParams
            margin = context!!.resources.getDimension(R.dimen.dp_15).toInt()
            params.rightMargin = margin
            holder.getView<LinearLayout>(R.id.item_wrap).layoutParams = params
        } else {
            val param = holder.getView<LinearLayout>(R.id.item_wrap).layoutParams
            val params = param as RecyclerView.LayoutParams
            // Reset to 0 because a recycled holder may still carry the margin from an earlier
            // last-page bind.
            params.rightMargin = 0
            holder.getView<LinearLayout>(R.id.item_wrap).layoutParams = params
        }

    }

    /**
     * Holds the dp_15 size in pixels once convert has bound a last page; stays 0 until then.
     */
    var margin:Int = 0


    /**
     * i is the list size and decides how many slots are filled, from index 0 upward; lists longer
     * than three fill the first three, and sizes below 1 fill nothing.
     */
    private fun setItemData(i: Int, helper: BaseViewHolder, item: MainRecycEntity.InsertionTopic) {
        when (i) {
            1 -> {
                if ("0" == item.page) {
                    helper.setImageResource(R.id.iv_top1, R.drawable.topic_no1)
                } else {
                    helper.setImageResource(R.id.iv_top1, R.drawable.topic_no4)
                }
                // Cover URL is the media base URL from gateway.media.url, or its default, followed
                // by the topic's coverPath.
                ImageLoadUtils.loadRound(context,  System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.topicOneList[0].coverPath, R.drawable.topic_red, helper.getView(R.id.iv_cover1), 4f)
                helper.setText(R.id.tv_title1, item.topicOneList[0].topicName)
                // Listeners are set on every bind so a recycled slot opens the topic of the item
                // now shown, not of an earlier one.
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
                // Same as the two-slot branch with a third slot added; page "0" gives badges
                // topic_no1, 2, 3 and any other page topic_no4, 5, 6.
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
