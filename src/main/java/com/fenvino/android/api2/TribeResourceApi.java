/*
 * Sends four tribe-resource actions to the server and reports the server's description text to a
 * TribeResultListener. The actions are removing a resource, setting a tribe's audit value, and the
 * top and unTop calls on a resource. Each public method builds parameters with
 * RetrofitClient.getBaseData under its action name, runs the call on an IO thread and delivers the
 * response to an observer on the main thread. Every observer stores the original arguments and
 * passes TokenManager.dealStatus a matching callback. That callback's onRequest calls the public
 * method again, and its onSuccess forwards value.getDesc(). Only setAudit's observer also inspects
 * the returned status and errors to call onFail.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.TribeApi;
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

public class TribeResourceApi {

    /**
     * Receives the response description after a successful call. Only setAudit reports a failed
     * or unapplied request, through onFail; the other calls give no signal when a request fails.
     */
    public interface TribeResultListener {
        void onSuccess(String msg);

        /**
         * A no-op default, so a listener used only for delete, top or unTop needs to implement
         * onSuccess alone.
         */
        default void onFail() {
        }
    }

    public void delete(final Context context, String tribeId, String resId,
                       final TribeResultListener listener) {
        // tribeId and resId together name the resource; both are stored in the observer so that a
        // retry sends the same pair.
        Map<String, String> param = RetrofitClient.getBaseData(new HashMap<String, String>(),
                "fenvino_external_userRemoveTribeRes");
        param.put("tribeId", tribeId);
        param.put("resId", resId);
        // Subscribing on Schedulers.io and observing on the main thread means the listener always
        // runs on the Android main thread.
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_userRemoveTribeRes(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RemoveTribeResObserver(this, context, listener, tribeId, resId));
    }

    /**
     * Typed on Object because only the response's status and description are used, never its data.
     */
    static class RemoveTribeResObserver extends MylObserver<Object, MRequest> {
        final TribeResourceApi api;
        final Context context;
        final TribeResultListener listener;
        final String tribeId;
        final String resId;

        RemoveTribeResObserver(TribeResourceApi api, Context context, TribeResultListener listener,
                               String tribeId, String resId) {
            this.api = api;
            this.context = context;
            this.listener = listener;
            this.tribeId = tribeId;
            this.resId = resId;
        }

        public void onComplete() {
            super.onComplete();
        }


        /**
         * Errors go only to the base observer; this observer never tells the listener about them.
         */
        public void onError(Throwable e) {
            super.onError(e);

        }


        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }


        public void onNext(MbaseResponse<Object> value) {
            super.onNext(value);
            // A callback is built for each response, so its onSuccess reads this response's
            // description.
            TokenManager.INSTANCE.dealStatus(value, context, new RemoveTribeResCallback(this,
                    value));
        }

        public MRequest onType() {
            return new MRequest("fenvino_external_userRemoveTribeRes");
        }
    }

    static class RemoveTribeResCallback implements RequestListener {
        final RemoveTribeResObserver observer;
        final MbaseResponse value;

        RemoveTribeResCallback(RemoveTribeResObserver observer, MbaseResponse value) {
            this.observer = observer;
            this.value = value;
        }

        @Override
        public void onRequest() {
            // Calls delete again with the stored arguments, which sends a new request with a new
            // observer.
            observer.api.delete(observer.context, observer.tribeId, observer.resId,
                           observer.listener);
        }

        @Override
        public void onSuccess() {
            // The listener receives value.getDesc(), the response's description text, rather than
            // any payload.
            if(observer.listener != null)
                observer.listener.onSuccess(value.getDesc());
        }


    }

    public void setAudit(final Context context, String tribeId, String audit,
                         final TribeResultListener listener) {
        Map<String, String> param = RetrofitClient.getBaseData(new HashMap<String, String>(),
                "fenvino_external_tribe_setAudit");
        param.put("tribeId", tribeId);
        // The audit value is sent under the key "setAudit", not "audit".
        param.put("setAudit", audit);
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_tribe_setAudit(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SetTribeAuditObserver(this, context, listener, tribeId, audit));
    }

    /**
     * The only observer in this class that reports failure to the listener, both for stream errors
     * and for unhandled statuses.
     */
    static class SetTribeAuditObserver extends MylObserver<Object, MRequest> {
        final TribeResourceApi api;
        final Context context;
        final TribeResultListener listener;
        final String tribeId;
        final String audit;
        SetTribeAuditObserver(TribeResourceApi api, Context context, TribeResultListener listener,
                               String tribeId, String audit) {
            this.api = api;
            this.context = context;
            this.listener = listener;
            this.tribeId = tribeId;
            this.audit = audit;
        }

        public void onComplete() {
            super.onComplete();
        }

        public void onError(Throwable e) {
            super.onError(e);
            // Any error the stream delivers ends here as onFail, without a description.
            if(listener != null)
                listener.onFail();
        }

        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }

        public void onNext(MbaseResponse<Object> value) {
            super.onNext(value);
            // Unlike the other observers, this one uses the status that dealStatus returns. For
            // example, status "1" leads to onFail here, while "0" leaves the outcome to
            // SetTribeAuditCallback.
            String status = TokenManager.INSTANCE.dealStatus(value, context,
                    new SetTribeAuditCallback(this, value));
            // Any answer but "0" (done) and "2" (sent again after a token renewal) leaves the
            // audit setting unchanged on the server.
            if(!"0".equals(status) && !"2".equals(status) && listener != null)
                listener.onFail();
        }

        public MRequest onType() {
            return new MRequest("fenvino_external_tribe_setAudit");
        }
    }

    static class SetTribeAuditCallback implements RequestListener {
        final SetTribeAuditObserver observer;
        final MbaseResponse value;

        SetTribeAuditCallback(SetTribeAuditObserver observer, MbaseResponse value) {
            this.observer = observer;
            this.value = value;
        }

        @Override
        public void onRequest() {
            // Retries with the stored tribeId and audit. The retried call builds a new
            // SetTribeAuditObserver, so its failures are reported to the same listener too.
            observer.api.setAudit(observer.context, observer.tribeId, observer.audit,
                    observer.listener);
        }

        @Override
        public void onSuccess() {
            // On success the listener gets the description; onFail is not called from this path.
            if(observer.listener != null)
                observer.listener.onSuccess(value.getDesc());
        }


    }

    public void top(final Context context, String tribeId, String resId,
                    String startTime, String topTime,
                    final TribeResultListener listener) {
        // startTime and topTime are passed through as strings; nothing here parses or checks them.
        Map<String, String> param = RetrofitClient.getBaseData(new HashMap<String, String>(),
                "fenvino_external_userTopTribeRes");
        param.put("tribeId", tribeId);
        param.put("resId", resId);
        param.put("startTime", startTime);
        param.put("topTime", topTime);
        // All four values are stored in TopTribeObserver, so TopTribeCallback can resend them
        // unchanged.
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_userTopTribeRes(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TopTribeObserver(this, context, listener, tribeId, resId, startTime,
                        topTime));
    }

    /**
     * Keeps every argument of top, including the time window, for a possible retry.
     */
    static class TopTribeObserver extends MylObserver<Object, MRequest> {
        final TribeResourceApi api;
        final Context context;
        final TribeResultListener listener;
        final String tribeId;
        final String resId;
        final String startTime;
        final String topTime;

        TopTribeObserver(TribeResourceApi api, Context context, TribeResultListener listener,
                         String tribeId, String resId, String startTime, String topTime) {
            this.api = api;
            this.context = context;
            this.listener = listener;
            this.tribeId = tribeId;
            this.resId = resId;
            this.startTime = startTime;
            this.topTime = topTime;
        }

        public void onComplete() {
            super.onComplete();
        }

        public void onError(Throwable e) {
            // Errors reach only the base observer; the listener gets no onFail from top.
            super.onError(e);
        }

        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }

        public void onNext(MbaseResponse<Object> value) {
            super.onNext(value);
            // The status returned by dealStatus is ignored, so unlike setAudit, a status that the
            // callback does not act on produces no listener call at all.
            TokenManager.INSTANCE.dealStatus(value, context, new TopTribeCallback(this,
                    value));
        }

        public MRequest onType() {
            return new MRequest("fenvino_external_userTopTribeRes");
        }

    }

    static class TopTribeCallback implements RequestListener {

        final TopTribeObserver observer;
        final MbaseResponse value;

        TopTribeCallback(TopTribeObserver observer, MbaseResponse value) {
            this.observer = observer;
            this.value = value;
        }

        @Override
        public void onRequest() {
            // Resends the same resource and the same startTime and topTime.
            observer.api.top(observer.context, observer.tribeId, observer.resId,
                    observer.startTime, observer.topTime, observer.listener);
        }

        @Override
        public void onSuccess() {
            if(observer.listener != null)
                observer.listener.onSuccess(value.getDesc());
        }
    }

    public void unTop(final Context context, String tribeId, String resId,
                      final TribeResultListener listener) {
        // Same shape as delete, but under the unTop action name; it takes no time values.
        Map<String, String> param = RetrofitClient.getBaseData(new HashMap<String, String>(),
                "fenvino_external_userUnTopTribeRes");
        param.put("tribeId", tribeId);
        param.put("resId", resId);
        RetrofitClient.getInstance().create(TribeApi.class)
                .fenvino_external_userUnTopTribeRes(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UnTopTribeObserver(this, context, listener, tribeId, resId));
    }

    /**
     * Keeps the tribe and resource ids, so UnTopTribeCallback can repeat unTop with them.
     */
    static class UnTopTribeObserver extends MylObserver<Object, MRequest> {
        final TribeResourceApi api;
        final Context context;
        final TribeResultListener listener;
        final String tribeId;
        final String resId;

        UnTopTribeObserver(TribeResourceApi api, Context context, TribeResultListener listener,
                           String tribeId, String resId) {
            this.api = api;
            this.context = context;
            this.listener = listener;
            this.tribeId = tribeId;
            this.resId = resId;
        }

        public void onComplete() {
            super.onComplete();
        }

        public void onError(Throwable e) {
            // As with delete and top, failures never reach the listener.
            super.onError(e);
        }

        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }

        public void onNext(MbaseResponse<Object> value) {
            super.onNext(value);
            // Like the other observers except setAudit's, this ignores the status that dealStatus
            // returns.
            TokenManager.INSTANCE.dealStatus(value, context, new UnTopTribeCallback(this,
                    value));
        }

        public MRequest onType() {
            return new MRequest("fenvino_external_userUnTopTribeRes");
        }
    }

    static class UnTopTribeCallback implements RequestListener {
        final UnTopTribeObserver observer;
        final MbaseResponse value;

        UnTopTribeCallback(UnTopTribeObserver observer, MbaseResponse value) {
            this.observer = observer;
            this.value = value;
        }

        @Override
        public void onRequest() {
            // Calls unTop again, which subscribes a new UnTopTribeObserver.
            observer.api.unTop(observer.context, observer.tribeId, observer.resId,
                    observer.listener);
        }

        @Override
        public void onSuccess() {
            // Reports the response's description; a null listener just skips the report.
            if(observer.listener != null)
                observer.listener.onSuccess(value.getDesc());
        }
    }
}
