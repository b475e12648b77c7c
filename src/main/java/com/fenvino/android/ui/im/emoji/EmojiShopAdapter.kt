/*
 * Lists meme packs in the shop with a rounded cover, name and description, plus a button whose
 * text and selected state show whether the pack is collected.
 */
package com.fenvino.android.ui.im.emoji

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MemeEntity.MemeBean
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

/**
 * @Description: 表情界面  表情商店adapter
 */
class EmojiShopAdapter : MylBaseQuickAdapter<MemeBean, BaseViewHolder>(R.layout.item_emoji_shop) {

    override fun convert(holder: BaseViewHolder, item: MemeBean) {
        //加载图片
        ImageLoadUtils.loadRoundClipMiddle(
            context,
            System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + "${item.memeIcon}",
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            5f
        )
        holder.setText(R.id.tv_title, item.memeName)
        holder.setText(R.id.tv_desc, item.memeDesc)

        // isCollection is compared as the string "1", so null or any other value counts as not
        // collected. Both branches set isSelected, so a recycled holder never keeps the previous
        // row's state.
        if ("1" == item.isCollection) {
            holder.setText(R.id.btn_add, "移除")
            holder.getView<View>(R.id.btn_add).isSelected = true
        } else {
            holder.setText(R.id.btn_add, "添加")
            holder.getView<View>(R.id.btn_add).isSelected = false
        }

    }
}
