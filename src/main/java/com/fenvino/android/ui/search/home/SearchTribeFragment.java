/*
 * Shows tribe-type search results in a paged list with pull-to-refresh and load-more. lazyInit,
 * changeSelect and the two refresh listeners set the shared searchParam from SearchParamCache and
 * call searchKeywords. The response reaches SearchTribeResultObserver and then
 * SearchTribeStatusCallback, which calls setData when pageNum is 1 or searchParam is null, and
 * addData otherwise. setData after a non-empty page, and addData after any page with a rows list,
 * raise pageNum by one, so pageNum holds the next page to ask for. Row taps open a group chat,
 * join a group, or open a tribe home page, chosen from the row's tribeClass and isMember.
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
import com.fenvino.android.api2.TribeApi;
import com.fenvino.android.network.api.SearchApi;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.entity.SearchParam;
import com.fenvino.android.ui.adapter.SearchTribeAdapter;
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

public class SearchTribeFragment extends LazyFragment implements OnItemChildClickListener, OnItemClickListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private SearchTribeAdapter adapter;
    /**
     * Package-private because SearchTribeStatusCallback reads its pageNum to pick setData or
     * addData; each new search first reassigns it from SearchParamCache.getParam("tribe").
     */
    SearchParam searchParam;
    private View noResultView;
    /**
     * Set by the first lazyInit that starts a search; until then changeSelect does nothing, so a
     * keyword change cannot trigger a search before this tab's own first load.
     */
    private boolean dataLoaded=false;
    /**
     * True from the start of a join request until either callback returns; onItemClick skips
     * joining while it is set, so repeated taps on a row send one request.
     */
    private boolean joining=false;

    /**
     * 加入群组
     * @param tribeId
     */
    private void addTribe(final String tribeId, final String tribeName){
        joining=true;
        new TribeApi().join2(getContext(),tribeId, tribeName, new TribeApi.TribeCallback() {
            @Override
            public void onSuccess(String type) {
                // After a join, "0" opens the group chat and "1" opens the tribe home page; for
                // any other type the user stays here, but the flag is still cleared below.
                if("0".equals(type)){
                    AppNavigator.go2ImMessageGroup(getContext(),tribeId, tribeName);
                }else if("1".equals(type)){
                    AppNavigator.go2TribeHome(getActivity(),tribeId);
                }
                joining=false;
            }

            @Override
            public void onError() {
                joining=false;
            }
        });
    }
    /**
     * 如果加载的数据不够 多加载一页  就禁用加载更多
     */
    final void checkEnableLoadMore(){
        // pageNum is the next page to request, because it is incremented after each page is shown.
        // If fewer rows are held than all earlier full pages would give, the last page was short.
        // Example: pageNum 3 and pageSize 20 expect 40 rows, so 35 rows disables load-more. When
        // pageNum is 1, total stays 0 and load-more is enabled unless the list is empty.
        if(searchParam!=null&&adapter!=null){
            int size=adapter.getData().size();
            int total=0;
            if (searchParam.getPageNum() > 1){
                total=(searchParam.getPageNum()-1)*searchParam.getPageSize();
            }
            if(size==0||size<total){
                refreshLayout.setEnableLoadMore(false);
            }else{
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    /**
     * 完成加载和刷新
     */
    final void finishLoadMore(){
        // refreshLayout is null until initView runs. Both animations are finished because the same
        // request path serves a pull-to-refresh and a load-more, and neither caller records which
        // one started it.
        if(refreshLayout!=null){
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    private void initSamrt() {
        // The field is static, so the value is shared by the whole class rather than set on this
        // footer alone.
        ClassicsFooter.REFRESH_FOOTER_NOTHING="";
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Resetting pageNum to 1 and pagingParam to "0" makes the status callback route the
        // response to setData, which replaces the list instead of appending.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            searchParam=SearchParamCache.getParam("tribe");
            searchParam.setPageNum(1);
            searchParam.setPagingParam("0");
            searchKeywords(searchParam.getKeyword());
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            searchParam=SearchParamCache.getParam("tribe");
            // Same short-page test as checkEnableLoadMore: with pageNum 3 and pageSize 20, 40 rows
            // are expected, so 35 rows means the last page was short and no request is sent.
            if(adapter.getData().size()<(searchParam.getPageNum()-1)*searchParam.getPageSize()){
                //没有更多的数据需要加载
                return;
            }
            searchKeywords(searchParam.getKeyword());
        });
    }

    /**
     * 搜索
     * @param keyword
     */
    final void searchKeywords(final String keyword){
        // The base map from RetrofitClient is built for this service name and then filled with the
        // search fields; searchParam supplies paging and sort values, so it must be non-null
        // before this is called.
        Map<String,String> params=new HashMap<>();
        params= RetrofitClient.getBaseData(params,"fenvino_service_search_appGlobal");
        params.put("searchValue",keyword);
        params.put("pageNum",String.valueOf(searchParam.getPageNum()));
        params.put("pageSize",String.valueOf(searchParam.getPageSize()));
        params.put("searchType","tribe");
        params.put("sortType",searchParam.getSortType());
        params.put("pagingParam",searchParam.getPagingParam());
        params.put("version","2.0");
        // The request runs on the io scheduler and results come back on the main thread so the
        // observer can touch views; the keyword travels with the observer so a retry from the
        // status callback repeats the same search.
        RetrofitClient.getInstance().create(SearchApi.class)
                .fenvino_service_search_appGlobal(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchTribeResultObserver(this, keyword));
    }



    /**
     * 添加数据
     * @param data
     */
    public void addData(SearchEntity data){

        // Appends a later page. A null entity or null rows list leaves list and paging untouched;
        // otherwise pageNum goes up by one and pagingParam takes the server's value for the next
        // load-more.
        if(data != null){

            List<SearchEntity.Rows> result = data.getRows();
            if(result != null){
                adapter.addData(result);
                // Called before the increment, so the footer helper receives the number of the
                // page just loaded with its row count.
                adapter.addMylFooterView(searchParam.getPageNum(),searchParam.getPageSize(),result.size());
                searchParam.setPageNum(searchParam.getPageNum() +1);
                searchParam.setPagingParam(data.getPagingParam());
            }
        }
    }

    /**
     * fragment被选中 关键字有变化时重新搜索
     */
    public void changeSelect() {

        // Only after the first search: when the cached keyword differs from the tribe param's
        // keyword, paging restarts at page 1 and the new keyword is searched. Example: this tab
        // searched "cat", then "dog" was entered elsewhere; selecting this tab resets and searches
        // "dog", while an unchanged keyword sends nothing.
        if(dataLoaded){
            SearchParam param= SearchParamCache.getParam("tribe");
            // SearchParamCache.keyword is dereferenced here, so it must be non-null once
            // dataLoaded is true.
            if(!SearchParamCache.keyword.equals(param.getKeyword())){
                searchParam=param;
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
    public void clearData(){
        // searchParam is left as is, so its pageNum stays until a refresh or keyword change resets
        // it.
        if(adapter!=null){
            adapter.getData().clear();
            adapter.removeAllFooterView();
            adapter.notifyDataSetChanged();
            noResultView.setVisibility(View.GONE);
        }
    }


    @Override
    public void initData() {
        super.initData();
        // Uses the adapter created in initView, so initView must have run first.
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        noResultView = view.findViewById(R.id.no_result_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setPadding(0,0,0,0);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new SearchTribeAdapter();
        recyclerView.setAdapter(adapter);
        initSamrt();
    }

    @Override
    public void lazyInit() {
        // With a blank keyword only a toast is shown and dataLoaded stays false, so changeSelect
        // will not search either until a later lazyInit gets a keyword.
        if(StringUtils.isTrimEmpty(SearchParamCache.keyword)){
            ToastUtils.showToastText("请输入搜索的关键字");
            return;
        }
        searchParam=SearchParamCache.getParam("tribe");
        // Storing the keyword in the param lets changeSelect later detect that the cached keyword
        // has changed.
        searchParam.setKeyword(SearchParamCache.keyword);
        searchKeywords(SearchParamCache.keyword);
        dataLoaded=true;
    }

    @Override
    public int getLayoutById() {
        // The layout must hold the smart, recyclerView and no_result_view ids that initView looks
        // up.
        return R.layout.fragment_search_video;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        SearchEntity.Rows rows= this.adapter.getData().get(position);
        // Rows without a tribeId are ignored with no feedback.
        if(!StringUtils.isTrimEmpty(rows.getTribeId())){
            AppNavigator.go2TribeHome(getActivity(),rows.getTribeId());
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        SearchEntity.Rows rows= this.adapter.getData().get(position);
       // For tribeClass "1": isMember "1" opens the group chat, "0" starts a join unless one is
       // pending, "2" opens the tribe home page, and any other value does nothing. Other classes
       // open the tribe home page, or show a toast when tribeId is blank.
       if("1".equals(rows.getTribeClass())){//是群组
           if("1".equals(rows.getIsMember())){//是成员
               AppNavigator.go2ImMessageGroup(getContext(),rows.getTribeId(), rows.getOrigi_tribeName());
           }else if("0".equals(rows.getIsMember())){//不是成员
               if(!joining){
                   addTribe(rows.getTribeId(), rows.getOrigi_tribeName());
               }
           }else if("2".equals(rows.getIsMember())){
               AppNavigator.go2TribeHome(getActivity(),rows.getTribeId());
           }

       }else{//部落
           if(!StringUtils.isTrimEmpty(rows.getTribeId())){
               AppNavigator.go2TribeHome(getActivity(),rows.getTribeId());
           }else{
               ToastUtils.showToastText("用户id不存在！");
           }
       }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a first page. A null entity changes nothing; an empty or missing rows list clears the
     * list and shows the no-result view without moving paging. Otherwise the list is replaced,
     * pageNum is raised, the sort list and pagingParam are stored, and load-more is re-checked:
     * with pageSize 20, 20 rows give pageNum 2 and keep load-more on, while 12 rows turn it off
     * since 12 is below 20.
     */
    public void setData(SearchEntity entity){
        if(entity!=null){
            List<SearchEntity.Rows> list=entity.getRows();
            if(list==null||list.size()<=0){
                // adapter is null when the view was never created, so there is nothing to clear.
                if(adapter==null){
                    return;
                }
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                noResultView.setVisibility(View.VISIBLE);
            }else{
                //因为界面有可能已经被销毁
                if(noResultView==null){
                    return;
                }
                noResultView.setVisibility(View.GONE);
                adapter.setList(list);
                // Takes the cached tribe param if a response arrives before any search has set
                // searchParam.
                if(searchParam==null){
                    searchParam=SearchParamCache.getParam("tribe");
                }
                adapter.addMylFooterView(searchParam.getPageNum(),searchParam.getPageSize(),list.size());
                searchParam.setPageNum(searchParam.getPageNum() +1);
                searchParam.setSortEntities(entity.getSortList());
                searchParam.setPagingParam(entity.getPagingParam());
                checkEnableLoadMore();
            }
        }
    }
}
