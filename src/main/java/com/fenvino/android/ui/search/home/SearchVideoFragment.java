/*
 * Shows video search results in a two-column staggered grid with pull-to-refresh and load-more.
 * Paging state lives in the "video" SearchParam from SearchParamCache, which this fragment resets
 * and advances. searchKeywords sends the request on the IO scheduler and delivers it on the main
 * thread to SearchKeywordObserver2, whose callback calls setData for page 1 or addData for later
 * pages. Both methods append or replace rows and move the page number and paging token forward.
 * changeSelect starts a search only after initView or lazyInit has set the initialized flag.
 */
package com.fenvino.android.ui.search.home;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.network.api.SearchApi;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchParam;
import com.fenvino.android.ui.adapter.SearchVideoAdapter;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.detail.VideoDetailActivity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;

public class SearchVideoFragment extends LazyFragment implements OnItemClickListener {


    private SmartRefreshLayout refreshLayout;
    private SearchVideoAdapter adapter;
    private RecyclerView recyclerView;
    private View noResultView;
    /**
     * Package-private because SearchKeywordCallback reads it; once assigned, it is the same object
     * as the cached "video" param.
     */
    SearchParam searchParam;
    /**
     * Gates changeSelect; it is set by both lazyInit and initView.
     */
    private boolean initialized;

    /**
     * Load-more is disabled when there are no rows or fewer rows than (pageNum - 1) * pageSize.
     * For example, after one page with pageSize 10, pageNum is 2 and the threshold is 10: 10 rows
     * keep it enabled, while 7 rows mean a short page and disable it.
     */
    final void checkEnableLoadMore() {
        if (searchParam == null || adapter == null)
            return;

        if (adapter.getData().isEmpty()
                || adapter.getData().size() < (searchParam.getPageNum() - 1) * searchParam.getPageSize()) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
    }

