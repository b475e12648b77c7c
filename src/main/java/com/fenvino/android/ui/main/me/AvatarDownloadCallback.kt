/*
 * Reacts to an avatar download. The progress dialog tracks the percentage and is dismissed on
 * completion or on error. On success the saved file goes to HeadImgActivity.insertGallery and a
 * custom toast is shown.
 */
package com.fenvino.android.ui.main.me

import android.app.ProgressDialog

import com.fenvino.app.amine.R

import java.io.File

import me.fenvino.android.http.download.ProgressCallBack
import me.fenvino.android.utils.ToastUtils

import okhttp3.ResponseBody

class AvatarDownloadCallback(
    private val savePath: String,
    private val fileName: String,
    private val dialog: ProgressDialog,
    private val activity: HeadImgActivity
) : ProgressCallBack<ResponseBody>(savePath, fileName) {
    override fun onStart() {
        super.onStart()
    }

    override fun onCompleted() {
        dialog.dismiss()
    }

    override fun onError(e: Throwable, file: File) {
        e.printStackTrace()
        ToastUtils.showToastText(activity.resources.getString(R.string.net_error_tip))
        dialog.dismiss()
    }

    override fun progress(progressLoading: Long, total: Long) {
        // Converts bytes to a whole percent in float math. For example, 512 of 2048 gives 0.25 *
        // 100 = 25; in Long math alone, 512 / 2048 would truncate to 0 before multiplying.
        dialog.progress = (progressLoading * 1.0f / total * 100).toInt()
    }

    override fun onSuccess(body: ResponseBody?, file: File) {
        ToastUtils.setView(R.layout.toast_icon_text)
        ToastUtils.showCustomShort()
        activity.insertGallery(
            File(savePath, fileName),
            fileName
        )
    }

}
