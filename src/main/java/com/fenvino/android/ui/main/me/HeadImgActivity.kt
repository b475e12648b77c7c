/*
 * Lets the user replace and save their avatar. A photo comes back through onActivityResult, where
 * it is rotated, written to a file, previewed and passed to upfile, which uploads it as multipart
 * form data. The server path returned by the upload feeds changeheadimg, which sends the
 * set-avatar request. That path is also stored under the HEADPATH preference, which initData and
 * saveimg later read to build the image address. showUploadProgress creates the upload dialog
 * lazily, and dismissUploadProgress closes it from several callbacks.
 */
package com.fenvino.android.ui.main.me

import android.app.ProgressDialog
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils

import com.bumptech.glide.Glide
import com.fenvino.android.network.api.CollectionApi
import com.fenvino.android.network.api.FileUploadApi
import com.fenvino.android.databinding.ActivityHeadImgBinding
import com.fenvino.android.dialog.UploadProgressDialog
import com.fenvino.android.entity.fileEntity
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.utils.TokenManager
import com.fenvino.app.amine.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileNotFoundException

import me.fenvino.android.base.BaseActivity
import me.fenvino.android.http.DownLoadManager
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.DeviceUtils2
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SpUtils
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.AppConfig

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import qiu.niorgai.StatusBarCompat

class HeadImgActivity : BaseActivity<ActivityHeadImgBinding, HeadImgViewModel>() {
    companion object {
        /**
         * Request codes matched in onActivityResult: code for a result that carries a path extra,
         * and code_camrea for a camera capture read from ImageUtils' camera output path.
         */
        val code = 118
        var code_camrea = 119
    }

    var uploadProgress: UploadProgressDialog? = null

    //修改头像
    fun changeheadimg(path: String) {
        // Base request fields come from getBaseData under this type name. headAvatar carries the
        // server-side path returned by upfile, not a local file path.
        val map = RetrofitClient.getBaseData(HashMap(), "fenvino_public_account_setAvatar")
        map["headAvatar"] = path
        RetrofitClient.getInstance().create(CollectionApi::class.java).fenvino_public_account_setAvatar(map)
           ?.subscribeOn(Schedulers.io())
           ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object :
            MylObserver<Any, MRequest>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
            }

            override fun onNext(responseBody: MbaseResponse<Any>) {
                super.onNext(responseBody)
                // Status handling is delegated to TokenManager. The AvatarStatusCallback holds the
                // same path, so a re-request sends the identical avatar again, and success closes
                // the upload dialog.
                TokenManager.dealStatus(responseBody, this@HeadImgActivity, AvatarStatusCallback(this@HeadImgActivity, path))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Closes any upload dialog still showing and reports the failure with a toast.
                runOnUiThread {
                    dismissUploadProgress()
                    ToastUtils.showShort("网络连接失败，请重试！")
                }
            }

            override fun onComplete() {
            }

