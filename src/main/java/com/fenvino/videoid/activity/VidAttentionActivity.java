/*
 * Shows a paged list of either the user's fans or the accounts the user follows, chosen by the
 * intent extra "from". getData routes to getFans or getAttention. These send the shared
 * requestParams through RetrofitClient on an io thread and deliver results to FansObserver or
 * AttentionObserver on the main thread. Those classes and their callbacks write back into the
 * package-visible fields items, pagingParam, adapter, refreshLayout and stateLayout. Refresh
 * resets paging and replaces the list; load-more asks for the next page only after a full one.
 */
package com.fenvino.videoid.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.entity.FansEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.videoid.R;
import com.fenvino.videoid.adapter.VidAttentionAdapter;
import com.fenvino.videoid.api.RelationApi;
import com.fenvino.videoid.support.NavigationHelper;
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

public class VidAttentionActivity extends BaseTitleActivity implements OnItemClickListener {

    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;
    private RecyclerView recyclerView;
    VidAttentionAdapter adapter;
    /**
     * One map is built once and reused, and each request overwrites version, pagingParam, pageSize
     * and type, so the type given to getBaseData here is replaced before any attention call.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_pass_relation_fansList");
    int pageSize = 15;
    /**
     * pageIndex only counts pages loaded for the full-page checks; the server pages by the
     * pagingParam cursor, which starts at "0" and is taken from each response.
     */
    int pageIndex = 1;
    String pagingParam = "0";
    /**
     * The adapter is built on this same list, and the response callbacks edit it.
     */
    List<FansEntity> items = new ArrayList<>();
    //1 粉丝  2关注
    private int sourceType = 1;


    /**
     * Stops both indicators at once, since the observers do not know whether a refresh or a
     * load-more started the request.
     */
    void finishLoadMoreAndRefresh() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    void getAttention(int loadType) {

        requestParams.put("version", "2.0");
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("type", "fenvino_pass_relation_attentionList");
        RetrofitClient.getInstance().create(RelationApi.class)
                .fenvino_pass_relation_attentionList2(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AttentionObserver(this,loadType));

    }

    private void getData(int loadType){
        if(sourceType == 1){
            getFans(loadType);
        }else{
            getAttention(loadType);
        }
    }

    void getFans(int loadType) {

        requestParams.put("version", "2.0");
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("type", "fenvino_pass_relation_fansList");
        RetrofitClient.getInstance().create(RelationApi.class)
                .fenvino_pass_relation_fansList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FansObserver(this,loadType));

    }

    @Override
    public int getLayoutById() {
        return R.layout.mylvid_activity_vidattention;
    }

    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        refreshLayout = findViewById(R.id.smart);
        stateLayout = findViewById(R.id.state);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        // A missing extra defaults to 1, the fans list; any other value loads the attention list,
        // and only 2 picks the second title.
        sourceType =  getIntent().getIntExtra("from",1);

        // Uses recyclerView, refreshLayout and titleView, so initView must already have found
        // them.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VidAttentionAdapter(R.layout.mylvid_item_attention, items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for more only if a full pageSize came back for every page so far: pageIndex
                // 1 with 15 items gives 15 >= 15, so pageIndex becomes 2 and loadType 2 appends.
                if (items.size() >= pageIndex * pageSize) {
                    pageIndex++;
                    getData(2);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from cursor "0" and page 1, and loadType 1 makes the callback
                // clear items first.
                pagingParam = "0";
                pageIndex = 1;
                getData(1);
            }
        });
        if(sourceType == 2){
            titleView.setText("我关注的视频号");

        }else{
            titleView.setText("关注");

        }
        getData(1);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Takes the user id from the adapter's data at the clicked position and opens that user's
        // personal space.
        NavigationHelper.go2PersonalSpace(VidAttentionActivity.this, this.adapter.getData().get(position).getUserId());


    }
}
