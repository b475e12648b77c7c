/*
 * Binds one interaction-message row: a formatted creation time, a cover image loaded twice from
 * the same address, the post title, a round author avatar, an organisation-plus-nickname line and
 * the action label. Every image address is built by prefixing a stored relative path with the
 * media base URL from the gateway.media.url system property, or its built-in default when that
 * property is unset.
 */
package com.fenvino.android.ui.im

import android.annotation.SuppressLint
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ActionMsgListEntity.ActionMsgListBean
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.TimeFormatUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

/**
 * @Description: 互动消息界面adapter
 */
class ImActionMsgAdapter : MylBaseQuickAdapter<ActionMsgListBean, BaseViewHolder>(R.layout.item_action_msg_list) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: ActionMsgListBean) {
        // createTime arrives as a string and is parsed to a long before formatting; what an
        // unparsable value turns into depends on StringUtils.parseLong.
        holder.setText(R.id.tv_time, TimeFormatUtils.dateFormat2(StringUtils.parseLong(item.createTime)))
        // A missing dynamicInfo or coverPath gives an empty address, not a bare base URL.
        ImageLoadUtils.loadRoundAndBlur4ViewTop(
            context,
            item.dynamicInfo?.coverPath?.let { System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + it } ?: "",
            R.drawable.yuanjiao_8_gray_top,
            8f,
            50,
            holder.getView(R.id.iv_cover)
        )
        //底部图和顶部模糊图清晰图绑定同一个地址
        ImageLoadUtils.loadRoundClipMiddle(
            context,
            item.dynamicInfo?.coverPath?.let { System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + it } ?: "",
            R.drawable.yuanjiao_8_gray_top,
            holder.getView(R.id.iv_cover2),
            8f
        )
        holder.setText(R.id.tv_title, item.dynamicInfo?.title)
        ImageLoadUtils.loadCircle(
            context,
            item.dynamicInfo?.userInfo?.headAvatar?.let { System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + it } ?: "",
            R.drawable.head, holder.getView(R.id.iv_header)
        )

        // Example: orgName "A" and nickname "B" give "A  B". When only orgName is present, its two
        // trailing spaces stay in the text. When both are null or empty, the name text is empty.
        val sb=StringBuilder()

        if(!item.dynamicInfo?.userInfo?.orgName.isNullOrEmpty()){
            sb.append("${item.dynamicInfo?.userInfo?.orgName}  ")
        }

        if(!item.dynamicInfo?.userInfo?.accountNickName.isNullOrEmpty()){
            sb.append(item.dynamicInfo?.userInfo?.accountNickName)
        }
        holder.setText(R.id.tv_name,sb.toString())
        holder.setText(R.id.btn_look, item.typeDesc)
    }
}
