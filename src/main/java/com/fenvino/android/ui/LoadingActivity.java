/*
 * Launch screen that first makes sure the privacy text is agreed, then gets a visitor identity if
 * none is stored, starts the opening-ad request and moves on to the tab screen. With no stored
 * user id, getRsa fetches a key bundle, getvisitor signs and encrypts the visitor request with it,
 * and on success stores the id, calls getad and goes home. With a stored id, it warms the channel
 * caches, requests ads, shows a cached ad or goes home, and hands any launch Uri to AppNavigator.
 * Failures show the state layout, whose click restarts the sequence, and adView with pendingHome
 * lets a backgrounded ad lead home on return.
 */
package com.fenvino.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.fenvino.android.api2.ChannelRepository;
import com.fenvino.android.api2.ChannelRepository2;
import com.fenvino.android.api2.PrivacyApi;
import com.fenvino.android.dialog.PrivacyDialogHelper;
import com.fenvino.android.entity.AdEntity;
import com.fenvino.android.entity.PrivacyEntity;
import com.fenvino.android.entity.RasEntity;
import com.fenvino.android.entity.VistorEntity;
import com.fenvino.android.network.api.AdsApi;
import com.fenvino.android.network.api.ChannelInteractApi;
import com.fenvino.android.network.api.LoginApi;
import com.fenvino.android.ui.ad.AdShowView;
import com.fenvino.android.ui.js.JsWebActivity;
import com.fenvino.android.ui.tab_bar.activity.TabBarActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AdCache;
import com.fenvino.android.utils.AppConfig;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.RSAUtils;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.logging.LogUploader;
import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.ScreenUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;
import me.fenvino.android.utils.ToastUtils;

