/*
 * Handles a finished top request started from the more menu. It hides the progress dialog and
 * toasts the returned text, sets the entity's isTop to "0", marks and rebinds the adapter row at
 * the fragment's currentClickItem, then passes the entity and "0" to EntityConverter.changeTop.
 */
package com.fenvino.android.ui.tribe

import com.fenvino.android.api2.TribeResourceApi
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.utils.EntityConverter

import me.fenvino.android.utils.ToastUtils

class TopResultCallback(private val fragment:TribeRecycleFragment,private val entity:MainRecycDataEntity) : TribeResourceApi.TribeResultListener {
    fun onError() {
        fragment.dissProgress()
    }

    override fun onSuccess(res: String) {
        fragment.dissProgress()
        ToastUtils.showToastText(res)
        entity.dynamicInfo.isTop = "0"
        fragment.mAdapter.setMindPositon(fragment.currentClickItem)
        fragment.mAdapter.notifyItemChanged(fragment.currentClickItem)
        EntityConverter.changeTop(entity,"0")

    }

}
