/*
 * Lazily created fragment that lists applet search results for the keyword shared through
 * SearchParamCache, with pull-to-refresh and load-more paging. changeSelect, refresh and load-more
 * each read the cached "applet" SearchParam, set its page number and paging token, and call
 * searchKeywords. That request runs on an io thread and reaches SearchObserver on the main thread.
 * The observer passes the response to TokenManager, and on success page 1 replaces the list
 * through setData while later pages append through addData. Both paths raise pageNum after a page
 * with rows, so it then names the next page to fetch.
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
import com.fenvino.android.ui.adapter.SearchCollegeAdapter;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;

public class SearchCollegeFragment extends LazyFragment implements OnItemClickListener {

    private RecyclerView recyclerView;
    private SearchCollegeAdapter adapter;
    private View noResultView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set by both initView and lazyInit; changeSelect does nothing until it is true.
     */
    private boolean initialized;

    /**
     * Package-private and null until a refresh, load-more, changeSelect or setData assigns it;
     * SearchResultCallback reads its pageNum to choose between replacing and appending.
     */
    SearchParam searchParam;

    @Override
    public int getLayoutById() {
        return R.layout.fragment_search_video;
    }

    /**
     * pageNum names the next page, so (pageNum - 1) * pageSize is the row count if every loaded
     * page was full. Example: with pageSize 10 and pageNum 3, 20 rows keeps load-more on, but 15
     * rows (a short second page) is below 20 and turns it off.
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
     * Stops both the load-more and refresh animations, since either one may have started the
     * request.
     */
    final void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }

    }

    private void initSmart() {
        // Static footer text shared by every ClassicsFooter, so the no-more-data label is blank in
        // all of them.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page 1 and paging token "0", so the response goes through setData and
                // replaces the list.
                searchParam = SearchParamCache.getParam("applet");
                searchParam.setPageNum(1);
                searchParam.setPagingParam("0");
                searchKeywords(searchParam.getKeyword());
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            searchParam = SearchParamCache.getParam("applet");
            // Uses the same full-pages threshold as checkEnableLoadMore; when the rows fall short,
            // no request is sent.
            if (adapter.getData().size() >= (searchParam.getPageNum() - 1) * searchParam.getPageSize()) {
                searchKeywords(searchParam.getKeyword());
            }
        });
    }

    @Override
    public void initView(View view) {
        hideLoading();
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        noResultView = view.findViewById(R.id.no_result_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setPadding(0, 0, 0, 0);
        adapter = new SearchCollegeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        LogUtils.d("SearchAppletsFragment  init================");
        initSmart();
        // Also set in lazyInit, so changeSelect works after either step has run.
        initialized = true;
    }

    @Override
    public void lazyInit() {
        initialized = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
        // Converts the tapped row into an applet, opens it, then records the visit for that applet
        // id.
        MyAppletsEntity.Applets applets =  EntityConverter.getApplets(adapter.getData().get(i));
        AppNavigator.go2MyappletItem(getActivity(), applets);
        new AppletRecorder().addRecord(getContext(),applets.getAppletId(),null);
    }

    /**
     * Needs searchParam to be set, since paging values are read from it. The keyword is passed on
     * so the observer can repeat the same search.
     */
    final void searchKeywords(String keyword) {
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_search_appGlobal");
        baseData.put("searchValue", keyword);
        baseData.put("pageNum", searchParam.getPageNum() + "");
        baseData.put("pageSize", searchParam.getPageSize() + "");
        baseData.put("searchType", "applet");
        baseData.put("sortType", searchParam.getSortType());

        // Token returned by the previous response; refresh and changeSelect reset it to "0" for
        // the first page.
        baseData.put("pagingParam", searchParam.getPagingParam());
        baseData.put("version", "2.0");
        // Response handling runs on the main thread because the observer updates the adapter and
        // views.
        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_service_search_appGlobal(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchObserver(this, keyword));
    }

    public void setData(SearchEntity data) {
        if (data != null) {
            // Returns while the view is not created yet, because noResultView is still null then.
            if (noResultView == null) return;

            List<SearchEntity.Rows> rows = data.getRows();
            if (rows != null && rows.size() > 0) {
                noResultView.setVisibility(View.GONE);
                adapter.setList(rows);
                // Fetched here if the first response arrives before any path has assigned
                // searchParam.
                if (searchParam == null) {
                    searchParam = SearchParamCache.getParam("applet");
                }
                // pageNum is increased before the footer is added here, so the footer gets the
                // page just loaded, as in addData.
                searchParam.setPageNum(searchParam.getPageNum() + 1);
                adapter.addMylFooterView(searchParam.getPageNum() - 1, searchParam.getPageSize(), rows.size());
                // Stores the sort options and the next paging token that came back with this page.
                searchParam.setSortEntities(data.getSortList());
                searchParam.setPagingParam(data.getPagingParam());
                checkEnableLoadMore();
            } else {
                // Null or empty rows clear the list and show the no-result view, and pageNum stays
                // unchanged.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                noResultView.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * The footer gets the current pageNum, which is the page just loaded, before it is raised.
     * Example: page 2 returns 7 rows, the footer gets (2, pageSize, 7), and pageNum becomes 3.
     * Null rows change nothing, but an empty list still raises the page.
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
     * Searches again only when the shared keyword differs from the one stored in the param, so
     * repeating the same keyword does nothing. The loading shown here is hidden in onComplete or
     * onError.
     */
    public void changeSelect() {
        if (initialized) {
            SearchParam searchParam = SearchParamCache.getParam("applet");
            // SearchParamCache.keyword is the receiver of equals here, so it must not be null.
            if (!SearchParamCache.keyword.equals(searchParam.getKeyword())) {
                this.searchParam = searchParam;
                searchParam.setPageNum(1);
                searchParam.setPagingParam("0");
                searchParam.setKeyword(SearchParamCache.keyword);
                showLoading();
                searchKeywords(SearchParamCache.keyword);

                LogUtils.d("changeSelect --- search applet");
            }
        }
    }

    /**
     * Removes rows and footers and hides the no-result view; searchParam is not reset.
     * noResultView is set in initView together with the adapter, so the adapter check also covers
     * it.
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
     * Keeps the fragment and the keyword so a repeat request and the result handling can reach
     * them.
     */
    class SearchObserver extends MylObserver<SearchEntity, MRequest> {

        final SearchCollegeFragment fragment;
        final String keyword;

        SearchObserver(SearchCollegeFragment fragment, String keyword) {
            this.fragment = fragment;
            this.keyword = keyword;
        }

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }

        @Override
        public MRequest onType() {
            return new MRequest("fenvino_service_search_appGlobal");
        }

        @Override
        public void onNext(MbaseResponse<SearchEntity> s) {
            super.onNext(s);
            // TokenManager decides which callback method runs; onRequest sends the same search
            // again and onSuccess hands the data to the fragment.
            TokenManager.INSTANCE.dealStatus(s, fragment.getContext(), new SearchResultCallback(this, s));
            // Animations are finished on every response, including one that leads to a repeat
            // request.
            fragment.finishLoadMore();
            LogUtils.d("size====onnext");
        }

        class SearchResultCallback implements RequestListener {

            final SearchObserver observer;
            final MbaseResponse<SearchEntity> s;

            SearchResultCallback(SearchObserver observer, MbaseResponse<SearchEntity> s) {
                this.observer = observer;
                this.s = s;
            }

            @Override
            public void onRequest() {
                observer.fragment.searchKeywords(observer.keyword);
            }

            @Override
            public void onSuccess() {
                // A missing param or page 1 replaces the list; any other page appends. For
                // example, after page 1 loads, pageNum is 2, so the next response is appended.
                if (observer.fragment.searchParam != null && observer.fragment.searchParam.getPageNum() != 1) {
                    observer.fragment.addData(s.getData());
                } else {
                    observer.fragment.setData(s.getData());
                }
            }
        }

        /**
         * Stops the animations and loading state, but unlike onComplete it leaves load-more
         * unchanged.
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            fragment.finishLoadMore();
            fragment.hideLoading();
        }

        /**
         * Checks load-more again against the updated row count after the stream ends.
         */
        @Override
        public void onComplete() {
            super.onComplete();
            fragment.checkEnableLoadMore();
            fragment.hideLoading();
        }
    }
}
