/*
 * Runs the app's main screen: a five-slot bottom tab bar over a frame layout whose fragments are
 * shown and hidden by tag instead of being replaced. initData builds the fragment list and one of
 * two tab bars, chosen by AppUrls.isZxqx(). It then posts initDataPost to run after the view is
 * attached; that method starts the update check, IM login, the RxBus subscription, skin loading
 * and several startup dialogs. Tab taps, RxBus ActionPayload messages and EventBus EventMsg skin
 * events all drive the same navigationController, and lastIndex and currentIndex record the
 * selection. Slot 2 holds null and is skipped by both tab listeners, and onDestroy releases the
 * listeners and registrations taken during setup.
 */
package com.fenvino.android.ui.tab_bar.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.fenvino.album.Album;
import com.fenvino.album.AlbumConfig;
import com.fenvino.android.api2.AppDownloadApi;
import com.fenvino.android.api2.AppDownloader;
import com.fenvino.android.api2.ConfigManager;
import com.fenvino.android.api2.DeviceInfoReporter;
import com.fenvino.android.api2.InviteService;
import com.fenvino.android.api2.LiveRecommendRepository;
import com.fenvino.android.api2.SkinRepository;
import com.fenvino.android.api2.SocialShareApi;
import com.fenvino.android.api2.TgtManager;
import com.fenvino.android.app.ForegroundTracker;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.chat.ImDataManager;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.chat.MessageListenerRegistry;
import com.fenvino.android.chat.NotificationHelper;
import com.fenvino.android.chat.ReadListener;
import com.fenvino.android.data.LoginStatus;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.data.repository.cache.DbManager;
import com.fenvino.android.network.api.CollectionApi;
import com.fenvino.android.databinding.ActivityTabBarBinding;
import com.fenvino.android.dialog.FloatProgressHelper;
import com.fenvino.android.dialog.LiveTipDialog;
import com.fenvino.android.dialog.PermissionsIntroduceDialog;
import com.fenvino.android.dialog.PopUpdateDialog;
import com.fenvino.android.dialog.RecommendTipDialog;
import com.fenvino.android.dialog.ReleaseFragment;
import com.fenvino.android.dialog.ReleaseFragmentQy;
import com.fenvino.android.entity.AdEntity;
import com.fenvino.android.entity.EventMsg;
import com.fenvino.android.entity.FabuBean;
import com.fenvino.android.entity.LiveRecommedEntity;
import com.fenvino.android.entity.LiveRoomEntity;
import com.fenvino.android.entity.LivingRoomInfo;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.entity.UpdateEntity;
import com.fenvino.android.ui.ad.AdShowView;
import com.fenvino.android.ui.main.AddressBookFragment;
import com.fenvino.android.ui.main.ChatListFragment;
import com.fenvino.android.ui.main.FoundYardFragment2;
import com.fenvino.android.ui.main.SchoolyardFragment;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.android.ui.main.TanMainFragment;
import com.fenvino.android.ui.main.me.MeFragment;
import com.fenvino.android.ui.main.me.MeFragment3;
import com.fenvino.android.ui.music.LiveFloatManager;
import com.fenvino.android.ui.music.MusicFloatManager;
import com.fenvino.android.ui.weight.TextTabItemView;
import com.fenvino.android.utils.AdCache;
import com.fenvino.android.utils.AlbumMediaLoader;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.FabuBigDialogHolder;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.utils.VideoPlayerManager;
import com.fenvino.android.video.FabuBigDialog;
import com.fenvino.android.video.PublishStore;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.livebroadcast.dialog.LivingInfoDialog;
import com.fenvino.livebroadcast.follow.LikeIconRepository;
import com.fenvino.livebroadcast.follow.LiveRoomApi;
import com.fenvino.livebroadcast.follow.LivingRoomInfoApi;
import com.fenvino.livebroadcast.message.LiveMessageManager;
import com.fenvino.videoid.VideoIdManager;
import com.ralreno.oncon.api.core.im.manager.IMConnectionManager;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;
import me.fenvino.android.base.AppBase;
import me.fenvino.android.base.BaseActivity;
import me.fenvino.android.base.BaseViewModel;
import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.logging.LogUploader;
import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.PermissionDialogs;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qiu.niorgai.StatusBarCompat;

/**
 * 主页面
 */
public class TabBarActivity extends BaseActivity<ActivityTabBarBinding, BaseViewModel> implements View.OnClickListener, ForegroundTracker.ForegroundListener, ReadListener {
    /**
     * Positions in mFragments and in the tab bar. In the default layout they are
     * FoundYardFragment2 (0), ChatListFragment (1), AddressBookFragment (3) and MeFragment3 (4).
     * In the isZxqx layout the same numbers address SchoolyardFragment, TanMainFragment,
     * ChatListFragment and MeFragment, which is why ACTION_GO_MESSAGEPAGE picks AddressBookIdx in
     * that flavor.
     */
    private static final int AddressBookIdx = 3;
    private static final int ChatListIdx = 1;
    private static final int FoundYardIdx = 0;
    private static final int MeIdx = 4;
    /**
     * Replaced each time showAD runs, so the listener's onFinish dismisses the popup that was
     * built last.
     */
    private AdShowView adShowView;

    /**
     * Assigned by both tab-bar builders, so noRead can update its badge in either flavor.
     */
    private TextTabItemView chat;



    /**
     * faxian, xiaoyuolu and mine are only assigned by initBottomTab. Both bottom-title color
     * methods return early in the isZxqx flavor before they would touch these fields.
     */
    private TextTabItemView faxian;
    /**
     * Indexed by tab position, with a null entry at 2 for the publish slot. Each fragment is added
     * to the manager under its index as a string tag, such as "3", which is how
     * commitAllowingStateLoss and hideAllFragment find it again.
     */
    private List<Fragment> mFragments;

    private TextTabItemView mine;
    private NavigationController navigationController;

    /**
     * Kept so unSubscribe can hand the same Disposable back to DisposableManager in onDestroy.
     */
    private Disposable mSubscription = null;

    /**
     * Last tab that was actually switched to. The default listener uses it to revert the selection
     * when the chat tab needs a login. The RxBus actions use it to skip setSelect when already on
     * the target tab, and the isZxqx listener uses it to leave the light status bar when moving
     * off tab 3.
     */
    private int lastIndex = 0;

    /**
     * Set only by the default tab listener, and before its early returns, so it takes the tapped
     * index even for slot 2. The skin color methods and the querySkinComplete branch of onMsgEvent
     * switch on it. In the isZxqx flavor it stays 0.
     */
    private int currentIndex = 0;

