/*
 * Handles the result of a delete request for one list item. On success it hides the fragment's
 * progress dialog, shows the returned text and removes the row by its dynamicId. onError only
 * hides the progress dialog.
 */
package com.fenvino.android.ui.tribe

import com.fenvino.android.api2.TribeResourceApi
import com.fenvino.android.entity.MainRecycDataEntity

import me.fenvino.android.utils.ToastUtils

class DeleteCallback(private val fragment: TribeSearchRecycleFragment, private val entity:MainRecycDataEntity) : TribeResourceApi.TribeResultListener {
    override fun onSuccess(text: String) {
        fragment.dissProgress()
        ToastUtils.showToastText(text)
        fragment.deleteDynamic(entity.dynamicInfo?.dynamicId)
    }

    fun onError() {
        fragment.dissProgress()
    }
}