    final void finishLoadMore() {
        // Does nothing before initView has assigned the layout; both load and refresh animations
        // are stopped.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    private void initSmart() {
        // This assigns a static field, so the empty "nothing more" text applies to every
        // ClassicsFooter in the process.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout smartRefreshLayout) {
                // A refresh resets the shared param to page 1 and paging token "0", then searches
                // again with the keyword stored on the param.
                searchParam = SearchParamCache.getParam("video");
                searchParam.setPageNum(1);
                searchParam.setPagingParam("0");
                searchKeywords(searchParam.getKeyword());
            }
        });
        refreshLayout.setOnLoadMoreListener(smartRefreshLayout -> {
            searchParam = SearchParamCache.getParam("video");
            // Requests the next page only when the rows so far fill the earlier pages; with
            // pageNum 3 and pageSize 10 that needs at least 20 rows.
            if (adapter.getData().size() >= (searchParam.getPageNum() - 1) * searchParam.getPageSize())
                searchKeywords(searchParam.getKeyword());
        });
    }

    /**
     * Requires searchParam to be set. The searchType sent is always "video", whatever the param
     * holds, and the result is handled on the main thread.
     */
    final void searchKeywords(String word) {
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_search_appGlobal");
        baseData.put("searchValue", word);
        baseData.put("pageNum", String.valueOf(searchParam.getPageNum()));
        baseData.put("pageSize", String.valueOf(searchParam.getPageSize()));
        baseData.put("searchType", "video");
        baseData.put("sortType", searchParam.getSortType());
        baseData.put("pagingParam", searchParam.getPagingParam());
        baseData.put("version", "2.0");
        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_service_search_appGlobal(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchKeywordObserver2(this, word));
    }

    /**
     * Null responses or null rows change nothing. Otherwise the footer is told which page just
     * loaded before the increment: loading page 2 calls addMylFooterView(2, size, n) and then sets
     * pageNum to 3. The server's paging token is stored for the next request.
     */
    public void addData(SearchEntity searchEntity) {
        if (searchEntity == null) {
            return;
        }
        List<SearchEntity.Rows> pageList = searchEntity.getRows();
        if (pageList == null) {
            return;
        }
        adapter.addData(pageList);
        adapter.addMylFooterView(searchParam.getPageNum(), searchParam.getPageSize(), pageList.size());
        searchParam.setPageNum(searchParam.getPageNum() + 1);
        searchParam.setPagingParam(searchEntity.getPagingParam());
    }

    @Override
    public void lazyInit() {
        // Only marks the fragment ready; no search starts here.
        initialized = true;
        LogUtils.d(" --- video init()");
    }

    public void changeSelect() {
        if (!initialized) {
            LogUtils.d("changeSelect ---video no init()");
            return;
        }
        // The local variable shadows the field, which is reassigned only when the keyword differs.
        // Returning to the tab with an unchanged keyword therefore keeps the current results
        // without a new request.
        SearchParam searchParam = SearchParamCache.getParam("video");
        if (!SearchParamCache.keyword.equals(searchParam.getKeyword())) {
            this.searchParam = searchParam;
            searchParam.setPageNum(1);
            searchParam.setPagingParam("0");
            searchParam.setKeyword(SearchParamCache.keyword);
            showLoading();
            searchKeywords(SearchParamCache.keyword);
            LogUtils.d("changeSelect --- search");
        }
    }

    /**
     * Has no effect before initView; the paging state in searchParam is left as it is.
     */
    public void clearData() {
        if (adapter != null) {
            adapter.getData().clear();
            adapter.removeAllFooterView();
            adapter.notifyDataSetChanged();
            this.noResultView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(View view) {
        hideLoading();
        this.refreshLayout = view.findViewById(R.id.smart);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        this.noResultView = view.findViewById(R.id.no_result_view);
        // Two columns laid out vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new SearchVideoAdapter(R.layout.item_search_video);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        LogUtils.d("SearchVideoFragment  init================");
        initSmart();
        initialized = true;
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_search_video;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Reads from this fragment's own adapter rather than the callback parameter; both refer to
        // the adapter registered in initView.
        SearchEntity.Rows t = this.adapter.getData().get(position);
        Intent intent = new Intent(getContext(), VideoDetailActivity.class);
        // Without dynamic info, no activity is started at all.
        if (t.getDynamicInfo() == null) {
            return;
        }
        intent.putExtra("resid", t.getDynamicInfo().getDynamicId());
        // Video extras are added only when video info and cover are present; width and height
        // arrive as strings and are parsed.
        if (t.getVideoInfo() != null && t.getCover() != null) {
            // The media base comes from the system property gateway.media.url, or its default,
            // joined with the cover path and then passed through the proxy's getProxyUrl.
            intent.putExtra("url", AppApplication.ProxyProvider.INSTANCE.getProxy(getContext())
                    .getProxyUrl(System.getProperty("gateway.media.url", "https://video.media-host.example/v1/AUTH_YOUR_ACCOUNT_ID/") + t.getCover().getPath()));
            intent.putExtra("coverurl", t.getCover().getCoverUrl());
            intent.putExtra("width", StringUtils.parseInt(t.getCover().getCoverW()));
            intent.putExtra("height", StringUtils.parseInt(t.getCover().getCoverH()));
        }
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns early before initView, because noResultView is still null then. With rows, the first
     * page of 10 at pageSize 10 moves pageNum from 1 to 2, gives the footer page 1, and enables
     * load-more because 10 ≥ (2 - 1) * 10. With no rows, the list is emptied, the no-result view
     * is shown and the page number is left unchanged.
     */
    public void setData(SearchEntity entity) {
        if (entity == null || noResultView == null)
            return;
        List<SearchEntity.Rows> list = entity.getRows();
        if (list != null && list.size() > 0) {
            noResultView.setVisibility(View.GONE);
            adapter.setList(list);
            if (searchParam == null) {
                searchParam = SearchParamCache.getParam("video");
            }
            searchParam.setPageNum(searchParam.getPageNum() + 1);
            searchParam.setSortEntities(entity.getSortList());
            searchParam.setPagingParam(entity.getPagingParam());
            adapter.addMylFooterView(searchParam.getPageNum() - 1, searchParam.getPageSize(), list.size());
            checkEnableLoadMore();
        } else {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            noResultView.setVisibility(View.VISIBLE);
        }
    }
}
