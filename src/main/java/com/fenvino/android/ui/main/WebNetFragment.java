/*
 * Shows one web page in a BridgeWebView as a pager page. newInstance stores the URL in the
 * arguments, and onViewCreated loads it and registers a JsRequestHandler as the "android"
 * JavaScript interface. Requests from the page come back through postJsData. The back key steps
 * back through the page history while the page can go back.
 */
package com.fenvino.android.ui.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvino.android.entity.JsReqEntity;
import com.fenvino.android.js.jsbridge.BridgeWebView;
import com.fenvino.android.ui.js.JsRequestHandler;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

public class WebNetFragment extends Fragment implements JsRequestHandler.JsDataListener {

    private BridgeWebView webView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_net, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    private void initView(@NonNull View view) {

        webView = view.findViewById(R.id.webView);

    }

    private void initData() {
        // The fragment must be created through newInstance, since the URL is read from its
        // arguments.
        String url = getArguments().getString("url");
        initWeb(url);
    }

    private JsRequestHandler jsBridge;

    private void initWeb(String url) {

        // The handler receives the view's callbacks and reports requests back to this fragment;
        // the web view is then given the handler's Gson instance.
        jsBridge = new JsRequestHandler(getActivity(), webView.getCallbacks(), webView);
        jsBridge.setJsResultback(this);
        webView.addJavascriptInterface(jsBridge, "android");
        webView.loadUrl(url);
        webView.setGson(jsBridge.getmGson());

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled, so the matching key-up does not step back a second
                // time. When the page cannot go back, the event is passed on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    //点击的是返回并且网页可以后退
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        //后退
                        webView.goBack();
                        //已处理
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The URL goes into the arguments so it is still there if the system recreates the fragment.
     */
    public static WebNetFragment newInstance(String url) {
        WebNetFragment fragment = new WebNetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void postJsData(String method, JsReqEntity msg) {
        switch (method) {
            case "fenvino_app_showPolicy":
            case "fenvino_app_openPage": {
                AppNavigator.go2JsWebView(
                        getActivity(),
                        msg.getUrl(),
                        msg.getUrlTitle(),
                        msg.getOpenType(),
                        msg.getShowTitle()
                );


            }
            break;
            case "fenvino_app_closePage": {
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        // Destroys the web view along with the view hierarchy and clears both references, so
        // onDestroy finds nothing left to destroy.
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        jsBridge = null;

    }
}
