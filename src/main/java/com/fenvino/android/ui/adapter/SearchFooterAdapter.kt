/*
 * Supplies the footer_text layout as a section of the all-results delegate adapter, sized by the
 * list given to the constructor.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.app.amine.R

/**
 * 搜索全部底部适配器
 */
class SearchFooterAdapter (context: Context, layoutHelper: BaseLayoutHelper, viewType: Int, data: List<SearchEntity.Rows>)
    : BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.footer_text) {

    var data: List<SearchEntity.Rows>

    init {
        this.data = data
    }

    override fun getItemCount(): Int {
        // Reports one footer row per entry in data, and zero when the list is empty, which removes
        // the section.
        return if(data == null) 0 else data!!.size
    }

    /**
     * Nothing is bound, so every row shows the layout exactly as inflated.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    }
}
