/*
 * Adapter for String items on the item_shield layout; convert sets nothing on the row.
 */
package com.fenvino.android.ui.report

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.app.amine.R

class ShieldAdapter : MylBaseQuickAdapter<String, BaseViewHolder>(R.layout.item_shield) {
    override fun convert(holder: BaseViewHolder, item: String) {
    }
}
