/*
 * Listener handed to FocusManager.cancleFocus: on success it sets isAttention to "0" on a non-null
 * bean, and an error changes nothing.
 */
package com.fenvino.android.ui.adapter

import com.fenvino.android.api2.FocusManager
import com.fenvino.android.entity.MainRecycDataEntity

class UnfocusCallback(private val bean: MainRecycDataEntity.DynamicInfoBean?) :
    FocusManager.FocusListener {
    override fun onSuccess() {
        bean?.isAttention = "0"
    }

    override fun onError(errorMsg: String?) {

    }
}
