/*
 * Renders live-room messages, writing all of each row's text into tv_msg_content. The message's
 * msgType picks how that text is built: notice, thumbs-up notice, chat text or attention.
 * Nicknames are tinted with a fixed colour, and empty parts add nothing. appendItem and
 * appendItems add messages to the end of the data, and compatibilityDataChanged can then force a
 * full redraw.
 */
package com.fenvino.livebroadcast.adapter

import android.graphics.Color
import android.text.style.ForegroundColorSpan

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.LiveClientMessage
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.livebroadcast.R
import com.fenvino.livebroadcast.utils.LiveSpanFactory

import me.fenvino.android.span.SpannableBuilder

class LiveMsgAdapter : MylBaseQuickAdapter<LiveClientMessage, BaseViewHolder>(R.layout.myllb_item_live_msg_content) {


    fun appendItem(string: LiveClientMessage){
        addData(string)
    }

    fun appendItems(newData: Collection<LiveClientMessage>){
        addData(newData)
    }

    /**
     * A full redraw happens only when the size equals count or is under 20. For example, with
     * count 25 and 30 items nothing happens, while 15 items always redraws.
     */
    fun compatibilityDataChanged(count: Int) {
        if (data.size == count || data.size < 20) {
            notifyDataSetChanged()
        }
    }
    /**
     * Text is chosen by msgType; types not listed here clear the text on the view.
     */
    override fun convert(holder: BaseViewHolder, item: LiveClientMessage) {
        if (item?.body?.msgType == "fenvino_live_notice") {
            val text = item.body?.msgContent?.context
            // A notice with an empty context clears the text; a non-empty one is built by
            // LiveSpanFactory.
            if (text.isNullOrEmpty()) {
                holder?.setText(R.id.tv_msg_content, "")
            } else {
                holder?.setText(R.id.tv_msg_content, LiveSpanFactory.getSpannableNotice(item))
            }
        } else if (item.body?.msgType == "fenvino_live_thumbNotice") {
            // Thumbs-up notices read msgContent.nickName, tint it and add two spaces, then append
            // thumbDesc without styling.
            val content = SpannableBuilder()
            val text = item.body?.msgContent?.nickName
            if (text.isNullOrEmpty()) {
                content.append("")
            } else {
                content.append("${item.body?.msgContent?.nickName}  ", ForegroundColorSpan(Color.parseColor("#FFFFDAEE")))
            }

            val thumbDesc = item.body?.msgContent?.thumbDesc
            if (thumbDesc.isNullOrEmpty()) {
                content.append("")
            } else {
                content.append(item.body?.msgContent?.thumbDesc)
            }
            holder?.setText(R.id.tv_msg_content, content)
        } else if (item.body?.msgType == "fenvino_im_text") {
            // A sender with a non-empty liveRole gets the role-styled line from LiveSpanFactory.
            // Otherwise the line is built as "nickname : text", with the nickname and separator
            // tinted.
            val text = item.roleInfo?.liveRole
            if (text.isNullOrEmpty()) {
                val content = SpannableBuilder()
                val text = item.senderNickname
                if (text.isNullOrEmpty()) {
                    content.append("")
                } else {
                    content.append("${item.senderNickname} : ", ForegroundColorSpan(Color.parseColor("#FFFFDAEE")))
                }

                val text2 = item.body?.msgContent?.text
                if (text2.isNullOrEmpty()) {
                    content.append("")
                } else {
                    content.append(item.body?.msgContent?.text)
                }
                holder?.setText(R.id.tv_msg_content, content)
            } else {
                holder?.setText(R.id.tv_msg_content, LiveSpanFactory.getSpannableRole(item))
            }
        } else if (item?.body?.msgType == "fenvino_live_attention") {
            // Attention messages read msgContent.nickname in lower case, unlike the nickName field
            // of thumbs-up notices, followed by attentionDesc.
            val content = SpannableBuilder()
            val text = item.body?.msgContent?.nickname
            if (text.isNullOrEmpty()) {
                content.append("")
            } else {
                content.append("${item.body?.msgContent?.nickname}  ", ForegroundColorSpan(Color.parseColor("#FFFFDAEE")))
            }

            val text2 = item.body?.msgContent?.attentionDesc
            if (text2.isNullOrEmpty()) {
                content.append("")
            } else {
                content.append(item.body?.msgContent?.attentionDesc)
            }
            holder?.setText(R.id.tv_msg_content, content)
        } else {
            holder?.setText(R.id.tv_msg_content, "")
        }
    }
}
