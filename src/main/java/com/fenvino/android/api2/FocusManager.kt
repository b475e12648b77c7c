/*
 * Sends follow and unfollow requests for a followId and reports the outcome to a FocusListener.
 * addFocus and cancleFocus each build a request map and subscribe a dedicated observer, which
 * passes each response to TokenManager.dealStatus with a callback. That callback's onSuccess
 * reaches listener.onSuccess, and its onRequest sends the same request again through the
 * FocusManager it holds. Transport errors and responses whose status is "1" go to
 * listener.onError.
 */
package com.fenvino.android.api2

import android.content.Context
import com.fenvino.android.callback.RequestListener
import com.fenvino.android.network.api.ChannelInteractApi
import com.fenvino.android.utils.TokenManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import java.util.HashMap

class FocusManager {
    interface FocusListener{
        fun onSuccess()
        fun onError(des:String?)
    }
    /**
     * A retry re-enters this method with the same context, followId and listener, so each retry
     * sends a new request built from a new base map.
     */
    fun addFocus(context: Context,followId:String?,listener: FocusListener){
    val  op = RetrofitClient.getBaseData(HashMap<String, String>(),"fenvino_pass_relation_add")
        op["followId"]=followId
        RetrofitClient.getInstance()
            .create(ChannelInteractApi::class.java)
            .fenvino_pass_relation_add(op)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FocusAddObserver(listener, context, this, followId))
}

    /**
     * Holds everything addFocus needs, so the callback it creates can call addFocus again on the
     * same manager.
     */
    class FocusAddObserver(
        private val listener: FocusListener?,
        private val context: Context,
        private val manager: FocusManager,
        private val followId: String?
    ) : MylObserver<Any, MRequest>() {
        override fun onType(): MRequest {
            return MRequest("fenvino_pass_relation_add")
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Only the exception message reaches the listener, and nothing is sent if the listener
            // is null.
            listener?.onError(e.message)
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onNext(res: MbaseResponse<Any>) {
            super.onNext(res)

            // dealStatus runs before the status check below. For a status "1" response, the
            // listener therefore gets onError after whatever dealStatus has done with the
            // callback.
            TokenManager.dealStatus(
                res,
                context,
                FocusAddCallback(listener, manager, context, followId)
            )
            if ("1"==res.status){
                listener?.onError(res.desc)
            }
        }

        class FocusAddCallback(
            private val listener: FocusListener?,
            private val manager: FocusManager,
            private val context: Context,
            private val followId: String?
        ) : RequestListener {
            override fun onSuccess() {
                listener?.onSuccess()
            }

            override fun onRequest() {
                manager.addFocus(context, followId,listener!!)
            }

        }

    }
    /**
     * Unfollow counterpart of FocusAddObserver. Its constructor takes context before listener, the
     * reverse order of FocusAddObserver.
     */
    class FocusCancelObserver(
        private val context: Context,
        private val listener: FocusListener?,
        private val manager: FocusManager,
        private val followId: String?
    ) : MylObserver<Any, MRequest>() {
        override fun onType(): MRequest {
            return MRequest("fenvino_pass_relation_del")
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError(e.message)
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onNext(res: MbaseResponse<Any>) {

            // As in FocusAddObserver, dealStatus is called first, and a status "1" response then
            // sends desc to listener.onError.
            TokenManager.dealStatus(
                res,
                context,
                FocusCancelCallback(listener, manager, context, followId)
            )
            if ("1"==res.status){
                listener?.onError(res.desc)
            }
        }

        class FocusCancelCallback(
            private val listener: FocusListener?,
            private val manager: FocusManager,
            private val context: Context,
            private val followId: String?
        ) : RequestListener {
            override fun onSuccess() {
                listener?.onSuccess()
            }

            override fun onRequest() {
                // A retry goes back through cancleFocus, which builds a new request map and a new
                // FocusCancelObserver.
                manager.cancleFocus(context, followId,listener!!)
            }

        }

    }
    fun cancleFocus(context: Context,followId:String?,listener: FocusListener){
        val  op = RetrofitClient.getBaseData(HashMap<String, String>(),"fenvino_pass_relation_del")
        op["followId"]=followId
        RetrofitClient.getInstance()
            .create(ChannelInteractApi::class.java)
            .fenvino_pass_relation_del(op)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FocusCancelObserver(context, listener, this, followId))

    }
}
