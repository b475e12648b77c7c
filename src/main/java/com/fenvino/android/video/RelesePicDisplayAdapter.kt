/*
 * Binds the picked album files into a grid of image slots, where each file's item type decides how
 * its slot looks. Both types use the same layout, so the type only changes which child views are
 * visible and whether an image loads. Type 0 is the add slot and type 1 is a picture with a close
 * button.
 */
package com.fenvino.android.video

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.album.AlbumFile
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

import java.util.ArrayList

class RelesePicDisplayAdapter(data: ArrayList<AlbumFile>) : BaseMultiItemQuickAdapter<AlbumFile, BaseViewHolder>(data) {

    init {
        //第一步，addItemType进行初始化
        addItemType(0, R.layout.item_release_pic_display)
        addItemType(1, R.layout.item_release_pic_display)
    }

    /**
     * This is true once the data holds more than RelesePicActivity.defaultPicCount + 1 entries,
     * and it is recomputed on every read.
     */
    private val isGreaterThan: Boolean
        get() = data.size > RelesePicActivity.defaultPicCount + 1

    override fun convert(helper: BaseViewHolder, item: AlbumFile) {
        when (helper.itemViewType) {
            // An add slot shows only the add icon, and no image is loaded for it.
            0 -> {
                helper.setVisible(R.id.iv_add, true)
                helper.setVisible(R.id.iv_image, false)
                helper.setVisible(R.id.iv_close, false)

            }
            1 -> {
                // Loads the file path as an image with 4f rounded corners, using the devider color
                // as the placeholder.
                ImageLoadUtils.loadRound(context, item.path, R.color.devider, helper.getView(R.id.iv_image), 4f)
                helper.setVisible(R.id.iv_image, true)
                helper.setVisible(R.id.iv_close, true)

            }
        }
    }
}
