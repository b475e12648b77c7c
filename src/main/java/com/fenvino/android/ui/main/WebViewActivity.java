/*
 * Shows a web page in a WebView, with a progress bar and a title bar that follows the page title.
 * initDatas reads the url and title extras, looks up the views and calls init. init configures the
 * WebView, starts the load and installs handlers for navigation, progress, titles and the back
 * key. Links stay inside the same WebView, except URLs that hasNative accepts, which are not
 * loaded. The WebView is destroyed with the activity.
 */
package com.fenvino.android.ui.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fenvino.android.entity.LinkJsEntity;
import com.fenvino.android.entity.NewsJsEntity;
import com.fenvino.android.entity.TopicJsEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.js.JsBridgeHandler;
import com.fenvino.android.ui.topic.TopicDetailActivity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.StringUtils;

import qiu.niorgai.StatusBarCompat;

public class WebViewActivity extends BaseTitleActivity {
	/**
	 * url is the page to open. title is the fallback text shown when a page reports a blank title.
	 */
	private String url, title;
	private WebView webView;
	private ProgressBar progressBar;
	private JsBridgeHandler jsBridge;
	@Override
	public int getLayoutById() {
		// The layout must contain the webView and progressbar1 ids that initDatas looks up.
		return R.layout.activity_webview;
	}

	@Override
	public void initView() {

	}

	private void bridgeWebviewInit() {
		webView.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress< 100) {
					progressBar.setProgress(newProgress);
				}else if(newProgress==100){
					progressBar.setProgress(newProgress);
					progressBar.setVisibility(View.INVISIBLE);

				}
			}
			public void onReceivedTitle(WebView view, String title) {
				System.out.println("标题在这里 title="+title);
				if(!StringUtils.isTrimEmpty(title)) {
					titleView.setText(title);
				}else{
					titleView.setText(WebViewActivity.this.title);
				}
			}
		});
		jsBridge = new JsBridgeHandler(null);
		webView.addJavascriptInterface(jsBridge, "android");
		jsBridge.setNewsJsResultback(new JsBridgeHandler.JsResultListener() {
			@Override
			public void onLinkResult(LinkJsEntity linkJsEntity) {
				AppNavigator.go2WebView(WebViewActivity.this,linkJsEntity.getUrl(),linkJsEntity.getTitle());
			}

			@Override
			public void onNewsResult(NewsJsEntity newsJsEntity) {
			}

			@Override
			public void onTopicResult(TopicJsEntity homeJsEntity) {
				if(!TopicDetailActivity.activeTopicId.equals(homeJsEntity.getTopicId())) {
					if(!StringUtils.isTrimEmpty(homeJsEntity.getTopicId())) {
						TopicDetailActivity.activeTopicId=homeJsEntity.getTopicId();
					}
					Intent intent= new Intent(WebViewActivity.this, TopicDetailActivity.class);
					intent.putExtra("topicId",homeJsEntity.getTopicId());
					intent.putExtra("topicName",homeJsEntity.getTopicName());
					startActivity(intent);
				}
			}

		});
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
			webView.loadUrl(url);
	}

	/**
	 * Returns true when the URL, after trimming, starts with "mylcall" or "mylbetacall". Null or
	 * empty input returns false, and " mylcall" with a leading space still matches.
	 */
	public static boolean hasNative(String url) {
		if(TextUtils.isEmpty(url)) return false;
		String suffix = url.trim();
		boolean flag=false;
		if(suffix.startsWith("mylcall") || suffix.startsWith("mylbetacall")) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Needs webView, progressBar and url to be set first, so it runs from initDatas after the view
	 * lookups.
	 */
	private void init() {
		WebSettings s = webView.getSettings();
		// JavaScript and DOM storage are turned on so pages that rely on scripts and web storage
		// can run.
		s.setJavaScriptEnabled(true);
		s.setJavaScriptCanOpenWindowsAutomatically(true);
		//设置可以支持缩放
		s.setSupportZoom(true);
		//扩大比例的缩放
		s.setUseWideViewPort(true);
		//自适应屏幕
		s.setLoadWithOverviewMode(true);
		s.setAppCacheEnabled(true);
		//有DOM存储API支持
		s.setDomStorageEnabled(true);
		//准备加载URL
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true in every case means the WebView never navigates by itself.
				// Ordinary URLs are loaded again into this same view, and URLs that hasNative
				// accepts are dropped without loading.
				if (!hasNative(url)) {
					view.loadUrl(url);
				}
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int newProgress) {
				// While the page loads, the bar is shown and advanced. At 100 it is hidden with
				// INVISIBLE, which keeps its layout space.
				if (newProgress< 100) {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}else if(newProgress==100){
					progressBar.setProgress(newProgress);
					progressBar.setVisibility(View.INVISIBLE);

				}
			}
			public void onReceivedTitle(WebView view, String title) {
				System.out.println("标题在这里");
				// Falls back to the title extra when the page title is null or only whitespace.
				if(!StringUtils.isTrimEmpty(title)) {
					titleView.setText(title);
				}else{
					titleView.setText(WebViewActivity.this.title);
				}
			}
		});
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back is consumed only on key-down when the WebView has history to go back to.
				// Otherwise returning false lets the activity handle back as usual.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						if (webView.canGoBack()) {
							// 返回上个页面
							webView.goBack();
							return true;
						}
					}
				}
				return false;
			}
		});
	}

	@Override
	public void initDatas(Bundle savedInstanceState) {
		StatusBarCompat.changeToLightStatusBar(this);
		// The extras and view lookups must come before init, which uses all of them.
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		webView=findViewById(R.id.webView);
		progressBar =findViewById(R.id.progressbar1);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the WebView once the activity is destroyed.
		webView.destroy();
	}
}
