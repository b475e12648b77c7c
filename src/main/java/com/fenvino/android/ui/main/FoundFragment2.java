/*
 * Builds the home "found" screen as one vertical container of section views, each created once and
 * re-added or refilled from a paged home-page query. A cache model (`FoundDataRequest`) renders
 * saved first-page data and triggers page 1. Pull-to-refresh, load-more and bus events call
 * `getFoundData`, whose results go to `RecommendObserver`. That observer updates the shared cursor
 * fields (`sortValue`, `nextFlag`, `foundList`), clears old sections on page 1 and passes the
 * entity to `dealFoundEntity`. That method appends or refreshes one section per row type. Banner,
 * watching and title clicks all end in `OnBannerClick` or in bus events.
 */
package com.fenvino.android.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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

import com.fenvino.android.callback.ScrollChangeListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.ChannelInteractApi;
import com.fenvino.android.entity.BannerEntity;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.ui.guide.GuideManager;
import com.fenvino.android.ui.main.found.FoundActionEndedView;
import com.fenvino.android.ui.main.found.FoundActionView;
import com.fenvino.android.ui.main.found.FoundAppletView;
import com.fenvino.android.ui.main.found.FoundGoodsView;
import com.fenvino.android.ui.main.found.FoundMusicView;
import com.fenvino.android.ui.main.found.FoundNewsView;
import com.fenvino.android.ui.main.found.FoundTopicView;
import com.fenvino.android.ui.main.found.FoundTribeActionView;
import com.fenvino.android.ui.main.found.FoundTribeView;
import com.fenvino.android.ui.main.found.FoundVideoView;
import com.fenvino.android.ui.main.found.FoundWatchingView;
import com.fenvino.android.ui.main.found.FoundYcsView;
import com.fenvino.android.ui.main.found.GuideListener;
import com.fenvino.android.ui.main.found.TitleClickListener;
import com.fenvino.android.ui.main.found.WatchingClickListener;
import com.fenvino.android.ui.music.MusicAlbumInfoActivity;
import com.fenvino.android.ui.music.MusicRankActivity;
import com.youth.banner.Banner;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.yc.YCHomeActivity;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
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
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;

//发现页面，推荐
public class FoundFragment2 extends Fragment implements OnBannerListener<BannerEntity>, TitleClickListener, WatchingClickListener,GuideListener {

    /**
     * Holds the section views in display order; child 0 is never counted by `hasChildView` and
     * never removed by `setMyViewVisiablity`, so only children from index 1 on are rebuilt.
     */
    private LinearLayout container;
    private Banner banner;

    private NestedScrollView scrollView;
    private TextView clubText;
    private ImageView clubImage;
    private RelativeLayout clubLayout;
    private RelativeLayout topBlackLayout;

    //不固定数量
    private FoundTopicView topicView;
    private FoundActionView actionView,actionStartView;
    private  FoundActionEndedView actionEndedView;
    private FoundTribeActionView tribeActionView;
    private FoundVideoView videoView;//视频
    private FoundNewsView newsView;//新闻
    private FoundMusicView musicView;//音乐
    private FoundGoodsView goodsView;//商品
    private FoundYcsView ycsView;
    private FoundTribeView tribeView;//部落动态
    private FoundAppletView appletView;
    private FoundWatchingView watchingView;

    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;

    /**
     * Kept so the club entry's click listener reads the latest club passed to `dealClub` at click
     * time.
     */
    private FoundEntity.Club club;
    //缓存数据
    FoundDataRequest cacheModel;
    /**
     * Shared request map reused by every query; `getFoundData` overwrites its sortValue, pageSize
     * and version keys before each call, and an ACTION_LOGIN event replaces the whole map.
     */
    Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_page_queryHomePage");

    /**
     * Paging cursor sent as sortValue: reset to "0" to start from the first page, then replaced
     * with the server's returned sortValue after each successful response.
     */
    String sortValue = "0";
    /**
     * Copied from the response's isNext; load-more only sends a request while it is "0", and "1"
     * marks the last page.
     */
    String nextFlag = "0";
    /**
     * Accumulates every row received since the last refresh; its size decides whether the footer,
     * the empty state or the network-error state is shown.
     */
    List<FoundEntity.FoundBean> foundList = new ArrayList<>();
    private Disposable subscription;
    //视图是否有数据显示
    boolean hasData = false;
    private boolean guideShown = false;

