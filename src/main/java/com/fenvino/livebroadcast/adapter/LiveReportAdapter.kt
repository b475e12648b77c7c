/*
 * Lists report types as toggleable labels. A tap flips the item's isChecked in place and copies it
 * to the view's selected state without rebinding, so callers read the chosen types from the data.
 */
package com.fenvino.livebroadcast.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ReportTypeEntity
import com.fenvino.livebroadcast.R

class LiveReportAdapter: BaseQuickAdapter<ReportTypeEntity.RealyType, BaseViewHolder>(R.layout.myllb_item_report_type) {
    override fun convert(holder: BaseViewHolder, item: ReportTypeEntity.RealyType) {
        holder.setText(R.id.tv_name, item.reportTypeName)
        holder.getView<TextView>(R.id.tv_name).isSelected = item.isChecked
        // The listener is set again on every bind, so it always toggles the item that is bound
        // right now.
        holder.getView<TextView>(R.id.tv_name).setOnClickListener{
            item.isChecked = !item.isChecked
            it.isSelected = item.isChecked
        }

    }

}
