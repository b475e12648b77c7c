/*
 * Binds each rank entry to item_home_music_rank by loading only its cover, with a 4f rounded clip,
 * from the gateway.media.url property or its default plus coverPath; no text is set.
 */
package com.fenvino.android.ui.main.music

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.HomeMusicEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

class HomeMusicRankAdapter : MylBaseQuickAdapter<HomeMusicEntity.Rank,BaseViewHolder>(R.layout.item_home_music_rank) {
    override fun convert(holder: BaseViewHolder, item: HomeMusicEntity.Rank) {
        ImageLoadUtils.loadRoundClipMiddle(context, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_PLACEHOLDER/") + item.coverPath, R.drawable.shape_gray_devider, holder.getView(R.id.iv_cover) as ImageView, 4f)
    }
}
