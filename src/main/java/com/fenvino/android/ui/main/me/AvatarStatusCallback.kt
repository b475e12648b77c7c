/*
 * Hands avatar-change status handling back to HeadImgActivity. A re-request repeats the change
 * with the same path, and success closes the upload dialog and shows a toast.
 */
package com.fenvino.android.ui.main.me

import com.fenvino.android.callback.RequestListener
import com.fenvino.app.amine.R

import me.fenvino.android.utils.ToastUtils

/**
 * 用户头像修改 回调
 */
class AvatarStatusCallback(
    private val activity: HeadImgActivity,
    private val avatarPath: String
) : RequestListener {
    override fun onRequest() {
        activity.changeheadimg(avatarPath)
    }

    override fun onSuccess() {
        activity.runOnUiThread {
            activity.dismissUploadProgress()
        }
        ToastUtils.setView(R.layout.toast_text);
        ToastUtils.showCustomShort();
    }
}
