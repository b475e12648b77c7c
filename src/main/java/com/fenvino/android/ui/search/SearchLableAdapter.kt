/*
 * Binds each label dynamic to an item_collection_video cell. Each cell shows a top-rounded cover,
 * an uncollapsed 13-size description with links, the author's circular avatar and nickname, the
 * like count and the liked or unliked icon. Cover and avatar URLs start with a base URL that the
 * gateway.media.url system property can override, passed to ImageLoadUtils with the activity given
 * at construction.
 */
package com.fenvino.android.ui.search

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.serachlableEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class SearchLableAdapter(var act:Activity):MylBaseQuickAdapter<serachlableEntity,BaseViewHolder>(R.layout.item_collection_video){
    override fun convert(holder: BaseViewHolder, item: serachlableEntity) {
        var info = item.getDynamicInfo();
        var url = info?.getVideoInfo()?.coverUrl
        // The cover URL is the base URL followed by the video's coverUrl.
        // R.drawable.yuanjiao_4_gray_top is passed along with the iv_cover view.
        ImageLoadUtils.loadRoundTopClipMiddle(act,System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID/") + url,R.drawable.yuanjiao_4_gray_top,holder.getView<ImageView>(R.id.iv_cover)!!)
        var des = holder.getView<RichCollapsedTextLayout>(R.id.rtv_desc)
        // The description always shows in full. Links from dynamicInfo are passed with the content
        // so RichCollapsedTextLayout can render them.
        des.setNoCollapsedText()
        des.setTextSize(13)
        des.setText(item.dynamicInfo?.dynamicContent,item.dynamicInfo?.links)
        ImageLoadUtils.loadCircle(act, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID/") + item.dynamicInfo?.getUserInfo()?.headAvatar, R.drawable.head, holder.getView<MylHeadImageView>(R.id.iv_header).headImageView)
        holder.setText(R.id.tv_name,info?.getUserInfo()?.accountNickName)
        // The like count is formatted only when dynamicInfo exists. Otherwise the text is set from
        // null.
        holder.setText(R.id.tv_like,item.dynamicInfo?.let { StringUtils.formatNum2W(it.likeNum) })
        // Only isLike "1" shows dianzan_icon, and any other value, null included, shows
        // like_white. Both branches set the icon, so no bind keeps the previous item's state.
        if("1"==item.dynamicInfo?.getIsLike()){
            holder.setImageResource(R.id.iv_like,R.drawable.dianzan_icon)
        }else{
            holder.setImageResource(R.id.iv_like,R.drawable.like_white)
        }
    }
}