    //引导第一次
    @Override
    public void guideView(View title, View foundItemView) {
        // Lets the first-use guide show only once per fragment instance, even if `guideView` is
        // called again on later refreshes.
        if(guideShown)return;
        guideShown = true;
        // Waits 1000 ms on the scroll view's queue so the guide targets views that have been laid
        // out.
        scrollView.postDelayed(() -> {
            GuideManager guideManager = new GuideManager();
            guideManager.showGuideHomeOne(getActivity(), title, foundItemView);
        }, 1000);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bus subscription lives from onCreate to onDestroy, longer than the view, so handlers
        // can run while the section views are absent.
        subscribe();
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_found, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with `subscribe` in onCreate; removes the same disposable from
        // `DisposableManager`.
        unSubscribe();
    }

    @Override
    public void onFoundWatchingClick(FoundEntity.WatchEntity bannerEntity) {
        //点击沉浸式视频播放
        BannerEntity b=new BannerEntity();
        b.setActionType(bannerEntity.getActionType());
        b.setAction(bannerEntity.getAction());
        b.setTitle(bannerEntity.getTitle());
        // Copies the watch item's action type, action and title into a `BannerEntity` so it takes
        // the same routes as a banner click; the position argument is not read there.
        OnBannerClick(b,1);
    }

    //大标题被点击
    @Override
    public void onTitleClick(View view) {
        // The clicked title's tag picks the route: "applet", "news" and "video" post bus events
        // for other screens to handle, "music" opens YCHomeActivity, and any other tag does
        // nothing.
        switch ((String) view.getTag()) {
            case "applet":
                ActionPayload actionPayload1 = new ActionPayload("ACTION_CLICK_HOME_APPLETS", "");
                RxBus.getDefault().post(actionPayload1);
                break;
            case "news":
                ActionPayload actionPayload = new ActionPayload("ACTION_CLICK_NEWS", "");
                RxBus.getDefault().post(actionPayload);
                break;
            case "video":
                ActionPayload actionPayload2 = new ActionPayload("ACTION_CLICK_VIDEO", "");
                RxBus.getDefault().post(actionPayload2);

                break;
            case "music":
                startActivity(new Intent(getActivity(), YCHomeActivity.class));
                break;
        }

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View lookup must finish before the cache model starts, because its callbacks write into
        // `container` and the refresh layout.
        initView(view);
        initCacheModel();

    }


    @Override
    public void OnBannerClick(BannerEntity data, int position) {

        // A missing entity or a blank action type does nothing; unknown type codes fall through
        // the switch the same way.
        if (data == null || StringUtils.isTrimEmpty(data.getActionType())) return;

        switch (data.getActionType()) {
            case "1"://h5页面
                if (data.getAction() != null)
                    AppNavigator.go2JsWebView(getActivity(), data.getAction().getParam(), data.getTitle(), "", "1");
                break;
            case "2"://视频
                if (data.getAction() != null)
                    AppNavigator.go2VideoDetail(getActivity(), data.getAction().getParam());
                break;
            case "3"://图集
                if (data.getAction() != null)
                    AppNavigator.go2ImageDetail(getActivity(), data.getAction().getParam());
                break;
            case "4"://资讯
                if (data.getAction() != null)
                    AppNavigator.go2NewsDetail(getActivity(), data.getAction().getParam());
                break;
            case "5"://听歌
                // Unlike the other cases, "5" does not check for an action and passes the whole
                // entity on to play the music.
                EntityConverter.getMusicInfoAndPlay(data, getActivity());

                break;
            case "6"://专辑
                if (data.getAction() != null) {
                    // Example: actionType "6" with param "42" opens MusicAlbumInfoActivity with
                    // extra albumId="42"; "7" does the same with rankId.
                    Intent intent = new Intent(getActivity(), MusicAlbumInfoActivity.class);
                    intent.putExtra("albumId", data.getAction().getParam());
                    startActivity(intent);
                }
                break;
            case "7"://榜单
                if (data.getAction() != null) {
                    Intent intent = new Intent(getActivity(), MusicRankActivity.class);
                    intent.putExtra("rankId", data.getAction().getParam());
                    startActivity(intent);
                }
                break;
            case "8"://话题
                if (data.getAction() != null)
                    AppNavigator.go2TopicDetail(getActivity(), data.getAction().getParam());
                break;
            case "9"://部落
                if (data.getAction() != null)
                    AppNavigator.go2TribeHome(getActivity(), data.getAction().getParam());
                break;
            case "10"://学派
                if (data.getAction() != null)
                    AppNavigator.go2SchoolSpace(getActivity(), data.getAction().getParam());
                break;
            case "11":
                if (data.getAction() != null)
                    AppNavigator.go2YcHome(getActivity(), data.getAction().getParam());
                break;

        }
    }

