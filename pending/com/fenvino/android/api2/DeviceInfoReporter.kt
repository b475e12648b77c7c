package com.fenvino.android.api2

import com.fenvino.android.app.AppApplication
import com.fenvino.android.callback.RequestListener
import com.fenvino.android.network.api.DeviceApi
import com.fenvino.android.utils.TokenManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.DeviceUtils2
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SpUtils
import me.fenvino.android.utils.StringUtils
import java.util.HashMap

/**
 * Sends device details to the server. reportDeviceInfo sends on every call, while upDeviceInfo
 * sends only when the device fingerprint changed or when forced.
 */
class DeviceInfoReporter {
    inner class ReportDeviceCallback:RequestListener{
        /**
         * Nothing is stored here, so every reportDeviceInfo call sends again.
         */
        override fun onSuccess() {
        }

        /**
         * A resend rebuilds the whole request, so the device values are read again.
         */
        override fun onRequest() {
            reportDeviceInfo()
        }

    }
    fun reportDeviceInfo(){
        // The same method name is returned by onType below, so change both together.
        val op = RetrofitClient.getBaseData(HashMap<String, String>(),"fenvino_public_account_reportDeviceInfo")
        val model = DeviceUtils2.getModel()
        val systemversion = DeviceUtils2.getSystemVersion()
        op["deviceType"] =  "0"
        op["model"] =  model
        op["systemVersion"] =  systemversion
        op["width"] =  DeviceUtils2.getscreenWidth().toString()
        op["height"] =  DeviceUtils2.getscreenHeight().toString()
        RetrofitClient.getInstance()
            .create(DeviceApi::class.java)
            .fenvino_public_account_reportDeviceInfo(op)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<Any, MRequest>() {
                override fun onType(): MRequest {
                    return MRequest("fenvino_public_account_reportDeviceInfo")
                }


                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onComplete() {
                    super.onComplete()
                }

                override fun onNext(res: MbaseResponse<Any>) {
                    super.onNext(res)
                    TokenManager.dealStatus(res, AppApplication.instance, ReportDeviceCallback())

                }
            })
    }

            /**
             * 提交设备信息到服务器
             */
            fun addDeviceInfo(op: MutableMap<String, String>, mStr:String) {
                RetrofitClient.getInstance()
                    .create(DeviceApi::class.java)
                    .fenvino_public_account_addDevice(op)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AddDeviceObserver(mStr, this, op))
            }
    fun upDeviceInfo(force:Boolean){
        val model = DeviceUtils2.getModel()
        val systemversion = DeviceUtils2.getSystemVersion()
        val name = DeviceUtils2.getName()
        val brand = DeviceUtils2.getBrand()
        val manufacturer = DeviceUtils2.getManufacturer()
        val board = DeviceUtils2.getBoard()

        // The fingerprint covers model, system version, name, brand, manufacturer and board but
        // not screen size, so a resolution change alone does not trigger an upload.
        val mStr = StringUtils.md5(model + systemversion + name + brand + manufacturer + board)
        val spStr = SpUtils.getInstance().getString("DEVICE_INFO")
        LogUtils.e("mstr=" + mStr + ",spstr=" + spStr)
        // Upload only when the stored device fingerprint differs, unless forced
        if (mStr != spStr|| force) {
            val op = RetrofitClient.getBaseData(HashMap<String, String>(),"fenvino_public_account_addDevice")
            op["deviceType"] = "0"
            op["model"] = model
            op["systemVersion"] = systemversion
            op["deviceName"] = name
            op["brand"] = brand
            op["manufacturer"] = manufacturer
            op["board"] = board
            op["width"] = DeviceUtils2.getscreenWidth().toString()
            op["height"] = DeviceUtils2.getscreenHeight().toString()
            addDeviceInfo(op, mStr)
        }
    }

    /**
     * This class is nested, not inner, so the reporter is passed in explicitly for resends.
     */
    class AddDeviceObserver(
        private val mStr: String,
        private val reporter: DeviceInfoReporter,
        private val op: MutableMap<String, String>
    ) : MylObserver<Any, MRequest>() {
        override fun onType(): MRequest {
            return MRequest("fenvino_public_account_addDevice")
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onNext(res: MbaseResponse<Any>) {
            super.onNext(res)
            TokenManager
                .dealStatus(res, AppApplication.instance, AddDeviceCallback(mStr, reporter, op))

        }

        class AddDeviceCallback(
            private val mStr: String,
            private val reporter: DeviceInfoReporter,
            private val op: MutableMap<String, String>
        ) : RequestListener {
            override fun onSuccess() {
                // The fingerprint is saved only here. A failed upload leaves the old value, so the
                // next upDeviceInfo call tries again.
                SpUtils.getInstance().put("DEVICE_INFO", mStr)
            }

            override fun onRequest() {
              // The resend reuses the original map and fingerprint, so the saved value matches
              // what was sent rather than a fresh reading.
              reporter.addDeviceInfo(op, mStr)
            }

        }

    }
}
