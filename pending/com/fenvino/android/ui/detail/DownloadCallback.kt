package com.fenvino.android.ui.detail

import android.net.Uri
import me.fenvino.android.http.download.ProgressCallBack
import okhttp3.ResponseBody
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Downloads to "test.html" inside the directory in ref.element. Progress, completion and errors
 * are ignored.
 */
class DownloadCallback(
    private val ref: Ref.ObjectRef<String>,
    private val activity: NewsDetailActivity
) : ProgressCallBack<ResponseBody>(ref.element, "test.html") {
    override fun onStart() {
        super.onStart()
    }

    override fun onCompleted() {}

    override fun onSuccess(responseBody: ResponseBody?, file: File) {
        // ref.element is read again here, so changing it after construction loads a different path
        // than the download target.
        activity.webView.loadUrl(Uri.fromFile(File(ref.element, "test.html")).toString())
        activity.webIsLoader = true
        val dynamicId = activity.dynamicId
        if (dynamicId != null) {
            // Comments reload from page 1 only when dynamicId is non-null. Images are taken from
            // the downloaded file last.
            activity.getCommentList(dynamicId, activity.sortType, 1)
        }
        activity.getImagesFromhtmls(file)
    }

    override fun progress(progress: Long, total: Long) {}
    override fun onError(e: Throwable, path: File) {}
}
