package com.fenvino.android.video.adapter

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FmEntity
import com.fenvino.app.amine.R

class ThumbnailAdapter(list: MutableList<FmEntity>) :
    BaseQuickAdapter<FmEntity, BaseViewHolder>(R.layout.adapter_thumbnail, list) {
    /**
     * -1 means nothing is selected. setpos only stores values, so the caller must notify the
     * adapter for rows to rebind.
     */
    var sel = -1
    var oldsel = -1
    override fun convert(holder: BaseViewHolder, item: FmEntity) {
        val video_thumb = holder.getView<ImageView>(R.id.video_thumb)
        Glide.with(context).load(item.bitmap).into(holder.getView(R.id.video_thumb))
        // The sel >= 0 check keeps rows from being highlighted while nothing is selected.
        // Every other row is explicitly reset to black so recycled views lose the old highlight.
        if (sel == getItemPosition(item) && sel >= 0) {
            video_thumb.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_myl))
        } else {
            video_thumb.setBackgroundColor(ContextCompat.getColor(context, R.color.black))
        }
    }

    override fun convert(helper: BaseViewHolder, item: FmEntity, payloads: List<Any>) {
        super.convert(helper, item, payloads)
    }

    fun setpos(sel: Int, oldsel: Int) {
        this.sel = sel
        this.oldsel = oldsel
    }
}
