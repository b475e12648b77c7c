/*
 * Listener whose onRequest sends the nickname update again through the activity; onSuccess does
 * nothing.
 */
package com.fenvino.videoid.activity

import com.fenvino.android.callback.RequestListener

internal class UpnameRetryCallback(private val activity: VidNickNameActivity) : RequestListener {
    override fun onRequest() {
        activity.upname()
    }

    override fun onSuccess() {}
}
