/*
 * Sends add-roommate and remove-roommate requests for a followId and reports the outcome to a
 * RoommateListener. Each method builds the shared base request map under its action name, adds
 * followId, and runs the RoommateApi call on the io scheduler with results delivered on the main
 * thread. Every response goes through TokenManager.dealStatus: its onRequest callback reissues the
 * same call with the same arguments, and its onSuccess callback reports success. A status of "1"
 * is also sent to onError with the response's desc, and transport failures send the exception
 * message.
 */
package com.fenvino.android.api2

import android.content.Context
import com.fenvino.android.callback.RequestListener
import com.fenvino.android.network.api.RoommateApi
import com.fenvino.android.utils.TokenManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient

class RoommateManager {
    fun addRoommate(context: Context, followId: String?, listener: RoommateListener) {
        val map = HashMap<String, String>()
        // The map starts empty, so the request carries only what getBaseData adds for this action
        // name plus the followId set below.
        val baseData = RetrofitClient.getBaseData(map, "fenvino_relation_addRoommate")
        baseData["followId"] = followId
        RetrofitClient.getInstance().create(RoommateApi::class.java)
            .fenvino_relation_addRoommate(baseData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<Any, MRequest>() {
                override fun onComplete() {
                    super.onComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    listener?.onError(e.message)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(res: MbaseResponse<Any>) {
                    super.onNext(res)
                    // dealStatus decides from the response whether to retry through onRequest or
                    // to report through onSuccess; this observer adds only the status "1" check
                    // after it.
                    TokenManager.dealStatus(res, context, object : RequestListener {
                        override fun onRequest() {
                            // Reissues the whole request with the original arguments, so each
                            // retry sends a fresh call and its response comes back through a new
                            // observer of the same shape.
                            addRoommate(context, followId, listener)
                        }
                        override fun onSuccess() {
                            listener?.let { listener.onSuccess() }
                        }
                    })
                    // This check runs after dealStatus and does not depend on it, so a status "1"
                    // response always reaches onError with res.desc.
                    if ("1" == res.status) {
                        listener?.let { listener.onError(res.desc) }
                    }
                }

                // The action name here matches the one passed to getBaseData above, tying the
                // observer to this request.
                override fun onType(): MRequest {
                    return MRequest("fenvino_relation_addRoommate")
                }
            })
    }

    fun cancleRoommate(context: Context, followId: String?, listener: RoommateListener) {
        val map = HashMap<String, String>()
        val baseData = RetrofitClient.getBaseData(map, "fenvino_relation_delRoommate")
        baseData["followId"] = followId
        RetrofitClient.getInstance().create(RoommateApi::class.java)
            .fenvino_relation_delRoommate(baseData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<Any, MRequest>() {
                override fun onComplete() {
                    super.onComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    listener?.onError(e.message)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(res: MbaseResponse<Any>) {
                    TokenManager.dealStatus(res, context, object : RequestListener {
                        override fun onRequest() {
                            // Retries the removal with the same followId and listener, the same
                            // way addRoommate retries.
                            cancleRoommate(context, followId, listener)
                        }
                        override fun onSuccess() {
                            listener?.let { listener.onSuccess() }
                        }
                    })
                    if ("1" == res.status) {
                        listener?.let { listener.onError(res.desc) }
                    }
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_relation_delRoommate")
                }
            })
    }

    /**
     * Callers receive exactly one of these per response or error path, on the main thread because
     * of observeOn.
     */
    interface RoommateListener {
        fun onSuccess()
        fun onError(str: String?)
    }
}
