/*
 * Binds image entries to cells, loading each filePath with a default video drawable and showing
 * the select marker only on the cell whose position equals selpos.
 */
package com.fenvino.videoid.adapter

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FileImgBean
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.videoid.R

class HeadImgAdapter(var act: Activity) : BaseQuickAdapter<FileImgBean, BaseViewHolder>(R.layout.item_video_select) {
    /**
     * -1 marks no cell; convert alone reads this, so a change shows only after the rows are
     * rebound.
     */
    var selpos = -1

    override fun convert(holder: BaseViewHolder, item: FileImgBean) {
        if (selpos == holder.layoutPosition) {
            holder.setGone(R.id.select, false)
        } else {
            holder.setGone(R.id.select, true)
        }
        ImageLoadUtils.loadFullNoScale(act, item.filePath, R.drawable.editor_img_def_video, holder.getView<ImageView>(R.id.iv_media_video))
    }
}
