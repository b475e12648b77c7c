/*
 * Receives a WantJoinApi result and ignores both outcomes entirely.
 */
package com.fenvino.android.ui.detail

import com.fenvino.android.api2.WantJoinApi

class IgnoringResultListener2 : WantJoinApi.WantJoinCallback {
    override fun onSuccess() {

    }

    override fun onError() {

    }

}
