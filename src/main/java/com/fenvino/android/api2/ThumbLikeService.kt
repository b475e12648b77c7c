/*
 * Sends like and unlike requests for a resource and reports the outcome through a LikeListener.
 * Each commit method builds a parameter map and picks the delete or add endpoint by the operation
 * value. It then subscribes one of four observers, so the network call runs on the IO scheduler
 * and the callbacks run on the Android main thread. Each observer keeps the full argument set. It
 * hands TokenManager.dealStatus a retry callback that can issue the same call again through the
 * service. Responses whose status is neither "0" nor "2" are reported as errors.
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

/**
 * Holds no state, so one instance can serve any number of concurrent calls. Each call's arguments
 * live only in the observer and retry callback created for it.
 */
class ThumbLikeService {

    //点赞
    fun commitLike(content: Context, operation: Int, resId: String?, resType: String?, toUserId: String?, listener: LikeListener?) {
        // Forwards to the full overload with empty strings for dynamicId and level. Those two
        // values only travel into the observers, because this path never puts them in the request
        // map.
        this.commitLike(content, operation, resId, resType, toUserId, "", "", listener)
    }

    /**
     * 旧版点赞接口
     */
    fun commitLikeOld(content: Context, operation: Int, resId: String?, resType: String?, toUserId: String?, listener: LikeListener) {
        // Forwards to the full old-style overload with empty dynamicId and level. Unlike
        // commitLike, the listener here must be non-null.
        this.commitLikeOld(content, operation, resId, resType, toUserId, "", "", listener)
    }

    //点赞
    fun commitLike(content: Context, operation: Int, resId: String?, resType: String?,
                   toUserId: String?, dynamicId: String?, level: String, listener: LikeListener?) {
        // Only resId, resType and type are written into the map on this path. toUserId, dynamicId
        // and level are carried solely so the retry callback can repeat the call with identical
        // arguments.
        val params = RetrofitClient.getBaseData(HashMap(), "fenvino_service_thumb_add")
        params["resId"] = resId
        params["resType"] = resType
        val mInterface = RetrofitClient.getInstance().create(ChannelInteractApi::class.java)
        // Only exactly 0 selects delete. Any other value, such as 1 or -1, goes to the add branch.
        if (operation == 0) {
            // The per-branch type is written after getBaseData fills the map, so it replaces any
            // "type" entry already there. A delete therefore sends the delete type even though the
            // map was built with the add name.
            params["type"] = "fenvino_service_thumb_delete"
            mInterface.fenvino_service_thumb_delete(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DeleteThumbObserver(listener, content, this, operation, resId, resType, toUserId, dynamicId, level))
        } else {
            params["type"] = "fenvino_service_thumb_add"
            mInterface.fenvino_service_thumb_add(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AddThumbObserver(listener, content, this, operation, resId, resType, toUserId, dynamicId, level))
        }
    }

