/*
 * Shows each sort option's description in tv_compre and sets that view's selected state from
 * isChecked, so selection styling follows the item flags.
 */
package com.fenvino.android.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.app.amine.R

class SearchSortApapter :
    MylBaseQuickAdapter<SearchEntity.SortEntity, BaseViewHolder>(R.layout.item_pop_sort_attach_pop) {
    override fun convert(holder: BaseViewHolder, item: SearchEntity.SortEntity) {
        holder.setText(R.id.tv_compre, item.sortDesc)
        holder.getView<TextView>(R.id.tv_compre).isSelected = item.isChecked
    }


}
