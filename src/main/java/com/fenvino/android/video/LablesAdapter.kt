/*
 * Fills the txt view of each item_txt row with the item's labelName. The act constructor argument
 * is kept in a public property, but convert does not read it.
 */
package com.fenvino.android.video

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.lableentity
import com.fenvino.app.amine.R

class LablesAdapter(act: Activity) : BaseQuickAdapter<lableentity, BaseViewHolder>(R.layout.item_txt) {
    var act: Activity = act
    override fun convert(holder: BaseViewHolder, item: lableentity) {
        holder.setText(R.id.txt, item.labelName)
    }
}
