/*
 * Single-layout base adapter used by the Found, identity and news adapters. It accepts a nullable
 * initial list and offers footer helpers from the common module's layouts: a paging footer, a
 * caller-supplied view and a no-data message. It also debounces clicks unless fastClick is set.
 * All footer adders skip work when any footer exists, so whichever is added first stays until
 * removed.
 */
package com.fenvino.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.utils.FastClickUtils
import com.fenvino.common.R
import me.fenvino.android.utils.LogUtils

abstract class MylBaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    @LayoutRes layoutResId: Int,
    list: MutableList<T>? = arrayListOf()
) : BaseQuickAdapter<T, VH>(layoutResId, list) {

    /**
     * 添加底部
     */
    fun addMylFooterView(num: Int, pageSize: Int, lastPageSize: Int) {
        // Example: num=3, pageSize=10, 25 rows, lastPageSize 5. Since 25 <= 30 and 5 != 10, the
        // footer is added. A full page of 10 removes all footers, including ones added by the
        // other helpers.
        if (data.size <= num * pageSize && lastPageSize != pageSize) {
            if (!hasFooterLayout()) {
                val view = LayoutInflater.from(context).inflate(R.layout.mylcom_footer_text, null)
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
        // The view is added only if no footer exists, so it never replaces a paging or no-data
        // footer.
        if (!hasFooterLayout()) {
            addFooterView(view, 0)
        }

    }

    /**
     * 添加底部
     */
    fun addMylFooterViewForNoData(desc: String) {
        // Skipped when any footer exists. The !! throws if the inflated layout lacks
        // tv_state_layout_error.
        if (!hasFooterLayout()) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.mylcom_layout_comment_no_data, null)
            view.findViewById<TextView>(R.id.tv_state_layout_error)!!.text = desc
            addFooterView(view, 0)
        }
    }

    /**
     * When true, rapid repeat clicks pass through. isFastDoubleClick is still called on every
     * click, since it sits left of the &&.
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
        // Logs the page inputs before the same paging rule as the three-argument version. desc
        // only reaches a newly inflated footer.
        LogUtils.d("addMylFooterView num=$num,pageSize=$pageSize")
        if (data.size <= num * pageSize && lastPageSize != pageSize) {
            if (!hasFooterLayout()) {
                val view = LayoutInflater.from(context).inflate(R.layout.mylcom_footer_text, null)
                view.findViewById<TextView>(R.id.ft_desc)!!.text = desc
                addFooterView(view, 0)
            }
        } else {
            removeAllFooterView()
        }
    }
}
