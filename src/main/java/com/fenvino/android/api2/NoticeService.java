/*
 * Fetches the lecture notice text for one dynamic item and hands it to a NoticeCallback. getNotice
 * builds the parameter map with getBaseData and calls the ActionApi lectureNotice endpoint on the
 * io scheduler. The typed ActionSignUpNoticeEntity reply is read on the main thread and passed to
 * TokenManager.dealStatus. Its listener's onRequest calls getNotice again with the same arguments,
 * and its onSuccess delivers the text.
 */
package com.fenvino.android.api2;

import android.content.Context;

import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.ActionSignUpNoticeEntity;
import com.fenvino.android.network.api.ActionApi;
import com.fenvino.android.utils.TokenManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ToastUtils;

public class NoticeService {

    public interface NoticeCallback {
        void onSuccess(String content);
    }

    public void getNotice(final Context context, final String dynamicId, final NoticeCallback callback) {
        // A new map goes straight into getBaseData, and dynamicId is the only field added on top
        // of the base fields.
        final Map<String, String> mapBody = RetrofitClient.getBaseData(new HashMap(), "fenvino_pass_dynamic_lectureNotice");
        mapBody.put("dynamicId", dynamicId);

        RetrofitClient.getInstance().create(ActionApi.class).fenvino_pass_dynamic_lectureNotice(mapBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<ActionSignUpNoticeEntity, MRequest>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a stream error the user gets a network toast and the callback is not
                        // called, so callers cannot count on onSuccess arriving.
                        ToastUtils.showToastText("请检查网络！");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<ActionSignUpNoticeEntity> value) {
                        super.onNext(value);
                        TokenManager.INSTANCE.dealStatus(value, context, new RequestListener() {
                            @Override
                            public void onRequest() {
                                // A retry rebuilds the map and re-subscribes with a new observer,
                                // keeping the same callback.
                                getNotice(context, dynamicId, callback);
                            }

                            @Override
                            public void onSuccess() {
                               if(callback!=null) {
                                   // A missing data object becomes "" rather than a dereference;
                                   // for example, a success reply with null data calls
                                   // onSuccess("").
                                   if (value.getData() != null) {
                                       callback.onSuccess(value.getData().getText());
                                   } else {
                                       callback.onSuccess("");
                                   }
                               }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_dynamic_lectureNotice");
                    }
                });
    }

}
