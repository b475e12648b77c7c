/*
 * Binds the watching list. Each item's imagePath is loaded with its right side rounded by 100f,
 * and a top view is hidden only on the first row.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

class FoundWatchingAdapter :
    MylBaseQuickAdapter<FoundEntity.WatchEntity, BaseViewHolder>(R.layout.item_found_watching) {
    override fun convert(holder: BaseViewHolder, item: FoundEntity.WatchEntity) {
        // Both branches are needed because holders are reused: without the else, a holder first
        // bound at position 0 would keep top gone further down. This is the adapter position, so
        // any header counts toward it.
        if (0 == holder.adapterPosition) {
            holder.setGone(R.id.top, true)
        }else{
            holder.setGone(R.id.top, false)
        }
        ImageLoadUtils.loadRoundRightClipMiddle(
            context,
            System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.imagePath,
            R.drawable.shape_gray_devider, holder.getView(R.id.iv_cover), 100f
        )
    }
}
