/*
 * Lists friends from the friendsList service in pages, with profile and chat shortcuts on each
 * row. getData sends requestParams with the current pagingParam cursor. A MutualFriendObserver
 * that carries the page type returns the result, through TokenManager and
 * MutualFriendResultCallback, to dealData, which fills friendList and stores the next cursor.
 * Refresh and the state layout's retry reset paging first, while load-more reuses the stored
 * cursor.
 */
package com.fenvino.android.ui.contact;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenvino.android.entity.FansEntity;
import com.fenvino.android.entity.MutualFriendEntity;
import com.fenvino.android.network.api.CollectionApi;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

public class MutualFriendActivity extends BaseTitleActivity implements OnItemChildClickListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Package-visible so MutualFriendObserver can switch its state.
     */
    MylStateLayout stateLayout;
    private MutualFriendAdapter adapter;

    /**
     * Next page number. It rises by one for each response with data, so pageIndex - 1 is the count
     * of pages received since the last reset.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Paging cursor returned by the server and sent back on the next request; "0" asks from the
     * start.
     */
    private String pagingParam = "0";

    /**
     * Request body reused by every call; setRequestData and getData update its paging fields.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap(), "fenvino_relation_friendsList");

    /**
     * Rows shown by the adapter; the list is passed to it in initRecycle and edited in place by
     * dealData.
     */
    private List<FansEntity> friendList = new ArrayList<>();


    /**
     * 处理返回数据
     *
     * @param pageIndex 1 为刷新，2 为加载更多
     */
    final void dealData(int pageIndex, MbaseResponse<MutualFriendEntity> mbaseData) {
        // Page type 1 is a refresh and drops the old rows; load-more appends to them.
        if (pageIndex == 1) {
            friendList.clear();
        }

        int nexSize = 0;
        // The page count and cursor advance only when data is present. Null rows still count as a
        // page but add nothing and leave nexSize at 0.
        if (mbaseData.getData() != null) {
            MutualFriendActivity.this.pageIndex++;
            pagingParam = mbaseData.getData().getPagingParam();
            if (mbaseData.getData().getRows() != null) {
                friendList.addAll(mbaseData.getData().getRows());
                nexSize = mbaseData.getData().getRows().size();
            }
        }
        // An empty list switches the state layout to no-data. Otherwise the adapter is redrawn and
        // the footer gets the pages received, the page size, this page's row count and desc, for
        // example (1, 20, 20, desc) after a full first page.
        if (friendList.size() == 0) {
            stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        } else {
            adapter.notifyDataSetChanged();
            adapter.addMylFooterView(MutualFriendActivity.this.pageIndex - 1, pageSize, nexSize, mbaseData.getDesc());
        }
        finishRefreshAndLoad();
    }



    /**
     * 结束刷新和加载
     */
    final void finishRefreshAndLoad() {
        // Load-more stays on only while the list holds a full pageSize per page received. After
        // two pages the bound is 40, so 35 rows turn load-more off.
        if (friendList.size() < (pageIndex - 1) * pageSize) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 获取数据
     *
     * @param type 进入刷新还是加载更多
     */
    final void getData(final int type) {
        // The cursor is written into the map just before sending. type is used only by the
        // observer to choose between refresh and append.
        requestParams.put("pagingParam", pagingParam);
        // The request runs on an IO thread, and results are delivered on the main thread.
        RetrofitClient.getInstance().create(CollectionApi.class)
                .fenvino_relation_friendsList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MutualFriendObserver(this, type));
    }

    /**
     * 初始化列表
     */
    private void initRecycle() {
        adapter = new MutualFriendAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(friendList);
        // Only taps on these three child views reach onItemChildClick.
        adapter.addChildClickViewIds(R.id.btn_focus, R.id.iv_cover, R.id.tv_name);
        adapter.setOnItemChildClickListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the page count and cursor.
                getData(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh resets paging before asking for the first page.
                setRequestData();
                getData(1);
            }
        });
    }

    /**
     * 重置分页并设置请求参数
     */
    private void setRequestData() {
        // Resets paging to the first page and writes pageSize and the "0" cursor into the map.
        pageIndex = 1;
        pagingParam = "0";
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pagingParam", pagingParam);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // The first load is a refresh (type 1) from a reset cursor.
        setRequestData();
        initRecycle();
        getData(1);
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_mutual_friend;
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        refreshLayout = findViewById(R.id.smart);
        recyclerView = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
        stateLayout.setOnLayoutClickListener(view -> {
            // When offline, a tap only shows a toast and the current state stays.
            if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
                ToastUtils.showShort(getString(R.string.net_error));
                return;
            }
            // Retries as a refresh, resetting paging first so the first page is requested.
            setRequestData();
            getData(1);
        });
    }

    @Override
    public String showTitleCenter() {
        return "互关好友";
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The name and cover open the friend's profile; the button opens a chat using the friend's
        // id, nickname and avatar.
        FansEntity friendEntity = friendList.get(position);
        switch (view.getId()) {
            case R.id.tv_name:
            case R.id.iv_cover:
                AppNavigator.go2SchoolSpace(MutualFriendActivity.this, friendEntity.getUserId());
                break;
            case R.id.btn_focus:
                AppNavigator.go2ImMessage(MutualFriendActivity.this, friendEntity.getUserId(), friendEntity.getAccountNickname(), friendEntity.getHeadAvatar());
                break;
        }
    }
}
