/*
 * Full-screen XPopup that loads the given URL in a BridgeWebView with a transparent background. It
 * receives page events through a JsRequestHandler registered under the name "android". The page
 * closes the popup by posting the "fenvino_app_closeAdPage" type, and every other type is ignored.
 */
package com.fenvino.android.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.fenvino.android.entity.JsReqEntity;
import com.fenvino.android.js.jsbridge.BridgeWebView;
import com.fenvino.android.ui.js.JsRequestHandler;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.StringUtils;

public class WebAdDialog extends FullScreenPopupView implements JsRequestHandler.JsDataListener {

    private BridgeWebView webView;
    /**
     * js交互类
     */
    private JsRequestHandler jsBridge;
    private String url;

    public WebAdDialog(@NonNull Context context, String url) {
        super(context);
        this.url = url;
    }

    /**
     * 返回自定义弹窗的布局
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_webad;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        webView = findViewById(R.id.webView);
        // The handler forwards page events to postJsData on this popup, because the popup
        // registers itself as the result callback on the next line.
        jsBridge = new JsRequestHandler(getContext(), webView.getCallbacks(), webView);
        jsBridge.setJsResultback(this);
        webView.addJavascriptInterface(jsBridge, "android");
        // The value is fully transparent ARGB with alpha 0, so only the page's own content is
        // visible.
        webView.setEditorBackgroudColor(0x00000000);
        webView.loadUrl(url);

        fullPopupContainer.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
    }

    @Override
    public void postJsData(String type, JsReqEntity entity) {

        // A null or whitespace-only type returns early, so switching on a null string, which would
        // throw, never happens.
        if (StringUtils.isTrimEmpty(type)) return;
        switch (type) {
            case "fenvino_app_closeAdPage": {
                dismiss();
            }
        }

    }
}
