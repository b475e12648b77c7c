/*
 * Adds or removes a follow relation for followId by calling the pass relation add or delete
 * endpoint, running the call on the IO scheduler and handling the response on the main thread.
 * Each observer passes the response to TokenManager.dealStatus with a retry callback that can
 * repeat the same call, then reports status 1 as an error carrying the server's desc. Transport
 * failures reach the listener with the exception message, which may be null. The listener's
 * onSuccess is reached only through the retry callback's onSuccess.
 */
package com.fenvino.videoid.interaction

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

class RelationManager {

    /**
     * Builds the observer with this manager so a retry can call addFocus again with the same
     * followId and listener.
     */
    fun addFocus(context: Context, followId: String?, listener: RelationListener) {
        val params = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_pass_relation_add")
        params.put("followId", followId)
        RetrofitClient.getInstance().create(ChannelInteractApi::class.java).fenvino_pass_relation_add(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FocusAddObserver(listener, context, this, followId))
    }





    /**
     * The argument order for FocusCancelObserver is context, then listener, while FocusAddObserver
     * takes listener first.
     */
    fun cancleFocus(context: Context, followId: String?, listener: RelationManager.RelationListener) {
        val params = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_pass_relation_del")
        params.put("followId", followId)
        RetrofitClient.getInstance().create(ChannelInteractApi::class.java).fenvino_pass_relation_del(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FocusCancelObserver(context, listener, this, followId))
    }



    interface RelationListener {
        fun onSuccess()
        /**
         * Nullable because the observers forward Throwable.message, which can be null.
         */
        fun onError(error: String?)
    }


    /**
     * Given to dealStatus by FocusCancelObserver; onRequest calls cancleFocus again with the
     * stored values and throws through !! on any null, while onSuccess forwards to the listener.
     */
    class FocusCancelRetryCallback(private val listener: RelationListener?, private val manager: RelationManager?, private val context: Context?, private val followId: String?) : RequestListener {
        override fun onRequest() {
            manager!!.cancleFocus(context!!, followId, listener!!)
        }

        override fun onSuccess() {
            if (listener != null) {
                listener.onSuccess()
            }
        }
    }

    class FocusCancelObserver(private val context: Context?, private val listener: RelationListener?, private val manager: RelationManager?, private val followId: String?) : MylObserver<Any, MRequest>() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError(e.message)
        }

        override fun onNext(res: MbaseResponse<Any>) {
            TokenManager.dealStatus(res, context, RelationManager.FocusCancelRetryCallback(listener, manager, context, followId))
            // Only status 1 reaches the listener here, as onError with res.desc; every other
            // status leaves the outcome to dealStatus and the retry callback.
            if ("1" == res.status) {
                if (listener != null) {
                    listener.onError(res.desc)
                }
            }  else {

            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_pass_relation_del")
        }
    }


    /**
     * Retry callback for the follow flow: onRequest reissues addFocus with the same followId, so a
     * retry sends an identical request.
     */
    class FocusAddRetryCallback(private val listener: RelationListener?, private val manager: RelationManager?, private val context: Context?, private val followId: String?) : RequestListener {
        override fun onRequest() {
            manager!!.addFocus(context!!, followId, listener!!)
        }

        override fun onSuccess() {
            if (listener != null) {
                listener.onSuccess()
            }
        }
    }

    class FocusAddObserver(private val listener: RelationListener?, private val context: Context?, private val manager: RelationManager?, private val followId: String?) : MylObserver<Any, MRequest>() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError(e.message)
        }

        override fun onNext(res: MbaseResponse<Any>) {
            super.onNext(res)
            TokenManager.dealStatus(res, context, RelationManager.FocusAddRetryCallback(listener, manager, context, followId))
            // Same rule as the cancel observer: status 1 gives onError with the server's desc, and
            // other statuses are silent here.
            if ("1" == res.status) {
                if (listener != null) {
                    listener.onError(res.desc)
                }
            } else {

            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_pass_relation_add")
        }
    }


}
