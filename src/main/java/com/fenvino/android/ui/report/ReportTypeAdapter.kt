/*
 * Lists report reasons whose selected state lives on each RealyType item.
 */
package com.fenvino.android.ui.report

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ReportTypeEntity
import com.fenvino.app.amine.R

class ReportTypeAdapter(act: Context) : BaseQuickAdapter<ReportTypeEntity.RealyType, BaseViewHolder>(R.layout.item_report_type) {
    override fun convert(holder: BaseViewHolder, item: ReportTypeEntity.RealyType) {
        holder.setText(R.id.tv_name, item.reportTypeName)
        holder.getView<TextView>(R.id.tv_name).isSelected = item.isChecked
        // The click toggles isChecked on the item and mirrors it onto the view, so callers read
        // the chosen reasons back from the adapter's items.
        holder.getView<TextView>(R.id.tv_name).setOnClickListener {
            item.isChecked = !item.isChecked
            it.isSelected = item.isChecked
        }

    }
}
