/*
 * Shows a paged list of activities. getData posts baseParams through ActionApi, and a ListObserver
 * plus a ResponseCallback write the result back into actionList, pageNum and pagingParam on this
 * activity. Pull-to-refresh and the state layout's retry reset paging and reload, while load-more
 * appends using the pagingParam cursor from the last response. initDatas uses the views found in
 * initView, so initView must run first. Tapping a row opens ActionDetailActivity with that row's
 * dynamicId.
 */
package com.fenvino.android.ui.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.entity.ActionListEntity;
import com.fenvino.android.network.api.ActionApi;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.detail.ActionDetailActivity;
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
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

public class ActionAllListActivity extends BaseTitleActivity implements OnItemClickListener {

    ActionAllListAdapter adapter;

    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;
    private SearchBox searchBox;
    private RecyclerView recyclerView;

    /**
     * Built once and reused: every getData call overwrites the same three keys in this map before
     * sending it.
     */
    private Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_pass_dynamic_activityListApp");
    List<ActionListEntity.ActionListBean> actionList = new ArrayList<>();
    /**
     * pageNum is never sent to the server. It counts pages received, starting at 1 and incremented
     * on each successful response, and feeds both the load-more check in ListObserver and the
     * footer in ResponseCallback.
     */
    int pageNum = 1;
    int pageSize = 10;
    /**
     * Paging cursor sent as pagingParam. "0" starts from the first page, and each successful
     * response replaces it with the server's next value.
     */
    String pagingParam = "0";

    @Override
    public int getLayoutById() {
        return R.layout.activity_my_room_mate;
    }

    @Override
    public String showTitleCenter() {
        return "全部活动";
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more keeps pagingParam and pageNum as they are, so the request continues
                // from the last cursor.
                getData(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pagingParam = "0";
                pageNum = 1;
                getData(1);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ActionAllListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(actionList);
        adapter.setOnItemClickListener(this);
        // The initial load runs as a full reload once the adapter is attached.
        getData(1);
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);

        refreshLayout = findViewById(R.id.smart);
        recyclerView = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
        searchBox = findViewById(R.id.search_bar);
        searchBox.searchWordLayout.setBackgroundResource(R.drawable.yuanjiao_180_gray_f5f5f5);
        searchBox.setVisibility(View.GONE);

        // Tapping the state layout retries from the first page, but only when the network is
        // available; otherwise it only shows a toast.
        stateLayout.setOnLayoutClickListener(view -> {
            if (NetworkUtil.isNetAvailable(ActionAllListActivity.this)) {
                pagingParam = "0";
                pageNum = 1;
                getData(1);
            } else {
                ToastUtils.showToastText(getResources().getString(R.string.net_error));
            }
        });
    }


    // loadType 1 reloads the list, 2 appends the next page
    final void getData(int loadType) {
        // The observer is given this activity and loadType, so results and paging updates are
        // applied back here on the main thread.
        baseParams.put("searchUserId", AppConfig.userId);
        baseParams.put("pageSize", String.valueOf(pageSize));
        baseParams.put("pagingParam", pagingParam);
        RetrofitClient.getInstance().create(ActionApi.class)
                .fenvino_service_pass_dynamic_activityListApp(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListObserver(this, loadType));
    }

    /**
     * Ends both the refresh and the load-more animation, whichever one started the request.
     */
    final void finishSamrt() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // position is used directly as an index into actionList.
        ActionListEntity.ActionListBean bean = actionList.get(position);
        Intent intent = new Intent(this, ActionDetailActivity.class);
        intent.putExtra("dynamicId", bean.getDynamicId());
        startActivity(intent);
    }
}
