/*
 * Binds each FileImgBean to a cell, loading its filePath with Glide, and shows the select marker
 * only on the cell whose position equals selpos.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FileImgBean
import com.fenvino.app.amine.R

/**
 *  选取头像
 */

class HeadImgAdapter(var act: Activity) :
    BaseQuickAdapter<FileImgBean, BaseViewHolder>(R.layout.item_video_select) {
    /**
     * A value of -1 marks no cell. After changing it, rows must be rebound so convert can update
     * the marker.
     */
    var selpos: Int = -1

    override fun convert(helper: BaseViewHolder, item: FileImgBean) {
        if (selpos == helper.layoutPosition) {
            helper.setGone(R.id.select, false)

        } else {
            helper.setGone(R.id.select, true)

        }
        var imageView = helper.getView<ImageView>(R.id.iv_media_video)

        Glide
            .with(act)
            .load(item.filePath)
            .placeholder(R.drawable.editor_img_def_video)
            .error(R.drawable.editor_img_def_video)
            .into(imageView)


    }


}
