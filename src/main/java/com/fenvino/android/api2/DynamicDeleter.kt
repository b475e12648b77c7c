/*
 * Deletes one dynamic of a given type on the server and reports the outcome to a
 * DynamicDeleteListener. deleteDynamicRequest sends the id and type, runs the call on the IO
 * scheduler and delivers it on the Android main thread to a DynamicDeleteObserver. The observer
 * passes each response to TokenManager.dealStatus with a DynamicDeleteRetryCallback. That callback
 * keeps the context, ids, listener and response, so a repeat reenters deleteDynamicRequest with
 * the same arguments.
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

class DynamicDeleter {
    /***
     * 删除动态
     */
    fun deleteDynamicRequest(
        context: Context?,
        dynamicId: String?,
        dynamicType: String, listener: DynamicDeleteListener
    ) {
        // The base map tag matches what DynamicDeleteObserver.onType returns; dynamicId may be
        // null, while dynamicType must not be.
        val map = RetrofitClient.getBaseData(HashMap(), "fenvino_service_pass_dynamic_delete")
        map.put("dynamicId", dynamicId)
        map.put("dynamicType", dynamicType)
        val service = RetrofitClient.getInstance().create(ChannelInteractApi::class.java)
        service.fenvino_service_pass_dynamic_delete(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                DynamicDeleteObserver(
                    context,
                    listener,
                    this,
                    dynamicId,
                    dynamicType
                )
            )
    }


    /**
     * Holds the original arguments only so a retry callback can rebuild the same request.
     */
    class DynamicDeleteObserver(
        val context: Context?,
        val listener: DynamicDeleteListener,
        val deleter: DynamicDeleter,
        val dynamicId: String?,
        val dynamicType: String
    ) :
        MylObserver<Any, MRequest>() {
        override fun onType(): MRequest? {
            return MRequest("fenvino_service_pass_dynamic_delete")
        }

        /**
         * For example status "1" or null reaches onError, while "0" or "2" gets no listener call
         * from this method.
         */
        override fun onNext(res: MbaseResponse<Any>) {
            super.onNext(res)
            // A null context skips dealStatus, so only the status check below can notify the
            // listener.
            context?.apply {
                TokenManager.dealStatus(
                    res, this,
                    DynamicDeleteRetryCallback(
                        listener,
                        res,
                        deleter,
                        this,
                        dynamicId,
                        dynamicType
                    )
                )
            }
            if ("0" == res.status || "2" == res.status) {
            } else {
                listener?.onError()
            }
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        /**
         * Failures reach the listener through the same argument-less onError as a rejected status.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

    }

    /**
     * The context here is non-null because it is only built inside the context?.apply block.
     */
    class DynamicDeleteRetryCallback(
        val listener: DynamicDeleteListener, val response: MbaseResponse<Any>, val deleter: DynamicDeleter,
        val context: Context,
        val dynamicId: String?, val dynamicType: String
    ) : RequestListener {
        /**
         * Reports the desc of the captured response, not of any later attempt.
         */
        override fun onSuccess() {
            listener?.onSuccess(response.desc)
        }

        /**
         * Each repeat makes a new observer and a new callback through deleteDynamicRequest.
         */
        override fun onRequest() {
            deleter.deleteDynamicRequest(context, dynamicId, dynamicType, listener)
        }

    }


    /**
     * onSuccess carries the server's desc text; onError carries no detail.
     */
    interface DynamicDeleteListener {
        fun onSuccess(decs: String)
        fun onError()
    }


}
