/*
 * Injects a JavaScript bridge object into every page the BridgeWebView finishes loading, and
 * forwards page start, finish and main-frame error events to an optional listener. The injected
 * script hands page calls to android.send and replies to android.response, so the WebView must
 * expose a JavaScript object under the name android. Messages from native code reach the page
 * through _handleMessageFromNative.
 */
package com.fenvino.android.js.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Puts the page side of the bridge (window.WebViewJavascriptBridge) into each page that
 * {@link BridgeWebView} loads and tells the listener how loading goes.
 */
public class BridgeWebViewClient extends WebViewClient {

    /** callHandler(name, data, cb) on the page goes to android.send; native messages come back here. */
    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var cbs={},handlers={},uid=0;"
            + "function str(d){return typeof d==='string'?d:JSON.stringify(d);}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='cb_'+(uid++)+'_'+new Date().getTime();"
            + "if(cb){cbs[id]=cb;}android.send(str(data),id);},"
            + "registerHandler:function(name,h){handlers[name]=h;},"
            + "_handleMessageFromNative:function(m){if(m.responseId){var c=cbs[m.responseId];"
            + "if(c){delete cbs[m.responseId];c(m.responseData);}return;}"
            + "var h=handlers[m.handlerName];if(h){h(m.data,function(r){"
            + "if(m.callbackId){android.response(str(r),m.callbackId);}});}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final BridgeWebView webView;
    private OnLoadJSListener onLoadJSListener;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    public void setOnLoadJSListener(OnLoadJSListener listener) {
        this.onLoadJSListener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Records the target URL on the owning view; returning false lets the WebView load the URL
        // itself instead of cancelling the navigation.
        webView.setCurrentOverrideUrl(request.getUrl().toString());
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (onLoadJSListener != null) {
            onLoadJSListener.onLoadStart();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A new page starts without the previous page's script, so the bridge is injected again
        // after every load. The script returns early when window.WebViewJavascriptBridge already
        // exists, so a repeated onPageFinished for the same page keeps its registered handlers and
        // pending callbacks. The null callback means the evaluation result is ignored.
        view.evaluateJavascript(BRIDGE_JS, null);
        if (onLoadJSListener != null) {
            onLoadJSListener.onLoadFinished();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only main-frame failures reach the listener, so a broken image or iframe does not mark
        // the whole page as failed.
        if (request.isForMainFrame() && onLoadJSListener != null) {
            onLoadJSListener.onLoadError();
        }
    }

    public interface OnLoadJSListener {
        void onLoadStart();

        void onLoadFinished();

        void onLoadError();
    }
}
