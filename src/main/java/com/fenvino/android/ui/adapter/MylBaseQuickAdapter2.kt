/*
 * Same single-layout base as MylBaseQuickAdapter, but with a non-null initial list and footers
 * inflated from the app module's footer_text and layout_comment_no_data layouts. It offers the
 * same paging, custom-view and no-data footers, each added only when no footer exists, plus click
 * debouncing that fastClick can switch off.
 */
package com.fenvino.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.utils.FastClickUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.LogUtils

abstract class MylBaseQuickAdapter2<T, VH : BaseViewHolder> @JvmOverloads constructor(
    @LayoutRes layoutResId: Int,
    list: MutableList<T> = arrayListOf()
) : BaseQuickAdapter<T, VH>(layoutResId, list) {

    /**
     * 添加底部
     */
    fun addMylFooterView(num: Int, pageSize: Int, lastPageSize: Int) {
        // Example: num=2, pageSize=15, 18 rows, lastPageSize 3. Since 18 <= 30 and 3 != 15, the
        // footer appears. A full page of 15 removes every footer.
        if (data.size <= num * pageSize && lastPageSize != pageSize) {
            if (!hasFooterLayout()) {
                val view = LayoutInflater.from(context).inflate(R.layout.footer_text, null)
                addFooterView(view, 0)
            }
        } else {
            removeAllFooterView()
        }
    }


    /**
     * 添加底部
     */
    fun addMylFooterView4View(view: View) {
        // Adds the caller's view only when no footer is present; otherwise the call does nothing.
        if (!hasFooterLayout()) {
            addFooterView(view, 0)
        }
    }

    /**
     * 添加底部
     */
    fun addMylFooterViewForNoData(desc: String) {
        // The no-data text is set only on a new footer. An existing footer of any kind blocks it.
        if (!hasFooterLayout()) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.layout_comment_no_data, null)
            view.findViewById<TextView>(R.id.tv_state_layout_error).text = desc
            addFooterView(view, 0)
        }
    }

    /**
     * Setting this true disables debouncing for both click kinds. isFastDoubleClick is evaluated
     * first on every click regardless.
     */
    var fastClick = false
    override fun setOnItemClick(v: View, position: Int) {
        if (FastClickUtils.isFastDoubleClick() && fastClick == false) {
            return
        } else {
            super.setOnItemClick(v, position)
        }
    }

    override fun setOnItemChildClick(v: View, position: Int) {
        if (FastClickUtils.isFastDoubleClick() && fastClick == false) {
            return
        } else {
            super.setOnItemChildClick(v, position)
        }
    }
    /**
     * 添加底部
     */
    fun addMylFooterView(num: Int, pageSize: Int, lastPageSize: Int, desc: String) {
        // desc applies only when the footer is newly inflated; a full last page removes all
        // footers.
        LogUtils.d("addMylFooterView num=$num,pageSize=$pageSize")
        if (data.size <= num * pageSize && lastPageSize != pageSize) {
            if (!hasFooterLayout()) {
                val view = LayoutInflater.from(context).inflate(R.layout.footer_text, null)
                view.findViewById<TextView>(R.id.ft_desc).text = desc
                addFooterView(view, 0)
            }
        } else {
            removeAllFooterView()
        }
    }
}
