/*
 * Fetches the app configuration list from the server and hands a successful result to
 * AppConfigManager.config. getConfig starts the request through the private requestConfig, which
 * runs the call on the IO scheduler and observes it on the Android main thread. Only a response
 * with status "0" is applied; other statuses and errors are dropped without notifying a caller.
 */
package com.fenvino.android.api2

import com.fenvino.android.entity.ConfigEntity
import com.fenvino.android.network.api.ConfigApi
import com.fenvino.android.utils.AppConfigManager
import com.fenvino.android.utils.TimeFormatUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.SpUtils

class ConfigManager {
    /**
     * Returns at once; the result is applied later on the main thread, and no caller hears about
     * it.
     */
    fun getConfig(){
        TimeFormatUtils.dateFormat(System.currentTimeMillis())
        SpUtils.getInstance().getString("CONFIGDATE")
        requestConfig()
    }

    private fun requestConfig() {
        val baseMap =
            RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_pass_config_app_configList")
        val api = RetrofitClient.getInstance().create(ConfigApi::class.java);
        // Uses a plain Observer, not MylObserver, so no token status handling or retry is
        // involved.
        api.fenvino_pass_config_app_configList(baseMap)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MbaseResponse<ConfigEntity>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(res: MbaseResponse<ConfigEntity>) {
                    // Only "0" passes data on; for example "2" or a null status does nothing here.
                    when (res.status) {
                        "0" -> {
                            delConfigEntity(res.data)
                        }
                    }
                }

                // Nothing is applied on failure, and no retry is scheduled.
                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

            })

    }

    /**
     * res.data is passed on directly, so this step depends on the server sending data with status
     * "0".
     */
    private fun delConfigEntity(data: ConfigEntity) {
        AppConfigManager.config(data)
    }


}
