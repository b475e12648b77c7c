/*
 * Shows the labels chosen while creating a tribe, one string per chip in item_tribe_label.
 */
package com.fenvino.android.ui.tribe

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.app.amine.R

class CreateLabelAdapter: MylBaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tribe_label){
    override fun convert(holder: BaseViewHolder, item: String) {
        // An item equal to CreateTribeActivity.ADD_MARKER is drawn as the add chip instead of a
        // label, so the marker's position in the list decides where the add chip appears.
        if (CreateTribeActivity.ADD_MARKER == item) {
            holder.setGone(R.id.tv_name, true)
            holder.setGone(R.id.iv_close, true)
            holder.setGone(R.id.rl_add, false)
        } else {
            holder.setGone(R.id.tv_name, false)
            holder.setGone(R.id.iv_close, false)
            holder.setGone(R.id.rl_add, true)

            holder.setText(R.id.tv_name, item)
        }
    }
}
