/*
 * Lets the user view, replace and save a profile header image. onCreate shows the image at the
 * base URL plus the relative path stored under "HEADPATH", and a long press on the header opens a
 * bottom popup. A picked or camera image comes back through onActivityResult, is
 * rotation-corrected and written to a file, and upfile posts that file as a multipart form. The
 * returned path goes to the avatar endpoint through changeheadimg and is stored under "HEADPATH".
 * saveimg downloads that image into DCIM, where ImageDownloadCallback hands it to insertGallery;
 * the upload progress dialog is shared by both requests.
 */
package com.fenvino.videoid.activity

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.SimpleCallback
import com.fenvino.android.callback.RequestListener
import com.fenvino.android.dialog.UploadProgressDialog
import com.fenvino.android.network.api.CollectionApi
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.TokenManager
import com.fenvino.videoid.R
import com.fenvino.videoid.dialog.HeadImgMorepo
import com.fenvino.videoid.support.ImageUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import me.fenvino.android.entity.FileEntity
import me.fenvino.android.http.DownLoadManager
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.http.UpLogService
import me.fenvino.android.http.download.ProgressCallBack
import me.fenvino.android.utils.DeviceUtils2
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SpUtils
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.AppConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import qiu.niorgai.StatusBarUtil

class VidHeaderImgActivity : AppCompatActivity() {

    lateinit var back: RelativeLayout

    lateinit var ivHeader: ImageView

    lateinit var ivMore: ImageView
    /**
     * Created lazily by showUploadProgress and then reused, so the show and dismiss calls from the
     * upload and avatar requests act on the same dialog; it stays null until the first upload
     * subscribes.
     */
    var uploadProgress: UploadProgressDialog? = null

    // onActivityResult 使用的请求码
    companion object {
        val code = 118
        var code_camrea = 119
    }

    /**
     * Passed to TokenManager.dealStatus with each avatar response. Its onRequest sends the avatar
     * request again with the same path, and its onSuccess closes the progress dialog on the UI
     * thread and shows the success toast.
     */
    class HeadImgUploadCallback(
        private val activity: VidHeaderImgActivity,
        private val avatar: String
    ) : RequestListener {
        override fun onRequest() {
            activity.changeheadimg(avatar)
        }

        override fun onSuccess() {

            activity.runOnUiThread {
                activity.dismissUploadProgress()
            }
            ToastUtils.showToastText("上传成功")
        }

    }

