/*
 * Binds one activity row for several screens, and the constructor's fromType string decides which
 * parts show. For each row, convert loads the poster and an optional official badge, using a base
 * URL taken from the gateway.media.url system property. It then fills the label, heat, title,
 * place and a time range. Next it either styles the two action buttons (fromType "1" or "2") or
 * shows a live marker, and it finishes with either statistics or organizer details. fromType is
 * read only inside convert, so a change applies only to rows bound after it.
 */
package com.fenvino.android.ui.actions

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ActionListEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.TimeFormatUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class ActionAboutMeAdapter(fromType: String) : MylBaseQuickAdapter<ActionListEntity.ActionListBean, BaseViewHolder>(R.layout.item_action_about_me_list) {

    /**
     * Mutable and read on every bind; rows already on screen keep their old layout until the list
     * rebinds them.
     */
    var fromType = fromType

    override fun convert(helper: BaseViewHolder, item: ActionListEntity.ActionListBean) {
        // The URL is the base plus the poster path, so a null poster appends the text "null" from
        // Kotlin string concatenation. The gray shape is the placeholder, and corners are rounded
        // with a radius of 7f.
        ImageLoadUtils.loadRoundClipMiddle(
            context,
            System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.poster?.path,
            R.drawable.shape_gray_devider,
            helper.getView(R.id.iv_cover),
            7f
        )
        // The badge is fetched only when an icon path exists. Otherwise the transport drawable is
        // set explicitly, so a recycled row does not keep the previous item's badge.
        if (!item.officialIcon.isNullOrEmpty()){
            ImageLoadUtils.loadCoverClipMiddle(
                context, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.officialIcon, R.drawable.transport, helper.getView<ImageView>(R.id.iv_lable)
            )
        }else{
            helper.setImageResource(
                R.id.iv_lable,
                R.drawable.transport
            )
        }
        // Both branches set visibility and text, so a recycled view never shows the previous row's
        // label. setVisible(false) makes the view invisible and keeps its space.
        if (item.labelName.isNullOrEmpty()){
            helper.setVisible(R.id.iv_label,false)
            helper.setText(R.id.tv_label,"")
        }else{
            helper.setVisible(R.id.iv_label,true)
            helper.setText(R.id.tv_label,item.labelName)
        }
        // heat is compared literally with the "$none#%" sentinel. A match hides both hot views;
        // any other value shows the icon and the text from StringUtils.formatNum2W.
        if ("\$none#%" == item.heat){
            helper.setVisible(R.id.iv_hot,false)
            helper.setVisible(R.id.tv_hot,false)
        }else{
            helper.setVisible(R.id.iv_hot,true)
            helper.setVisible(R.id.tv_hot,true)
            helper.setText(R.id.tv_hot, StringUtils.formatNum2W(item.heat))
        }
        helper.setText(R.id.tv_title, item.title)
        // With no address, activityType "2" shows the live text and every other type shows the
        // online text. Otherwise the address follows the 地点 prefix.
        if (item.address.isNullOrEmpty()){
            if ("2" == item.activityType){
                helper.setText(R.id.tv_address, "地点 直播")
            }else {
                helper.setText(R.id.tv_address, "地点 线上")
            }
        }else {
            helper.setText(R.id.tv_address, "地点 ${item.address}")
        }
        // The text starts with the 时间 prefix, and fromType chooses how the dates follow.
        val builder = StringBuilder()
        builder.append("时间 ")
        // For "3", "4" and every type other than "6", the two branches below do the same thing.
        // The start date plus "-" is added only if startTime is present, and the end date only if
        // endTime is present. With only a start the text is "时间 <start>-", and with neither it is
        // just the prefix.
        if ("3" == fromType || "4" == fromType ) {
            if (!item.startTime.isNullOrEmpty()) {
                builder.append(TimeFormatUtils.dateFormatDot(StringUtils.parseLong(item.startTime))).append("-")
            }
            if (!item.endTime.isNullOrEmpty()) {
                builder.append(TimeFormatUtils.dateFormatDot(StringUtils.parseLong(item.endTime)))
            }
        }else if ("6" == fromType){
            if (!item.startTime.isNullOrEmpty()) {
                builder.append(TimeFormatUtils.dateFormatDot(StringUtils.parseLong(item.startTime))).append("  ")
                    builder.append(TimeFormatUtils.dataFormatHm(StringUtils.parseLong(item.startTime))).append("-")
                        .append(TimeFormatUtils.dataFormatHm(StringUtils.parseLong(item.endTime)))

            }
        } else {
            if (!item.startTime.isNullOrEmpty()) {
                builder.append(TimeFormatUtils.dateFormatDot(StringUtils.parseLong(item.startTime))).append("-")
            }
            if (!item.endTime.isNullOrEmpty()) {
                builder.append(TimeFormatUtils.dateFormatDot(StringUtils.parseLong(item.endTime)))
            }
        }
        helper.setText(R.id.tv_time, builder.toString())
        // Only fromType "1" and "2" show the button bar. Both buttons are made visible first, so
        // each branch below only has to hide btn_enter when needed.
        if ("1" ==  fromType || "2" == fromType){
            helper.setGone(R.id.ll_button,false)
            helper.setGone(R.id.btn_enter,false)
            // For fromType "1" with activityType "2", the group button is pink-outlined. btn_enter
            // reads as ended when liveStatus is "2" and as start-live for every other status.
            // Other activity types hide btn_enter and show a single blue invite button.
            if (fromType == "1"){
                if (item.activityType == "2"){
                    helper.setText(R.id.btn_tickets,"进入活动群")
                    helper.setBackgroundResource(R.id.btn_tickets,R.drawable.yuanjiao_180_null_pink)
                    helper.setTextColor(R.id.btn_tickets,context.resources.getColor(R.color.pink_myl))
                    if ("2" == item.liveStatus){
                        helper.setText(R.id.btn_enter,"直播已结束")
                        helper.setBackgroundResource(R.id.btn_enter,R.drawable.yuanjiao_180_gray_f9f9f9)
                        helper.setTextColor(R.id.btn_enter,context.resources.getColor(R.color.white))
                    }else{
                        helper.setText(R.id.btn_enter,"开启直播")
                        helper.setBackgroundResource(R.id.btn_enter,R.drawable.yuanjiao_180_blue)
                        helper.setTextColor(R.id.btn_enter,context.resources.getColor(R.color.white))
                    }
                }else{
                    helper.setGone(R.id.btn_enter,true)
                    helper.setText(R.id.btn_tickets,"邀请参与")
                    helper.setBackgroundResource(R.id.btn_tickets,R.drawable.yuanjiao_180_blue)
                    helper.setTextColor(R.id.btn_tickets,context.resources.getColor(R.color.white))
                }
            }else{
                // For fromType "2" with activityType "2", liveStatus "3", "4" and "7" each set
                // btn_enter's text, background and colour, and any other status hides it. Other
                // activity types show a blue ticket-wallet button and a blue group button.
                if ("2" == item.activityType) {
                    helper.setText(R.id.btn_tickets, "进入活动群")
                    helper.setBackgroundResource(R.id.btn_tickets, R.drawable.yuanjiao_180_null_pink)
                    helper.setTextColor(R.id.btn_tickets, context.resources.getColor(R.color.pink_myl))
                    if ("3" == item.liveStatus) {
                        helper.setText(R.id.btn_enter, "已预约")
                        helper.setBackgroundResource(R.id.btn_enter, R.drawable.yuanjiao_180_gray_f4f4f4)
                        helper.setTextColor(R.id.btn_enter, context.resources.getColor(R.color.textColor))
                    } else if ("4" == item.liveStatus) {
                        helper.setText(R.id.btn_enter, "正在直播")
                        helper.setBackgroundResource(R.id.btn_enter, R.drawable.yuanjiao_180_blue)
                        helper.setTextColor(R.id.btn_enter, context.resources.getColor(R.color.white))
                    } else if ("7" == item.liveStatus) {
                        helper.setText(R.id.btn_enter, "直播已结束")
                        helper.setBackgroundResource(R.id.btn_enter, R.drawable.yuanjiao_180_gray_f9f9f9)
                        helper.setTextColor(R.id.btn_enter, context.resources.getColor(R.color.white))
                    } else {
                        helper.setGone(R.id.btn_enter, true)
                    }
                }else{
                    helper.setText(R.id.btn_tickets,"查看票夹")
                    helper.setBackgroundResource(R.id.btn_tickets,R.drawable.yuanjiao_180_blue)
                    helper.setTextColor(R.id.btn_tickets,context.resources.getColor(R.color.white))
                    helper.setText(R.id.btn_enter,"进入活动群")
                    helper.setBackgroundResource(R.id.btn_enter,R.drawable.yuanjiao_180_blue)
                    helper.setTextColor(R.id.btn_enter,context.resources.getColor(R.color.white))
                }
            }
        } else {
            // Every other fromType hides the whole button bar. The live marker is shown only when
            // living is exactly "1", and hiding it keeps its space.
            helper.setGone(R.id.ll_button,true)
            if ("1" == item.living) {
                helper.setVisible(R.id.ll_live_status, true)
                ImageLoadUtils.loadRes(
                    context,
                    R.drawable.icon_living_white,
                    helper.getView(R.id.iv_living_status)
                )
            } else {
                helper.setVisible(R.id.ll_live_status, false)
            }

        }

        // fromType "1" shows the view and sign-up counts from formatNum2W and hides all organizer
        // views. Other types show the nickname, and show the organization icon and name only when
        // orgName is non-empty.
        if (fromType == "1") {
            helper.setVisible(R.id.tv_browse,true)
            helper.setVisible(R.id.tv_sign_count,true)
            helper.setText(R.id.tv_browse,"浏览量 "+StringUtils.formatNum2W(item.browseNum))
            helper.setText(R.id.tv_sign_count,"报名数 "+ StringUtils.formatNum2W(item.num) )
            helper.setGone(R.id.iv_header,true)
            helper.setGone(R.id.tv_name,true)
            helper.setGone(R.id.iv_college,true)
            helper.setGone(R.id.tv_college,true)
        } else {
            helper.setGone(R.id.iv_college, item.userInfo?.orgName.isNullOrEmpty())
            helper.setGone(R.id.tv_college, item.userInfo?.orgName.isNullOrEmpty())
            if(!item.userInfo?.orgName.isNullOrEmpty()){
                helper.setText(R.id.tv_college, item.userInfo?.orgName)
            }
            helper.setText(R.id.tv_name,item.userInfo?.accountNickName)
        }
    }
}
