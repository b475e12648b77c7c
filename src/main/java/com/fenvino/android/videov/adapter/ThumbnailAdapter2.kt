/*
 * Shows FmEntity thumbnails with two item types that share one layout. Type 1 loads the item's
 * bitmap and shows the video_cover overlay, while type 2 only hides the cover. setpos stores sel
 * and oldsel without refreshing any rows.
 */
package com.fenvino.android.videov.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FmEntity
import com.fenvino.common.R

class ThumbnailAdapter2(list:MutableList<FmEntity>?) : BaseMultiItemQuickAdapter<FmEntity, BaseViewHolder>(list) {


    override fun convert(holder: BaseViewHolder, item: FmEntity) {
        // itemType comes from the entity, and any value other than 1 or 2 leaves the recycled row
        // as it was.
        when (item.itemType) {
            1 -> {
                Glide.with(context).load(item.bitmap).into(holder.getView(R.id.video_thumb))
                holder.setVisible(R.id.video_cover,true)
            }
            2 -> {
                val ivThumb = holder.getView<ImageView>(R.id.video_thumb)
                holder.setVisible(R.id.video_cover,false)
            }
        }

    }

    override fun convert(holder: BaseViewHolder, item: FmEntity, payloads: List<Any>) {
        super.convert(holder, item, payloads)
    }

    var sel = -1
    var oldsel = -1

    fun setpos(pos: Int, oldPos: Int) {
        sel = pos
        oldsel = oldPos

    }
    /**
     * Both types must be registered before rows are created; they map to the same layout and
     * differ only in how convert treats the cover.
     */
    init {
        addItemType(1,R.layout.adapter_thumbnails);
        addItemType(2,R.layout.adapter_thumbnails);
    }
}
