/*
 * Puts the whole list of search results into a single AllActivityView cell of a delegate layout,
 * along with a TitleClickListener. Both the list and the listener can be swapped through their
 * properties, and each bind hands the current values to the view.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.main.found.TitleClickListener
import com.fenvino.android.ui.search.home.all.AllActivityView
import com.fenvino.app.amine.R

class SearchAllActivityAdapter(
    context: Context,
    layoutHelper: BaseLayoutHelper,
    viewType: Int,
    data: List<SearchEntity.Rows>,
    foundTitleClickListener: TitleClickListener
) :

    BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_all_activity_out) 
{

    private var dataList: List<SearchEntity.Rows> = data
    /**
     * The setter only replaces the reference. It triggers no refresh by itself.
     */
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


    /**
     * Reports one item for a non-empty list and zero otherwise, so an empty result drops the
     * section entirely.
     */
    override fun getItemCount(): Int {
        return if(dataList.isNotEmpty())1 else 0
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val userView: AllActivityView = holder.getView(R.id.all_activity)
        userView.setData(dataList)
        userView.setFoundTitleClickListener(titleClickListener)

    }
}
