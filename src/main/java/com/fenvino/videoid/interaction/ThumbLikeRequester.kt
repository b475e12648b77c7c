/*
 * Sends like and unlike requests for a resource through two endpoint families and reports the
 * result through ThumbLikeListener. commitLike and commitLikeOld each use thumbState to choose
 * between their family's delete call and add call. Each call runs on an IO thread and is observed
 * on the main thread. Each of the four private observers passes the response to
 * TokenManager.dealStatus, together with a retry object that carries every original argument. That
 * retry object can rerun the same commit method or call the listener's onSuccess. A status other
 * than "0" or "2", or a stream error, calls onError.
 */
package com.fenvino.videoid.interaction

import android.content.Context
import com.fenvino.android.network.api.ChannelInteractApi
import com.fenvino.android.callback.RequestListener
import com.fenvino.android.utils.TokenManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient

class ThumbLikeRequester {

    /**
     * Short form for callers that have no dynamic id or level. It delegates with "" for both, and
     * those empty strings are kept by the observer and reused if a retry resends the request.
     */
    fun commitLike(
        content: Context,
        thumbState: Int,
        resId: String?,
        resType: String?,
        toUserId: String?,
        listener: ThumbLikeListener?
    ) {
        commitLike(
            content, thumbState, resId, resType, toUserId,
            "", "", listener
        )
    }

    /**
     * Same delegation as the short commitLike, but into the commitLikeOld family. The listener
     * here is non-null, because the observers of that family declare it non-null.
     */
    fun commitLikeOld(
        content: Context,
        thumbState: Int,
        resId: String?,
        resType: String?,
        toUserId: String?,
        listener: ThumbLikeListener
    ) {
        commitLikeOld(
            content, thumbState, resId, resType, toUserId,
            "", "", listener
        )
    }

    /**
     * Only resId, resType and type are put into the request map here. toUserId, dynamicId and
     * level are not sent, but they are still passed to the observer so that a retry calls
     * commitLike again with identical arguments. For example, thumbState 1 calls the add endpoint,
     * and a retry calls commitLike with thumbState 1 again, which reaches the add branch once
     * more.
     */
    fun commitLike(
        content: Context,
        thumbState: Int,
        resId: String?,
        resType: String?,
        toUserId: String?,
        dynamicId: String?,
        level: String,
        listener: ThumbLikeListener?
    ) {
        val params = RetrofitClient.getBaseData(
            HashMap<String?, String?>(),
            "fenvino_service_thumb_add"
        )
        params["resId"] = resId
        params["resType"] = resType
        val api =
            RetrofitClient.getInstance().create(ChannelInteractApi::class.java)
        // 0 removes the like, any other state adds it
        if (thumbState == 0) {
            // type is set to the name of the endpoint actually called, the delete one. getBaseData
            // above was given the add name whichever branch runs.
            params["type"] = "fenvino_service_thumb_delete"
            api.fenvino_service_thumb_delete(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ThumbDeleteObserver(
                        listener,
                        content,
                        this,
                        thumbState,
                        resId,
                        resType,
                        toUserId,
                        dynamicId,
                        level
                    )
                )
        } else {
            params["type"] = "fenvino_service_thumb_add"
            api.fenvino_service_thumb_add(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ThumbAddObserver(
                        listener,
                        content,
                        this,
                        thumbState,
                        resId,
                        resType,
                        toUserId,
                        dynamicId,
                        level
                    )
                )
        }
    }

    /**
     * Unlike commitLike, this variant sends toUserId, dynamicId and level in the map. Its
     * observers retry through commitLikeOld, so a resent request stays on the same endpoint family
     * and carries the same extra fields.
     */
    fun commitLikeOld(
        content: Context,
        thumbState: Int,
        resId: String?,
        resType: String?,
        toUserId: String?,
        dynamicId: String?,
        level: String,
        listener: ThumbLikeListener
    ) {
        val params = RetrofitClient.getBaseData(
            HashMap<String?, String?>(),
            "fenvino_pass_interplay_thumb_add"
        )
        params["resId"] = resId
        params["resType"] = resType
        params["toUserId"] = toUserId
        params["dynamicId"] = dynamicId
        params["level"] = level
        val api =
            RetrofitClient.getInstance().create(ChannelInteractApi::class.java)
        // 0 removes the like, any other state adds it
        if (thumbState == 0) {
            // As in commitLike, type names the endpoint called in this branch, while getBaseData
            // received the add name.
            params["type"] = "fenvino_pass_interplay_thumb_delete"
            api.fenvino_pass_interplay_thumb_delete(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    PassThumbDeleteObserver(
                        listener,
                        content,
                        this,
                        thumbState,
                        resId,
                        resType,
                        toUserId,
                        dynamicId,
                        level
                    )
                )
        } else {
            params["type"] = "fenvino_pass_interplay_thumb_add"
            api.fenvino_pass_interplay_thumb_add(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    PassThumbAddObserver(
                        listener,
                        content,
                        this,
                        thumbState,
                        resId,
                        resType,
                        toUserId,
                        dynamicId,
                        level
                    )
                )
        }
    }

