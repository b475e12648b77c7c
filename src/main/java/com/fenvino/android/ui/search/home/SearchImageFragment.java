/*
 * Shows image search results in a two-column staggered grid with pull-to-refresh and paged
 * load-more. A search starts from changeSelect or a refresh, both of which reset the cached
 * "image" SearchParam to page 1 before searchKeywords posts the request. The response comes back
 * through ImageSearchObserver and ImageSearchCallback, which call setData for the first page and
 * addData for later ones. Each of these advances pageNum and stores the server's pagingParam, and
 * checkEnableLoadMore compares the rows held against pageNum and pageSize to decide whether more
 * pages can exist.
 */
package com.fenvino.android.ui.search.home;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.network.api.SearchApi;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchParam;
import com.fenvino.android.ui.adapter.SearchImageAdapter;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.detail.ImageDetailActivity;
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

/**
 * 空间搜索
 *
 */
public class SearchImageFragment extends LazyFragment implements OnItemClickListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;


    private View noResultView;
    /**
     * Set by initView or lazyInit; until then changeSelect ignores keyword changes.
     */
    private boolean initialized;

    /**
     * Holds the current paging state. It is package-visible because ImageSearchCallback reads its
     * pageNum to choose between setData and addData. It stays null until changeSelect, a refresh
     * or a load-more takes it from SearchParamCache.
     */
    SearchParam searchParam;
    private SearchImageAdapter imageAdapter;


    @Override
    public int getLayoutById() {
        return R.layout.fragment_search_video;
    }

    /**
     * 检查加载更多是否可用
     */
    final void checkEnableLoadMore() {
        // Worked example: with pageSize 20, a first page of 20 rows leaves pageNum at 2, so the
        // limit is (2-1)*20 = 20 and 20 rows keep load-more on. A page of 15 rows falls below the
        // limit and turns load-more off, as does an empty list.
        if (null != searchParam && null != imageAdapter) {
            if (imageAdapter.getData().isEmpty()
                    || imageAdapter.getData().size() < (searchParam.getPageNum() - 1) * searchParam.getPageSize()) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * 关闭加载更多
     */
    final void finishLoadMore() {
        // Ends both the load-more and the refresh animation, because the same observer callback
        // serves both gestures; it is skipped before initView has found the layout.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    private void initSmart() {
        // This is a static field, so the empty text applies to every ClassicsFooter in the
        // process.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 with pagingParam "0", reusing the keyword stored in
                // the cached param.
                searchParam = SearchParamCache.getParam("image");
                searchParam.setPageNum(1);
                searchParam.setPagingParam("0");
                searchKeywords(searchParam.getKeyword());
            }
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            searchParam = SearchParamCache.getParam("image");
            // Uses the same limit as checkEnableLoadMore: a request is only sent when the list
            // holds a full set of rows for every page counted so far.
            if (imageAdapter.getData().size() >= (searchParam.getPageNum() - 1) * searchParam.getPageSize()) {
                searchKeywords(searchParam.getKeyword());
            }
        });
    }

    final void searchKeywords(String keywords) {
        Map<String, String> body = new HashMap<>();
        // The base map from RetrofitClient replaces the empty one, and the search fields are added
        // on top; searchParam must be non-null here.
        body = RetrofitClient.getBaseData(body, "fenvino_service_search_appGlobal");
        body.put("searchValue", keywords);
        body.put("pageNum", String.valueOf(searchParam.getPageNum()));
        body.put("pageSize", String.valueOf(searchParam.getPageSize()));
        body.put("searchType", "image");
        body.put("sortType", searchParam.getSortType());
        body.put("pagingParam", searchParam.getPagingParam());
        body.put("version", "2.0");
        // The request runs on the IO scheduler and the observer is called back on the main thread,
        // so it may touch views; each call gets its own observer carrying the keyword.
        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_service_search_appGlobal(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageSearchObserver(this, keywords));
    }

    public void addData(SearchEntity data) {
        if (null != data) {
            List<SearchEntity.Rows> addImageData = data.getRows();
            if (null != addImageData) {
                imageAdapter.addData(addImageData);
                // The footer gets the page number before it is advanced, which is the page these
                // rows belong to.
                imageAdapter.addMylFooterView(searchParam.getPageNum(), searchParam.getPageSize(), addImageData.size());
                // Advancing the page and storing the server's pagingParam prepares the next
                // load-more request.
                searchParam.setPageNum(searchParam.getPageNum() + 1);
                searchParam.setPagingParam(data.getPagingParam());
            }
        }
    }

    public void changeSelect() {
        if (initialized) {
            SearchParam searchParam = SearchParamCache.getParam("image");
            // Only a keyword that differs from the one stored in the cached param starts a search,
            // so returning to this tab with the same keyword keeps the existing list.
            if (!SearchParamCache.keyword.equals(searchParam.getKeyword())) {
                this.searchParam = searchParam;
                searchParam.setPageNum(1);
                searchParam.setPagingParam("0");
                // Storing the keyword before searching means a repeated changeSelect with the same
                // keyword does nothing.
                searchParam.setKeyword(SearchParamCache.keyword);
                showLoading();
                searchKeywords(SearchParamCache.keyword);
                LogUtils.d("changeSelect --- search image");
            }
        }
    }

    public void clearData() {
        if (null != imageAdapter) {
            // Empties the adapter's list in place and drops its footers; nothing happens before
            // initView has built the adapter.
            imageAdapter.getData().clear();
            imageAdapter.removeAllFooterView();
            imageAdapter.notifyDataSetChanged();
            noResultView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(View view) {
        hideLoading();
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        noResultView = view.findViewById(R.id.no_result_view);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        imageAdapter = new SearchImageAdapter(false);
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this);
        LogUtils.d("SearchImageFragment  init================");
        initSmart();
        initialized = true;

    }

    @Override
    public void lazyInit() {
        initialized = true;
        return;
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    public void setData(SearchEntity data) {
        // Nothing changes when the data is null or the view has not been bound yet.
        if (null != data && null != noResultView) {
            List<SearchEntity.Rows> imgData = data.getRows();
            if (null != imgData && imgData.size() > 0) {
                noResultView.setVisibility(View.GONE);
                imageAdapter.setList(imgData);
                // A response can arrive before searchParam is assigned, in which case the cached
                // param is used.
                if (null == searchParam) {
                    searchParam = SearchParamCache.getParam("image");
                }
                // After page 1 loads, pageNum becomes 2, and the footer is given pageNum - 1, the
                // page just shown.
                searchParam.setPageNum(searchParam.getPageNum() + 1);
                imageAdapter.addMylFooterView(searchParam.getPageNum() - 1, searchParam.getPageSize(), imgData.size());

                // The sort list and pagingParam from the response are kept on the shared param for
                // later requests.
                searchParam.setSortEntities(data.getSortList());
                searchParam.setPagingParam(data.getPagingParam());
                checkEnableLoadMore();
            } else {
                // An empty or missing row list clears the grid and shows the no-result view.
                imageAdapter.getData().clear();
                imageAdapter.notifyDataSetChanged();
                noResultView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        SearchEntity.Rows imageData = imageAdapter.getData().get(position);
        Intent intent = new Intent(getContext(), ImageDetailActivity.class);
        // Rows without dynamic info open nothing, and the cover extras are only added when a cover
        // exists.
        if (imageData.getDynamicInfo() == null) {
            return;
        }
        intent.putExtra("resid", imageData.getDynamicInfo().getDynamicId());
        if (imageData.getCover() != null) {
            intent.putExtra("coverurl", imageData.getCover().getCoverUrl());
            // Width and height come as strings and are converted with StringUtils.parseInt.
            intent.putExtra("width", StringUtils.parseInt(imageData.getCover().getCoverW()));
            intent.putExtra("height", StringUtils.parseInt((imageData.getCover().getCoverH())));
            intent.putExtra("from", ImageDetailActivity.FromSourceConstants.getFROM_SPACE());
            intent.putExtra("resType", imageData.getDynamicInfo().getDynamicType());
        }
        startActivity(intent);
    }
}
