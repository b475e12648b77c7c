/*
 * Binds online audience entries: the nickname, a circular avatar loaded with the head drawable as
 * placeholder, and a stats line built from the dynamic and fans counts.
 */
package com.fenvino.livebroadcast.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.LiveOnlineEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.livebroadcast.R

import me.fenvino.android.utils.StringUtils

class LiveOnlieAdapter : MylBaseQuickAdapter<LiveOnlineEntity.LiveOnlineBean, BaseViewHolder>(R.layout.myllb_item_online_audience) {
    override fun convert(holder: BaseViewHolder, item: LiveOnlineEntity.LiveOnlineBean) {
        holder.setText(R.id.tv_name, item.userInfo?.accountNickName)
        // The avatar address is the gateway.media.url system property, or the built-in base when
        // it is unset, with headAvatar appended by string template.
        ImageLoadUtils.loadCircle(context, System.getProperty("gateway.media.url", "https://images.example/v1/AUTH_ACCOUNT_ID/") + "${item.userInfo?.headAvatar}", R.drawable.head, holder.getView<ImageView>(R.id.iv_header))
        val statusText = StringBuilder()
        // Each count appears only when it parses above zero. For example, dynamicCount 0 with
        // fansCount 12 gives a line that starts with the four-space separator before the fans
        // part.
        if (StringUtils.parseInt(item.dynamicCount) > 0) {
            statusText.append("动态·").append(StringUtils.formatNum2W(item.dynamicCount))
        }
        if (StringUtils.parseInt(item.fansCount) > 0) {
            statusText.append("    ").append("粉丝·").append(StringUtils.formatNum2W(item.fansCount))
        }
        holder.setText(R.id.tv_info, statusText.toString())
    }
}
