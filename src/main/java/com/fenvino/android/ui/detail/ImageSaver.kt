/*
 * Saves images into the DCIM folder on external storage and asks the system to scan each new file
 * so it shows in the gallery. Each file is named with the current time in milliseconds, an
 * underscore and the value from StringUtils.changeMd5Url for the source name, so saving one image
 * twice gives two files. Non-GIF images are written from the bitmap already shown in an ImageView.
 * GIF URLs are downloaded again through DownLoadManager, and DownloadCallback runs the scan once
 * the file has arrived.
 */
package com.fenvino.android.ui.detail

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import media.gallery.scan.MediaScanner
import java.io.File
import java.io.FileNotFoundException
import me.fenvino.android.http.DownLoadManager
import me.fenvino.android.http.download.ProgressCallBack
import me.fenvino.android.utils.ImageUtils
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils
import com.fenvino.app.amine.R
import okhttp3.ResponseBody

class ImageSaver {
    /**
     * 通知系统相册刷新
     */
    fun insertGallery(context: Context, file: String){
        MediaScanner(context).scan(file)
    }

    fun saveBitmap2Gallery(bitmap: Bitmap?, context: Context) {
        val destFileDir = (Environment.getExternalStorageDirectory().absolutePath
                + File.separator
                + "DCIM"
                + File.separator)
        // The name comes from the fixed text "url.jpg", so only the millisecond prefix keeps
        // separate bitmap saves apart.
        val md5Name = StringUtils.changeMd5Url("url.jpg")
        val destFileName = System.currentTimeMillis().toString() + "_" + md5Name
        if (bitmap != null) {
            ImageUtils.saveImage(File(destFileDir, destFileName).path, bitmap)
            insertGallery(context, File(destFileDir, destFileName).path)
            ToastUtils.showToastText("图片已保存")
        } else {
            ToastUtils.showToastText("图片保存失败")
        }
    }

    fun saveImage2(view: ImageView?, context: Context, url: String) {
        // The check is case-sensitive: an empty URL, or one ending in ".GIF", takes the bitmap
        // path, while "a/b.gif" is downloaded.
        if (StringUtils.isEmpty(url) || !url.endsWith("gif")) {
            val bitmap: Bitmap?
            bitmap = ImageUtils.drawableToBitmap(view?.drawable)
            val destFileDir = (Environment.getExternalStorageDirectory().absolutePath
                    + File.separator
                    + "DCIM"
                    + File.separator)
            val md5Name = StringUtils.changeMd5Url(url)
            val destFileName = System.currentTimeMillis().toString() + "_" + md5Name
            if (bitmap != null) {
                ImageUtils.saveImage(File(destFileDir, destFileName).path, bitmap)
                insertGallery(context,  File(destFileDir, destFileName).path)
                ToastUtils.showToastText("图片已保存")
            } else {
                ToastUtils.showToastText("图片保存失败")
            }
        } else { //如果是GIF图片
            saveimgFromNet(context, url)
        }
    }

    fun saveimgFromNet(context: Context, url: String) {
        val destFileDir = (Environment.getExternalStorageDirectory().absolutePath
                + File.separator
                + "DCIM"
                + File.separator)
        val md5Name = StringUtils.changeMd5Url(url)
        val destFileName = System.currentTimeMillis().toString() + "_" + md5Name
        // The full address is the gateway.media.url system property, or its built-in default, with
        // the relative url appended.
        DownLoadManager.getInstance().load(System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/") + url, DownloadCallback(
                destFileDir, destFileName, this, context))
    }

    /**
     * Progress, start and completion are ignored, so only failure and success have any visible
     * effect.
     */
    class DownloadCallback(private val destFileDir: String, private val destFileName: String, private val imageSaver: ImageSaver, private val context: Context) : ProgressCallBack<ResponseBody>( destFileDir,  destFileName) {

        override fun progress(progress: Long, total: Long) {
        }

        override fun onError(e: Throwable, file: File) {
            e.printStackTrace()
            ToastUtils.showToastText(context.resources.getString(R.string.net_error_tip))
        }

        override fun onStart() {
            super.onStart()
        }

        override fun onCompleted() {
        }

        override fun onSuccess(responseBody: ResponseBody?, file: File) {
            ToastUtils.showToastText("图片已保存")
            // The scan path is rebuilt from this callback's own directory and name, and the file
            // argument is not used.
            imageSaver.insertGallery(context, File(destFileDir, destFileName).path)

        }
    }
    /**
     * 保存图片到相册
     */
    fun insertGallery(context: Context, file: File, fileName: String) {
        // A FileNotFoundException is only printed, and the scan broadcast below is still sent.
        try {
            MediaStore.Images.Media.insertImage(context.contentResolver, file.absolutePath, fileName, null)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
    }
}
