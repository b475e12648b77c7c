/*
 * Exposes Android methods that page JavaScript calls on the BridgeWebView. Each one logs its
 * arguments with the current thread name and replies through webView.sendResponse using the
 * caller's jsCallbackId. Some replies are fixed strings, some report Build device fields, and two
 * parse the first argument as JSON to echo values next to app data from AppConfig and SpUtils.
 */
package com.fenvino.android.ui.js;

import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenvino.android.js.jsbridge.BridgeWebView;
import com.fenvino.android.js.jsbridge.OnBridgeCallback;

import java.util.Map;

import me.fenvino.android.entity.DeviceInfoEntity;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppJsInterface extends BridgeWebView.BaseJavascriptInterface {
    private BridgeWebView webView;

    public AppJsInterface(Map<String, OnBridgeCallback> appJsMap, BridgeWebView webView) {
        super(appJsMap);
        this.webView = webView;
    }


    @JavascriptInterface
    public void submitFromWeb(String exampleName, String jsCallbackId) {
        Log.d("chromium data", exampleName + ", callbackId: " + jsCallbackId + " " + Thread.currentThread().getName());

        String deviceModelName = Build.BRAND;

        webView.sendResponse("Hello，你好呀，我是来自Android设备" + deviceModelName + "的回应", jsCallbackId);
    }


    @JavascriptInterface
    public void getDeviceInfo(String exampleName, String jsCallbackId) {

        Log.d("chromium data", exampleName + ", callbackId: " + jsCallbackId + " " + Thread.currentThread().getName());

        // Gson serializes the entity, so the JSON keys follow DeviceInfoEntity's field names.
        DeviceInfoEntity deviceInfoEntity = new DeviceInfoEntity();
        deviceInfoEntity.setModel(Build.MODEL);
        deviceInfoEntity.setSystemVersion(Build.VERSION.RELEASE);

        deviceInfoEntity.setBoard(Build.BOARD);
        deviceInfoEntity.setBrand(Build.BRAND);
        deviceInfoEntity.setManufacturer(Build.MANUFACTURER);

        webView.sendResponse(new Gson().toJson(deviceInfoEntity), jsCallbackId);
    }

    @JavascriptInterface
    public void callAppFunction(String exampleName, String jsCallbackId) {
        Log.d("chromium data", exampleName + ", callbackId: " + jsCallbackId + " " + Thread.currentThread().getName());

        webView.sendResponse("callAppFunction response", jsCallbackId);
    }

    /**
     * Reply shape for getUserInfo; Gson writes the public fields as keys userId, nickName and
     * request, and by default leaves out any that are null.
     */
    public static class UserInfo2 {
        public String userId;
        public String nickName;
        public String request;
    }

    @JavascriptInterface
    public void getUserInfo(String exampleName, String jsCallbackId) {
        Log.d("chromium data", exampleName + ", callbackId: " + jsCallbackId + " " + Thread.currentThread().getName());

        // If the argument is not JSON or has no req key, a JSONException is thrown, and request
        // carries the fixed error text instead of the caller's value.
        String re = "";
        try {
            JSONObject jsonObject = new JSONObject(exampleName);
            re = jsonObject.getString("req");
        } catch (JSONException e) {
            e.printStackTrace();
            re = "你传入的req有错误";
        }

        UserInfo2 userInfo2 = new UserInfo2();
        userInfo2.userId = AppConfig.userId;
        userInfo2.nickName = SpUtils.getInstance().getString("NICKNAME");
        userInfo2.request = re;
        webView.sendResponse(new Gson().toJson(userInfo2), jsCallbackId);
    }


    @JavascriptInterface
    public void getAppInfo(String exampleName, String jsCallbackId) {
        Log.d("chromium data", exampleName + ", callbackId: " + jsCallbackId + " " + Thread.currentThread().getName());

        webView.sendResponse("getAppInfo response", jsCallbackId);

    }

    @JavascriptInterface
    public void fenvino_app_info(String exampleName, String jsCallbackId) {

        // Both ids default to empty and parsing stops at the first missing key, so {"appId":"a"}
        // yields appId a with deviceId empty, and invalid JSON leaves both empty.
        String appId = "";
        String deviceId = "";

        try {
            JSONObject jsonObject = new JSONObject(exampleName);
            appId = jsonObject.getString("appId");
            deviceId = jsonObject.getString("deviceId");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Status is 0 and desc is success whatever the parse result.
        JsonObject res = new JsonObject();
        res.addProperty("version", "1.0");
        res.addProperty("type", "fenvino_app_info");
        res.addProperty("status", "0");
        res.addProperty("resAppId", AppConfig.appId);
        res.addProperty("resVersion", AppConfig.version);
        res.addProperty("desc", "success");
        res.addProperty("appId", appId);
        res.addProperty("deviceId", deviceId);

        webView.sendResponse(res.toString(), jsCallbackId);

    }

    /**
     * Any data passed here gets the same fixed reply; the data is only logged.
     */
    @Override
    public void receive(String data, String callbackId) {
        Log.d("send", "send====" + data);
        webView.sendResponse("哈哈哈哈哈哈", callbackId);
    }
}
