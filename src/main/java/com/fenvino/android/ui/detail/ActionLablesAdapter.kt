/*
 * Binds each label string into the txt view of an item_action_detail_label row.
 */
package com.fenvino.android.ui.detail

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.app.amine.R

class ActionLablesAdapter : MylBaseQuickAdapter<String, BaseViewHolder>(
    R.layout.item_action_detail_label
) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.txt, item)
    }
}
