/*
 * Sends four activity requests (dissolve, invite, join and quit) for one dynamic item identified
 * by dynamicId, each in the same Retrofit and RxJava pattern. Each method builds a parameter map
 * seeded by RetrofitClient.getBaseData and calls the matching ActionApi endpoint on the io
 * scheduler. The reply is handled on the Android main thread in a MylObserver, which hands it to
 * TokenManager.dealStatus with a RequestListener. That listener's onRequest re-runs the same
 * method with the same arguments, and its onSuccess reports to the optional ActivityCallback.
 * Dissolve and quit also toast the server description and broadcast an ActionPayload on RxBus
 * through postEnvent.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.entity.ActionInviteEntity;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.ActionApi;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

/**
 * 活动 加入 邀请 解散
 */
public class DynamicActivityService {

    /**
     * Result sink for all four requests. Every success path in this class passes the fixed string
     * "0", and callers may pass null because each use is null-checked.
     */
    public interface ActivityCallback {
        void onSuccess(String dissolve);
        void onError();
    }


    /**
     * Dissolve and quit both broadcast under the single key ACTION_ACTIVITY_QUIT, so the data
     * string carries the action as a prefix before '&'. For dynamicId "42", dissolve posts
     * "dissolve&42" and quit posts "quit&42".
     */
    final void postEnvent(String data) {
        ActionPayload payload = new ActionPayload("ACTION_ACTIVITY_QUIT", data);
        RxBus.getDefault().post(payload);
    }


    public void dissolve(final Context context, final String dynamicId, final ActivityCallback callback) {

        // The request name is handed to getBaseData rather than put by hand, and the map that
        // getBaseData returns is the one used from here on.
        Map<String, String> mapBody = new HashMap();
        mapBody = RetrofitClient.getBaseData(mapBody, "fenvino_pass_dynamics_dismissActivity");
        mapBody.put("dynamicId", dynamicId);

        // subscribeOn runs the network call on the io scheduler, and observeOn moves every
        // observer callback onto the Android main thread. The ActivityCallback, the toasts and the
        // RxBus post therefore all happen on the main thread.
        RetrofitClient.getInstance().create(ActionApi.class).fenvino_pass_dynamics_dismissActivity(mapBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> value) {
                        super.onNext(value);
                        // When dealStatus calls onRequest, the whole request is re-sent through
                        // dissolve with the original context, id and callback, which builds a
                        // fresh parameter map.
                        TokenManager.INSTANCE.dealStatus(value, context, new RequestListener() {
                            @Override
                            public void onRequest() {
                                dissolve(context, dynamicId, callback);
                            }

                            @Override
                            public void onSuccess() {
                                // Order on success: the callback fires first, then the server's
                                // desc is toasted, then the event is posted. RxBus listeners
                                // therefore see the event after the caller already has its result.
                                if (callback != null) callback.onSuccess("0");
                                ToastUtils.showToastText(value.getDesc());
                                postEnvent("dissolve&" + dynamicId);
                            }
                        });

                    }

                    // Returns the same request name that was passed to getBaseData above. Keep the
                    // two strings in step when changing the endpoint.
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_dynamics_dismissActivity");
                    }
                });
    }

    public void invite(final Context context, final String dynamicId, final List<ActionInviteEntity> entities, final ActivityCallback callback) {

        // Typed Map<String, Object> because "data" holds the entity list itself. Unlike the other
        // three methods, getBaseData gets no request name here, so "type" is put by hand below.
        Map<String, Object> mapBody = new HashMap();
        mapBody = RetrofitClient.getBaseData(mapBody);
        mapBody.put("type", "fenvino_service_dynamic_activity_invite");
        mapBody.put("dynamicId", dynamicId);
        mapBody.put("data", entities);
        RetrofitClient.getInstance().create(ActionApi.class).fenvino_service_dynamic_activity_invite(mapBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stream errors reach the caller here as onError, after MylObserver's own
                        // handling has run.
                        if (callback != null) callback.onError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> value) {
                        super.onNext(value);
                        TokenManager.INSTANCE.dealStatus(value, context, new RequestListener() {
                            @Override
                            public void onRequest() {
                                // A retry builds a new map from the same dynamicId and the same
                                // entity list.
                                invite(context, dynamicId, entities, callback);
                            }

                            @Override
                            public void onSuccess() {
                                // Unlike dissolve and quit, success here shows no toast and posts
                                // no RxBus event.
                                if (callback != null) callback.onSuccess("0");
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_dynamic_activity_invite");
                    }
                });
    }

    public void join(final Context context, final String dynamicId, final ActivityCallback callback) {
        Map<String, String> mapBody = new HashMap();
        mapBody = RetrofitClient.getBaseData(mapBody, "fenvino_pass_dynamics_joinActivity");
        // Same map shape as dissolve and quit: the base fields for the join request plus
        // dynamicId.
        mapBody.put("dynamicId", dynamicId);

        RetrofitClient.getInstance().create(ActionApi.class).fenvino_pass_dynamics_joinActivity(mapBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) callback.onError();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> value) {
                        super.onNext(value);
                        // The listener passed here only covers success and retry. Failure by
                        // status is checked separately below.
                        TokenManager.INSTANCE.dealStatus(value, context, new RequestListener() {
                            @Override
                            public void onRequest() {
                                join(context, dynamicId, callback);
                            }

                            @Override
                            public void onSuccess() {
                                if (callback != null) callback.onSuccess("0");
                            }
                        });

                        // This check reads the raw status after dealStatus returns, independent of
                        // the listener. Any status other than "0" or "2" reports onError; for
                        // example "1" counts as failed, while "2" does not.
                        boolean isJoinFailed = !StringUtils.equals("0", value.getStatus()) && !StringUtils.equals("2", value.getStatus());
                        if (isJoinFailed) {
                            if (callback != null) callback.onError();
                        }

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_dynamics_joinActivity");
                    }
                });
    }

    /**
     * Mirrors dissolve except for the endpoint name and the "quit&" prefix on the posted event.
     */
    public void quit(final Context context, final String dynamicId, final ActivityCallback callback) {
        Map<String, String> mapBody = new HashMap();
        mapBody = RetrofitClient.getBaseData(mapBody, "fenvino_pass_dynamics_quitActivity");
        mapBody.put("dynamicId", dynamicId);

        RetrofitClient.getInstance().create(ActionApi.class).fenvino_pass_dynamics_quitActivity(mapBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> value) {
                        super.onNext(value);
                        TokenManager.INSTANCE.dealStatus(value, context, new RequestListener() {
                            @Override
                            public void onRequest() {
                                quit(context, dynamicId, callback);
                            }

                            @Override
                            public void onSuccess() {
                                if (callback != null) callback.onSuccess("0");
                                ToastUtils.showToastText(value.getDesc());
                                // Produces for example "quit&42", which uses the same event key as
                                // dissolve.
                                postEnvent("quit&" + dynamicId);
                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_dynamics_quitActivity");
                    }
                });
    }
}
