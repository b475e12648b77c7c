/*
 * Reports the logged-in user's device and client details to the reportTerminalInfo endpoint. The
 * method starts from the shared base parameters, adds the device, OS, app, network and user
 * fields, and sends the map asynchronously. The request runs on the RxJava IO scheduler and its
 * callbacks run on the Android main thread. The only result it uses is the response description,
 * which it logs.
 */
package com.fenvino.android.chat;

import android.os.Build;

import com.fenvino.android.network.api.MessageApi;
import com.fenvino.android.utils.TimeFormatUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.AppConfig;

public class TerminalReporter {

    public void reportTerminalRequest() {
        // No report is built or sent while there is no non-blank user id.
        if (StringUtils.isTrimEmpty(AppConfig.userId)) {
            return;
        }
        // The method name passed here matches the tag returned by onType below.
        Map<String, String> allParams = RetrofitClient
                .getBaseData(new HashMap<String, String>(), "fenvino_public_account_reportTerminalInfo");
        // The SDK version is a fixed literal, not read from the build.
        allParams.put("sdkversion", "6.5.25");//SDK版本
        allParams.put("duid", DeviceUtils2.getAndroidDeviceId());
        allParams.put("dmodel", "android_phone");
        // The device model fills both dversion and dname.
        allParams.put("dversion", DeviceUtils2.getModel());
        allParams.put("dfacturer", DeviceUtils2.getManufacturer());
        allParams.put("dsystem", AppConfig.deviceSystem);
        allParams.put("dsysmodel", "android");
        // The OS release string fills both dsysversion and dandroidversion.
        allParams.put("dsysversion", Build.VERSION.RELEASE);
        allParams.put("dandroidversion", Build.VERSION.RELEASE);
        allParams.put("dname", DeviceUtils2.getModel());
        allParams.put("clientversion", AppConfig.clientVersion);//手机yy客户端版本号
        allParams.put("nettype", NetworkUtil.getNetworkState(BaseApplication.getInstance()));
        allParams.put("onconappid", AppConfig.appId);
        // The IM user name is derived once from the user id and sent as both oncontoken and usrid.
        String uid = ImMessageUtils.getIMUserName(AppConfig.userId);
        allParams.put("oncontoken", uid);
        allParams.put("usrid", uid);
        // Any app id containing "beta" is reported as sandbox "1"; every other app id is reported
        // as "0".
        if (AppConfig.appId.contains("beta")) {
            allParams.put("sandbox", "1");
        } else {
            allParams.put("sandbox", "0");
        }
        // Notifications are always reported as not open.
        allParams.put("ntfyopen", "0");
        allParams.put("reporttime",
                TimeFormatUtils.dataFormatAll(System.currentTimeMillis()));
        allParams.put("othertoken", AppConfig.otherToken);
        // subscribeOn keeps the network call off the main thread, and observeOn delivers the
        // observer callbacks on it.
        RetrofitClient.getInstance().create(MessageApi.class)
                .fenvino_public_account_reportTerminalInfo(allParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {
                    // The lifecycle overrides only delegate to MylObserver, so its default
                    // handling applies.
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
                    public void onNext(MbaseResponse<Object> objectMbaseResponse) {
                        super.onNext(objectMbaseResponse);
                        if (objectMbaseResponse != null) {
                            LogUtils.d("res==" + objectMbaseResponse.getDesc());
                        }
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_account_reportTerminalInfo");
                    }
                });
    }
}
