/*
 * Fills the collected-emoji grid. A bean whose emojiId equals "add" shows the local add icon.
 * Every other bean shows its static image, cropped to the middle with rounded corners.
 */
package com.fenvino.android.ui.im.emoji

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.EmojiEntity.EmojiBean
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

/**
 * @Description: 表情收藏
 */
class EmojiCollectionAdapter :
    MylBaseQuickAdapter<EmojiBean, BaseViewHolder>(R.layout.item_meme) {

    override fun convert(holder: BaseViewHolder, item: EmojiBean) {
        if (item.emojiId == "add") {
            ImageLoadUtils.loadFull(context, R.drawable.emoji_add, R.drawable.emoji_add, holder.getView(R.id.iv_emoji))
        } else {
            // If staticImg or its url is null, the template writes "null" into the address. The
            // gray divider shape is the drawable handed to the loader for this cell, and 5f is the
            // corner value.
            ImageLoadUtils.loadRoundClipMiddleStatic(
                context, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + "${item.staticImg?.url}",
                R.drawable.shape_gray_devider,
                holder.getView(R.id.iv_emoji),
                5f
            )
        }
    }
}
