/*
 * Builds a scrolling discovery page from server rows. Each row's type string selects a section
 * view, and that view is created once and reused across loads. initCacheModel wires
 * FoundDataRequest so that cached or fresh data goes to dealFoundEntity, and its onLoad starts
 * getFoundData(1). Each network call hands a HomePageObserver to the request, and its
 * HomeDataCallback updates the paging fields sortValue, nextFlag and foundList before rendering.
 * Pull-to-refresh resets that paging state. Banner clicks and section-title clicks are routed by
 * string codes to screens or RxBus events. A bus subscription held from onCreate to onDestroy
 * forwards tribe-join events to the tribe section.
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

import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.ChannelInteractApi;
import com.fenvino.android.callback.ScrollChangeListener;
import com.fenvino.android.entity.BannerEntity;
import com.fenvino.android.entity.FoundEntity;
import com.fenvino.android.entity.FoundEntity.FoundBean;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.ui.main.found.FoundAppletView;
import com.fenvino.android.ui.main.found.FoundGoodsView;
import com.fenvino.android.ui.main.found.FoundMusicView;
import com.fenvino.android.ui.main.found.FoundNewsView;
import com.fenvino.android.ui.main.found.FoundQyActivityView;
import com.fenvino.android.ui.main.found.FoundTopicView;
import com.fenvino.android.ui.main.found.FoundTribeView;
import com.fenvino.android.ui.main.found.FoundVideoView;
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
import com.fenvino.android.utils.DensityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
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
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class FoundFragment extends Fragment implements com.youth.banner.listener.OnBannerListener<BannerEntity>, TitleClickListener {

  /**
   * Holds the section views in display order; the child at index 0 is kept when sections are
   * cleared and is never matched by hasChildView.
   */
  private LinearLayout container;
  private Banner banner;
  /**
   * Paging cursor sent with every request. It is reset to "0" on refresh and replaced by the
   * server's sortValue after each successful response.
   */
  String sortValue = "0";
  /**
   * Server's isNext value. Load-more only sends a request while it is "0", and HomeDataCallback
   * treats "1" as meaning there are no further pages.
   */
  String nextFlag = "0";
  /**
   * Rows accumulated across pages. Whether it is empty decides if the no-data or network-error
   * state is shown.
   */
  List<FoundBean> foundList = new ArrayList<>();

  SmartRefreshLayout refreshLayout;
  MylStateLayout stateLayout;
  private NestedScrollView scrollView;
  private RelativeLayout topBlack;

  private RelativeLayout clubLayout;
  private ImageView clubImage;
  private TextView clubText;
  /**
   * Set once any row has been dispatched, including rows that came from the cache, so a later
   * network failure does not cover content that is already rendered.
   */
  boolean hasData = false;
  /**
   * The section views are created lazily on the first row of their type and kept for the
   * fragment's life, so later loads re-attach and refill the same instances.
   */
  private FoundTopicView topicView;
  private FoundVideoView videoView;
  private FoundNewsView newsView;
  private FoundMusicView musicView;
  private FoundGoodsView goodsView;
  private FoundTribeView tribeView;
  private FoundAppletView appletView;
  private FoundQyActivityView qyActivityView;
  /**
   * Latest club shown. The click listener reads this field at click time, so it always opens the
   * most recently received club URL.
   */
  private FoundEntity.Club club;
  private Disposable subscription;
  /**
   * Shared with HomeDataCallback, which saves each successful first-page response through it.
   */
  FoundDataRequest cacheModel;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Subscribed here and released in onDestroy, so events can arrive before the view exists; the
    // tribeView null check in the handler covers that gap.
    subscribe();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_found, container, false);
  }

  /**
   * Binds the cached request to this page. onLoad triggers a fresh first-page network request, and
   * onSuccess renders any non-null entity whether or not it came from the cache.
   */
  private void initCacheModel() {
    cacheModel = new FoundDataRequest("fenvino_service_page_queryHomePage", "found");
    cacheModel.setiBaseModelListener(new ModelListener<MbaseResponse<FoundEntity>>() {
      @Override
      public void onLoad() {
        getFoundData(1);
      }

      @Override
      public void onSuccess(MbaseResponse<FoundEntity> data, boolean fromCache) {
        if (data != null && data.getData() != null) {
          dealFoundEntity(data.getData());
        }
      }
    });
    cacheModel.getRequestChaceDataAndLoad();

  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
    // Must run after initView, because the cache listener renders straight into the views looked
    // up there.
    initCacheModel();
  }

  public void setOnFoundScrollListerner(ScrollChangeListener scrollChangeListener) {
  }

  private void initView(View view) {
    container = view.findViewById(R.id.container);
    banner = view.findViewById(R.id.banner);
    refreshLayout = view.findViewById(R.id.smart);
    stateLayout = view.findViewById(R.id.state);
    scrollView = view.findViewById(R.id.scrollview);
    topBlack = view.findViewById(R.id.top_black);
    clubLayout = view.findViewById(R.id.rl_club);
    clubImage = view.findViewById(R.id.iv_club);
    clubText = view.findViewById(R.id.tv_club);
    // A recreated view starts paging again from the first page.
    sortValue = "0";

    refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
    refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // When nextFlag has any value other than "0", no request is sent.
        if ("0".equals(nextFlag)) {
          getFoundData(2);
        }
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts the cursor and empties the accumulated rows. The old section views stay
        // visible until a successful page-1 response clears them through setMyViewVisiablity.
        sortValue = "0";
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

  private void setTopBalckTop(int top) {
    topBlack.setTranslationY(top);
  }

  /**
   * Dispatches on the actionType string "1" to "11". Null data, a blank type or any other code
   * does nothing. Every branch except "5" also needs a non-null action and passes its param as the
   * target id; for example, type "6" with param "A" starts MusicAlbumInfoActivity with albumId
   * "A".
   */
  @Override
  public void OnBannerClick(BannerEntity data, int position) {
    if (data == null) {
      return;
    }
    if (StringUtils.isTrimEmpty(data.getActionType())) {
      return;
    }
    switch (data.getActionType()) {
      case "1":
        if (data.getAction() != null) {
          AppNavigator.go2JsWebView(getActivity(), data.getAction().getParam(), data.getTitle(), "",
              "1");
        }
        break;
      case "2":
        //视频
        if (data.getAction() != null) {
          AppNavigator.go2VideoDetail(getActivity(), data.getAction().getParam());
        }
        break;
      case "3":
        //图集
        if (data.getAction() != null) {
          AppNavigator.go2ImageDetail(getActivity(), data.getAction().getParam());
        }
        break;
      case "4":
        //资讯
        if (data.getAction() != null) {
          AppNavigator.go2NewsDetail(getActivity(), data.getAction().getParam());
        }
        break;
      case "5":
        //单曲
        EntityConverter.getMusicInfoAndPlay(data, getActivity());
        break;
      case "6":
        //专辑
        if (data.getAction() != null) {
          Intent intent = new Intent(getActivity(), MusicAlbumInfoActivity.class);
          intent.putExtra("albumId", data.getAction().getParam());
          startActivity(intent);
        }
        break;
      case "7":
        //榜单
        if (data.getAction() != null) {
          Intent intent = new Intent(getActivity(), MusicRankActivity.class);
          intent.putExtra("rankId", data.getAction().getParam());
          startActivity(intent);
        }
        break;
      case "8":
        //话题
        if (data.getAction() != null) {
          AppNavigator.go2TopicDetail(getActivity(), data.getAction().getParam());
        }
        break;
      case "9":
        //部落
        if (data.getAction() != null) {
          AppNavigator.go2TribeHome(getActivity(), data.getAction().getParam());
        }
        break;
      case "10":
        //学校
        if (data.getAction() != null) {
          AppNavigator.go2SchoolSpace(getActivity(), data.getAction().getParam());
        }
        break;
      case "11":
        //演唱会
        if (data.getAction() != null) {
          AppNavigator.go2YcHome(getActivity(), data.getAction().getParam());
        }
        break;
    }
  }

  /**
   * Receives ActionPayload events on the main thread. Only ACTION_JOIN_TRIBE_HOME events carrying
   * String data reach the tribe section; all other events are ignored. The disposable is
   * registered with DisposableManager so that unSubscribe can release it.
   */
  private void subscribe() {
    subscription = RxBus.getDefault().toObservable(ActionPayload.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(booleanRxTimes -> {
          if ("ACTION_JOIN_TRIBE_HOME" == booleanRxTimes.getAction()) {
            if (tribeView != null) {
              if (booleanRxTimes.getData() instanceof String) {
                tribeView.changeStatues((String) (booleanRxTimes.getData()));
              }
            }
          }
        });
    DisposableManager.add(subscription);
  }

  private void unSubscribe() {
    DisposableManager.remove(subscription);
  }

  /**
   * Builds the request from the shared base parameters plus the sortValue cursor, a page size of 8
   * and version "2.0". The call runs on the io scheduler and delivers on the main thread. pagenum
   * does not change the request itself; it only tells HomeDataCallback whether to treat the result
   * as a first page.
   */
  final void getFoundData(int pagenum) {

    Map<String, String> paramMap = new HashMap<>();
    paramMap = RetrofitClient.getBaseData(paramMap, "fenvino_service_page_queryHomePage");

    paramMap.put("sortValue", sortValue);
    paramMap.put("pageSize", "8");
    paramMap.put("version", "2.0");

    RetrofitClient.getInstance().create(ChannelInteractApi.class)
        .fenvino_service_page_queryHomePage(paramMap)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new HomePageObserver(this, pagenum));
  }

  /**
   * Renders rows in server order. Every row sets hasData, even rows with an unrecognised type, and
   * those rows are otherwise skipped. A section is appended when it is first created or
   * re-attached, so the container order follows the order of the rows. The club is handled even
   * when rows are null.
   */
  final void dealFoundEntity(FoundEntity foundEntity) {
    if (foundEntity != null) {
      if (foundEntity.getRows() != null) {
        for (FoundBean foundBean : foundEntity.getRows()) {
          hasData = true;
          switch (foundBean.getType()) {
            case "banner":
              initBanner(foundBean.getBanner().getRows());
              break;
            case "activity":
              initActionRecycle(foundBean);
              break;
            case "topic":
              initTopicRecycle(foundBean);
              break;
            case "video":
              initVideoRecycle(foundBean);
              break;
            case "news":
              initNewsRecycle(foundBean);
              break;
            case "music":
              initMusicRecycle(foundBean);
              break;
            case "goods":
              initGoods(foundBean);
              break;
            case "tribe":
              initTribeRecycle(foundBean);
              break;
            case "applet":
              initAppletRecycle(foundBean);
              break;
            case "qiyinActivity":
              initQyActivityRecycle(foundBean);
              break;
          }
        }
      }
      dealClub(foundEntity.getClub());
    }
  }

  /**
   * A null club leaves the previous club state unchanged. isShow "0" shows the block and any other
   * value hides it. The image URL is the gateway.media.url system property, or the given default
   * when it is unset, followed by the club's path.
   */
  private void dealClub(FoundEntity.Club club) {
    if (club != null) {
      this.club = club;
      if ("0".equals(club.getIsShow())) {
        clubLayout.setVisibility(View.VISIBLE);
        // Visibility is set before this check, so a detached fragment still shows the block
        // without its image, text or click handler being updated.
        if (isDetached() || getActivity().isFinishing()) {
          return;
        }
        String path = System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_YOUR_ACCOUNT_ID/") + club.getPath();
        ImageLoadUtils.loadCircleBig(getActivity(), path, R.drawable.transport, clubImage);
        clubText.setText(club.getText());
        clubLayout.setOnClickListener(v -> {
          AppNavigator.go2JsWebView(getActivity(), this.club.getClubUrl(), "","","0");
        });
      } else {
        clubLayout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Compares references only, from index 1 upward, and returns false when container is null.
   */
  private boolean hasChildView(View child) {
    boolean result = false;
    if (container != null) {
      int count = container.getChildCount();
      for (int i = 1; i < count; i++) {
        View childView = container.getChildAt(i);
        if (child == childView) {
          result = true;
          break;
        }
      }
    }
    return result;
  }

  /**
   * Re-appends a cached section at the end unless it is already present at index 1 or later. A
   * View may have only one parent, so it is first detached from any current parent, since addView
   * would otherwise throw.
   */
  private void addSecndView(View view) {
    if (!hasChildView(view)) {
      ViewGroup parent = (ViewGroup) view.getParent();
      if (parent != null) {
        parent.removeView(view);
      }
      container.addView(view);
    }
  }

  /**
   * Same pattern as the other sections: the first row creates the view and adds it, and later rows
   * reuse and re-attach it before refreshing its data.
   */
  private void initTribeRecycle(FoundBean foundBean) {
    if (foundBean != null) {
      if (tribeView == null) {
        tribeView = new FoundTribeView(getContext());
        container.addView(tribeView);
      } else {
        addSecndView(tribeView);
      }
      tribeView.setData(foundBean);
    }
  }

  private void initQyActivityRecycle(FoundBean foundBean) {
    if (foundBean != null) {
      if (qyActivityView == null) {
        qyActivityView = new FoundQyActivityView(getContext());
        container.addView(qyActivityView);
      } else {
        addSecndView(qyActivityView);
      }
      qyActivityView.setData(foundBean);
      qyActivityView.setFoundTitleClickListener(this);
    }
  }

  private void initNewsRecycle(FoundBean foundBean) {
    if (foundBean != null) {
      if (newsView == null) {
        newsView = new FoundNewsView(getContext());
        container.addView(newsView);
      } else {
        addSecndView(newsView);
      }
      newsView.setData(foundBean);
      newsView.setFoundTitleClickListener(this);
    }
  }

  private void initAppletRecycle(FoundBean foundBean) {
    if (foundBean != null) {
      if (appletView == null) {
        appletView = new FoundAppletView(getContext());
        container.addView(appletView);
      } else {
        addSecndView(appletView);
      }
      appletView.setData(foundBean);
      appletView.setFoundTitleClickListener(this);
    }
  }

  /**
   * Topic and activity rows share topicView. Whichever row arrives first creates and places it,
   * and each row then fills only its own part through setTopsData or setActionData. An empty or
   * missing topic list leaves the view untouched.
   */
  private void initTopicRecycle(FoundBean foundBean) {
    if (foundBean != null && foundBean.getTopic() != null && foundBean.getTopic().getRows() != null
        && foundBean.getTopic().getRows().size() > 0) {

      if (topicView == null) {
        topicView = new FoundTopicView(getContext());
        container.addView(topicView);
      } else {
        addSecndView(topicView);
      }
      Log.e("info", "found topic===" + hasChildView(topicView));
      topicView.setTopsData(foundBean);

    }
  }

  /**
   * Needs a non-empty activity list. Otherwise a topicView that is already attached keeps its
   * previous activity data.
   */
  private void initActionRecycle(FoundBean foundBean) {
    if (foundBean != null && foundBean.getActivity() != null
        && foundBean.getActivity().getRows() != null
        && foundBean.getActivity().getRows().size() > 0) {
      if (topicView == null) {
        topicView = new FoundTopicView(getContext());
        container.addView(topicView);
      } else {
        addSecndView(topicView);
      }
      Log.e("info", "found aciton===" + hasChildView(topicView));
      topicView.setActionData(foundBean);
    }
  }

  private void initVideoRecycle(FoundBean foundBean) {
    if (foundBean != null) {
      if (videoView == null) {
        videoView = new FoundVideoView(getContext());
        container.addView(videoView);
      } else {
        addSecndView(videoView);
      }
      videoView.setData(foundBean);
      videoView.setFoundTitleClickListener(this);
    }
  }

  /**
   * Unlike most sections, it is skipped entirely when the goods list is null or empty.
   */
  private void initGoods(FoundBean foundBean) {
    if (foundBean != null && foundBean.getGoods() != null
        && foundBean.getGoods().getRows() != null && foundBean.getGoods().getRows().size() > 0) {
      if (goodsView == null) {
        goodsView = new FoundGoodsView(getContext());
        container.addView(goodsView);
      } else {
        addSecndView(goodsView);
      }
      goodsView.setData(foundBean);
    }
  }

  private void initMusicRecycle(FoundBean foundBean) {
    if (foundBean != null) {
      if (musicView == null) {
        musicView = new FoundMusicView(getContext());
        container.addView(musicView);
      } else {
        addSecndView(musicView);
      }
      musicView.setData(foundBean);
      musicView.setFoundTitleClickListener(this);
    }

  }

  /**
   * A null list leaves the banner as it was, including its visibility. Each image URL is the media
   * base followed by imagePath, and the 8 dp rounding is converted to pixels. The lifecycle
   * observer ties the banner to this fragment, and clicks are routed to OnBannerClick.
   */
  private void initBanner(List<BannerEntity> bannerURLList) {
    if (bannerURLList != null) {
      banner.setBannerRound(DensityUtils.dp2px(getContext(), 8.0F));
      banner.setAdapter(new BannerImageAdapter<BannerEntity>(bannerURLList) {
        @Override
        public void onBindView(BannerImageHolder holder, BannerEntity data, int position, int size) {
          String path = System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_YOUR_ACCOUNT_ID/") + data.getImagePath();
          ImageLoadUtils.loadRoundClipMiddle(holder.imageView.getContext(), path,
              R.drawable.shape_gray_devider, holder.imageView, 8.0F);
        }
      }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getContext()));
      banner.setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));
      banner.setOnBannerListener(this);
      banner.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Called by HomePageObserver on both completion and error, so the refresh and load-more
   * indicators stop either way. The null check covers callbacks that arrive before initView.
   */
  final void finishRefreshAndLoadmore() {
    if (refreshLayout != null) {
      refreshLayout.finishRefresh();
      refreshLayout.finishLoadMore();
    }
  }

  final void get2() {
  }

  /**
   * Appends the end-of-list footer after the sections. It counts as an ordinary child, so the next
   * page-1 success removes it along with the sections.
   */
  final void addFooter() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.footer_text_home, null);
    container.addView(view);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    unSubscribe();
  }

  /**
   * Only request code 100 with a non-null result is handled; its codedContent extra is logged and
   * shown as a toast.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    LogUtils.d("onActivityResult found =" + requestCode + "resulcode=" + resultCode);

    if (requestCode == 100 && data != null) {
      String content = data.getStringExtra("codedContent");
      LogUtils.d("onActivityResult content=" + content);
      ToastUtils.showToastText(content);
    }
  }

  /**
   * Section title views carry a String tag that selects the action. "news" and "applet" only post
   * RxBus events for other listeners to handle. "qiyinActivity" and unlisted tags do nothing.
   */
  @Override
  public void onTitleClick(View view) {
    String tag = (String) (view.getTag());
    switch (tag) {
      case "video":
        MyAppletsEntity.Applets applets = new MyAppletsEntity.Applets();
        applets.setType("0");
        applets.setUrl("videoChannel");
        AppNavigator.go2MyappletItem(getActivity(), applets);
        break;
      case "news":
        ActionPayload booleanRxTimes = new ActionPayload("ACTION_CLICK_NEWS", "");
        RxBus.getDefault().post(booleanRxTimes);
        break;
      case "music":
        startActivity(new Intent(getActivity(), YCHomeActivity.class));
        break;
      case "qiyinActivity":
        break;
      case "applet":
        ActionPayload myapplet = new ActionPayload("ACTION_CLICK_HOME_APPLETS", "");
        RxBus.getDefault().post(myapplet);
        break;
    }
  }

  /**
   * Removes every child from index 1 onward and keeps child 0. The children are collected first so
   * that the indices do not shift while removing; for example, children [A, B, C] give the list
   * [B, C] and leave [A]. The section fields still hold the removed views, so addSecndView can
   * re-attach them.
   */
  final void setMyViewVisiablity() {
    int count = container.getChildCount();
    List<View> childList = new ArrayList<>();
    for (int index = 1; index < count; index++) {
      if (container != null) {
        childList.add(container.getChildAt(index));
      }
    }
    for (View view : childList) {
      container.removeView(view);
    }
  }
}
