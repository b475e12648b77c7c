/*
 * Builds a home feed screen whose sections come from a server list of categories. On view
 * creation, initView wires the pull-to-refresh layout, and then initCacheModel asks
 * HomeCategoryRequest for cached data and a fresh load. Cached data, and the network call in
 * getFoundData with its FoundDataObserver2, both end in dealFoundEntity, which maps each category
 * type to one lazily created section view in the container. Section views are kept in fields and
 * reused on later loads, so a refresh updates them in place instead of adding copies. Banner and
 * title taps are routed to screens through AppNavigator, and an RxBus subscription held from
 * onCreate to onDestroy updates the tribe view.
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

import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.ChannelInteractApi;
import com.fenvino.android.callback.ScrollChangeListener;
import com.fenvino.android.entity.BannerEntity;
import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.android.entity.ChannelChildQueryParams;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.android.entity.MyAppletsEntity;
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
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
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
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

/**
 * Implements the banner and title click interfaces so that section views can hand their taps back
 * to this fragment, which does the navigation.
 */
public class QyHomeNewFragment extends Fragment implements OnBannerListener<BannerEntity>, TitleClickListener {

    /**
     * Parent of every section view. Child 0 is left alone by hasChildView and setMyViewVisiablity,
     * which only look from index 1, and sections are appended after it.
     */
    private LinearLayout container;
    MylStateLayout stateLayout;
    private SmartRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private RelativeLayout topBlack;
    private RelativeLayout clubLayout;
    private ImageView clubImage;
    private TextView clubText;
    private FoundEntity.Club clubEntity;
    private Disposable busSubscription;


    /**
     * Package-private so FoundDataCacheCallback can write a fresh response back into the cache
     * through it.
     */
    HomeCategoryRequest cacheModel;
    /**
     * Reset to "0" on view setup and on each pull-to-refresh; getFoundData does not put it into
     * the request map.
     */
    private String pageCursor = "0";
    /**
     * Load-more fetches only while this is "0"; nothing in this class changes it.
     */
    private String moreFlag = "0";
    /**
     * Sent as the "business" request parameter on every fetch; setBusiness replaces it for later
     * requests only.
     */
    private String business = "20";

    List<FoundEntity.FoundBean> foundList = new ArrayList<>();
    private ChannelChildQueryParams queryParams;
    /**
     * Set true as soon as dealFoundEntity walks a list with at least one entry, even if that entry
     * is then skipped; nothing here resets it.
     */
    boolean hasFoundData = false;

    /**
     * Read only in initView, so showTopBlack must be called before the view is created for it to
     * take effect.
     */
    private boolean showTopBlack = true;

    private HomeNewPolicyView policyView;

    private HomeNewActivityView activityView;
    private HomeNewIndexBanner indexBannerView;
    private HomeNewCompanyBanner companyBannerView;
    private HomeNewNewsView newsView;
    private HomeNewIndexView indexView;
    /**
     * Receives the first "card" category of a list; card2View receives every later one.
     */
    private HomeNewCardView cardView;
    private HomeNewCardView card2View;
    private FoundGoodsView goodsView;
    private FoundTribeView tribeView;
    private HomeNewAppletView appletView;
    private FoundQyActivityView qyActivityView;
    private HomeNewActionView actionView;
    private HomeNewCampusView campusView;
    private HomeNewSpaceView spaceView;
    private HomeNewTribeView newTribeView;
    private HomeNewCampusNewsView campusNewsView;
    private HomeNewMusicView musicView;
    private HomeNewTaskView taskView;
    private HomeNewCompetitionView competitionView;
    private HomeNewMusicianView musicianView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run first, because the cache model may render data right away and
        // dealFoundEntity needs the container and club views already bound.
        initView(view);

        initCacheModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("onActivityResult found =" + requestCode + "resulcode=" + resultCode);
        // Only request code 100 with returned data is handled. The "codedContent" extra is logged
        // and shown as a toast, and it is null when the extra is absent.
        if (requestCode == 100 && data != null) {
            String content = data.getStringExtra("codedContent");
            LogUtils.d("onActivityResult content=" + content);
            ToastUtils.showToastText(content);
        }
    }

    private void initCacheModel() {
        //根据缓存判断
        cacheModel = new HomeCategoryRequest("fenvino_service_pass_applet_businessAppletList", "found");
        // onLoad starts a network fetch in mode 1, while onSuccess renders the response the cache
        // model hands back; a null response or null data is ignored. The listener is set before
        // the load call so its callbacks have a receiver.
        cacheModel.setiBaseModelListener(new ModelListener<MbaseResponse<List<HomeCategoryEntity>>>() {
            @Override
            public void onLoad() {
                getFoundData(1);
            }

            @Override
            public void onSuccess(MbaseResponse<List<HomeCategoryEntity>> stringMbaseResponse, boolean isSaveCache) {
                if (stringMbaseResponse != null) {
                    if (stringMbaseResponse.getData() != null) {
                        dealFoundEntity(stringMbaseResponse.getData());
                    }
                }
            }
        });
        cacheModel.setNeedUpDate(true);
        cacheModel.getRequestChaceDataAndLoad();


    }


    private void initView(View view) {
        container = view.findViewById(R.id.container);
        Banner banner = view.findViewById(R.id.banner);


        refreshLayout = view.findViewById(R.id.smart);
        stateLayout = view.findViewById(R.id.state);
        scrollView = view.findViewById(R.id.scrollview);
        topBlack = view.findViewById(R.id.top_black);
        clubLayout = view.findViewById(R.id.rl_club);
        clubImage = view.findViewById(R.id.iv_club);
        clubText = view.findViewById(R.id.tv_club);

        // Starts each new view from the first page cursor, even when the fragment instance is
        // reused for a new view.
        pageCursor = "0";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Load-more is switched off here, so the footer does not fire onLoadMore while it stays
        // off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if ("0".equals(moreFlag)) {

                    getFoundData(2);
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh discards the cursor and the collected list before fetching again in
                // mode 1, so old entries do not mix with the new response. The section views stay
                // in the container and are updated in place.
                pageCursor = "0";
                foundList.clear();
                getFoundData(1);

            }
        });

        foundList.clear();

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滚动时不做处理
            }
        });
        // Decided once from showTopBlack, so later calls to showTopBlack do not change a view that
        // already exists.
        topBlack.setVisibility(showTopBlack ? View.VISIBLE : View.GONE);

    }

    /**
     * 移除容器中除第一个子视图外的所有视图
     */
    private void setMyViewVisiablity() {
        // Children are collected first and removed afterwards, because removing inside the index
        // loop would shift later children down. For example, with children 0..3, removing at i=1
        // moves old child 2 to index 1, so i=2 would reach old child 3 and skip child 2.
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
     * Uses translation, which shifts the drawn position by top pixels without a new layout pass.
     */
    private void setTopBalckTop(int top) {
        topBlack.setTranslationY(top);
    }

    public void setOnFoundScrollListerner(ScrollChangeListener eventListener) {
    }

    /**
     * Applied on the next getFoundData call; null stops the six channel parameters from being
     * added.
     */
    public void setQueryParams(ChannelChildQueryParams queryParams) {
        this.queryParams = queryParams;
    }

    public void showTopBlack(boolean show) {
        showTopBlack = show;
    }

    /**
     * more is 1 for the first load or a refresh and 2 for load-more. It is passed to the observer
     * so the cache callback can re-issue the same request. The method name here must match the one
     * used in initCacheModel and FoundDataObserver2.onType.
     */
    final void getFoundData(int more) {

        // Starts from RetrofitClient's base parameters for this service name, then adds business.
        // When queryParams is set, it also adds channel, school, major, class and grade ids as
        // given.
        Map<String, String> maps = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_pass_applet_businessAppletList");
        maps.put("business",business);
        if (queryParams != null) {
            maps.put("channelId", queryParams.channelId);
            maps.put("channelType", queryParams.channelType);
            maps.put("schoolId", queryParams.schoolId);
            maps.put("majorId", queryParams.majorId);
            maps.put("classId", queryParams.classId);
            maps.put("gradeId", queryParams.gradeId);
        }

        Observable<MbaseResponse<List<HomeCategoryEntity>>> observable = RetrofitClient.getInstance().create(ChannelInteractApi.class)
                .fenvino_service_pass_applet_businessAppletList(maps);

        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // the observer may touch views. Each call creates a new FoundDataObserver2 that carries
        // this fragment and the mode.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FoundDataObserver2(this, more));

    }


    /**
     * Compares by identity against the children from index 1 up. Child 0 is never matched, and a
     * missing container gives false.
     */
    private boolean hasChildView(View view) {

        if (container != null) {
            int count = container.getChildCount();
            for (int i = 1; i < count; i++) {
                if (view == container.getChildAt(i)) {
                    return true;
                }
            }
        }


        return false;
    }

    /**
     * Appends the view at the end unless it is already in the container, first detaching it from
     * any other parent, since a View can have only one parent. Existing children are not moved, so
     * a reused section keeps its old place even if the server reorders categories; only a section
     * that was detached ends up last.
     */
    private void addSecndView(View view) {
        if (!hasChildView(view)) {
            ViewGroup vg = (ViewGroup) view.getParent();
            if (vg != null) {
                vg.removeView(view);
            }
            container.addView(view);
        }

    }


    /**
     *底部文本栏
     */
    private void addFooter() {
        // Inflated with a null root and appended, so each call adds one more footer below
        // everything already in the container.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.footer_text_home, null);
        container.addView(footerView);

    }

    /**
     * Works in two steps: the category string picks a numeric type, and the type picks the section
     * builder. Unknown strings keep -1 and match no case. "video" and "topic" get types whose
     * cases do nothing, so they are skipped without ending the walk.
     */
    final void dealFoundEntity(List<HomeCategoryEntity> list) {
        if (list != null) {
            int cardCount = 0;
            for (HomeCategoryEntity entity : list) {

                hasFoundData = true;
                // An entry with an empty category type ends the whole walk, not just this entry,
                // so later categories in the list are not rendered.
                if (StringUtils.isEmpty(entity.getCategoryType())) {
                    return;
                }
                int itemViewType = -1;
                switch (entity.getCategoryType()) {
                    case "indexBanner":
                        itemViewType = 0;

                        break;
                    case "companyBanner":
                        itemViewType = 1;

                        break;
                    case "news":
                        itemViewType = 5;

                        break;
                    case "video":
                        itemViewType = 4;

                        break;
                    case "music":
                        itemViewType = 18;

                        break;
                    case "policy":
                        itemViewType = 3;

                        break;
                    case "index":

                        itemViewType = 6;

                        break;
                    case "card":

                        // Counts cards in list order. The first goes to cardView and each later
                        // one to card2View; with three cards, the second and third both fill
                        // card2View and the third's data is the one shown.
                        cardCount++;
                        itemViewType = 7;

                        break;
                    case "topic":
                        itemViewType = 20;

                        break;

                    case "activity":
                        itemViewType = 2;

                        break;

                    case "applet":
                        itemViewType = 8;

                        break;
                    case "float":
                        itemViewType = 10;

                        break;

                    case "campusActivity":
                        itemViewType = 12;

                        break;
                    case "space":
                        itemViewType = 13;

                        break;
                    case "tribe":
                        itemViewType = 14;

                        break;
                    case "campusNews":
                        itemViewType = 15;

                        break;
                    case "action":
                        itemViewType = 11;

                        break;
                    case "competition":
                        itemViewType = 16;

                        break;
                    case "musician":
                        itemViewType = 17;

                        break;
                    case "task":
                        itemViewType = 19;

                        break;
                }

                switch (itemViewType) {

                    case 0:
                        initIndexBannerRecycle(entity);

                        break;
                    case 1:
                        initCompayBannerRecycle(entity);

                        break;
                    case 5:
                        initNewsRecycle(entity);
                        break;
                    case 4:

                        break;

                    case 18:
                        initMusicRecycle(entity);
                        break;

                    case 3:
                        initPolicyRecycle(entity);

                        break;
                    case 6:
                        initIndexRecycle(entity);

                        break;
                    case 7:
                        if (cardCount == 1) {
                            initCardRecycle(entity);
                        } else {
                            initCard2Recycle(entity);
                        }

                        break;
                    case 20:

                        break;

                    case 2:
                        initActivityRecycle(entity);

                        break;

                    case 8:
                        // Applet and float categories pass only getAppletData, not the whole
                        // entity, to their builders.
                        initAppletRecycle(entity.getAppletData());

                        break;
                    case 10:
                        // A float category drives the floating club layout instead of adding a
                        // section to the container.
                        dealFloat(entity.getAppletData());
                        break;

                    case 12:
                        initCampusRecycle(entity);

                        break;
                    case 13:
                        initSpaceRecycle(entity);

                        break;
                    case 14:
                        initNewTribeRecycle(entity);

                        break;
                    case 15:
                        initNewCampusNewsRecycle(entity);
                        break;
                    case 11:
                        initActionRecycle(entity);

                        break;
                    case 16:
                        initCompetitionRecycle(entity);

                        break;
                    case 17:
                        initMusicianRecycle(entity);

                        break;
                    case 19:
                        initTaskRecycle(entity);

                        break;
                }
            }
        }

    }

    /**
     * A null club leaves everything unchanged. The layout is made visible before the detach and
     * finishing check, so on a screen that is closing it can show without a new image or text. The
     * click handler reads the clubEntity field at tap time, so a later call changes where the
     * existing listener goes.
     */
    private void dealClub(FoundEntity.Club club) {
        if (club != null) {
            clubEntity = club;

            if ("0".equals(club.getIsShow())) {
                clubLayout.setVisibility(View.VISIBLE);
                if (isDetached() || getActivity().isFinishing()) {
                    return;
                }
                // The image address is the media base from the system property gateway.media.url,
                // or the built-in prefix when that property is unset, followed by the club path.
                ImageLoadUtils.loadCircleBig(getActivity(),
                        System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + club.getPath(), R.drawable.transport, clubImage);
                clubText.setText(club.getText());

                clubLayout.setOnClickListener(view -> AppNavigator.go2JsWebView(getActivity(),
                        clubEntity.getClubUrl(), "", "", "0"));
            } else {
                clubLayout.setVisibility(View.GONE);
            }


        }

    }

    /**
     * Reuses the club layout for the first applet of a float category. A null entity or an empty
     * applet list hides it, and nothing happens once the fragment is detached or its activity is
     * finishing.
     */
    private void dealFloat(CategoryDataEntity entity) {
        if (!(isDetached() || getActivity().isFinishing())) {
            if (entity == null || entity.getAppletList() == null || entity.getAppletList().size() == 0) {
                clubLayout.setVisibility(View.GONE);
            } else {
                MyAppletsEntity.Applets applets = entity.getAppletList().get(0);
                clubLayout.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadFull(getActivity(),
                        System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + applets.getIcon(), R.drawable.transport, clubImage);

                // Clears the text so that no earlier club label stays next to the applet icon.
                clubText.setText("");
                // The click opens the applet url and passes on its showNavigat flag, where the
                // club entry passes a fixed "0".
                clubLayout.setOnClickListener(view -> AppNavigator.go2JsWebView(getActivity(), applets.getUrl(), "", "",
                        applets.getShowNavigat()));
            }
        }
    }

    /**
     * Pattern shared by the section builders. The first call creates the view and appends it;
     * later calls reattach the same instance through addSecndView and then refresh its data, so a
     * category never produces two views. A null entity leaves the section untouched.
     */
    private void initPolicyRecycle(HomeCategoryEntity entity) {
        if (entity != null) {
            if (policyView == null) {
                policyView = new HomeNewPolicyView(getContext());
                container.addView(policyView);
            } else {
                addSecndView(policyView);
            }
            policyView.setData(entity);
            policyView.setFoundTitleClickListener(this);
        }
    }

    private void initActivityRecycle(HomeCategoryEntity entity) {
        if (entity != null) {
            if (activityView == null) {
                activityView = new HomeNewActivityView(getContext());
                container.addView(activityView);
            } else {
                addSecndView(activityView);
            }
            activityView.setData(entity);
            activityView.setFoundTitleClickListener(this);
        }
    }

    /**
     * Builds the goods section only when the bean has a goods object with at least one row;
     * otherwise an existing goods view keeps its old data.
     */
    private void initGoods(FoundEntity.FoundBean foundbean) {
        if (foundbean != null) {
            if (foundbean.getGoods() != null) {
                if (foundbean.getGoods().getRows() != null) {
                    if (foundbean.getGoods().getRows().size() > 0) {
                        if (goodsView == null) {
                            goodsView = new FoundGoodsView(getContext());
                            container.addView(goodsView);
                        } else {
                            addSecndView(goodsView);
                        }
                        goodsView.setData(foundbean);
                    }
                }
            }

        }
    }

    /**
     * Ends both indicators, whichever one was running. The null check covers calls that arrive
     * before initView has bound the layout.
     */
    final void finishRefreshAndLoadmore() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

        }
    }

    /**
     * Banner sections register this fragment as their banner listener, so taps reach
     * OnBannerClick.
     */
    private void initIndexBannerRecycle(HomeCategoryEntity entity) {
        if (entity != null) {
            if (indexBannerView == null) {
                indexBannerView = new HomeNewIndexBanner(getContext());
                container.addView(indexBannerView);
            } else {
                addSecndView(indexBannerView);

            }
            indexBannerView.setData(entity.getAppletData());
            indexBannerView.setOnBannerListener(this);
        }
    }

    private void initCompayBannerRecycle(HomeCategoryEntity entity) {

        if (entity != null) {

            if (companyBannerView == null) {
                companyBannerView = new HomeNewCompanyBanner(getContext());
                container.addView(companyBannerView);
            } else {
                addSecndView(companyBannerView);

            }
            companyBannerView.setData(entity.getAppletData());
            companyBannerView.setOnBannerListener(this);
        }

    }

    /**
     * tribeView is the view the RxBus subscription updates, and it is built only here from a
     * FoundBean, so join events are dropped while it is null.
     */
    private void initTribeRecycle(FoundEntity.FoundBean foundbean) {
        if (foundbean != null) {
            if (tribeView == null) {
                tribeView = new FoundTribeView(getContext());
                container.addView(tribeView);
            } else {
                addSecndView(tribeView);
            }
            tribeView.setData(foundbean);
        }
    }

    /**
     * Registers the title listener; onTitleClick later asks newsView for its jump applet when a
     * "news" title is tapped.
     */
    private void initNewsRecycle(HomeCategoryEntity entity) {
        if (entity != null) {
            if (newsView == null) {
                newsView = new HomeNewNewsView(getContext());
                container.addView(newsView);
            } else {
                addSecndView(newsView);
            }
            newsView.setData(entity.getAppletData());
            newsView.setFoundTitleClickListener(this);
        }
    }

    /**
     * Takes the CategoryDataEntity directly, so a null applet payload skips the section.
     */
    private void initAppletRecycle(CategoryDataEntity entity) {
        if (entity != null) {
            if (appletView == null) {
                appletView = new HomeNewAppletView(getContext());
                container.addView(appletView);
            } else {
                addSecndView(appletView);
            }
            appletView.setData(entity);
            appletView.setFoundTitleClickListener(this);
        }
    }

    private void initIndexRecycle(HomeCategoryEntity entity) {
        if (entity != null) {
            if (indexView == null) {
                indexView = new HomeNewIndexView(getContext());
                container.addView(indexView);
            } else {
                addSecndView(indexView);
            }
            indexView.setData(entity);
            indexView.setFoundTitleClickListener(this);
        }
    }

    private void initCardRecycle(HomeCategoryEntity entity) {
        if (entity != null) {
            if (cardView == null) {
                cardView = new HomeNewCardView(getContext());
                container.addView(cardView);
            } else {
                addSecndView(cardView);
            }
            cardView.setData(entity);
            cardView.setFoundTitleClickListener(this);
        }
    }

    /**
     * Same view class as cardView, kept as a second instance so that two card categories can be
     * shown at once.
     */
    private void initCard2Recycle(HomeCategoryEntity entity) {
        if (entity != null) {
            if (card2View == null) {
                card2View = new HomeNewCardView(getContext());
                container.addView(card2View);
            } else {
                addSecndView(card2View);
            }
            card2View.setData(entity);
            card2View.setFoundTitleClickListener(this);
        }
    }

    private void initQyActivityRecycle(FoundEntity.FoundBean foundbean) {
        if (foundbean != null) {
            if (qyActivityView == null) {
                qyActivityView = new FoundQyActivityView(getContext());
                container.addView(qyActivityView);
            } else {
                addSecndView(qyActivityView);
            }
            qyActivityView.setData(foundbean);
            qyActivityView.setFoundTitleClickListener(this);
        }
    }

    private void initActionRecycle(HomeCategoryEntity entity) {
        if (entity != null) {
            if (actionView == null) {
                actionView = new HomeNewActionView(getContext());
                container.addView(actionView);
            } else {
                addSecndView(actionView);
            }
            actionView.setData(entity);
            actionView.setFoundTitleClickListener(this);
        }
    }

    /**
     * The campus, competition, space, tribe, campus news, music, musician and task builders only
     * set data and do not register this fragment as a title listener.
     */
    private void initCampusRecycle(HomeCategoryEntity entity) {
        if (entity != null) {
            if (campusView == null) {
                campusView = new HomeNewCampusView(getContext());
                container.addView(campusView);
            } else {
                addSecndView(campusView);
            }
            campusView.setData(entity);
        }
    }

    private void initCompetitionRecycle(HomeCategoryEntity entity) {
        if (entity != null) {
            if (competitionView == null) {
                competitionView = new HomeNewCompetitionView(getContext());
                container.addView(competitionView);
            } else {
                addSecndView(competitionView);
            }
            competitionView.setData(entity);
        }
    }

    private void initSpaceRecycle(HomeCategoryEntity entity) {
        if (entity != null) {
            if (spaceView == null) {
                spaceView = new HomeNewSpaceView(getContext());
                container.addView(spaceView);
            } else {
                addSecndView(spaceView);
            }
            spaceView.setData(entity);
        }
    }

    private void initNewTribeRecycle(HomeCategoryEntity entity) {
        if (entity != null) {
            if (newTribeView == null) {
                newTribeView = new HomeNewTribeView(getContext());
                container.addView(newTribeView);
            } else {
                addSecndView(newTribeView);
            }
            newTribeView.setData(entity);
        }
    }

    private void initNewCampusNewsRecycle(HomeCategoryEntity entity) {
        if (entity != null) {
            if (campusNewsView == null) {
                campusNewsView = new HomeNewCampusNewsView(getContext());
                container.addView(campusNewsView);
            } else {
                addSecndView(campusNewsView);
            }
            campusNewsView.setData(entity);
        }
    }

    private void initMusicRecycle(HomeCategoryEntity entity) {
        if (entity != null) {
            if (musicView == null) {
                musicView = new HomeNewMusicView(getContext());
                container.addView(musicView);
            } else {
                addSecndView(musicView);
            }
            musicView.setData(entity);
        }
    }

    private void initMusicianRecycle(HomeCategoryEntity entity) {
        if (entity != null) {
            if (musicianView == null) {
                musicianView = new HomeNewMusicianView(getContext());
                container.addView(musicianView);
            } else {
                addSecndView(musicianView);
            }
            musicianView.setData(entity);
        }
    }

    private void initTaskRecycle(HomeCategoryEntity entity) {
        if (entity != null) {
            if (taskView == null) {
                taskView = new HomeNewTaskView(getContext());
                container.addView(taskView);
            } else {
                addSecndView(taskView);
            }
            taskView.setData(entity);
        }
    }





    /**
     * Affects only the next getFoundData call; data already shown is not reloaded.
     */
    public void setBusiness(String business) {
        this.business = business;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to its parent
        // itself.
        return inflater.inflate(R.layout.fragment_qy_home_new, container, false);
    }



    /**
     * 初始化订阅者
     */
    private void subscribe() {
        // Listens on the shared RxBus for ActionPayload events and handles them on the main
        // thread. A join-tribe action with a String payload is passed to tribeView as its new
        // status, and other events are ignored. The subscription is registered with
        // DisposableManager so unSubscribe can remove it there.
        busSubscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(payload -> {
                    if ("ACTION_JOIN_TRIBE_HOME" == payload.getAction()) {
                        if(tribeView!=null) {
                            Object data = payload.getData();
                            if (data instanceof String) {
                                String status = (String) data;

                                tribeView.changeStatues(status);
                            }
                        }

                    }


                });
        DisposableManager.add(busSubscription);
    }

    /**
     * 取消订阅者
     */
    private void unSubscribe() {
        DisposableManager.remove(busSubscription);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing in onCreate and removing in onDestroy ties the listener to the fragment
        // instance, not its view, so events can arrive while tribeView is null; the null check in
        // the handler covers that.
        subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    /**
     * A null bean or a blank actionType does nothing, and unknown types match no case. Every type
     * except "5" needs a non-null action and uses its param as the target id or url; "5" hands the
     * whole bean to EntityConverter to fetch and play the song.
     */
    @Override
    public void OnBannerClick(BannerEntity bean, int pos) {

        if (bean == null) {
            return;
        }
        if (StringUtils.isTrimEmpty(bean.getActionType())) {
            return;
        }
        //1-链接，2-视频，3-图片，4-资讯，5-歌曲(音乐)，6-专辑，7-歌单，8-话题，9-部落，10-校园，11-娱持活动
        switch (bean.getActionType()) {


            case "1":
                //1-链接
                if (bean.getAction() != null) {
                    // The web view gets the banner title and a fixed "1" flag, while the club
                    // entry uses "0".
                    AppNavigator.go2JsWebView(getActivity(), bean.getAction().getParam(), bean.getTitle(), "", "1");
                }
                break;
            case "2":
                //2-视频
                if (bean.getAction() != null) {

                    AppNavigator.go2VideoDetail(getActivity(), bean.getAction().getParam());
                }
                break;
            case "3":
                //3-图片
                if (bean.getAction() != null) {

                    AppNavigator.go2ImageDetail(getActivity(), bean.getAction().getParam());
                }
                break;
            case "4":
                //4-资讯
                if (bean.getAction() != null) {

                    AppNavigator.go2NewsDetail(getActivity(), bean.getAction().getParam());
                }
                break;
            case "5":
                //5-歌曲(音乐)

                EntityConverter.getMusicInfoAndPlay(bean, getActivity());



                break;
            case "6":
                //6-专辑
                if (bean.getAction() != null) {
                    // Album and song-list banners start their music screens directly, with the
                    // param under "albumId" or "rankId".
                    Intent intent = new Intent(getActivity(), MusicAlbumInfoActivity.class);
                    intent.putExtra("albumId", bean.getAction().getParam());
                    startActivity(intent);
                }
                break;
            case "7":
                //7-歌单
                if (bean.getAction() != null) {
                    Intent intent = new Intent(getActivity(), MusicRankActivity.class);
                    intent.putExtra("rankId", bean.getAction().getParam());
                    startActivity(intent);

                }

                break;
            case "8":
                //8-话题
                if (bean.getAction() != null) {

                    AppNavigator.go2TopicDetail(getActivity(), bean.getAction().getParam());
                }

                break;

            case "9":
                //9-部落
                if (bean.getAction() != null) {
                    AppNavigator.go2TribeHome(getActivity(), bean.getAction().getParam());
                }

                break;
            case "10":
                //10-校园
                if (bean.getAction() != null) {
                    AppNavigator.go2SchoolSpace(getActivity(), bean.getAction().getParam());
                }

                break;

            case "11":
                //11-娱持活动
                if (bean.getAction() != null) {

                    AppNavigator.go2YcHome(getActivity(), bean.getAction().getParam());
                }
                break;
        }
    }


    /**
     * The tapped view's tag must be a String; it is mapped to an index and then to an action.
     * "video" uses activityView's jump applet, "music" opens YCHomeActivity, and "qiyinActivity"
     * and unknown tags do nothing. A news or video tap is dropped if that section has not been
     * built yet.
     */
    @Override
    public void onTitleClick(View v) {


        int itemViewType = -1;

        String trim = (String) v.getTag();

        switch (trim) {
            case "news":
                itemViewType = 0;

                break;
            case "video":
                itemViewType = 1;
                break;
            case "music":
                itemViewType = 2;
                break;
            case "applet":
                itemViewType = 3;
                break;
            case "qiyinActivity":
                itemViewType = 4;
                break;
        }

        switch (itemViewType) {

            case 0:
                //news
                if (newsView != null) {
                    AppNavigator.go2MyappletItem(getContext(), newsView.getJumpApplet());
                }


                break;
            case 1:
                //video
                if (activityView != null) {
                    AppNavigator.go2MyappletItem(getContext(), activityView.getJumpApplet());
                }


                break;
            case 2:
                //music
                startActivity(new Intent(getActivity(), YCHomeActivity.class));

                break;
            case 3:
                // Posts an event on RxBus instead of navigating, so what happens depends on
                // whichever component subscribes to that action.
                ActionPayload payload = new ActionPayload("ACTION_CLICK_HOME_APPLETS", "");
                RxBus.getDefault().post(payload);
                break;
            case 4:
                break;
        }

    }
}
