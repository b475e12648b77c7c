/*
 * Handles the result of a pin request for one item. On success it hides the progress dialog, shows
 * the returned text and sets isTop to "0" on the entity. It then rebinds the fragment's
 * currentClickItem row and passes the same value to EntityConverter.changeTop.
 */
package com.fenvino.android.ui.tribe

import com.fenvino.android.api2.TribeResourceApi
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.utils.EntityConverter

import me.fenvino.android.utils.ToastUtils

class TopCallback(private val fragment: TribeSearchRecycleFragment, private val entity: MainRecycDataEntity) : TribeResourceApi.TribeResultListener {
    override fun onSuccess(text: String) {
        fragment.dissProgress()
        ToastUtils.showToastText(text)
        entity.dynamicInfo!!.isTop = "0"
        // currentClickItem is the row saved when the more menu was opened, so this assumes the
        // list has not shifted since then.
        fragment.mAdapter.setMindPositon(fragment.currentClickItem)
        fragment.mAdapter.notifyItemChanged(fragment.currentClickItem)
        EntityConverter.changeTop(entity, "0")
    }

    fun onError() {
        fragment.dissProgress()
    }
}
