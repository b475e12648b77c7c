/*
 * Shows search results of type "applet" as a paged list; tapping a row opens that applet and
 * records the visit. Searches start from changeSelect when the cached keyword changes, from
 * pull-to-refresh at page 1, or from load-more at the next page. Each goes through searchKeywords
 * and SearchObserver, whose RetryCallback sends page 1 to setData, which replaces the list, and
 * later pages to addData, which appends. searchParam carries the page number and paging cursor
 * between requests: setData and addData both advance the page after applying rows, and
 * checkEnableLoadMore uses that count to decide whether another page may exist.
 */
package com.fenvino.android.ui.search.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.api2.AppletRecorder;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchParam;
import com.fenvino.android.network.api.SearchApi;
import com.fenvino.android.ui.adapter.SearchAppletAdapter;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;

public class SearchAppletsFragment extends LazyFragment implements OnItemClickListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private SearchAppletAdapter adapter;
    /**
     * Current query state; searchKeywords and the load-more listener read it without a null check,
     * so it must be set before either of them runs.
     */
    SearchParam searchParam;
    private View noResultView;

    /**
     * Set in both initView and lazyInit; until then changeSelect ignores keyword changes.
     */
    private boolean lazyInitDone;


    @Override
    public int getLayoutById() {
        return R.layout.fragment_search_video;
    }


    /**
     * After a page is applied, pageNum already points at the next page, so (pageNum - 1) *
     * pageSize is the row count if every page so far were full. With pageSize 20 and pageNum 2, a
     * first page of 12 rows disables load-more and a first page of 20 enables it; an empty list
     * always disables it.
     */
    final void checkEnableLoadMore() {
        if (searchParam != null && adapter != null) {
            if (adapter.getData().isEmpty()
                    || adapter.getData().size() < (searchParam.getPageNum() - 1) * searchParam.getPageSize()) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Stops both the load-more footer and the refresh header; it does nothing before initView.
     */
    final void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void initView(View bindView) {
        hideLoading();
        refreshLayout = bindView.findViewById(R.id.smart);
        recyclerView = bindView.findViewById(R.id.recyclerView);
        noResultView = bindView.findViewById(R.id.no_result_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPadding(0, 0, 0, 0);
        adapter = new SearchAppletAdapter();
        recyclerView.setAdapter(adapter);
        // Taps on rows go to onItemClick.
        adapter.setOnItemClickListener(this);
        LogUtils.d("SearchAppletsFragment  init================");
        initSmart();
        // Marks the fragment ready as soon as its views exist, so changeSelect can search even
        // before lazyInit runs.
        lazyInitDone = true;
    }

    @Override
    public void lazyInit() {
        lazyInitDone = true;
    }

    private void initSmart() {
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 with paging cursor "0", so RetryCallback routes the
                // result to setData and the list is replaced.
                searchParam = SearchParamCache.getParam("applet");
                searchParam.setPageNum(1);
                searchParam.setPagingParam("0");
                searchKeywords(searchParam.getKeyword());
            }
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
            // Load-more re-reads the cached parameters and requests the page in pageNum only if
            // the list still holds at least a full set of earlier pages, the same test
            // checkEnableLoadMore uses; otherwise no request is sent.
            searchParam = SearchParamCache.getParam("applet");
            if (adapter.getData().size() >= (searchParam.getPageNum() - 1) * searchParam.getPageSize()) {
                searchKeywords(searchParam.getKeyword());
            }
        });
    }

    /**
     * Adds the keyword, page number, page size, sort type, paging cursor, searchType "applet" and
     * version "2.0" to the base fields. The call runs on io and its observer runs on the main
     * thread.
     */
    final void searchKeywords(String keyword) {
        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_service_search_appGlobal");
        params.put("searchValue", keyword);
        params.put("pageNum", String.valueOf(searchParam.getPageNum()));
        params.put("pageSize", String.valueOf(searchParam.getPageSize()));
        params.put("searchType", "applet");
        params.put("sortType", searchParam.getSortType());
        params.put("pagingParam", searchParam.getPagingParam());
        params.put("version", "2.0");
        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_service_search_appGlobal(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchObserver(this, keyword));
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The position indexes the adapter's own rows; the row is converted to the applet entity
        // that both navigation and the visit record use.
        MyAppletsEntity.Applets applets = EntityConverter.getApplets(this.adapter.getData().get(position));
        AppNavigator.go2MyappletItem(getActivity(),applets);
        AppletRecorder recorder = new AppletRecorder();
        recorder.addRecord(getContext(),applets.getAppletId(),null);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Appends a later page and passes the page number just fetched, the page size and the row
     * count to the footer, then advances the page and stores the next paging cursor. For page 2
     * with pageSize 20 and 20 rows, the footer gets (2, 20, 20) and pageNum becomes 3.
     */
    public void addData(SearchEntity data) {
        if (data != null) {
            List<SearchEntity.Rows> rows = data.getRows();
            if (rows != null) {
                adapter.addData(rows);
                adapter.addMylFooterView(searchParam.getPageNum(), searchParam.getPageSize(), rows.size());
                searchParam.setPageNum(searchParam.getPageNum() + 1);
                searchParam.setPagingParam(data.getPagingParam());
            }
        }
    }


    /**
     * Searches only when the cached keyword differs from the one stored in the "applet"
     * parameters. It resets to page 1 with cursor "0", stores the keyword on that same object so a
     * repeat is skipped, and shows loading until the observer hides it.
     */
    public void changeSelect() {
        if (lazyInitDone) {
            SearchParam searchParam = SearchParamCache.getParam("applet");
            if (!SearchParamCache.keyword.equals(searchParam.getKeyword())) {
                this.searchParam = searchParam;
                this.searchParam.setPageNum(1);
                searchParam.setPagingParam("0");
                searchParam.setKeyword(SearchParamCache.keyword);
                showLoading();
                searchKeywords(SearchParamCache.keyword);
                LogUtils.d("changeSelect --- search applet");
            }
        }

    }

    /**
     * Empties the list in place, removes the footers, redraws and hides the no-result view; it
     * does nothing before initView has created the adapter.
     */
    public void clearData() {
        if (adapter != null) {
            adapter.getData().clear();
            adapter.removeAllFooterView();
            adapter.notifyDataSetChanged();
            noResultView.setVisibility(View.GONE);
        }
    }


    /**
     * For a first page, replaces the list, moves pageNum from 1 to 2 and gives the footer the page
     * just shown (pageNum - 1). With 8 rows and pageSize 20 the footer gets (1, 20, 8), and
     * checkEnableLoadMore disables load-more because 8 < 20.
     */
    public void setData(SearchEntity data) {
        if (data != null && noResultView != null) {
            List<SearchEntity.Rows> rows = data.getRows();
            if (rows != null && rows.size() > 0) {
                noResultView.setVisibility(View.GONE);
                adapter.setList(rows);
                if (searchParam == null) {
                    searchParam = SearchParamCache.getParam("applet");
                }
                searchParam.setPageNum(searchParam.getPageNum() + 1);
                adapter.addMylFooterView(searchParam.getPageNum() - 1, searchParam.getPageSize(), rows.size());
                searchParam.setSortEntities(data.getSortList());
                searchParam.setPagingParam(data.getPagingParam());
                checkEnableLoadMore();
            } else {
                // An empty answer clears the list and shows the no-result view; the page number in
                // searchParam is left unchanged.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                noResultView.setVisibility(View.VISIBLE);

            }
        }
    }


    /**
     * Observer for one applet search; it keeps the fragment and the keyword so that a retry
     * repeats the same request.
     */
    class SearchObserver extends MylObserver<SearchEntity, MRequest> {
        final String keyword;
        final SearchAppletsFragment fragment;

        SearchObserver(SearchAppletsFragment fragment, String keyword) {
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
            finishLoadMore();
            LogUtils.d("size====onnext");
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            finishLoadMore();
            // On failure the list keeps its rows; only the spinners and the loading view are
            // dismissed.
            hideLoading();
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // Rechecked after onNext has applied the data and advanced pageNum.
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
                // Page 1, or no parameters yet, replaces the list through setData; any later page
                // is appended through addData.
                if (observer.fragment.searchParam == null || observer.fragment.searchParam.getPageNum() == 1) {
                    observer.fragment.setData((SearchEntity) value.getData());
                } else {
                    observer.fragment.addData((SearchEntity) value.getData());
                }
            }

            @Override
            public void onRequest() {
                // Repeats the search with this observer's keyword and the page state currently in
                // searchParam.
                observer.fragment.searchKeywords(observer.keyword);
            }
        }


    }

}
