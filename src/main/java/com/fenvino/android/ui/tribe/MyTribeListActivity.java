/*
 * Shows a paged list of tribes with pull-to-refresh and load-more. getData posts the shared
 * baseParams map to searchTribes2 on an IO thread and passes the reply, on the main thread, to a
 * TribeListObserver. Its TribeListCallback fills the adapter and moves pagingParam and pageIndex
 * forward. Refresh and the state-layout retry reset those two fields first, so the next request
 * starts at the first page, while load-more sends them as they stand. Tapping a row opens
 * TribeHomeActivity for that tribe.
 */
package com.fenvino.android.ui.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.network.api.TribeApi;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;
import io.reactivex.schedulers.Schedulers;

public class MyTribeListActivity extends BaseTitleActivity implements OnItemClickListener {

    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;
    TribeListAdapter adapter;
    /**
     * Built once and reused by every request, so keys put by earlier calls stay in the map for
     * later ones.
     */
    private Map<String, Object> baseParams = RetrofitClient.getBaseData(new HashMap<String, Object>());
    int pageSize = 15;
    /**
     * Holds the value taken from the last applied response and sent back to get the next page; "0"
     * asks for the first page.
     */
    String pagingParam = "0";
    /**
     * Starts at 1 and goes up by one for each applied page, so pageIndex - 1 counts the pages
     * loaded; TribeListObserver compares the list size against (pageIndex - 1) * pageSize to
     * decide on load-more.
     */
    int pageIndex = 1;

    /**
     * TribeListCallback reads loadType: 1 replaces the list with the response, and any other value
     * appends to it.
     */
    void getData(int loadType) {
        baseParams.put("pagingParam", pagingParam);
        baseParams.put("pageSize", String.valueOf(pageSize));
        baseParams.put("isMy", "0");
        baseParams.put("version",   "2.0");
        baseParams.put("sortType", "2");
        RetrofitClient.getInstance().create(TribeApi.class)
              .fenvino_external_searchTribes2(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TribeListObserver(this, loadType));
    }

    /**
     * Only the paging fields are reset here; getData writes pagingParam into the map on every
     * send.
     */
    private void resetRequest() {
        pagingParam = "0";
        pageIndex = 1;
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        // The type key is set only once, here; getData never writes it, so every later request
        // keeps this value.
        baseParams.put("type", "fenvino_external_searchTribes");
        getData(1);
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart);
        stateLayout = (MylStateLayout) findViewById(R.id.state);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TribeListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Retrying from the state layout reloads the first page only when the network is
        // available; otherwise it just shows a toast.
        stateLayout.setOnLayoutClickListener(view -> {
            if (NetworkUtil.isNetAvailable(getApplicationContext())) {
                resetRequest();
                getData(1);
            }else{
                ToastUtils.showToastText(getResources().getString(R.string.net_error));
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Appends the next page, using the pagingParam left by the last applied response.
                getData(2);
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtil.isNetAvailable(getApplicationContext())) {
                    resetRequest();
                    getData(1);
                }else{
                    ToastUtils.showToastText(getResources().getString(R.string.net_error));
                    // No request is sent here, so no observer will end the refresh, and it has to
                    // be ended on this line.
                    MyTribeListActivity.this.refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Reads the row from this activity's adapter field rather than the parameter; a null entry
        // opens nothing.
        TribeListEntity.TribeListBean tribeListBean =
                this.adapter.getData().get(position);
        if(tribeListBean!=null){
            Intent intent =  new Intent(this, TribeHomeActivity.class);
            intent.putExtra("tribeId", tribeListBean.getTribeId());
            startActivity(intent);
        }
    }

    @Override
    public String showTitleCenter() {
        return getString(R.string.tribe_mine);
    }

    @Override
    public int getLayoutById() {
        return R.layout.activity_my_tribe_list;
    }
}
