/*
 * A lazily loaded fragment that lists activity search results in a two-column grid, with
 * pull-to-refresh, load-more and a follow toggle on each item. Its search state is a SearchParam
 * kept by SearchParamCache under "app_activity". searchKeywords builds the request from that
 * state, and SearchObserver and SearchResultCallback send the reply back. The reply goes to
 * setData when pageNum is 1 or no param exists, and to addData otherwise. Both of these advance
 * pageNum by one and store the server's pagingParam for the next page. initView creates the
 * adapter and refresh layout, which initData, the refresh listeners and the reply handlers all
 * use.
 */
package com.fenvino.android.ui.search.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.api2.FocusManager;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchParam;
import com.fenvino.android.network.api.SearchApi;
import com.fenvino.android.ui.adapter.SearchActivityAdapter;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class SearchActivityFragment extends LazyFragment implements OnItemChildClickListener, OnItemClickListener {
    /**
     * Holds the same object the cache returns, so changes to page and paging state here are seen
     * by later getParam calls.
     */
    SearchParam searchParam;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SearchActivityAdapter adapter;
    private boolean hasLoaded = false;
    private View emptyView;

    /**
     * Load-more stays on only while the list holds at least as many rows as the pages already
     * requested. Because pageNum has already been advanced, start counts the rows those earlier
     * pages could hold. Example with pageSize 20: after the first page, pageNum is 2 and start is
     * 20. If 15 rows are held, 15 < 20, so load-more is switched off. If 20 rows are held, it
     * stays on.
     */
    void checkEnableLoadMore() {
        if (searchParam != null && adapter != null) {
            int start = (searchParam.getPageNum() - 1) * searchParam.getPageSize();
            if (adapter.getData().isEmpty() || adapter.getData().size() < start) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * Both finish calls are made, so whichever gesture started the request has its spinner ended.
     */
    void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    private void initSamrt() {

        // This static field is set to an empty string, so the footer's no-more-data text is empty
        // for every ClassicsFooter in the app.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh resets pageNum to 1 and pagingParam to "0", so the reply goes to setData and
            // replaces the list instead of appending to it.
            searchParam = SearchParamCache.getParam("app_activity");
            searchParam.setPageNum(1);
            searchParam.setPagingParam("0");
            searchKeywords(searchParam.getKeyword());
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            searchParam = SearchParamCache.getParam("app_activity");
            // Uses the same threshold as checkEnableLoadMore. When the list is short, no request
            // is sent.
            if (adapter.getData().size() >= (searchParam.getPageNum() - 1) * searchParam.getPageSize()) {
                searchKeywords(searchParam.getKeyword());
            }
        });
    }

    void searchKeywords(String info) {
        Map<String, String> map = new HashMap<>();
        // getBaseData fills the common request fields for the named service, and the
        // search-specific values are added on top.
        map = RetrofitClient.getBaseData(map, "fenvino_service_search_appGlobal");
        map.put("searchValue", info);
        map.put("pageNum", String.valueOf(searchParam.getPageNum()));
        map.put("pageSize", String.valueOf(searchParam.getPageSize()));
        map.put("searchType", "app_activity");
        map.put("sortType", searchParam.getSortType());
        map.put("pagingParam", searchParam.getPagingParam());
        map.put("version", "2.0");

        // The request runs on the io scheduler and is observed on the main thread, so the observer
        // can touch views. The keyword travels with the observer so a retried request repeats the
        // same search.
        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_service_search_appGlobal(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchObserver(this, info));

    }

    /**
     * Appends one further page. When data or its rows are null, nothing changes, and pageNum is
     * not advanced either.
     */
    public void addData(SearchEntity data) {
        if (null == data) {
            return;
        }

        List<SearchEntity.Rows> rowsList = data.getRows();
        if (rowsList == null) {
            return;
        }
        adapter.addData(rowsList);
        // The footer is chosen from the page just loaded, so this call comes before pageNum is
        // incremented.
        adapter.addMylFooterView(searchParam.getPageNum(), searchParam.getPageSize(), rowsList.size());
        searchParam.setPageNum(searchParam.getPageNum() + 1);
        searchParam.setPagingParam(data.getPagingParam());
    }

    public void changeSelect() {
        // Does nothing until lazyInit has sent a first search.
        if (!hasLoaded)
            return;
        SearchParam searchParam = SearchParamCache.getParam("app_activity");
        // A new search starts only when the shared keyword differs from the cached one. It starts
        // again from page 1 with pagingParam "0".
        if (!SearchParamCache.keyword.equals(searchParam.getKeyword())) {
            this.searchParam = searchParam;
            searchParam.setPageNum(1);
            searchParam.setPagingParam("0");
            searchParam.setKeyword(SearchParamCache.keyword);
            searchKeywords(SearchParamCache.keyword);
            LogUtils.d("changeSelect --- search");
        }
    }

    /**
     * Empties the list, drops any end-of-list footer and hides the empty view. The search state is
     * left untouched.
     */
    public void clearData() {
        if (adapter == null)
            return;
        adapter.getData().clear();
        adapter.removeAllFooterView();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // Registers the follow button as a child-click target. Clicks on it arrive at
        // onItemChildClick.
        adapter.addChildClickViewIds(R.id.btn_focus);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyView = view.findViewById(R.id.no_result_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        int paddingLeft = (int) getResources().getDimension(R.dimen.dp_10);
        recyclerView.setPadding(paddingLeft, 0, 0, 0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new SearchActivityAdapter();
        recyclerView.setAdapter(adapter);
        initSamrt();
    }

    @Override
    public void lazyInit() {
        // A blank keyword shows a toast and leaves hasLoaded false, so changeSelect stays inactive
        // until a later lazyInit succeeds.
        if (StringUtils.isTrimEmpty(SearchParamCache.keyword)) {
            ToastUtils.showToastText("请输入搜索的关键字");
            return;
        }
        searchParam = SearchParamCache.getParam("app_activity");
        searchParam.setKeyword(SearchParamCache.keyword);
        searchKeywords(SearchParamCache.keyword);
        hasLoaded = true;
        LogUtils.d("user init======");
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_search_video;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Rows with no user or a blank user id are ignored.
        SearchEntity.Rows rows = this.adapter.getData().get(position);
        if (rows.getUserInfo() == null || StringUtils.isTrimEmpty(rows.getUserInfo().getUserId()))
            return;
        FocusManager focusManager = new FocusManager();
        // Following maps "0" to "1" and "4" to "2", and unfollowing maps them back. Any other
        // value does nothing. Errors leave the stored value unchanged.
        if ("0".equals(rows.getIsAttention()) || "4".equals(rows.getIsAttention())) {
            focusManager.addFocus(getContext(), rows.getUserInfo().getUserId(), new FocusManager.FocusListener() {
                @Override
                public void onSuccess() {
                    if ("0".equals(rows.getIsAttention()))
                        rows.setIsAttention("1");
                    else
                        rows.setIsAttention("2");
                    // Only the tapped item is rebound, so the button reflects the new value.
                    SearchActivityFragment.this.adapter.notifyItemChanged(position);
                }

                @Override
                public void onError(String info) {

                }
            });
        } else if ("1".equals(rows.getIsAttention()) || "2".equals(rows.getIsAttention())) {
            focusManager.cancleFocus(getContext(), rows.getUserInfo().getUserId(), new FocusManager.FocusListener() {
                @Override
                public void onSuccess() {
                    if ("1".equals(rows.getIsAttention()))
                        rows.setIsAttention("0");
                    else
                        rows.setIsAttention("4");
                    SearchActivityFragment.this.adapter.notifyItemChanged(position);
                }

                @Override
                public void onError(String info) {

                }
            });
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        SearchEntity.Rows rows = this.adapter.getData().get(position);
        // A blank dynamic id shows a toast instead of opening the detail screen.
        if (!StringUtils.isTrimEmpty(rows.getDynamicId())) {
            AppNavigator.go2ActionDetail(getContext(), rows.getDynamicId());
        } else {
            ToastUtils.showToastText("活动不存在！");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Handles the first page of a search. An empty or null row list clears the grid and shows the
     * empty view.
     */
    public void setData(SearchEntity data) {
        if (null == data) {
            return;
        }
        List<SearchEntity.Rows> rowsList = data.getRows();
        if (rowsList == null || rowsList.size() <= 0) {
            if (adapter == null)
                return;
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // When the view is missing, this return also skips setting the list and advancing the
        // page.
        if (emptyView == null)
            return;
        emptyView.setVisibility(View.GONE);
        adapter.setList(rowsList);
        if (searchParam == null)
            searchParam = SearchParamCache.getParam("app_activity");
        searchParam.setPagingParam(data.getPagingParam());
        // The sort list from the response is stored on the param.
        searchParam.setSortEntities(data.getSortList());
        adapter.addMylFooterView(searchParam.getPageNum(), searchParam.getPageSize(), rowsList.size());
        searchParam.setPageNum(searchParam.getPageNum() + 1);
        // Runs after pageNum is advanced, so the load-more threshold counts the page just shown.
        checkEnableLoadMore();

    }
}
