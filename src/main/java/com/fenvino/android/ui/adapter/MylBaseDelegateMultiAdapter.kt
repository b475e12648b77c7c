/*
 * Base for multi-type delegate adapters that debounces item and child clicks and manages a paging
 * footer inflated from the common module's mylcom_footer_text layout. Callers run addMylFooterView
 * after each page load. The footer then appears once a short last page arrives and is removed when
 * a full page comes back.
 */
package com.fenvino.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.utils.FastClickUtils
import com.fenvino.common.R

abstract class MylBaseDelegateMultiAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(list: MutableList<T> = arrayListOf()) :
    BaseDelegateMultiAdapter<T, VH>(list) {

    /**
     * 添加底部
     */
    fun addMylFooterView(num: Int, pageSize: Int, lastPageSize: Int) {
        // Example: num=2, pageSize=10, 15 rows, lastPageSize 5. Since 15 <= 20 and 5 != 10, the
        // footer is added. A full last page of 10 instead removes every footer.
        if (data.size <= num * pageSize && lastPageSize != pageSize) {
            // The hasFooterLayout check keeps repeated calls from stacking footers.
            if (!hasFooterLayout()) {
                val view = LayoutInflater.from(context).inflate(R.layout.mylcom_footer_text, null)
                addFooterView(view, 0)
            }
        } else {
            removeAllFooterView()
        }
    }

    override fun setOnItemClick(v: View, position: Int) {
        // A click flagged as a fast double click is dropped before any listener sees it.
        if (FastClickUtils.isFastDoubleClick()) {
            return
        } else {
            super.setOnItemClick(v, position)
        }
    }

    override fun setOnItemChildClick(v: View, position: Int) {
        if (FastClickUtils.isFastDoubleClick()) {
            return
        } else {
            super.setOnItemChildClick(v, position)
        }
    }


    /**
     * 添加底部
     */
    fun addMylFooterView(num: Int, pageSize: Int, lastPageSize: Int, desc: String) {
        // Same rule as the three-argument version. desc is applied only when the footer is first
        // inflated, so a later call with other text leaves an existing footer unchanged.
        if (data.size <= num * pageSize && lastPageSize != pageSize) {
            if (!hasFooterLayout()) {
                val view = LayoutInflater.from(context).inflate(R.layout.mylcom_footer_text, null)
                view.findViewById<TextView>(R.id.ft_desc).text = desc
                addFooterView(view, 0)
            }
        } else {
            removeAllFooterView()
        }
    }
}
