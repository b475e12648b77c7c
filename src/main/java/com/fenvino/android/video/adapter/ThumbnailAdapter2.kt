/*
 * Binds frame items into one shared thumbnail layout, and each item's type picks how the row is
 * filled. Type 1 items load their bitmap through Glide and show the cover view. Type 2 items hide
 * the cover and load no image. Callers store the selected and previous positions through setpos.
 */
package com.fenvino.android.video.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FmEntity
import com.fenvino.app.amine.R

class ThumbnailAdapter2(list: MutableList<FmEntity>) :
    BaseMultiItemQuickAdapter<FmEntity, BaseViewHolder>(list) {
    /**
     * Holds -1 until setpos is called.
     */
    var sel = -1
    var oldsel = -1

    init {
        addItemType(1, R.layout.adapter_thumbnails)
        addItemType(2, R.layout.adapter_thumbnails)
    }

    override fun convert(holder: BaseViewHolder, item: FmEntity) {
        when (item.itemType) {
            1 -> {
                Glide.with(context).load(item.bitmap).into(holder.getView(R.id.video_thumb))
                holder.setVisible(R.id.video_cover,true)
            }
            2 -> {
                // No image is loaded here, so this row only changes the cover's visibility.
                val music = holder.getView<ImageView>(R.id.video_thumb)
                holder.setVisible(R.id.video_cover,false)
            }
        }
    }

    /**
     * This overload only passes the payloads to the base class.
     */
    override fun convert(helper: BaseViewHolder, item: FmEntity, payloads: List<Any>) {
        super.convert(helper, item, payloads)
    }

    fun setpos(sel: Int, oldsel: Int) {
        this.sel = sel
        this.oldsel = oldsel
    }
}
