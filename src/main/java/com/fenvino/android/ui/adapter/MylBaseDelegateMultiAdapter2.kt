/*
 * Same delegate-adapter base as MylBaseDelegateMultiAdapter, but its footer comes from the app
 * module's footer_text layout. It debounces item and child clicks unconditionally and shows or
 * removes the paging footer from the page counts the caller passes.
 */
package com.fenvino.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.utils.FastClickUtils
import com.fenvino.app.amine.R

abstract class MylBaseDelegateMultiAdapter2<T, VH : BaseViewHolder> @JvmOverloads constructor(list: MutableList<T> = arrayListOf()) :
    BaseDelegateMultiAdapter<T, VH>(list) {

    /**
     * 添加底部
     */
    fun addMylFooterView(num: Int, pageSize: Int, lastPageSize: Int) {
        // Example: num=1, pageSize=20, 12 rows, lastPageSize 12. Since 12 <= 20 and 12 != 20, the
        // footer is shown. If lastPageSize is 20, all footers are removed.
        if (data.size <= num * pageSize && lastPageSize != pageSize) {
            if (!hasFooterLayout()) {
                // With a null parent, the layout's root layout_* attributes are not applied.
                val view = LayoutInflater.from(context).inflate(R.layout.footer_text, null)
                addFooterView(view, 0)
            }
        } else {
            removeAllFooterView()
        }
    }

    override fun setOnItemClick(v: View, position: Int) {
        // A fast double click ends here, so the item listener is not called.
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
        // desc is set on ft_desc only for a newly inflated footer; an existing one keeps its text.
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
