/*
 * Shows the combined "all" search results as one list of typed sections: users, tribes, applets,
 * activities, videos, images, music and a footer. The list is built on a DelegateAdapter inside a
 * SmartRefreshLayout. searchKeywords builds the query from searchParam, sends it off the main
 * thread and gives the reply to a SearchKeywordObserver, whose ResponseCallback calls setData for
 * page 1 and addData for later pages. setData empties the shared row lists, sorts each returned
 * row into its section's list by type, and notifies the section adapters. changeSelect, called
 * from outside, starts a new search only after lazyInit has run and the global keyword has
 * changed, while pull-to-refresh restarts at page 1.
 */
package com.fenvino.android.ui.search.home;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.api2.AppletRecorder;
import com.fenvino.android.api2.TribeApi;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.SearchApi;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchParam;
import com.fenvino.android.music.PlayCountReporter;
import com.fenvino.android.ui.adapter.SearchAllActivityAdapter;
import com.fenvino.android.ui.adapter.SearchAllAppletsAdapter;
import com.fenvino.android.ui.adapter.SearchAllImageAdapter;
import com.fenvino.android.ui.adapter.SearchAllMusicAdapter;
import com.fenvino.android.ui.adapter.SearchAllTribeAdapter;
import com.fenvino.android.ui.adapter.SearchAllUserAdapter;
import com.fenvino.android.ui.adapter.SearchAllVideoAdapter;
import com.fenvino.android.ui.adapter.SearchFooterAdapter;
import com.fenvino.android.ui.adapter.SearchVideoAdapter;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.main.found.TitleClickListener;
import com.fenvino.android.ui.music.MusicAlbumInfoActivity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class SearchAllFragment extends LazyFragment implements OnItemClickListener {
    /**
     * Set while a tribe join request is running. The tribe click handler will not start another
     * join until a callback in addTribe clears it, on success or on error.
     */
    private boolean tribeJoining = false;
    private ConstraintLayout container;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SearchVideoAdapter videoAdapter;
    private View noResultView;
    /**
     * Paging, keyword and sort state for the "all" search, taken from SearchParamCache. It is
     * package-private because ResponseCallback reads its page number to choose between setData and
     * addData. searchKeywords needs it to be non-null.
     */
    SearchParam searchParam;
    private DelegateAdapter delegateAdapter;
    /**
     * Section adapters in display order. DelegateAdapter lays the sections out in the order of
     * this list.
     */
    private List<DelegateAdapter.Adapter> adapterList = new LinkedList<>();
    private SearchAllUserAdapter userAdapter;
    private SearchAllTribeAdapter tribeAdapter;
    private SearchAllVideoAdapter allVideoAdapter;
    private SearchAllImageAdapter allImageAdapter;
    private SearchAllMusicAdapter musicAdapter;
    private SearchAllActivityAdapter activityAdapter;
    private SearchAllAppletsAdapter appletAdapter;
    private SearchFooterAdapter footerAdapter;
    /**
     * Per-section row lists that setData fills and clear empties. initRecycle hands these same
     * list objects to the section adapters, and the click handlers read the tapped row from them
     * by position.
     */
    private List<SearchEntity.Rows> userRows = new ArrayList<>();
    private List<SearchEntity.Rows> tribeRows = new ArrayList<>();
    private List<SearchEntity.Rows> appletRows = new ArrayList<>();
    private List<SearchEntity.Rows> videoRows = new ArrayList<>();
    private List<SearchEntity.Rows> imageRows = new ArrayList<>();
    private List<SearchEntity.Rows> musicRows = new ArrayList<>();
    private List<SearchEntity.Rows> activityRows = new ArrayList<>();
    private List<SearchEntity.Rows> footerRows = new ArrayList<>();
    /**
     * Becomes true in lazyInit. Until then changeSelect ignores keyword changes.
     */
    private boolean lazyReady;


    private void addAllAdapter() {
        adapterList.add(userAdapter);
        adapterList.add(tribeAdapter);
        adapterList.add(allVideoAdapter);
        adapterList.add(allImageAdapter);
        adapterList.add(activityAdapter);
        adapterList.add(musicAdapter);
        recyclerView.setAdapter(delegateAdapter);
        delegateAdapter.setAdapters(adapterList);
    }

    /**
     * Adds one empty row so that the footer section shows a single item. setData calls this only
     * after clear has emptied footerRows, so the footer never holds more than one row.
     */
    private void addFooterData() {
        SearchEntity.Rows rows = new SearchEntity.Rows();
        footerRows.add(rows);
    }

    /**
     * Joins a tribe through TribeApi, then opens the chat or the tribe home depending on the
     * reply. tribeJoining blocks repeated taps until either callback runs.
     */
    private void addTribe(String tribeId, String tribeName) {
        tribeJoining = true;
        new TribeApi().join2(getContext(), tribeId, tribeName, new TribeApi.TribeCallback() {

            public void onError() {
                tribeJoining = false;
            }

            @Override
            public void onSuccess(String json) {
                // A reply of "0" opens the group chat and "1" opens the tribe home. Any other
                // reply only clears the flag.
                if ("0".equals(json)) {
                    AppNavigator.go2ImMessageGroup(getContext(), tribeId, tribeName);
                } else if ("1".equals(json)) {
                    AppNavigator.go2TribeHome(getActivity(), tribeId);
                }
                tribeJoining = false;
            }
        });
    }

    /**
     * Turns load-more on only when the video adapter holds at least as many rows as the pages
     * already loaded should contain. pageNum is the next page to fetch, so with pageNum 3 and
     * pageSize 10 the threshold is 20. With only 15 rows the last page came back short, and
     * load-more is turned off.
     */
    final void checkEnableLoadMore() {
        if (searchParam != null && videoAdapter != null) {
            int shouldSize = (searchParam.getPageNum() - 1) * searchParam.getPageSize();
            if (videoAdapter.getData().size() < shouldSize) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Empties every section list, the footer included, so a new result replaces the old one
     * instead of being merged into it.
     */
    private void clear() {
        userRows.clear();
        tribeRows.clear();
        appletRows.clear();
        videoRows.clear();
        imageRows.clear();
        musicRows.clear();
        activityRows.clear();
        footerRows.clear();
    }

    /**
     * Stops both the load-more and the refresh animation, whichever one started the request. It
     * does nothing before initView has found the layout.
     */
    final void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_search_music;
    }

    /**
     * Clearing first keeps a second call from appending duplicate adapters to adapterList.
     */
    private void initRecycle() {
        adapterList.clear();
        MylVirtualLayoutManager layoutManager = new MylVirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // This list gets its own recycled view pool, in which views of type 0 are capped at 10.
        RecyclerView.RecycledViewPool vp = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(vp);
        vp.setMaxRecycledViews(0, 10);

        // The user, tribe, applet, activity and music sections each get their own
        // LinearLayoutHelper, and the video and image sections their own SingleLayoutHelper.
        delegateAdapter = new DelegateAdapter(layoutManager);
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // Each section adapter receives its own row list and a distinct integer, from 0 for users
        // up to 7 for applets.
        userAdapter = new SearchAllUserAdapter(getContext(), layoutHelper, 0, userRows);
        userAdapter.addChildClickViewIds(R.id.p_user);
        userAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Reads the tapped row from userRows. A user id that StringUtils.isTrimEmpty
                // treats as empty shows a toast instead of opening the profile.
                SearchEntity.Rows d = userRows.get(position);
                if (!StringUtils.isTrimEmpty(d.getUserId())) {
                    AppNavigator.go2SchoolSpace(getContext(), d.getUserId());
                } else {
                    ToastUtils.showToastText("用户id不存在！");
                }
            }
        });
        adapterList.add(userAdapter);
        tribeAdapter = new SearchAllTribeAdapter(getContext(), new LinearLayoutHelper(), 1, tribeRows);
        tribeAdapter.addChildClickViewIds(R.id.p_user);
        tribeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                SearchEntity.Rows r = tribeRows.get(position);
                // For group tribes, a member value of "2" also opens the tribe home, and any value
                // other than 0, 1 or 2 does nothing. A "0" tap made while a join is still running
                // is ignored.
                if ("1".equals(r.getTribeClass())) { // 类型为群
                    if ("1".equals(r.getIsMember())) { // 已加入
                        AppNavigator.go2ImMessageGroup(getContext(), r.getTribeId(),
                                r.getOrigi_tribeName());
                    } else if ("0".equals(r.getIsMember()) && !tribeJoining) { // 未加入
                        addTribe(r.getTribeId(), r.getOrigi_tribeName());
                    } else if ("2".equals(r.getIsMember())) {
                        AppNavigator.go2TribeHome(getActivity(), r.getTribeId());
                    }
                } else { // 其他类型跳转详情
                    if (!StringUtils.isTrimEmpty(r.getTribeId())) {
                        AppNavigator.go2TribeHome(getActivity(), r.getTribeId());
                    } else {
                        ToastUtils.showToastText("用户id不存在！");
                    }
                }
            }
        });
        adapterList.add(tribeAdapter);
        appletAdapter = new SearchAllAppletsAdapter(getContext(), new LinearLayoutHelper(), 7, appletRows);
        appletAdapter.addChildClickViewIds(R.id.p_user);
        appletAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Converts the row into an applet entity, opens it, and then records the visit
                // under its applet id.
                MyAppletsEntity.Applets applets = EntityConverter.getApplets(appletRows.get(position));
                AppNavigator.go2MyappletItem(getActivity(), applets);
                new AppletRecorder().addRecord(getContext(), applets.getAppletId(), null);
            }
        });
        adapterList.add(appletAdapter);
        // Title taps in the activity section have no effect.
        activityAdapter = new SearchAllActivityAdapter(getContext(), new LinearLayoutHelper(), 4, activityRows, new TitleClickListener() {
            @Override
            public void onTitleClick(View v) {
            }
        });
        activityAdapter.addChildClickViewIds(R.id.constraintLayout);
        activityAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                SearchEntity.Rows rows = activityRows.get(position);
                // A row without dynamic info has no id to open, so the tap is dropped.
                if (rows.getDynamicInfo() != null) {
                    AppNavigator.go2ActionDetail(getContext(), rows.getDynamicInfo().getDynamicId());
                }
            }
        });
        adapterList.add(activityAdapter);
        SingleLayoutHelper mediaLayoutHelper = new SingleLayoutHelper();
        allVideoAdapter = new SearchAllVideoAdapter(getContext(), mediaLayoutHelper, 2, videoRows,
                new TitleClickListener() {
                    @Override
                    public void onTitleClick(View v) {
                        // A title tap in the video section posts an ACTION_SEARCH_CLICK_VIDEO
                        // payload with an empty value on the RxBus. The image section below does
                        // the same with its own action.
                        ActionPayload payload = new ActionPayload("ACTION_SEARCH_CLICK_VIDEO", "");
                        RxBus.getDefault().post(payload);
                    }
                });
        adapterList.add(allVideoAdapter);
        allImageAdapter = new SearchAllImageAdapter(getContext(), new SingleLayoutHelper(), 3, imageRows,
                new TitleClickListener() {
                    @Override
                    public void onTitleClick(View v) {
                        ActionPayload payload = new ActionPayload("ACTION_SEARCH_CLICK_IMAGE", "");
                        RxBus.getDefault().post(payload);
                    }
                });
        adapterList.add(allImageAdapter);
        musicAdapter = new SearchAllMusicAdapter(getContext(), new LinearLayoutHelper(), 5, musicRows);
        musicAdapter.addChildClickViewIds(R.id.c_wrap);
        musicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                SearchEntity.Rows rows = musicRows.get(position);
                // An "album" row opens the album page with its album id. Any other music row is
                // converted to music info and passed to PlayCountReporter.play.
                if ("album".equals(rows.getType())) {
                    Intent intent = new Intent(getContext(), MusicAlbumInfoActivity.class);
                    intent.putExtra("albumId", rows.getAlbumId());
                    startActivity(intent);
                } else {
                    PlayCountReporter.play(EntityConverter.getMusicInfo(rows));
                }
            }
        });
        adapterList.add(musicAdapter);
        // The footer section is fed by the single empty row from addFooterData and comes last in
        // adapterList.
        footerAdapter = new SearchFooterAdapter(getContext(), new SingleLayoutHelper(), 6, footerRows);
        adapterList.add(footerAdapter);
        // The adapters are set on the DelegateAdapter before it is attached to the RecyclerView.
        delegateAdapter.setAdapters(adapterList);
        recyclerView.setAdapter(delegateAdapter);

    }


    private void initSmart() {
        // This is a static field, so changing it here affects every ClassicsFooter in the app, not
        // just this one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from page 1 with paging param "0". Because the page is 1,
                // ResponseCallback sends the reply to setData, which replaces all sections.
                searchParam = SearchParamCache.getParam("all");
                searchParam.setPageNum(1);
                searchParam.setPagingParam("0");
                searchKeywords(searchParam.getKeyword());
            }
        });
        // Load-more starts off. checkEnableLoadMore turns it on once a request completes.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            searchParam = SearchParamCache.getParam("all");
            // Uses the same threshold as checkEnableLoadMore: a short video list means there is
            // nothing more to fetch, so no request is sent. Otherwise the current page is
            // requested, and when pageNum is above 1 the reply goes to addData.
            int shouldSize = (searchParam.getPageNum() - 1) * searchParam.getPageSize();
            if (videoAdapter.getData().size() < shouldSize) {
                return;
            } else {
                searchKeywords(searchParam.getKeyword());
            }
        });
    }

    @Override
    public void initView(View view) {
        hideLoading();
        container = view.findViewById(R.id.container);
        container.setBackgroundColor(Color.parseColor("#F6F6F6"));
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        noResultView = view.findViewById(R.id.no_result_view);
        // Both setups need the views found above, so they run after the lookups.
        initSmart();
        initRecycle();
    }

    @Override
    public void lazyInit() {
        // From now on changeSelect is allowed to start a search.
        lazyReady = true;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Reads the tapped row from the video adapter. Without dynamic info the method returns
        // before the intent it built is started.
        SearchEntity.Rows rows = videoAdapter.getData().get(position);
        Intent intent = new Intent(getContext(), VideoDetailActivity.class);
        if (rows.getDynamicInfo() == null) {
            return;
        }
        intent.putExtra("resid", rows.getDynamicInfo().getDynamicId());
        if (rows.getVideoInfo() != null) {
            // The video URL is the media base from the gateway.media.url system property, or its
            // built-in default, followed by the row's relative URL. The result is passed through
            // the app's proxy. The cover width and height strings are parsed to ints.
            intent.putExtra("url", AppApplication.ProxyProvider.INSTANCE.getProxy(getContext())
                    .getProxyUrl(System.getProperty("gateway.media.url", "https://video.cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/")
                            + rows.getVideoInfo().getUrl()));
            intent.putExtra("coverurl", rows.getVideoInfo().getCoverUrl());
            intent.putExtra("width", StringUtils.parseInt(rows.getVideoInfo().getCoverW()));
            intent.putExtra("height", StringUtils.parseInt(rows.getVideoInfo().getCoverH()));
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void setData(SearchEntity data) {
        // The lists are cleared before the null checks, but the adapters are notified only in the
        // branches below.
        clear();
        // noResultView is non-null only after initView has run, so replies that arrive before the
        // views exist are dropped.
        if (data != null && noResultView != null) {
            if (searchParam == null) searchParam = SearchParamCache.getParam("all");
            // Stores the sort options from the response on the shared "all" param.
            searchParam.setSortEntities(data.getSortList());
            List<SearchEntity.Rows> list = data.getRows();
            if (list != null && list.size() > 0) {

                noResultView.setVisibility(View.GONE);
                // Rows are grouped by their type string. For example, types user, video, video and
                // foo give one user row and two video rows, and the foo row is dropped.
                for (SearchEntity.Rows j : list) {
                    if ("user".equals(j.getType())) {
                        userRows.add(j);
                    } else if ("tribe".equals(j.getType())) {
                        tribeRows.add(j);
                    } else if ("video".equals(j.getType())) {
                        videoRows.add(j);
                    } else if ("image".equals(j.getType())) {
                        imageRows.add(j);
                    } else if ("music".equals(j.getType())) {
                        musicRows.add(j);
                    } else if ("app_activity".equals(j.getType())) {
                        activityRows.add(j);
                    } else if ("applet".equals(j.getType())) {
                        appletRows.add(j);
                    }
                }
                // The footer row is added only when the result is not empty.
                addFooterData();
                recyclerView.setVisibility(View.VISIBLE);
                nofityMyData();
            } else {
                // With no rows every section list is already empty, so this notify clears the
                // sections before the no-result view is shown.
                nofityMyData();
                noResultView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides both the list and the no-result view. delegateAdapter is set only in initRecycle,
     * which runs after both views are found, so the guard also covers calls made before initView.
     */
    public void clearData() {
        if (delegateAdapter != null) {
            recyclerView.setVisibility(View.INVISIBLE);
            noResultView.setVisibility(View.GONE);
        }

    }

    /**
     * Notifies all eight section adapters, because setData may have changed any of their lists.
     */
    private void nofityMyData() {
        userAdapter.notifyDataSetChanged();
        tribeAdapter.notifyDataSetChanged();
        appletAdapter.notifyDataSetChanged();
        allVideoAdapter.notifyDataSetChanged();
        allImageAdapter.notifyDataSetChanged();
        activityAdapter.notifyDataSetChanged();
        musicAdapter.notifyDataSetChanged();
        footerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the request map from the base data for the global search service, then fills in the
     * query from searchParam, which must be set before the call. The request runs on the io
     * scheduler, and a new SearchKeywordObserver holding this fragment and the keyword receives
     * the result on the main thread.
     */
    final void searchKeywords(String keyword) {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_search_appGlobal");
        map.put("searchValue", keyword);
        map.put("pageNum", String.valueOf(searchParam.getPageNum()));
        map.put("pageSize", String.valueOf(searchParam.getPageSize()));
        map.put("searchType", "all");
        map.put("sortType", searchParam.getSortType());
        map.put("pagingParam", searchParam.getPagingParam());
        map.put("version", "2.0");
        RetrofitClient.getInstance().create(SearchApi.class).
                fenvino_service_search_appGlobal(map).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new SearchKeywordObserver(this, keyword));
    }


    /**
     * Searches only when the global keyword differs from the one stored in the "all" param. That
     * param becomes searchParam, reset to page 1, so the reply goes to setData.
     */
    public void changeSelect() {
        if (lazyReady) {
            SearchParam param = SearchParamCache.getParam("all");
            // SearchParamCache.keyword must be non-null here. For example, a global keyword "cat"
            // against a stored "dog" starts a search, while two equal keywords do nothing.
            if (!SearchParamCache.keyword.equals(param.getKeyword())) {
                searchParam = param;
                searchParam.setPageNum(1);
                searchParam.setKeyword(SearchParamCache.keyword);
                // SearchKeywordObserver hides this loading view when the request completes or
                // fails.
                showLoading();
                searchKeywords(SearchParamCache.keyword);
                LogUtils.d("changeSelect --- search");
            }
        }
    }

    public void addData(SearchEntity data) {
        // Appends a later page of rows to the video adapter. A null result or a null row list
        // leaves the paging state unchanged.
        if (data != null) {
            List<SearchEntity.Rows> list = data.getRows();
            if (list != null) {
                videoAdapter.addData(list);
                // The footer is computed from the page just loaded, so it must run before pageNum
                // advances. For example, with pageNum 2 and pageSize 10, ten rows leave pageNum at
                // 3 for the next load.
                videoAdapter.addMylFooterView(searchParam.getPageNum(), searchParam.getPageSize(), list.size());
                searchParam.setPageNum(searchParam.getPageNum() + 1);
                // Keeps the paging param from the server so that the next request sends it.
                searchParam.setPagingParam(data.getPagingParam());
            }
        }
    }
}
