/*
 * Shows one industry index per row: title and value as text, then colors the value and picks an up
 * or down icon from the parsed increase field.
 */
package com.fenvino.android.ui.main.qyhome

import android.graphics.Color
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CategoryDataEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class HomeIndexProAdapter : MylBaseQuickAdapter<CategoryDataEntity.ProIndexBean, BaseViewHolder>(R.layout.item_home_new_item_index_pro) {
    override fun convert(holder: BaseViewHolder, item: CategoryDataEntity.ProIndexBean) {
        holder.setText(R.id.tv_title, item.industry)
        holder.setText(R.id.tv_index_value, item.indexValue)
        // Only a strictly positive increase takes the first branch; for example "0.0" or "-1.2"
        // both fall to the decrease icon and color, so a zero change shows as a decrease.
        if (StringUtils.parseFloat(item.increase) > 0) {
            holder.setTextColor(R.id.tv_index_value, Color.parseColor("#E71C17"))
            holder.setImageResource(R.id.iv_lable, R.drawable.index_increase)
        } else {
            holder.setTextColor(R.id.tv_index_value, Color.parseColor("#039605"))
            holder.setImageResource(R.id.iv_lable, R.drawable.index_decrease)
        }
    }
}
