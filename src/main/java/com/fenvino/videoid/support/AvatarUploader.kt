/*
 * Uploads a local file as a multipart form and then sets the account avatar to the server path
 * that comes back. uploadFile builds the request on a new thread and observes the result on the
 * main thread. Subscribing shows a progress dialog, and onNext dismisses it, starts changeheadimg
 * with the returned path and saves that path in SpUtils. changeheadimg sends its own request and
 * hands the response to TokenManager.dealStatus, which either repeats the call or reports success.
 * The dialog is created lazily and reused, and every UI step is skipped when activity is null.
 */
package com.fenvino.videoid.support

import android.app.Activity
import android.text.TextUtils
import com.fenvino.android.callback.RequestListener
import com.fenvino.android.dialog.UploadProgressDialog
import com.fenvino.android.network.api.CollectionApi
import com.fenvino.android.utils.TokenManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import me.fenvino.android.entity.FileEntity
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.http.UpLogService
import me.fenvino.android.utils.DeviceUtils2
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SpUtils
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.AppConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class AvatarUploader(var activity: Activity?) {
    /**
     * Invoked from the upload observer's onComplete. By then the avatar request has been sent but
     * not necessarily finished.
     */
    interface UploadCallback {
        fun onComplete()
    }

    var uploadProgress: UploadProgressDialog? = null
    /**
     * Adds headAvatar to the base parameters that RetrofitClient builds for this request type.
     */
    fun changeheadimg(headAvatar: String) {
        val params = HashMap<String, String>()
        val paramString = RetrofitClient.getBaseData(params, "fenvino_public_account_setAvatar")
        paramString["headAvatar"] = headAvatar
        val retrofit = RetrofitClient.getInstance()
        retrofit.create(CollectionApi::class.java).fenvino_public_account_setAvatar(paramString)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : MylObserver<Any, MRequest>() {
                // Dismisses the dialog and shows a network-failure toast on the UI thread.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    activity?.runOnUiThread {
                        dismissUploadProgress()
                        ToastUtils.showShort("网络连接失败，请重试！")
                    }
                }

                // Left empty because the outcome is handled in onNext.
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(baseReponse: MbaseResponse<Any>) {
                    super.onNext(baseReponse)
                    TokenManager.dealStatus(baseReponse, activity, object : RequestListener {
                        // When dealStatus calls onRequest, the same avatar request is sent again.
                        override fun onRequest() {
                            changeheadimg(headAvatar)
                        }

                        override fun onSuccess() {
                            // The toast call runs directly because the observer already runs on
                            // the main thread.
                            activity?.runOnUiThread { dismissUploadProgress() }
                            ToastUtils.showToastText("上传成功")
                        }
                    })
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_public_account_setAvatar")
                }
            })
    }

    /**
     * Does nothing if the dialog was never created.
     */
    fun dismissUploadProgress() {
        uploadProgress?.let {

            it.dismisss()
        }

    }

    /**
     * A single dialog instance is kept and shown again on later uploads.
     */
    fun showUploadProgress() {
        if (uploadProgress == null) {
            uploadProgress = UploadProgressDialog(activity)

        }
        uploadProgress?.show()

    }

    /**
     * If the file does not exist, nothing follows: no dialog, no request and no callback.
     */
    fun uploadFile(path: String, callback: UploadCallback?) {

        Thread {
            val requestDirectory: String = path
            val local_file = File(requestDirectory)
            val fileRQ: RequestBody = local_file.asRequestBody()
            if (local_file.exists()) {
                // The part is labeled application/zip whatever the file's name.
                val filePart: RequestBody = local_file.asRequestBody("application/zip".toMediaType())
                val part = MultipartBody.Part.createFormData(
                    "file",
                    local_file.name, filePart
                )
                // The common request fields travel as form parts beside the file. userId falls
                // back to the device id when AppConfig.userId is empty.
                val requestBody = MultipartBody.Builder()
                    .setType("multipart/form-data".toMediaType())
                    .addFormDataPart(
                        "id",
                        RetrofitClient.getRandomNumber()
                    )
                    .addFormDataPart("version", "1.0")
                    .addFormDataPart(
                        "type",
                        "fenvino_public_common_file_upload"
                    )
                    .addFormDataPart("action", "request")
                    .addFormDataPart(
                        "appId", "YOUR_APP_ID"
                    )
                    .addFormDataPart(
                        "appVersion",
                        AppConfig.appVersion
                    )
                    .addFormDataPart(
                        "userId",
                        if (TextUtils.isEmpty(AppConfig.userId)) DeviceUtils2.getAndroidDeviceId() else AppConfig.userId
                    )
                    .addFormDataPart(
                        "deviceId",
                        DeviceUtils2.getAndroidDeviceId()
                    )
                    .addFormDataPart("file_type", "2")
                    .addPart(part).build()
                val retrofit = RetrofitClient.getInstance()
                // The network call runs on the io scheduler, and the results arrive on the main
                // thread.
                retrofit
                    .create(UpLogService::class.java)
                    .fenvino_public_common_file_upload(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :
                        MylObserver<FileEntity?, MRequest>() {
                        override fun onType(): MRequest {
                            return MRequest("fenvino_public_common_file_upload")
                        }

                        override fun onNext(fileEntityBaseReponse: MbaseResponse<FileEntity?>) {
                            super.onNext(fileEntityBaseReponse)
                            activity?.runOnUiThread { dismissUploadProgress() }
                            // With no data, the dialog is already dismissed, and neither the
                            // avatar nor the stored path is changed.
                            val fileEntity = fileEntityBaseReponse.data ?: return
                            changeheadimg(fileEntity.path)
                            // The path is stored as soon as the avatar request is sent, without
                            // waiting for its result.
                            SpUtils.getInstance().put("HEADPATH", fileEntity.path)

                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            // onSubscribe runs on the worker thread that subscribed, so the dialog
                            // has to be shown through runOnUiThread.
                            activity?.runOnUiThread { showUploadProgress() }

                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            activity?.runOnUiThread {
                                dismissUploadProgress()
                                ToastUtils.showShort("网络连接失败，请重试！")
                            }
                            LogUtils.d("错误原因" + e.message)
                        }

                        // The callback fires once the upload stream completes, independent of the
                        // avatar request.
                        override fun onComplete() {
                            callback?.onComplete()
                        }


                    })
            }
        }.start()

    }
}
