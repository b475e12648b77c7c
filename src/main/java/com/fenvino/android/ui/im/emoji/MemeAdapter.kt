/*
 * Shows each emoji bean's static image, cropped to the middle with rounded corners, using the same
 * media base URL prefix as the other emoji adapters.
 */
package com.fenvino.android.ui.im.emoji

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.EmojiEntity.EmojiBean
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

/**
 * @Description: 表情表情适配器
 */
class MemeAdapter : MylBaseQuickAdapter<EmojiBean, BaseViewHolder>(R.layout.item_meme) {

    override fun convert(holder: BaseViewHolder, item: EmojiBean) {
        // When staticImg or its url is null, the address ends in "null"; the gray divider shape is
        // the drawable passed to the loader.
        ImageLoadUtils.loadRoundClipMiddleStatic(
            context,
            System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + "${item.staticImg?.url}",
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_emoji),
            5f
        )
    }
}