    private TextTabItemView xiaoyuolu;


    /**
     * The Handler is created with the looper of the thread building the activity, so onChange is
     * dispatched there. The observer is registered only through registerContentObservers, which
     * requires READ_CONTACTS, and it only logs the change.
     */
    private ContentObserver contactObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            LogUtils.d("contact  onChange=====");
            super.onChange(selfChange);
        }
    };

    /**
     * 切换到视频页面自动播放
     */
    private void autoPlay(){
        // Carries TanMainFragment's currently selected channel id, so whichever RxBus subscriber
        // handles ACTION_AUTO_PLAY can start playback for that channel.
        ActionPayload actionPayload = new ActionPayload("ACTION_AUTO_PLAY", TanMainFragment.Companion.getSelectChannleId());
        RxBus.getDefault().post(actionPayload);
    }

    private void buildAlbum() {
        // Configures the Album picker to load media through AlbumMediaLoader; called once from
        // initDataPost.
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new AlbumMediaLoader()).build());
    }

    private void checkInviteContent() {
        // Only clipboard text that is non-blank and contains "#MY" goes to InviteService. Its
        // callback clears the clipboard, so the same text is not checked again on the next
        // onResume.
        String content = StringUtils.getClipboard(this);
        if (!StringUtils.isTrimEmpty(content) && content.contains("#MY")) {
            new InviteService().checkInviteContent(this, content, result -> StringUtils.clearClipboard(this));
        }
    }

    /**
     * Shows tab i by first hiding every tagged fragment in its own transaction, then showing the
     * fragment tagged "i" or, on first visit, adding mFragments.get(i) under that tag. For
     * example, the first switch to 3 adds the fragment tagged "3", and later switches only show
     * it, so its state is kept. Precondition: mFragments.get(i) must be non-null, and both tab
     * listeners return before reaching here for slot 2. commitAllowingStateLoss lets a switch
     * after onSaveInstanceState proceed without throwing.
     */
    private void commitAllowingStateLoss(int i) {
        LogUtils.e("commitAllowingStateLoss===" + i);
        hideAllFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag("" + i);
        if (findFragmentByTag != null) {
            fragmentTransaction.show(findFragmentByTag);
        } else {
            fragmentTransaction.add(R.id.frameLayout, mFragments.get(i), "" + i);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    private TextTabItemView createTabItem(String str) {
        // Initializes the item with the same gray_898989 / text_2A color pair that
        // setBottomTitleColorWithNoSkin later reapplies.
        TextTabItemView textTabItemView = new TextTabItemView(this);
        textTabItemView.initialize(str, ContextCompat.getColor(this, R.color.gray_898989), ContextCompat.getColor(this, R.color.text_2A));
        return textTabItemView;
    }

    private void downloadApk(UpdateEntity.UpgradeInfo info) {
        // The download address is the gateway.media.url system property, with a built-in fallback,
        // followed by info.getDownUrl(). The value getUpdate copies into setDownloadUrl is not
        // used here.
        ToastUtils.showToastText(getResources().getString(R.string.app_down));
        new AppDownloader().dowloadApp(this, System.getProperty("gateway.media.url", "https://file.example/v1/AUTH_YOUR_ACCOUNT_ID/") + info.getDownUrl());
    }

    private void getLivingRoomInfo() {
        // Runs only for a logged-in user. It asks for the current user's living room and passes
        // any result to showLivingInfoDialog; errors are ignored.
        if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
            LivingRoomInfoApi api = new LivingRoomInfoApi();
            api.getUserLivingRoomInfo(this, AppConfig.userId, new LivingRoomInfoApi.LivingRoomInfoCallback() {
                @Override
                public void onSuccess(LivingRoomInfo info) {
                    showLivingInfoDialog(info);
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    public void getLocalInfo() {
        // Reads the cached ad resource for type 1 and shows it if present; a null cache shows
        // nothing. Because onBecameForeground calls this, each return to the foreground can show
        // the cached ad again.
        AdEntity.AdRes adEntity = AdCache.getLocalAdRes(1);
        if (adEntity != null) {
            showAD(adEntity);
        }
    }

    /**
     * Runs on a plain worker thread. It loads the nickname and head image URL into AppConfig and
     * checks the pending publish list. If that list is non-empty, it prepares a FabuBigDialog for
     * its first item, with the whole list and the "fail"/"fsp" flags set to "1". The dialog is
     * parked in FabuBigDialogHolder without being shown. The download report, device info report
     * and config fetch follow on the same thread. The cast and the size() call assume
     * PublishStore.getPublish() returns a non-null ArrayList.
     */
    private void getNotFaBuData() {
        new Thread() {
            public void run() {
                super.run();
                AppConfig.nickname = SpUtils.getInstance().getString("NICKNAME");
                AppConfig.headImageUrl = System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_YOUR_ACCOUNT_ID/") + SpUtils.getInstance().getString("HEADPATH");
                ArrayList<FabuBean> fabuBeans = (ArrayList<FabuBean>) PublishStore.getPublish();
                LogUtils.e("fabuBeans size=" + fabuBeans.size());
                if (fabuBeans.size() > 0) {
                    FabuBean fabuBean = fabuBeans.get(0);
                    LogUtils.d("BBEAN11111" + fabuBean.toString());
                    FabuBigDialog dialog = new FabuBigDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bean", fabuBean);
                    bundle.putParcelableArrayList("beans", fabuBeans);
                    bundle.putString("fail", "1");
                    bundle.putString("fsp", "1");
                    dialog.setArguments(bundle);
                    FabuBigDialogHolder.dialog = dialog;
                    // Only the float progress setup is moved to the main thread. The calls after
                    // it continue on the worker thread.
                    runOnUiThread(() -> FloatProgressHelper.init(fabuBean.getSelectpath(), fabuBean.getId(), false));
                }
                isDownLoadApk();
                DeviceInfoReporter deviceInfoReporter = new DeviceInfoReporter();
                deviceInfoReporter.upDeviceInfo(false);
                deviceInfoReporter.reportDeviceInfo();
                new ConfigManager().getConfig();
            }
        }.start();
    }

    private void getSkin() {
        // The skin map is initialized before the query starts. onMsgEvent handles the later
        // querySkinComplete event by reposting the skin for the current tab.
        SkinManager.getInstance().initSkinMap();
        new SkinRepository().querySkinV2(this);
    }

    private void getUpdate() {
        // Builds the base request parameters for the upgrade method, runs the call on the IO
        // scheduler and handles the response on the main thread. Errors, completion and the
        // Disposable are all ignored, so a failed check shows nothing.
        Map<String, String> parms = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_else_upgrade_getLatestClientInfo");
        RetrofitClient.getInstance()
                .create(CollectionApi.class)
                .fenvino_pass_else_upgrade_getLatestClientInfo(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MbaseResponse<UpdateEntity>>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable th) {
                    }

                    @Override
                    public void onNext(final MbaseResponse<UpdateEntity> response) {
                        if (response != null) {
                            TokenManager.INSTANCE.dealStatus(response, TabBarActivity.this, new RequestListener() {
                                @Override
                                public void onRequest() {
                                    // TokenManager.dealStatus may take this branch instead of
                                    // onSuccess; it reissues the whole request, rebuilding its
                                    // parameters from scratch.
                                    getUpdate();
                                }

                                @Override
                                public void onSuccess() {
                                    // A dialog appears only when needUpgrade is "1" and
                                    // upgradeInfo is non-null. The top-level downloadUrl is copied
                                    // into upgradeInfo, and isForce "1" then picks the force
                                    // dialog while any other value picks the hourly-throttled
                                    // dialog. For example, needUpgrade "1" with isForce "0" goes
                                    // to showUpdateDialog.
                                    if (response.getData() != null) {
                                        if ("1".equals(response.getData().getNeedUpgrade())) {
                                            if (response.getData().getUpgradeInfo() != null) {
                                                response.getData().getUpgradeInfo().setDownloadUrl(response.getData().getDownloadUrl());
                                                //如果是强制更新自然就不会有检查更新按钮点击事件，直接跳出强制更新。
                                                if ("1".equals(response.getData().getUpgradeInfo().getIsForce())) {
                                                    showForceUpdateDialog(response.getData().getUpgradeInfo());
                                                } else {
                                                    showUpdateDialog(response.getData().getUpgradeInfo());
                                                }
                                            }

                                        }
                                    }

                                }
                            });
                        }


                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }


    private void gtgLogin() {
        // Runs only when logged in. It is called from initData, from every return to the
        // foreground, and after an ACTION_LOGIN with a logged-in status.
        if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
            new TgtManager().getGtg("0");
        }
    }

    private void hideAllFragment() {
        // Hides the fragments tagged "0" through "size-1" in one transaction. Tags not yet added,
        // such as "2", return null and are skipped. This transaction is committed before the
        // show/add transaction that commitAllowingStateLoss builds next.
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < this.mFragments.size(); i++) {
            Fragment findFragmentByTag = this.getSupportFragmentManager().findFragmentByTag("" + i);
            if (findFragmentByTag != null) {
                fragmentTransaction.hide(findFragmentByTag);
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initBottomTab() {
        // Item order gives faxian 0, chat 1, the empty-titled placeholder 2, xiaoyuolu 3 and mine
        // 4, matching the default mFragments order from initFragment.
        this.xiaoyuolu = createTabItem(getString(R.string.tab1));
        this.faxian = createTabItem(getString(R.string.tab2));
        TextTabItemView blankTab = createTabItem("");
        this.chat = createTabItem(getString(R.string.tab3));
        this.mine = createTabItem("我的");
        this.navigationController = this.binding.bottomTab.custom()
                .addItem(this.faxian)
                .addItem(this.chat)
                .addItem(blankTab)
                .addItem(this.xiaoyuolu)
                .addItem(this.mine)
                .build();
        // The listener is attached after this call, so the initial selection of 0 does not reach
        // it. Fragment 0 was already committed by initFragment.
        this.navigationController.setSelect(0);
        lastIndex = 0;
        this.navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            public void onRepeat(int i) {
                // Tapping tab 0 again asks the channel list to refresh instead of switching.
                if (i == 0) {
                    refushChannle();
                }
            }

            public void onSelected(int index, int old) {
                currentIndex = index;

                Log.d("info", "tab========index=" + index);
                // Slot 2 is the placeholder under the publish button and has no fragment to show.
                if (index == 2) {
                    return;
                }

                // Each tab except 0 posts its own skin type through EventBus, which onMsgEvent
                // turns into bottom-bar images and colors, and closes the music float for its
                // area.
                if (index == 3) {
                    EventBus.getDefault().post(new EventMsg<>("onSkinChange", SkinRepository.SKIN_TYPE_8));
                    MusicFloatManager.getInstance().dissmissFloatHome(MusicFloatManager.FLOAT_SCHOOL);
                }
                if (index == 1){
                    EventBus.getDefault().post(new EventMsg<>("onSkinChange", SkinRepository.SKIN_TYPE_7));
                    // Without a login the chat tab is not shown. The login screen opens and the
                    // bar goes back to lastIndex, and returning here also leaves lastIndex
                    // unchanged.
                    if(!SpUtils.getInstance().getBoolean("IS_LOGIN")){
                        AppNavigator.go2Login(TabBarActivity.this);
                        navigationController.setSelect(lastIndex,false);
                        return;
                    }
                    MusicFloatManager.getInstance().dissmissFloatHome(MusicFloatManager.FLOAT_MESSAGE);
                }
                if (index == 4) {
                    EventBus.getDefault().post(new EventMsg<>("onSkinChange", SkinRepository.SKIN_TYPE_6));
                    MeFragment3.Companion.setNeedRefreshLocal(true);

                    refushMe();
                    MusicFloatManager.getInstance().dissmissFloatHome(MusicFloatManager.FLOAT_MINE);
                }
                // The fragment switch comes after the skin event and login gate, and before the
                // video and float handling below.
                commitAllowingStateLoss(index);
                // Only tab 0 re-shows the live float and lets its fragment refresh its yard tab.
                // Every other tab pauses video 300 ms later and hides the live float.
                if (index == 0) {
                    onFoundTabChecked();
                    LiveFloatManager.reShow();
                    MusicFloatManager.getInstance().dissmissFloatHome(MusicFloatManager.FLOAT_FOUND);
                } else {
                    pausePlayer();
                    LiveFloatManager.hide();
                }


                // Updated only after a switch completes, so the login revert above and the slot-2
                // return keep the previous tab.
                lastIndex = index;

            }
        });
    }

    private void initBottomTabZxqx() {
        // Items are ordered to match the isZxqx mFragments list: 0 schoolyard, 1 TanMainFragment,
        // 2 placeholder, 3 ChatListFragment, 4 MeFragment. Only chat is kept in a field; the other
        // items are locals.
        TextTabItemView xiaoyuoluTab = createTabItem(getString(R.string.tab1));
        TextTabItemView faxianTab = createTabItem(getString(R.string.tab2));
        TextTabItemView blankTab = createTabItem("");
        this.chat = createTabItem(getString(R.string.tab3));
        TextTabItemView mineTab = createTabItem("我的");
        this.navigationController = this.binding.bottomTab
                .custom()
                .addItem(xiaoyuoluTab)
                .addItem(faxianTab)
                .addItem(blankTab)
                .addItem(this.chat)
                .addItem(mineTab)
                .build();
        // Unlike the default bar, this listener has no login gate and posts no skin events, and it
        // does not set currentIndex.
        this.navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            public void onRepeat(int i) {
                // Here index 1 is the video tab, so tapping it again refreshes the selected
                // channel.
                if (i == 1) {
                    refushChannle();
                }
            }

            public void onSelected(int selectId, int unSelectId) {

                if (selectId == 2) {
                    return;
                }
                commitAllowingStateLoss(selectId);
                // Tab 1 starts auto play and clears pausedByUser; every other tab schedules a
                // delayed pause.
                if (selectId == 1) {
                    autoPlay();
                    VideoPlayerManager.pausedByUser = false;
                } else {
                    pausePlayer();
                }

                // The light status bar belongs to tab 3 only. Moving 3 to 0 cancels it, moving 0
                // to 3 sets it, and moving 0 to 4 leaves it alone.
                if(lastIndex == 3 && selectId != 3){
                    StatusBarCompat.cancelLightStatusBar(TabBarActivity.this);
                }

                if(selectId == 3){
                    StatusBarCompat.changeToLightStatusBar(TabBarActivity.this);
                }

                if (selectId == 4) {
                    refushMe();
                }
                lastIndex = selectId;
            }
        });
        // A configured publish-button image path is loaded from the media base URL; an empty
        // config falls back to the bundled black icon.
        String publishPath = SpUtils.getInstance().getString("CONFIG_HOME_PUBLISH_BUTTON");
        if(StringUtils.isTrimEmpty(publishPath)){
            binding.ivPublish.setImageResource(R.drawable.publish_black);
        }else{
            ImageLoadUtils.loadCoverClipMiddle(this,System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_YOUR_ACCOUNT_ID/") + publishPath,R.drawable.transport,binding.ivPublish);
        }

        setNavBgBackground();
    }


    private void initDataPost() {
        // Runs once from initData after the layout is attached. Background work starts first, then
        // the update check and IM login, which is tried only when logged in and not already
        // connected. The RxBus subscription and unread listener come next, then the skin and
        // dialog requests. The live message socket uses gateway.ws.url, with a built-in fallback.
        getNotFaBuData();
        // ivPublish is the only view wired to this activity's onClick in this code, and it opens
        // the release dialog.
        this.binding.ivPublish.setOnClickListener(this);
        getUpdate();
        LogUploader.start();
        if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
            LogUtils.e("imlogin connect=" + IMConnectionManager.getInstance().isConnected());
            if (!IMConnectionManager.getInstance().isConnected()) {
                ImMessageUtils.imlogin();
            }
        }
        subscribe();
        initMessageNoRead();
        resigeterLifeCircle();
        getSkin();
        showLiveTip();
        buildAlbum();
        videoId();
        LiveMessageManager.getInstance().start(System.getProperty("gateway.ws.url", "ws://msglane.example/websocket"));
        if (AppConfig.likeEnabled){
            new LikeIconRepository().getCacheLikeList(this);
        }
        getLivingRoomInfo();
    }

    private void initFragment() {
        // Five entries are always added, with null at index 2, so tab indexes and list indexes
        // line up. This must run before either tab bar is built, because the listeners and
        // hideAllFragment read mFragments.
        this.mFragments = new ArrayList();
        if(AppUrls.isZxqx()){
            this.mFragments.add(new SchoolyardFragment());
            this.mFragments.add(new TanMainFragment());
            this.mFragments.add(null);
            this.mFragments.add(new ChatListFragment());
            this.mFragments.add(new MeFragment());
            commitAllowingStateLoss(FoundYardIdx);
        }else {
            this.mFragments.add(new FoundYardFragment2());
            this.mFragments.add(new ChatListFragment());
            this.mFragments.add(null);
            this.mFragments.add(new AddressBookFragment());
            this.mFragments.add(new MeFragment3());
            commitAllowingStateLoss(FoundYardIdx);
        }
    }

    private void initMessageNoRead() {
        // The listener is registered before the count is requested, so this activity is already
        // registered when getMessageNoReadCount runs. The chat list is copied into a new list
        // first.
        MessageListenerRegistry.getInstance().addImMessageNoReadListener(this);
        List<ChatInfo> arrayList = new ArrayList();
        arrayList.addAll(ImDataManager.getInstance().getDatas().values());
        ImDataManager.getInstance().getMessageNoReadCount(arrayList);
    }

    private void isDownLoadApk() {
        // START_VERSION is empty: reports "1" when AppConfig.isDownloadFlag is set and "0"
        // otherwise. START_VERSION differs from AppConfig.appVersion: reports "1". The two are
        // equal: reports nothing. Runs on the worker thread started by getNotFaBuData.
        String string = SpUtils.getInstance().getString("START_VERSION");
        if (StringUtils.isTrimEmpty(string)) {
            if (AppConfig.isDownloadFlag) {
                new AppDownloadApi().downAppAdd("1");
            } else {
                new AppDownloadApi().downAppAdd("0");
            }

        } else if (!string.equals(AppConfig.appVersion)) {
            new AppDownloadApi().downAppAdd("1");
        }

    }

    private void onBack() {

        LogUtils.e("onBackPressed========onBack");
        // Starts the launcher's home screen in a new task, which sends the app to the background
        // without finishing this activity.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.HOME");
        startActivity(intent);

    }

    private void onFoundTabChecked() {
        // Acts only when slot 0 holds FoundYardFragment2, which happens in the default flavor; in
        // the isZxqx flavor slot 0 is SchoolyardFragment and nothing happens.
        if (mFragments != null) {
            Fragment fragment = mFragments.get(0);
            if(fragment instanceof FoundYardFragment2)
            ((FoundYardFragment2)fragment).onTabYardChecked(FoundYardFragment2.currentTabIndex);
        }
    }

    private void pausePlayer() {
        // The pause runs 300 ms later on ivPublish's handler, and pausedByUser is set after
        // VideoPlayerManager.onPause(). The isZxqx video tab clears that flag again when
        // reselected.
        this.binding.ivPublish.postDelayed(new Runnable() {
            public void run() {
                VideoPlayerManager.onPause();
                VideoPlayerManager.pausedByUser = true;
            }
        }, 300);
    }

    private void permissCamera4Live(LiveRoomEntity entity) {
        // The intro dialog is shown before the request. requestEachCombined emits a single
        // combined Permission: granted moves on to the audio step, and refused with rationale only
        // closes the intro. A permanent refusal shows the permissions dialog asking for camera and
        // recording access.
        PermissionsIntroduceDialog.showCameraDialog(this);

        new RxPermissions(this)
                .requestEachCombined(Manifest.permission.CAMERA)
                .subscribe(new io.reactivex.rxjava3.core.Observer<Permission>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable th) {
                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            PermissionsIntroduceDialog.dismissDialog();
                            permissonAudio4Live(entity);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            PermissionDialogs.showPermissionsDialog(TabBarActivity.this, "权限申请", "请打开相机以及录音权限");
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
                    }
                });
    }

    private void permissonAudio4Live(LiveRoomEntity entity) {
        // Second half of the camera-then-audio chain. The anchor screen for the unfinished room
        // opens only after RECORD_AUDIO is granted as well.
        PermissionsIntroduceDialog.showVideoAudio(this);
        new RxPermissions(this)
                .requestEachCombined(Manifest.permission.RECORD_AUDIO)
                .subscribe(new io.reactivex.rxjava3.core.Observer<Permission>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable th) {
                    }

                    @Override
                    public void onNext(Permission permission) {
                        if (permission.granted) {
                            PermissionsIntroduceDialog.dismissDialog();
                            AppNavigator.goResumeLiveAnchor(TabBarActivity.this,entity);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            PermissionsIntroduceDialog.dismissDialog();
                        } else {
                            PermissionDialogs.showPermissionsDialog(TabBarActivity.this, "权限申请", "请打开相机以及录音权限");
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
                    }
                });
    }

    private void refushChannle() {
        // Asks the channel list to refresh, carrying TanMainFragment's selected channel id.
        ActionPayload actionPayload = new ActionPayload("ACTION_REFUSH_CHANNLE", TanMainFragment.Companion.getSelectChannleId());
        RxBus.getDefault().post(actionPayload);
    }

    private void refushMe() {
        // Asks the Me page to refresh; the empty string is its payload.
        ActionPayload actionPayload = new ActionPayload("ACTION_REFUSH_ME", "");
        RxBus.getDefault().post(actionPayload);
    }

    private void registerContentObservers() {
        // Registers on the application context for the contacts URI and its descendants, and only
        // when READ_CONTACTS is already granted. unregisterContentObservers removes the same
        // observer.
        if (new RxPermissions(this).isGranted(Manifest.permission.READ_CONTACTS)) {
            getApplicationContext().getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, this.contactObserver);
        }
    }

    private void requestContactPremiss() {
        // The request runs only when logged in and when today's TimeFormatUtils.dateFormat string
        // differs from the stored CONTACTDATE. The date is stored when the combined result is
        // granted or refused with rationale. A permanent refusal stores nothing, so the request
        // comes back on the next call.
        String string = SpUtils.getInstance().getString("CONTACTDATE");
        String format = TimeFormatUtils.dateFormat(System.currentTimeMillis());
        boolean isLogin = SpUtils.getInstance().getBoolean("IS_LOGIN");
        if (!format.equals(string) && isLogin) {
            new RxPermissions(this)
                    .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.MANAGE_EXTERNAL_STORAGE")
                    .subscribe(new io.reactivex.rxjava3.core.Observer<Permission>() {
                        public void onComplete() {
                        }

                        public void onError(Throwable th) {
                        }

                        public void onNext(Permission permission) {
                            if (permission.granted) {
                                SpUtils.getInstance().put("CONTACTDATE", format);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                SpUtils.getInstance().put("CONTACTDATE", format);
                            }
                        }

                        public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
                        }
                    });
        }
    }

    private void resigeterLifeCircle() {
        // Makes onBecameForeground and onBecameBackground fire; unResigeterLifeCircle removes it
        // in onDestroy.
        ForegroundTracker.get(this).addListener(this);
    }

    private void setBottomTitleColorWithNoSkin() {
        // The isZxqx flavor never assigns faxian, xiaoyuolu or mine, so this returns before using
        // them.
        if(AppUrls.isZxqx()){
            return;
        }
        // The tab at currentIndex gets true (selected) and the others false. For example,
        // currentIndex 4 highlights mine and resets faxian, chat and xiaoyuolu. Case 2 changes
        // nothing.
        switch (currentIndex){
            case 0:
                faxian.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.text_2A), true);

                chat.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.text_2A), false);
                xiaoyuolu.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.text_2A), false);
                mine.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.text_2A), false);

                break;
            case 1:
                chat.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.text_2A), true);
                faxian.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.text_2A), false);
                xiaoyuolu.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.text_2A), false);
                mine.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.text_2A), false);

                break;
            case 2:
                break;

            case 3:
                xiaoyuolu.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.text_2A), true);
                faxian.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.text_2A), false);
                chat.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.text_2A), false);
                mine.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.text_2A), false);
                break;
            case 4:

                mine.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.text_2A), true);
                faxian.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.text_2A), false);
                chat.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.text_2A), false);
                xiaoyuolu.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.text_2A), false);
                break;
        }


    }

    private void setBottomTitleColorWithSkin() {
        // Same selection logic as setBottomTitleColorWithNoSkin, but with white as the second
        // color, for use over a loaded bottom skin image.
        if(AppUrls.isZxqx()){
            return;
        }
        switch (currentIndex){
            case 0:
                faxian.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.white), true);

                chat.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.white), false);
                xiaoyuolu.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.white), false);
                mine.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.white), false);

                break;
            case 1:
                chat.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.white), true);
                faxian.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.white), false);
                xiaoyuolu.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.white), false);
                mine.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.white), false);

                break;
            case 2:
                break;

            case 3:
                xiaoyuolu.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.white), true);
                faxian.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.white), false);
                chat.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.white), false);
                mine.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.white), false);
                break;
            case 4:

                mine.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.white), true);
                faxian.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.white), false);
                chat.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.white), false);
                xiaoyuolu.updateTextColor(ContextCompat.getColor(this, R.color.gray_898989),
                        ContextCompat.getColor(this, R.color.white), false);
                break;
        }

    }

    private void setNavBgBackground(){
        // A configured top-skin path is loaded from the media base URL; an empty config falls back
        // to the bundled gradient.
        String topSkinPath = SpUtils.getInstance().getString("CONFIG_HOME_TOP_SKIN");
        if(StringUtils.isTrimEmpty(topSkinPath)){
            this.binding.ivNavBg.setBackgroundResource(R.drawable.gradient_home_header);
        }else{
            ImageLoadUtils.loadCoverClip(this,System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_YOUR_ACCOUNT_ID/") + topSkinPath,R.drawable.transport,binding.ivNavBg);
        }
    }
    private void showAD(AdEntity.AdRes adImgPath) {
        // The popup view and the click target are built on whatever activity AppBase's manager
        // reports as current, not necessarily this one. Back press and outside touch are disabled,
        // so the popup closes only through the view's onFinish.
        this.adShowView = new AdShowView(AppBase.getAppManager().currentActivity(), adImgPath);
        this.adShowView.setOnAdListener(new AdShowView.AdActionListener() {
            public void click(AdEntity.AdRes adRes) {
                AppNavigator.go2WebView(AppBase.getAppManager().currentActivity(), adRes.getJumpUrl(),"");
            }

            public void onFinish() {
                adShowView.dismiss();
            }
        });
        new XPopup.Builder(this)
                .dismissOnBackPressed(Boolean.valueOf(false))
                .dismissOnTouchOutside(Boolean.valueOf(false))
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(adShowView)
                .show();
    }

    private void showForceUpdateDialog(UpdateEntity.UpgradeInfo upgradeInfo) {
        // An empty download path shows a toast and no dialog. The single-button dialog's cancel
        // does nothing, and its confirm starts the download without dismissing the dialog. It is
        // not throttled, unlike showUpdateDialog.
        if (StringUtils.isEmpty(upgradeInfo.getDownUrl())) {
            ToastUtils.showShort("下载连接失败！");
        } else {
            PopUpdateDialog popUpdateDialog = new PopUpdateDialog(this);
            popUpdateDialog.setOneButton(true);
            popUpdateDialog.setContentStr(upgradeInfo.getOnlineDesc());
            popUpdateDialog.setOnClickListener(new PopUpdateDialog.Listener() {
                @Override
                public void onCancle(View view) {

                }

                @Override
                public void onSure(View view, PopUpdateDialog popUpdateDialog) {
                    downloadApk(upgradeInfo);
                }
            });

            // Skips showing the dialog when the activity is already finishing.
            if(!isFinishing()){
                popUpdateDialog.show();
            }
        }
    }

    private void showLiveDialog(LiveRecommedEntity entity) {
        // Shown only when the entity and its channel are both non-null.
        if (entity != null && entity.getChannel() != null){
            new XPopup.Builder(this)
                    .asCustom(new LiveTipDialog(this,entity))
                    .show();
        }
    }

    private void showLiveTip() {
        // On success the list is read from LiveRecommendRepository.recommendList rather than from
        // the callback; errors show nothing.
        new LiveRecommendRepository().recommendPop(this, new LiveRecommendRepository.LiveRecommendListener() {
            @Override
            public void onSuccess() {
                showRecommendDialog(LiveRecommendRepository.recommendList);
            }

            @Override
            public void onError() {

            }
        });

    }

    private void showLivingInfoDialog(LivingRoomInfo info) {
        // Shown only when hasLivingRoom is "1" and room info is present. Cancel asks the server to
        // close that room's stream. Confirm runs the camera-then-audio permission chain and then
        // resumes the room as anchor. The text embeds the room topic.
        if ("1".equals(info.getHasLivingRoom()) && info.getLivingRoomInfo() != null) {
            LivingInfoDialog liveDialog = new LivingInfoDialog(this, new LivingInfoDialog.ButtonListener() {
                @Override
                public void onCancel() {
                    if (info.getLivingRoomInfo() != null) {
                        new LiveRoomApi().closeLiveStream(TabBarActivity.this, info.getLivingRoomInfo().getRoomId());
                    }

                }

                @Override
                public void onSure() {
                    if (info.getLivingRoomInfo() != null) {
                        permissCamera4Live(info.getLivingRoomInfo());
                    }

                }
            });
            liveDialog.setContentStr("你的直播\"" + info.getLivingRoomInfo().getRoomTopic() + "\"尚未结束,大家还在等你哦");
            new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .asCustom(liveDialog)
                    .show();
        }
    }

    private void showRecommendDialog(List<LiveRecommedEntity> list) {
        // Shown only for a non-empty list, and back press and outside touch cannot dismiss it.
        if (list != null && list.size() > 0) {
            new XPopup.Builder(this)
                    .dismissOnTouchOutside(Boolean.valueOf(false))
                    .dismissOnBackPressed(Boolean.valueOf(false))
                    .asCustom(new RecommendTipDialog(this, list))
                    .show();
        }
    }

    private void showUpdateDialog(UpdateEntity.UpgradeInfo upgradeInfo) {
        // Throttled to once per hour: 1*60*60*1000 = 3,600,000 ms. The timestamp is saved before
        // the URL check, so an empty download path also uses up the hour. For example, with the
        // last save at T, a check at T+30 min gives 1,800,000, which is not greater, so nothing is
        // shown.
        long updateTime = SpUtils.getInstance().getLong("UPDATE_DATE");
        if (System.currentTimeMillis() - updateTime > 1 * 60 * 60 * 1000) {
            SpUtils.getInstance().put("UPDATE_DATE", System.currentTimeMillis());
            if (StringUtils.isEmpty(upgradeInfo.getDownUrl())) {
                ToastUtils.showShort("下载连接失败！");
            } else {
                PopUpdateDialog popUpdateDialog = new PopUpdateDialog(this);
                popUpdateDialog.setContentStr(upgradeInfo.getOnlineDesc());
                popUpdateDialog.setOnClickListener(new PopUpdateDialog.Listener() {
                    @Override
                    public void onCancle(View view) {

                    }

                    @Override
                    public void onSure(View view, PopUpdateDialog popUpdateDialog) {
                        // The optional dialog is dismissed before the download starts.
                        popUpdateDialog.dismisss();
                        downloadApk(upgradeInfo);
                    }
                });
                if(!isFinishing()){
                    popUpdateDialog.show();
                }
            }
        }

    }

    private void subscribe() {
        // The subscription is registered with DisposableManager and kept in mSubscription, and
        // payloads are handled on the main thread. Inside the lambda, return only ends handling of
        // the current payload.
        DisposableManager.add(
                this.mSubscription = RxBus.getDefault()
                        .toObservable(ActionPayload.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(payload -> {
                                    // ACTION_LOGIN expects a LoginStatus payload; null data is
                                    // ignored. On login, the IM databases and cached data are
                                    // reset and reloaded before IM login and the follow-up
                                    // reports. On logout, IM is closed, the local database closed,
                                    // cookies cleared and the stored IM password blanked.
                                    if (payload.getAction().equals("ACTION_LOGIN")) {
                                        if (payload.getData() != null) {
                                            if (((LoginStatus) payload.getData()).getIslogin()) {
                                                com.fenvino.app.im.message.ImMessageUtils.closeAllDb();
                                                ImDataManager.getInstance().unInit();
                                                ImDataManager.getInstance().initHisitroyData();

                                                ImMessageUtils.imlogin();

                                                ImMessageUtils.reportDeviceInfo2IM();
                                                DbManager.closeDb();

                                                new SocialShareApi().getPersonList(this);
                                                new DeviceInfoReporter().reportDeviceInfo();
                                                gtgLogin();
                                            } else {
                                                ImMessageUtils.imlogout();
                                                ImDataManager.getInstance().unInit();
                                                DbManager.closeDb();
                                                TgtManager.clearCooikes();
                                                SpUtils.getInstance().put("IM_PWD", "");
                                            }
                                        }
                                    } else if ("ACTION_CLICK_VIDEO".equals(payload.getAction())) {
                                        // Only the isZxqx flavor reacts, by selecting index 1, its
                                        // video tab. ACTION_GO_DYNAMICPAGE below posts this same
                                        // action, which this subscription also receives.
                                        if(AppUrls.isZxqx()){
                                            if (this.navigationController != null) {
                                                this.navigationController.setSelect(ChatListIdx);
                                            }
                                        }
                                    } else if ("ACTION_GO_HOMEPAGE".equals(payload.getAction())) {

                                        // setSelect is skipped when tab 0 is already the current
                                        // tab; the follow-up post and float call happen either
                                        // way.
                                        if (this.navigationController != null && lastIndex != FoundYardIdx) {
                                            this.navigationController.setSelect(FoundYardIdx);
                                        }
                                        RxBus.getDefault().post(new ActionPayload("ACTION_CLICK_XIAOYUAN", ""));
                                        MusicFloatManager.getInstance().showMyActivity(this);
                                    } else if ("ACTION_GO_DYNAMICPAGE".equals(payload.getAction())) {
                                        // Selects tab 0 and then posts ACTION_CLICK_VIDEO. In the
                                        // isZxqx flavor that action comes back here and selects
                                        // index 1, so the video tab ends up shown.
                                        if (this.navigationController != null && lastIndex != FoundYardIdx) {
                                            this.navigationController.setSelect(FoundYardIdx);
                                        }
                                        RxBus.getDefault().post(new ActionPayload("ACTION_CLICK_VIDEO", ""));
                                        MusicFloatManager.getInstance().showMyActivity(this);
                                    } else if("ACTION_GO_MESSAGEPAGE".equals(payload.getAction())){

                                        // Without a login, the login screen opens and no tab
                                        // changes.
                                        if(!SpUtils.getInstance().getBoolean("IS_LOGIN")){
                                            AppNavigator.go2Login(this);
                                            return;
                                        }
                                        // The chat list sits at 3 in the isZxqx flavor and at 1
                                        // otherwise.
                                        int messageIdx = AppUrls.isZxqx() ? AddressBookIdx : ChatListIdx;
                                        if (this.navigationController != null && lastIndex != messageIdx) {
                                            this.navigationController.setSelect(messageIdx);
                                        }

                                        MusicFloatManager.getInstance().showMyActivity(this);
                                    }else if("ACTION_GO_SCHOOLPAGE".equals(payload.getAction())){

                                        if (this.navigationController != null && lastIndex != AddressBookIdx) {
                                            this.navigationController.setSelect(AddressBookIdx);
                                        }

                                        MusicFloatManager.getInstance().showMyActivity(this);
                                    }else if("ACTION_GO_MINEPAGE".equals(payload.getAction())){

                                        if (this.navigationController != null&& lastIndex != MeIdx) {
                                            this.navigationController.setSelect(MeIdx);
                                        }

                                        MusicFloatManager.getInstance().showMyActivity(this);
                                    }
                                }
                        )
        );
    }

    private void unResigeterLifeCircle() {
        // Undoes resigeterLifeCircle.
        ForegroundTracker.get(this).removeListener(this);
    }

    private void unSubscribe() {
        // Hands the stored subscription back to DisposableManager.
        DisposableManager.remove(this.mSubscription);
    }

    private void unregisterContentObservers() {
        // Undoes registerContentObservers on the same application context.
        getApplicationContext().getContentResolver().unregisterContentObserver(this.contactObserver);
    }


    private void videoId(){
        // Called from initDataPost, and also from initData in the isZxqx flavor.
        VideoIdManager.getInstance().mySelf(this);
    }

    public void initData() {
        // EventBus is registered first so skin events posted during setup reach onMsgEvent.
        // Fragments are built before the tab bar because its listeners read mFragments. View.post
        // defers initDataPost until ivPublish is attached.
        EventBus.getDefault().register(this);
        StatusBarCompat.translucentStatusBar(this, true);
        StatusBarCompat.changeToLightStatusBar(this);
        this.initFragment();
        if(AppUrls.isZxqx()){
            initBottomTabZxqx();
            videoId();
        }else {
            initBottomTab();
        }


        binding.ivPublish.post(() -> initDataPost());
        this.gtgLogin();
    }

    public void noRead(final int count) {
        // Switches to the main thread because the callback may arrive on another thread. A count
        // of 0 or more shows the number with the dot off, such as 5 showing 5; a negative count
        // such as -1 shows only the dot.
        runOnUiThread(() -> {
                    if (count >= 0) {
                        chat.setHasMessage(false);
                        chat.setMessageNumber(count);
                    } else {
                        chat.setHasMessage(true);
                    }
                }
        );
    }

    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, request 1001 posts ACTION_COM_LOGIN_BACK, 1002 posts
        // ACTION_COM_TWO_LOGIN_BACK and 1005 posts ACTION_FABU_LOGIN. Any other code posts nothing
        // here.
        if (resultCode == RESULT_OK) {
            if (requestCode != 1001) {
                if (requestCode != 1002) {
                    if(requestCode == 1005){
                        ActionPayload actionPayload = new ActionPayload("ACTION_FABU_LOGIN","");
                        RxBus.getDefault().post(actionPayload);
                    }
                } else {
                    ActionPayload actionPayload = new ActionPayload("ACTION_COM_TWO_LOGIN_BACK", "");
                    RxBus.getDefault().post(actionPayload);
                }

            } else {
                ActionPayload actionPayload = new ActionPayload("ACTION_COM_LOGIN_BACK", "");
                RxBus.getDefault().post(actionPayload);
            }
        }
        // Request 1003 posts ACTION_AUTO_PLAY with 1 whatever the result code. Request 100 reads
        // codedContent only under RESULT_OK, when data is expected to be set.
        if(requestCode == 1003){
            ActionPayload actionPayload = new ActionPayload("ACTION_AUTO_PLAY", 1);
            RxBus.getDefault().post(actionPayload);
        }else if(requestCode == 100){
            if (resultCode == RESULT_OK) {
                String content = data.getStringExtra("codedContent");
                LogUtils.d("onActivityResult content="+content);
                ToastUtils.showToastText(content);
            }
        }
        LogUtils.e("onActivityResultt =====requestCode"+requestCode);
    }

    public void onBackPressed() {

        // Default back handling runs first, then every Jzvd player is released.
        super.onBackPressed();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBecameBackground() {
        // "1" marks the app as in the background for the live message connection, and
        // onBecameForeground sends "0".
        LiveMessageManager.getInstance().setAppState("1");
        LiveMessageManager.getInstance().sendAppState("1");
    }

    @Override
    public void onBecameForeground() {
        // Returning to the foreground can show the cached ad again, renews the login-only gtg call
        // and reports state "0".
        getLocalInfo();
        gtgLogin();
        LiveMessageManager.getInstance().setAppState("0");
        LiveMessageManager.getInstance().sendAppState("0");
    }

    public void onClick(View view) {
        // Both flavors open their release dialog fragment under the tag "dialog".
        if(AppUrls.isZxqx()){
            ReleaseFragmentQy dialogFragment = new ReleaseFragmentQy();
            dialogFragment.show(getSupportFragmentManager(), "dialog");
        }else {
            ReleaseFragment dialogFragment = new ReleaseFragment();
            dialogFragment.show(getSupportFragmentManager(), "dialog");
        }
    }

    public void onConfigurationChanged(@NonNull Configuration config) {
        super.onConfigurationChanged(config);
    }

    protected void onDestroy() {
        // Cleanup covers what setup registered: the RxBus subscription, saved video progress and
        // players, the unread listener, the foreground listener, notifications, the live socket,
        // and finally the EventBus registration.
        super.onDestroy();
        unSubscribe();
        JZUtils.clearSavedProgress(getApplicationContext(), null);
        VideoPlayerManager.releaseAllVideos();
        MessageListenerRegistry.getInstance().removeImMessageNoReadListener(this);
        unResigeterLifeCircle();
        NotificationHelper.getInstance().onStop();
        LiveMessageManager.getInstance().closeConnection();
        EventBus.getDefault().unregister(this);
    }
    /**
     * onSkinChange looks up the skin id in SkinManager's map. A bottom image path loads that image
     * and uses white-text colors; a missing bottom or empty path sets a white background with
     * default colors. A publish-button path is loaded into a circle, otherwise the bundled
     * fabu_default icon is used. An unknown id resets all three.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg<String> event) {
        if ("onSkinChange".equals(event.name)) {
            String skinId = event.data;
            SkinEntity skinEntity = SkinManager.getInstance().getSkinMap().get(skinId);
            if (skinEntity != null ) {
                if(skinEntity.getBottom() != null){
                    String skinPath = skinEntity.getBottom().getPath();
                    if (!StringUtils.isTrimEmpty(skinPath)) {
                        ImageLoadUtils.loadCoverClip(this, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_YOUR_ACCOUNT_ID/") + skinPath, R.drawable.transport,binding.ivBottomBg);
                        setBottomTitleColorWithSkin();
                    } else {
                        binding.ivBottomBg.setImageResource(R.color.white);
                        setBottomTitleColorWithNoSkin();
                    }
                }else {
                    setBottomTitleColorWithNoSkin();
                    binding.ivBottomBg.setImageResource(R.color.white);
                }

                if(skinEntity.getPublishButton() != null){
                    String publishPath = skinEntity.getPublishButton().getPath();
                    if (!StringUtils.isTrimEmpty(publishPath)) {
                        ImageLoadUtils.loadCircle(this, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_YOUR_ACCOUNT_ID/") + publishPath, R.drawable.transport,binding.ivPublish);
                    } else {
                        ImageLoadUtils.loadCircle(this, R.drawable.fabu_default, R.drawable.transport,binding.ivPublish);
                    }
                }else {
                    ImageLoadUtils.loadCircle(this, R.drawable.fabu_default, R.drawable.transport,binding.ivPublish);
                }


            } else {
                binding.ivBottomBg.setImageResource(R.color.white);
                ImageLoadUtils.loadCircle(this, R.drawable.fabu_default, R.drawable.transport,binding.ivPublish);
                setBottomTitleColorWithNoSkin();

            }
        } else if ("querySkinComplete".equals(event.name)) {
            // querySkinComplete reposts onSkinChange for the tab at currentIndex, such as
            // SKIN_TYPE_6 for 4. For tab 0 it asks FoundYardFragment2 to update its own skin
            // instead. In the isZxqx flavor currentIndex stays 0 and slot 0 is not
            // FoundYardFragment2, so nothing happens.
            if(currentIndex == ChatListIdx){
                EventBus.getDefault().post(new EventMsg<>("onSkinChange", SkinRepository.SKIN_TYPE_7));
            }
            if(currentIndex == AddressBookIdx){
                EventBus.getDefault().post(new EventMsg<>("onSkinChange", SkinRepository.SKIN_TYPE_8));
            }
            if(currentIndex == MeIdx){
                EventBus.getDefault().post(new EventMsg<>("onSkinChange", SkinRepository.SKIN_TYPE_6));
            }
            if(currentIndex == FoundYardIdx){
                if (mFragments != null) {
                    Fragment fragment = mFragments.get(0);
                    if(fragment instanceof FoundYardFragment2) {
                        ((FoundYardFragment2) fragment).updateSkin(FoundYardFragment2.currentTabIndex);
                    }
                }
            }


            if(currentIndex==2)return;


        }
    }
    protected void onPause() {
        super.onPause();
        // The music float is dismissed whenever this activity pauses.
        MusicFloatManager.getInstance().dissmissFloat();
    }

    protected void onResume() {
        super.onResume();
        Log.e("info", "onResume------------tabbar===");
        // The invite clipboard check runs 300 ms after resume on ivPublish's handler, not inside
        // onResume itself.
        this.binding.ivPublish.postDelayed(() -> {
            checkInviteContent();
        }, 300);
    }

    protected void onStart() {
        super.onStart();

    }

    @Override
    public int initContentView(Bundle bundle) {
        // Layout that provides bottomTab, frameLayout, ivPublish, ivNavBg and ivBottomBg through
        // the generated binding.
        return R.layout.activity_tab_bar;
    }

    @Override
    public int initVariableId() {
        return 3;
    }
}
