/*
 * Adds or removes a collection (favourite) entry on the server, in two variants that use different
 * endpoints: commitCollection and commitCollectionOld, which also sends toUserId. The int mode
 * picks the direction: 0 removes and any other value adds, so 1 and -1 both add. Each call runs on
 * the IO scheduler and delivers on the Android main thread to one of four observers, one per
 * endpoint and direction. Each observer gives the response to TokenManager.dealStatus with a retry
 * callback that holds every original argument, so a repeat calls back into the same entry method
 * with the same mode. The listener only sees onError("") from the observers; onSuccess comes only
 * from a retry callback.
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

class CollectionCommitter {

    /***
     * 收藏接口提交，type 为 0 时取消收藏，其他值为添加收藏
     */
    fun commitCollection(
        context: Context, type: Int,
        resId: String?, resType: String?, toUserId: String?, cl: CommitListener
    ): Unit {
        // The base map is always tagged with the add method name, even when mode 0 later sends the
        // delete call; only the "type" entry below differs by direction.
        val map = RetrofitClient.getBaseData(HashMap(), "fenvino_service_collection_add")
        map.put("resId", resId)
        // toUserId is not sent by this variant; it is kept only so the observers can pass it back
        // on a repeat.
        map.put("resType", resType)
        // The service name is misspelled as it stands; it is a local used for both directions.
        val serivce = RetrofitClient.getInstance().create(ChannelInteractApi::class.java)
        // Only exactly 0 selects removal; for example mode 2 goes to the add branch.
        if (type == 0) {
            map.put("type", "fenvino_service_collection_delete")
            serivce.fenvino_service_collection_delete(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    DeleteCollectionObserver(
                        cl,
                        context,
                        this,
                        type,
                        resId,
                        resType,
                        toUserId
                    )
                )
        } else {
            map.put("type", "fenvino_service_collection_add")
            serivce.fenvino_service_collection_add(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    AddCollectionObserver(
                        cl,
                        context,
                        this,
                        type,
                        resId,
                        resType,
                        toUserId
                    )
                )
        }
    }

    /**
     * Same flow as commitCollection but against the interplay endpoints, and toUserId is also
     * sent.
     */
    fun commitCollectionOld(
        context: Context, type: Int,
        resId: String?, resType: String?, toUserId: String?, cl: CommitListener
    ): Unit {
        val map = RetrofitClient.getBaseData(HashMap(), "fenvino_pass_interplay_collection_add")
        map.put("resId", resId)
        map.put("resType", resType)
        map.put("toUserId", toUserId)
        val serivce = RetrofitClient.getInstance().create(ChannelInteractApi::class.java)
        // The same mode rule applies: 0 removes and any other value adds.
        if (type == 0) {
            map.put("type", "fenvino_pass_interplay_collection_delete")
            serivce.fenvino_pass_interplay_collection_delete(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    DeleteInterplayObserver(
                        cl,
                        context,
                        this,
                        type,
                        resId,
                        resType,
                        toUserId
                    )
                )
        } else {
            map.put("type", "fenvino_pass_interplay_collection_add")
            serivce.fenvino_pass_interplay_collection_add(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    AddInterplayObserver(
                        cl,
                        context,
                        this,
                        type,
                        resId,
                        resType,
                        toUserId
                    )
                )
        }
    }


    /**
     * Handles the response of the service add call; mode and the resource fields are kept only to
     * rebuild the call on a repeat.
     */
    class AddCollectionObserver(
        val listener: CommitListener, val context: Context, val committer: CollectionCommitter,
        val mode: Int,
        val resId: String?, val resType: String?, val toUserId: String?
    ) : MylObserver<Any, MRequest>() {
        /**
         * Must match the method name of the request this observer subscribes to.
         */
        override fun onType(): MRequest? {
            return MRequest("fenvino_service_collection_add")
        }

        /**
         * dealStatus gets the response first; then any status other than "0" or "2", null
         * included, reports onError with an empty message.
         */
        override fun onNext(res: MbaseResponse<Any>) {
            super.onNext(res)
            TokenManager.dealStatus(
                res,
                context,
                AddCollectionRetryCallback(
                    listener,
                    committer,
                    context,
                    mode,
                    resId,
                    resType,
                    toUserId
                )
            )
            if ("0" == res.status || "2" == res.status) {
            } else {
                listener?.onError("")
            }
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        /**
         * Failures reach the listener as onError(""), the same as a rejected status.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError("")
        }


        /**
         * Overrides onComplete with an empty body, so the superclass handler is not called here,
         * unlike DeleteCollectionObserver.
         */
        override fun onComplete() {
        }

        /**
         * Carries the original arguments, mode included, so a repeat of an add is again an add.
         */
        class AddCollectionRetryCallback(
            val listener: CommitListener, val committer: CollectionCommitter,
            val context: Context,
            val mode: Int,
            val resId: String?, val resType: String?, val toUserId: String?
        ) : RequestListener {
            override fun onSuccess() {
                listener?.onSuccess()
            }

            /**
             * Goes back through commitCollection, which builds a new observer and a new callback
             * for each attempt.
             */
            override fun onRequest() {
                committer.commitCollection(
                    context,
                    mode,
                    resId,
                    resType,
                    toUserId,
                    listener
                )
            }
        }

    }

    /**
     * Handles the response of the service delete call; the mode it carries is 0, because this
     * observer is only made on that branch.
     */
    class DeleteCollectionObserver(
        val listener: CommitListener, val context: Context, val committer: CollectionCommitter,
        val mode: Int,
        val resId: String?, val resType: String?, val toUserId: String?
    ) : MylObserver<Any, MRequest>() {
        override fun onType(): MRequest? {
            return MRequest("fenvino_service_collection_delete")
        }

        /**
         * This override goes straight to dealStatus without calling super.onNext first, unlike the
         * add observer.
         */
        override fun onNext(res: MbaseResponse<Any>) {
            TokenManager.dealStatus(
                res,
                context,
                DeleteCollectionRetryCallback(
                    listener,
                    committer,
                    context,
                    mode,
                    resId,
                    resType,
                    toUserId
                )
            )

            // Same acceptance rule as the add path: only "0" or "2" avoids onError("").
            if ("0" == res.status || "2" == res.status) {
            } else {
                listener?.onError("")
            }
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError("")
        }


        /**
         * Forwards to the superclass, so any completion handling in MylObserver runs for deletes.
         */
        override fun onComplete() {
            super.onComplete()
        }

        class DeleteCollectionRetryCallback(
            val listener: CommitListener, val committer: CollectionCommitter,
            val context: Context,
            val mode: Int,
            val resId: String?, val resType: String?, val toUserId: String?
        ) : RequestListener {
            override fun onSuccess() {
                listener?.onSuccess()
            }

            /**
             * Passes mode 0 back in, so commitCollection takes the delete branch again.
             */
            override fun onRequest() {
                committer.commitCollection(
                    context,
                    mode,
                    resId,
                    resType,
                    toUserId,
                    listener
                )
            }
        }
    }

    /***
     * 旧版本
     */
    class AddInterplayObserver(
        val listener: CommitListener, val context: Context, val committer: CollectionCommitter,
        val mode: Int,
        val resId: String?, val resType: String?, val toUserId: String?
    ) : MylObserver<Any, MRequest>() {
        override fun onType(): MRequest? {
            return MRequest("fenvino_pass_interplay_collection_add")
        }

        /**
         * Same steps as AddCollectionObserver.onNext, but its retry callback calls
         * commitCollectionOld.
         */
        override fun onNext(res: MbaseResponse<Any>) {
            super.onNext(res)
            TokenManager.dealStatus(
                res,
                context,
                AddInterplayRetryCallback(
                    listener,
                    committer,
                    context,
                    mode,
                    resId,
                    resType,
                    toUserId
                )
            )
            // For example a "1" status gives onError(""), while "2" gives no listener call from
            // this method.
            if ("0" == res.status || "2" == res.status) {
            } else {
                listener?.onError("")
            }
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError("")
        }


        /**
         * Empty override, so the superclass onComplete is not called for this observer.
         */
        override fun onComplete() {
        }

        class AddInterplayRetryCallback(
            val listener: CommitListener, val committer: CollectionCommitter,
            val context: Context,
            val mode: Int,
            val resId: String?, val resType: String?, val toUserId: String?
        ) : RequestListener {
            override fun onSuccess() {
                listener?.onSuccess()
            }

            /**
             * Goes back through commitCollectionOld so the repeat sends toUserId again.
             */
            override fun onRequest() {
                committer.commitCollectionOld(
                    context,
                    mode,
                    resId,
                    resType,
                    toUserId,
                    listener
                )
            }
        }

    }

    /**
     * Handles the response of the interplay delete call; the mode it carries is 0.
     */
    class DeleteInterplayObserver(
        val listener: CommitListener, val context: Context, val committer: CollectionCommitter,
        val mode: Int,
        val resId: String?, val resType: String?, val toUserId: String?
    ) : MylObserver<Any, MRequest>() {
        override fun onType(): MRequest? {
            return MRequest("fenvino_pass_interplay_collection_delete")
        }

        override fun onNext(res: MbaseResponse<Any>) {
            // As in DeleteCollectionObserver, super.onNext is not called before dealStatus.
            TokenManager.dealStatus(
                res,
                context,
                DeleteInterplayRetryCallback(
                    listener,
                    committer,
                    context,
                    mode,
                    resId,
                    resType,
                    toUserId
                )
            )

            if ("0" == res.status || "2" == res.status) {
            } else {
                listener?.onError("")
            }
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError("")
        }


        override fun onComplete() {
            super.onComplete()
        }

        class DeleteInterplayRetryCallback(
            val listener: CommitListener, val committer: CollectionCommitter,
            val context: Context,
            val mode: Int,
            val resId: String?, val resType: String?, val toUserId: String?
        ) : RequestListener {
            override fun onSuccess() {
                listener?.onSuccess()
            }

            override fun onRequest() {
                // Mode 0 is passed back, so commitCollectionOld takes the delete branch again.
                committer.commitCollectionOld(
                    context,
                    mode,
                    resId,
                    resType,
                    toUserId,
                    listener
                )
            }
        }

    }


    /***
     * 提交的请求的回调接口
     */
    interface CommitListener {
        /**
         * Every call from this file passes an empty string, so no error detail reaches the
         * listener.
         */
        fun onError(error: String)
        fun onSuccess()
    }


}
