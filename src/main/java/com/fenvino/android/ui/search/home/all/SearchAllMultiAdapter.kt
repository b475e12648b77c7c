/*
 * Shows the mixed search-all list, where each SearchEntity is one section and its viewType string
 * picks the view that shows the section. ViewTypeDelegate maps that string to an integer type and
 * a layout. convert reads the same integer back from the holder, finds the matching view inside
 * that layout and hands it the section's rows. The numbers used in the delegate and in convert
 * must stay in step.
 */
package com.fenvino.android.ui.search.home.all

import android.app.Activity

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter
import com.fenvino.android.ui.search.home.AllImageView
import com.fenvino.android.ui.search.home.AllVideoView
import com.fenvino.app.amine.R

class SearchAllMultiAdapter(var act: Activity): MylBaseDelegateMultiAdapter<SearchEntity, BaseViewHolder>() {

    init {
        // The delegate is set in init so the type and layout lookup is in place before any holder
        // is created.
        setMultiTypeDelegate(ViewTypeDelegate())
    }
    override fun convert(holder: BaseViewHolder, item: SearchEntity) {
        val itemType = holder.itemViewType
        when (itemType) {
            0 -> {
                holder.getView<AllUserView>(R.id.all_user).setData(item.rows)
            }
            1 -> {
                holder.getView<AllTribeView>(R.id.all_tribe).setData(item.rows)
            }
            2 -> {
                holder.getView<AllVideoView>(R.id.all_video).setData(item.rows)
            }
            3 -> {
                holder.getView<AllImageView>(R.id.all_image).setData(item.rows)
            }
            4 -> {
                holder.getView<AllActivityView>(R.id.all_activity).setData(item.rows)
            }
        }
    }

    class ViewTypeDelegate : BaseMultiTypeDelegate<SearchEntity>() {
        init {
            addItemType(0, R.layout.item_search_all_user2)
            addItemType(1, R.layout.item_search_all_tribe_out)
            addItemType(2, R.layout.item_search_all_video)
            addItemType(3, R.layout.item_search_all_image)
            addItemType(4, R.layout.item_search_all_activity_out)
        }

        override fun getItemType(
            data: List<SearchEntity>,
            position: Int
        ): Int {
            // For example, viewType "image" gives 3, which inflates item_search_all_image, and
            // convert then feeds the rows to AllImageView. Any string not listed here falls back
            // to 0, the user layout.
            return when (data[position].viewType) {
                "user" -> {
                    0
                }
                "tribe" -> {
                    1
                }
                "video" -> {
                    2
                }
                "image" -> {
                    3
                }
                "app_activity" -> {
                    4
                }
                else -> {
                    0
                }
            }
        }
    }
}
