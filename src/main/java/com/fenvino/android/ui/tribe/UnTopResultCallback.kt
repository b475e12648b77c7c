/*
 * Handles a finished unTop request. It toasts the returned text, sets the entity's isTop to "1",
 * marks and rebinds the row at the fragment's currentClickItem, hides the progress dialog, then
 * passes the entity and "1" to EntityConverter.changeTop.
 */
package com.fenvino.android.ui.tribe

import com.fenvino.android.api2.TribeResourceApi
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.utils.EntityConverter

import me.fenvino.android.utils.ToastUtils

class UnTopResultCallback(private val entity:MainRecycDataEntity,private val fragment:TribeRecycleFragment) : TribeResourceApi.TribeResultListener {
    fun onError() {
        fragment.dissProgress()
    }

    override fun onSuccess(res: String) {
        ToastUtils.showToastText(res)
        entity.dynamicInfo.isTop = "1"
        fragment.mAdapter.setMindPositon(fragment.currentClickItem)
        fragment.mAdapter.notifyItemChanged(fragment.currentClickItem)
        fragment.dissProgress()
        EntityConverter.changeTop(entity,"1")
    }
}
