/*
 * Shows the description returned by a successful dynamic delete as a toast. Errors are ignored.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.api2.DynamicDeleter
import me.fenvino.android.utils.ToastUtils

class ToastCallback : DynamicDeleter.DynamicDeleteListener{
    override fun onSuccess(desc: String) {
        ToastUtils.showToastText(desc)
    }

    override fun onError() {

    }
}
