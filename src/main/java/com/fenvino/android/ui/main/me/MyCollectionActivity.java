/*
 * Shows the signed-in user's collection as tabs, one page per resource type in a channel config
 * list. initData either starts the cached-config model (whose onLoad callback calls getTab to
 * fetch over the network) or sends a signed-out user to login. Both the cache callback and the
 * network response feed the channel list into addTab, which fills two parallel lists, page
 * fragments and their titles. initMagicIndicator and initViewPager then bind those lists to the
 * title strip and the pager. A login result of RESULT_OK fetches the config again and any other
 * result closes the screen, while the floating music control is shown on start and dismissed on
 * destroy.
 */
package com.fenvino.android.ui.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenvino.android.network.api.CollectionApi;
import com.fenvino.android.databinding.ActivityMyCollectionBinding;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.entity.ChannelEntity;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.ui.music.MusicFloatManager;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.MagicIndicatorBinder;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.base.BaseActivity;
import me.fenvino.android.model.ModelListener;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.SpUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import qiu.niorgai.StatusBarCompat;

public class MyCollectionActivity extends BaseActivity<ActivityMyCollectionBinding, MyCollectionViewModel> {


    /**
     * Tab titles. Index i matches fragments index i because addTab only adds a title when
     * addFragment added a page. An empty list is what getTab's success path checks to tell that no
     * tabs have been built yet.
     */
    private List<String> tabList = new ArrayList<>();
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentStatePagerAdapter fragmentStatePagerAdapter;
    /**
     * Only created on the logged-in path through initCacheModel. When the config is fetched after
     * a login result, this is still null, so getTab skips saving to the cache.
     */
    private ChannelListRequest myCollectionCacheModel;
    private LoadingDialogHelper loadingProgress;


    /**
     * Picks the page for one config entry by its resType. Any other resType adds no fragment,
     * and addTab then adds no title for it.
     */
    private void addFragment(ChannelEntity myCollectionBean) {
        if ("video".equals(myCollectionBean.getResType())) {
            fragments.add(new MyCollectionVideoFragment());
        } else if ("image".equals(myCollectionBean.getResType())) {
            fragments.add(new MyCollectionImageFragment());
        } else if ("music".equals(myCollectionBean.getResType())) {
            fragments.add(new MyCollectionMusicFragment());
        } else if ("news".equals(myCollectionBean.getResType())) {
            MyCollectionNewsFragment newsFragment = new MyCollectionNewsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("channelId", myCollectionBean.getChannelId());
            newsFragment.setArguments(bundle);
            fragments.add(newsFragment);
        } else if ("imageActivity".equals(myCollectionBean.getResType())) {
            fragments.add(new MyCollectionActionFragment());
        }
    }


    private void addTab(List<ChannelEntity> channelList) {
        // A null or empty list leaves both lists unchanged, so the indicator and pager are built
        // with zero pages.
        if (channelList != null && channelList.size() > 0) {
            for (int i = 0; i < channelList.size(); i++) {
                // Comparing the fragment count before and after addFragment keeps titles aligned
                // with pages. For example, the channels video, an unknown type and news grow the
                // count 0→1, leave it at 1, then 1→2, giving exactly two titles, video and news.
                int fragmentCount = fragments.size();
                addFragment(channelList.get(i));
                if (fragments.size() > fragmentCount) {
                    tabList.add(channelList.get(i).getResTypeName());
                }
            }
        }
    }

