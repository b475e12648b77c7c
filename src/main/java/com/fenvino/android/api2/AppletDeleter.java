/*
 * Deletes one applet on the backend and reports the outcome to a callback supplied by the caller.
 * deleteApplet builds the request parameters, sends the call on an IO thread and delivers the
 * reply on the main thread to a DeleteObserver, which holds the context, callback and applet. The
 * observer passes each reply to TokenManager.dealStatus together with a listener. That listener's
 * onSuccess hands the same applet back to the caller, and its onRequest runs deleteApplet again
 * with the original arguments.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.network.api.AppletApi;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;

public class AppletDeleter {

    /**
     * 返回结果
     */
    public interface DeleteCallback{
        void onSuccess(MyAppletsEntity.Applets applets);
        void onError();
    }


    /**
     * 删除
     */
    public void deleteApplet(final Context context,
                               final MyAppletsEntity.Applets applets, final DeleteCallback callback) {
        Map<String, String> mRequestParams = new HashMap<>();
        // The map returned by getBaseData replaces the local one, so the ids below are added to
        // whatever it returns for the fenvino_pass_applet_delete name.
        mRequestParams = RetrofitClient.getBaseData(mRequestParams, "fenvino_pass_applet_delete");

        // applets must be non-null, since both of its ids are read here before any network work
        // starts.
        mRequestParams.put("categoryId", applets.getCategoryId());
        mRequestParams.put("appletId", applets.getAppletId());

        RetrofitClient.getInstance().create(AppletApi.class).fenvino_pass_applet_delete(mRequestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteObserver(context,callback,applets));
    }

    class DeleteObserver extends MylObserver<Object, MRequest> {

        private Context context;
        private DeleteCallback callback;
        private MyAppletsEntity.Applets applets;

        DeleteObserver(Context context, DeleteCallback callback, MyAppletsEntity.Applets applets) {
            this.context = context;
            this.callback = callback;
            this.applets = applets;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Transport failures reach the caller here, and a null callback is skipped in this
            // method as well as in the listener's onSuccess.
            if (callback != null) callback.onError();
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onNext(MbaseResponse<Object> value) {
            super.onNext(value);
            TokenManager.INSTANCE.dealStatus(value,context,new DeleteRetryCallback());
        }


        class DeleteRetryCallback implements RequestListener{

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(applets);
                }
            }

            @Override
            public void onRequest() {
                // Re-enters deleteApplet with the captured arguments, which builds fresh
                // parameters and a new DeleteObserver for the repeated request.
                deleteApplet(context,applets,callback);
            }
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_pass_applet_delete");
        }

    }

}
