/*
 * Runs the search screen: a search box, a history and config panel, and a tab strip bound to a
 * ViewPager that holds one result fragment per search type. On creation it loads the search config
 * and the tab list from the server. Once tabs arrive it builds the indicator and the fragments,
 * and it listens on RxBus for events that jump to the video or image tab. A search resets the
 * current tab's SearchParam to page 1 and posts a global search handled by SearchRequestObserver,
 * and notifyFragment shows the result layout and hands the response to the fragment at
 * currentIndex. When the launch extra from is 2, only the user type is requested and tab results
 * are neither saved to nor taken from the tab cache.
 */
package com.fenvino.android.ui.search.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.SearchApi;
import com.fenvino.android.dialog.SortAttachPopup;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.SearchConfigEntity;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchHistoryEntity;
import com.fenvino.android.entity.SearchParam;
import com.fenvino.android.entity.SearchTabEntity;
import com.fenvino.android.api2.AppletRecorder;
import com.fenvino.android.ui.base.activitys.BaseSwipBackActivity;
import com.fenvino.android.ui.main.EmptyFragment;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.weight.TransitionPagerTitleView;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.model.ModelListener;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class HomeSearchActivity extends BaseSwipBackActivity implements SearchHistoryView.HistoryClickListener, View.OnClickListener {

    private SearchBox searchBox;
    private SearchHistoryView historyView;
    private LinearLayout resultLayout;
    /**
     * Package-visible so SearchRequestObserver can hide the loading state once a search finishes
     * or fails.
     */
    MylStateLayout stateLayout;
    private MagicIndicator magicIndicator;
    private CommonNavigator navigator;
    private CommonNavigatorAdapter navigatorAdapter;
    private ViewPager viewPager;
    private FragmentStatePagerAdapter pagerAdapter;
    private ImageView sortButton;
    private Button cancelButton;
    /**
     * Param of the tab whose sort popup was opened last; the popup's sort callback writes the
     * chosen sort type into it before re-running the search.
     */
    private SearchParam searchParam;
    /**
     * Cache-backed tab-list request: its listener fills tabEntityCache, and getSearchTab saves
     * fresh responses into it.
     */
    private SearchTabRequest cacheModel;
    private List<SearchHistoryEntity> historyList = new ArrayList<>();
    /**
     * Tab list read back from the cache model. checkSearchTabResult uses it only as a fallback
     * when tabEntities is still empty when a search result arrives.
     */
    private List<SearchTabEntity> tabEntityCache = new ArrayList<SearchTabEntity>();
    /**
     * Tabs on screen. Index i here matches fragments index i and indicator title i, because
     * addFragments and the navigator adapter both walk this list in order.
     */
    private List<SearchTabEntity> tabEntities = new ArrayList<SearchTabEntity>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Pager position recorded by the search paths, getSearchParam and clearSearchResult;
     * notifyFragment routes results by this value, not by the live pager position.
     */
    private int currentIndex = 0;
    /**
     * RxBus subscription, created at most once by subscribe and released in onDestroy.
     */
    private Disposable subscription = null;
    /**
     * Launch mode from the "from" intent extra, 1 when absent. A value of 2 asks the server for
     * the user type only, bypasses the tab cache, lets dealSearchTab append on every delivery, and
     * is passed on to SearchUserFragment.
     */
    private int from = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        StatusBarUtil.setColorForSwipeBack(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        // Read before initView because getSearchTab and addFragments branch on it.
        from = getIntent().getIntExtra("from", 1);
        initView();
        getSearchHistory();
        // initView has already issued the tab request, but its result is observed on the main
        // thread and so is delivered after onCreate returns, by which point cacheModel exists.
        initCacheModel();
        subscribe();
    }

    private void initCacheModel() {

        // The type key matches the "type" value sent by getSearchTab, so cached and live tab lists
        // describe the same request.
        cacheModel = new SearchTabRequest("fenvino_search_typeList", "tab");
        cacheModel.setiBaseModelListener(new ModelListener<MbaseResponse<List<SearchTabEntity>>>() {


            @Override
            public void onSuccess(MbaseResponse<List<SearchTabEntity>> data, boolean isCache) {
                // Skipped when from is 2, so a user-only search never falls back to the full
                // cached tab list.
                if (data != null && data.getData() != null && from != 2) {
                    tabEntityCache.addAll(data.getData());
                }
            }

            @Override
            public void onLoad() {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SearchParamCache is used statically, so its per-type params and stored keyword would
        // outlive this screen if they were not cleared here.
        SearchParamCache.clear();
        // Drops the bus subscription registered in subscribe.
        unSubscribe();
        tabEntities.clear();
        tabEntityCache.clear();
        LogUtils.d("onDestory=====");
    }

    private void initView() {
        searchBox = findViewById(R.id.searchbox);
        historyView = findViewById(R.id.search_history_view);
        resultLayout = findViewById(R.id.search_new_data);
        stateLayout = findViewById(R.id.state);
        // The state layout stays hidden until searchKeywords switches it to loading.
        stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        magicIndicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);
        sortButton = findViewById(R.id.btn_sort);
        cancelButton = findViewById(R.id.btn_cancle);
        sortButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        initSearchHistory();
        initSearchBox();
        // Tabs are requested as part of view setup; the indicator and pager are only built once
        // dealSearchTab receives a non-empty list.
        getSearchTab();
    }

    /**
     * Fetches the search config with page size 10. TokenManager.dealStatus then calls either
     * onRequest, which re-issues this same call, or onSuccess, which passes the data to
     * dealHistory.
     */
    private void getSearchHistory() {
        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_service_search_getSearchConfig");
        params.put("pageSize", "10");
        params.put("version","2.0");

        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_service_search_getSearchConfig(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<SearchConfigEntity, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Failure only shows a toast; the history panel keeps whatever it already
                        // holds.
                        ToastUtils.showToastText("请稍后再试!");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<SearchConfigEntity> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, HomeSearchActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getSearchHistory();
                            }

                            @Override
                            public void onSuccess() {
                                dealHistory(response.getData());
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_search_getTopNSearchHistory");
                    }


                });
    }

    /**
     * A null config clears the history panel; deleteSearchHistory relies on this to empty the
     * panel after a successful delete.
     */
    private void dealHistory(SearchConfigEntity data) {
        if (data != null) {
            historyView.setConfigData(data);
        } else {
            historyView.clearHistoryData();
        }

    }

    /**
     * Requests the list of search tabs. As with the other requests, dealStatus either retries
     * through onRequest or delivers the data through onSuccess.
     */
    private void getSearchTab() {
        Map<String, Object> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params);
        params.put("type", "fenvino_search_typeList");
        params.put("version","2.0");
        // The "user" list is built every time but is only sent as returnTypes when from is 2,
        // narrowing the server's answer to that one type.
        List<String> list = new ArrayList<>();
        list.add("user");
        if (from == 2) {
            params.put("returnTypes", list);
        }

        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_search_typeList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<SearchTabEntity>, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<SearchTabEntity>> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, HomeSearchActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getSearchTab();
                            }

                            @Override
                            public void onSuccess() {
                                dealSearchTab(response.getData());
                                // Only full tab lists are written to the cache, which keeps a
                                // user-only list from replacing the cached full list.
                                if (from != 2) {

                                    if (cacheModel != null) {
                                        cacheModel.saveRequestChaceData(response);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_search_typeList");
                    }


                });
    }

    /**
     * Builds the tab UI only from a non-empty list. Normally only the first list counts: once
     * tabEntities holds tabs, later lists such as the cached fallback are ignored. With from set
     * to 2, each call appends tabs and fragments again and rebuilds the indicator and the pager.
     */
    private void dealSearchTab(List<SearchTabEntity> tabs) {
        if (tabs != null && tabs.size() > 0) {
            if (tabEntities.size() == 0||from==2) {
                LogUtils.d("dealSearchTab==============");
                tabEntities.addAll(tabs);
                initMagicIndicator();
                initViewPager();
            }
        }
    }

    private void initMagicIndicator() {
        // The navigator adapter reads tabEntities on demand, so the titles follow whatever the
        // list holds when the indicator lays out.
        navigator = new CommonNavigator(this);
        navigatorAdapter = new SearchTabNavigatorAdapter();
        navigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(navigator);
    }

    /**
     * Fragments must exist before the adapter is set, because getCount and getItem read the
     * fragments list directly and never create pages themselves.
     */
    private void initViewPager() {
        addFragments();
        // Worked out before the adapter is attached so the pager can open on the default tab
        // without animating.
        int selectedIndex = getDefalutCheck();
        // With this behaviour only the visible fragment reaches RESUMED; the other pages kept
        // alive stay at STARTED.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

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
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(selectedIndex, false);
        // The page-change listener is only attached at the end of this method, so the indicator is
        // told about the initial page directly.
        magicIndicator.onPageSelected(selectedIndex);
        // Keeps up to five pages on each side of the current one alive, so results already loaded
        // in nearby tabs survive swiping.
        viewPager.setOffscreenPageLimit(5);
        bindIndicatorWithPager(magicIndicator, viewPager);
    }

    /**
     * Returns the position of the first tab whose isDefault equals "0", or 0 if none matches. For
     * example, tabs all("1"), video("0"), user("0") give 1.
     */
    private int getDefalutCheck() {
        for (int i = 0; i < tabEntities.size(); i++) {
            if ("0".equals(tabEntities.get(i).getIsDefault())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Maps each tab's searchType to its fragment class, in tab order; unknown types get an
     * EmptyFragment so positions stay aligned with the tabs.
     */
    private void addFragments() {
        for (SearchTabEntity entity : tabEntities) {
            if ("all".equals(entity.getSearchType())) {
                fragments.add(new SearchAllFragment());
            } else if ("video".equals(entity.getSearchType())) {
                fragments.add(new SearchVideoFragment());
            } else if ("user".equals(entity.getSearchType())) {
                // Only the user fragment is given arguments, carrying the launch mode.
                Fragment fragment = new SearchUserFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("from", from);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            } else if ("music_all".equals(entity.getSearchType())) {
                fragments.add(new SearchMuiscFragment());
            } else if ("app_activity".equals(entity.getSearchType())) {
                fragments.add(new SearchActivityFragment());
            } else if ("tribe".equals(entity.getSearchType())) {
                fragments.add(new SearchTribeFragment());
            } else if ("image".equals(entity.getSearchType())) {
                fragments.add(new SearchImageFragment());
            } else if ("applet".equals(entity.getSearchType())) {
                fragments.add(new SearchAppletsFragment());
            } else {
                fragments.add(new EmptyFragment());
            }
            // Attaches the tab's sort options to the shared per-type param, which showSortPop
            // reads to decide whether sorting is offered.
            SearchParam param = SearchParamCache.getParam(entity.getSearchType());
            param.setSortEntities(entity.getSortList());
        }
    }

    private void initSearchHistory() {
        // The panel starts from an empty list; server history arrives later through
        // getSearchHistory and dealHistory.
        historyView.setHistoryData(historyList);
        historyView.setOnHistroyItemClickListener(this);
    }

    private void initSearchBox() {
        searchBox.searchListener = new SearchBox.SearchListener() {
            @Override
            public void search(String keywords) {
                // Both panels are hidden while a search runs; notifyFragment makes the results
                // visible again.
                historyView.setVisibility(View.INVISIBLE);
                resultLayout.setVisibility(View.INVISIBLE);
                // Records which tab the search belongs to before the request goes out.
                currentIndex = viewPager.getCurrentItem();
                searchKeywords(keywords);

            }

            @Override
            public void clear() {
                // Clearing the box brings back the history panel and hides the results.
                historyView.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.INVISIBLE);

            }
        };
        // Focuses the search field and raises the keyboard as soon as the screen opens.
        showKeyboard();
    }

    @Override
    public void onHistroyItemClick(SearchHistoryEntity item) {
        if (item != null) {
            // Fills the box so the keyword stays visible, then searches in the tab currently
            // shown.
            searchBox.searchEdit.setText(item.getSearchKeyword());
            currentIndex = viewPager.getCurrentItem();
            historyView.setVisibility(View.INVISIBLE);
            searchKeywords(item.getSearchKeyword());
            // Hides the cursor and the keyboard so the results are not covered.
            searchBox.searchEdit.setCursorVisible(false);
            hideKeyboard();
        }

    }

    @Override
    public void onTopicClick(SearchHistoryEntity item) {
        AppNavigator.go2TopicDetail(this, item.getTopicId());
    }

    @Override
    public void onAppletServerItemClick(SearchConfigEntity.SearchAppletServer item) {
        // Copies the server item into the Applets shape that AppNavigator expects, then records
        // the launch through AppletRecorder.
        MyAppletsEntity.Applets applet = new MyAppletsEntity.Applets();
        applet.setTitle(item.getTitle());
        applet.setType(item.getType());
        applet.setAppletId(item.getAppletId());
        applet.setUrl(item.getUrl());
        applet.setParam(item.getParam());
        AppNavigator.go2MyappletItem(this, applet);
        AppletRecorder recorder = new AppletRecorder();
        recorder.addRecord(this, item.getAppletId(), null);
    }

    @Override
    public void onTrashClick() {
        deleteSearchHistory();
    }

    /**
     * Runs a search for the current tab. The param's page is reset to 1, the loading state is
     * shown, the request is posted, the current fragment's old data is cleared and the keyword
     * goes to the front of the history list.
     */
    final void searchKeywords(String keywords) {
        // Only shows a warning; the search still goes ahead when no network is reported.
        if (!NetworkUtil.isNetAvailable(this.getApplicationContext())) {
            ToastUtils.showToastErrorText(this.getString(R.string.net_error));
        }
        // Returns null when the current page is not a known result fragment, for example before
        // tabs have loaded or on an EmptyFragment.
        SearchParam params = getSearchParam();
        if (params == null) {
            ToastUtils.showToastText("搜索列表为空");
            return;
        }
        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
        Map<String, String> param;
        param = new HashMap<>();
        param = RetrofitClient.getBaseData(param, "fenvino_service_search_appGlobal");
        params.setKeyword(keywords);
        // Kept statically so the sort popup can re-run the last search without reading the search
        // box.
        SearchParamCache.keyword = keywords;
        param.put("searchValue", keywords);
        param.put("pageNum", String.valueOf(params.getPageNum()));
        param.put("pageSize", String.valueOf(params.getPageSize()));
        param.put("searchType", params.getSearchType());
        param.put("sortType", params.getSortType());
        // pageNum is 1 here, so this is a first-page request.
        param.put("pagingParam", "0");
        param.put("version","2.0");
        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_service_search_appGlobal(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchRequestObserver(this, keywords));
        // Runs right after subscribing; the response is delivered later on the main thread, so the
        // old results are cleared before the new ones arrive.
        clearSearchResult();
        addHistory(keywords);

    }

    private void clearSearchResult() {
        currentIndex = viewPager.getCurrentItem();
        // The bounds check covers the empty fragments list before tabs exist; EmptyFragment pages
        // match no branch and are left alone.
        if (currentIndex < fragments.size()) {
            Fragment fragment = fragments.get(currentIndex);
            if (fragment instanceof SearchAllFragment) {
                ((SearchAllFragment) fragment).clearData();
            } else if (fragment instanceof SearchVideoFragment) {
                ((SearchVideoFragment) fragment).clearData();
            } else if (fragment instanceof SearchUserFragment) {
                ((SearchUserFragment) fragment).clearData();
            } else if (fragment instanceof SearchTribeFragment) {
                ((SearchTribeFragment) fragment).clearData();
            } else if (fragment instanceof SearchImageFragment) {
                ((SearchImageFragment) fragment).clearData();
            } else if (fragment instanceof SearchMuiscFragment) {
                ((SearchMuiscFragment) fragment).clearData();
            } else if (fragment instanceof SearchActivityFragment) {
                ((SearchActivityFragment) fragment).clearData();
            } else if (fragment instanceof SearchAppletsFragment) {
                ((SearchAppletsFragment) fragment).clearData();
            }
        }

    }

    /**
     * Receives a finished search response. If tabs never loaded it first builds them from the
     * cached list, then shows the results panel.
     */
    final void notifyFragment(MbaseResponse<SearchEntity> response) {
        checkSearchTabResult();
        // Still possible after the fallback when the cache is empty as well, for example when from
        // is 2; the response is then dropped.
        if (currentIndex >= fragments.size()) {
            return;
        }
        historyView.setVisibility(View.INVISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        // The data is handed over 500 ms later. The fragment is looked up by currentIndex when the
        // delayed task runs, not when it was scheduled.
        resultLayout.postDelayed(() -> {
            Fragment fragment = fragments.get(currentIndex);
            if (fragment instanceof SearchAllFragment) {
                ((SearchAllFragment) fragment).setData(response.getData());
            } else if (fragment instanceof SearchVideoFragment) {
                ((SearchVideoFragment) fragment).setData(response.getData());
            } else if (fragment instanceof SearchUserFragment) {
                ((SearchUserFragment) fragment).setData(response.getData());
            } else if (fragment instanceof SearchMuiscFragment) {
                ((SearchMuiscFragment) fragment).setData(response.getData());
            } else if (fragment instanceof SearchTribeFragment) {
                ((SearchTribeFragment) fragment).setData(response.getData());
            } else if (fragment instanceof SearchImageFragment) {
                ((SearchImageFragment) fragment).setData(response.getData());
            } else if (fragment instanceof SearchActivityFragment) {
                ((SearchActivityFragment) fragment).setData(response.getData());
            } else if (fragment instanceof SearchAppletsFragment) {
                ((SearchAppletsFragment) fragment).setData(response.getData());
            }
        }, 500);

    }

    private void checkSearchTabResult() {
        if (tabEntities.size() == 0) {
            dealSearchTab(tabEntityCache);
        }
    }

    /**
     * Adds the keyword only to the local panel, at the front; it is not sent to the server.
     */
    private void addHistory(String keywords) {
        SearchHistoryEntity entity = new SearchHistoryEntity();
        entity.setSearchKeyword(keywords);
        if (historyView != null) {
            historyView.addHistoryDataFirst(entity);

        }
    }

    /**
     * Forwards the pager's scroll and selection events so the indicator follows swipes.
     */
    private void bindIndicatorWithPager(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // Posting runs changeSelect on a later pass of the main loop, after the pager has
                // handled the page change.
                HomeSearchActivity.this.viewPager.post(() -> changeSelect(position));
            }
        });
    }

    /**
     * Tells the fragment at position that it became the selected tab; positions past the fragments
     * list are ignored.
     */
    private void changeSelect(int position) {

        if (position >= fragments.size()) {
            return;
        }

        Fragment fragment = fragments.get(position);
        if (fragment instanceof SearchVideoFragment) {
            ((SearchVideoFragment) fragment).changeSelect();
        } else if (fragment instanceof SearchAllFragment) {
            ((SearchAllFragment) fragment).changeSelect();
        } else if (fragment instanceof SearchUserFragment) {
            ((SearchUserFragment) fragment).changeSelect();
        } else if (fragment instanceof SearchMuiscFragment) {
            ((SearchMuiscFragment) fragment).changeSelect();
        } else if (fragment instanceof SearchTribeFragment) {
            ((SearchTribeFragment) fragment).changeSelect();
        } else if (fragment instanceof SearchImageFragment) {
            ((SearchImageFragment) fragment).changeSelect();
        } else if (fragment instanceof SearchActivityFragment) {
            ((SearchActivityFragment) fragment).changeSelect();
        } else if (fragment instanceof SearchAppletsFragment) {
            ((SearchAppletsFragment) fragment).changeSelect();
        }
    }

    private void showKeyboard() {
        // Focus has to be requested first so the soft keyboard has a view to attach to.
        searchBox.searchEdit.requestFocus();
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        m.showSoftInput(searchBox.searchEdit, 0);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBox.searchEdit.getWindowToken(), 0);
    }

    /**
     * With results showing, Back returns to the history panel; only a second Back closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (resultLayout.getVisibility() == View.VISIBLE) {
            resultLayout.setVisibility(View.INVISIBLE);
            historyView.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Asks the server to delete search history with deleteType "1". On success the panel is
     * cleared through dealHistory(null) and the server's description is shown as a toast.
     */
    private void deleteSearchHistory() {
        Map<String, String> param = new HashMap<>();
        param = RetrofitClient.getBaseData(param, "fenvino_pass_search_deleteSearchHistory");
        param.put("deleteType", "1");
        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_pass_search_deleteSearchHistory(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<Object, MRequest>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<Object> response) {
                        super.onNext(response);
                        TokenManager.INSTANCE.dealStatus(response, HomeSearchActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                // Re-issues the delete when dealStatus asks for the request to be
                                // repeated.
                                deleteSearchHistory();
                            }

                            @Override
                            public void onSuccess() {
                                dealHistory(null);
                                ToastUtils.showToastText(response.getDesc());
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_pass_search_deleteSearchHistory");
                    }


                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                // The keyboard is hidden before finishing so it does not stay on screen over the
                // previous screen.
                hideKeyboard();
                finish();
                break;
            case R.id.btn_sort:
                showSortPop(v);
                break;
        }

    }

    /**
     * Opens the sort menu for the current tab. Nothing happens with no known tab, and a toast is
     * shown when the tab's param has no sort options. Picking an option stores its sort type on
     * that param and repeats the last keyword search.
     */
    private void showSortPop(View view) {
        // getSearchParam also resets this tab's page to 1 and refreshes currentIndex.
        searchParam = getSearchParam();
        if (searchParam == null) {
            return;
        }
        if (searchParam.getSortEntities() == null || searchParam.getSortEntities().size() == 0) {
            ToastUtils.showToastText("该项没有排序功能");
            return;
        }
        SortAttachPopup popup = new SortAttachPopup(this, searchParam.getSortEntities());
        popup.setOnSortClickListener(sortType -> {
            searchParam.setSortType(sortType);
            // Uses the keyword saved by the last searchKeywords call rather than the box text.
            searchKeywords(SearchParamCache.keyword);
        });
        new XPopup.Builder(this)
                .atView(view)
                .hasShadowBg(Boolean.valueOf(false)) // 是否显示半透明遮罩层
                .popupPosition(PopupPosition.Bottom)
                .asCustom(popup)
                .show();
    }

    /**
     * Returns the first position whose non-blank searchType equals type, or -1. For example, with
     * tabs all, video, image, "image" gives 2.
     */
    private int findIndexByType(String type) {
        for (int i = 0; i < tabEntities.size(); i++) {
            SearchTabEntity tab = tabEntities.get(i);
            if (!StringUtils.isTrimEmpty(tab.getSearchType()) && tab.getSearchType().equals(type)) {
                return i;
            }
            if (!StringUtils.isTrimEmpty(tab.getSearchType()) && tab.getSearchType().equals(type)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps the current fragment's class back to its search type key, the reverse of addFragments.
     * It resets that type's param to page 1 and returns it, or returns null for an EmptyFragment
     * or an out-of-range position.
     */
    private SearchParam getSearchParam() {
        // Also refreshes currentIndex, so callers route their results to the tab shown at this
        // moment.
        currentIndex = viewPager.getCurrentItem();
        if (currentIndex < fragments.size()) {
            Fragment fragment = fragments.get(currentIndex);
            if (fragment instanceof SearchAllFragment) {
                SearchParam param = SearchParamCache.getParam("all");
                param.setPageNum(1);
                return param;
            }
            if (fragment instanceof SearchVideoFragment) {
                SearchParam param = SearchParamCache.getParam("video");
                param.setPageNum(1);
                return param;
            }
            if (fragment instanceof SearchUserFragment) {
                SearchParam param = SearchParamCache.getParam("user");
                param.setPageNum(1);
                return param;
            }
            if (fragment instanceof SearchMuiscFragment) {
                SearchParam param = SearchParamCache.getParam("music_all");
                param.setPageNum(1);
                return param;
            }
            if (fragment instanceof SearchActivityFragment) {
                SearchParam param = SearchParamCache.getParam("app_activity");
                param.setPageNum(1);
                return param;
            }
            if (fragment instanceof SearchTribeFragment) {
                SearchParam param = SearchParamCache.getParam("tribe");
                param.setPageNum(1);
                return param;
            }
            if (fragment instanceof SearchImageFragment) {
                SearchParam param = SearchParamCache.getParam("image");
                param.setPageNum(1);
                return param;
            }
            if (fragment instanceof SearchAppletsFragment) {
                SearchParam param = SearchParamCache.getParam("applet");
                param.setPageNum(1);
                return param;
            }
        }
        return null;
    }

    /**
     * Builds one title per tab from searchDesc, plus a line indicator, in grey and near-black for
     * normal and selected text.
     */
    private class SearchTabNavigatorAdapter extends CommonNavigatorAdapter {

        int normalColor;
        int selectedColor;

        SearchTabNavigatorAdapter() {
            normalColor = Color.parseColor("#989898");
            selectedColor = Color.parseColor("#1A1A1A");
        }

        @Override
        public int getCount() {

            // Read live from tabEntities, so the count matches the fragment list built from the
            // same tabs.
            return tabEntities.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int pos) {
            TransitionPagerTitleView titleView = new TransitionPagerTitleView(context);
            titleView.setText(tabEntities.get(pos).getSearchDesc());
            titleView.setTextSize(16);
            titleView.setNormalColor(normalColor);
            titleView.setSelectedColor(selectedColor);
            titleView.setOnClickListener((v) -> {
                // The tag set below carries the tab position into the shared click lambda.
                int index = (int) v.getTag();
                viewPager.setCurrentItem(index, false);
                // Called directly because a tap on the already selected tab fires no page-change
                // callback.
                changeSelect(index);
            });
            titleView.setTag(pos);
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
            indicator.setLineHeight(5.0f);
            indicator.setLineWidth(60.0f);
            indicator.setColors(getResources().getColor(R.color.themeblue));
            // MODE_EXACTLY draws the line at the fixed 60 width instead of matching the title
            // width.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            return indicator;
        }


    }

    /**
     * Subscribes once to RxBus action payloads on the main thread; the video and image actions
     * switch the pager to that tab without animation, update the indicator and post changeSelect.
     */
    private void subscribe() {
        if (subscription == null) {
            subscription = RxBus.getDefault().toObservable(ActionPayload.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(actionPayload -> {
                        if ("ACTION_SEARCH_CLICK_VIDEO".equals(actionPayload.getAction())) {
                            if (viewPager != null) {
                                int index = findIndexByType("video");
                                // Only a match above position 0 switches tabs, so a missing type
                                // (-1) and a match at position 0 are both ignored.
                                if (index > 0) {
                                    viewPager.setCurrentItem(index, false);
                                    magicIndicator.onPageSelected(index);
                                    viewPager.post(() -> changeSelect(index));
                                }
                            }
                        } else if ("ACTION_SEARCH_CLICK_IMAGE".equals(actionPayload.getAction())) {
                            int index = findIndexByType("image");
                            if (index > 0) {
                                viewPager.setCurrentItem(index, false);
                                magicIndicator.onPageSelected(index);
                                viewPager.post(() -> changeSelect(index));
                            }
                        }
                    });
        }

        // Registers the subscription with DisposableManager so unSubscribe can release it in
        // onDestroy.
        DisposableManager.add(subscription);

    }


    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }

}
