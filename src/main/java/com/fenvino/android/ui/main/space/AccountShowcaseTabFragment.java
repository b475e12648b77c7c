/*
 * Shows one user's showcase as a web page in a BridgeWebView, or a private notice when canLook is
 * "0". initView reads the arguments, and lazyInit picks between the notice and loading url. The
 * add button opens the publish dialog on another user's profile, and a topic search popup on the
 * signed-in user's own profile. A topic picked there opens its detail. The page's JavaScript
 * messages arrive in postJsData through JsRequestHandler.
 */
package com.fenvino.android.ui.main.space;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lxj.xpopup.XPopup;
import com.fenvino.android.dialog.ReleaseFragment;
import com.fenvino.android.dialog.ReleaseFragmentQy;
import com.fenvino.android.entity.JsReqEntity;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.js.jsbridge.BridgeWebView;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.js.JsRequestHandler;
import com.fenvino.android.ui.topic.UserTopicSearchPop;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.AppConfig;

public class AccountShowcaseTabFragment extends LazyFragment implements View.OnClickListener, UserTopicSearchPop.OnTopicSelectedListener, JsRequestHandler.JsDataListener {
    private String userId;
    private String privacyType;
    private String canLook;
    private String businessType;
    private String url;
    private ImageView addButton;
    private BridgeWebView webView;
    private RelativeLayout privateLayout;

    private JsRequestHandler jsBridgeHelper;


    @Override
    public int getLayoutById() {
        return R.layout.fragment_account_showcase_tab;
    }

    @Override
    public void initView(View view) {
        hideLoading();
        addButton = view.findViewById(R.id.btn_add);
        webView = view.findViewById(R.id.webView);
        addButton.setOnClickListener(this);
        privateLayout = view.findViewById(R.id.rl_private);
        userId = getArguments().getString("userId");
        privacyType = getArguments().getString("privacyType");
        businessType = getArguments().getString("businessType");
        canLook = getArguments().getString("canLook");
        url = getArguments().getString("url");
    }

    @Override
    public void lazyInit() {
        // With the private layout shown, the web view is never set up, so no page is loaded.
        if ("0".equals(canLook)) {
            privateLayout.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(url)) {
                initWeb(url);
            }
        }
    }

    /**
     * The bridge is registered as "android" before loadUrl so the page can call it from its first
     * load. Its Gson is shared with the web view.
     */
    private void initWeb(String url) {
        jsBridgeHelper = new JsRequestHandler(getActivity(), webView.getCallbacks(), webView);
        jsBridgeHelper.setJsResultback(this);
        webView.addJavascriptInterface(jsBridgeHelper, "android");
        webView.loadUrl(url);
        webView.setGson(jsBridgeHelper.getmGson());
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Back moves through web history while there is history. Otherwise false lets the
                // key reach the normal back handling.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (i == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (!AppConfig.userId.equals(userId)) {//非当前用户
            showPublishDialog();
        }else {
            XPopup.Builder popupBuilder2 = new XPopup.Builder(getContext());
            UserTopicSearchPop topicPop = new UserTopicSearchPop(getContext(), this, 1, userId);
            popupBuilder2.moveUpToKeyboard(false)
                    .asCustom(topicPop).show();
        }
    }

    private void showPublishDialog() {
        Bundle bundle = new Bundle();
        // AppUrls.isZxqx picks which publish dialog to show. Both get an empty bundle and the tag
        // "dialog".
        if (AppUrls.isZxqx()) {
            ReleaseFragmentQy dialogFragment = new ReleaseFragmentQy();
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
        } else {
            ReleaseFragment dialogFragment = new ReleaseFragment();
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public void onResult(TopicEntity topic, int type) {
        AppNavigator.go2TopicDetail(getContext(), topic.getTopicId());
    }

    @Override
    public void postJsData(String type, JsReqEntity data) {
        // closePage and any unlisted type do nothing. showPolicy and openPage both open a web view
        // screen with the page's url, title and display options.
        switch (type) {
            case "fenvino_app_closePage":
                break;
            case "fenvino_app_showPolicy":
            case "fenvino_app_openPage":
                AppNavigator.go2JsWebView(getActivity(), data.getUrl(), data.getUrlTitle(), data.getOpenType(), data.getShowTitle());
                break;
        }
    }
}
