/*
 * Shows FmEntity thumbnails: each row loads the item's bitmap into video_thumb with Glide and
 * paints that view's background blue when the row's position equals sel, black otherwise. Callers
 * move the highlight through setpos, which only stores values, so the colours change only when
 * rows are rebound.
 */
package com.fenvino.android.videov.adapter

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FmEntity
import com.fenvino.common.R

class ThumbnailAdapter(list:MutableList<FmEntity>?) : BaseQuickAdapter<FmEntity, BaseViewHolder>(R.layout.adapter_thumbnail, list) {

    override fun convert(holder: BaseViewHolder, item: FmEntity) {
        val ivThumb = holder.getView<ImageView>(R.id.video_thumb)
        Glide.with(context).load(item.bitmap).into(holder.getView(R.id.video_thumb))
        // The position comes from looking the item up in the adapter's data, so the row whose
        // index matches sel is the one highlighted.
        if (sel == getItemPosition(item) && sel >= 0) {
            ivThumb.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_myl))
        } else {
            ivThumb.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
        }
    }

    override fun convert(holder: BaseViewHolder, item: FmEntity, payloads: List<Any>) {
        super.convert(holder, item, payloads)
    }

    var sel = -1
    var oldsel = -1

    /**
     * sel must match this item's position and be zero or above, so the initial -1 never gets the
     * blue background.
     */
    fun setpos(pos: Int, oldPos: Int) {
        sel = pos
        oldsel = oldPos

    }

}
