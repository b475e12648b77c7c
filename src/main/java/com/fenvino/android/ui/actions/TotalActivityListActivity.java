/*
 * Shows every activity in a two-column grid with pull-to-refresh and load-more. getData builds the
 * request from the shared params map, the page size and the paging cursor, then subscribes an
 * ActionListObserver on the main thread. That observer and its callback write back into the
 * package-visible fields page, pagingParam, actions, adapter, stateLayout and smartRefreshLayout.
 * Each full reload resets pagingParam to "0" and page to 1 before calling getData(1), while
 * load-more calls getData(2) with the cursor from the last response. Tapping an item opens its
 * detail screen, and the title-bar image and the publish button open the search and creation
 * screens.
 */
package com.fenvino.android.ui.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.network.api.ActionApi;
import com.fenvino.android.entity.ActionListEntity;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.detail.ActionDetailActivity;
import com.fenvino.android.ui.search.home.HomeSearchActivity;
import com.fenvino.android.ui.search.home.SearchBox;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppConfig;
import qiu.niorgai.StatusBarCompat;

/**
 * 全部活动
 */
public class TotalActivityListActivity extends BaseTitleActivity implements OnItemClickListener, View.OnClickListener {

    private RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;
    private SearchBox searchBox;
    MylStateLayout stateLayout;
    private Button publishButton;
    /**
     * Built once with the base data for this service; getData overwrites only its three paging and
     * user keys on each call.
     */
    private Map<String, String> params = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_pass_dynamic_allActivity");
    //适配器
    TotalActionListAdapter adapter;
    //数据
    List<ActionListEntity.ActionListBean> actions = new ArrayList<>();
    /**
     * Starts at 1 and is advanced by the callback after each response that carries data, so page -
     * 1 counts the pages loaded.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * "0" asks for the first page; after that it holds the cursor returned by the server.
     */
    String pagingParam = "0";

    @Override
    public int getLayoutById() {
        return R.layout.activity_total_activity;
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(TotalActivityListActivity.this);
        smartRefreshLayout = findViewById(R.id.smart);
        recyclerView = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
        // The search box is looked up by the appcompat search_bar id and styled, then hidden;
        // search is reached through the title-bar image instead.
        searchBox = findViewById(androidx.appcompat.R.id.search_bar);
        searchBox.searchWordLayout.setBackgroundResource(R.drawable.yuanjiao_180_gray_f5f5f5);
        searchBox.setVisibility(View.GONE);
        publishButton = findViewById(R.id.btn_publish);
        publishButton.setOnClickListener(this);
        // Tapping the error or no-data layout reloads from the first page, but only when the
        // network is available; otherwise a toast is shown.
        stateLayout.setOnLayoutClickListener(v -> {
            boolean netAvailable = NetworkUtil.isNetAvailable(TotalActivityListActivity.this);
            if (netAvailable) {
                pagingParam = "0";
                page = 1;
                getData(1);
            } else {
                ToastUtils.showToastText(getResources().getString(R.string.net_error));
            }
        });
        // rightImage comes from BaseTitleActivity; onClick handles its taps under the
        // R.id.btn_right case.
        rightImage.setImageResource(R.drawable.search_found);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.btn_right:
                startActivity(new Intent(this, HomeSearchActivity.class));
                break;
            case R.id.btn_publish:
                startActivity(new Intent(this, CreateActionActivity.class));
                break;
        }
    }


    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Load-more keeps the stored cursor and page, while refresh resets both so the first page
        // is fetched again.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pagingParam = "0";
                page = 1;
                getData(1);
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(TotalActivityListActivity.this, 2));
        adapter = new TotalActionListAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter shows the actions list itself, so the callback's clear and addAll appear
        // after notifyDataSetChanged, and onItemClick can index actions by position.
        adapter.setNewInstance(actions);
        adapter.setOnItemClickListener(this);
        // The first load uses type 1, so the list is replaced rather than appended.
        getData(1);
    }


    /**
     * 查询
     */
    final void getData(final int loadType) {
        // The keys are rewritten on every call, so retries and refreshes send the current user id,
        // page size and cursor.
        params.put("searchUserId", AppConfig.userId);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pagingParam", pagingParam);
        // The request runs on the io scheduler, and the observer runs on the main thread because
        // it updates views.
        RetrofitClient.getInstance()
                .create(ActionApi.class)
                .fenvino_service_pass_dynamic_allActivity(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionListObserver(this, loadType));
    }

    @Override
    public String showTitleCenter() {
        return "全部活动";
    }



    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The position indexes actions directly, because that list backs the adapter.
        ActionListEntity.ActionListBean itemBean = actions.get(position);
        Intent intent = new Intent(TotalActivityListActivity.this, ActionDetailActivity.class);
        intent.putExtra("dynamicId", itemBean.getDynamicId());
        startActivity(intent);
    }


    /**
     * Ends both animations because the observer does not track whether a refresh or a load-more
     * started the request.
     */
    final void finishSamrt() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

}
