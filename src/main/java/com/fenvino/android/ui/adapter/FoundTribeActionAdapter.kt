/*
 * Binds each tribe in the Found screen's action row by loading its goodsPath image, clipped to the
 * middle, into the round cover view. The image sits over a gray placeholder.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

class FoundTribeActionAdapter :
    MylBaseQuickAdapter<FoundEntity.TribeEntity, BaseViewHolder>(R.layout.item_found_tribe_action) {
    override fun convert(holder: BaseViewHolder, item: FoundEntity.TribeEntity) {
        // The base comes from the gateway.media.url system property, with a fixed default when it
        // is unset. goodsPath is joined to it directly, so it must already be relative to that
        // base.
        ImageLoadUtils.loadCoverClipMiddle(
            context,
            System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.goodsPath,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover_circle)
        )
    }
}
