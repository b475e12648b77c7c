/*
 * Test screen that loads a bundled HTML page into a bridged WebView with an AppJsInterface
 * registered as "android". A button press sends a plain message to the page, calls the page
 * handler "functionInJs" and logs its reply, then loads the typed address if it is not blank.
 */
package com.fenvino.android.ui.js;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.fenvino.android.js.jsbridge.BridgeWebView;
import com.fenvino.android.js.jsbridge.OnBridgeCallback;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

import qiu.niorgai.StatusBarUtil;

public class JsWebTestActivity extends AppCompatActivity implements View.OnClickListener {
    private BridgeWebView webView;
    private EditText urlEditText;
    private Button jsButton;
    private ProgressBar progressBar;

    private void init() {
        webView = findViewById(R.id.webView);
        urlEditText = findViewById(R.id.et_address);
        jsButton = findViewById(R.id.btn_js);
        jsButton.setOnClickListener(this);
        progressBar = findViewById(R.id.progressbar1);
        // The chrome client updates the progress bar only; it never hides it once loading is done.
        webView.setWebChromeClient(new WebChromeClient() {


            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }

            // Legacy file chooser callbacks; not handled
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                return true;

            }
        });
        // The interface shares the WebView's callback map so replies match the WebView's pending
        // calls.
        webView.addJavascriptInterface(new AppJsInterface(webView.getCallbacks(),webView), "android");
        webView.setGson(new Gson());
        webView.loadUrl("file:///android_asset/js/appJsTest.html");
    }

    @Override
    public void onClick(View v) {
        // Both calls to the page run on every click, even when the address field is blank.
        webView.sendToWeb("hello");
        webView.callHandler("functionInJs", "hhhhhh", new OnBridgeCallback() {
            @Override
            public void onCallBack(String data) {
                LogUtils.d("调用js的方法，收到的回调信息="+data);
            }
        });
        String url = urlEditText.getText().toString();
        // A blank address leaves the current page loaded.
        if (StringUtils.isTrimEmpty(url)){
            return;
        }

        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_js);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarUtil.changeToLightStatusBar(this);
        // init runs after setContentView, so every findViewById there can find its view.
        init();
    }
}
