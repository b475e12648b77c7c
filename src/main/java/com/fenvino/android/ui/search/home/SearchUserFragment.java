/*
 * Shows user-type search results in a paged list with pull-to-refresh and load-more, following the
 * same flow as the tribe tab: searchKeywords sends the request, and SearchUserResultObserver with
 * SearchUserStatusCallback route the response to setData for page 1 and addData for later pages,
 * which raise pageNum after showing rows. A row's follow button toggles the follow state through
 * FocusManager and redraws that row. A row tap opens the user's space or, when the fragment was
 * opened with "from" set to 2, posts the row on RxBus and closes the host activity.
 */
package com.fenvino.android.ui.search.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.api2.FocusManager;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.SearchApi;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchParam;
import com.fenvino.android.ui.adapter.SearchUserAdapter;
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

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class SearchUserFragment extends LazyFragment implements OnItemChildClickListener, OnItemClickListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private SearchUserAdapter adapter;
    /**
     * Package-private so SearchUserStatusCallback can read pageNum; reassigned from
     * SearchParamCache.getParam("user") before each new search.
     */
    SearchParam searchParam;
    private View noResultView;
    /**
     * Unlike the tribe tab, set by the first lazyInit even without a keyword; after that a blank
     * keyword only shows a toast, and changeSelect may search.
     */
    private boolean dataLoaded = false;
    //加载来源 为2时选中用户后发送事件并关闭页面
    private int sourceType=1;
    /**
     * 如果加载的数据不够 多加载一页  就禁用加载更多
     */
    final void checkEnableLoadMore() {
        // pageNum is the next page to ask for, so (pageNum - 1) * pageSize rows are expected when
        // each earlier page was full. Example: pageNum 2 and pageSize 20 expect 20; 15 rows turn
        // load-more off and 20 keep it on. An empty list turns it off on any page.
        if (searchParam != null && adapter != null) {
            int size = adapter.getData().size();
            int total = 0;
            if (searchParam.getPageNum() > 1) {
                total = (searchParam.getPageNum() - 1) * searchParam.getPageSize();
            }
            if (size == 0 || size < total) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * 完成加载和刷新
     */
    final void finishLoadMore() {
        // refreshLayout is null until initView; both animations end because one request path
        // serves both refresh and load-more.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    private void initSamrt() {
        // Static field, so the value is shared by the whole ClassicsFooter class rather than this
        // footer alone.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Page 1 with pagingParam "0" makes the status callback call setData, which replaces the
        // list rather than appending.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            searchParam = SearchParamCache.getParam("user");
            searchParam.setPageNum(1);
            searchParam.setPagingParam("0");
            searchKeywords(searchParam.getKeyword());
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            searchParam = SearchParamCache.getParam("user");
            // Same short-page test as checkEnableLoadMore; with pageNum 3, pageSize 20 and 35 rows
            // no request is sent.
            if (adapter.getData().size() < (searchParam.getPageNum() - 1) * searchParam.getPageSize()) {
                //没有更多的数据需要加载
                return;
            }
            searchKeywords(searchParam.getKeyword());
        });
    }

    /**
     * 搜索
     *
     * @param keyword
     */
    final void searchKeywords(final String keyword) {
        // Fills the base map for this service name with the search fields; searchParam must be
        // non-null because it supplies paging and sort values.
        Map<String, String> params = new HashMap<>();
        params = RetrofitClient.getBaseData(params, "fenvino_service_search_appGlobal");
        params.put("searchValue", keyword);
        params.put("pageNum", String.valueOf(searchParam.getPageNum()));
        params.put("pageSize", String.valueOf(searchParam.getPageSize()));
        params.put("searchType", "user");
        params.put("sortType", searchParam.getSortType());
        params.put("pagingParam", searchParam.getPagingParam());
        params.put("version", "2.0");
        // The network call runs on the io scheduler and is observed on the main thread; the
        // keyword travels with the observer so the status callback can repeat the same search.
        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_service_search_appGlobal(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchUserResultObserver(this,keyword));
    }

    /**
     * 添加数据
     *
     * @param data
     */
    public void addData(SearchEntity data) {

        // Appends a later page; a null entity or rows list changes nothing, otherwise pageNum goes
        // up by one and the server's pagingParam is kept for the next request.
        if (data != null) {

            List<SearchEntity.Rows> result = data.getRows();
            if (result != null) {
                adapter.addData(result);
                // The footer helper gets the page number before it is raised.
                adapter.addMylFooterView(searchParam.getPageNum(), searchParam.getPageSize(), result.size());
                searchParam.setPageNum(searchParam.getPageNum() + 1);
                searchParam.setPagingParam(data.getPagingParam());
            }
        }
    }

    /**
     * fragment被选中 关键字有变化时重新搜索
     */
    public void changeSelect() {

        // After the first lazyInit, a cached keyword that differs from the user param's keyword
        // restarts paging at page 1 and searches it; equal keywords send nothing, and a param
        // keyword that is still null counts as different.
        if (dataLoaded) {
            SearchParam param = SearchParamCache.getParam("user");
            // SearchParamCache.keyword is dereferenced, so it must be non-null once dataLoaded is
            // true.
            if (!SearchParamCache.keyword.equals(param.getKeyword())) {
                searchParam = param;
                param.setPageNum(1);
                param.setPagingParam("0");
                param.setKeyword(SearchParamCache.keyword);
                searchKeywords(SearchParamCache.keyword);
                LogUtils.d("changeSelect --- search");
            }
        }

    }

    /**
     * 清除当前所有数据
     */
    public void clearData() {
        // searchParam keeps its pageNum until a refresh or keyword change resets it.
        if (adapter != null) {
            adapter.getData().clear();
            adapter.removeAllFooterView();
            adapter.notifyDataSetChanged();
            noResultView.setVisibility(View.GONE);
        }
    }


    @Override
    public void initData() {
        super.initData();
        // Only btn_focus is registered as a clickable child, so onItemChildClick handles the
        // follow button; this needs the adapter created in initView.
        adapter.addChildClickViewIds(R.id.btn_focus);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        noResultView = view.findViewById(R.id.no_result_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new SearchUserAdapter();
        recyclerView.setAdapter(adapter);
        // Bundle.getInt returns 0 when "from" is absent, which acts like the default 1, because
        // only 2 changes the tap action.
        if(getArguments()!=null){
            sourceType=getArguments().getInt("from");
        }
        initSamrt();
    }

    @Override
    public void lazyInit() {
        // The first call with a blank keyword skips both toast and search but still sets
        // dataLoaded and hides loading, leaving the list empty; later blank calls only show the
        // toast.
        if (StringUtils.isTrimEmpty(SearchParamCache.keyword)&&dataLoaded) {
            ToastUtils.showToastText("请输入搜索的关键字");
            return;
        }
        this.searchParam = SearchParamCache.getParam("user");
        if (!StringUtils.isTrimEmpty(SearchParamCache.keyword)) {
            this.searchParam.setKeyword(SearchParamCache.keyword);
            searchKeywords(SearchParamCache.keyword);
        }
        dataLoaded = true;
        // Hides loading at once; the observer hides it again when the request ends.
        hideLoading();
        LogUtils.d("user init======");
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_search_video;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, final int position) {
        final SearchEntity.Rows rows = this.adapter.getData().get(position);
        // Rows without user info or a user id are ignored.
        if (rows.getUserInfo() == null || StringUtils.isTrimEmpty(rows.getUserInfo().getUserId())) {
            return;
        }
        FocusManager focusManager = new FocusManager();
        //点击的是关注
        if ("0".equals(rows.getIsAttention()) || "4".equals(rows.getIsAttention())) {
            focusManager.addFocus(getContext(), rows.getUserInfo().getUserId(), new FocusManager.FocusListener() {
                @Override
                public void onSuccess() {
                    if ("0".equals(rows.getIsAttention()))
                        rows.setIsAttention("1");
                    else
                        rows.setIsAttention("2");
                    SearchUserFragment.this.adapter.notifyItemChanged(position);
                }

                @Override
                public void onError(String msg) {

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
                    SearchUserFragment.this.adapter.notifyItemChanged(position);
                }

                @Override
                public void onError(String msg) {

                }
            });
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        SearchEntity.Rows rows = this.adapter.getData().get(position);
        // Without a user id the tap only shows a toast.
        if (rows.getUserInfo() == null || StringUtils.isTrimEmpty(rows.getUserInfo().getUserId())) {
            ToastUtils.showToastText("用户id不存在！");
            return;
        }
        // With sourceType 2 the chosen row is posted as an ActionPayload and the host activity is
        // closed; any other value opens the user's space.
        if(sourceType==2){
            RxBus.getDefault().post(new ActionPayload("ACTION_SEARCH_CHOOLSE_USER", rows));
            if(getActivity()!=null){
                getActivity().finish();
            }
        }else{
             AppNavigator.go2SchoolSpace(getContext(), rows.getUserInfo().getUserId());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a first page: a null entity changes nothing; empty or missing rows clear the list and
     * show the no-result view without moving paging; otherwise the list is replaced, pagingParam
     * and sort list are stored, pageNum is raised and load-more is re-checked. Example: pageSize
     * 20 and 20 rows give pageNum 2 with load-more on; 12 rows turn it off.
     */
    public void setData(SearchEntity entity) {
        if (entity != null) {
            List<SearchEntity.Rows> list = entity.getRows();
            if (list == null || list.size() <= 0) {
                if (adapter == null) {
                    return;
                }
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                noResultView.setVisibility(View.VISIBLE);
            } else {
                //因为界面有可能已经被销毁
                if (noResultView == null) {
                    return;
                }
                noResultView.setVisibility(View.GONE);
                adapter.setList(list);
                // Takes the cached user param if a response arrives before any search set
                // searchParam.
                if (searchParam == null) {
                    searchParam = SearchParamCache.getParam("user");
                }
                searchParam.setPagingParam(entity.getPagingParam());
                searchParam.setSortEntities(entity.getSortList());
                // The footer helper gets the page number before the increment.
                adapter.addMylFooterView(searchParam.getPageNum(), searchParam.getPageSize(), list.size());
                searchParam.setPageNum(searchParam.getPageNum() + 1);
                checkEnableLoadMore();
            }
        }
    }
}
