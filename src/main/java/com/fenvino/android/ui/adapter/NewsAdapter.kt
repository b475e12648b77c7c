/*
 * Binds news cards. Each card shows a title (with an icon when pinned), the author's avatar and
 * identity badge, a cover, the nickname and a formatted view count. It picks between a dark and a
 * light color scheme by whether skinEntity has a middle value. Image loading and the title icon
 * use act, while colors are read through the adapter's own context.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.NewsHomeEntity
import com.fenvino.android.entity.SkinEntity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

/**
 * act is the context passed to the image loader and to StringUtils.addPicText.
 */
class NewsAdapter(var act: Context) :
    MylBaseQuickAdapter<NewsHomeEntity.NewsHomeBean, BaseViewHolder>(R.layout.item_news) {

    /**
     * A non-null middle selects the dark scheme. Assigning this alone does not rebind rows already
     * on screen; they change only when next bound.
     */
    var skinEntity: SkinEntity? = null

    override fun convert(holder: BaseViewHolder, item: NewsHomeEntity.NewsHomeBean) {
        // Pinned items ("1") pass the title and the icon_ding drawable to StringUtils.addPicText;
        // any other value shows the plain title.
        if ("1" == item.isTop) {
            holder.setText(
                R.id.tv_title,
                StringUtils.addPicText(act, item.dynamicTitle, R.drawable.icon_ding)
            )
        } else {
            holder.setText(
                R.id.tv_title,
                item.dynamicTitle
            )
        }
        // The avatar goes into the inner headImageView of MylHeadImageView, and the same view then
        // receives the capacityInfo identity badge.
        ImageLoadUtils.loadCircle(
            act,
            System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.userInfo?.headAvatar,
            R.drawable.head,
            holder.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        holder.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo(item.userInfo?.capacityInfo)

        // The cover URL is the media base plus cover?.url, drawn middle-clipped with 4f rounding.
        ImageLoadUtils.loadRoundClipMiddle(
            act,
            System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.cover?.url,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            4f
        )
        holder.setText(
            R.id.tv_name,
            item.userInfo?.accountNickName
        )
        // browseNum is formatted by StringUtils.formatNum2W, then a fixed suffix is appended.
        holder.setText(
            R.id.tv_look, StringUtils.formatNum2W(item.browseNum) + "浏览")
        // Each branch sets all five backgrounds and colors so a recycled row never mixes schemes.
        if (skinEntity?.middle != null) {
            holder.setBackgroundResource(R.id.rl_bg, R.drawable.yuanjiao_4_gray4b)
            holder.setBackgroundResource(R.id.iv_look, R.drawable.look_white)
            holder.setTextColor(R.id.tv_title, context.resources.getColor(R.color.color_F7F8F9))
            holder.setTextColor(R.id.tv_name, context.resources.getColor(R.color.color_F7F8F9))
            holder.setTextColor(R.id.tv_look, context.resources.getColor(R.color.color_AEAEAE))
        } else {
            holder.setBackgroundResource(
                R.id.rl_bg,
                R.drawable.selector_item_background_gray_gray
            )
            holder.setBackgroundResource(R.id.iv_look, R.drawable.look)
            holder.setTextColor(R.id.tv_title, context.resources.getColor(R.color.color_1A1A1A))
            holder.setTextColor(R.id.tv_name, context.resources.getColor(R.color.color_1A1A1A))
            holder.setTextColor(R.id.tv_look, context.resources.getColor(R.color.gray_775))
        }
    }
}
