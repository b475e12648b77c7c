/*
 * Builds the home tab strip: it loads a channel list, first from a static copy in
 * ChannelRepository and then through a cache model, turns each channel into a title in xData and a
 * child page in fragments, and binds both to a MagicIndicator and a ViewPager at the same indices.
 * In the AppUrls.isZxqx() variant it also loads region data, shows the region and industry names,
 * and may offer a location change. A region change stores the app client id, clears xData and
 * reloads the channels. A bus subscription made in onCreate lets other screens switch tabs or
 * apply a saved region.
 */
package com.fenvino.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.callback.ScrollChangeListener;
import com.fenvino.android.api2.ChannelRepository;
import com.fenvino.android.api2.IndustryRegionManager;
import com.fenvino.android.dialog.IndustryLocationDialog;
import com.fenvino.android.dialog.IndustryRegionPop;
import com.fenvino.android.entity.ChannelEntity;
import com.fenvino.android.entity.IndustryRegionEntity;
import com.fenvino.android.entity.LocationAreaEntity;
import com.fenvino.android.entity.SchoolyardChannelEntity;
import com.fenvino.android.ui.main.music.HomeMusicFragment;
import com.fenvino.android.ui.main.qyhome.QyHomeNewFragment;
import com.fenvino.android.ui.region.IndustryLoactionCityActivity;
import com.fenvino.android.ui.search.home.HomeSearchActivity;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.MagicIndicatorBinder;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.AppUrls;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;

/**
 * Also serves as the ScrollChangeListener for the discovery-style child pages, relaying their
 * scroll events to the listener set by the parent.
 */
public class SchoolyardFragment extends Fragment implements ScrollChangeListener {
    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter navigatorAdapter;
    private LinearLayout searchTitleLayout;
    private ViewPager viewPager;
    private RelativeLayout statusBarLayout;
    private RelativeLayout headerBgLayout;
    private RelativeLayout searchLayout;
    private LinearLayout dotLayout;
    private FragmentStatePagerAdapter pagerAdapter;
    private ImageView rightIcon;
    private ImageView rightIcon2;
    private RelativeLayout regionLayout;
    private TextView regionText;
    private TextView industryText;

    private ChannelRepository channelRequest;
    private SchoolyardChannelEntity channelEntity;
    private Disposable subscription = null;
    /**
     * Tab titles, kept in the same order as fragments. While the list is empty the channel
     * callbacks treat the tabs as not yet built and rebuild them; once it has entries they leave
     * the tabs alone.
     */
    private ArrayList<String> xData = new ArrayList<>();
    /**
     * Child pages in tab order. The pager adapter reads this list directly, so it has to stay the
     * same length as xData for titles and pages to line up.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Position of the channel whose id equals the default id, chosen in addChannel and selected
     * when the pager is set up; it stays 0 when no id matches.
     */
    private int currentIndex = 0;
    /**
     * Receiver for the scroll events relayed by onFoundScrollChange; while it is null those events
     * are dropped.
     */
    private ScrollChangeListener listner;
    /**
     * Cache model from ChannelRepository.getChacheMode(); its listener is set in
     * initChannelCacheModel and it is handed to every ChannelRepository that getChannel creates.
     */
    private SchoolyardChannelRequest cacheModel;
    /**
     * Last location dialog shown, kept so an ACTION_QY_CHAN_YE_SAVE bus event can dismiss it.
     */
    private IndustryLocationDialog locationDialog;

    public SchoolyardFragment() {
    }

