/*
 * Shows report attachments in a grid where each AlbumEntity picks its view type: type 0 is an add
 * slot showing the plus image, type 1 shows the picked picture.
 */
package com.fenvino.android.ui.report

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.AlbumEntity
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

class MaterialAdapter(list: ArrayList<AlbumEntity>?) : BaseMultiItemQuickAdapter<AlbumEntity, BaseViewHolder>(list) {

    init {
        addItemType(0, R.layout.item_myl_material)
        addItemType(1, R.layout.item_myl_material)
    }

    override fun convert(holder: BaseViewHolder, item: AlbumEntity) {
        // Both types use one layout; RecyclerView recycles holders per view type, so a type-1
        // holder never inherits the add-slot image. Types other than 0 and 1 are left unbound.
        when(holder.getItemViewType()){
            0 ->{
                holder.getView<ImageView>(R.id.iv_add).setImageResource(R.drawable.pic_add)
                holder.setGone(R.id.iv_image,true)
            }
            1 ->{
                ImageLoadUtils.loadRound(this.context,item.getmPath(),R.color.devider,holder.getView(R.id.iv_image),4f)
                holder.setGone(R.id.iv_image,false)

            }
        }
    }
}