    /**
     * Callback shared by both commit families. In this class onSuccess is called only from a retry
     * object's onSuccess, while onError is called directly by the observers.
     */
    interface ThumbLikeListener {
        fun onSuccess()

        fun onError()
    }

    /**
     * Observer for the delete call made by commitLike. It stores every argument of that call so
     * that it can build a fresh ThumbDeleteRetry for each response it receives.
     */
    private class ThumbDeleteObserver(
        private val listener: ThumbLikeListener?,
        private val context: Context,
        private val requester: ThumbLikeRequester,
        private val thumbState: Int,
        private val resId: String?,
        private val resType: String?,
        private val toUserId: String?,
        private val dynamicId: String?,
        private val level: String
    ) :
        MylObserver<Any?, MRequest?>() {

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        /**
         * dealStatus runs first for every response, because context is non-null here. The status
         * check after it can then add an onError call for any status outside "0" and "2".
         */
        override fun onNext(res: MbaseResponse<Any?>) {
            TokenManager.dealStatus(
                res, context, ThumbDeleteRetry(
                    listener, requester, context,
                    thumbState, resId, resType, toUserId, dynamicId, level
                )
            )
            if (res.status != "0" && res.status != "2") {
                listener?.onError()
            }
        }

        /**
         * Errors raised by the stream never reach dealStatus. After the base class handles the
         * throwable, they go straight to onError.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

        override fun onComplete() {
            super.onComplete()
        }

        /**
         * Returns the same endpoint name that commitLike's delete branch stores under type.
         */
        override fun onType(): MRequest {
            return MRequest("fenvino_service_thumb_delete")
        }

        /**
         * Retry for the commitLike delete call. The stored thumbState is 0 on this path, so
         * onRequest takes commitLike's delete branch again rather than switching to add.
         */
        private class ThumbDeleteRetry(
            private val listener: ThumbLikeListener?,
            private val requester: ThumbLikeRequester,
            private val context: Context,
            private val thumbState: Int,
            private val resId: String?,
            private val resType: String?,
            private val toUserId: String?,
            private val dynamicId: String?,
            private val level: String
        ) :
            RequestListener {
            override fun onRequest() {
                requester.commitLike(
                    context,
                    thumbState,
                    resId,
                    resType,
                    toUserId,
                    dynamicId,
                    level,
                    listener
                )
            }

            /**
             * Reports success without a payload, because this retry does not keep the response,
             * unlike the dynamic-delete retry.
             */
            override fun onSuccess() {
                listener?.onSuccess()
            }
        }
    }