            override fun onType(): MRequest {
                return MRequest("fenvino_public_account_setAvatar")
            }

        })
    }

    private fun upfile(url: String?) {
        // The plain thread only builds the request; the network call is moved to the io scheduler,
        // and results return on the main thread. If the file does not exist, the upload is skipped
        // with no message.
        Thread {
            val file = File(url)
            if (file.exists()) {
                // The file part is labelled application/zip whatever the image format, and the
                // server receives it under the form field name file.
                val requestBody = file.asRequestBody(
                    "application/zip".toMediaType()
                )
                val part1: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestBody)
                // When AppConfig.userId is empty, userId falls back to the device id, the same
                // value sent as deviceId.
                val body = MultipartBody.Builder().setType("multipart/form-data".toMediaType()).addFormDataPart("id", RetrofitClient.getRandomNumber())
                   .addFormDataPart("version", "1.0")
                   .addFormDataPart("type", "fenvino_public_common_file_upload")
                   .addFormDataPart("action", "request")
                   .addFormDataPart("appId", "com.fenvino.app.amine")
                   .addFormDataPart("appVersion", AppConfig.appVersion).addFormDataPart(
                      "userId",
                      if (TextUtils.isEmpty(AppConfig.userId)) {
                          DeviceUtils2.getAndroidDeviceId()
                      } else {
                          AppConfig.userId
                      }
                   )
                   .addFormDataPart("deviceId", DeviceUtils2.getAndroidDeviceId())
                   .addFormDataPart("file_type","2")
                   .addPart(part1)
                   .build()
                RetrofitClient.getInstance().create(FileUploadApi::class.java).fenvino_public_common_file_upload(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : MylObserver<fileEntity, MRequest>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // The dialog appears when the subscription starts, so it covers the whole
                        // upload.
                        runOnUiThread {
                            showUploadProgress()
                        }
                    }

                    override fun onNext(responseBody: MbaseResponse<fileEntity>) {
                        super.onNext(responseBody)
                        runOnUiThread {
                            dismissUploadProgress()
                        }
                        // Null data is treated as a failure. Otherwise the returned path drives
                        // the avatar change and is saved as HEADPATH at once, before the change
                        // request answers.
                        val uploaded = responseBody.data
                        if (uploaded == null) {
                            ToastUtils.showShort("网络连接失败，请重试！")
                            return
                        }
                        changeheadimg(uploaded.path)
                        val spUtils = SpUtils.getInstance()
                        spUtils.put("HEADPATH", uploaded.path)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        runOnUiThread {
                            dismissUploadProgress()
                            ToastUtils.showShort("网络连接失败，请重试！")
                        }
                        // The cause is only logged; the user sees the generic network toast.
                        LogUtils.d("错误原因" + e.message)
                    }

                    override fun onComplete() {
                    }

                    override fun onType(): MRequest {
                        return MRequest("fenvino_public_common_file_upload")
                    }

                })

            }
        }.start()
    }


    /**
     * Does nothing when showUploadProgress has never created the dialog, so callbacks can call it
     * without checking first.
     */
    fun dismissUploadProgress() {
        if (uploadProgress != null) {
            uploadProgress!!.dismisss()
        }
    }

    override fun initData() {
        // The status bar colour is set before super.initData runs.
        StatusBarCompat.setStatusBarColor(this@HeadImgActivity, resources.getColor(R.color.black))
        super.initData()
        //判断头像
        if (!TextUtils.isEmpty(SpUtils.getInstance().getString("HEADPATH")
            )
        ) {
            // The image address is the gateway.media.url system property, or a built-in prefix
            // when that property is unset, followed by the stored HEADPATH. The default drawable
            // shows while loading and on failure.
            Glide.with(this@HeadImgActivity).load(System.getProperty("gateway.media.url", "https://img.avatarstore.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") +
                    SpUtils.getInstance().getString("HEADPATH"))
               .placeholder(R.drawable.head_nbg)
               .error(R.drawable.head_nbg)
               .into(binding!!.avatarImage)
        }
        // Logs the built-in prefix plus HEADPATH, even when the property overrides the prefix or
        // HEADPATH is empty.
        LogUtils.d("https://img.avatarstore.example/v1/AUTH_ACCOUNT_PLACEHOLDER/" + SpUtils.getInstance().getString("HEADPATH") + "               909090")
    }

    /**
     * 保存图片到相册，并通知图库更新
     */
    fun insertGallery(file: File, fileName: String) {
        // insertImage adds the file to the media store. A missing file is only logged, and the
        // scan broadcast below is still sent.
        try {
            MediaStore.Images.Media.insertImage(
                applicationContext.contentResolver,
                file.absolutePath, fileName, null
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        //最后通知图库更新
        sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)
            )
        )
    }

    /**
     * Stores the file the same way as insertGallery, but chooses how to notify the media scanner
     * by API level.
     */
    fun insertGallery2(file: File, fileName: String) {
        //把图片保存后声明这个广播事件通知系统相册有新图片到来
        try {
            MediaStore.Images.Media.insertImage(
                applicationContext.contentResolver,
                file.absolutePath, fileName, null
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // From API 19 the scanner is asked directly to scan this one path, with no callback; older
        // devices get a broadcast instead.
        if (Build.VERSION.SDK_INT >= 19) {
            MediaScannerConnection.scanFile(
                applicationContext, arrayOf(file.absolutePath),
                null,
                null
            )
        } else {
            // 其他的就发个广播
            val intent: Intent?
            if (file.isDirectory) {
                // For a directory, a media-mounted intent aimed at the media provider's scanner
                // receiver rescans the whole external storage root, not just that directory.
                intent = Intent(Intent.ACTION_MEDIA_MOUNTED)
                intent.setClassName(
                    "com.android.providers.media",
                    "com.android.providers.media.MediaScannerReceiver"
                )
                intent.data = Uri.fromFile(Environment.getExternalStorageDirectory())
                sendBroadcast(intent)
            } else {
                intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(file)
                sendBroadcast(intent)
            }
        }
    }

    //获取到照片成功
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For this result the path extra is rotated, written back to the same path, previewed and
        // uploaded. Unlike the camera branch, there is no network check here.
        if (requestCode == code && resultCode == RESULT_OK) {
            val path = data?.getStringExtra("path")
            val bitmap = ImageUtils.amendRotatePhoto(path, applicationContext)
            ImageUtils.saveBitmap2File(path, bitmap)
            if (path != null) {
                Glide.with(this@HeadImgActivity).load(path).into(binding!!.avatarImage)
            }
            upfile(path)
        }

        if (requestCode == code_camrea && resultCode == RESULT_OK) {
            // The capture is rotated from one output path and saved to a second path, and that
            // second file is the one uploaded. The preview uses the in-memory bitmap.
            var files = ImageUtils.amendRotatePhoto(
                ImageUtils.getOutputCameraFilePath(
                    applicationContext
                ), applicationContext
            )
            Glide.with(this@HeadImgActivity).load(files).into(binding!!.avatarImage)
            var pathName = ImageUtils.getOutputCameraFilePath2(applicationContext)
            ImageUtils.saveBitmap2File(pathName, files)
            // When offline, the preview stays, the upload is skipped and a network error toast is
            // shown.
            if (!NetworkUtil.isNetAvailable(applicationContext)) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error)
                return;
            }
            upfile(pathName)
        }
    }

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_head_img
    }

    override fun initVariableId(): Int {
        return 3
    }

    //保存头像到相册

    fun saveimg() {
        // Saves into DCIM under the external storage root with a millisecond timestamp as the
        // name, so each save creates a new file.
        val path = Environment.getExternalStorageDirectory()
           .absolutePath + File.separator + "DCIM" + File.separator
        val name = System.currentTimeMillis().toString() + ".jpg"
        val dialog = ProgressDialog(this)
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        dialog.setTitle("正在下载...")
        // The dialog cannot be cancelled; AvatarDownloadCallback closes it in onCompleted or
        // onError.
        dialog.setCancelable(false)
        dialog.show()
        // Downloads from the same address that initData loads. On success the callback adds the
        // file to the gallery through insertGallery.
        DownLoadManager.getInstance()
           .load(System.getProperty("gateway.media.url", "https://img.avatarstore.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") +
                   SpUtils.getInstance().getString("HEADPATH"), AvatarDownloadCallback(path, name, dialog, this))
    }

    fun showUploadProgress() {
        // One dialog is created lazily and reused for later uploads.
        if (uploadProgress == null) {
            uploadProgress = UploadProgressDialog(this)
        }
        uploadProgress!!.show()
    }


}
