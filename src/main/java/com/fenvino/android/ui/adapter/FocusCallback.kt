/*
 * Listener handed to FocusManager.addFocus by the feed adapter: on success it sets the bound
 * item's isAttention to "1", and an error changes nothing.
 */
package com.fenvino.android.ui.adapter

import com.fenvino.android.api2.FocusManager
import com.fenvino.android.entity.MainRecycDataEntity

class FocusCallback(private val bean: MainRecycDataEntity.DynamicInfoBean) :
    FocusManager.FocusListener {
    override fun onSuccess() {
        bean.isAttention = "1"
    }

    override fun onError(errorMsg: String?) {

    }
}
