/*
 * Shows the space page of either a user or a school. The page is loaded from one info request that
 * getMeData sends using the userId passed in the intent. The response's type picks the header
 * layout, which initHeader inflates once. initHeadData then fills the names, counters and follow
 * state and builds the tab pages. User tabs come from getCommonNaviData and school sub-tabs from
 * getCommonNaviDataSchool, and both fill the shared fragments list that initViewPager and an
 * indicator adapter read. onClick handles follow, message, recommend, share and year-filter
 * actions, and picking a year stores searchYear and reloads the whole page. Scrolling fades in a
 * header background whose color and title color showHeader takes from the avatar palette.
 */
package com.fenvino.android.ui.main.space;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.fenvino.android.api2.FocusManager;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.chat.AccountRepository;
import com.fenvino.android.chat.ImDataManager;
import com.fenvino.android.chat.ImMessageUtils;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.CollectionApi;
import com.fenvino.android.network.api.SchoolApi;
import com.fenvino.android.network.api.SpaceApi;
import com.fenvino.android.databinding.ActivitySchoolSpace2Binding;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.dialog.ReleaseFragment;
import com.fenvino.android.dialog.ReleaseFragmentQy;
import com.fenvino.android.dialog.SchoolYearAttachPopup;
import com.fenvino.android.dialog.UpdateDialog2;
import com.fenvino.android.entity.EventEntity;
import com.fenvino.android.entity.MeInfoEntity;
import com.fenvino.android.entity.SchoolYearEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.SpaceEvent;
import com.fenvino.android.entity.SpaceRecommendEntity;
import com.fenvino.android.entity.TopicEntity;
import com.fenvino.android.entity.UserInfo;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.im.ImMessageActivity;
import com.fenvino.android.ui.login.MLoginActivity;
import com.fenvino.android.ui.main.EmptyFragment;
import com.fenvino.android.ui.main.me.CollegeInfoActivity;
import com.fenvino.android.ui.main.me.MyCollectionNewsFragment;
import com.fenvino.android.ui.music.MusicFloatManager;
import com.fenvino.android.ui.space.CollegeAlumniActivity;
import com.fenvino.android.ui.topic.UserTopicSearchPop;
import com.fenvino.android.ui.weight.SpacePagerTitleView;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.AnimationHelper;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.MagicIndicatorBinder;
import com.fenvino.android.utils.ThumbnailImageLoader;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.utils.VideoPlayerManager;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;
import com.fenvino.app.im.data.entity.ImAccount;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.base.BaseActivity;
import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.DeviceUtils2;
import me.fenvino.android.utils.ImageUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ThreadUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppConfig;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import qiu.niorgai.StatusBarCompat;
import com.fenvino.android.ui.weight.MylStateLayout;

/**
 * The activity is its own click, scroll and topic listener. Every header view registered in
 * initHeader, init and showImButton arrives in onClick by view id, and topics picked in the search
 * popup arrive in onResult.
 */
public class SchoolSpaceActivity2 extends BaseActivity<ActivitySchoolSpace2Binding, SchoolSpaceViewModel> implements View.OnClickListener, NestedScrollView.OnScrollChangeListener, UserTopicSearchPop.OnTopicSelectedListener {
    /**
     * Id of the space owner. It is read from the intent and sent as searchId. After an OK result
     * for request 100 it is replaced by the logged-in id. If it is empty, getMeData shows a toast
     * and sends nothing.
     */
    private String userId = null;
    private LoadingDialogHelper loadingProgress;

    /**
     * Filled from the school's org info or the user's org. It is sent with the year query, the
     * tribe list, the college link and the alumni screen, and the alumni screen falls back to
     * userId when it is empty.
     */
    private String orgId = "";
    private String orgType = "1";
    /**
     * An empty value means no year filter. A chosen year sets it to that entity's search time, and
     * it is then sent with the info request and copied into every tab fragment's arguments.
     */
    private String searchYear = "";
    private RelativeLayout btnCommand;
    private View mHeader = null;
    private TextView tvName;
    private TextView tvIndentity;
    private ImageView ivIndentity;
    private ImageView ivMyIdenity;
    private TextView tvUserCollege;
    private ImageView btnMore;
    private TextView tvPersonEnter;
    private TextView tvDynamic;
    private TextView tvLike;
    private TextView tvAttention;
    private TextView tvFanns;
    private TextView tvDesc;
    ProgressBar schoolYearProgress;
    private ProgressBar commandProgress;
    private TextView tvYear;
    /**
     * Last avatar path given to showHeader, without the media base prefix. It is reused for the
     * chat screen and the large image viewer.
     */
    private String headrUrl = "";
    private AppCompatTextView tvSchoolCollege;
    private RecyclerView recommendRecyclerView;
    private CommonNavigator commonNavigator;
    private ConstraintLayout container;
    private ImageView ivArrow;
    private LinearLayout listRecommend;
    private SpaceRecommendAdapter spaceRecommendAdapter;
    private RelativeLayout schoolInfo;
    /**
     * Request code handed to TokenManager.dealStatus; onActivityResult checks for the same value
     * (100) before reloading with the logged-in id.
     */
    private static final int REQUEST_ACCOUNT = 100;
    private RelativeLayout imInfo;
    private Button btnIm;
    private Button btnAttention;
    private Button btnGuanzhuQy;
    private Button btnImQy;

    /**
     * Compared with the response's type to choose the school or user branch for the layout, the
     * header binding and the follow and chat targets.
     */
    private String TYPE_USER = "user";
    private String TYPE_SCHOOL = "school";
    /**
     * Type of the loaded space. initHeadData stores it before calling init(), so init can already
     * hide the follow and back buttons for a school.
     */
    private String spaceType = "";
    /**
     * Account id behind a school. It replaces userId as the follow and chat target when spaceType
     * is the school type.
     */
    private String schoolUserId = "";
    private RelativeLayout rlUserSchool;
    private LinearLayout llGuanzhuQy;
    private ImageView ivHead;
    private ImageView bgHead;
    private LinearLayout llRenzheng;
    private RelativeLayout schoolYear;
    /**
     * Title-text color of the swatch that getPaletteColor last picked. onScrollChange combines its
     * RGB with the scroll alpha, and it stays 0 until a palette swatch is found.
     */
    int textColor = 0;
    private int itemClickPosition = -1;

    /**
     * Sub-entries of a school's single tab. Their count is both the school indicator's title count
     * and the number of pages built, so titles and pages line up one to one.
     */
    private ArrayList<MeInfoEntity.SonList> sonLists = new ArrayList<>();
    private CommonNavigatorAdapter commonNavigatorAdapter;

    private FragmentStatePagerAdapter fragmentStatePagerAdapter;
    private ImageView ivCollegeRight;

    private Disposable mSubscription;
    private String mDesc = "";
    /**
     * Options for the year popup, filled by SchoolYearResultCallback with an all-years entry
     * first. While the list is empty, the next year tap fetches the years before showing anything.
     */
    ArrayList<SchoolYearEntity> schoolYearEntities = new ArrayList<>();
    /**
     * Becomes true after the first successful load. It stops init() from running again, and it
     * makes later load errors show a toast and hide the state layout instead of the full-page
     * error.
     */
    private boolean inited = false;
    private String businessType = null;
    /**
     * Raw count from the interplay info, shown on the business-type "0" tab title.
     * setInterplayInfo runs before getCommonNaviData, so titles built afterwards read the current
     * value.
     */
    private String dynamicCount;
    ImageView ivSchoolYearArrow;
    /**
     * Certification labels made by getRenZhengView, which setEnterPrise later turns into marquees.
     * Labels are appended on every build, and only llRenzheng is cleared on reload.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Caller code from the intent, -1 when it is absent. It is only compared with the home value,
     * and a match clears the video player's paused-by-user flag.
     */
    private int from = -1;


