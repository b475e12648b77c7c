/*
 * Binds Found-screen video entries. The cover URL is the gateway.media.url property (or its
 * default) plus coverUrl, drawn with rounded corners of 4f over a gray placeholder. The title text
 * is the item's dynamicContent.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

class FoundVideoAdapter :
    MylBaseQuickAdapter<FoundEntity.VideoEntity, BaseViewHolder>(R.layout.item_found_video) {
    override fun convert(holder: BaseViewHolder, item: FoundEntity.VideoEntity) {
        ImageLoadUtils.loadRoundClip(
            context,
            System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.coverUrl,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover),
            4f
        )
        holder.setText(R.id.tv_title,item.dynamicContent)
    }
}
