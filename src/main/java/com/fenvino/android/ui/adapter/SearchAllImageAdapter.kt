/*
 * Packs all image search results into one AllImageView cell and passes the current list and
 * TitleClickListener to that view on each bind. The item count is one for a non-empty list and
 * zero for an empty one, so no cell appears without results.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.main.found.TitleClickListener
import com.fenvino.android.ui.search.home.AllImageView
import com.fenvino.app.amine.R

class SearchAllImageAdapter(
    context: Context,
    layoutHelper: BaseLayoutHelper,
    viewType: Int,
    data: List<SearchEntity.Rows>,
    foundTitleClickListener: TitleClickListener
) :

    BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_all_image)  {

    private var dataList: List<SearchEntity.Rows> = data
    var data: List<SearchEntity.Rows>
        get() = dataList
        set(data) {
            dataList = data
        }

    private var titleClickListener: TitleClickListener

    var foundTitleClickListener: TitleClickListener
        get() = titleClickListener
        set(titleClickListener) {
            this.titleClickListener = titleClickListener
        }

    init {
        this.titleClickListener = foundTitleClickListener
    }


    override fun getItemCount(): Int {
        return if(dataList.isNotEmpty())1 else 0
    }


    /**
     * Unlike the sibling adapters, this bind does not call the base onBindViewHolder. It only
     * feeds the view found under all_image.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val allMotionView: AllImageView = holder.getView(R.id.all_image)
        allMotionView.setData(dataList)
        allMotionView.setFoundTitleClickListener(titleClickListener)

    }
}