    /**
     * The status bar is made translucent with light icons before super.initData(), and the intent
     * extras are read right after it. When businessType is "0" and no login flag is stored, the
     * login screen opens and this activity finishes and returns at once, so no listener, request
     * or bus subscription is set up.
     */
    @Override
    public void initData() {
        StatusBarCompat.translucentStatusBar(this, true);
        StatusBarCompat.changeToLightStatusBar(this);
        super.initData();

        userId = getIntent().getStringExtra("userId");
        from = getIntent().getIntExtra("from", -1);
        businessType = getIntent().getStringExtra("businessType");

        // mutate() gives this view its own drawable, so setting alpha 0 does not change other
        // views that share the resource. The header stays transparent until scrolling raises the
        // alpha.
        binding.headerLayout.getBackground().mutate().setAlpha(0);
        if (from == VideoDetailActivity.Companion.getFROM_HOME()) {
            VideoPlayerManager.pausedByUser = false;
        }

        if ("0".equals(businessType)) {
            if (!SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                Intent intent = new Intent(this, MLoginActivity.class);
                startActivityForResult(intent, 1001);
                finish();
                return;
            }
        }


        //针对指定的错误页进行的错误，是通过设置监听实现的
        binding.stateLayout.setOnLayoutClickListener(view -> {
            // Offline, the retry tap only shows the network toast and keeps the error page.
            // Online, it reloads and switches the layout to the loading state.
            if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error);
            } else {
                getMeData();
                binding.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
            }
        });

        getMeData();
        subscribe();
        // The first scroll limit is measured 200 ms later. It is measured again after data arrives
        // and after each expand or collapse of the recommend list.
        setMaxScrollHeight();
        MusicFloatManager.getInstance().showOnly();

    }


    /**
     * Posts a follow change on RxBus under this action name, carrying the target id and "1" for
     * followed or "0" for unfollowed, so listeners of that action can update.
     */
    private void postFocus(String id, String fBType) {
        EventEntity eventEntity = new EventEntity();
        eventEntity.setUserId(id);
        eventEntity.setIsAttention(fBType);
        ActionPayload actionPayload = new ActionPayload("ACTION_FOCUS_HOME_FORM_DIPAN", eventEntity);
        RxBus.getDefault().post(actionPayload);
    }

    /**
     * onClick disables both follow buttons before calling, so every exit here must enable them
     * again. Offline, it does that at once and returns. On success, both buttons become selected
     * with the followed label and the change is posted. On error, the buttons are only enabled
     * again.
     */
    private void addFocus(String id) {
        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "没有网络连接，请稍后再试！", Toast.LENGTH_SHORT).show();
            btnAttention.setEnabled(true);
            if (btnGuanzhuQy != null) {
                btnGuanzhuQy.setEnabled(true);
            }
            return;
        }
        new FocusManager().addFocus(this, id, new FocusManager.FocusListener() {

            @Override
            public void onSuccess() {
                btnAttention.setSelected(true);
                btnAttention.setText("已关注");
                postFocus(id, "1");
                btnAttention.setEnabled(true);

                if (btnGuanzhuQy != null) {
                    btnGuanzhuQy.setSelected(true);
                    btnGuanzhuQy.setText("已关注");
                    btnGuanzhuQy.setEnabled(true);
                }

            }

            @Override
            public void onError(String responseMsg) {
                btnAttention.setEnabled(true);
                if (btnGuanzhuQy != null) {
                    btnGuanzhuQy.setEnabled(true);
                }
            }
        });
    }

    /**
     * Unfollow counterpart of addFocus, without the offline check. Success clears the selected
     * state, restores the unfollowed label and posts "0". onClick reads btnAttention's label to
     * choose between follow and unfollow, so the labels set here steer the next tap.
     */
    private void cancleFocus(String id) {
        new FocusManager().cancleFocus(this, id, new FocusManager.FocusListener() {


            @Override
            public void onSuccess() {
                btnAttention.setSelected(false);
                btnAttention.setText("关注");
                postFocus(id, "0");
                btnAttention.setEnabled(true);

                if (btnGuanzhuQy != null) {
                    btnGuanzhuQy.setSelected(false);
                    btnGuanzhuQy.setText("关注");
                    btnGuanzhuQy.setEnabled(true);
                }
            }

            @Override
            public void onError(String responseMsg) {
                btnAttention.setEnabled(true);
                if (btnGuanzhuQy != null) {
                    btnGuanzhuQy.setEnabled(true);
                }
            }
        });
    }

    /**
     * Rebuilds the user tabs. Each accepted entry adds one fragment to fragments and itself to the
     * tabList field, in the same order, so page i matches title i. A null list gives zero tabs,
     * and entries that match no branch are left out of both lists.
     */
    private void getCommonNaviData(List<MeInfoEntity.DynamicType> tabList) {
        if (tabList == null) {
            tabList = new ArrayList<>();
        }
        // Both lists are cleared because each reload rebuilds every page. The parameter hides the
        // field, so this.tabList is needed to reach the field.
        fragments.clear();
        this.tabList.clear();
        for (MeInfoEntity.DynamicType dynamicType : tabList) {
            // Each tab gets its own bundle with the shared user, year and business-type values
            // plus this entry's privacyType and canLook.
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            bundle.putString("searchYear", searchYear);
            bundle.putString("businessType", businessType);

            //私密性
            bundle.putString("privacyType", dynamicType.getPrivacyType());
            bundle.putString("canLook", dynamicType.getCanLook());

            // Business type "0" gives a dynamic tab, "1" and "2" give a collection tab, and "3"
            // gives a showcase tab. Only when none of these match is a dynamic type of "music"
            // turned into a music tab.
            if ("0".equals(dynamicType.getBusinessType())) {
                //动态页
                Fragment fg = new AccountDynamicTabFragment();
                if (dynamicType.getSonList() != null) {
                    // This local list hides the sonLists field, so the school sub-tab field is
                    // left unchanged here.
                    ArrayList<MeInfoEntity.SonList> sonLists = new ArrayList<>();
                    sonLists.addAll(dynamicType.getSonList());
                    bundle.putParcelableArrayList("sonList", sonLists);
                    bundle.putString("dataListType", dynamicType.getBusinessType());
                }
                fg.setArguments(bundle);
                fragments.add(fg);
                this.tabList.add(dynamicType);
            } else if ("1".equals(dynamicType.getBusinessType())) {
                //收藏页
                Fragment fg = new AccountCollectionTabFragment();
                if (dynamicType.getSonList() != null) {
                    ArrayList<MeInfoEntity.SonList> sonLists = new ArrayList<>();
                    sonLists.addAll(dynamicType.getSonList());
                    bundle.putParcelableArrayList("sonList", sonLists);
                    bundle.putString("dataListType", dynamicType.getBusinessType());
                }

                fg.setArguments(bundle);
                fragments.add(fg);
                this.tabList.add(dynamicType);
            } else if ("2".equals(dynamicType.getBusinessType())) {
                Fragment fg = new AccountCollectionTabFragment();
                if (dynamicType.getSonList() != null) {
                    ArrayList<MeInfoEntity.SonList> sonLists = new ArrayList<>();
                    sonLists.addAll(dynamicType.getSonList());
                    bundle.putParcelableArrayList("sonList", sonLists);
                    bundle.putString("dataListType", dynamicType.getBusinessType());
                }

                fg.setArguments(bundle);
                fragments.add(fg);
                this.tabList.add(dynamicType);
            } else if ("3".equals(dynamicType.getBusinessType())) {
                Fragment fg = new AccountShowcaseTabFragment();
                // The showcase tab receives the entry's jump URL, and its son list is not passed
                // on.
                bundle.putString("url", dynamicType.getJumpUrl());
                fg.setArguments(bundle);
                fragments.add(fg);
                this.tabList.add(dynamicType);
            } else if ("music".equals(dynamicType.getDynamicType())) {
                //音乐tab
                Fragment fg = new AccountMusicTabFragment();
                if (dynamicType.getSonList() != null) {
                    ArrayList<MeInfoEntity.SonList> sonLists = new ArrayList<>();
                    sonLists.addAll(dynamicType.getSonList());
                    bundle.putParcelableArrayList("sonList", sonLists);
                }

                fg.setArguments(bundle);
                fragments.add(fg);
                this.tabList.add(dynamicType);
            }
        }

        // The indicator is set first. On a reload initMagicIndicator only notifies the existing
        // adapter, and then initViewPager installs a new pager adapter over the refilled
        // fragments.
        initMagicIndicator();
        initViewPager();
    }

    /**
     * A null list returns early and keeps the old pages. Pages come only from the son list of a
     * tab list that has exactly one entry. With zero or several entries sonLists stays empty, no
     * pages are made, and collectionType stays "0".
     */
    private void getCommonNaviDataSchool(List<MeInfoEntity.DynamicType> tabList) {
        if (tabList == null) return;

        fragments.clear();
        sonLists.clear();
        String collectionType = "0";

        if (tabList.size() == 1) {
            MeInfoEntity.DynamicType dynamicType = tabList.get(0);
            if (dynamicType != null) {
                if (dynamicType.getSonList() != null) {
                    sonLists.addAll(dynamicType.getSonList());
                }
                // This value is passed to every sub-page as dataListType. For example, a single
                // tab with business type "1" gives each sub-page "1".
                collectionType = dynamicType.getBusinessType();
            }
        }

        // Only video, image, allMusic and news entries get a real page; any other entry gets a
        // blank one so titles and pages stay aligned. The sonLists field also drives
        // getCount of the school indicator.
        for (int i = 0; i < sonLists.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            bundle.putString("searchYear", searchYear);
            bundle.putString("businessType", businessType);
            bundle.putString("dataListType", collectionType);

            MeInfoEntity.SonList sonList = sonLists.get(i);
            if ("video".equals(sonList.getDynamicType())) {
                //视频
                Fragment fg = new AccountCollectionVideoFragment();
                fg.setArguments(bundle);
                fragments.add(fg);
            } else if ("image".equals(sonList.getDynamicType())) {
                //图片
                Fragment fg = new AccountCollectionImageFragment();
                fg.setArguments(bundle);
                fragments.add(fg);
            } else if ("allMusic".equals(sonList.getDynamicType())) {
                //音频
                Fragment fg = new AccountCollectionMusicFragment();
                // The music page also receives the entry's dynamic type as resType.
                bundle.putString("resType", sonList.getDynamicType());
                fg.setArguments(bundle);
                fragments.add(fg);
            } else if ("news".equals(sonList.getDynamicType())) {
                //新闻
                Fragment fg = new MyCollectionNewsFragment();
                // The news page receives channelId "id".
                bundle.putString("channelId", "id");
                fg.setArguments(bundle);
                fragments.add(fg);
            } else {
                fragments.add(new EmptyFragment());
            }
        }
        // After the first call this only notifies the adapter, whose getCount reads sonLists. That
        // is why sonLists must be refilled before this call.
        initMagicIndicatorSchool();
        initViewPager();
    }

    /**
     * Loads the whole space. It shows the loading state, sends the getInfo request and handles the
     * reply on the main thread. Once TokenManager reports success, a reply with status "0" and
     * data goes to initHeadData when the data's own status is "0", and to noSchool otherwise. The
     * state layout is hidden in every success case. dealStatus may call onRequest instead, which
     * just repeats this call.
     */
    private void getMeData() {
        if (StringUtils.isEmpty(userId)) {
            ToastUtils.showToastText("数据异常！");
            binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
            return;
        }
        binding.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);


        Map<String, String> params = new HashMap<>();
        // getBaseData adds the common fields for this method name. The space-specific keys are put
        // into the map it returns.
        params = RetrofitClient.getBaseData(params, "fenvino_service_space_getInfo");
        params.put("searchId", userId);
        params.put("version", "4.0");
        params.put("searchTime", searchYear);
        params.put("businessType", businessType);
        Observable<MbaseResponse<MeInfoEntity>> friendscircleEntityObservable =
                RetrofitClient.getInstance().create(CollectionApi.class).fenvino_service_space_getInfo3(params);

        friendscircleEntityObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MeInfoEntity, MRequest>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        String headerUrl = "";
                        if (AppConfig.userId.equals(userId)) {
                            headerUrl = SpUtils.getInstance().getString("HEADPATH");
                        }
                        showHeader(headerUrl);
                        if (inited) {
                            ToastUtils.showToastText(getResources().getString(R.string.net_error));
                            binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                        } else {
                            binding.stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<MeInfoEntity> meInfoEntityMbaseResponse) {
                        super.onNext(meInfoEntityMbaseResponse);
                        // dealStatus receives REQUEST_ACCOUNT. onActivityResult treats an OK
                        // result with that code as a completed login and reloads using the
                        // logged-in id.
                        TokenManager.INSTANCE.dealStatus(meInfoEntityMbaseResponse, SchoolSpaceActivity2.this, true, REQUEST_ACCOUNT, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getMeData();
                            }

                            @Override
                            public void onSuccess() {
                                // Two status checks: the response envelope's status must be "0"
                                // and the payload must be present, and then the payload's own
                                // status chooses between the normal page and the noSchool dialogs.
                                if ("0".equals(meInfoEntityMbaseResponse.getStatus()) && meInfoEntityMbaseResponse.getData() != null) {
                                    if ("0".equals(meInfoEntityMbaseResponse.getData().getStatus())) {
                                        initHeadData(meInfoEntityMbaseResponse.getData());
                                    } else {
                                        noSchool(meInfoEntityMbaseResponse.getData(), meInfoEntityMbaseResponse.getDesc());
                                    }

                                }

                                binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_space_getInfo");
                    }

                });
    }

    /**
     * 初始化view数据
     */
    private void initHeadData(MeInfoEntity data) {
        if (data == null) {
            return;
        }

        // spaceType must be set before init() reads it. initHeader must run before any header view
        // is filled. inited is set after init(), so init runs only on the first successful load.
        // Later loads, such as a year change, keep the first header and only refill texts and
        // tabs.
        this.spaceType = data.getType();
        initHeader(data.getType());
        init();
        showImButton();
        inited = true;
        binding.toolbarLayout.setBackgroundResource(R.drawable.bg_space);
        if (TYPE_SCHOOL.equals(data.getType())) {
            //学校
            MeInfoEntity.MeInfoData school = data.getSchool();
            if (school != null) {
                if (school.getOrgInfo() != null) {
                    schoolUserId = school.getOrgInfo().getUserId();
                    orgType = school.getOrgInfo().getOrgType();
                    orgId = school.getOrgInfo().getOrgId();
                    if (StringUtils.isEmpty(school.getOrgInfo().getOrgName())) {
                        tvName.setText("");
                        binding.titleView.setText("");
                    } else {
                        tvName.setText(school.getOrgInfo().getOrgName());
                        // School names longer than 5 characters scroll as a marquee, while user
                        // nicknames get a limit of 9; see setMarQuee.
                        setMarQuee(tvName, school.getOrgInfo().getOrgName(), 5);
                        binding.titleView.setText(school.getOrgInfo().getOrgName());
                    }
                    // Counts are shown through formatNum2W instead of as raw strings.
                    tvPersonEnter.setText(StringUtils.formatNum2W(school.getOrgInfo().getCountNum()));
                    tvDesc.setText(school.getOrgInfo().getOrgDesc());
                    mDesc = school.getOrgInfo().getOrgDesc();
                    showHeader(school.getOrgInfo().getOrgLogo());
                }

                if (school.getInterplayInfo() != null) {
                    setInterplayInfo(school.getInterplayInfo());
                }

                // School tabs are rebuilt on every load, so a new year gives fresh pages whose
                // arguments carry the new searchYear.
                getCommonNaviDataSchool(school.getTabList());
            }

        } else if (TYPE_USER.equals(data.getType())) {
            //用户
            MeInfoEntity.MeInfoData user = data.getUser();
            if (user != null) {
                if (user.getUserInfo() != null) {
                    tvName.setText(user.getUserInfo().getAccountNickName());
                    setMarQuee(tvName, user.getUserInfo().getAccountNickName(), 9);
                    binding.titleView.setText(user.getUserInfo().getAccountNickName());

                    orgId = user.getUserInfo().getOrgId();
                    if (StringUtils.isEmpty(user.getUserInfo().getOrgName())) {
                        rlUserSchool.setVisibility(View.GONE);
                    } else {
                        rlUserSchool.setVisibility(View.VISIBLE);
                        // The college row's text view is a click target, and the tvCollege case in
                        // onClick opens that org's school space with orgId.
                        tvUserCollege.setText(user.getUserInfo().getOrgName() + "   " + ">");
                    }
                    if (user.getUserInfo().getCapacityInfo() != null) {
                        // showEnterPrise decides where the identity icon goes: a standalone icon,
                        // or the text name plus a small icon. Both URLs are the media base from
                        // the system property (or its default) followed by the capacity path.
                        if (AppUrls.showEnterPrise()) {
                            ivMyIdenity.setVisibility(View.VISIBLE);
                            ImageLoadUtils.loadCircle(getApplicationContext(), System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_PLACEHOLDER/") + user.getUserInfo().getCapacityInfo().getCapacityPath(), R.drawable.shape_transparent, ivMyIdenity);
                        } else {
                            tvIndentity.setText(user.getUserInfo().getCapacityInfo().getCapacityName());
                            ImageLoadUtils.loadCircle(getApplicationContext(), System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_PLACEHOLDER/") + user.getUserInfo().getCapacityInfo().getCapacityPath(), R.drawable.shape_transparent, ivIndentity);
                        }
                    }
                    showHeader(user.getUserInfo().getHeadAvatar());

                    // Badges are cleared before refilling, so a reload does not duplicate them.
                    // Enterprise badges are added first and occupation badges after them, and each
                    // group is added only when its isCert is "1".
                    llRenzheng.removeAllViews();
                    if (AppUrls.showEnterPrise()) {
                        //认证列表
                        if (user.getUserInfo().getEnterpriseInfo() != null) {
                            if ("1".equals(user.getUserInfo().getEnterpriseInfo().getIsCert())) {
                                List<UserInfo.EnterpriseInfo> list = user.getUserInfo().getEnterpriseInfo().getEnterPrise();
                                if (list != null) {
                                    for (int i = 0; i < list.size(); i++) {
                                        llRenzheng.addView(getRenZhengView(list.get(i)));
                                    }
                                }
                            }
                        }
                    }


                    if (user.getUserInfo().getOccupationInfo() != null) {
                        //职业列表
                        if ("1".equals(user.getUserInfo().getOccupationInfo().getIsCert())) {
                            List<UserInfo.OccupationPrise> list = user.getUserInfo().getOccupationInfo().getOccupationPrise();
                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    UserInfo.OccupationPrise prise = list.get(i);
                                    // Occupation entries are copied into EnterpriseInfo objects so
                                    // that getRenZhengView can draw both kinds of badge the same
                                    // way.
                                    UserInfo.EnterpriseInfo info = new UserInfo.EnterpriseInfo();
                                    info.setCapacityPath(prise.getOccupationPath());
                                    info.setCapacityName(prise.getOccupationName());
                                    llRenzheng.addView(getRenZhengView(info));
                                }
                            }
                        }
                    }

                    // Badge labels get their marquee 1.5 s later, after the badges have been added
                    // and laid out.
                    mHeader.postDelayed(() -> {
                        setEnterPrise();
                    }, 1500);

                    // Caches the user's nickname, avatar, id, school and identity icon as an IM
                    // account.
                    updateAccountData(user.getUserInfo());

                }

                if (user.getInterplayInfo() != null) {
                    setInterplayInfo(user.getInterplayInfo());
                }

                getCommonNaviData(user.getTabList());
            }
        }
        // The header was inflated fully transparent and is shown after the current layout pass.
        // The scroll limit is then measured again for the new content height.
        mHeader.post(() -> mHeader.setAlpha(1f));
        setMaxScrollHeight();
    }

    /**
     * Applies setMarQuee with a 9-character limit to every label collected in textViews.
     */
    private void setEnterPrise() {
        for (TextView tv : textViews) {
            String text = tv.getText().toString();
            setMarQuee(tv, text, 9);
        }
    }

    /**
     * Inflates one certification badge. The icon is loaded from the media base plus the capacity
     * path, with a blue check drawable as placeholder, and the name is white and single-line. The
     * label is kept in textViews for the delayed marquee.
     */
    private View getRenZhengView(UserInfo.EnterpriseInfo enterpriseInfo) {

        View view = LayoutInflater.from(this).inflate(R.layout.layout_qy_yi_renzheng, null);
        ImageView ivRight = view.findViewById(R.id.iv_right);
        AppCompatTextView tvRenzheng = view.findViewById(R.id.tv_renzheng);

        ImageLoadUtils.loadCircle(this, System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_PLACEHOLDER/") + enterpriseInfo.getCapacityPath(), R.drawable.icon_qy_right_blue, ivRight);
        tvRenzheng.setTextColor(getResources().getColor(R.color.white));
        tvRenzheng.setText(enterpriseInfo.getCapacityName());
        tvRenzheng.setSingleLine(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        textViews.add(tvRenzheng);
        return view;
    }

    /**
     * Fills the four counters and sets both follow buttons from isAttention. "1" means followed
     * and selected, and any other value, null included, means not followed. btnGuanzhuQy exists
     * only in the user header, hence the null checks.
     */
    private void setInterplayInfo(MeInfoEntity.InterplaInfo interplaInfo) {
        tvDynamic.setText(StringUtils.formatNum2W(interplaInfo.getDynamicCount()));
        dynamicCount = interplaInfo.getDynamicCount();
        tvFanns.setText(StringUtils.formatNum2W(interplaInfo.getFansCount()));
        tvAttention.setText(StringUtils.formatNum2W(interplaInfo.getAttentionCount()));
        tvLike.setText(StringUtils.formatNum2W(interplaInfo.getThumbCount()));

        if ("1".equals(interplaInfo.getIsAttention())) {
            btnAttention.setSelected(true);
            btnAttention.setText("已关注");

            if (btnGuanzhuQy != null) {
                btnGuanzhuQy.setSelected(true);
                btnGuanzhuQy.setText("已关注");
            }
        } else {
            btnAttention.setSelected(false);
            btnAttention.setText("关注");

            if (btnGuanzhuQy != null) {
                btnGuanzhuQy.setSelected(false);
                btnGuanzhuQy.setText("关注");
            }
        }
    }

    /**
     * One-time setup after the header exists: title-bar offset, recommend list, click and scroll
     * listeners, and pager size. On one's own space the follow and recommend buttons are hidden
     * and the back button becomes a publish button. On other spaces the back button opens topic
     * search. A school space also hides the follow button and the back button. It ends by
     * requesting the account data.
     */
    private void init() {
        if (inited) {
            return;
        }
        // Adds the status bar height to both the height and the top padding, so a second call
        // would double the offset. The inited guard ensures it runs once.
        setHeightAndPadding(this, binding.headerLayout);
        initRecommend();

        btnCommand.setOnClickListener(this);
        btnAttention.setClickable(true);
        btnAttention.setOnClickListener(this);
        ivHead.setOnClickListener(this);

        binding.scrollContainer.setOnScrollChangeListener(this);
        // Posted so that the heights are measured first. For example, a 2000 px scroll area minus
        // a 120 px indicator and a 200 px title bar gives a 1680 px pager, which fills the area
        // below the pinned bars once the header has scrolled away.
        binding.scrollContainer.post(() -> {
            //让ViewPager高度填满标签栏和标题栏以下的区域
            ViewGroup.LayoutParams params = binding.viewPagerContainer.getLayoutParams();
            params.width = DeviceUtils2.getscreenWidth();
            params.height = binding.scrollContainer.getHeight() - binding.tabIndicator.getHeight() - binding.headerLayout.getHeight();
            binding.viewPagerContainer.setLayoutParams(params);
        });

        if (AppConfig.userId.equals(userId)) {
            btnAttention.setVisibility(View.GONE);
            btnCommand.setVisibility(View.GONE);
            binding.backButton.setImageResource(R.drawable.publish_edit);
        } else {
            btnAttention.setVisibility(View.VISIBLE);
            binding.backButton.setImageResource(R.drawable.space_topic_flow);
        }

        if (TYPE_SCHOOL.equals(spaceType)) {
            btnAttention.setVisibility(View.INVISIBLE);
            binding.backButton.setVisibility(View.GONE);
        } else {
            binding.backButton.setVisibility(View.VISIBLE);
        }

        requestAccount();
    }

    /**
     * Asks AccountRepository for this user's data with a null second argument, and nothing here
     * reads the result.
     */
    private void requestAccount() {
        AccountRepository accountRepository = new AccountRepository();
        accountRepository.getMeData(userId, null);

    }

    /**
     * Inflates the school or user header only on the first call, and later calls keep that layout.
     * It binds the shared views, then the type-specific views with their click listeners. Views
     * that belong only to the other header type stay null, which is why btnGuanzhuQy, llGuanzhuQy
     * and llRenzheng are null-checked elsewhere.
     */
    private void initHeader(String type) {
        if (mHeader != null) {
            return;
        }

        if (TYPE_SCHOOL.equals(type)) {
            mHeader = LayoutInflater.from(this).inflate(R.layout.layout_school_space_header, null);
        } else {
            mHeader = LayoutInflater.from(this).inflate(R.layout.layout_account_space_header2, null);
        }

        binding.contentContainer.addView(mHeader);

        mHeader.setAlpha(0);//先透明隐藏，数据加载后再显示

        btnAttention = mHeader.findViewById(R.id.btnAttention);
        btnIm = mHeader.findViewById(R.id.btn_im);
        bgHead = mHeader.findViewById(R.id.bgHead);
        ivHead = mHeader.findViewById(R.id.ivHead);
        listRecommend = mHeader.findViewById(R.id.listRecommend);
        recommendRecyclerView = mHeader.findViewById(R.id.recommendRecyclerView);
        ivArrow = mHeader.findViewById(R.id.ivArrow);
        commandProgress = mHeader.findViewById(R.id.commandProgress);
        tvName = mHeader.findViewById(R.id.tvName);
        tvDynamic = mHeader.findViewById(R.id.dynamic);
        tvLike = mHeader.findViewById(R.id.like);
        tvAttention = mHeader.findViewById(R.id.attention);
        tvFanns = mHeader.findViewById(R.id.fanns);
        imInfo = mHeader.findViewById(R.id.im_info);
        btnCommand = mHeader.findViewById(R.id.btnCommand);
        container = mHeader.findViewById(R.id.container);


        if (TYPE_SCHOOL.equals(type)) {
            tvDesc = mHeader.findViewById(R.id.tvDesc);
            schoolInfo = mHeader.findViewById(R.id.rl_school_info);
            tvSchoolCollege = mHeader.findViewById(R.id.tv_school_college);
            schoolYear = mHeader.findViewById(R.id.rl_year);
            schoolYear.setClickable(true);
            ivSchoolYearArrow = mHeader.findViewById(R.id.iv_school_year_arrow);
            schoolYearProgress = mHeader.findViewById(R.id.schoolYearProgress);
            tvYear = mHeader.findViewById(R.id.tv_year);
            tvPersonEnter = mHeader.findViewById(R.id.tv_person_enter);
            tvSchoolCollege.setOnClickListener(this);
            schoolInfo.setOnClickListener(this);
            schoolYear.setOnClickListener(this);
            tvYear.setOnClickListener(this);
            tvDesc.setOnClickListener(this);
        } else {
            tvUserCollege = mHeader.findViewById(R.id.tvCollege);
            rlUserSchool = mHeader.findViewById(R.id.rlCollege);
            ivCollegeRight = mHeader.findViewById(R.id.iv_college_right);
            ivIndentity = mHeader.findViewById(R.id.iv_indentity);
            ivMyIdenity = mHeader.findViewById(R.id.iv_my_idenity);

            tvIndentity = mHeader.findViewById(R.id.tvIndentity);
            btnMore = mHeader.findViewById(R.id.btn_more);
            llRenzheng = mHeader.findViewById(R.id.ll_renzheng);
            btnGuanzhuQy = mHeader.findViewById(R.id.btn_guanzhu_qy);
            btnImQy = mHeader.findViewById(R.id.btn_im_qy);
            llGuanzhuQy = mHeader.findViewById(R.id.ll_guanzhu_qy);

            tvUserCollege.setOnClickListener(this);
            btnMore.setOnClickListener(this);
            btnImQy.setOnClickListener(this);
            btnGuanzhuQy.setOnClickListener(this);

            // In the isZxqx variant the combined follow-and-message row is shown, and the normal
            // message row and follow button are hidden.
            if (AppUrls.isZxqx()) {
                llGuanzhuQy.setVisibility(View.VISIBLE);
                imInfo.setVisibility(View.INVISIBLE);
                btnAttention.setVisibility(View.INVISIBLE);
            }

        }

        binding.backButton.setOnClickListener(this);
    }

    /**
     * Created once. Tapping a recommended user opens a new instance of this activity with only
     * that user's id as an extra, so businessType and from stay unset.
     */
    private void initRecommend() {
        if (spaceRecommendAdapter != null) {
            return;
        }
        spaceRecommendAdapter = new SpaceRecommendAdapter(this);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendRecyclerView.setAdapter(spaceRecommendAdapter);
        spaceRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SpaceRecommendEntity entity = spaceRecommendAdapter.getData().get(position);
                if (entity == null) return;
                Intent intent = new Intent(SchoolSpaceActivity2.this, SchoolSpaceActivity2.class);
                intent.putExtra("userId", entity.getUserId());
                startActivity(intent);
            }
        });
    }

    /**
     * Tries the swatches in a fixed order: dominant, light vibrant, vibrant, dark vibrant, dark
     * muted, muted, light muted. It returns the first one's RGB and, as a side effect, stores that
     * swatch's title text color in textColor. It returns 0 when no swatch exists, and showHeader
     * then keeps the current background.
     */
    private int getPaletteColor(Palette palette) {
        if (palette.getDominantSwatch() != null) {
            textColor = palette.getDominantSwatch().getTitleTextColor();
            return palette.getDominantSwatch().getRgb();
        }
        if (palette.getLightVibrantSwatch() != null) {
            textColor = palette.getLightVibrantSwatch().getTitleTextColor();
            return palette.getLightVibrantSwatch().getRgb();
        }
        if (palette.getVibrantSwatch() != null) {
            textColor = palette.getVibrantSwatch().getTitleTextColor();
            return palette.getVibrantSwatch().getRgb();
        }
        if (palette.getDarkVibrantSwatch() != null) {
            textColor = palette.getDarkVibrantSwatch().getTitleTextColor();
            return palette.getDarkVibrantSwatch().getRgb();
        }
        if (palette.getDarkMutedSwatch() != null) {
            textColor = palette.getDarkMutedSwatch().getTitleTextColor();
            return palette.getDarkMutedSwatch().getRgb();
        }
        if (palette.getMutedSwatch() != null) {
            textColor = palette.getMutedSwatch().getTitleTextColor();
            return palette.getMutedSwatch().getRgb();
        }
        if (palette.getLightMutedSwatch() != null) {
            textColor = palette.getLightMutedSwatch().getTitleTextColor();
            return palette.getLightMutedSwatch().getRgb();
        }
        return 0;
    }

    /**
     * Records the path, then stops if the activity is finishing or destroyed or the header is not
     * inflated, so the path is saved even when no load happens. Otherwise it loads a
     * circle-cropped avatar with the default head image as placeholder and error image. On failure
     * the header background becomes a fixed gray. On success a palette of the image picks the
     * color. In both cases the alpha goes back to 0.
     */
    private void showHeader(String headerUrl) {
        this.headrUrl = headerUrl;
        if (isDestroy(this)) {
            return;
        }
        if (ivHead == null) {
            return;
        }

        // The size requested from the image service scales with screen density. For example, a
        // density of 3 gives 1200, passed to addSizeImageUrl as both width and height.
        int eudge = ImageLoadUtils.density * 400;
        headerUrl = ImageLoadUtils.addSizeImageUrl(System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_PLACEHOLDER/") + headerUrl, eudge, eudge);

        RequestBuilder<Drawable> builder = Glide.with(this).load(headerUrl)
                .error(R.drawable.head)
                .placeholder(R.drawable.head)
                .apply(RequestOptions.circleCropTransform())
                .addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        binding.headerLayout.setBackgroundColor(Color.parseColor("#A69FA1"));
                        binding.headerLayout.getBackground().setAlpha(0);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Bitmap bitmap = ImageUtils.drawableToBitmap(resource);

                        Palette.Builder builder = new Palette.Builder(bitmap);
                        // Adds an extra palette target whose lightness is capped at 0.9.
                        builder.addTarget(new Target.Builder().setMaximumLightness(0.9f).build());
                        // Only the top half of the avatar is sampled. For example, a 1200×1200
                        // bitmap uses the region from (0,0) to (1200,600).
                        builder.setRegion(0, 0, bitmap.getWidth(), (int) (bitmap.getHeight() * 0.5));
                        builder.generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(@Nullable Palette palette) {
                                int color = getPaletteColor(palette);
                                if (color != 0) {
                                    binding.headerLayout.setBackgroundColor(color);
                                    // setBackgroundColor replaces the background drawable, so its
                                    // alpha is set to 0 again. The color then shows only as
                                    // onScrollChange raises the alpha.
                                    binding.headerLayout.getBackground().setAlpha(0);
                                }
                            }
                        });
                        return false;
                    }
                });
        builder.into(ivHead);
    }

    /**
     * 设置view高度
     */
    private void setHeightAndPadding(Context context, View titleView) {
        ViewGroup.LayoutParams params = titleView.getLayoutParams();//获取当前控件的布局对象
        int statusBarHeight = DensityUtils.getStatusBarHeight(context);
        // For example, a title bar 168 px tall with a 72 px status bar becomes 240 px tall with 72
        // px more top padding, so its content starts below the status bar.
        params.height = params.height + statusBarHeight;//设置当前控件布局的高度
        titleView.setLayoutParams(params);//将设置好的布局参数应用到控件中

        titleView.setPadding(titleView.getPaddingLeft(), //左边
                titleView.getPaddingTop() + statusBarHeight,//上边
                titleView.getPaddingRight(),//右边
                titleView.getPaddingBottom());//下边
    }

    /**
     * Pages shared by both tab builders and the pager adapter. The adapter reads its size and
     * items live, so it must be filled before initViewPager.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * User tab entries in page order. SpaceTabTitleAdapter reads its count and titles from this
     * list.
     */
    private List<MeInfoEntity.DynamicType> tabList = new ArrayList<>();

    /**
     * Makes a new state adapter over fragments on every rebuild. It keeps up to 3 pages on each
     * side alive, resumes only the visible page, jumps to the first page without animation and
     * then links the indicator to the pager.
     */
    private void initViewPager() {
        binding.viewPagerContainer.setOffscreenPageLimit(3);
        fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };

        binding.viewPagerContainer.setAdapter(fragmentStatePagerAdapter);
        //默认显示第一个
        binding.viewPagerContainer.setCurrentItem(0, false);
        MagicIndicatorBinder.bind1(binding.tabIndicator, binding.viewPagerContainer);
    }

    /**
     * The first call creates the navigator with SpaceTabTitleAdapter in adjust mode, which spreads
     * the titles across the width. Later calls only notify, so the refilled tabList is redrawn.
     * The navigator and its adapter are fields shared with initMagicIndicatorSchool: whichever
     * runs first creates them, and later calls to either one only notify.
     */
    private void initMagicIndicator() {
        if (commonNavigator != null) {
            commonNavigatorAdapter.notifyDataSetChanged();
            return;
        }
        commonNavigator = new CommonNavigator(this);
        commonNavigatorAdapter = new SpaceTabTitleAdapter();
        commonNavigator.setAdapter(commonNavigatorAdapter);
        commonNavigator.setAdjustMode(true);
        binding.tabIndicator.setNavigator(commonNavigator);
    }

    /**
     * Same create-once pattern, with an anonymous adapter whose count is sonLists.size(). The
     * indicator line uses the theme blue color and is switched on and off with accelerate and
     * decelerate curves.
     */
    private void initMagicIndicatorSchool() {
        if (commonNavigator != null) {
            commonNavigatorAdapter.notifyDataSetChanged();
            return;
        }
        final int grayColor = Color.parseColor("#ABABAC");
        final int darkColor = Color.parseColor("#1A1A1A");
        commonNavigator = new CommonNavigator(this);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return sonLists.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator buildins = new LinePagerIndicator(context);
                buildins.setStartInterpolator(new AccelerateInterpolator());
                buildins.setEndInterpolator(new DecelerateInterpolator(1.6f));
                buildins.setLineHeight(5);
                buildins.setLineWidth(60);
                buildins.setColors(context.getResources().getColor(R.color.themeblue));
                buildins.setMode(LinePagerIndicator.MODE_EXACTLY);
                return buildins;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                // An entry of type "icon" gets an image title loaded from the media base plus its
                // icon URL, and no click listener is set on it here. Every other entry gets a 15
                // sp text title that changes from gray to dark when selected.
                if ("icon".equals(sonLists.get(position).getDynamicType())) {
                    CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                    titleView.setContentView(R.layout.layout_bar_item_space_music);
                    ImageView ivIcon = titleView.findViewById(R.id.iv_icon);
                    ImageLoadUtils.loadFull(SchoolSpaceActivity2.this, System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_PLACEHOLDER/") + sonLists.get(position).getIconUrl(), ivIcon);
                    return titleView;
                } else {
                    TransitionPagerTitleView titleView = new TransitionPagerTitleView(context);
                    titleView.setText(sonLists.get(position).getName());
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    titleView.setNormalColor(grayColor);
                    titleView.setSelectedColor(darkColor);
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is kept in the view's tag, so the tap switches to that
                            // page without animation.
                            int i = (int) v.getTag();
                            binding.viewPagerContainer.setCurrentItem(i, false);
                        }
                    });
                    titleView.setTag(position);
                    return titleView;
                }
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        commonNavigator.setAdjustMode(true);
        binding.tabIndicator.setNavigator(commonNavigator);
    }

    /**
     * After 200 ms it sets the maximum scroll to the content height minus the title bar height.
     * For example, 2600 px of content and a 200 px bar allow 2400 px of scroll. The delay lets the
     * header and the recommend list settle before measuring.
     */
    private void setMaxScrollHeight() {
        binding.tabIndicator.postDelayed(() -> {
            int scrollHeight = binding.contentContainer.getHeight() - binding.headerLayout.getHeight();
            binding.scrollContainer.setMaxScrollY(scrollHeight);
        }, 200);
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public int initContentView(Bundle paramBundle) {
        return R.layout.activity_school_space2;
    }

    /**
     * Dispatches by view id for both header layouts. Views that are not bound in the current
     * header never register this listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back button has two roles. On one's own space it opens the publish sheet. On
            // other spaces it opens topic search for this user, and a chosen topic comes back
            // through onResult.
            case R.id.backButton:
                if (AppConfig.userId.equals(userId)) {
                    showPublishDialog();
                } else {
                    new XPopup.Builder(this)
                            .moveUpToKeyboard(false)
                            .asCustom(new UserTopicSearchPop(this, this, 1, userId))
                            .show();
                }
                break;
            case R.id.btnCommand:
                // The first tap fetches recommendations, which expand the list when they arrive.
                // Later taps collapse or expand the list and turn the arrow by 180°. The scroll
                // limit is measured again when the animation ends, because the header height has
                // changed.
                if (spaceRecommendAdapter.getData().size() == 0) {
                    getRecommendData();
                    return;
                }
                if (listRecommend.getVisibility() == View.VISIBLE) {
                    AnimationHelper.collapse(listRecommend, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            setMaxScrollHeight();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    AnimationHelper.rotation(ivArrow, 180, 360);
                } else {
                    AnimationHelper.expand(listRecommend, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            setMaxScrollHeight();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    AnimationHelper.rotation(ivArrow, 0, 180);
                    // Expanding also hides the state layout unless its state is 4.
                    // getRecommendData instead hides it only from state 3.
                    if (binding.stateLayout.getErrorState() != 4) {
                        binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                    }
                }

                break;
            case R.id.btnAttention:
            case R.id.btn_guanzhu_qy:
                // Both buttons stay disabled until FocusManager answers, so a second tap cannot
                // start another request. Each callback path enables them again.
                btnAttention.setEnabled(false);
                if (btnGuanzhuQy != null) {
                    btnGuanzhuQy.setEnabled(false);
                }

                // The direction comes from btnAttention's label, not from its selected flag: the
                // unfollowed label means follow, and any other text means unfollow. A school space
                // targets schoolUserId, and a user space targets userId.
                if (btnAttention.getText().equals("关注")) {
                    if (TYPE_SCHOOL.equals(spaceType)) {
                        addFocus(schoolUserId);
                    } else {
                        addFocus(userId);
                    }
                } else {
                    if (TYPE_SCHOOL.equals(spaceType)) {
                        cancleFocus(schoolUserId);
                    } else {
                        cancleFocus(userId);
                    }
                }
                break;
            case R.id.ivHead:
                showBigHeader();
                break;
            case R.id.tvDesc:
                new XPopup.Builder(this)
                        .asCustom(new SchoolDescPop(this, mDesc))
                        .show();
                break;
            case R.id.btn_im_qy:
            case R.id.btn_im:
            case R.id.im_info:
                // On a school space the message action opens the org's tribe list and returns. On
                // a user space it needs a non-blank userId and a stored login flag, and otherwise
                // opens the login screen.
                if (TYPE_SCHOOL.equals(spaceType)) {
                    AppNavigator.go2TribeList(SchoolSpaceActivity2.this, 3, orgId);
                    return;
                }

                if (StringUtils.isTrimEmpty(userId)) {
                    ToastUtils.showToastText("userId为空");
                    return;
                }
                if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                    Intent intent = new Intent(SchoolSpaceActivity2.this, ImMessageActivity.class);
                    if (TYPE_SCHOOL.equals(spaceType)) {
                        intent.putExtra("chatId", ImMessageUtils.getIMUserName(schoolUserId));
                    } else {
                        intent.putExtra("chatId", ImMessageUtils.getIMUserName(userId));
                    }
                    // The chat screen receives the IM user name derived from the target id, the
                    // displayed name and the stored avatar path without the media prefix.
                    intent.putExtra("nikeName", tvName.getText().toString());
                    intent.putExtra("headerUrl", headrUrl);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MLoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.tvCollege:
                AppNavigator.go2SchoolSpace(SchoolSpaceActivity2.this, orgId);
                break;
            case R.id.btn_more:
                // Opens the share menu with share type "12" and dynamic type "space", using the
                // space owner's id as the shared item.
                ShareIntentEntity shareIntentEntity = new ShareIntentEntity();
                shareIntentEntity.setShareType("12");
                shareIntentEntity.setDynamicType("space");
                shareIntentEntity.setDynamicId(userId);
                AppNavigator.go2ShareMenu(this, shareIntentEntity);
                break;
            case R.id.rl_school_info:
            case R.id.tv_school_college:
                // The alumni screen gets orgId, or userId when orgId is empty, along with the org
                // type and the current year filter.
                Intent intent = new Intent(SchoolSpaceActivity2.this, CollegeAlumniActivity.class);
                intent.putExtra("orgId", StringUtils.isEmpty(orgId) ? userId : orgId);
                intent.putExtra("orgType", orgType);
                intent.putExtra("searchYear", searchYear);
                startActivity(intent);
                break;
            case R.id.rl_year:
            case R.id.tv_year:
                // The year list is fetched on first use: that tap queries the years, and the
                // callback opens the popup. Later taps reuse the cached list.
                if (schoolYearEntities.size() == 0) {
                    getSchoolData(view);
                    return;
                }
                showSchoolYearPop(view);
                break;
            default:
                break;
        }

    }


    /**
     * Opens the publish sheet for the current build variant, with "form" set to 10 in its
     * arguments.
     */
    private void showPublishDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("form", 10);

        if (AppUrls.isZxqx()) {
            ReleaseFragmentQy releaseFragment = new ReleaseFragmentQy();
            releaseFragment.setArguments(bundle);
            releaseFragment.show(getSupportFragmentManager(), "dialog");
        } else {
            ReleaseFragment releaseFragment = new ReleaseFragment();
            releaseFragment.setArguments(bundle);
            releaseFragment.show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Returns true for a null, finishing or destroyed activity. isDestroyed() exists only from API
     * 17, so older devices rely on isFinishing alone.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK finishes this screen, whatever the request code. An OK result
        // for request 100 switches userId to the logged-in id and reloads.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                userId = AppConfig.userId;
                getMeData();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the floating music window, clears the badge views and removes the bus
        // subscription before the base class tears down.
        MusicFloatManager.getInstance().dissmissFloat();
        if (llRenzheng != null) {
            llRenzheng.removeAllViews();
        }
        unSubscribe();

        super.onDestroy();
    }

    /**
     * Maps the scroll offset to an alpha value across the header height. For example, a 200 px
     * header scrolled 50 px gives round(50/200×255) = 64, used for both the background alpha and
     * the title text alpha. From the header height onward both are fully opaque. At 0, or when
     * overscrolled below 0, both are transparent.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //实现不同的偏移量表现不同的颜色
        int headerHeight = binding.headerLayout.getHeight();

        if (scrollY > 0 && scrollY < headerHeight) {

            int i = Math.round(scrollY / (float) headerHeight * 255f);
            binding.headerLayout.getBackground().setAlpha(i);
            binding.titleView.setTextColor(Color.argb(i, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));

        } else if (scrollY >= headerHeight) {
            binding.headerLayout.getBackground().setAlpha(255);
            binding.titleView.setTextColor(Color.argb(255, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));

        } else if (scrollY <= 0) {
            binding.headerLayout.getBackground().setAlpha(0);
            binding.titleView.setTextColor(Color.argb(0, Color.red(0), Color.green(0), Color.blue(0)));
        }

    }

    /**
     * 查询学校的年份列表
     */
    public void getSchoolData(View view) {
        ivSchoolYearArrow.setVisibility(View.GONE);
        schoolYearProgress.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_pass_school_queryYear");
        params.put("orgId", orgId);
        Observable<MbaseResponse<ArrayList<SchoolYearEntity>>> friendscircleEntityObservable =
                RetrofitClient.getInstance().create(SchoolApi.class).fenvino_pass_school_queryYear(params);

        friendscircleEntityObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SchoolYearObserver2(this, view));
    }

    /**
     * Shows the year list below the tapped view without a shadow. A selection stores the year's
     * search time (empty for the all-years entry), shows its grade and reloads the whole space.
     * The arrow points up while the popup is shown and is set back down on dismiss.
     */
    final void showSchoolYearPop(View view) {
        SchoolYearAttachPopup popup = new SchoolYearAttachPopup(this, schoolYearEntities);
        popup.setOnPopItemClickListener(new SchoolYearAttachPopup.SelectListener() {
            @Override
            public void onSelect(SchoolYearEntity schoolYearEntity) {
                searchYear = schoolYearEntity.getSearchTime();
                tvYear.setText(schoolYearEntity.getGrade());
                getMeData();
            }
        });
        new XPopup.Builder(this)
                .atView(view)
                .hasShadowBg(Boolean.FALSE)
                .popupPosition(PopupPosition.Bottom)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        // Posted to the view so the arrow is reset after the popup has finished
                        // its own dismiss work.
                        ivSchoolYearArrow.post(() -> ivSchoolYearArrow.setImageResource(R.drawable.arrow_down_white));
                    }
                })
                .asCustom(popup)
                .show();
        // The arrow is flipped up only if show() has already marked the popup as showing.
        if (popup.isShow()) {
            ivSchoolYearArrow.setImageResource(R.drawable.arrow_up_white);
        }
    }

    /**
     * 显示出需要显示的推荐
     */
    public void getRecommendData() {
        ivArrow.setVisibility(View.GONE);
        commandProgress.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_service_pass_recommend_list");
        params.put("searchUserId", userId);
        Observable<MbaseResponse<List<SpaceRecommendEntity>>> friendscircleEntityObservable =
                RetrofitClient.getInstance().create(SpaceApi.class).fenvino_service_pass_recommend_list(params);

        friendscircleEntityObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<SpaceRecommendEntity>, MRequest>() {

                    @Override
                    public void onComplete() {
                        commandProgress.setVisibility(View.GONE);
                        ivArrow.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        commandProgress.setVisibility(View.GONE);
                        ivArrow.setVisibility(View.VISIBLE);
                        ToastUtils.showToastText(getResources().getString(R.string.net_error));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<SpaceRecommendEntity>> entity) {
                        super.onNext(entity);

                        TokenManager.INSTANCE.dealStatus(entity, SchoolSpaceActivity2.this, new RequestListener() {
                            @Override
                            public void onRequest() {

                            }

                            @Override
                            public void onSuccess() {
                                if (entity.getData() != null) {
                                    spaceRecommendAdapter.setNewInstance(entity.getData());
                                    AnimationHelper.expand(listRecommend, new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            setMaxScrollHeight();
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    AnimationHelper.rotation(ivArrow, 0, 180);

                                    // Hides the state layout only when it is in state 3, unlike
                                    // the expand path in onClick, which checks for state 4.
                                    if (binding.stateLayout.getErrorState() == 3) {
                                        binding.stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_pass_recommend_list");
                    }

                });
    }

    /**
     * Opens the avatar in a full-screen viewer that starts from ivHead. It uses the stored path
     * with no media prefix added, and hides the save button and the placeholder.
     */
    private void showBigHeader() {
        new XPopup.Builder(this)
                .asImageViewer(ivHead, headrUrl, new ThumbnailImageLoader())
                .isShowSaveButton(false)
                .isShowPlaceholder(false)
                .show();
    }

    /**
     * The loading dialog is created on first use and reused. hideProgress does nothing if it was
     * never created.
     */
    private void showProgress() {
        if (loadingProgress == null) {
            loadingProgress = new LoadingDialogHelper(this);
        }
        loadingProgress.show();
    }

    private void hideProgress() {
        if (loadingProgress != null) {
            loadingProgress.dismisss();
        }
    }


    /**
     * A topic chosen in the search popup opens that topic's detail page. The position is not used.
     */
    @Override
    public void onResult(TopicEntity topicEntity, int position) {
        AppNavigator.go2TopicDetail(this, topicEntity.getTopicId());
    }

    /**
     * Title adapter for the user tabs, reading tabList. A business type "0" title shows
     * dynamicCount. Every other title shows a privacy marker from privacyType. Each title keeps
     * its index as a tag and switches to that page without animation.
     */
    private class SpaceTabTitleAdapter extends CommonNavigatorAdapter {
        final int grayColor = Color.parseColor("#ABABAC");
        final int darkColor = Color.parseColor("#1A1A1A");

        @Override
        public int getCount() {
            return tabList.size();
        }

        /**
         * 设置底部指示器
         */
        @Override
        public IPagerIndicator getIndicator(Context context) {
            net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
            // Height and width come from dp dimension resources, converted to pixels by
            // getDimension.
            indicator.setLineHeight(getResources().getDimension(R.dimen.dp_3));
            indicator.setLineWidth(getResources().getDimension(R.dimen.dp_11));
            indicator.setRoundRadius(10);
            indicator.setColors(context.getResources().getColor(R.color.themeblue));
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            return indicator;
        }

        /**
         * 底部指示器标题设置
         */
        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            MeInfoEntity.DynamicType dynamic = tabList.get(index);
            if ("0".equals(dynamic.getBusinessType())) {
                SpacePagerTitleView spacePagerTitleView = new SpacePagerTitleView(context, "0");
                spacePagerTitleView.setTitle(dynamic.getName());
                spacePagerTitleView.setCount(dynamicCount);
                spacePagerTitleView.setNormalColor(grayColor);
                spacePagerTitleView.setSelectedColor(darkColor);
                spacePagerTitleView.setOnClickListener(v -> {
                    int i = (int) v.getTag();
                    binding.viewPagerContainer.setCurrentItem(i, false);
                });
                spacePagerTitleView.setTag(index);
                return spacePagerTitleView;
            } else {
                SpacePagerTitleView spacePagerTitleView = new SpacePagerTitleView(context, "1");
                spacePagerTitleView.setTitle(dynamic.getName());

                spacePagerTitleView.setNormalColor(grayColor);
                spacePagerTitleView.setSelectedColor(darkColor);

                spacePagerTitleView.setPrivacy(dynamic.getPrivacyType());

                spacePagerTitleView.setOnClickListener(v -> {
                    int i = (int) v.getTag();
                    binding.viewPagerContainer.setCurrentItem(i, false);
                });

                spacePagerTitleView.setTag(index);
                return spacePagerTitleView;
            }
        }
    }

    private boolean isInVisibleItem() {
        return false;
    }

    private void postMarqee() {
    }

    /**
     * Returns the first visible position of span 0 and the largest last visible position across
     * all spans. For example, two spans with first positions {4,5} and last positions {9,8} sort
     * the last ones to {8,9} and return [4,9]. Sorting changes only the local array.
     */
    private int[] getOutRange(StaggeredGridLayoutManager layoutManager) {
        int[] outRangeId = new int[2];

        //获取最小的索引
        int[] firstVisibleItemPositions = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions);

        int[] lastVisibleItemPositions = new int[layoutManager.getSpanCount()];
        layoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);

        outRangeId[0] = firstVisibleItemPositions[0];
        Arrays.sort(lastVisibleItemPositions);
        outRangeId[1] = lastVisibleItemPositions[lastVisibleItemPositions.length - 1];

        return outRangeId;
    }

    /**
     * Copies the user's fields into an ImAccount. The identity icon path is set only when capacity
     * info exists. The insert runs on a background thread through ThreadUtils.
     */
    private void updateAccountData(MeInfoEntity.UserInfos userInfos) {
        ImAccount imAccount = new ImAccount();
        imAccount.nikeName = userInfos.getAccountNickName();
        imAccount.headerUrl = userInfos.getHeadAvatar();
        imAccount.userId = userInfos.getUserId();
        imAccount.school = userInfos.getOrgName();

        if (userInfos.getCapacityInfo() != null) {
            imAccount.indentityUrl = userInfos.getCapacityInfo().getCapacityPath();
        }
        ThreadUtils.runInBack(() -> {
            ImDataManager.getInstance().insertImAccount(imAccount);
        }, false);
    }

    /**
     * A data status of "1" shows a two-button dialog: confirm opens the college info screen with
     * the person key and finishes, and cancel finishes. "2" shows a single-button dialog with
     * desc, and both buttons finish. Any other status shows nothing. Dialogs are shown only while
     * the activity is not finishing.
     */
    private void noSchool(MeInfoEntity pData, String desc) {
        if ("1".equals(pData.getStatus())) {
            UpdateDialog2 dialog = new UpdateDialog2(this);
            dialog.setContentStr(desc);
            dialog.setSureStr("确定");

            dialog.setOnClickListener(new UpdateDialog2.Listener() {
                @Override
                public void onCancle(View view) {
                    finish();
                }

                @Override
                public void onSure(View view, UpdateDialog2 dialog) {
                    AppNavigator.go2collegeDisplay(SchoolSpaceActivity2.this, CollegeInfoActivity.keys.getPerson());
                    dialog.dismisss();
                    finish();
                }
            });
            if (!isFinishing()) {
                dialog.show();
            }
        } else if ("2".equals(pData.getStatus())) {
            UpdateDialog2 dialog = new UpdateDialog2(this);
            dialog.setContentStr(desc);
            dialog.setSureStr("确定");
            dialog.setOneButton(true);

            dialog.setOnClickListener(new UpdateDialog2.Listener() {
                @Override
                public void onCancle(View view) {
                    finish();
                }

                @Override
                public void onSure(View view, UpdateDialog2 dialog) {
                    dialog.dismisss();
                    finish();
                }
            });

            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * When not logged in, or on one's own space, the message row and the combined row are hidden.
     * Otherwise the isZxqx variant hides the message row and the follow button, and the default
     * variant shows the message row and wires it and btnIm to onClick.
     */
    private void showImButton() {
        //判断是否为自己的界面
        if (!SpUtils.getInstance().getBoolean("IS_LOGIN") || AppConfig.userId.equals(userId)) {
            if (imInfo != null)
                imInfo.setVisibility(View.GONE);
            if (llGuanzhuQy != null)
                llGuanzhuQy.setVisibility(View.GONE);
        } else {
            if (AppUrls.isZxqx()) {
                this.imInfo.setVisibility(View.GONE);
                btnAttention.setVisibility(View.GONE);
            } else {
                this.imInfo.setVisibility(View.VISIBLE);
                this.imInfo.setOnClickListener(this);
                btnIm.setOnClickListener(this);
            }

        }
    }

    /**
     * Listens on RxBus for ActionPayload events on the main thread. It matches the
     * like-from-detail action whose data is a SpaceEvent and casts that data. The disposable is
     * registered with DisposableManager, and unSubscribe removes it in onDestroy.
     */
    private void subscribe() {
        mSubscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionPayload -> {
                    if ("ACTION_LIKE_SPACE_FORM_DETAIL".equals(actionPayload.getAction())
                            && actionPayload.getData() != null
                            && actionPayload.getData() instanceof SpaceEvent) {
                        SpaceEvent spaceEvent = (SpaceEvent) actionPayload.getData();
                    }
                });
        DisposableManager.add(mSubscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(mSubscription);
    }

    /**
     * Clears the selection first, then turns on a single-line, endlessly repeating marquee only
     * for values longer than count. The view must be selected and focusable for a TextView marquee
     * to move. For example, with count 5, an 11-character name scrolls while a 3-character one
     * stays still, and blank values never scroll.
     */
    private void setMarQuee(TextView tv, String value, int count) {
        tv.setSelected(false);
        if (!StringUtils.isTrimEmpty(value)) {
            if (value.length() > count) {
                tv.setSelected(true);
                tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tv.setMarqueeRepeatLimit(Integer.MAX_VALUE);
                tv.setSingleLine(true);
                tv.setFocusable(true);
            }
        }
    }

}
