package com.fenvino.android.js.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * WebView with the page bridge: the page calls the "android" object's send(data, callbackId), which
 * reaches {@link BaseJavascriptInterface#receive}; replies go back to the page with sendResponse.
 * callHandler runs a handler that the page registered and takes its reply through the callbacks map.
 */
public class BridgeWebView extends WebView implements IWebView {

    private final Map<String, OnBridgeCallback> callbacks = new ConcurrentHashMap<>();
    private Gson gson = new Gson();
    private long uniqueId = 0;
    private String currentOverrideUrl;
    private BridgeWebViewClient bridgeWebViewClient;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        bridgeWebViewClient = new BridgeWebViewClient(this);
        setWebViewClient(bridgeWebViewClient);
    }

    public Map<String, OnBridgeCallback> getCallbacks() {
        return callbacks;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public void setOnLoadJSListener(BridgeWebViewClient.OnLoadJSListener listener) {
        bridgeWebViewClient.setOnLoadJSListener(listener);
    }

    public void setEditorBackgroudColor(int color) {
        setBackgroundColor(color);
    }

    /** The last URL the page navigated to inside this view. */
    public String getCurrentOverrideUrl() {
        return currentOverrideUrl;
    }

    void setCurrentOverrideUrl(String url) {
        currentOverrideUrl = url;
    }

    /** Answers the page's request callbackId with data. */
    public void sendResponse(Object data, String callbackId) {
        JSResponse response = new JSResponse();
        response.responseId = callbackId;
        response.responseData = data instanceof String ? (String) data : gson.toJson(data);
        dispatch(gson.toJson(response));
    }

    public void sendToWeb(Object data) {
        callHandler(null, data, null);
    }

    /** Runs the page's handler handlerName with data; its reply reaches callback. */
    public void callHandler(String handlerName, Object data, OnBridgeCallback callback) {
        JSRequest request = new JSRequest();
        request.handlerName = handlerName;
        request.data = data instanceof String ? (String) data : gson.toJson(data);
        if (callback != null) {
            request.callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            callbacks.put(request.callbackId, callback);
        }
        dispatch(gson.toJson(request));
    }

    private void dispatch(String message) {
        final String script = "WebViewJavascriptBridge._handleMessageFromNative(" + message + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(() -> evaluateJavascript(script, null));
        }
    }

    /**
     * The object the page sees as "android": send carries the page's requests, response the page's
     * replies to callHandler.
     */
    public abstract static class BaseJavascriptInterface {
        private final Map<String, OnBridgeCallback> callbacks;

        public BaseJavascriptInterface(Map<String, OnBridgeCallback> callbacks) {
            this.callbacks = callbacks;
        }

        @JavascriptInterface
        public void send(String data, String callbackId) {
            receive(data, callbackId);
        }

        @JavascriptInterface
        public void response(String data, String responseId) {
            if (responseId == null) {
                return;
            }
            OnBridgeCallback callback = callbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(data);
            }
        }

        public abstract void receive(String data, String callbackId);
    }
}
