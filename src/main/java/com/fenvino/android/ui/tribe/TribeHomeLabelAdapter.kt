/*
 * Shows tribe home labels, one string per item_label_tribe_home row, from the list that is passed
 * to the base adapter as its data.
 */
package com.fenvino.android.ui.tribe

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.app.amine.R

class TribeHomeLabelAdapter(var datas: MutableList<String>): MylBaseQuickAdapter<String , BaseViewHolder>(R.layout.item_label_tribe_home,datas){
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.txt,item)
    }
}
