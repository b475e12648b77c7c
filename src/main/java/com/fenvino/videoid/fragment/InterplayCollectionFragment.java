/*
 * Shows a paged list of collected videos in a RecyclerView with pull-to-refresh and load-more.
 * getData posts the shared request map to the collection-list service and subscribes a
 * CollectionObserver. Through CollectionResponseCallback, that observer writes back page,
 * pagingParam, collections and videos, then calls finishSmart. collections feeds the adapter,
 * while videos holds the same rows converted for playback, so a tapped position opens the player
 * at the matching video. initView must assign the views before initData wires them up and fires
 * the first request.
 */
package com.fenvino.videoid.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.network.api.CollectionApi;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.videoid.R;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.adapter.VidInterplayCollectionAdapter;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.videoid.interaction.RecommendVideoLoader;
import com.fenvino.videoid.support.DynamicInfoConverter;
import com.fenvino.videoid.support.PlaySourceConstants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import qiu.niorgai.StatusBarCompat;

public class InterplayCollectionFragment extends BaseFragment implements OnItemClickListener {
    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;
    VidInterplayCollectionAdapter adapter;
    private Map<String, String> requestParams;

    /**
     * Rows requested per page; onComplete compares the list size with (page-1)*pageSize to decide
     * whether more pages may exist.
     */
    int pageSize = 15;
    int page = 1;
    /**
     * Server paging cursor: "0" starts from the beginning, and each successful response replaces
     * it with the value to send for the next page.
     */
    String  pagingParam = "0";
    /**
     * List handed to the adapter; the response callback clears or appends to it and then calls
     * notifyDataSetChanged.
     */
    ArrayList<CollectionEntity.CollectionBean> collections = new ArrayList<CollectionEntity.CollectionBean>();
    private ArrayList<MainRecycDataEntity.DynamicInfoBean> videos= new ArrayList<MainRecycDataEntity.DynamicInfoBean>();

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Publishes the whole converted list through the static
        // RecommendVideoLoader.archivedVideos so the player activity can page through it; position
        // indexes that list.
        RecommendVideoLoader.archivedVideos.clear();
        RecommendVideoLoader.archivedVideos.addAll(videos);
        Intent i = new Intent(getContext(), VidPlayListActivity.class);
        i.putExtra("from", PlaySourceConstants.FROM_FEED);
        i.putExtra("position", position);
        startActivity(i);
    }

    final void addData2Videos(List<CollectionEntity.CollectionBean> beans,int pageNum){
        if(pageNum==1){
            videos.clear();
        }
        if(beans!=null) {
            for (CollectionEntity.CollectionBean bean : beans
            ) {
                videos.add(DynamicInfoConverter.getDynamicInfoBeanCollection(bean));
            }
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.mylvid_fragment_interplay_like;
    }

    @Override
    public void initData() {
        super.initData();
        pagingParam = "0";
        // The map is built once here with the service name and version 6.0 and then reused;
        // getData overwrites its paging keys on every call.
        requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_collection_collectResInfoList");
        requestParams.put("version", "6.0");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VidInterplayCollectionAdapter(collections);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh( @NonNull RefreshLayout refreshlayout) {
                // Refresh resets both the page counter and the cursor so the first page is fetched
                // again and replaces the list.
                page = 1;
                pagingParam = "0";
                getData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The value 2 only marks the call as an append; the page actually fetched is
                // chosen by the pagingParam saved from the last response.
                getData(2);
            }
        });

        // Tapping the state layout retries from the first page, resetting page and cursor the same
        // way a refresh does.
        stateLayout.setOnLayoutClickListener((View v)->  {
            page = 1;
            pagingParam = "0";
            getData(1);
        });
        getData(1);
    }

    @Override
    public void initView(View v) {
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(getActivity());
        refreshLayout = v.findViewById(R.id.smart);
        recyclerView = v.findViewById(R.id.recyclerView);
        stateLayout = v.findViewById(R.id.state);
    }

    final void finishSmart(){
        // Guards against refreshLayout not yet having been assigned by initView.
        if(refreshLayout!=null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    final void getData(final int pageNum){

        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize", String.valueOf(pageSize));
        // Restricts results to video resources; the value is a JSON array string.
        requestParams.put("resTypeList","[\"video\"]");
        RetrofitClient.getInstance().create(CollectionApi.class).fenvino_service_collection_collectResInfoList6(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CollectionObserver(this,pageNum));
    }

}
