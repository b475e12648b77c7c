/*
 * Shows a paged, searchable roommate list with pull-to-refresh, cursor-based load-more and
 * in-place removal. getData writes the keyword, page size and cursor into one shared params map
 * and subscribes a RoommateObserver tagged with type 1 (replace) or 2 (append). That observer and
 * RoommateDataCallback then write straight back into this activity's package-visible fields:
 * userList, pageNum, pagingParam, adapter, stateLayout and refreshLayout. Every reload path calls
 * reSetParams before getData(1), so the cursor restarts. Removing a roommate edits the local list
 * and does not refetch.
 */
package com.fenvino.android.ui.roommate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenvino.android.api2.RoommateManager;
import com.fenvino.android.entity.CommentsEntity;
import com.fenvino.android.network.api.RoommateApi;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.main.me.FanssActivity;
import com.fenvino.android.ui.search.home.SearchBox;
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

import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarUtil;

/**
 * 我的室友
 */
public class MyRoommateActivity extends BaseTitleActivity implements OnItemChildClickListener, SearchBox.SearchListener {
    /**
     * Sent as accountNickname on every request. It is null until search or clear sets it, then
     * holds the last non-blank search text, or an empty string after clear.
     */
    private String keyword;
    private SearchBox searchBox;
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    MyRoommateAdapter adapter;
    MylStateLayout stateLayout;
    /**
     * Passed to startActivityForResult for the add screen. onActivityResult never compares it, so
     * any RESULT_OK reply triggers a reload.
     */
    private int requestCode = 10;
    /**
     * Built once with the request name and then changed in place by getData, so each request
     * carries the base fields plus the latest keyword, size and cursor.
     */
    private Map<String, String> params = RetrofitClient.getBaseData(new HashMap(), "fenvino_relation_roommateList");
    /**
     * The adapter shows this same list instance, handed over through setNewInstance, so the
     * observer callbacks edit it directly and then notify the adapter.
     */
    List<CommentsEntity.UserInfo> userList = new ArrayList<>();
    /**
     * Starts at 1 and is reset to 1 on reload. RoommateDataCallback adds one per response that has
     * data, and RoommateObserver reads pageNum - 1 as the number of pages loaded.
     */
    int pageNum = 1;
    int pageSize = 15;
    /**
     * Server cursor for the next page. The value "0" asks for the first page, and each response
     * with data replaces it.
     */
    String pagingParam = "0";
    private int removedCount = 0;

    @Override
    public int getLayoutById() {
        return R.layout.activity_my_room_mate;
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarUtil.changeToLightStatusBar(this);
        deliverView.setVisibility(View.GONE);
        refreshLayout = findViewById(R.id.smart);
        recyclerView = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
        searchBox = findViewById(androidx.appcompat.R.id.search_bar);
        searchBox.searchWordLayout.setBackgroundResource(R.drawable.yuanjiao_180_gray_f5f5f5);
        searchBox.searchListener = this;
        searchBox.searchEdit.setTextSize(11);
        searchBox.setHeight((int) getResources().getDimension(R.dimen.dp_30));
        searchBox.searchEdit.setHint("搜索");
        rightImage.setImageResource(R.drawable.icon_top_room_add);
        rightImage.setVisibility(View.VISIBLE);
        // Opens FanssActivity with type 2 for a result. A RESULT_OK return refreshes the list from
        // the first page.
        rightImage.setOnClickListener(v -> {
            Intent intent = new Intent(MyRoommateActivity.this, FanssActivity.class);
            intent.putExtra("type", 2);
            startActivityForResult(intent, requestCode);
        });
        // Tapping the error or empty layout retries from the first page only when a network is
        // reachable; otherwise it only shows the network error toast.
        stateLayout.setOnLayoutClickListener(v -> {
            if (NetworkUtil.isNetAvailable(this)) {
                stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
                reSetParams();
                getData(1);
            } else {
                ToastUtils.showToastText(getResources().getString(R.string.net_error));
            }
        });
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // Load-more keeps the cursor and appends (type 2). Refresh resets the cursor first and
        // replaces the list (type 1).
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                reSetParams();
                getData(1);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyRoommateAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(userList);
        // Only taps on these two child views reach onItemChildClick.
        adapter.addChildClickViewIds(R.id.btn_focus, R.id.iv_header);
        adapter.setOnItemChildClickListener(this);
        // Initial load; the observer fills the list and the state layout when the response
        // arrives.
        getData(1);
    }

    /**
     * The type goes to RoommateObserver: 1 clears userList before adding rows, and any other value
     * appends. The params map is filled from the fields at call time, so reload paths call
     * reSetParams just before this.
     */
    final void getData(int type) {
        params.put("accountNickname", keyword);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pagingParam", pagingParam);
        // The request runs on the io scheduler, and results come back on the main thread because
        // the observer touches views.
        RetrofitClient.getInstance().create(RoommateApi.class).fenvino_relation_roommateList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RoommateObserver(this, type));
    }

    private void reSetParams() {
        pageNum = 1;
        pagingParam = "0";
    }

    /**
     * Ends both indicators, because the same observer path serves either a refresh or a load-more.
     */
    final void finishSamrt() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public String showTitleCenter() {
        return "室友";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            reSetParams();
            getData(1);
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The position indexes userList directly because the adapter displays that same list.
        CommentsEntity.UserInfo userInfo = userList.get(position);
        switch (view.getId()) {
            case R.id.btn_focus:
                cancleRoom(userInfo, position);
                break;
            case R.id.iv_header:
                AppNavigator.go2SchoolSpace(this, userInfo.getUserId());
                break;
        }
    }

    /**
     * On success the entry is removed locally instead of reloading: the object leaves userList and
     * the row at the captured position is animated out. Loading is hidden on both outcomes, and
     * pageNum and pagingParam stay unchanged.
     */
    private void cancleRoom(CommentsEntity.UserInfo userInfo, int position) {
        showLoading();
        RoommateManager roommateManager = new RoommateManager();
        roommateManager.cancleRoommate(this, userInfo.getUserId(), new RoommateManager.RoommateListener() {
            @Override
            public void onSuccess() {
                removedCount++;
                userList.remove(userInfo);
                adapter.notifyItemRemoved(position);
                hideLoading();
            }

            @Override
            public void onError(String msg) {
                hideLoading();
            }
        });

    }

    @Override
    public void search(String text) {
        // Blank or whitespace-only text is ignored and leaves the current keyword and list as they
        // are.
        if (!StringUtils.isTrimEmpty(text)) {
            this.keyword = text;
            reSetParams();
            getData(1);
        }
    }

    @Override
    public void clear() {
        this.keyword = "";
        reSetParams();
        getData(1);
    }
}
