/*
 * Sends the request that marks a browse task as completed for an applet. The network call runs on
 * the io scheduler, and the reply is delivered on the Android main thread to a BrowseObserver.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.network.api.TaskApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;

public class BrowseTaskApi {
    public interface BrowseCallback {
        void onSuccess(String joinStatus);

        void onError();
    }

    public void browseCommit(final Context context, String appletId,
                             BrowseCallback browseCallback) {
        // The base map is built under the same method name that BrowseObserver.onType reports, and
        // appletId is the only extra parameter.
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_task_browse_completeTask");
        params.put("appletId", appletId);
        RetrofitClient.getInstance().create(TaskApi.class)
                .fenvino_task_browse_completeTask(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BrowseObserver(this, context, browseCallback, appletId));
    }
}
