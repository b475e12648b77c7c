/*
 * Fills the same settings row layout as the privacy list from RecommendSetEntity, showing
 * configTypeName as the title and optionName as the current choice.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.RecommendSetEntity
import com.fenvino.app.amine.R

class RecommendSetAdapter : MylBaseQuickAdapter<RecommendSetEntity, BaseViewHolder>(R.layout.item_setting_private) {


    override fun convert(holder: BaseViewHolder, item: RecommendSetEntity) {
        holder.setText(R.id.tv_title1,item.configTypeName)
        holder.setText(R.id.tv_state1,item.optionName)
    }
}
