/*
 * Shows each emoji model as a full image whose address is the media base URL (gateway.media.url
 * property or its default) followed by the model's url.
 */
package com.fenvino.android.ui.im.emoji

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.widget.textspanlib.model.EmojiModel

/**
 * @Description: 表情适配器
 */
class EmojiAdapter : MylBaseQuickAdapter<EmojiModel, BaseViewHolder>(R.layout.item_emoji) {

    override fun convert(holder: BaseViewHolder, item: EmojiModel) {
        // The url is inserted through a string template, so a null url is appended as the text
        // "null" rather than skipped.
        ImageLoadUtils.loadFull(
            context,
            System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + "${item.url}",
            holder.getView(R.id.iv_emoji)
        )
    }
}
