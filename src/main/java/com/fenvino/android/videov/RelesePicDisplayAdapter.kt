/*
 * Shows album files with two item types that share one layout. Type 0 shows only the add icon.
 * Type 1 loads the file's path into iv_image through ImageLoadUtils.loadRound and shows the image
 * and its close icon. BaseMultiItemQuickAdapter takes each item's type from the AlbumFile itself,
 * so items must report 0 or 1 to be drawn.
 */
package com.fenvino.android.videov

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.album.AlbumFile
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.common.R

class RelesePicDisplayAdapter(list: ArrayList<AlbumFile>?): BaseMultiItemQuickAdapter<AlbumFile, BaseViewHolder>(list) {
    init {
        // Both types inflate the same layout, so convert decides what each type shows by toggling
        // view visibility.
        addItemType(0,R.layout.item_release_pic_display)
        addItemType(1,R.layout.item_release_pic_display)
    }

    override fun convert(holder: BaseViewHolder, item: AlbumFile) {
        when(holder.itemViewType){
            0 ->{
                holder.setVisible(R.id.iv_add,true)
                holder.setVisible(R.id.iv_image,false)
                holder.setVisible(R.id.iv_close,false)
            }
            1 ->{

                ImageLoadUtils.loadRound(context,item.path,R.color.devider,holder.getView(R.id.iv_image),4f)
                holder.setVisible(R.id.iv_image,true)
                holder.setVisible(R.id.iv_close,true)
            }
        }

    }




}
