/*
 * Checks and submits invite content against two LotteryInviteApi endpoints and reports back
 * through InviteCallback. checkInviteContent stores the content in the shared
 * AppConfig.inviteContent before sending, then reports success with that same content. lxAssist
 * sends the content to the assist endpoint and clears AppConfig.inviteContent once dealStatus
 * reports success. Both methods run the call on the io scheduler and handle the reply on the main
 * thread. Both pass the reply to TokenManager.dealStatus, whose onRequest re-invokes the same
 * method with the same arguments.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.LotteryInviteApi;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class InviteService {
    /**
     * Because onError has an empty default, callers that only use checkInviteContent need to
     * implement onSuccess alone.
     */
    public interface InviteCallback {
        void onSuccess(String content);

        /** Called when an assist request fails or is refused. */
        default void onError() {
        }
    }

    public void checkInviteContent(final Context context, final String content, final InviteCallback callback) {
        Map<String, String> map = new HashMap();
        map = RetrofitClient.getBaseData(map, "fenvino_pass_interplay_invite_checkContent");
        map.put("inviteContent", content);
        // Written before the request is sent, so the value stays in AppConfig even if the call
        // fails. A retry through onRequest writes the same value again.
        AppConfig.inviteContent = content;
        RetrofitClient.getInstance().create(LotteryInviteApi.class)
                .fenvino_pass_interplay_invite_checkContent(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        // Stream errors stop here; checkInviteContent does not report them to the
                        // callback.
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> value) {
                        super.onNext(value);
                        // This call passes false and 0 after the context, then false, false after
                        // the listener. lxAssist passes the same values except for its last
                        // argument, which is true.
                        TokenManager.INSTANCE.dealStatus(value, context, false, 0, new RequestListener() {
                            @Override
                            public void onRequest() {
                                checkInviteContent(context, content, callback);
                            }

                            @Override
                            public void onSuccess() {
                                if (callback != null) {
                                    // The callback receives the content it sent, not anything from
                                    // the response body.
                                    callback.onSuccess(content);
                                }
                            }
                        }, false, false);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_interplay_invite_checkContent");
                    }
                });
    }

    /**
     * Sends the content to fenvino_service_task_assist. Unlike checkInviteContent, it never writes
     * AppConfig.inviteContent; it only clears it on success.
     */
    public void lxAssist(final Context context, final String content, final InviteCallback callback) {
        Map<String, String> map = new HashMap();
        map = RetrofitClient.getBaseData(map, "fenvino_service_task_assist");
        map.put("inviteContent", content);
        RetrofitClient.getInstance().create(LotteryInviteApi.class)
                .fenvino_service_task_assist(map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        // Stream errors reach the caller as onError, after MylObserver's own
                        // handling has run.
                        super.onError(e);
                        if (callback != null) {
                            callback.onError();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> value) {
                        super.onNext(value);
                        // The status string that dealStatus returns is kept so the refusal check
                        // below can use it.
                        String status = TokenManager.INSTANCE.dealStatus(value, context, false, 0, new RequestListener() {
                            @Override
                            public void onRequest() {
                                lxAssist(context, content, callback);
                            }

                            @Override
                            public void onSuccess() {
                                // Clears the shared content only on success, so a failed assist
                                // leaves whatever checkInviteContent stored.
                                AppConfig.inviteContent = "";
                                if (callback != null) {
                                    callback.onSuccess(content);
                                }
                            }
                        }, false, true);
                        // A returned status of "1" reports onError. Any other value, including
                        // null, adds no error call here.
                        if ("1".equals(status) && callback != null) {
                            callback.onError();
                        }
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_task_assist");
                    }
                });
    }
}
