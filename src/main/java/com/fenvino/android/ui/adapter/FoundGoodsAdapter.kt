/*
 * Binds each FoundEntity.NewsEntity row to a single cover image. The image URL is the
 * gateway.media.url base, or its built-in default, plus the item's path. It loads through the
 * round loader with a 4F rounding value and the gray divider shape as placeholder.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

class FoundGoodsAdapter : MylBaseQuickAdapter<FoundEntity.NewsEntity, BaseViewHolder>(R.layout.item_found_goods) {

    override fun convert(holder: BaseViewHolder, item: FoundEntity.NewsEntity) {
        ImageLoadUtils.loadRoundClipMiddle(context,
            System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.path, R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover) as ImageView, 4F)
    }

}