    /**
     * Region cache model, set only in the isZxqx() variant; both its onLoad callback and
     * showRegionPop pass it to getRegion.
     */
    private IndustryRegionRequest areaRequest;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription starts in onCreate, before onViewCreated has set viewPager, so bus
        // events can arrive while the views do not exist yet.
        subscribe();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_schoolyard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        searchTitleLayout = view.findViewById(R.id.search_title);
        searchTitleLayout.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), HomeSearchActivity.class));
        });
        magicIndicator = view.findViewById(R.id.magicIndicator);
        viewPager = view.findViewById(R.id.viewPager);

        statusBarLayout = view.findViewById(R.id.homeStatueBar);
        headerBgLayout = view.findViewById(R.id.rl_header_bg);
        searchLayout = view.findViewById(R.id.rl_search);
        dotLayout = view.findViewById(R.id.ll_dot);
        rightIcon = view.findViewById(R.id.icon_right);
        rightIcon2 = view.findViewById(R.id.icon_right2);

        regionLayout = view.findViewById(R.id.rl_region);
        regionText = view.findViewById(R.id.tv_region);
        industryText = view.findViewById(R.id.tv_industry);

        // When the school header is clickable, tapping the dot area opens the school space for
        // AppConfig.schoolId.
        if (AppUrls.homeSchoolClickable()) {
            dotLayout.setOnClickListener(v -> {
                AppNavigator.go2SchoolSpace(
                        getActivity(),
                        AppConfig.schoolId,
                        "0"
                );
            });
        }

        // The non-clickable layout shows the search bar, the status bar spacer and the second
        // right icon, and makes the region area open the city picker. The clickable layout only
        // swaps which right icon is visible.
        if (!AppUrls.homeSchoolClickable()) {
            rightIcon2.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            statusBarLayout.setVisibility(View.VISIBLE);

            regionLayout.setOnClickListener(v -> {
                goChooiseRegion();
            });
        } else {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon2.setVisibility(View.GONE);
        }
        DensityUtils.setHeightAndPadding(this.getContext(), statusBarLayout);

        // Channels load in every variant; region data loads only when isZxqx() is true.
        initChannelCacheModel();

        if (AppUrls.isZxqx()) {
            initRegionCacheModel();
        }
    }

    /**
     * Requests the channel list for the home business name through a new ChannelRepository that
     * shares cacheModel. Its result rebuilds the tabs only while xData is empty, so a response
     * that arrives after the tabs exist changes nothing. changeRegion clears xData before calling
     * here for that reason.
     */
    private void getChannel() {
        channelRequest = new ChannelRepository(cacheModel);
        channelRequest.setRequestChannelListener(object -> {
            if (xData.size() == 0) {
                channelEntity = object;
                addChannel();
                initMagicIndicator();
                initViewPager();
            }
        });
        channelRequest.getChannel(
                AppUrls.getHomeBusinessName()
        );
    }

    private void initChannelCacheModel() {
        // A static copy from an earlier load makes the tabs appear at once. Unless that cached
        // list is empty, xData then has entries, and the callbacks below will not build the tabs a
        // second time.
        if (ChannelRepository.channelData != null) {
            channelEntity = ChannelRepository.channelData;
            addChannel();
            initMagicIndicator();
            initViewPager();
        }

        // onLoad hands off to getChannel. onSuccess replaces channelEntity every time but builds
        // the tabs only while xData is empty.
        cacheModel = ChannelRepository.getChacheMode();
        cacheModel.setiBaseModelListener(new ModelListener<MbaseResponse<SchoolyardChannelEntity>>() {
            @Override
            public void onLoad() {
                getChannel();
            }

            @Override
            public void onSuccess(MbaseResponse<SchoolyardChannelEntity> data, boolean isDataSame) {
                // This runs even when the tabs already exist, so getCurrentIndexByType searches
                // this latest list.
                channelEntity = data.getData();
                if (xData.size() == 0) {
                    LogUtils.d("addChannel=====onSuccess");
                    addChannel();
                    initMagicIndicator();
                    initViewPager();
                }
            }
        });
        cacheModel.getRequestChaceDataAndLoad(true);
    }

    /**
     * onLoad runs getRegion, which can also lead to the location dialog. onSuccess stores the
     * entity in IndustryRegionManager.cachedRegion and shows the names of the recent region and
     * industry.
     */
    private void initRegionCacheModel() {
        areaRequest = IndustryRegionManager.getChacheMode();
        areaRequest.setiBaseModelListener(new ModelListener<MbaseResponse<IndustryRegionEntity>>() {
            @Override
            public void onLoad() {
                getRegion(areaRequest);
            }

            @Override
            public void onSuccess(MbaseResponse<IndustryRegionEntity> data, boolean isDataSame) {
                // A null response or null data changes nothing. With data but no recent entry,
                // cachedRegion is still updated and the labels stay as they were.
                if (data != null && data.getData() != null) {
                    IndustryRegionManager.cachedRegion = data.getData();
                    IndustryRegionEntity entity = data.getData();
                    if (entity.getRecent() != null) {
                        regionText.setText(entity.getRecent().getRegionName());
                        industryText.setText(entity.getRecent().getIndustryName());
                    }
                }
            }
        });
        areaRequest.getRequestChaceDataAndLoad(true);

    }

    /**
     * 指示器
     */
    private void initMagicIndicator() {
        // In the isZxqx() variant the indicator wraps its content, which fits the non-adjusting
        // navigator set further down.
        if (AppUrls.isZxqx()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) magicIndicator.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
        // Both colors are read once here and captured by every title view this adapter creates.
        final int normalColor = getResources().getColor(R.color.home_tab_normal);
        final int selectedColor = getResources().getColor(R.color.home_tab_select);
        commonNavigator = new CommonNavigator(getContext());
        navigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count comes from xData, while the pager counts fragments, so tabs and
                // pages match only while the two lists have the same length.
                return xData.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The isZxqx() variant draws a fixed underline, 22dp wide and 3dp high with 1dp
                // rounding and a 9dp vertical offset, that accelerates at its start and
                // decelerates at its end. Other variants draw a rounded pill with a 15dp radius
                // behind the selected title.
                if (AppUrls.isZxqx()) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                    // 设置圆角背景
                    indicator.setRoundRadius(DensityUtils.dp2px(getContext(), 1));
                    indicator.setLineHeight(DensityUtils.dp2px(getContext(), 3));
                    indicator.setLineWidth(DensityUtils.dp2px(getContext(), 22));
                    indicator.setYOffset(DensityUtils.dp2px(getContext(), 9));
                    indicator.setColors(Color.parseColor("#ED6DB3"));
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    return indicator;
                }
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                indicator.setRoundRadius(DensityUtils.dp2px(getContext(), 15));
                indicator.setFillColor(Color.parseColor("#47FFFFFF")); // 设置填充色
                return indicator;

            }


            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                TransitionPagerTitleView colorTransitionPagerTitleView = new TransitionPagerTitleView(context);

                // Titles are read from xData when each view is created. Every rebuild makes a new
                // adapter, so titles are read afresh each time.
                colorTransitionPagerTitleView.setText(xData.get(index));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                colorTransitionPagerTitleView.setNormalColor(normalColor);
                colorTransitionPagerTitleView.setSelectedColor(selectedColor);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is read back from the tag set below and holds the same value
                        // as the index parameter. Switching pages is not animated.
                        int index = (int) v.getTag();
                        viewPager.setCurrentItem(index, false);
                    }
                });
                colorTransitionPagerTitleView.setTag(index);
                return colorTransitionPagerTitleView;
            }
        };

        // Adjust mode spreads the titles evenly across the full width. The isZxqx() variant turns
        // it off so each title keeps its natural width.
        if (AppUrls.isZxqx()) {
            commonNavigator.setAdjustMode(false);
        } else {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);

    }

    /**
     * Refills xData and fragments from channelEntity in the same order and picks the default tab.
     * Example: channels a, b and c, with the default id equal to b's id, give three titles, three
     * pages and currentIndex 1. With a null entity or a null list, a placeholder title is appended
     * to xData and fragments is reset to a single EmptyFragment.
     */
    private void addChannel() {
        LogUtils.d("addChannel===============");
        if (channelEntity != null && channelEntity.getChannelList() != null) {
            List<ChannelEntity> data = channelEntity.getChannelList();
            // Both lists are cleared only for a non-empty channel list. An empty list leaves them
            // as they were and still sets currentIndex to 0.
            if (data.size() > 0) {
                fragments.clear();
                xData.clear();
            }

            int index = 0;
            for (int i = 0; i < data.size(); i++) {
                xData.add(data.get(i).getChannelName());
                // equals is called on each channel id, so every id must be non-null. When several
                // ids match the default, the last match wins.
                if (data.get(i).getChannelId().equals(channelEntity.getDefaultId())) {
                    index = i;
                }
                addFragment(data.get(i));
            }
            currentIndex = index;
        } else {
            xData.add("暂无数据");
            fragments.clear();
            fragments.add(new EmptyFragment());
        }
    }

    /**
     * Maps a channel type to a new child page; null or unknown types get an EmptyFragment, because
     * equals is called on the constant. Only the two discovery-style pages get this fragment as
     * their scroll listener. Only news pages receive the channel id, under "channelId", and only
     * web pages receive the channel's web URL, through newInstance.
     */
    private void addFragment(ChannelEntity entity) {
        if ("find".equals(entity.getChannelType())) {
            FoundFragment fragment = new FoundFragment();
            fragment.setOnFoundScrollListerner(this);
            fragments.add(fragment);
        } else if ("qiyinFindV2".equals(entity.getChannelType())) {
            QyHomeNewFragment fragment = new QyHomeNewFragment();
            fragment.setOnFoundScrollListerner(this);
            fragments.add(fragment);
        } else if ("activity".equals(entity.getChannelType())) {
            Fragment fragment = new ActiveFragment();
            fragments.add(fragment);
        } else if ("competition".equals(entity.getChannelType())) {
            Fragment fragment = new PlayGroundFragment();
            fragments.add(fragment);
        } else if ("news".equals(entity.getChannelType())) {
            NewsFragment fragment = new NewsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("channelId", entity.getChannelId());
            fragment.setArguments(bundle);
            fragments.add(fragment);
        } else if ("music".equals(entity.getChannelType())) {
            HomeMusicFragment fragment = new HomeMusicFragment();
            fragments.add(fragment);
        } else if ("web".equals(entity.getChannelType())) {
            WebNetFragment fragment = WebNetFragment.newInstance(entity.getWebUrl());
            fragments.add(fragment);
        } else if ("service".equals(entity.getChannelType())) {
            AppletsFragment fragment = new AppletsFragment();
            fragments.add(fragment);
        } else {
            fragments.add(new EmptyFragment());
        }
    }

    /**
     * Creates a new state adapter over fragments, binds the indicator to the pager and jumps to
     * currentIndex without animation. Nothing is bound while the fragment has no activity.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed, and the others
     * are held at STARTED.
     */
    private void initViewPager() {
        if (getActivity() != null) {
            pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @NonNull
                @Override
                public Fragment getItem(int i) {
                    // Returns the instance already built in fragments rather than a new one.
                    return fragments.get(i);
                }
            };
            viewPager.setAdapter(pagerAdapter);
            MagicIndicatorBinder.bind1(magicIndicator, viewPager);
            // This comes after setAdapter because ViewPager ignores setCurrentItem while it has no
            // adapter or no pages.
            viewPager.setCurrentItem(currentIndex, false);
        }

    }

    /**
     * Stretches the header background to cover the status bar, the search bar and the indicator.
     * It reads measured heights, so it gives a real size only after layout.
     */
    private void setHeadBgHeight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerBgLayout.getLayoutParams();
        layoutParams.height = statusBarLayout.getHeight() + searchLayout.getHeight() + magicIndicator.getHeight();
        headerBgLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        xData.clear();
        unSubscribe();
    }

    @Override
    public void onFoundScrollChange(NestedScrollView scrollView, int l, int t, int oldl, int oldt) {
        if (listner != null) {
            listner.onFoundScrollChange(scrollView, l, t, oldl, oldt);
        }
    }

    public void setOnFoundScrollListerner(ScrollChangeListener listner) {
        this.listner = listner;
    }


    /**
     * Fetches regions through a new IndustryRegionManager built on the given cache model. If the
     * response has a selected entry, its project name is shown. If that entry's app client id is
     * not blank, the id is stored in AppConfig.appClientId and, together with the project id,
     * project name and client type, in SpUtils. Either way getLocationByIp then runs with the
     * selected area code, or with an empty string when nothing is selected.
     */
    private void getRegion(IndustryRegionRequest model) {
        IndustryRegionManager manager = new IndustryRegionManager(model);
        manager.getRegion("");
        manager.setRequestRegionlListener(data -> {
            String areaCode = "";
            if (data.getSelectedMap() != null) {
                regionText.setText(data.getSelectedMap().getProjectName());
                areaCode = data.getSelectedMap().getAreaCode();

                if (!StringUtils.isTrimEmpty(data.getSelectedMap().getAppClientId())) {

                    AppConfig.appClientId = data.getSelectedMap().getAppClientId();
                    LogUtils.d("save appid= " + AppConfig.appClientId);

                    IndustryRegionEntity.Region region = data.getSelectedMap();
                    SpUtils.getInstance().put("APP_ID", AppConfig.appClientId);
                    SpUtils.getInstance().put("APP_AERA_PID", region.getProjectId());
                    SpUtils.getInstance().put("APP_AERA_PNAME", region.getProjectName());
                    SpUtils.getInstance().put("APP_AERA_CTYPE", region.getAppClientType());

                }
            }

            //显示切换
            getLocationByIp(areaCode);
        });
    }

    /**
     * Opens the city picker screen; nothing is read back from it here.
     */
    private void goChooiseRegion() {
        Intent intent = new Intent(getContext(), IndustryLoactionCityActivity.class);
        startActivity(intent);
    }

    /**
     * Popup-based region picker. A pick updates the labels, saves a non-blank client id, copies
     * the name and client id into the cached selected region, clears xData and reloads the
     * channels, then posts ACTION_QY_CHAN_YE_CHANGE. getRegion starts right after the popup is
     * shown, not after a pick.
     */
    @Deprecated
    private void showRegionPop() {
        BasePopupView builder = new XPopup.Builder(getContext())
                .asCustom(new IndustryRegionPop(
                        this.getContext(),
                        IndustryRegionManager.cachedRegion,
                        region -> {
                            if (region != null) {
                                regionText.setText(region.getProjectName());
                                industryText.setText(region.getIndustryName());

                                if (!StringUtils.isTrimEmpty(region.getAppClientId())) {
                                    AppConfig.appClientId = region.getAppClientId();
                                    LogUtils.d("save appid= " + AppConfig.appClientId);

                                    SpUtils.getInstance().put("APP_ID", AppConfig.appClientId);
                                    SpUtils.getInstance().put("APP_AERA_PID", region.getProjectId());
                                    SpUtils.getInstance().put("APP_AERA_PNAME", region.getProjectName());
                                    SpUtils.getInstance().put("APP_AERA_CTYPE", region.getAppClientType());
                                }

                                if (IndustryRegionManager.cachedRegion != null && IndustryRegionManager.cachedRegion.getSelectedMap() != null) {
                                    IndustryRegionManager.cachedRegion.getSelectedMap().setProjectName(region.getProjectName());
                                    IndustryRegionManager.cachedRegion.getSelectedMap().setAppClientId(region.getAppClientId());
                                }

                                xData.clear();
                                getChannel();

                                RxBus.getDefault().post(new ActionPayload("ACTION_QY_CHAN_YE_CHANGE", ""));
                            }
                        })).show();

        getRegion(areaRequest);
    }


    /**
     * Asks for location candidates for the area code. The change dialog opens only when the
     * response has at least one app entry; a null response or an empty list does nothing.
     */
    private void getLocationByIp(String areaCode) {
        IndustryRegionManager manager = new IndustryRegionManager();
        manager.getLocationArea(this.getContext(), areaCode, response -> {
            if (response == null || response.getAppList() == null || response.getAppList().size() <= 0) {
                return;
            }

            showChangeLocationDialog(response);
        });
    }

    /**
     * Applies a chosen region: it updates both labels and saves a non-blank app client id the same
     * way getRegion does. It then clears xData so that getChannel's callback rebuilds the tabs,
     * and posts ACTION_QY_CHAN_YE_CHANGE for other listeners. A null region does nothing.
     */
    private void changeRegion(IndustryRegionEntity.Region region) {
        if (region != null) {
            regionText.setText(region.getProjectName());
            industryText.setText(region.getIndustryName());

            if (!StringUtils.isTrimEmpty(region.getAppClientId())) {
                AppConfig.appClientId = region.getAppClientId();
                LogUtils.d("save appid= " + AppConfig.appClientId);

                SpUtils.getInstance().put("APP_ID", AppConfig.appClientId);
                SpUtils.getInstance().put("APP_AERA_PID", region.getProjectId());
                SpUtils.getInstance().put("APP_AERA_PNAME", region.getProjectName());
                SpUtils.getInstance().put("APP_AERA_CTYPE", region.getAppClientType());
            }

            // The clear has to come first, because getChannel's callback skips the rebuild while
            // xData has entries.
            xData.clear();
            getChannel();

            RxBus.getDefault().post(
                    new ActionPayload("ACTION_QY_CHAN_YE_CHANGE", "")
            );
        }
    }

    /**
     * Keeps the dialog in locationDialog so a later save event on the bus can dismiss it;
     * confirming in the dialog goes to changeRegion.
     */
    private void showChangeLocationDialog(LocationAreaEntity data) {

        locationDialog = new IndustryLocationDialog(this.getContext(), data);
        locationDialog.setOnCommitListener(region -> {
            changeRegion(region);
        });

        new XPopup.Builder(this.getContext()).asCustom(locationDialog).show();
    }

    /**
     * Returns the position of the first channel whose type equals the given one, or -1 when there
     * is none or no list. Example: types find, news, service give 2 for "service". Positions come
     * from channelEntity, so they match the pages only while the tabs were built from that same
     * entity.
     */
    private int getCurrentIndexByType(String type) {
        if (channelEntity != null && channelEntity.getChannelList() != null) {
            List<ChannelEntity> data = channelEntity.getChannelList();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    if (type.equals(data.get(i).getChannelType())) {
                        return i;
                    }
                }

            }
        }
        return -1;
    }

    /**
     * Creates the subscription only once and handles events on the main thread. ACTION_CLICK_NEWS
     * and ACTION_CLICK_HOME_APPLETS switch to the news or service tab when one exists.
     * ACTION_QY_CHAN_YE_SAVE dismisses the location dialog and passes a Region payload to
     * changeRegion. Other actions are ignored.
     */
    private void subscribe() {
        if (subscription == null) {

            subscription = RxBus
                    .getDefault()
                    .toObservable(ActionPayload.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ActionPayload>() {
                        @Override
                        public void accept(ActionPayload action) throws Exception {
                            if ("ACTION_CLICK_NEWS".equals(action.getAction())) {
                                if (viewPager != null) {
                                    int index = getCurrentIndexByType("news");
                                    if (index >= 0) {
                                        viewPager.setCurrentItem(index, false);
                                    }
                                }

                            } else if ("ACTION_CLICK_HOME_APPLETS".equals(action.getAction())) {

                                int index = getCurrentIndexByType("service");
                                if (index >= 0) {
                                    viewPager.setCurrentItem(index, false);
                                }
                            } else if ("ACTION_QY_CHAN_YE_SAVE".equals(action.getAction())) {
                                if (locationDialog != null) {
                                    locationDialog.dismiss();
                                }

                                Object o = action.getData();
                                if (o != null && o instanceof IndustryRegionEntity.Region) {
                                    changeRegion((IndustryRegionEntity.Region) o);
                                }
                            }
                        }
                    });
        }

        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }
}
