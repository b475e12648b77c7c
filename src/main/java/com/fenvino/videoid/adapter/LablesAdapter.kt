/*
 * Shows lableentity items as text rows, writing each labelName into the txt view of the
 * mylvid_item_txt layout.
 */
package com.fenvino.videoid.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.lableentity
import com.fenvino.videoid.R

class LablesAdapter(var act: Activity) : BaseQuickAdapter<lableentity, BaseViewHolder>(R.layout.mylvid_item_txt) {
    override fun convert(holder: BaseViewHolder, item: lableentity) {
        holder.setText(R.id.txt,item.labelName)
    }
}
