/*
 * Shows the combined "all" search results as a vertical list of sections, one section per result
 * type. A search starts from changeSelect, when the keyword in SearchParamCache has changed after
 * lazyInit, or from pull-to-refresh; both reset searchParam to page 1 and call searchKeywords,
 * which posts the request and hands the response to SearchObserver. The observer passes the
 * response to TokenManager with a RetryCallback. Its onSuccess routes the data to setData, which
 * sorts rows by type into the row lists, builds searchData in createSearchData and gives it to the
 * adapter; its onRequest sends the same keyword again. When a request ends, the refresh spinners
 * are stopped and load-more enablement is rechecked.
 */
package com.fenvino.android.ui.search.home;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchParam;
import com.fenvino.android.network.api.SearchApi;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.search.home.all.SearchAllMultiAdapter;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;

public class SearchAllFragment2 extends LazyFragment implements OnItemClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private ConstraintLayout container;

    private SearchAllMultiAdapter adapter;

    private View noResultView;
    /**
     * Current query state: keyword, page number, page size, sort and paging cursor. It must be set
     * before searchKeywords runs, because searchKeywords reads it without a null check.
     */
    SearchParam searchParam;

    /**
     * Sections handed to the adapter; they are rebuilt from the row lists on every setData.
     */
    private List<SearchEntity> searchData = new ArrayList<>();
    /**
     * Each list holds the rows of one type; setData fills them from the response, and clear
     * empties them before each new response.
     */
    private List<SearchEntity.Rows> userRows = new ArrayList<>();
    private List<SearchEntity.Rows> tribeRows = new ArrayList<>();
    private List<SearchEntity.Rows> videoRows = new ArrayList<>();
    private List<SearchEntity.Rows> imageRows = new ArrayList<>();
    private List<SearchEntity.Rows> musicRows = new ArrayList<>();
    private List<SearchEntity.Rows> appActivityRows = new ArrayList<>();

    /**
     * Set by lazyInit; until then changeSelect ignores keyword changes.
     */
    private boolean lazyInitDone;


    @Override
    public int getLayoutById() {
        // The inflated layout must provide the container, smart, recyclerView and no_result_view
        // ids that initView looks up.
        return R.layout.fragment_search_music;
    }


    /**
     * Disables load-more when the adapter holds fewer entries than the full pages before the
     * current one would give. With pageNum 3 and pageSize 20 the threshold is 40, so 35 entries
     * disable it and 40 enable it. Here the adapter holds one entry per section and pageNum stays
     * at 1 after setData, so the threshold is 0 and load-more ends up enabled.
     */
    final void checkEnableLoadMore() {
        if (searchParam != null && adapter != null) {
            if (adapter.getData().size() < (searchParam.getPageNum() - 1) * searchParam.getPageSize()) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Ends both the load-more footer and the refresh header, so whichever gesture started the
     * request stops spinning; it does nothing before initView has found the layout.
     */
    final void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Empties the sections and all row lists so that a new response does not add to the previous
     * one's sections.
     */
    private void clear() {
        searchData.clear();
        userRows.clear();
        tribeRows.clear();
        videoRows.clear();
        imageRows.clear();
        musicRows.clear();
        appActivityRows.clear();
    }

    // one section per row type, in display order
    private void createSearchData() {
        // A row list that is empty gets no section, so a response made only of videos yields a
        // single section.
        if (userRows.size() > 0) {
            SearchEntity searchEntity = new SearchEntity();
            searchEntity.setViewType("user");
            searchEntity.setRows(userRows);
            searchData.add(searchEntity);
        }
        if (tribeRows.size() > 0) {
            SearchEntity searchEntity = new SearchEntity();
            searchEntity.setViewType("tribe");
            searchEntity.setRows(tribeRows);
            searchData.add(searchEntity);
        }
        if (videoRows.size() > 0) {
            SearchEntity searchEntity = new SearchEntity();
            searchEntity.setViewType("video");
            searchEntity.setRows(videoRows);
            searchData.add(searchEntity);
        }
        if (imageRows.size() > 0) {
            SearchEntity searchEntity = new SearchEntity();
            searchEntity.setViewType("image");
            searchEntity.setRows(imageRows);
            searchData.add(searchEntity);
        }

        if (appActivityRows.size() > 0) {
            SearchEntity searchEntity = new SearchEntity();
            searchEntity.setViewType("app_activity");
            searchEntity.setRows(appActivityRows);
            searchData.add(searchEntity);
        }

        if (musicRows.size() > 0) {
            SearchEntity searchEntity = new SearchEntity();
            searchEntity.setViewType("music");
            searchEntity.setRows(musicRows);
            searchData.add(searchEntity);
        }


    }

    @Override
    public void initView(View bindView) {
        hideLoading();
        container = bindView.findViewById(R.id.container);
        container.setBackgroundColor(Color.parseColor("#F6F6F6"));
        refreshLayout = bindView.findViewById(R.id.smart);
        recyclerView = bindView.findViewById(R.id.recyclerView);
        noResultView = bindView.findViewById(R.id.no_result_view);
        // initSmart and initRecycle use refreshLayout and recyclerView, so the view lookups must
        // come first.
        initSmart();
        initRecycle();

    }

    @Override
    public void lazyInit() {
        lazyInitDone = true;
    }

    private void initRecycle() {
        // The adapter is built with the activity and receives the whole searchData list in
        // setData; no item click listener is registered on it.
        adapter = new SearchAllMultiAdapter(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initSmart() {
        // REFRESH_FOOTER_NOTHING is a static field of ClassicsFooter, so blanking it changes the
        // no-more-data text for every ClassicsFooter in the app, not only this one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh re-reads the cached "all" parameters and restarts from page 1 with
                // paging cursor "0", so RetryCallback treats the answer as a new result set and
                // replaces the list.
                searchParam = SearchParamCache.getParam("all");
                searchParam.setPageNum(1);
                searchParam.setPagingParam("0");
                searchKeywords(searchParam.getKeyword());
            }
        });
        // Load-more starts disabled and is switched on only by checkEnableLoadMore after a request
        // completes.
        refreshLayout.setEnableLoadMore(false);
        // the combined result list is not paged; loading more only ends the footer
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            refreshLayout1.finishLoadMore();
        });
    }

    /**
     * Sends the keyword with the page number, page size, sort type and paging cursor from
     * searchParam, plus searchType "all" and version "2.0", on top of the base fields from
     * RetrofitClient.getBaseData. The call runs on the io scheduler and the observer runs on the
     * main thread, so its callbacks may touch views.
     */
    final void searchKeywords(String keyword) {
        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_service_search_appGlobal");
        params.put("searchValue", keyword);
        params.put("pageNum", String.valueOf(searchParam.getPageNum()));
        params.put("pageSize", String.valueOf(searchParam.getPageSize()));
        params.put("searchType", "all");
        params.put("sortType", searchParam.getSortType());
        params.put("pagingParam", searchParam.getPagingParam());
        params.put("version", "2.0");
        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_service_search_appGlobal(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchObserver(this, keyword));
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Observer for one search; it keeps the fragment and the keyword so that a retry can repeat
     * the same request.
     */
    class SearchObserver extends MylObserver<SearchEntity, MRequest> {
        final String keyword;
        final SearchAllFragment2 fragment;

        SearchObserver(SearchAllFragment2 fragment, String keyword) {
            this.fragment = fragment;
            this.keyword = keyword;
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_service_search_appGlobal");
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }

        @Override
        public void onNext(MbaseResponse<SearchEntity> value) {
            super.onNext(value);
            // The RetryCallback receives the whole response: its onSuccess applies the data and
            // its onRequest sends the search again.
            TokenManager.INSTANCE.dealStatus(value, getContext(), new RetryCallback(this, value));
            // The spinners stop on every response, whether or not data was applied.
            finishLoadMore();
            LogUtils.d("size====onnext");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On failure the list keeps its previous contents; only the spinners and the loading
            // view are dismissed.
            finishLoadMore();
            hideLoading();
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Load-more is rechecked only on completion, after the data from onNext has been
            // applied.
            checkEnableLoadMore();
            hideLoading();
        }


        class RetryCallback implements RequestListener {
            final SearchObserver observer;
            final MbaseResponse value;

            RetryCallback(SearchObserver observer, MbaseResponse value) {
                this.observer = observer;
                this.value = value;
            }

            @Override
            public void onSuccess() {
                // Page 1, or no parameters yet, means a new search and goes to setData, which
                // replaces the list; any later page goes to addData.
                if (observer.fragment.searchParam == null || observer.fragment.searchParam.getPageNum() == 1) {
                    observer.fragment.setData((SearchEntity) value.getData());
                } else {
                    observer.fragment.addData((SearchEntity) value.getData());
                }
            }

            @Override
            public void onRequest() {
                // Repeats the search with the keyword this observer was created for, reading
                // whatever page state searchParam holds at that moment.
                observer.fragment.searchKeywords(observer.keyword);
            }
        }


    }

    /**
     * Advances the page number and stores the server's next paging cursor whenever the response
     * carries a row list, even an empty one.
     */
    public void addData(SearchEntity data) {
        if (data != null) {
            List<SearchEntity.Rows> rows = data.getRows();
            if (rows != null) {
                searchParam.setPageNum(searchParam.getPageNum() + 1);
                searchParam.setPagingParam(data.getPagingParam());
            }
        }
    }

    /**
     * Searches only when the keyword in SearchParamCache differs from the one stored in the cached
     * "all" parameters; repeating the same keyword does nothing. It resets to page 1 and shows the
     * loading view until the observer hides it.
     */
    public void changeSelect() {
        if (lazyInitDone) {
            SearchParam searchParam = SearchParamCache.getParam("all");
            if (!SearchParamCache.keyword.equals(searchParam.getKeyword())) {
                this.searchParam = searchParam;
                this.searchParam.setPageNum(1);
                // The local searchParam is the same object as this.searchParam, so the keyword
                // stored here is what refresh and the next comparison read.
                searchParam.setKeyword(SearchParamCache.keyword);
                showLoading();
                searchKeywords(SearchParamCache.keyword);
                LogUtils.d("changeSelect --- search");
            }
        }

    }

    /**
     * Hides the list and the no-result view without touching the adapter's data; it does nothing
     * before initRecycle has created the adapter.
     */
    public void clearData() {
        if(adapter!=null){
            recyclerView.setVisibility(View.INVISIBLE);
            noResultView.setVisibility(View.GONE);
        }
    }


    public void setData(SearchEntity data) {

        // clear runs before the null checks, so a null response, or a call before initView, still
        // empties the row lists.
        clear();

        if (data != null && noResultView != null) {
            if (searchParam == null) {
                searchParam = SearchParamCache.getParam("all");
            }
            // Keeps the sort options sent with this response on searchParam.
            searchParam.setSortEntities(data.getSortList());
            List<SearchEntity.Rows> rows = data.getRows();
            if (rows != null && rows.size() > 0) {
                noResultView.setVisibility(View.GONE);
                // Rows are grouped by their type string, and a type outside the six known ones is
                // dropped. For rows video, user, video the list shows a user section with one row
                // followed by a video section with two.
                for (SearchEntity.Rows row : rows) {
                    if ("user".equals(row.getType())) {
                        userRows.add(row);
                    } else if ("tribe".equals(row.getType())) {
                        tribeRows.add(row);
                    } else if ("video".equals(row.getType())) {
                        videoRows.add(row);
                    } else if ("image".equals(row.getType())) {
                        imageRows.add(row);
                    } else if ("music".equals(row.getType())) {
                        musicRows.add(row);
                    } else if ("app_activity".equals(row.getType())) {
                        appActivityRows.add(row);
                    }
                }


                createSearchData();
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setList(searchData);

            } else {
                // With no rows, searchData is still empty after clear, so the adapter is emptied
                // and the no-result view is shown instead.
                adapter.setList(searchData);
                noResultView.setVisibility(View.VISIBLE);

            }
        }
    }


}
