/*
 * Runs as a background job that asks the server for the video configuration through PublishApi,
 * using an empty parameter map wrapped by RetrofitClient.getBaseData. The request runs on an IO
 * thread and its result is handled on a new thread. There, onNext reads all rows of the local
 * video config table through the Room DAO.
 */
package com.fenvino.android.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.fenvino.android.data.source.local.room.AppDatabase
import com.fenvino.android.entity.RecoderEntity
import com.fenvino.android.network.api.PublishApi
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.AppContextHolder
import java.util.HashMap

class videoconfigIntentService : JobIntentService() {
    var ss : PublishApi? = null
    /**
     * Queues work under job id 123 on the JobIntentService queue for this class.
     */
    fun enqueueWork(context: Context, work: Intent) {
        enqueueWork(context, videoconfigIntentService::class.java, 123, work)
    }

    override fun onHandleWork(intent: Intent) {
        val hashMap = HashMap<String,String>()
        // A client is created for each piece of work and stored in ss. Because of subscribeOn,
        // subscribe returns at once, so onHandleWork finishes before the response arrives, and the
        // Disposable passed to onSubscribe is not kept.
        ss = RetrofitClient.getInstance().create<PublishApi>(PublishApi::class.java)
        var reqq = RetrofitClient.getBaseData(hashMap,"fenvino_pass_dynamics_searchVideoConf")
        ss!!.fenvino_pass_dynamics_searchVideoConf(reqq).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe(object : Observer<MbaseResponse<RecoderEntity>?> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: MbaseResponse<RecoderEntity>) {

                    val context = AppContextHolder.getContext()
                    // This runs off the main thread because of observeOn(newThread), which a
                    // direct Room DAO query needs.
                    val lists = AppDatabase.getDatabase(context).VideoconfigDao().getAll()

                    val xxxx = lists.size

                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }



}
