package com.fenvino.android.ui.tribe

import com.fenvino.android.api2.TribeResourceApi
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.utils.EntityConverter

import me.fenvino.android.utils.ToastUtils

/**
 * Handles the result of an unpin request for one item. On success it shows the returned text, sets
 * isTop to "1", rebinds the fragment's currentClickItem row, hides the progress dialog and passes
 * "1" to EntityConverter.changeTop. onError only hides the progress dialog.
 */
class UnTopCallback(private val entity: MainRecycDataEntity, private val fragment: TribeSearchRecycleFragment) : TribeResourceApi.TribeResultListener {
    override fun onSuccess(text: String) {
        ToastUtils.showToastText(text)
        entity.dynamicInfo!!.isTop = "1"
        fragment.mAdapter.setMindPositon(fragment.currentClickItem)
        fragment.mAdapter.notifyItemChanged(fragment.currentClickItem)
        fragment.dissProgress()
        EntityConverter.changeTop(entity, "1")
    }

    fun onError() {
        fragment.dissProgress()
    }
}
