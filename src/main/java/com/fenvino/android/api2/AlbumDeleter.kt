/*
 * Deletes one music album on the server and reports the outcome to an AlbumDeleteListener.
 * deleteDynamicRequest builds the parameters, runs the call on the IO scheduler and delivers the
 * response on the Android main thread to an AlbumDeleteObserver. The observer passes each response
 * to TokenManager.dealStatus with an AlbumDeleteRetryCallback, which holds the context, album id
 * and listener so a repeat can reenter deleteDynamicRequest.
 */
package com.fenvino.android.api2

import android.content.Context
import com.fenvino.android.callback.RequestListener
import com.fenvino.android.network.api.MusicApi
import com.fenvino.android.utils.TokenManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient

class AlbumDeleter {
    /***
     * 删除音乐专辑
     */
    fun deleteDynamicRequest(
        context: Context?,
        albumId: String?,
        listener: AlbumDeleteListener
    ) {
        // The base map is tagged with the same method name that AlbumDeleteObserver.onType
        // returns; albumId goes in as given, even when null.
        val map = RetrofitClient.getBaseData(HashMap(), "fenvino_music_deleteAlbum")
        map.put("albumId", albumId)
        val service = RetrofitClient.getInstance().create(MusicApi::class.java)
        service.fenvino_music_deleteAlbum(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                AlbumDeleteObserver(
                    context,
                    listener,
                    this,
                    albumId
                )
            )
    }


    class AlbumDeleteObserver(
        val context: Context?,
        val listener: AlbumDeleteListener,
        val deleter: AlbumDeleter,
        val albumId: String?
    ) :
        MylObserver<Any, MRequest>() {
        override fun onType(): MRequest? {
            return MRequest("fenvino_music_deleteAlbum")
        }

        /**
         * For example, status "1" or a null status reaches onError below, while "0" or "2" gets no
         * listener call from this method itself.
         */
        override fun onNext(res: MbaseResponse<Any>) {
            super.onNext(res)
            // With a null context dealStatus is skipped, so only the status check below can reach
            // the listener.
            context?.apply {
                TokenManager.dealStatus(
                    res, this,
                    AlbumDeleteRetryCallback(
                        listener,
                        res,
                        deleter,
                        this,
                        albumId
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
         * Transport and parsing failures end in the same argument-less onError as a rejected
         * status.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            listener?.onError()
        }

    }

    class AlbumDeleteRetryCallback(
        val listener: AlbumDeleteListener, val response: MbaseResponse<Any>,
        val deleter: AlbumDeleter,
        val context: Context,
        val albumId: String?
    ) : RequestListener {
        /**
         * Reports the desc of the response captured when this callback was built.
         */
        override fun onSuccess() {
            listener?.onSuccess(response.desc)
        }

        /**
         * Each repeat goes through deleteDynamicRequest, so it gets a new observer and a new
         * callback.
         */
        override fun onRequest() {
            deleter.deleteDynamicRequest(context, albumId, listener)
        }

    }


    interface AlbumDeleteListener {
        fun onSuccess(decs: String)
        fun onError()
    }


}
