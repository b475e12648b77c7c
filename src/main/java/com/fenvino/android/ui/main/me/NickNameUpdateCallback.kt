/*
 * Retry hook for the nickname update: when TokenManager calls onRequest, it resubmits through
 * NickNameAct.upname, and onSuccess does nothing.
 */
package com.fenvino.android.ui.main.me

import com.fenvino.android.callback.RequestListener

class NickNameUpdateCallback(private val act: NickNameAct) : RequestListener {
    override fun onRequest() {
        //重新提交昵称
        act.upname()
    }

    override fun onSuccess() {

    }
}
