/*
 * Binds each EducationEntity to an item_college_display row, showing its educationName in tv_name
 * and its orgName in tv_daxue.
 */
package com.fenvino.android.ui.main.me

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.EducationEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.app.amine.R

class CollegeDisplayAdapter :
    MylBaseQuickAdapter<EducationEntity, BaseViewHolder>(R.layout.item_college_display) {
    override fun convert(holder: BaseViewHolder, item: EducationEntity) {
        holder.setText(R.id.tv_name, item.educationName)
        holder.setText(R.id.tv_daxue,item.orgName)


    }
}
