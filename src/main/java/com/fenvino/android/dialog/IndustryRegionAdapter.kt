/*
 * Binds each Region to a row that shows projectName. The TextView's selected state follows
 * isCheck, so a change to isCheck shows only after that row is bound again.
 */
package com.fenvino.android.dialog

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.IndustryRegionEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.app.amine.R

class IndustryRegionAdapter(var type:Int) : MylBaseQuickAdapter<IndustryRegionEntity.Region, BaseViewHolder>(R.layout.item_industry_region) {
    override fun convert(holder: BaseViewHolder, item: IndustryRegionEntity.Region) {
        if (type==1){
            holder.setText(R.id.tv_name,item.projectName)
        }else{
            holder.setText(R.id.tv_name,item.projectName)
        }
        holder.getView<TextView>(R.id.tv_name).isSelected = item.isCheck
    }
}
