/*
 * Shows each label's labelName in the txt view of a simple text row.
 */
package com.fenvino.android.videov

import android.app.Activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.lableentity
import com.fenvino.common.R

class LablesAdapter(var act: Activity) :
    BaseQuickAdapter<lableentity, BaseViewHolder>(R.layout.item_txt, null) {
    override fun convert(helper: BaseViewHolder, item: lableentity) {
        helper.setText(R.id.txt, item.labelName)
    }
}
