/*
 * Fills the single-emoji grid. The first adapter position is always an add tile. Every other row
 * shows the bean's dynamic image if it has one, otherwise its static image. currentType switches
 * the per-row check marks on or off.
 */
package com.fenvino.android.ui.im.emoji

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.EmojiEntity.EmojiBean
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

/**
 * @Description: 表情单个表情适配器
 */
class EmojiSingleAdapter :
    MylBaseQuickAdapter<EmojiBean, BaseViewHolder>(R.layout.item_emoji_face) {
    /**
     * With 0, every check mark is hidden. Any other value shows a blue check for rows whose
     * isChecked is true and a white check for the rest. convert reads this field, so the list must
     * be rebound after it changes.
     */
    var currentType = 0


    override fun convert(holder: BaseViewHolder, item: EmojiBean) {
        // Position 0 shows the add icon whatever its bean holds. The check mark is hidden here
        // because holders are recycled.
        if (holder.adapterPosition == 0) {
            ImageLoadUtils.loadFull(context, R.drawable.emoji_add, R.drawable.emoji_add, holder.getView(R.id.iv_emoji))
            holder.setVisible(R.id.iv_check, false)
        } else {
            // A dynamic url that is null or empty falls back to staticImg's url, which is itself
            // written as "null" when missing.
            if (!item.dynamicImg?.url.isNullOrEmpty()) {
                ImageLoadUtils.loadRoundClipMiddleStatic(
                    context, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + "${item.dynamicImg?.url}",
                    R.drawable.shape_gray_devider,
                    holder.getView(R.id.iv_emoji),
                    7f
                )
            } else {
                ImageLoadUtils.loadRoundClipMiddle(
                    context, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + "${item.staticImg?.url}",
                    R.drawable.shape_gray_devider,
                    holder.getView(R.id.iv_emoji),
                    7f
                )


            }
            if (currentType == 0) {
                holder.setVisible(R.id.iv_check, false)
            } else {
                holder.setVisible(R.id.iv_check, true)
                if (item.isChecked) {
                    holder.setImageResource(R.id.iv_check, R.drawable.right_small_blue)
                } else {
                    holder.setImageResource(R.id.iv_check, R.drawable.right_small_white)
                }
            }

        }

    }
}
