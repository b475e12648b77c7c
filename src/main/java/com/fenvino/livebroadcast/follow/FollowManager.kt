/*
 * Sends follow-add and follow-delete requests through ChannelInteractApi and reports the outcome
 * to a caller-supplied Listener. Each request map comes from RetrofitClient.getBaseData plus the
 * followId, runs on the IO scheduler and is observed on the main thread. Each response is passed
 * to TokenManager.dealStatus together with a retry listener, which can either reissue the same
 * call through this manager or forward success to the Listener. Transport errors and responses
 * with status "1" reach Listener.onError.
 */
package com.fenvino.livebroadcast.follow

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

class FollowManager {

    fun addFocus(context: Context, followId: String?, listener: Listener) {
        var mpas: MutableMap<String, String> = HashMap<String, String>()
        // The map returned by getBaseData replaces the local one, so followId is added to whatever
        // map it returns.
        mpas = RetrofitClient.getBaseData(mpas, "fenvino_pass_relation_add")
        // A null followId throws here, on the caller's thread, before any request is sent or any
        // Listener callback runs.
        mpas["followId"] = followId!!
        RetrofitClient.getInstance().create(ChannelInteractApi::class.java)
                .fenvino_pass_relation_add(mpas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AddObserver(listener, context, this, followId))
    }

    fun cancleFocus(context: Context, followId: String?, listener: Listener) {
        var mpas: MutableMap<String, String> = HashMap<String, String>()
        mpas = RetrofitClient.getBaseData(mpas, "fenvino_pass_relation_del")
        mpas["followId"] = followId!!
        RetrofitClient.getInstance().create(ChannelInteractApi::class.java)
                .fenvino_pass_relation_del(mpas)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CancelObserver(context, listener, this, followId))
    }

    /**
     * onSuccess is called only from the retry listeners. onError gets either an exception message
     * or a response desc, and either may be null.
     */
    interface Listener {
        fun onSuccess()
        fun onError(msg: String?)
    }


    /**
     * Keeps everything needed to rebuild the same addFocus call, so a retry can reissue it without
     * the caller.
     */
    class AddObserver(private val listener: Listener, private val context: Context, private val manager: FollowManager, private val followId: String?) : MylObserver<Any, MRequest?>() {

        /**
         * This tag uses the same action name that addFocus passes to getBaseData.
         */
        public override fun onType(): MRequest = MRequest("fenvino_pass_relation_add")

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

        override fun onNext(res: MbaseResponse<Any?>) {
            super.onNext(res)
            // The retry listener repeats the request or reports success once the status has been handled
            TokenManager.dealStatus(res,context, AddRetryListener(listener, manager, context, followId))
            // This check runs after dealStatus has returned, whatever dealStatus did with the
            // response.
            if ("1" == res.status) {
                listener?.onError(res.desc)
            }
        }
    }

    /**
     * Mirrors AddObserver for the delete request, but takes its constructor arguments in a
     * different order.
     */
    class CancelObserver(private val context : Context,private val listener: Listener, private val manager: FollowManager, private val followId: String?) : MylObserver<Any, MRequest?>() {

        public override fun onType(): MRequest = MRequest("fenvino_pass_relation_del")

        override fun onComplete() {
            super.onComplete()

        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError(e.message)
        }

        override fun onSubscribe(d: Disposable){
            super.onSubscribe(d)
        }

        override fun onNext(res: MbaseResponse<Any?>) {
            // The retry listener repeats the request or reports success once the status has been handled
            TokenManager.dealStatus(res,context, CancelRetryListener(listener, manager, context, followId))
            if ("1" == res.status) {
                // A response with status "1" is reported as an error, using the server's desc as
                // the message.
                listener?.onError(res.desc)
            }
        }
    }


    class CancelRetryListener(private val listener: Listener, private val manager: FollowManager,
                              private val context: Context,
                              private val followId: String?
    ) : RequestListener {

        override fun onRequest() {
            // The retry calls cancleFocus again with the same arguments. That builds a new
            // CancelObserver and a new retry listener, so each retry is a full new request.
            manager.cancleFocus(context, followId, listener)
        }

        override fun onSuccess() {
            if (listener != null) {
                listener.onSuccess()
            }
        }
    }

    class AddRetryListener(private val listener: Listener, private val manager: FollowManager,
                           private val context: Context,
                           private val followId: String?
    ) : RequestListener {

        override fun onRequest() {
            // Reissues addFocus with the original context, followId and Listener.
            manager.addFocus(context, followId, listener)
        }

        override fun onSuccess() {
            if (listener != null) {
                listener.onSuccess()
            }
        }
    }


}
