/*
 * Builds a screen with a tab bar (TabYard) and a MagicIndicator title strip. The channel pages
 * come from a channel list, and only one is visible at a time in R.id.yardContent, by hiding and
 * showing fragments. Channel data can come from three places: a static cached entity, the cache
 * model's onSuccess, and a network request that the cache model's onLoad starts. The last two act
 * only while channelNames is still empty. Each tab switch, whether from TabYard, a title click or
 * an RxBus action, goes through onTabYardChecked. It swaps the visible page, records
 * selectedPosition and starts or pauses players by channel type. The RxBus subscription is made in
 * onCreate and removed from DisposableManager in onDestroy.
 */
package com.fenvino.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvino.android.api2.ChannelRepository2;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.callback.ScrollChangeListener;
import com.fenvino.android.entity.ChannelEntity;
import com.fenvino.android.entity.SchoolyardChannelEntity;
import com.fenvino.android.ui.music.LiveFloatManager;
import com.fenvino.android.ui.music.MusicFloatManager;
import com.fenvino.android.ui.search.home.HomeSearchActivity;
import com.fenvino.android.ui.weight.ScalePagerTitleView;
import com.fenvino.android.ui.weight.TabYard;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.VideoPlayerManager;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import com.fenvino.android.utils.DensityUtils;