    /**
     * Sends the uploaded file's relative path as "headAvatar" on top of the common fields from
     * RetrofitClient.getBaseData. The response is handed to TokenManager.dealStatus along with a
     * HeadImgUploadCallback, and a network error closes the progress dialog and shows a retry
     * toast. This method does not change "HEADPATH" itself.
     */
    internal fun changeheadimg(avatar: String) {
        val map = HashMap<String, String>()
        val baseData = RetrofitClient.getBaseData(map, "fenvino_public_account_setAvatar")
        baseData["headAvatar"] = avatar
        val mBaseResponseLiveData = RetrofitClient.getInstance()
            .create(CollectionApi::class.java)
            .fenvino_public_account_setAvatar(baseData)
        // The safe calls mean that if the API returns null, nothing is subscribed and the progress
        // dialog stays as it is.
        mBaseResponseLiveData
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                object : MylObserver<Any, MRequest>() {
                    override fun onError(throwable: Throwable) {
                        super.onError(throwable)
                        runOnUiThread {
                            dismissUploadProgress()
                            ToastUtils.showShort("网络连接失败，请重试！")
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)

                    }

                    override fun onNext(o: MbaseResponse<Any>) {
                        super.onNext(o)
                        TokenManager.dealStatus(
                            o,
                            this@VidHeaderImgActivity,
                            HeadImgUploadCallback(this@VidHeaderImgActivity, avatar)
                        )
                    }

                    override fun onType(): MRequest {
                        return MRequest("fenvino_public_account_setAvatar")
                    }

                    override fun onComplete() {
                    }
                }
            )
    }

    /**
     * Builds and sends the multipart upload on a new thread, with subscription on io and callbacks
     * on the main thread. If the file does not exist, nothing is sent and no dialog or toast
     * appears.
     */
    private fun upfile(s: String?) {
        Thread {
            val file = File(s)
            if (file.exists()) {
                val fileBody = file.asRequestBody("application/zip".toMediaType())
                val filePart: MultipartBody.Part =
                    MultipartBody.Part.createFormData("file", file.name, fileBody)
                val builder = MultipartBody.Builder()
                    .setType("multipart/form-data".toMediaType()) //表单类型
                // The request fields travel as plain form parts next to the file. When
                // AppConfig.userId is empty, the Android device id fills both "userId" and
                // "deviceId".
                val bodyBuilder = builder.addFormDataPart("id", RetrofitClient.getRandomNumber())
                    .addFormDataPart("version", "1.0")
                    .addFormDataPart("type", "fenvino_public_common_file_upload")
                    .addFormDataPart("action", "request")
                    .addFormDataPart("appId", "com.example.app")
                    .addFormDataPart("appVersion", AppConfig.appVersion)
                    .addFormDataPart(
                        "userId",
                        if (TextUtils.isEmpty(AppConfig.userId)) DeviceUtils2.getAndroidDeviceId() else AppConfig.userId
                    )
                    .addFormDataPart("deviceId", DeviceUtils2.getAndroidDeviceId())
                    .addFormDataPart("file_type", "2")
                bodyBuilder.addPart(filePart)
                val requestBody = bodyBuilder.build()
                RetrofitClient.getInstance().create(UpLogService::class.java)
                    .fenvino_public_common_file_upload(
                        requestBody
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        object : MylObserver<FileEntity, MRequest>() {
                            override fun onError(throwable: Throwable) {
                                super.onError(throwable)
                                runOnUiThread {
                                    dismissUploadProgress()
                                    ToastUtils.showShort("网络连接失败，请重试！")
                                }
                                LogUtils.d("错误原因" + throwable.message)
                            }

                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                // The progress dialog opens only once the upload is subscribed,
                                // and onError or onNext closes it.
                                runOnUiThread {
                                    showUploadProgress()
                                }
                            }

                            // Stores the returned relative path under "HEADPATH", which onCreate
                            // and saveimg prefix with the image base URL. The avatar request is
                            // sent first with that same path. A response without data shows a
                            // failure toast and stores nothing.
                            override fun onNext(o: MbaseResponse<FileEntity>) {
                                super.onNext(o)
                                runOnUiThread {
                                    dismissUploadProgress()
                                }
                                val data = o.data
                                if (data == null) {
                                    ToastUtils.showShort("上传失败，请重试！")
                                    return
                                }
                                changeheadimg(data.path)
                                SpUtils.getInstance().put("HEADPATH", data.path)
                            }

                            override fun onType(): MRequest {
                                return MRequest("fenvino_public_common_file_upload")
                            }

                            override fun onComplete() {
                            }
                        }
                    )
            }
        }.start()
    }

    /**
     * Does nothing if no upload has ever shown the dialog, so error paths can call it at any time.
     */
    fun dismissUploadProgress() {
        if (uploadProgress != null) {
            uploadProgress!!.dismisss()
        }
    }

    /**
     * Any FileNotFoundException from the media store insert is only printed. The scan broadcast
     * for the file URI is still sent either way.
     */
    fun insertGallery(file: File, fileName: String) {
        try {
            MediaStore.Images.Media.insertImage(
                applicationContext.contentResolver,
                file.absolutePath, fileName, null
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(
                    "file://${file.absolutePath}"
                )
            )
        )
    }

    /**
     * A picked image overwrites its own file with the rotation-corrected bitmap, is shown, and is
     * uploaded with no network check. A camera image is read from the first camera path,
     * corrected, shown rounded, saved to the second camera path, and uploaded only if the network
     * is available.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == code && resultCode == Activity.RESULT_OK) {
            // The picker result is expected in the "path" extra. A missing extra gives null, which
            // skips the preview but still reaches saveBitmap2File and upfile.
            val path = data?.getStringExtra("path")
            ImageUtils.saveBitmap2File(
                path,
                ImageUtils.amendRotatePhoto(path, applicationContext)
            )
            if (path != null) {
                ImageLoadUtils.loadFull(this, path, ivHeader)
            }
            upfile(path)
        }
        if (requestCode == code_camrea && resultCode == Activity.RESULT_OK) {
            val bitmap = ImageUtils.amendRotatePhoto(
                ImageUtils.getOutputCameraFilePath(applicationContext),
                applicationContext
            )
            ImageLoadUtils.loadRoundBitmap(this, bitmap, ivHeader, 1F)
            val filePath2 = ImageUtils.getOutputCameraFilePath2(applicationContext)
            ImageUtils.saveBitmap2File(
                filePath2,
                bitmap
            )
            // A camera image is still previewed and saved locally when offline; only the upload is
            // skipped, with the network-error toast.
            if (!NetworkUtil.isNetAvailable(applicationContext)) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error)
                return
            }
            upfile(filePath2)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mylvid_activity_header_img)
        StatusBarUtil.setStatusBarColor(this, resources.getColor(R.color.black))
        // The casts after findViewById only restate the type arguments.
        back = findViewById<RelativeLayout>(R.id.back) as RelativeLayout
        ivHeader = findViewById<ImageView>(R.id.iv_header) as ImageView
        ivMore = findViewById<ImageView>(R.id.iv_more) as ImageView
        // This listener is set, but ivMore is hidden further down, so the popup opens only through
        // the long press on ivHeader.
        ivMore.setOnClickListener {
            val custompopup = HeadImgMorepo(this)
            XPopup.Builder(this)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView) {
                    }

                })
                .hasShadowBg(true)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .dismissOnTouchOutside(true)
                .asCustom(custompopup)
                .show()

        }
        // The stored value is a relative path, so the base URL comes from the "gateway.media.url"
        // system property, falling back to the built-in default. With no stored path, the default
        // drawable is shown instead.
        val headpath = SpUtils.getInstance().getString("HEADPATH")
        if (!TextUtils.isEmpty(headpath)) {
            ImageLoadUtils.loadFull(
                this, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_PLACEHOLDER/") + headpath,
                R.drawable.default_header_big, ivHeader
            )

        } else {
            ImageLoadUtils.loadFull(
                this,
                R.drawable.default_header_big,
                R.drawable.default_header_big,
                ivHeader
            )
        }
        ivMore.visibility=View.GONE
        ivHeader.setOnLongClickListener {
            val custompopup = HeadImgMorepo(this)
            XPopup.Builder(this)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView) {
                    }

                })
                .hasShadowBg(true)
                .autoDismiss(true)
                .popupPosition(PopupPosition.Bottom)
                .dismissOnTouchOutside(true)
                .asCustom(custompopup)
                .show()
            // Returning true consumes the long press so no other click handling runs after the
            // popup opens.
            true
        }


    }

    /**
     * Reports download progress into the horizontal dialog from saveimg. The dialog is closed in
     * onCompleted and onError but not in onSuccess, which shows the toast and registers
     * savePath/fileName with the gallery.
     */
    class ImageDownloadCallback(
        private val savePath: String,
        private val fileName: String,
        private val dialog: ProgressDialog,
        private val activity: VidHeaderImgActivity
    ) : ProgressCallBack<ResponseBody>(savePath, fileName) {
        override fun onCompleted() {
            dialog.dismiss()
        }

        override fun onError(e: Throwable, file: File) {
            e.printStackTrace()
            ToastUtils.showToastText("网络错误")
            dialog.dismiss()
        }

        override fun onStart() {
            super.onStart()
        }

        override fun progress(progress: Long, total: Long) {
            // Converts bytes to a percentage. For example, 512 of 2048 bytes gives 512 * 1.0 /
            // 2048 * 100 = 25.
            dialog.setProgress((progress * 1.0f / total * 100).toInt())
        }

        override fun onSuccess(responseBody: ResponseBody?, file: File) {
            ToastUtils.showToastText("保存成功")
            activity.insertGallery(File(savePath, fileName), fileName)
        }
    }

    /**
     * Saves into the DCIM folder at the external storage root under a name made of the current
     * milliseconds plus ".jpg", so repeated saves never overwrite each other. The URL is the same
     * base plus "HEADPATH" that onCreate uses, and the non-cancelable dialog stays up until the
     * callback closes it.
     */
    fun saveimg() {
        val dirName = Environment.getExternalStorageDirectory().absolutePath +
                File.separator + "DCIM" + File.separator

        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val dialog = ProgressDialog(this)
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        dialog.setTitle("正在下载...")
        dialog.setCancelable(false)
        dialog.show()
        DownLoadManager.getInstance().load(
            System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_PLACEHOLDER/") + SpUtils.getInstance().getString(
                "HEADPATH"
            ), ImageDownloadCallback(dirName, fileName, dialog, this)
        )
    }

    /**
     * Creates the dialog on first use only, so repeated uploads show the same instance again.
     */
    fun showUploadProgress() {
        if (uploadProgress == null) {
            uploadProgress = UploadProgressDialog(this)
        }
        uploadProgress!!.show()
    }
}
