/*
 * Shows all video results as one AllVideoView row inside a delegate adapter section. The
 * constructor stores the rows and a TitleClickListener. Binding hands both to that view, which
 * receives the whole list rather than a single row.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.main.found.TitleClickListener
import com.fenvino.android.ui.search.home.AllVideoView
import com.fenvino.app.amine.R

/**
 * 搜索全部视频
 */
class SearchAllVideoAdapter(context: Context, layoutHelper: BaseLayoutHelper, viewType: Int, data: List<SearchEntity.Rows>, foundTitleClickListener: TitleClickListener)
    : BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_all_video) {

    var data: List<SearchEntity.Rows>
    var foundTitleClickListener: TitleClickListener

    init {
        this.data = data
        this.foundTitleClickListener = foundTitleClickListener
    }

    override fun getItemCount(): Int {
        if (data == null) {
            return 0
        } else {
            // The section is at most one row however many results exist: 5 results give a count of
            // 1, and an empty list gives 0, so the section takes no space.
            return if (data!!.size > 0) 1 else 0
        }
    }

    /**
     * position is unused because the single row receives the full data list and the listener; the
     * super binding is not called here.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.getView<AllVideoView>(R.id.all_video)?.setData(data)
        holder.getView<AllVideoView>(R.id.all_video)?.setFoundTitleClickListener(foundTitleClickListener)
    }
}