    //在末尾添加底部提示View
    final void addFooter() {
        // Inflated without a parent and appended last; on the next page-1 load
        // `setMyViewVisiablity` removes it together with the sections.
        View footer = LayoutInflater.from(getContext()).inflate(R.layout.footer_text_home, null);
        container.addView(footer);

    }


    private void addSecndView(View view) {
        // Re-adds a reused section only when it is not already in the container (index 1 on). A
        // view still in the container is left where it is, so it keeps its position.
        if (!hasChildView(view)) {
            //刷新的时候移除对象后在添加
            ViewGroup parentView = (ViewGroup) view.getParent();
            // A view that still has a parent must be detached first, because Android's addView
            // rejects a child that already has a parent.
            if (parentView != null)
                parentView.removeView(view);
            container.addView(view);
        }
    }


    private void dealClub(FoundEntity.Club club) {
        if (club == null) return;

        // Stored before the visibility check so the click listener always reads the newest club.
        this.club = club;
        if ("0".equals(club.getIsShow())) {
            clubLayout.setVisibility(View.VISIBLE);
            // The entry is made visible before this check, but the image load, the text and the
            // listener are skipped when the fragment is detached or its activity is finishing.
            if (!isAdded() || getActivity().isFinishing()) return;

            // The image URL is the gateway.media.url system property, or the built-in default
            // prefix, followed by the club's path.
            ImageLoadUtils.loadCircleBig(getActivity(), System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_PLACEHOLDER/") + club.getPath(), R.drawable.transport, clubImage);
            clubText.setText(club.getText());
            clubLayout.setOnClickListener(view -> AppNavigator.go2JsWebView(getActivity(), this.club.getClubUrl(), "", "", "0"));
        } else {
            //隐藏
            clubLayout.setVisibility(View.GONE);
        }

    }

    final void get2() {
    }

    //处理数据,对象
    final void dealFoundEntity(FoundEntity data) {

        // Null data leaves the existing sections and the club entry untouched.
        if (data == null) return;

        List<FoundEntity.FoundBean> rows = data.getRows();

        if (rows != null) {
            for (FoundEntity.FoundBean bean : rows) {

                // Set for each row, whether or not its type matches a case.
                hasData = true;
                // Sections are appended in the order the rows arrive. Each init method creates its
                // view on first use and otherwise re-adds or refills the same instance, so a type
                // seen twice updates one view. Unknown types are ignored.
                switch (bean.getType()) {
                    case "banner"://banner区域
                        initBanner(bean.getBanner().getRows());

                        break;
                    case "music"://音乐
                        initMusicRecycle(bean);

                        break;
                    case "watching"://观看
                        initWatchRecycle(bean);

                        break;
                    case "tribeActivity"://部落活动
                        initTribeActionRecycle(bean);

                        break;
                    case "progressActivity":
                        //正在进行中的活动
                        initActionRecycle(bean);

                        break;
                    case "startedActivity":
                        initActionStartRecycle(bean);

                        break;
                    case "endedActivity":
                        //已结束的活动
                        initActionEndedRecycle(bean);

                        break;
                    case "topic"://话题区域
                        initTopicRecycle(bean);

                        break;
                    case "news"://新闻
                        initNewsRecycle(bean);

                        break;
                    case "video"://视频
                        initVideoRecycle(bean);

                        break;
                    case "match":
                        initYcs(bean);

                        break;
                    case "goods"://商品
                        initGoods(bean);

                        break;
                    case "tribe"://部落
                        initTribeRecycle(bean);
                        break;

                    case "applet"://小程序
                        initAppletRecycle(bean);

                        break;
                    default:
                        break;
                }
            }
        }
        //处理俱乐部入口
        dealClub(data.getClub());

    }

    //刷新状态
    final void finishRefreshAndLoadmore() {
        // Ends both the refresh and load-more animations; the observer calls this after both
        // completion and error.
        if (refreshLayout != null) {

            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }



    final void getFoundData(int page) {
        // Paging rides on sortValue rather than on the page argument. The page number only reaches
        // `RecommendObserver`, which uses it to decide whether to clear the views and cache the
        // response.
        requestParams.put("sortValue", sortValue);
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("version", "3.0");

        // The request runs on the IO scheduler and the result is delivered on the main thread, so
        // the observer can touch views directly.
        RetrofitClient.getInstance().create(ChannelInteractApi.class)
                .fenvino_service_page_queryHomePage3(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecommendObserver(this, page));
    }

    //是否已经被添加过
    private boolean hasChildView(View v) {
        if (container != null) {
            int count = container.getChildCount();
            // Starts at index 1 and compares by identity, so the first child is never reported as
            // present.
            for (int i = 1; i < count; i++) {

                if (v == container.getChildAt(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    //移除之前添加的View对象
    final void setMyViewVisiablity() {
        // Children are collected first and removed afterwards, because removing inside the index
        // loop would shift the later children and skip some of them.
        int count = container.getChildCount();
        List<View> views = new ArrayList<>();
        for (int i = 1; i < count; i++) {
            if (container != null)
                views.add(container.getChildAt(i));

        }
        for (View view : views) {
            container.removeView(view);

        }
    }


    /**
     * Sent as pageSize with every request: 15 rows per page.
     */
    private int pageSize = 15;

    //正在进行中的活动
    private void initActionRecycle(FoundEntity.FoundBean bean) {
        // Sections with a null or empty row list are skipped and not added. Unlike this one, the
        // tribe, applet, news, music, video and tribe-activity sections check only for a null
        // bean.
        if (bean == null || bean.getProgressActivity() == null || bean.getProgressActivity().getRows() == null) return;
        if (bean.getProgressActivity().getRows().size() <= 0) return;
        if (actionView == null) {
            actionView = new FoundActionView(getContext());
            // Only the in-progress activity section gets the guide listener, so only it can
            // trigger `guideView`.
            actionView.setGuideListener(this);
            container.addView(actionView);
        } else {
            addSecndView(actionView);
        }
        // Logs whether the section ended up in the container after it was added or re-added.
        Log.e("info","found aciton==="+hasChildView(actionView));

        actionView.setActionData(bean);
    }


    private void initActionStartRecycle(FoundEntity.FoundBean bean) {
        if (bean == null || bean.getStartedActivity() == null || bean.getStartedActivity().getRows() == null) return;
        if (bean.getStartedActivity().getRows().size() <= 0) return;
        if (actionStartView == null) {
            actionStartView = new FoundActionView(getContext());
            container.addView(actionStartView);
        } else {
            addSecndView(actionStartView);
        }
        Log.e("info","found aciton start==="+hasChildView(actionStartView));

        actionStartView.setActionStartData(bean);
    }

    //已经结束的活动
    private void initActionEndedRecycle(FoundEntity.FoundBean bean) {
        if (bean == null || bean.getEndedActivity() == null || bean.getEndedActivity().getRows() == null) return;
        if (bean.getEndedActivity().getRows().size() <= 0) return;
        if (actionEndedView == null) {
            actionEndedView = new FoundActionEndedView(getContext());
            container.addView(actionEndedView);
        } else {
            addSecndView(actionEndedView);
        }
        Log.e("info","found aciton end==="+hasChildView(actionEndedView));

        actionEndedView.setActionData(bean);
    }

    //观看页面
    private void initWatchRecycle(FoundEntity.FoundBean bean) {
        if (bean == null || bean.getWatching() == null || bean.getWatching().getRows() == null) return;
        if (bean.getWatching().getRows().size() <= 0) return;
        if (watchingView == null) {
            watchingView = new FoundWatchingView(getContext());
            container.addView(watchingView);
        } else {
            addSecndView(watchingView);
        }
        Log.e("info","found aciton end==="+hasChildView(watchingView));
        watchingView.setData(bean);
        watchingView.setFoundWatchingClickListener(this);
    }

    // 部落动态
    private void initTribeRecycle(FoundEntity.FoundBean bean) {
        // Added even when the tribe data holds no rows; only a null bean is skipped.
        if (bean == null) return;
        if (tribeView == null) {
            tribeView = new FoundTribeView(getContext());
            container.addView(tribeView);
        } else {
            addSecndView(tribeView);
        }

        tribeView.setData(bean);

    }


    private void initYcs(FoundEntity.FoundBean bean) {
        if (bean == null || bean.getMatch() == null || bean.getMatch().getRows() == null) return;
        if (bean.getMatch().getRows().size() <= 0) return;
        if (ycsView == null) {
            ycsView = new FoundYcsView(getContext());
            container.addView(ycsView);
        } else {
            addSecndView(ycsView);
        }

        ycsView.setData(bean);

    }


    // 商品
    private void initGoods(FoundEntity.FoundBean bean) {
        if (bean == null || bean.getGoods() == null || bean.getGoods().getRows() == null) return;
        if (bean.getGoods().getRows().size() <= 0) return;
        if (goodsView == null) {
            goodsView = new FoundGoodsView(getContext());
            container.addView(goodsView);
        } else {
            addSecndView(goodsView);
        }

        goodsView.setData(bean);

    }


    private void initAppletRecycle(FoundEntity.FoundBean bean) {
        if (bean == null) return;
        if (appletView == null) {
            appletView = new FoundAppletView(getContext());
            container.addView(appletView);
        } else {
            addSecndView(appletView);
        }

        appletView.setData(bean);

        // Set again after every refill; a title click reaches `onTitleClick` with the title view's
        // tag.
        appletView.setFoundTitleClickListener(FoundFragment2.this);

    }

    //新闻区域
    private void initNewsRecycle(FoundEntity.FoundBean bean) {

        if (bean == null) return;
        if (newsView == null) {
            newsView = new FoundNewsView(getContext());
            container.addView(newsView);
        } else {
            addSecndView(newsView);
        }


        newsView.setData(bean);

        newsView.setFoundTitleClickListener(FoundFragment2.this);

    }

    //音乐区域
    private void initMusicRecycle(FoundEntity.FoundBean bean) {

        if (bean == null) return;
        if (musicView == null) {
            musicView = new FoundMusicView(getContext());
            container.addView(musicView);
        } else {
            addSecndView(musicView);
        }

        musicView.setData(bean);

        musicView.setFoundTitleClickListener(FoundFragment2.this);

    }

    //视频区域
    private void initVideoRecycle(FoundEntity.FoundBean bean) {
        if (bean == null) return;
        if (videoView == null) {
            videoView = new FoundVideoView(getContext());
            container.addView(videoView);
        } else {
            addSecndView(videoView);
        }

        videoView.setData(bean);

        videoView.setFoundTitleClickListener(FoundFragment2.this);

    }

    //话题区域
    private void initTopicRecycle(FoundEntity.FoundBean bean) {
        if (bean == null || bean.getTopic() == null || bean.getTopic().getRows() == null) return;
        if (bean.getTopic().getRows().size() <= 0) return;
        if (topicView == null) {
            topicView = new FoundTopicView(getContext());
            container.addView(topicView);
        } else {
            addSecndView(topicView);
        }
        Log.e("info","found topic==="+hasChildView(topicView));

        topicView.setTopsData(bean);

    }

    //部落活动
    private void initTribeActionRecycle(FoundEntity.FoundBean bean) {
        if (bean == null) return;
        if (tribeActionView == null) {
            tribeActionView = new FoundTribeActionView(getContext());
            container.addView(tribeActionView);
        } else {
            addSecndView(tribeActionView);
        }

        tribeActionView.setData(bean);

    }

    /**
     * 初始化 banner
     */
    private void initBanner(List<BannerEntity> bannerEntities) {
        // A null list leaves the banner as it was; otherwise each call builds a new adapter that
        // replaces the previous one.
        if (bannerEntities == null) return;
        //圆角
        banner.setBannerRound(DensityUtils.dp2px(getContext(), 8f));

        // Each slide's image URL is the media prefix (system property or default) plus the entry's
        // image path, with rounded 8f corners.
        BannerImageAdapter adapter = new BannerImageAdapter<BannerEntity>(bannerEntities) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerEntity data, int position, int size) {

                ImageLoadUtils.loadRoundClipMiddle(holder.imageView.getContext(), System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_PLACEHOLDER/") + data.getImagePath(), R.drawable.shape_gray_devider, holder.imageView, 8f);
            }
        };
        // Registering this fragment as the lifecycle owner lets the banner follow the fragment's
        // lifecycle.
        banner.setAdapter(adapter).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getContext()));

        //指示器颜色
        banner.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));
        // Slide clicks go to `OnBannerClick`, which routes by the entry's action type.
        banner.setOnBannerListener(this);
        banner.setVisibility(View.VISIBLE);
    }




    private void initCacheModel() {
        // The model is keyed by the home-page method name and "found", and the observer writes
        // only page-1 responses back into it.
        cacheModel = new FoundDataRequest("fenvino_service_page_queryHomePage", "found");
        cacheModel.setiBaseModelListener(new ModelListener<MbaseResponse<FoundEntity>>() {

            // When the model asks for fresh data, page 1 is fetched over the network through
            // `RecommendObserver`.
            @Override
            public void onLoad() {
                getFoundData(1);
            }

            @Override
            public void onSuccess(MbaseResponse<FoundEntity> response, boolean fromCache) {

                // Cached or delivered data is rendered straight into the sections; empty responses
                // change nothing.
                if (response == null || response.getData() == null) return;
                dealFoundEntity(response.getData());


            }
        });
        // Starts the load; the listener set above must be in place before this call.
        cacheModel.getRequestChaceDataAndLoad();
    }


 

    private void initView(View view) {
        container = (LinearLayout) view.findViewById(R.id.container);
        banner = view.findViewById(R.id.banner);
        refreshLayout = view.findViewById(R.id.smart);
        stateLayout = view.findViewById(R.id.state);

        scrollView = view.findViewById(R.id.scrollview);
        topBlackLayout = view.findViewById(R.id.top_black);
        clubLayout = view.findViewById(R.id.rl_club);
        clubImage = view.findViewById(R.id.iv_club);
        clubText = view.findViewById(R.id.tv_club);

        // Each new view starts paging from the beginning.
        sortValue = "0";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page only while the last response did not mark the end;
                // `RecommendObserver` disables load-more once isNext is "1".
                if ("0".equals(nextFlag)) {
                    getFoundData(2);    //加载更多
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                sortValue = "0";
                // Clearing the row count and resetting the cursor before page 1 makes the
                // empty-state and footer checks reflect only the fresh results.
                foundList.clear();
                getFoundData(1);
            }
        });

        foundList.clear();

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });

    }

    private void setTopBalckTop(int scrollY) {
        topBlackLayout.setTranslationY(scrollY);
    }


    public void setOnFoundScrollListerner(ScrollChangeListener foundScrollListerner) {
    }

    private void subscribe() {
        subscription = RxBus.getDefault().toObservable(ActionPayload.class).observeOn(AndroidSchedulers.mainThread()).subscribe(payload -> {
            // Updates the tribe section's join status in place; it only applies when that section
            // exists and the payload data is a String.
            if ("ACTION_JOIN_TRIBE_HOME".equals(payload.getAction())) {
                if (tribeView != null) {
                    //变描述
                    Object data = payload.getData();
                    if (data instanceof String) {
                        String status = (String) data;
                        tribeView.changeStatues(status);
                    }

                }

               
            } else if ("ACTION_LOGIN".equals(payload.getAction())) {
                // Rebuilds the base request map after login, dropping the old keys; sortValue,
                // pageSize and version are put back on the next request.
                requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_page_queryHomePage");
            } else if ("ACTION_SET_RECOMMEND".equals(payload.getAction())) {
                // Does the same reset and page-1 reload as pull-to-refresh.
                sortValue = "0";
                foundList.clear();
                getFoundData(1);
            }

        });
        // Registered with `DisposableManager` so `unSubscribe` can remove the same subscription in
        // onDestroy.
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        // Uses the field set in `subscribe`; it is called only from onDestroy, which runs after
        // onCreate has subscribed.
        DisposableManager.remove(subscription);
    }
}
