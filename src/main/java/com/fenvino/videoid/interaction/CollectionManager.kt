/*
 * Adds or removes a collection entry for a resource on the server, through either the service
 * endpoints (commitCollection) or the pass interplay endpoints (commitCollectionOld). Each call
 * builds a parameter map, picks the delete endpoint when type is 0 and the add endpoint otherwise,
 * runs it on the IO scheduler and delivers the response on the main thread to a matching observer.
 * Every observer hands the response to TokenManager.dealStatus with a retry callback that, when
 * asked, repeats the same commit call with the same arguments. Failures reach the
 * CollectionListener as onError with an empty message, while its onSuccess is reached only through
 * a retry callback.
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

class CollectionManager {

    /**
     * type 0 deletes and any other value adds; toUserId is not sent by this method but is still
     * handed to the observer, so a retry passes it along unchanged.
     */
    fun commitCollection(context: Context, type: Int, resId: String?, resType: String?, toUserId: String?, listener: CollectionListener) {
        val params = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_service_collection_add")
        params.put("resId", resId)
        params.put("resType", resType)
        val api = RetrofitClient.getInstance().create(ChannelInteractApi::class.java)
        if (type == 0) {
            // The type entry is set in each branch to the name of the endpoint actually called,
            // the same string that branch's observer returns from onType.
            params.put("type", "fenvino_service_collection_delete")
            api.fenvino_service_collection_delete(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CollectionDeleteObserver(listener, context, this, type, resId, resType, toUserId))
        } else {
            params.put("type", "fenvino_service_collection_add")
            api.fenvino_service_collection_add(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CollectionAddObserver(listener, context, this, type, resId, resType, toUserId))
        }
    }

    /**
     * Same flow as commitCollection but on the pass interplay endpoints, and here toUserId is sent
     * as a request parameter.
     */
    fun commitCollectionOld(context: Context, type: Int, resId: String?, resType: String?, toUserId: String?, listener: CollectionListener) {
        val params = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_pass_interplay_collection_add")
        params.put("resId", resId)
        params.put("resType", resType)
        params.put("toUserId", toUserId)
        val api = RetrofitClient.getInstance().create(ChannelInteractApi::class.java)
        if (type == 0) {
            params.put("type", "fenvino_pass_interplay_collection_delete")
            api.fenvino_pass_interplay_collection_delete(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PassCollectionDeleteObserver(listener, context, this, type, resId, resType, toUserId))
        } else {
            params.put("type", "fenvino_pass_interplay_collection_add")
            api.fenvino_pass_interplay_collection_add(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PassCollectionAddObserver(listener, context, this, type, resId, resType, toUserId))
        }
    }

    /**
     * Result callback for collection calls; every onError call in this class passes an empty
     * string, so callers cannot rely on its text.
     */
    interface CollectionListener {
        fun onSuccess()
        fun onError(error: String)
    }

    /**
     * Given to TokenManager.dealStatus by CollectionAddObserver: onRequest reruns commitCollection
     * with the stored arguments, and since type keeps its original value the retry takes the same
     * add branch; onSuccess forwards to the listener. Its constructor order is listener, manager,
     * context, while the observers take listener, context, manager.
     */
    class CollectionAddRetryCallback(private val listener: CollectionListener?, private val manager: CollectionManager?, private val context: Context?, private val type: Int, private val resId: String?, private val resType: String?, private val toUserId: String?) : RequestListener {
        override fun onRequest() {
            // The !! checks throw NullPointerException if any stored value is null; when the
            // observer was built by commitCollection, all three are non-null.
            manager!!.commitCollection(context!!, type, resId, resType, toUserId, listener!!)
        }

        override fun onSuccess() {
            if (listener != null) {
                listener.onSuccess()
            }
        }
    }

    /**
     * Receives the add response on the main thread; its fields mirror the commit arguments so a
     * retry callback can be rebuilt from them.
     */
    class CollectionAddObserver(private val listener: CollectionListener?, private val context: Context?, private val manager: CollectionManager?, private val type: Int, private val resId: String?, private val resType: String?, private val toUserId: String?) : MylObserver<Any, MRequest>() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onComplete() {

        }
        override fun onNext(res: MbaseResponse<Any>) {
            super.onNext(res)
            // dealStatus runs before the status check and gets a retry callback carrying every
            // original argument; whether it calls onRequest or onSuccess is decided there.
            TokenManager.dealStatus(res, context, CollectionManager.CollectionAddRetryCallback(listener, manager, context, type, resId, resType, toUserId))
            // Status 0 or 2 leaves the listener untouched here; any other status, for example 1,
            // is reported as onError with an empty message.
            if (res.status == "0" || res.status == "2") {

            } else {
                val msg = ""
                if (listener != null) {
                    listener.onError(msg)
                }
            }
        }

        /**
         * Transport or parsing failures end here; the Throwable is not passed on and the listener
         * gets an empty string.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            if (listener != null) {
                listener.onError("")
            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_service_collection_add")
        }
    }


    /**
     * Same shape as CollectionAddRetryCallback but built by CollectionDeleteObserver; it also
     * reruns commitCollection, and the stored type of 0 sends the retry down the delete branch
     * again.
     */
    class CollectionDeleteRetryCallback(private val listener: CollectionListener?, private val manager: CollectionManager?, private val context: Context?, private val type: Int, private val resId: String?, private val resType: String?, private val toUserId: String?) : RequestListener {
        override fun onRequest() {
            manager!!.commitCollection(context!!, type, resId, resType, toUserId, listener!!)
        }

        override fun onSuccess() {
            if (listener != null) {
                listener.onSuccess()
            }
        }
    }

    /**
     * Handles the delete response with the same status rule as CollectionAddObserver: 0 or 2 is
     * silent, anything else becomes onError with an empty message.
     */
    class CollectionDeleteObserver(private val listener: CollectionListener?, private val context: Context?, private val manager: CollectionManager?, private val type: Int, private val resId: String?, private val resType: String?, private val toUserId: String?) : MylObserver<Any, MRequest>() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onComplete() {
            super.onComplete()

        }

        override fun onNext(res: MbaseResponse<Any>) {
            TokenManager.dealStatus(res, context, CollectionManager.CollectionDeleteRetryCallback(listener, manager, context, type, resId, resType, toUserId))
            if (res.status == "0" || res.status == "2") {

            } else {
                val msg = ""
                if (listener != null) {
                    listener.onError(msg)
                }
            }
        }


        override fun onError(e: Throwable) {
            super.onError(e)
            if (listener != null) {
                listener.onError("")
            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_service_collection_delete")
        }
    }

    /**
     * Retry callback for the pass add flow; onRequest goes back through commitCollectionOld, so
     * the retried request again includes toUserId.
     */
    class PassCollectionAddRetryCallback(private val listener: CollectionListener?, private val manager: CollectionManager?, private val context: Context?, private val type: Int, private val resId: String?, private val resType: String?, private val toUserId: String?) : RequestListener {
        override fun onRequest() {
            manager!!.commitCollectionOld(context!!, type, resId, resType, toUserId, listener!!)
        }

        override fun onSuccess() {
            if (listener != null) {
                listener.onSuccess()
            }
        }
    }

    /**
     * Pass-endpoint counterpart of CollectionAddObserver; it builds PassCollectionAddRetryCallback
     * so retries stay on the pass interplay endpoints.
     */
    class PassCollectionAddObserver(private val listener: CollectionListener?, private val context: Context?, private val manager: CollectionManager?, private val type: Int, private val resId: String?, private val resType: String?, private val toUserId: String?) : MylObserver<Any, MRequest>() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onComplete() {

        }
        override fun onNext(res: MbaseResponse<Any>) {
            super.onNext(res)
            TokenManager.dealStatus(res, context, CollectionManager.PassCollectionAddRetryCallback(listener, manager, context, type, resId, resType, toUserId))
            if (res.status == "0" || res.status == "2") {

            } else {
                val msg = ""
                if (listener != null) {
                    listener.onError(msg)
                }
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (listener != null) {
                listener.onError("")
            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_pass_interplay_collection_add")
        }
    }


    /**
     * Reruns commitCollectionOld with the original type of 0, repeating the pass delete request;
     * the !! checks throw if a null was stored.
     */
    class PassCollectionDeleteRetryCallback(private val listener: CollectionListener?, private val manager: CollectionManager?, private val context: Context?, private val type: Int, private val resId: String?, private val resType: String?, private val toUserId: String?) : RequestListener {
        override fun onRequest() {
            manager!!.commitCollectionOld(context!!, type, resId, resType, toUserId, listener!!)
        }

        override fun onSuccess() {
            if (listener != null) {
                listener.onSuccess()
            }
        }
    }

    /**
     * Pass-endpoint counterpart of CollectionDeleteObserver with the same status rule: 0 or 2 is
     * silent, anything else gives onError with an empty message.
     */
    class PassCollectionDeleteObserver(private val listener: CollectionListener?, private val context: Context?, private val manager: CollectionManager?, private val type: Int, private val resId: String?, private val resType: String?, private val toUserId: String?) : MylObserver<Any, MRequest>() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onComplete() {
            super.onComplete()

        }

        override fun onNext(res: MbaseResponse<Any>) {
            TokenManager.dealStatus(res, context, CollectionManager.PassCollectionDeleteRetryCallback(listener, manager, context, type, resId, resType, toUserId))
            if (res.status == "0" || res.status == "2") {

            } else {
                val msg = ""
                if (listener != null) {
                    listener.onError(msg)
                }
            }
        }


        override fun onError(e: Throwable) {
            super.onError(e)
            if (listener != null) {
                listener.onError("")
            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_pass_interplay_collection_delete")
        }
    }



}
