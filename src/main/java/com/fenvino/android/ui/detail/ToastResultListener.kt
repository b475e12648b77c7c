/*
 * Shows the string returned by a DynamicDeleter success as a toast. Errors produce nothing.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.api2.DynamicDeleter
import me.fenvino.android.utils.ToastUtils

class ToastResultListener : DynamicDeleter.DynamicDeleteListener {

    override fun onSuccess(str: String) {
        ToastUtils.showToastText(str)
    }

    override fun onError() {

    }

}
