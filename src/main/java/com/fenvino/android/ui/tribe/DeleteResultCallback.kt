/*
 * Handles a finished delete request started from the more menu. It hides the progress dialog,
 * toasts the returned text, then asks the fragment to remove the entity's dynamic by its id.
 */
package com.fenvino.android.ui.tribe

import com.fenvino.android.api2.TribeResourceApi
import com.fenvino.android.entity.MainRecycDataEntity

import me.fenvino.android.utils.ToastUtils

class DeleteResultCallback(private val fragment: TribeRecycleFragment,private val entity: MainRecycDataEntity) : TribeResourceApi.TribeResultListener {
    fun onError() {
        fragment.dissProgress()
    }

    override fun onSuccess(res: String) {
        fragment.dissProgress()
        ToastUtils.showToastText(res)
        fragment.deleteDynamic(entity.dynamicInfo?.dynamicId)
    }
}