    /**
     * 旧版点赞
     */
    fun commitLikeOld(content: Context, operation: Int, resId: String?, resType: String?,
                      toUserId: String?, dynamicId: String?, level: String, listener: LikeListener) {
        // The old endpoint receives all five fields, including toUserId, dynamicId and level. With
        // the short overload, dynamicId and level arrive here as empty strings.
        val params = RetrofitClient.getBaseData(HashMap(), "fenvino_pass_interplay_thumb_add")
        params["resId"] = resId
        params["resType"] = resType
        params["toUserId"] = toUserId
        params["dynamicId"] = dynamicId
        params["level"] = level
        val mInterface = RetrofitClient.getInstance().create(ChannelInteractApi::class.java)
        if (operation == 0) {
            params["type"] = "fenvino_pass_interplay_thumb_delete"
            mInterface.fenvino_pass_interplay_thumb_delete(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DeletePassObserver(listener, content, this, operation, resId, resType, toUserId, dynamicId, level))
        } else {
            params["type"] = "fenvino_pass_interplay_thumb_add"
            mInterface.fenvino_pass_interplay_thumb_add(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(AddPassObserver(listener, content, this, operation, resId, resType, toUserId, dynamicId, level))
        }
    }

    /**
     * Observer for the new delete endpoint. The constructor stores every argument of the original
     * call so a repeat request can be rebuilt without access to the caller.
     */
    class DeleteThumbObserver(
        private val listener: LikeListener?,
        private val context: Context,
        private val service: ThumbLikeService,
        private val operation: Int,
        private val resId: String?,
        private val resType: String?,
        private val toUserId: String?,
        private val dynamicId: String?,
        private val level: String
    ) : MylObserver<Any?, MRequest>() {

        override fun onComplete() {
            super.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // A network or parse failure reaches the listener, if any, as a plain onError with no
            // detail about the throwable.
            listener?.onError()
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(res: MbaseResponse<Any?>) {
            // The retry callback is handed over before the status check below. Whatever dealStatus
            // does with it, the error branch still runs for a bad status.
            TokenManager.dealStatus(res, context, DeleteThumbRetryCallback(listener, service, context, operation, resId, resType, toUserId, dynamicId, level))
            // Worked case: status "0" or "2" produces no error callback here, while status "1" or
            // a null status calls onError.
            if ("0" != res.status && "2" != res.status) {
                listener?.onError()
            }
        }

        override fun onType(): MRequest {
            // Returns the request name matching the endpoint this observer is subscribed to, the
            // same string the commit method wrote as type.
            return MRequest("fenvino_service_thumb_delete")
        }

        /**
         * Retry hook given to dealStatus. It keeps the same argument set, so a repeat request
         * targets the same resource and operation.
         */
        class DeleteThumbRetryCallback(
            private val listener: LikeListener?,
            private val service: ThumbLikeService,
            private val context: Context,
            private val operation: Int,
            private val resId: String?,
            private val resType: String?,
            private val toUserId: String?,
            private val dynamicId: String?,
            private val level: String
        ) : RequestListener {
            override fun onRequest() {
                // Passes the stored operation back in, so a retried delete stays a delete and is
                // again observed by a new DeleteThumbObserver.
                service.commitLike(context, operation, resId, resType, toUserId, dynamicId, level, listener)
            }

            /**
             * Success is forwarded to the possibly null listener, so a caller that passed null
             * gets no notification.
             */
            override fun onSuccess() {
                listener?.onSuccess()
            }
        }
    }

    /**
     * Same flow as the delete observer but for the new add endpoint. Its retry goes through
     * commitLike with a non-zero operation, so it re-enters the add branch.
     */
    class AddThumbObserver(
        private val listener: LikeListener?,
        private val context: Context,
        private val service: ThumbLikeService,
        private val operation: Int,
        private val resId: String?,
        private val resType: String?,
        private val toUserId: String?,
        private val dynamicId: String?,
        private val level: String
    ) : MylObserver<Any?, MRequest>() {

        override fun onComplete() {
            super.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(res: MbaseResponse<Any?>) {
            TokenManager.dealStatus(res, context, AddThumbRetryCallback(listener, service, context, operation, resId, resType, toUserId, dynamicId, level))
            if ("0" != res.status && "2" != res.status) {
                listener?.onError()
            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_service_thumb_add")
        }

        class AddThumbRetryCallback(
            private val listener: LikeListener?,
            private val service: ThumbLikeService,
            private val context: Context,
            private val operation: Int,
            private val resId: String?,
            private val resType: String?,
            private val toUserId: String?,
            private val dynamicId: String?,
            private val level: String
        ) : RequestListener {
            override fun onRequest() {
                service.commitLike(context, operation, resId, resType, toUserId, dynamicId, level, listener)
            }

            override fun onSuccess() {
                listener?.onSuccess()
            }
        }
    }

    /**
     * Observer for the old delete endpoint. Its retry callback routes back through commitLikeOld,
     * not commitLike, so a repeat keeps using the old endpoints.
     */
    class DeletePassObserver(
        private val listener: LikeListener?,
        private val context: Context,
        private val service: ThumbLikeService,
        private val operation: Int,
        private val resId: String?,
        private val resType: String?,
        private val toUserId: String?,
        private val dynamicId: String?,
        private val level: String
    ) : MylObserver<Any?, MRequest>() {

        override fun onComplete() {
            super.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(res: MbaseResponse<Any?>) {
            TokenManager.dealStatus(res, context, DeletePassRetryCallback(listener, service, context, operation, resId, resType, toUserId, dynamicId, level))
            if ("0" != res.status && "2" != res.status) {
                listener?.onError()
            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_pass_interplay_thumb_delete")
        }

        class DeletePassRetryCallback(
                private val listener: LikeListener?,
                private val service: ThumbLikeService,
                private val context: Context,
                private val operation: Int,
                private val resId: String?,
                private val resType: String?,
                private val toUserId: String?,
                private val dynamicId: String?,
                private val level: String
        ) : RequestListener {
            override fun onRequest() {
                // commitLikeOld requires a non-null listener. When the stored listener is null,
                // onRequest does nothing and no repeat request is sent.
                listener?.let { service.commitLikeOld(context, operation, resId, resType, toUserId, dynamicId, level, it) }
            }

            override fun onSuccess() {
                listener?.onSuccess()
            }
        }
    }

    /**
     * Observer for the old add endpoint. Its error and status handling are the same as those of
     * the other three observers.
     */
    class AddPassObserver(
        private val listener: LikeListener?,
        private val context: Context,
        private val service: ThumbLikeService,
        private val operation: Int,
        private val resId: String?,
        private val resType: String?,
        private val toUserId: String?,
        private val dynamicId: String?,
        private val level: String
    ) : MylObserver<Any?, MRequest>() {

        override fun onComplete() {
            super.onComplete()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(res: MbaseResponse<Any?>) {
            TokenManager.dealStatus(res, context, AddPassRetryCallback(listener, service, context, operation, resId, resType, toUserId, dynamicId, level))
            if ("0" != res.status && "2" != res.status) {
                listener?.onError()
            }
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_pass_interplay_thumb_add")
        }

        class AddPassRetryCallback(
                private val listener: LikeListener?,
                private val service: ThumbLikeService,
                private val context: Context,
                private val operation: Int,
                private val resId: String?,
                private val resType: String?,
                private val toUserId: String?,
                private val dynamicId: String?,
                private val level: String
        ) : RequestListener {
            override fun onRequest() {
                // As in the delete case, a null listener means the repeat call is skipped entirely
                // rather than sent without a callback.
                listener?.let { service.commitLikeOld(context, operation, resId, resType, toUserId, dynamicId, level, it) }
            }

            override fun onSuccess() {
                listener?.onSuccess()
            }
        }
    }

    /**
     * Callback contract for callers. Both methods run on the main thread because every
     * subscription observes on AndroidSchedulers.mainThread().
     */
    interface LikeListener {
        fun onSuccess()
        fun onError()
    }
}
