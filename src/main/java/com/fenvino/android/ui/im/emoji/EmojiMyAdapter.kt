/*
 * Lists the user's own meme packs, each with a rounded cover and a name. Implementing
 * DraggableModule gives the base adapter its drag module, so rows can be reordered once the caller
 * enables dragging.
 */
package com.fenvino.android.ui.im.emoji

import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MemeEntity.MemeBean
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

/**
 * @Description: 表情界面我的表情adapter
 */
class EmojiMyAdapter : MylBaseQuickAdapter<MemeBean, BaseViewHolder>(R.layout.item_emoji_my),
    DraggableModule {

    /**
     * The cover address is the media base URL plus memeIcon, with corner value 4f; a null memeIcon
     * is written as "null".
     */
    override fun convert(holder: BaseViewHolder, item: MemeBean) {
        //加载图片
        ImageLoadUtils.loadRoundClipMiddle(
            context,
            System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + "${item.memeIcon}",
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            4f
        )
        holder.setText(R.id.tv_title, item.memeName)
    }
}
