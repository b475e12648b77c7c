/*
 * Shows report evidence as rows that mix an add-picture cell (type 0) and picked images (type 1),
 * both using one layout.
 */
package com.fenvino.livebroadcast.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.AlbumEntity
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.livebroadcast.R

/**
 * 举报
 */
class LiveReportMaterialAdapter(list: ArrayList<AlbumEntity>?) : BaseMultiItemQuickAdapter<AlbumEntity, BaseViewHolder>(list) {
    init {
        // 绑定 item view
        addItemType(0, R.layout.myllb_item_myl_material)
        addItemType(1, R.layout.myllb_item_myl_material)
    }

    override fun convert(holder: BaseViewHolder, item: AlbumEntity) {
        // Branches on holder.itemViewType, which follows each AlbumEntity's item type. Type 0
        // shows the add icon and hides iv_image. Type 1 loads getmPath() with 4f rounded corners
        // and a devider-colour placeholder, then shows iv_image.
        when (holder.itemViewType) {
            0 -> {
                holder.getView<ImageView>(R.id.iv_add).setImageResource(R.drawable.myllb_pic_add)
                holder.setGone(R.id.iv_image, true)
            }
            1 -> {
                ImageLoadUtils.loadRound(context, item.getmPath(), R.color.devider, holder.getView<ImageView>(R.id.iv_image), 4f)
                holder.setGone(R.id.iv_image, false)
            }
        }
    }


}
