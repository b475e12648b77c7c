/*
 * Builds a scrollable feed whose sections are chosen at runtime from a category list returned by
 * the applet-list service. On view creation it binds views, copies school and grade from
 * preferences into the injected query params, then has a HomeCategoryRequest load cached data and
 * trigger a network fetch. Results from the cache listener and from the network retry callback
 * both go to dealFoundEntity, which empties the container and adds section views in the order the
 * server lists the categories. Most section views are kept in fields and re-attached on later
 * rebuilds. Banner and title clicks route to navigation helpers, and EventBus and RxBus
 * subscriptions react to school and grade changes, finished skin loads and tribe actions.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.fenvino.android.network.api.ChannelInteractApi;
import com.fenvino.android.network.api.NewsApi;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.callback.ScrollChangeListener;
import com.fenvino.android.entity.BannerEntity;
import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.ChannelChildQueryParams;
import com.fenvino.android.entity.EventMsg;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.NewsHomeEntity;
import com.fenvino.android.entity.SkinEntity;
import com.fenvino.android.ui.main.SkinManager;
import com.fenvino.android.ui.main.found.FoundGoodsView;
import com.fenvino.android.ui.main.found.FoundQyActivityView;
import com.fenvino.android.ui.main.found.FoundTribeView;
import com.fenvino.android.ui.main.found.TitleClickListener;
import com.fenvino.android.ui.music.MusicAlbumInfoActivity;
import com.fenvino.android.ui.music.MusicRankActivity;
import com.youth.banner.Banner;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.yc.YCHomeActivity;
import com.fenvino.android.utils.AppConfig;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoundHomeNewFragment extends Fragment implements OnBannerListener<BannerEntity>, TitleClickListener {

    private String refreshFlag = "0";
    /**
     * Gate for onLoadMore: a page-2 request is sent only while this equals "0".
     */
    private String loadMoreFlag = "0";

    /**
     * Shared by dealClub and dealFloat, so whichever of them runs last decides its icon, text,
     * visibility and click target.
     */
    private RelativeLayout clubLayout;
    private ImageView clubImage;
    private TextView clubText;
    private FoundEntity.Club club;
    private NestedScrollView scrollView;

    /**
     * Section views are created on first use and then kept, so a later rebuild re-attaches the
     * same instance through addSecndView instead of creating a new one.
     */
    private HomeNewIndexBanner indexBannerView;
    private HomeNewCompanyBanner companyBannerView;
    private HomeNewCardView firstCardView;
    private FoundQyActivityView qyActivityView;
    private HomeNewNewsView newsView;
    private HomeNewPolicyView policyView;
    private HomeNewActivityView activityView;
    private FoundGoodsView goodsView;
    private FoundTribeView tribeView;
    private HomeNewIndexView indexView;

    private HomeNewTopicView topicView;
    private HomeNewMusicView musicView;
    private HomeNewMusicianView musicianView;
    private HomeNewCampusView campusView;
    /**
     * Receives the second and any later "card" category in one list; the first one goes to
     * firstCardView. A third card overwrites the second card's data in this same view.
     */
    private HomeNewCardView secondCardView;
    private HomeNewTribeView newTribeView;
    private HomeNewTaskView taskView;
    private HomeNewCompetitionView competitionView;
    private HomeNewBuffView buffView;
    private HomeNewSpaceView spaceView;
    private HomeNewActionView actionView;
    private HomeNewAppletView appletView;
    private HomeNewPlayGardView playGardView;

    private SmartRefreshLayout refreshLayout;
    /**
     * Package-private so FoundDataObserver and FoundDataRetryCallback can switch its state type.
     */
    MylStateLayout stateLayout;
    /**
     * Sent as the "business" request parameter and also read by dealFoundEntity: "24" adds the
     * play-garden view and "25" fetches the news list after the category sections.
     */
    private String business = "20";


    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * Cleared on every refresh. FoundDataObserver.onError reads its size, together with hasLoaded,
     * to decide whether the screen counts as empty.
     */
    List<FoundEntity.FoundBean> foundList = new ArrayList<>();

    /**
     * Set to true by dealFoundEntity as soon as it iterates a non-empty list, even when the first
     * entry has no type. Nothing in this class sets it back to false.
     */
    boolean hasLoaded = false;

    /**
     * Supplied through setQueryParams and required before onViewCreated, because initData writes
     * into it without a null check. The school and grade writes go into this same object, so the
     * caller's instance is changed too.
     */
    private ChannelChildQueryParams queryParams;
    /**
     * Key into SkinManager's skin map. It must be set before the view is created, and again before
     * a skin event, for the lookup to find an entry.
     */
    private String skinKey;
    private SkinEntity skinEntity;
    private Disposable subscription;
    /**
     * Package-private so the retry callback can save a fresh network response into the cache. It
     * is replaced on every call to initCacheModel.
     */
    HomeCategoryRequest cacheModel;
    /**
     * Last list passed to dealFoundEntity, kept so a skin change can rebuild the sections without
     * sending a new request.
     */
    private List<HomeCategoryEntity> categoryList;

    private LinearLayout container;
    /**
     * Read only once, in initView, so showTopBlack takes effect only if it is called before the
     * view is created.
     */
    private boolean topBlackVisible = true;
    private RelativeLayout topBlackLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View homeFragmentNew = inflater.inflate(R.layout.fragment_found_home_new, container, false);
        return homeFragmentNew;
    }

    public void showTopBlack(boolean show) {
        this.topBlackVisible = show;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. initView binds container and stateLayout, which initCacheModel uses.
        // initData must fill queryParams before initCacheModel can start a request that reads it.
        initView(view);
        initData();
        initCacheModel();
    }


    private void initView(View view) {
        // Paired with the unregister in onDestroyView, so onMsgEvent only runs while the view
        // hierarchy exists.
        EventBus.getDefault().register(this);
        container = view.findViewById(R.id.container);

        Banner banner = view.findViewById(R.id.banner);
        refreshLayout = view.findViewById(R.id.smart);
        stateLayout = view.findViewById(R.id.state);
        scrollView = view.findViewById(R.id.scrollview);
        topBlackLayout = view.findViewById(R.id.top_black);

        clubLayout = view.findViewById(R.id.rl_club);
        clubImage = view.findViewById(R.id.iv_club);
        clubText = view.findViewById(R.id.tv_club);

        refreshFlag = "0";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Load-more starts disabled; only pull-to-refresh is active unless something enables it
        // later.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if ("0".equals(loadMoreFlag)) {
                    getFoundData(2);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The sections already rendered stay visible until the response reaches
                // dealFoundEntity, which rebuilds the container.
                refreshFlag = "0";
                foundList.clear();
                getFoundData(1);
            }
        });
        foundList.clear();

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });

        topBlackLayout.setVisibility(topBlackVisible ? View.VISIBLE : View.GONE);
    }

    private void setTopBalckTop(int y) {
        topBlackLayout.setTranslationY(y);
    }


    private void initData() {


        // An absent key gives null here, and the section views then receive a null skin.
        skinEntity = SkinManager.getInstance().getSkinMap().get(skinKey);

        // Both reads fall back to an empty string when the preference is unset, and they overwrite
        // whatever ids the caller had put in queryParams.
        queryParams.schoolId = SpUtils.getInstance().getString("COLLEGE_ID", "");
        queryParams.gradeId = SpUtils.getInstance().getString("GRADE_ID", "");

    }

    public void setSkinEntityType(String key) {
        this.skinKey = key;
    }

    public void setQueryParams(ChannelChildQueryParams queryParams) {
        this.queryParams = queryParams;
    }


    /**
     * The request is the same for every type; type only travels to FoundDataObserver, which hands
     * it back to this method on a retry. Base parameters come from RetrofitClient for the
     * applet-list service, plus business. When queryParams is present, version "2.0" and the
     * channel, school, major, class and grade ids are added.
     */
    final void getFoundData(final int type) {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_pass_applet_businessAppletList");
        params.put("business", business);
        if (queryParams != null) {
            params.put("version", "2.0");
            params.put("channelId", queryParams.channelId);
            params.put("channelType", queryParams.channelType);
            params.put("schoolId", queryParams.schoolId);
            params.put("majorId", queryParams.majorId);
            params.put("classId", queryParams.classId);
            params.put("gradeId", queryParams.gradeId);
        }
        // The call runs on the io scheduler and delivers on the main thread, because the observer
        // and its callback update views directly.
        RetrofitClient.getInstance().create(ChannelInteractApi.class)
                .fenvino_service_pass_applet_businessAppletList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FoundDataObserver(this, type));
    }


    /**
     * Rebuilds every section from one list. The container is emptied first. Then each category's
     * string type is mapped to a number, and that number to an init method, so the on-screen order
     * follows the list order. Types without a handler ("video", "qiyinActivity") and unknown
     * strings add nothing. A null list only empties the container and stores null in categoryList.
     */
    final void dealFoundEntity(List<HomeCategoryEntity> data) {
        categoryList = data;
        // After this, hasChildView finds no kept view, so every kept section is appended again in
        // the order of the new list.
        container.removeAllViews();
        if (data != null) {
            int cardPostion = 0;
            for (HomeCategoryEntity list : data) {
                hasLoaded = true;
                // An entry with an empty type ends the loop, and later entries are not rendered;
                // the business-specific views after the loop are still added.
                if (StringUtils.isEmpty(list.getCategoryType())) {
                    break;
                }
                // Stays -1 for any type string not listed, and the second switch has no case for
                // -1.
                int type = -1;
                switch (list.getCategoryType()) {
                    case "indexBanner":
                        type = 0;
                        break;
                    case "companyBanner":
                        type = 1;
                        break;
                    case "activity":
                        type = 2;
                        break;
                    case "policy":
                        type = 3;
                        break;
                    case "video":
                        type = 4;
                        break;
                    case "news":
                        type = 5;
                        break;
                    case "index":
                        type = 6;
                        break;
                    case "card":
                        type = 7;
                        break;
                    case "applet":
                        type = 8;
                        break;
                    case "qiyinActivity":
                        type = 9;
                        break;
                    case "float":
                        type = 10;
                        break;
                    case "action":
                        type = 11;
                        break;
                    case "campusActivity":
                        type = 12;
                        break;
                    case "space":
                        type = 13;
                        break;
                    case "tribe":
                        type = 14;
                        break;
                    case "campusNews":
                        type = 15;
                        break;
                    case "competition":
                        type = 16;
                        break;
                    case "musician":
                        type = 17;
                        break;
                    case "music":
                        type = 18;
                        break;
                    case "task":
                        type = 19;
                        break;
                    case "topic":
                        type = 20;
                        break;
                }
                switch (type) {
                    case 0:
                        initIndexBannerRecycle(list);
                        break;
                    case 1:
                        initCompayBannerRecycle(list);
                        break;
                    case 2:
                        initActivityRecycle(list);
                        break;
                    case 3:
                        initPolicyRecycle(list);
                        break;
                    case 5:
                        initNewsRecycle(list);
                        break;
                    case 6:
                        initIndexRecycle(list);
                        break;
                    case 7:
                        // Example: the list card, news, card gives firstCardView, then newsView,
                        // then secondCardView; cardPostion counts cards only, so the news entry
                        // between them does not matter.
                        if (cardPostion == 0) {
                            initCardRecycle(list);
                        } else {
                            initCard2Recycle(list);
                        }
                        cardPostion++;
                        break;
                    case 8:
                        // Applet and float categories pass only their applet data, not the whole
                        // entry.
                        initAppletRecycle(list.getAppletData());
                        break;
                    case 10:
                        dealFloat(list.getAppletData());
                        break;
                    case 11:
                        initActionRecycle(list);
                        break;
                    case 12:
                        initCampusRecycle(list);
                        break;
                    case 13:
                        initSpaceRecycle(list);
                        break;
                    case 14:
                        initNewTribeRecycle(list);
                        break;
                    case 15:
                        initNewCampusNewsRecycle(list);
                        break;
                    case 16:
                        initCompetitionRecycle(list);
                        break;
                    case 17:
                        initMusicianRecycle(list);
                        break;
                    case 18:
                        initMusicRecycle(list);
                        break;
                    case 19:
                        initTaskRecycle(list);
                        break;
                    case 20:
                        initTopicRecycle(list);
                        break;
                }

            }
            // Runs once after the loop, so the play-garden view sits below all category sections.
            // The news section is appended only later, when its own request returns.
            if ("24".equals(business)) {
                initPlayGard();
            } else if ("25".equals(business)) {
                getNewsList();
            }
        }
    }

    /**
     * Shows the club entry only when isShow is "0"; any other value hides it. A null bean leaves
     * the layout as it was.
     */
    private final void dealClub(FoundEntity.Club clubBean) {
        if (clubBean != null) {
            club = clubBean;
            String isShow = club.getIsShow();
            if ("0".equals(isShow)) {
                clubLayout.setVisibility(View.VISIBLE);
                // The layout becomes visible before this check, but the image, text and click
                // target are only set while the fragment is attached and its activity is not
                // finishing.
                if (!isDetached() && !getActivity().isFinishing()) {
                    // Image URL is the gateway.media.url system property, or the built-in default,
                    // followed by the club path.
                    String url = System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_PLACEHOLDER/") + club.getPath();
                    ImageLoadUtils.loadCircleBig(getActivity(), url, R.drawable.transport, clubImage);
                    clubText.setText(club.getText());
                    clubLayout.setOnClickListener(v -> {
                        AppNavigator.go2JsWebView(getActivity(), club.getClubUrl(), "", "", "0");
                    });
                }
            } else {
                clubLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the floating entry from a float category. With no bean or no applets the layout is
     * hidden. While the fragment is detached or the activity is finishing, the previous state is
     * left alone.
     */
    private final void dealFloat(CategoryDataEntity clubBean) {
        if (!isDetached() && !getActivity().isFinishing()) {
            if (clubBean == null || clubBean.getAppletList() == null || clubBean.getAppletList().size() == 0) {
                clubLayout.setVisibility(View.GONE);
                return;
            }
            // Only the first applet is used; any others in the list are ignored.
            MyAppletsEntity.Applets applets = clubBean.getAppletList().get(0);

            clubLayout.setVisibility(View.VISIBLE);
            String url = System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_PLACEHOLDER/") + applets.getIcon();
            ImageLoadUtils.loadFull(getActivity(), url, R.drawable.transport, clubImage);
            // The label is blanked, so a float entry shows only its icon even if a club text was
            // set before.
            clubText.setText("");
            clubLayout.setOnClickListener(v -> {
                AppNavigator.go2JsWebView(getActivity(), applets.getUrl(), "", "", applets.getShowNavigat());
            });

        }
    }

    /**
     * Fetches the first page of the news-channel dynamic list (pagingParam "0", pageSize "20"),
     * with partId taken from channelId, and on success adds or re-attaches the buff news section.
     * Completion and errors only reach the base observer, so the refresh animations are not
     * touched here.
     */
    private void getNewsList() {
        Map<String, String> params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_channel_newsChannelDynamicList");
        params.put("pagingParam", "0");
        params.put("pageSize", "20");
        if (queryParams != null) {
            params.put("partId", queryParams.channelId);
            params.put("channelType", queryParams.channelType);
            params.put("schoolId", queryParams.schoolId);
            params.put("majorId", queryParams.majorId);
            params.put("classId", queryParams.classId);
            params.put("gradeId", queryParams.gradeId);
        }
        RetrofitClient.getInstance().create(NewsApi.class)
                .fenvino_service_channel_newsChannelDynamicList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<NewsHomeEntity, MRequest>() {
                    @Override
                    public void onNext(MbaseResponse<NewsHomeEntity> response) {
                        super.onNext(response);
                        // onRequest repeats this whole request with newly built parameters;
                        // onSuccess renders only non-null data.
                        TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestListener() {
                            @Override
                            public void onRequest() {
                                getNewsList();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    initBuffNewsRecycle(response.getData());
                                }
                            }
                        });

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_channel_newsChannelDynamicList");
                    }
                });
    }


    /**
     * Called by FoundDataObserver on both completion and error. Both animations are ended, because
     * either a refresh or a load-more may be running.
     */
    final void finishRefreshAndLoadmore() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }


    /**
     * Dispatches on the banner's actionType string. Codes "1" to "11" open a target, with
     * action.param as its id or URL. "5" plays music from the whole bean and is the only case that
     * runs without an action. Blank types and unknown codes do nothing.
     */
    @Override
    public void OnBannerClick(BannerEntity bean, int position) {
        if (bean == null || StringUtils.isTrimEmpty(bean.getActionType())) {
            return;
        }
        switch (bean.getActionType()) {
            case "1":
                if (bean.getAction() != null) AppNavigator.go2JsWebView(getActivity(), bean.getAction().getParam(), bean.getTitle(), "", "1");
                break;
            case "2"://视频
                if (bean.getAction() != null) AppNavigator.go2VideoDetail(getActivity(), bean.getAction().getParam());
                break;
            case "3"://图片
                if (bean.getAction() != null) AppNavigator.go2ImageDetail(getActivity(), bean.getAction().getParam());
                break;
            case "4"://动态
                if (bean.getAction() != null) AppNavigator.go2NewsDetail(getActivity(), bean.getAction().getParam());
                break;
            case "5"://音乐
                EntityConverter.getMusicInfoAndPlay(bean, getActivity());
                break;
            case "6"://专辑
                if (bean.getAction() != null) {
                    Intent intent = new Intent(getActivity(), MusicAlbumInfoActivity.class);
                    intent.putExtra("albumId", bean.getAction().getParam());
                    startActivity(intent);
                }
                break;
            case "7"://排行榜
                if (bean.getAction() != null) {
                    Intent intentRank = new Intent(getActivity(), MusicRankActivity.class);
                    intentRank.putExtra("rankId", bean.getAction().getParam());
                    startActivity(intentRank);
                }
                break;
            case "8"://话题
                if (bean.getAction() != null) AppNavigator.go2TopicDetail(getActivity(), bean.getAction().getParam());
                break;
            case "9"://部落
                if (bean.getAction() != null) AppNavigator.go2TribeHome(getActivity(), bean.getAction().getParam());
                break;
            case "10"://频道空间
                if (bean.getAction() != null) AppNavigator.go2SchoolSpace(getActivity(), bean.getAction().getParam());
                break;
            case "11":
                if (bean.getAction() != null) AppNavigator.go2YcHome(getActivity(), bean.getAction().getParam());
                break;
            default:
                break;
        }
    }


    /**
     * Sets state type 2, then replaces any earlier HomeCategoryRequest and its listener with a new
     * one. The listener's onLoad starts a network fetch for page type 1, and onSuccess renders
     * whatever list it receives, from the cache or elsewhere.
     */
    private void initCacheModel() {
        stateLayout.setErrorType(2);
        cacheModel = new HomeCategoryRequest("fenvino_service_pass_applet_businessAppletList", "found");
        cacheModel.setiBaseModelListener(new ModelListener<MbaseResponse<List<HomeCategoryEntity>>>() {
            @Override
            public void onLoad() {
                getFoundData(1);
            }

            @Override
            public void onSuccess(MbaseResponse<List<HomeCategoryEntity>> data, boolean hasCache) {
                // Unlike the network retry callback, a non-null but empty list still goes to
                // dealFoundEntity and sets state 4.
                if (data != null && data.getData() != null) {
                    dealFoundEntity(data.getData());
                    stateLayout.setErrorType(4);
                } else {
                    stateLayout.setErrorType(3);
                }
            }
        });
        // The update flag is set before getRequestChaceDataAndLoad, so it is already in place when
        // loading starts.
        cacheModel.setNeedUpDate(true);
        cacheModel.getRequestChaceDataAndLoad();


    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The RxBus subscription lasts from onCreate to onDestroy, longer than the EventBus
        // registration, which is tied to the view.
        subscribe();
    }

    private void subscribe() {
        subscription = RxBus.getDefault()
                .toObservable(ActionPayload.class)  // rxBus接收事件并过滤
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionPayload -> {
                    if ("ACTION_JOIN_TRIBE_HOME" == actionPayload.getAction()) {
                        if (tribeView != null) {
                            Object data = actionPayload.getData();
                            // Payload data that is not a String is ignored.
                            if (data instanceof String) {
                                String status = (String) data;
                                tribeView.changeStatues(status);
                            }
                        }
                    } else {
                        actionPayload.getAction();
                    }
                });
        // The same reference is handed back to DisposableManager in unSubscribe during onDestroy.
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("onActivityResult found =" + requestCode + "resulcode=" + resultCode);
        // Only request code 100 with a result intent is handled, by showing its codedContent extra
        // as a toast; other results are only logged.
        if (requestCode == 100 && data != null) {
            String content = data.getStringExtra("codedContent");
            LogUtils.d("onActivityResult content=" + content);
            ToastUtils.showToastText(content);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EventMsg<Object> msg) {
        if ("onSelectSchoolAndGrade".equals(msg.name)) {
            queryParams.schoolId = SpUtils.getInstance().getString("COLLEGE_ID", "");
            queryParams.gradeId = SpUtils.getInstance().getString("GRADE_ID", "");
            initCacheModel();
        } else if ("querySkinComplete".equals(msg.name)) {
            skinEntity = SkinManager.getInstance().getSkinMap().get(skinKey);
            // If nothing has loaded yet, categoryList is null and this only empties the container.
            dealFoundEntity(categoryList);

        }

    }

    /**
     * Inflates the footer without a parent and appends it as the last child.
     */
    private void addFooter() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.footer_text_home, null);
        container.addView(view);
    }


    /**
     * Removes every child except the one at index 0. Children are collected first and removed
     * afterwards, because removing inside the index loop would shift the later indices.
     */
    private void setMyViewVisiablity() {
        int childCount = container.getChildCount();
        List<View> list = new ArrayList<>();
        for (int i = 1; i < childCount; i++) {
            if (container != null) {
                list.add(container.getChildAt(i));
            }
        }
        for (View view : list) {
            container.removeView(view);
        }
    }

    /**
     * Re-attaches a kept section view at the end of the container. A view that still has another
     * parent is detached first, since addView throws IllegalStateException for a view that already
     * has one.
     */
    private void addSecndView(View view) { //添加第二项view
        if (!hasChildView(view)) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            container.addView(view);
        }

    }

    /**
     * The search starts at index 1, so a view at index 0 counts as absent, and addSecndView then
     * moves it to the end.
     */
    private boolean hasChildView(View view) {
        if (container != null) {
            int size = container.getChildCount();
            for (int i = 1; i < size; i++) {
                if (view == container.getChildAt(i)) {
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * Sets the global AppConfig.deleteState to "1" only when the skin has a middle section with a
     * non-empty default colour, and to "0" otherwise. This happens before the topic view is
     * attached, and any other reader of AppConfig sees the same value.
     */
    private void initTopicRecycle(HomeCategoryEntity data) {
        if (data != null) {
            if (skinEntity != null) {
                SkinEntity.SkinPath middle = skinEntity.getMiddle();
                if(middle!=null){
                    if(!StringUtils.isEmpty(middle.getDefaultColor())){
                        AppConfig.deleteState = "1";
                    }else{
                        AppConfig.deleteState = "0";
                    }
                }else{
                    AppConfig.deleteState = "0";
                }
            }else{
                AppConfig.deleteState = "0";
            }
            if (topicView == null) {
                topicView = new HomeNewTopicView(getContext());
                container.addView(topicView);
            } else {
                addSecndView(topicView);
            }
            // The topic view gets no skin; the skin reaches it only through AppConfig.deleteState
            // above.
            topicView.setData(data);
        }
    }

    private void initMusicRecycle(HomeCategoryEntity data) {
        if (data == null) {
            return;
        }
        if (musicView == null) {
            musicView = new HomeNewMusicView(getContext());
            container.addView(musicView);
        } else {
            addSecndView(musicView);
        }
        musicView.setData(data, skinEntity);
    }

    private void initMusicianRecycle(HomeCategoryEntity data) {
        if (data == null) {
            return;
        }
        if (musicianView == null) {
            musicianView = new HomeNewMusicianView(getContext());
            container.addView(musicianView);
        } else {
            addSecndView(musicianView);
        }
        musicianView.setData(data, skinEntity);
    }

    private void initCompetitionRecycle(HomeCategoryEntity data) {
        if (data == null) {
            return;
        }
        if (competitionView == null) {
            competitionView = new HomeNewCompetitionView(getContext());
            container.addView(competitionView);
        } else {
            addSecndView(competitionView);
        }
        competitionView.setData(data, skinEntity);
    }

    private void initNewCampusNewsRecycle(HomeCategoryEntity data) {
        if (data == null) {
            return;
        }
        // Unlike the other sections, a new campus-news view is created on every rebuild instead of
        // being kept in a field.
        HomeNewCampusNewsView newCampusNewsView = new HomeNewCampusNewsView(getContext());
        container.addView(newCampusNewsView);
        newCampusNewsView.setData(data, skinEntity);
    }

    private void initNewTribeRecycle(HomeCategoryEntity data) {
        if (data == null) {
            return;
        }
        if (newTribeView == null) {
            newTribeView = new HomeNewTribeView(getContext());
            container.addView(newTribeView);
        } else {
            addSecndView(newTribeView);
        }
        newTribeView.setData(data, skinEntity);
    }

    private void initSpaceRecycle(HomeCategoryEntity data) {
        if (data == null) {
            return;
        }
        if (spaceView == null) {
            spaceView = new HomeNewSpaceView(getContext());
            container.addView(spaceView);
        } else {
            addSecndView(spaceView);
        }
        // The space view gets no skin.
        spaceView.setData(data);
    }

    private void initIndexRecycle(HomeCategoryEntity data) {
        if (data == null) {
            return;
        }
        if (indexView == null) {
            indexView = new HomeNewIndexView(getContext());
            container.addView(indexView);
        } else {
            addSecndView(indexView);
        }
        indexView.setData(data, skinEntity);
        // Title clicks in this section come back to onTitleClick, which reads the clicked view's
        // tag.
        indexView.setFoundTitleClickListener(this);
    }

    private void initPolicyRecycle(HomeCategoryEntity data) {
        if (data == null) {
            return;
        }
        if (policyView == null) {
            policyView = new HomeNewPolicyView(getContext());
            container.addView(policyView);
        } else {
            addSecndView(policyView);
        }
        policyView.setData(data, skinEntity);
        policyView.setFoundTitleClickListener(this);
    }

    private void initActionRecycle(HomeCategoryEntity data) {
        if (data == null) {
            return;
        }
        if (actionView == null) {
            actionView = new HomeNewActionView(getContext());
            container.addView(actionView);
        } else {
            addSecndView(actionView);
        }
        actionView.setData(data, skinEntity);
        actionView.setFoundTitleClickListener(this);
    }

    private void initCampusRecycle(HomeCategoryEntity data) {
        if (data == null) {
            return;
        }
        if (campusView == null) {
            campusView = new HomeNewCampusView(getContext());
            container.addView(campusView);
        } else {
            addSecndView(campusView);
        }
        campusView.setData(data, skinEntity);
    }

    private void initNewsRecycle(HomeCategoryEntity data) {
        if (data == null) {
            return;
        }
        if (newsView == null) {
            newsView = new HomeNewNewsView(getContext());
            container.addView(newsView);
        } else {
            addSecndView(newsView);
        }
        // The news view gets only the applet data, and onTitleClick later reads its jump applet
        // for the "news" tag.
        newsView.setData(data.getAppletData(), skinEntity);
        newsView.setFoundTitleClickListener(this);
    }

    private void initQyActivityRecycle(FoundEntity.FoundBean foundEntity) {
        if (foundEntity == null) {
            return;
        }
        if (qyActivityView == null) {
            qyActivityView = new FoundQyActivityView(getContext());
            container.addView(qyActivityView);
        } else {
            addSecndView(qyActivityView);
        }
        // This section takes a FoundBean rather than a category entry.
        qyActivityView.setData(foundEntity);
        qyActivityView.setFoundTitleClickListener(this);
    }

    private void initAppletRecycle(CategoryDataEntity data) {
        if (data == null) {
            return;
        }
        if (appletView == null) {
            appletView = new HomeNewAppletView(getContext());
            container.addView(appletView);
        } else {
            addSecndView(appletView);
        }
        appletView.setData(data, skinEntity);
        appletView.setFoundTitleClickListener(this);
    }


    private void initTribeRecycle(FoundEntity.FoundBean foundEntity) {
        if (foundEntity == null) {
            return;
        }
        if (tribeView == null) {
            tribeView = new FoundTribeView(getContext());
            container.addView(tribeView);
        } else {
            addSecndView(tribeView);
        }
        tribeView.setData(foundEntity);
    }

    private void initGoods(FoundEntity.FoundBean foundEntity) {
        if (foundEntity == null) {
            return;
        }
        // The goods section is attached only when the bean has at least one goods row; otherwise
        // the container is left unchanged.
        if (foundEntity.getGoods() == null || foundEntity.getGoods().getRows() == null || foundEntity.getGoods().getRows().size() <= 0) {
            return;
        }
        if (goodsView == null) {
            goodsView = new FoundGoodsView(getContext());
            container.addView(goodsView);
        } else {
            addSecndView(goodsView);
        }
        goodsView.setData(foundEntity);
    }


    private void initCompayBannerRecycle(HomeCategoryEntity list) {
        if (list == null) {
            return;
        }
        if (companyBannerView == null) {
            companyBannerView = new HomeNewCompanyBanner(getContext());
            container.addView(companyBannerView);
        } else {
            addSecndView(companyBannerView);
        }
        companyBannerView.setData(list.getAppletData());
        // Banner clicks from this section route to OnBannerClick.
        companyBannerView.setOnBannerListener(this);
    }

    /**
     * Called asynchronously from getNewsList, so the section is appended after whatever the
     * container holds when the response arrives.
     */
    private void initBuffNewsRecycle(NewsHomeEntity data) {
        if (data == null) {
            return;
        }
        if (buffView == null) {
            buffView = new HomeNewBuffView(getContext());
            container.addView(buffView);
        } else {
            addSecndView(buffView);
        }
        buffView.setData(data, skinEntity);

    }

    private void initActivityRecycle(HomeCategoryEntity data) {
        if (data == null) {
            return;
        }
        if (activityView == null) {
            activityView = new HomeNewActivityView(getContext());
            container.addView(activityView);
        } else {
            addSecndView(activityView);
        }
        activityView.setData(data, skinEntity);
        activityView.setFoundTitleClickListener(this);
    }

    private void initIndexBannerRecycle(HomeCategoryEntity list) {
        if (list == null) {
            return;
        }
        if (indexBannerView == null) {
            indexBannerView = new HomeNewIndexBanner(getContext());
            container.addView(indexBannerView);
        } else {
            addSecndView(indexBannerView);
        }
        // The banner receives business before its data is set.
        indexBannerView.setBusiness(business);
        indexBannerView.setData(list.getAppletData());
        indexBannerView.setOnBannerListener(this);
    }

    private void initCardRecycle(HomeCategoryEntity list) {
        if (list == null) {
            return;
        }
        if (firstCardView == null) {
            firstCardView = new HomeNewCardView(getContext());
            container.addView(firstCardView);
        } else {
            addSecndView(firstCardView);
        }
        firstCardView.setData(list);
        firstCardView.setFoundTitleClickListener(this);
    }

    private void initCard2Recycle(HomeCategoryEntity list) {
        if (list == null) {
            return;
        }
        if (secondCardView == null) {
            secondCardView = new HomeNewCardView(getContext());
            container.addView(secondCardView);
        } else {
            addSecndView(secondCardView);
        }
        secondCardView.setData(list);
        secondCardView.setFoundTitleClickListener(this);
    }

    private void initTaskRecycle(HomeCategoryEntity data) {
        if (data == null) {
            return;
        }
        if (taskView == null) {
            taskView = new HomeNewTaskView(getContext());
            container.addView(taskView);
        } else {
            addSecndView(taskView);
        }
        taskView.setData(data, skinEntity);
    }


    /**
     * The skin is passed only at construction, so on later rebuilds a kept play-garden view keeps
     * the skin it was created with.
     */
    private void initPlayGard() {
        if (playGardView == null) {
            playGardView = new HomeNewPlayGardView(getActivity(), null, 0, skinEntity);
            container.addView(playGardView);
        } else {
            addSecndView(playGardView);
        }
    }

    public void setOnFoundScrollListerner(ScrollChangeListener listener) {

    }

    @Override
    public void onTitleClick(View v) {
        String tag = (String) v.getTag();
        switch (tag) {
            case "news": //动态
                if (newsView != null) {
                    AppNavigator.go2MyappletItem(getContext(), newsView.getJumpApplet());
                }
                break;
            // The "video" title opens the applet held by activityView, the section built for
            // "activity" categories.
            case "video": //视频
                if (activityView != null) {
                    AppNavigator.go2MyappletItem(getContext(), activityView.getJumpApplet());
                }
                break;
            case "music":
                startActivity(new Intent(getActivity(), YCHomeActivity.class));
                break;
            case "applet":
                // The applet title is posted on RxBus as ACTION_CLICK_HOME_APPLETS for another
                // subscriber to handle. "qiyinActivity" and unknown tags do nothing.
                ActionPayload actionPayload = new ActionPayload("ACTION_CLICK_HOME_APPLETS", "");
                RxBus.getDefault().post(actionPayload);
                break;
            case "qiyinActivity":
                break;
        }

    }
}
