/*
 * Shows a paged list of posts in which the user was mentioned, loaded with SmartRefreshLayout and
 * a RecyclerView. initView binds the views, and initData builds the request map, wires up the
 * adapter and listeners, and loads page 1. Each getData call subscribes a new
 * AtMeResponseObserver, and its AtMeSuccessCallback writes pageIndex, pagingParam, items and the
 * video list back into this fragment. Tapping a row opens VidPlayListActivity over the converted
 * videos, and tapping an avatar opens that user's space.
 */
package com.fenvino.videoid.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.entity.AtMeEntity;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.network.api.AtMeUserApi;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.videoid.R;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.adapter.VidMsgAtMeAdapter;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.videoid.interaction.RecommendVideoLoader;
import com.fenvino.videoid.support.DynamicInfoConverter;
import com.fenvino.videoid.support.NavigationHelper;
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

public class VidMsgAtMeFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener  {
    SmartRefreshLayout refreshLayout;
    VidMsgAtMeAdapter adapter;
    MylStateLayout stateLayout;
    private RecyclerView recyclerView;
    private Map<String, String> params;
    /**
     * Rows requested per call; the observer's load-more check and the footer also use it.
     */
    int pageSize = 15;
    /**
     * Starts at 1; the success callback advances it after each page, and refresh or retry resets
     * it.
     */
    int pageIndex = 1;
    /**
     * Server-issued paging cursor; "0" asks for the first page.
     */
    String pagingParam = "0";
    ArrayList<AtMeEntity.AtMeBean> items = new ArrayList<>();
    /**
     * Runs parallel to items, holding one converted entry per row for the player list.
     */
    private ArrayList<MainRecycDataEntity.DynamicInfoBean> videoList = new ArrayList<>();




    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Only the avatar view was registered for child clicks; a row without user info does
        // nothing.
        if (view.getId()== R.id.iv_header){
            AtMeEntity.AtMeBean bean = items.get(position);
            if (null != bean.getUserInfo()){
                NavigationHelper.go2PersonalSpace(getContext(),bean.getUserInfo().getUserId());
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
        // Each load rewrites the paging keys in params, so the map is built once per initData with
        // its fixed method name and version.
        pagingParam = "0";
        params = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_at_getBeAtedDynamicList");
        params.put("version", "3.0");

        // recyclerView, refreshLayout and stateLayout are assigned in initView and must already be
        // set here, or these calls fail.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VidMsgAtMeAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
// The adapter reports child clicks only for view ids registered this way.
adapter.addChildClickViewIds(R.id.iv_header);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current cursor and appends to the list (pageType 2).
                getData(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting both values makes the callback's first increment bring pageIndex back
                // to 2 and asks the server for the first page again.
                pageIndex = 1;
                pagingParam = "0";
                getData(1);
            }
        });
        // Tapping the error or no-data page retries as a full refresh.
        stateLayout.setOnLayoutClickListener(view -> {
            pageIndex = 1;
            pagingParam = "0";
            getData(1);
        });
        getData(1);
    }

    final void getData(int pageType) {
        // The shared map is changed in place; pageSize and resTypeList are written on every call
        // even though they never change.
        params.put("pagingParam", pagingParam);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("resTypeList", "[\"video\"]");
        // The request runs on the io scheduler and its results arrive on the main thread, because
        // the observer updates views; a new observer per call carries that call's pageType.
        RetrofitClient.getInstance().create(AtMeUserApi.class).fenvino_service_at_getBeAtedDynamicList3(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AtMeResponseObserver(this, pageType));
    }


    // Converts the loaded rows into the entries handed to the video player list.
    final void addData2Videos(List<AtMeEntity.AtMeBean> atMes, int pageType) {
        // A refresh clears the list first, so index n here is row n of items.
        if (pageType == 1) {
            videoList.clear();
        }
        if (null != atMes) {
            for (AtMeEntity.AtMeBean bean : atMes) {
                videoList.add(DynamicInfoConverter.getDynamicInfoBeanAtme(bean));
            }
        }
    }

    final void finishSmart() {
        // Null until initView runs; calling both finish methods stops whichever animation is
        // active.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

        }
    }


    @Override
    public void initView(View view) {
        // White status bar with dark icons.
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(getActivity());
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        stateLayout = view.findViewById(R.id.state);
    }

    
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Copies this fragment's videos into the shared static list before launching, replacing
        // whatever it held.
        RecommendVideoLoader.archivedVideos.clear();
        RecommendVideoLoader.archivedVideos.addAll(videoList);

        Intent intent = new Intent(getContext(), VidPlayListActivity.class);
        intent.putExtra("from", PlaySourceConstants.FROM_FEED);
        // The position indexes the same order as videoList, since both lists are built from the
        // same rows.
        intent.putExtra("position", position);
        startActivity(intent);

    }
}