public class LoadingActivity extends AppCompatActivity
        implements View.OnClickListener {
    private RelativeLayout container;
    /**
     * Observer of the latest ad request; each getad call replaces it.
     */
    private DisposableObserver adObserver;
    /**
     * A new helper is built on each showPrivacyDialog call that finds the privacy not yet agreed.
     */
    private PrivacyDialogHelper privacyDialog;
    /**
     * Hidden at start, switched to the error state by showMylStateLayoutError, and its click
     * retries the startup sequence.
     */
    private MylStateLayout stateLayout;
    //广告
    private AdShowView adView;

    /**
     * Acts only when adRes is set and its jump type is "h5". The tab screen is started before the
     * web page, so leaving the page lands on the tabs, and this activity then finishes.
     */
    private void gotoJump() {
        if (adRes != null && "h5".equals(adRes.getJumpType())) {
            startActivity(new Intent(LoadingActivity.this, TabBarActivity.class));
            overridePendingTransition(0, 0);
            Intent jumpWeb = new Intent(LoadingActivity.this, JsWebActivity.class);
            jumpWeb.putExtra("url", adRes.getJumpUrl());
            startActivity(jumpWeb);
            finish();
        }
    }

    /**
     * Routes a launch Uri: its path, with one leading slash removed (for example "/detail" becomes
     * "detail"), goes with the whole Uri to AppNavigator.launcherPages. The activity finishes only
     * when the path is non-empty; with no Uri or an empty path nothing happens.
     */
    private void launcherPages() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String scheme = uri.getAuthority();
            String host = uri.getPath();
            if (!StringUtils.isEmpty(host)) {
                if (host.startsWith("/")) {
                    host = host.substring(1);
                }
                LogUtils.d("rul=" + scheme + ",path=" + host + ",did=" + uri.getQueryParameter("dynamicId"));
                AppNavigator.launcherPages(this, host, uri);
                finish();
            }
        }
    }

    //rsa获取key
    private void getRsa() {
        Map<String, String> param = new HashMap<>();
        // Base request data comes from RetrofitClient.getBaseData under the key request name, and
        // the key request asks for version 2.0.
        param = RetrofitClient.getBaseData(param, "fenvino_server_gateway_rsa");
        param.put("version", "2.0");
        RetrofitClient.getInstance()
                .create(LoginApi.class)
                .fenvino_server_gateway_rsa(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<RasEntity, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<RasEntity> rasEntityMbaseResponse) {
                        // Only status "0" with data moves on to getvisitor. Any other status shows
                        // the server's desc text, and a transport error shows the generic error.
                        if ("0".equals(rasEntityMbaseResponse.getStatus()) && rasEntityMbaseResponse.getData() != null) {
                            getvisitor(rasEntityMbaseResponse.getData());
                        } else {
                            showMylStateLayoutError(1, rasEntityMbaseResponse.getDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        showMylStateLayoutError(-1, "");
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_server_gateway_rsa");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //查询游客信息
    private void getvisitor(RasEntity rasEntity) {
        Map<String, Object> param = new HashMap<>();
        param = RetrofitClient.getBaseData(param);
        param.put("type", "fenvino_public_account_visitor");
        param.put("version", "3.0");
        // The sign is built from the map before the encrypted fields are added, so it covers only
        // the base data, type and version. The encrypted result is then sent as both param and
        // sign.
        String sign = getSign(param, rasEntity);
        // If encryption throws, the stack trace is printed and the request is still sent, without
        // param, publicKey, sign and deviceInfo.
        try {
            sign = RSAUtils.encryptByPublicKey2(sign, rasEntity.getPublicKey(), 1);
            param.put("param", sign);
            param.put("publicKey", rasEntity.getPublicKey());
            param.put("sign", sign);
            param.put("deviceInfo", DeviceUtils2.getDeviceInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }

        RetrofitClient.getInstance()
                .create(ChannelInteractApi.class)
                .fenvino_public_account_visitor(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<VistorEntity, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<VistorEntity> vistorEntityMbaseResponse) {
                        // Status "0" without data does nothing. Statuses "4" and "2" are passed
                        // over without changing the screen, and any other status shows desc in the
                        // error layout.
                        if (vistorEntityMbaseResponse == null) {
                            return;
                        }
                        if ("0".equals(vistorEntityMbaseResponse.getStatus())) {
                            if (vistorEntityMbaseResponse.getData() != null) {
                                // The id is stored before getad runs, because getad returns early
                                // while me.fenvino.android.utils.AppConfig.userId is blank.
                                me.fenvino.android.utils.AppConfig.userId = vistorEntityMbaseResponse.getData().getUserId();
                                // The id is saved under both userId and YKUSERID and the visitor
                                // status under USERTYPE; setNewToken follows once these are
                                // stored.
                                SpUtils.getInstance().put("userId", vistorEntityMbaseResponse.getData().getUserId());
                                SpUtils.getInstance().put("USERTYPE", vistorEntityMbaseResponse.getData().getStatus());
                                SpUtils.getInstance().put("YKUSERID", vistorEntityMbaseResponse.getData().getUserId());
                                RetrofitClient.setNewToken();
                                // getad only starts an asynchronous request, so gotoHome opens the
                                // tabs and finishes here at once. On this path no ad is shown, and
                                // the response only fills the ad cache.
                                getad();
                                gotoHome();
                            }
                        } else if (!"4".equals(vistorEntityMbaseResponse.getStatus()) && !"2".equals(vistorEntityMbaseResponse.getStatus())) {
                            showMylStateLayoutError(1, vistorEntityMbaseResponse.getDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        showMylStateLayoutError(-1, "");
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_public_account_visitor");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds the base sign from the map and the bundle's date, then applies one transform per
     * character of sort, in order. For example, sort "10" Base64-encodes first and then reverses.
     * Characters other than 0 to 3 are skipped, and a blank sort returns the base sign unchanged.
     */
    private String getSign(Map<String, Object> map, RasEntity rasEntity) {
        String jsonSign = RSAUtils.getSign(map, rasEntity.getDate());
        String sort = rasEntity.getSort();
        if (StringUtils.isTrimEmpty(sort)) {
            return jsonSign;
        }
        for (int i = 0; i < sort.length(); i++) {
            LogUtils.d();
            String key = String.valueOf(sort.charAt(i));
            if ("0".equals(key)) {
                //反转
                jsonSign = RSAUtils.mylJmReversal(jsonSign);
            } else if ("1".equals(key)) {
                //转Base64
                jsonSign = RSAUtils.mylJmBase64(jsonSign);
            } else if ("2".equals(key)) {
                jsonSign = RSAUtils.mylJmPre(jsonSign);
            } else if ("3".equals(key)) {
                jsonSign = RSAUtils.mylJmEnd(jsonSign);
            }
        }
        return jsonSign;
    }

    /**
     * Read only by gotoJump.
     */
    private AdEntity.AdRes adRes;

    //检查rsa是否有效
    private void rasCheck(final RasEntity rasEntity) {
        // Sends the bundle's date encrypted with its public key. Status "0" goes on to getvisitor
        // with the same bundle, and each status "2" reply sends the same check again. Other
        // statuses show desc, and transport errors show the generic error.
        Map<String, String> param = new HashMap<>();
        param = RetrofitClient.getBaseData(param, "fenvino_server_gateway_rsaCheck");
        try {
            param.put("param", RSAUtils.encryptByPublicKey(rasEntity.getDate(), rasEntity.getPublicKey(), 1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RetrofitClient.getInstance()
                .create(LoginApi.class)
                .fenvino_server_gateway_rsaCheck(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<String, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<String> nothing) {
                        if (nothing == null) {
                            return;
                        }
                        if ("0".equals(nothing.getStatus())) {
                            getvisitor(rasEntity);
                        } else if ("2".equals(nothing.getStatus())) {
                            rasCheck(rasEntity);
                        } else {
                            showMylStateLayoutError(1, nothing.getDesc());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        showMylStateLayoutError(-1, "");
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_server_gateway_rsaCheck");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Starts the channel cache through ChannelRepository, and also through ChannelRepository2
     * unless AppUrls.isZxqx() is true.
     */
    private void getHomeTab() {
        new ChannelRepository().initChacheMode();
        if (!AppUrls.isZxqx()) {
            new ChannelRepository2().initChacheMode();
        }
    }

    /**
     * Returns at once while userId is blank, so callers must set an id first. On status "0",
     * dealDataNew hands the ad list to AdCache for download and the whole response is saved on a
     * background thread. Other statuses and errors are ignored.
     */
    public void getad() {
        if (StringUtils.isTrimEmpty(me.fenvino.android.utils.AppConfig.userId)) {
            return;
        }
        adObserver = new DisposableObserver<MbaseResponse<AdEntity>>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(MbaseResponse<AdEntity> info) {
                if ("0".equals(info.getStatus())) {
                    dealDataNew(info.getData());
                    ThreadUtils.runInBack(new Runnable() {
                        @Override
                        public void run() {
                            AdCache.saveAdInfoCache(info);
                        }
                    }, true);
                } else if ("1".equals(info.getStatus())) {
                }
            }
        };
        Map<String, String> param = new HashMap<>();
        param = RetrofitClient.getBaseData(param, "fenvino_else_openads_getAdsInfo");
        RetrofitClient.getInstance()
                .create(AdsApi.class)
                .fenvino_else_openads_getAdsInfo(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adObserver);
    }

    private void dealDataNew(AdEntity adEntity) {
        // A null entity, a null list or an empty list leaves the cache untouched.
        if (adEntity == null || adEntity.getOpenadsList() == null) {
            return;
        }
        List<AdEntity.AdRes> adlist = adEntity.getOpenadsList();
        if (adlist != null && adlist.size() > 0) {
            AdCache.downLoadRes(adlist);
        }
    }

    /**
     * Opens the tab screen with no transition animation and finishes, so back from the tabs does
     * not return here.
     */
    private void gotoHome() {
        Intent intent = new Intent(LoadingActivity.this, TabBarActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Set by onStop while the ad popup is showing; onResume then goes home instead of waiting for
     * the ad to finish.
     */
    private boolean pendingHome = false;

    /**
     * The ad sits in a popup that back and outside touches cannot dismiss, so it closes only
     * through its own actions. A click opens the tabs and then a web view on the jump URL before
     * finishing; onFinish goes home.
     */
    private void showAD(AdEntity.AdRes adRes) {
        LogUtils.d("adurl" + adRes.getLocalUrl());
        adView = new AdShowView(this, adRes);
        adView.setOnAdListener(new AdShowView.AdActionListener() {
            @Override
            public void click(AdEntity.AdRes adRes) {
                Intent intent = new Intent(LoadingActivity.this, TabBarActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                AppNavigator.go2WebView(LoadingActivity.this, adRes.getJumpUrl(), "");

                finish();
            }

            @Override
            public void onFinish() {
                gotoHome();
            }

        });
        new XPopup.Builder(this).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(adView)
                .show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Reads the first cached ad entry with AdCache.getLocalAdRes(0). The getad request started
     * just before answers asynchronously, so this shows whatever was already cached, or goes home
     * straight away if nothing is.
     */
    public void getLocalInfo() {
        AdEntity.AdRes adRes = AdCache.getLocalAdRes(0);
        if (adRes != null) {
            showAD(adRes);
        } else {
            gotoHome();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the current network type to the crash log check before the layout is set.
        LogUploader.logCrashCheck(NetworkUtil.netType);
        setContentView(R.layout.activity_loading);

        container = (RelativeLayout) findViewById(R.id.container);
        stateLayout = findViewById(R.id.state);
        // The state layout stays hidden until a request fails.
        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        // Retry requests the privacy text again while it is not agreed, otherwise restarts the
        // visitor sequence from getRsa; without a network, only a toast is shown.
        stateLayout.setOnLayoutClickListener(v -> {
            if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error);
            } else {
                stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
                if (!showPrivacyDialog()) {
                    getRsa();
                }
            }
        });
        // The saved token is loaded into AppConfig before any request is built.
        me.fenvino.android.utils.AppConfig.token = SpUtils.getInstance().getString("token");

        // The usable page height is the screen minus the status and navigation bars; for example
        // 2340 − 80 − 130 gives 2130. pageIndex and enableSync belong to the imported AppConfig,
        // while userId and token belong to the fully qualified one, a separate class.
        AppConfig.pageIndex = AppConfig.screenHeight - AppConfig.statusBarHeight - ScreenUtils.getNavigationBarHeight(this);
        // With no user id, the visitor sequence starts once the privacy is agreed. With an id, a
        // pending privacy dialog ends onCreate here, and its onSure later runs the same four
        // steps.
        if (StringUtils.isTrimEmpty(me.fenvino.android.utils.AppConfig.userId)) {
            if (!showPrivacyDialog()) {
                getRsa();
            }
        } else {
            if (showPrivacyDialog()) return;
            getHomeTab();
            getad();
            getLocalInfo();
            // The deep link is handled after the ad or the tab screen has already been started.
            launcherPages();
        }
        // This is not reached when the stored-id path returns early for the privacy dialog.
        AppConfig.enableSync = false;
    }

    /**
     * Returns true while the privacy is not yet agreed; callers then skip their next step and
     * leave it to the dialog. The dialog is shown only after the privacy text arrives and only if
     * the activity is not finishing, and a failed fetch shows the error layout.
     */
    private boolean showPrivacyDialog() {
        boolean isAgreePrivacy = SpUtils.getInstance().getBoolean("AGREE_PRIVACY");
        if (!isAgreePrivacy) {
            privacyDialog = new PrivacyDialogHelper(this);
            new PrivacyApi().getPrivacy(this, new PrivacyApi.PrivacyCallback() {
                @Override
                public void onError() {
                    showMylStateLayoutError(-1, "");
                }

                @Override
                public void onSuccess(PrivacyEntity privacy) {
                    privacyDialog.setContentStr(privacy.getContentPath());
                    if (!isFinishing()) {
                        privacyDialog.show();
                    }
                }
            });

            // Cancel closes the screen. Sure stores the agreement, so later launches skip the
            // dialog, and continues along the same user-id branch as onCreate.
            privacyDialog.setOnClickListener(new PrivacyDialogHelper.PrivacyDialogListener() {
                @Override
                public void onCancle(View v) {
                    finish();
                }

                @Override
                public void onSure(View v, PrivacyDialogHelper dialog) {
                    SpUtils.getInstance().put("AGREE_PRIVACY", true);
                    dialog.dismisss();
                    if (StringUtils.isTrimEmpty(me.fenvino.android.utils.AppConfig.userId)) {
                        getRsa();
                    } else {
                        getHomeTab();
                        getad();
                        getLocalInfo();
                        launcherPages();
                    }
                }
            });
        }
        return !isAgreePrivacy;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Goes home only when an ad was created and onStop found it still showing, so coming back
        // from the background skips the rest of the ad.
        if (adView != null && pendingHome) {
            gotoHome();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The ad countdown is stopped while the screen is hidden, and going home is left to
        // onResume.
        if (adView != null && adView.isShow()) {
            adView.stopCountDown();
            pendingHome = true;
        }
    }

    /**
     * Type 1 shows the server's desc text. Any other type, such as the -1 used for transport
     * errors, keeps the layout's own text. The container background turns white behind the error.
     */
    private void showMylStateLayoutError(int type, String content) {
        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        if (type == 1) {
            stateLayout.setStateContent(content);
        }
        container.setBackgroundColor(getResources().getColor(R.color.white));
    }

    //全面屏
    private void fullScrenn() {
        // On API 19 and above, the layout runs under the status bar, the bars are hidden, and a
        // swipe shows them only for a moment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(option);
        }
    }
}