public class FoundYardFragment extends Fragment implements
    TabYard.OnTabYardCheckedListener,
    ScrollChangeListener {

  private RelativeLayout statusBarView;
  private ImageView navBg;
  private ImageView searchButton;
  /**
   * Static, so it is shared by every instance of this fragment; onTabYardChecked writes it, and
   * the ACTION_CLICK_XIAOYUAN handler reads it to skip switching when already on page 0.
   */
  public static int selectedPosition = 0;
  private Disposable subscription = null;
  /**
   * Index-aligned with fragments: addChannel appends one name and one fragment per channel, so
   * position i in both lists refers to the same channel.
   */
  private ArrayList<String> channelNames = new ArrayList<>();//频道名称
  private List<Fragment> fragments = new ArrayList<>();//频道对应的Fragment
  /**
   * The page at position i is registered with the activity's fragment manager under the tag String
   * of 10 + i, e.g. position 2 becomes "12"; hideAllFragment and commitAllowingStateLoss both look
   * pages up by this tag.
   */
  private static int tagOffset = 10;//Fragment tag的偏移量
  private ChannelRepository2 channelRequest;//频道网络请求接口
  private SchoolyardChannelEntity channelEntity;//频道实体对象
  private RelativeLayout navBgBottom;
  private CommonNavigator commonNavigator;
  private CommonNavigatorAdapter navigatorAdapter;
  private MagicIndicator magicIndicator;
  private TabYard tabYard;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Subscribing in onCreate means events can arrive before onViewCreated has run, which is why
    // the handlers check tabYard for null.
    subscribe();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_found_yard, container, false);
  }

  /**
   * Assigned in initChannelCacheModel before its listener is set, so getChannel, reached from that
   * listener's onLoad, always passes a non-null model to ChannelRepository2.
   */
  private SchoolyardChannelRequest cacheModel;

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
    // initView must come first: the data paths inside initChannelCacheModel call
    // initMagicIndicator, which needs magicIndicator to be found.
    initChannelCacheModel();
  }

  //显示第一个频道页面
  private void initFragment() {
    // An empty channel list shows nothing, since commitAllowingStateLoss(0) would call
    // fragments.get(0).
    if (fragments.size() > 0) {
      commitAllowingStateLoss(0);
    }
  }

  //请求网络频道数据，尚未加载频道时才使用结果
  private void getChannel() {
    channelRequest = new ChannelRepository2(cacheModel);
    channelRequest.setRequestChannelListener(s -> {
      // Ignores the network reply once channels are filled, so a late response does not rebuild
      // tabs already built from a cached entity.
      if (channelNames.size() == 0) {
        channelEntity = s;
        addChannel();
        //先加载指示器，在加载页面
        initMagicIndicator();
        initFragment();
      }
    });
    channelRequest.getChannel("fenvino_find");
  }

  private void subscribe() {
    subscription =
        RxBus.getDefault().toObservable(ActionPayload.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<ActionPayload>() {
              @Override
              public void accept(ActionPayload payload) throws Exception {
                if ("ACTION_CLICK_VIDEO".equals(payload.getAction())) {
                  // Switches to page 1 only when at least two pages exist. After 100 ms it asks
                  // that page, if it is a TanMainFragment, to select its own inner tab 1. The
                  // delay runs this after the queued fragment transaction.
                  if (tabYard != null && fragments.size() > 1) {
                    onTabYardChecked(1);
                    tabYard.setChecked(1);
                    tabYard.postDelayed(() -> {
                      Fragment fragment = fragments.get(1);
                      if (fragment instanceof TanMainFragment) {
                        ((TanMainFragment) fragment).selectTab(1);
                      }
                    }, 100);
                  }
                } else if ("ACTION_CLICK_XIAOYUAN".equals(payload.getAction())) {
                  // Returns to page 0 unless page 0 is already selected.
                  if (selectedPosition != 0 && tabYard != null) {
                    onTabYardChecked(0);
                    tabYard.setChecked(0);
                  }
                }
              }
            });
    DisposableManager.add(subscription);
  }

  private void unSubscribe() {
    DisposableManager.remove(subscription);
  }

  private void initChannelCacheModel() {
    //使用一次静态缓存解决界面有数据
    if (ChannelRepository2.cachedChannel != null) {
      channelEntity = ChannelRepository2.cachedChannel;
      addChannel();
      //先加载指示器，在加载页面
      initMagicIndicator();
      initFragment();
    }
    //获取缓存管理类，读取缓存并加载数据
    cacheModel = ChannelRepository2.getChacheMode();
    // onLoad starts the network request; onSuccess takes cached or fresh data, and the isCache
    // flag is not used here.
    cacheModel.setiBaseModelListener(new ModelListener<MbaseResponse<SchoolyardChannelEntity>>() {
      @Override
      public void onLoad() {
        getChannel();
      }

      @Override
      public void onSuccess(MbaseResponse<SchoolyardChannelEntity> result, boolean isCache) {
        if (null != result && result.getData() != null) {
          if (channelNames.size() == 0) {
            channelEntity = result.getData();
            addChannel();
            //先加载指示器，在加载页面
            initMagicIndicator();
            initFragment();
          }
        }
      }
    });
    cacheModel.getRequestChaceDataAndLoad(true);
  }

  //根据频道数据配置界面的子界面Fragment，数据来自频道信息的channel
  private void addChannel() {
    LogUtils.d("addChannel===============");
    // A null entity or list leaves the current pages untouched.
    if (null == channelEntity || channelEntity.getChannelList() == null) {
      return;
    }
    List<ChannelEntity> channels = channelEntity.getChannelList();
    // Old pages are cleared only when the new list has entries, so an empty list keeps whatever
    // was shown before.
    if (channels.size() > 0) {
      fragments.clear();
      channelNames.clear();
    }
    for (int i = 0; i < channels.size(); i++) {
      channelNames.add(channels.get(i).getChannelName());
      channels.get(i).getChannelId().equals(channelEntity.getDefaultId());
      addFragment(channels.get(i));//添加新频道框架
    }
  }

  //根据频道对应的类型，建立Fragment
  private void addFragment(ChannelEntity channel) {
    // Channel type picks the page class: "school" gives FoundFragment2, "playGround" gives
    // TanMainFragment, "web" gives a WebNetFragment for the channel's URL. Any other type,
    // including null, gives EmptyFragment.
    if ("school".equals(channel.getChannelType())) {
      FoundFragment2 f = new FoundFragment2();
      fragments.add(f);
    } else if ("playGround".equals(channel.getChannelType())) {
      fragments.add(new TanMainFragment());
    } else if ("web".equals(channel.getChannelType())) {
      fragments.add(WebNetFragment.newInstance(channel.getWebUrl()));
    } else {
      fragments.add(new EmptyFragment());
    }
  }

  private void initMagicIndicator() {
    int normalColor = getResources().getColor(R.color.home_tab_normal);
    int selectColor = getResources().getColor(R.color.home_tab_select);
    commonNavigator = new CommonNavigator(getContext());
    // Count and titles read channelNames when the navigator asks for them, so they reflect the
    // list built just before this call.
    navigatorAdapter = new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return channelNames.size();
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        indicator.setRoundRadius(DensityUtils.dp2px(getContext(), 2f));
        indicator.setLineHeight(DensityUtils.dp2px(getContext(), 4f));
        indicator.setLineWidth(DensityUtils.dp2px(getContext(), 30f));
        indicator.setYOffset(DensityUtils.dp2px(getContext(), 5f));
        indicator.setColors(Color.parseColor("#EB8AC3"));
        // MODE_EXACTLY draws the line at the fixed 30 dp width set above, not at the width of the
        // title text.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        return indicator;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, int index) {
        ScalePagerTitleView titleView = new ScalePagerTitleView(context);
        titleView.setText(channelNames.get(index));
        titleView.setNormalSize(16);
        titleView.setSelectedSize(21);
        titleView.setGravity(Gravity.BOTTOM);
        titleView.setNormalColor(normalColor);
        titleView.setSelectedColor(selectColor);
        //点击标题切换到对应频道，位置保存在tag中
        titleView.setOnClickListener(v -> {
          int position = (Integer) v.getTag();
          onTabYardChecked(position);
        });
        titleView.setTag(index);
        return titleView;
      }
    };
    commonNavigator.setAdapter(navigatorAdapter);
    magicIndicator.setNavigator(commonNavigator);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    unSubscribe();
  }

  @Override
  public void onTabYardChecked(int position) {
    // The fragment swap happens first. The channel type then decides the players: "playGround"
    // hides the live float and, after 100 ms, posts ACTION_AUTO_PLAY and clears pausedByUser.
    // "school" pauses the player after 300 ms and re-shows the live float. Any other type only
    // hides the live float.
    commitAllowingStateLoss(position);
    selectedPosition = position;
    String type = getChannelTypeByPosition(position);
    if ("playGround".equals(type)) {
      if (tabYard != null) {
        tabYard.postDelayed(() -> {
          autoPlay();
          VideoPlayerManager.pausedByUser = false;
        }, 100);
      }
      LiveFloatManager.hide();
      MusicFloatManager.getInstance().dissmissFloatHome(MusicFloatManager.floatTypeYc);
    } else if ("school".equals(type)) {
      pausePlayer();
      LiveFloatManager.reShow();
      MusicFloatManager.getInstance().dissmissFloatHome(MusicFloatManager.floatTypeSchool);
    } else {
      LiveFloatManager.hide();
    }
    // Keeps the title strip's highlight on the same position as the page just shown.
    magicIndicatorPageSelected(position);
  }

  private void magicIndicatorPageSelected(int position) {
    magicIndicator.onPageSelected(position);
  }

  private void autoPlay() {
    // The auto-play event carries the channel id currently selected inside TanMainFragment.
    ActionPayload actionPayload =
        new ActionPayload("ACTION_AUTO_PLAY", TanMainFragment.Companion.getSelectChannleId());
    RxBus.getDefault().post(actionPayload);
  }

  /**
   * Falls back to "school" when no entity or list exists or the position is past the end. For
   * example, with 3 channels, position 5 gives "school", so switching there pauses the player.
   */
  private String getChannelTypeByPosition(int position) {
    String type = "school";
    if (channelEntity == null) {
      return type;
    }
    if (channelEntity.getChannelList() == null) {
      return type;
    }
    if (position < channelEntity.getChannelList().size()) {
      return channelEntity.getChannelList().get(position).getChannelType();
    }
    return type;
  }

  private void pausePlayer() {
    // Needs tabYard set by initView, since the 300 ms delayed pause is posted on it.
    tabYard.postDelayed(new Runnable() {
      @Override
      public void run() {
        VideoPlayerManager.onPause();
        VideoPlayerManager.pausedByUser = true;
      }
    }, 300);
  }

  /**
   * 隐藏所有Fragment，采用了commitAllowingStateLoss
   */
  private void hideAllFragment() {
    // Pages never added are skipped because findFragmentByTag returns null for them; all the hides
    // go into one transaction.
    FragmentManager fm = getActivity().getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    for (int i = 0; i < fragments.size(); i++) {
      Fragment f = getActivity().getSupportFragmentManager()
          .findFragmentByTag((tagOffset + i) + "");
      if (f != null) {
        transaction.hide(f);
      }
    }
    transaction.commitAllowingStateLoss();
  }

  /**
   * 按tag查找fragment，如果有，则直接显示，否则，则添加新页面。
   */
  private void commitAllowingStateLoss(int position) {
    // Uses two transactions, hiding everything and then showing the target. A page is added under
    // its tag on its first visit and only shown afterwards, so its state survives later switches.
    // Tags live in the activity's fragment manager, and getActivity() must be non-null here.
    hideAllFragment();
    FragmentManager fm = getActivity().getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    Fragment fragment = getActivity().getSupportFragmentManager()
        .findFragmentByTag((tagOffset + position) + "");
    if (fragment != null) {
      transaction.show(fragment);
    } else {
      transaction.add(
          R.id.yardContent, fragments.get(position), (tagOffset + position) + "");
    }
    transaction.commitAllowingStateLoss();
  }

  private void initView(View view) {
    statusBarView = (RelativeLayout) view.findViewById(R.id.homeStatueBar);
    DensityUtils.setHeightAndPadding(getContext(), statusBarView);
    navBg = (ImageView) view.findViewById(R.id.nav_bg);
    navBgBottom = (RelativeLayout) view.findViewById(R.id.nav_bg_bottom);

    searchButton = (ImageView) view.findViewById(R.id.btn_serach);
    magicIndicator = (MagicIndicator) view.findViewById(R.id.magicIndicator);
    tabYard = (TabYard) view.findViewById(R.id.tabYard);
    // Starts the tab bar on position 0, matching the page 0 that initFragment shows.
    tabYard.setChecked(0);
    tabYard.setOnTabYardCheckedListener(this);

    searchButton.setOnClickListener(v -> {
      startActivity(new Intent(getContext(), HomeSearchActivity.class));
    });
    setNavBgHeight();
    setNavBgBackground();
  }

  /**
   * 设置navBg的高度
   */
  private void setNavBgHeight() {
    // The final height is the dimension plus the status bar height. For example, a dimension of
    // 405 px and a 72 px status bar give 477 px; the cast drops any fractional pixel.
    int statusHeight = DensityUtils.getStatusBarHeight(getContext());
    RelativeLayout.LayoutParams layoutP = (RelativeLayout.LayoutParams) navBg
        .getLayoutParams();
    int navBgHeight = (int) getResources().getDimension(R.dimen.dp_135);
    LogUtils.e("getMeasuredHeight=" + navBgHeight);
    layoutP.height = navBgHeight + statusHeight;
    navBg.setLayoutParams(layoutP);
  }

  private void setNavBgHeight2() {
    int statusHeight = DensityUtils.getStatusBarHeight(getContext());
    RelativeLayout.LayoutParams layoutP = (RelativeLayout.LayoutParams) navBgBottom
        .getLayoutParams();
    int navBgHeight = (int) getResources().getDimension(R.dimen.dp_135);
    layoutP.height = navBgHeight + statusHeight;
    navBgBottom.setLayoutParams(layoutP);
  }

  private void setTopBalckTop(int top) {
    navBgBottom.setTranslationY(top);
  }

  private void setNavBgBackground() {
    // A blank or whitespace-only skin value shows the bundled nav_bg drawable. Otherwise the image
    // loads from the remote path, with R.drawable.transport as its placeholder.
    String url = SpUtils.getInstance().getString("CONFIG_HOME_TOP_SKIN");
    if (StringUtils.isTrimEmpty(url)) {
      navBg.setImageResource(R.drawable.nav_bg);
    } else {
      // The base comes from the "gateway.media.url" system property, or a built-in fallback when
      // it is unset. The stored value is appended with no separator.
      String path = System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + url;
      ImageLoadUtils
          .loadCoverClip(getContext(), path, R.drawable.transport, navBg);
    }
  }

  @Override
  public void onFoundScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX,
      int oldScrollY) {
  }

}
