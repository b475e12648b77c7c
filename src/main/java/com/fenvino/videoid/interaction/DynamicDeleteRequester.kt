/*
 * Sends a delete request for one dynamic item and reports the outcome through
 * DynamicDeleteListener. deleteDynamicRequest builds the parameter map and calls the
 * dynamic-delete endpoint on an IO thread. The result is delivered on the main thread to a private
 * observer. That observer hands each response to TokenManager.dealStatus, together with a retry
 * object that holds the original arguments. The retry object can resend the identical request
 * through the same requester, or call onSuccess with the response's desc text. A status other than
 * "0" or "2", or any stream error, ends in onError.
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

class DynamicDeleteRequester {

    interface DynamicDeleteListener {
        fun onSuccess(str: String)


        fun onError()
    }
    fun deleteDynamicRequest(context: Context?, dynamicId: String?, dynamicType: String, listener: DynamicDeleteListener) {
        val params = RetrofitClient.getBaseData(
            HashMap<String?, String?>(),
            "fenvino_service_pass_dynamic_delete"
        )
        // dynamicId is nullable and is stored in the map unchanged, so a null id is sent as a null
        // value rather than rejected here.
        params.put("dynamicId", dynamicId)
        params.put("dynamicType", dynamicType)
        // The call runs on the IO scheduler and is observed on the main thread, so every listener
        // callback below runs on the main thread.
        RetrofitClient.getInstance().create(ChannelInteractApi::class.java)
            .fenvino_service_pass_dynamic_delete(params)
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

    private class DynamicDeleteObserver(
        private val context: Context?,
        private val listener: DynamicDeleteListener,
        private val requester: DynamicDeleteRequester,
        private val dynamicId: String?,
        private val dynamicType: String
    ) :
        MylObserver<Any?, MRequest?>() {
        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
        }

        override fun onNext(tMbaseResponse: MbaseResponse<Any?>) {
            super.onNext(tMbaseResponse)
            // With a null context no retry object is built or handed over, so for this response
            // the only callback this observer can trigger is onError below.
            if (context != null) {
                TokenManager.dealStatus(
                    tMbaseResponse, context, DynamicDeleteRetry(
                        listener, tMbaseResponse, requester, context,
                        dynamicId, dynamicType
                    )
                )
            }
            // This check runs after dealStatus whatever dealStatus did. For example, status "1" or
            // an empty status calls onError, while "0" and "2" call nothing here.
            if (tMbaseResponse.status != "0" && tMbaseResponse.status != "2") {
                listener?.onError()
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

        override fun onType(): MRequest {
            return MRequest("fenvino_service_pass_dynamic_delete")
        }

        /**
         * Keeps the arguments of the first call so that onRequest reruns deleteDynamicRequest with
         * the same context, id, type and listener. onSuccess passes desc from the response this
         * object was created for, not from any later response.
         */
        private class DynamicDeleteRetry(
            private val listener: DynamicDeleteListener,
            private val responseData: MbaseResponse<Any?>,
            private val requester: DynamicDeleteRequester,
            private val context: Context?,
            private val dynamicId: String?,
            private val dynamicType: String
        ) :
            RequestListener {
            override fun onRequest() {
                requester.deleteDynamicRequest(context, dynamicId, dynamicType, listener)
            }

            override fun onSuccess() {
                listener?.onSuccess(responseData.desc)
            }
        }
    }
}