    /**
     * Counterpart of ThumbDeleteObserver for the add endpoint. It differs only in the retry class
     * it builds and in the name returned by onType.
     */
    private class ThumbAddObserver(
        private val listener: ThumbLikeListener?,
        private val context: Context,
        private val requester: ThumbLikeRequester,
        private val thumbState: Int,
        private val resId: String?,
        private val resType: String?,
        private val toUserId: String?,
        private val dynamicId: String?,
        private val level: String
    ) :
        MylObserver<Any?, MRequest?>() {

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        /**
         * The order is the same as in the delete observer: dealStatus gets the retry object first,
         * then a status outside "0" and "2" calls onError.
         */
        override fun onNext(res: MbaseResponse<Any?>) {
            TokenManager.dealStatus(
                res, context, ThumbAddRetry(
                    listener, requester, context,
                    thumbState, resId, resType, toUserId, dynamicId, level
                )
            )
            if (res.status != "0" && res.status != "2") {
                listener?.onError()
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onType(): MRequest {
            // Matches the type value set in commitLike's add branch.
            return MRequest("fenvino_service_thumb_add")
        }

        /**
         * thumbState is nonzero on this path, for example 1, so onRequest reaches commitLike's add
         * branch again. toUserId, dynamicId and level are still not put into the map on that
         * resend.
         */
        private class ThumbAddRetry(
            private val listener: ThumbLikeListener?,
            private val requester: ThumbLikeRequester,
            private val context: Context,
            private val thumbState: Int,
            private val resId: String?,
            private val resType: String?,
            private val toUserId: String?,
            private val dynamicId: String?,
            private val level: String
        ) :
            RequestListener {
            override fun onRequest() {
                requester.commitLike(
                    context,
                    thumbState,
                    resId,
                    resType,
                    toUserId,
                    dynamicId,
                    level,
                    listener
                )
            }

            override fun onSuccess() {
                listener?.onSuccess()
            }
        }
    }

    /**
     * Observer for commitLikeOld's delete call. Its listener is declared non-null, and the retry
     * it builds resends through commitLikeOld instead of commitLike.
     */
    private class PassThumbDeleteObserver(
        private val listener: ThumbLikeListener,
        private val context: Context,
        private val requester: ThumbLikeRequester,
        private val thumbState: Int,
        private val resId: String?,
        private val resType: String?,
        private val toUserId: String?,
        private val dynamicId: String?,
        private val level: String
    ) :
        MylObserver<Any?, MRequest?>() {

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        /**
         * Each response gets a new PassThumbDeleteRetry built from the stored arguments, so
         * repeated retries keep resending the first call's values.
         */
        override fun onNext(res: MbaseResponse<Any?>) {
            TokenManager.dealStatus(
                res, context, PassThumbDeleteRetry(
                    listener,
                    requester,
                    context,
                    thumbState,
                    resId,
                    resType,
                    toUserId,
                    dynamicId,
                    level
                )
            )
            if (res.status != "0" && res.status != "2") {
                listener?.onError()
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onType(): MRequest {
            // Matches the type value set in commitLikeOld's delete branch.
            return MRequest("fenvino_pass_interplay_thumb_delete")
        }

        /**
         * onRequest calls commitLikeOld with the stored arguments and listener, forwarding dynamicId
         * and level as they were received.
         */
        private class PassThumbDeleteRetry(
            private val listener: ThumbLikeListener,
            private val requester: ThumbLikeRequester,
            private val context: Context,
            private val thumbState: Int,
            private val resId: String?,
            private val resType: String?,
            private val toUserId: String?,
            private val dynamicId: String?,
            private val level: String
        ) :
            RequestListener {
            /**
             * The stored thumbState is 0 on this path, so commitLikeOld takes its delete branch
             * again.
             */
            override fun onRequest() {
                requester.commitLikeOld(
                    context,
                    thumbState,
                    resId,
                    resType,
                    toUserId,
                    dynamicId,
                    level,
                    listener
                )
            }

            override fun onSuccess() {
                listener?.onSuccess()
            }
        }
    }

    /**
     * Counterpart of PassThumbDeleteObserver for commitLikeOld's add call. It differs only in the
     * retry class it builds and in the onType name.
     */
    private class PassThumbAddObserver(
        private val listener: ThumbLikeListener,
        private val context: Context,
        private val requester: ThumbLikeRequester,
        private val thumbState: Int,
        private val resId: String?,
        private val resType: String?,
        private val toUserId: String?,
        private val dynamicId: String?,
        private val level: String
    ) :
        MylObserver<Any?, MRequest?>() {

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        /**
         * As in the other observers, dealStatus receives the retry object before the status check
         * decides whether onError fires.
         */
        override fun onNext(res: MbaseResponse<Any?>) {
            TokenManager.dealStatus(
                res, context, PassThumbAddRetry(
                    listener, requester,
                    context, thumbState, resId, resType, toUserId, dynamicId, level
                )
            )
            if (res.status != "0" && res.status != "2") {
                listener?.onError()
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun onType(): MRequest {
            // Matches the type value set in commitLikeOld's add branch.
            return MRequest("fenvino_pass_interplay_thumb_add")
        }

        /**
         * onRequest calls commitLikeOld with the stored arguments and listener.
         */
        private class PassThumbAddRetry(
            private val listener: ThumbLikeListener,
            private val requester: ThumbLikeRequester,
            private val context: Context,
            private val thumbState: Int,
            private val resId: String?,
            private val resType: String?,
            private val toUserId: String?,
            private val dynamicId: String?,
            private val level: String
        ) :
            RequestListener {
            /**
             * thumbState is nonzero on this path, so commitLikeOld takes its add branch again and
             * resends toUserId, dynamicId and level in the map.
             */
            override fun onRequest() {
                requester.commitLikeOld(
                    context,
                    thumbState,
                    resId,
                    resType,
                    toUserId,
                    dynamicId,
                    level,
                    listener
                )
            }

            /**
             * Reports success without a payload, just like the other three thumb retry classes.
             */
            override fun onSuccess() {
                listener?.onSuccess()
            }
        }
    }
}