    private void getTab() {
        Map<String, String> params = new HashMap<>();
        // The same method name is used for the request base data, the MRequest in onType and the
        // cache model's key in initCacheModel.
        params = RetrofitClient.getBaseData(params, "fenvino_interplay_config_getResTypeConfigList");
        params.put("interplayType", "collection");
        RetrofitClient.getInstance().create(CollectionApi.class)
                .fenvino_interplay_config_getResTypeConfigList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<ChannelEntity>, MRequest>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }


                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_interplay_config_getResTypeConfigList");
                    }

                    @Override
                    public void onNext(MbaseResponse<List<ChannelEntity>> response) {
                        super.onNext(response);
                        // dealStatus picks the path from the response. onRequest retries the whole
                        // fetch, with REQUEST_LOGIN as the request code passed in, and onSuccess
                        // builds the tabs.
                        TokenManager.INSTANCE.dealStatus(response, MyCollectionActivity.this, true, REQUEST_LOGIN, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getTab();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    // Cached config may already have built the tabs through the
                                    // cache listener. Only building when tabList is empty avoids
                                    // adding a second set of pages and titles on top.
                                    if (tabList.size() == 0) {
                                        addTab(response.getData());
                                        initMagicIndicator();
                                        initViewPager();
                                    }
                                }
                                // The fresh response is saved even when the tabs were already
                                // built from cache, so the next open reads the latest config.
                                if (myCollectionCacheModel!=null){
                                    myCollectionCacheModel.saveRequestChaceData(response);
                                }

                            }
                        });
                    }
                });
    }


    private void initViewPager() {
        // The adapter hands back the prebuilt instances from fragments instead of creating pages.
        // With this behaviour flag, only the page on screen is moved to the resumed state.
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
        binding.viewPager.setAdapter(fragmentStatePagerAdapter);
        // Keeps one page on each side of the current one alive besides the visible page.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setCurrentItem(0, false);
        MagicIndicatorBinder.bind1(binding.magicIndicator, binding.viewPager);
    }

    private void initMagicIndicator() {

        commonNavigator = new CommonNavigator(this);
        commonNavigatorAdapter = new TitleIndicatorAdapter();
        commonNavigator.setAdapter(commonNavigatorAdapter);
        // In adjust mode the navigator spreads the titles across the full width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);

        binding.magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Reads tabList each time it is asked, so its count and titles follow whatever addTab put
     * there before initMagicIndicator ran.
     */
    private class TitleIndicatorAdapter extends CommonNavigatorAdapter {
        int normalColor = Color.parseColor("#989898");
        int selectedColor = Color.parseColor("#1A1A1A");

        @Override
        public int getCount() {
            return tabList.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
            indicator.setLineHeight(5.0f);
            indicator.setLineWidth(60.0f);
            indicator.setColors(context.getResources().getColor(R.color.themeblue));
            // MODE_EXACTLY draws the line at the fixed 60px width set above, whatever the title
            // width.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(final Context context, final int index) {
            TransitionPagerTitleView titleView = new TransitionPagerTitleView(context);
            titleView.setText(tabList.get(index));
            titleView.setTextSize(16f);
            titleView.setNormalColor(normalColor);
            titleView.setSelectedColor(selectedColor);
            titleView.setOnClickListener((v) -> {
                // The tag set just below holds this title's index. Clicking jumps the pager
                // straight to that page without a scroll animation.
                final int position = (int) v.getTag();
                binding.viewPager.setCurrentItem(position, false);
            });
            titleView.setTag(index);
            return titleView;
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_my_collection;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        super.initData();
        // The login flag comes from shared preferences. On the signed-out path no cache model is
        // created, and the screen waits for onActivityResult with REQUEST_LOGIN.
        if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
            //登录状态
            initCacheModel();
        } else {
            AppNavigator.go2LoginforResult(this, REQUEST_LOGIN);
        }
        MusicFloatManager.getInstance().showOnly();
    }

    private void initCacheModel() {
        // Builds the cache model keyed by the same API name that getTab requests.
        myCollectionCacheModel = new ChannelListRequest("fenvino_interplay_config_getResTypeConfigList", "");
        myCollectionCacheModel.setiBaseModelListener(new ModelListener<MbaseResponse<List<ChannelEntity>>>() {
            @Override
            public void onLoad() {
                getTab();
            }

            @Override
            public void onSuccess(final MbaseResponse<List<ChannelEntity>> response, final boolean isFirst) {
                // A null response or null data builds nothing here, and the tabs then come from
                // the network fetch in getTab.
                if (response != null && response.getData() != null) {
                    addTab(response.getData());
                    initMagicIndicator();
                    initViewPager();
                }
            }

        });
        // Starts the model. From here its listener above drives both building the tabs from cached
        // data and the network fetch.
        myCollectionCacheModel.getRequestChaceDataAndLoad(true);

    }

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

    public static final int REQUEST_LOGIN = 100;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("onActivityResult collection" + resultCode);

        // Checks only the result code, not requestCode. Any RESULT_OK refetches the config, and a
        // cancelled login closes the collection screen.
        if (resultCode == Activity.RESULT_OK) {
            getTab();
        } else {
            MyCollectionActivity.this.finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with showOnly in initData, so the floating music control lives only as long as
        // this screen.
        MusicFloatManager.getInstance().dissmissFloat();
    }
}
