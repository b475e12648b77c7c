/*
 * Binds each IntentionEntity to a row by copying title, dataType and intentionDetail straight into
 * three text views, with no formatting or conditions.
 */
package com.fenvino.android.ui.main.qyhome

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.IntentionEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.app.amine.R

class HomeNewActionNAdapter : MylBaseQuickAdapter<IntentionEntity, BaseViewHolder>(R.layout.item_home_new_item_aciton_new) {
    override fun convert(holder: BaseViewHolder, item: IntentionEntity) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_data_type, item.dataType)
        holder.setText(R.id.tv_detail, item.intentionDetail)
    }
}
