/*
 * Shows one topic as a two-column grid of videos under a header, with sort tabs, pull-to-refresh
 * and cursor-based paging. Each request goes through getTopic, which fills the shared
 * requestParams map and subscribes a TopicDetailObserver. The observer and its status callback
 * then write back into this activity's package-visible fields: the adapter, refreshLayout,
 * stateLayout, noDataLayout, pageNum and pageSize. A refresh or a sort change resets the cursor
 * and requests page 1 (loadType 1). A load-more sends the last item's createTime and dynamicId and
 * appends (loadType 2). Tapping an item hands the parallel videoList to the player screen.
 */
package com.fenvino.videoid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.network.api.TopicApi;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.TopicDetailEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.base.activitys.BaseTitleActivity;
import com.fenvino.videoid.R;
import com.fenvino.videoid.adapter.VidSortAdapter;
import com.fenvino.videoid.adapter.VidTopicDetailAdapter;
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
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import qiu.niorgai.StatusBarCompat;

public class VidTopicDetailActivity extends BaseTitleActivity implements OnItemClickListener {
    private String topicId;
    private String topicName;
    private AppCompatTextView titleText;
    private View headerView;
    private TextView descText;
    private AppCompatTextView videoCountText;
    SmartRefreshLayout refreshLayout;
    VidTopicDetailAdapter detailAdapter;
    private RecyclerView recyclerView;
    MylStateLayout stateLayout;
    RelativeLayout noDataLayout;
    private LoadingDialogHelper progressDialog;
    private RecyclerView sortRecyclerView;
    private VidSortAdapter sortAdapter;
    private List<TopicDetailEntity.SortModel> sortList = new ArrayList<>();
    private ArrayList<MainRecycDataEntity.DynamicInfoBean> videoList = new ArrayList<>();
    /**
     * Static, so other classes can read which topic is open; it is set from the intent and reset
     * to empty in onDestroy.
     */
    public static String currentTopicId = "";

    int pageSize = 20;
    /**
     * pageNum is the next page to request. The status callback raises it after each page that has
     * data.
     */
    int pageNum = 1;
    /**
     * A single mutable map is reused for every request. Each reset or load-more overwrites its
     * cursor keys, so the last value written is what the next call sends.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_topic_getTopicDetail");
    /**
     * An empty value means no sort has been picked; sort() compares against it to ignore a
     * repeated tap.
     */
    private String sortType = "";

    @Override
    public int getLayoutById() {
        return R.layout.mylvid_activity_topic_detail;
    }

    @Override
    public void initDatas(Bundle savedInstanceState) {
        topicId = getIntent().getStringExtra("topicId");
        currentTopicId = topicId;
        topicName = getIntent().getStringExtra("topicName");
        if (!StringUtils.isTrimEmpty(topicName)) {
            titleView.setText("#" + topicName + "#");
            // The title goes to both the title bar and the list header; dealData fills it from the
            // server only if the intent gave none.
            titleText.setText("#" + topicName + "#");
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                int size = detailAdapter.getData().size();
                // Load-more goes ahead only if the list holds every page requested so far and is
                // not empty. For example, with pageNum 3, 40 items pass and 35 do not.
                if (size >= (pageNum - 1) * pageSize && size > 0) {
                    TopicDetailEntity.DynamicInfo info = detailAdapter.getData().get(size - 1);
                    // The last shown item becomes the cursor the server pages after.
                    requestParams.put("createTime", info.getCreateTime());
                    requestParams.put("dynamicId", info.getDynamicId());
                    getTopic(2);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestParams.put("createTime", "0");
                requestParams.put("dynamicId", "0");
                // A refresh also drops the chosen sort, so page 1 comes back in the default order.
                sortType = "";
                pageNum = 1;
                getTopic( 1);
            }
        });
        // The adapter must exist before getTopic runs, because the observer reads it, and
        // initParams must set topicId before the first request.
        initAdapter();
        initParams();
        getTopic(1);
    }

    private void initAdapter() {
        detailAdapter = new VidTopicDetailAdapter();
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(detailAdapter);
        detailAdapter.setOnItemClickListener(this);

        sortAdapter = new VidSortAdapter(sortList);
        sortRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        sortRecyclerView.setAdapter(sortAdapter);

        sortAdapter.addChildClickViewIds(R.id.tv_name);
        // The tabs are single-select: every entry is cleared, the tapped one is marked, and then
        // the list is reloaded for its sort type.
        sortAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            for (TopicDetailEntity.SortModel item : sortList)
                item.setSelect(false);
            sortList.get(position).setSelect(true);
            sortAdapter.notifyDataSetChanged();
            sort(sortList.get(position).getSortType());
        });
    }


    @Override
    public void initView() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(this);
        refreshLayout = findViewById(R.id.smart);
        recyclerView = findViewById(R.id.recyclerView);
        stateLayout = findViewById(R.id.state);
        noDataLayout = findViewById(R.id.rl_no_data);
        // initDatas uses refreshLayout and titleText, so the views found here must be ready before
        // it runs.
        initHeader();
    }

    private void initHeader() {
        // The header is inflated with no parent so it can be given to the adapter later, in
        // dealData.
        headerView = LayoutInflater.from(this).inflate(R.layout.mylvid_layout_topic_detail_header, null);
        titleText = headerView.findViewById(R.id.tv_title);
        videoCountText = headerView.findViewById(R.id.tv_video_count);
        descText = headerView.findViewById(R.id.tv_desc_title);
        sortRecyclerView = headerView.findViewById(R.id.recy_sort);

    }

    private void initParams() {
        requestParams.put("topicId", topicId);
        requestParams.put("createTime", "0");
        requestParams.put("dynamicId", "0");
        requestParams.put("version", "3.0");
    }

    /**
     * Picking the current sort again does nothing; otherwise the cursor and page go back to the
     * start and a progress dialog covers the reload until the observer hides it.
     */
    private void sort(String sortType) {
        LogUtils.d("sort==" + sortType);
        if (!this.sortType.equals(sortType)) {
            this.sortType = sortType;
            pageNum = 1;
            requestParams.put("createTime", "0");
            requestParams.put("dynamicId", "0");
            showProgress();
            getTopic( 1);
        }
    }

    /**
     * A value of 1 for refresh replaces the list and 2 appends to it. The request runs on an IO
     * thread and its results arrive on the main thread, where the views are touched.
     */
    final void getTopic( int refresh) {
        requestParams.put("sortType", sortType);
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("pageNum", String.valueOf(pageNum));

        RetrofitClient.getInstance().create(TopicApi.class).fenvino_service_topic_getTopicDetail3(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TopicDetailObserver(this, refresh));
    }

    final void dealData(TopicDetailEntity data) {
        TopicDetailEntity.TopicHead item = data.getHeadMap();

        if (item == null || headerView == null)
            return;
        LogUtils.d("添加heder了。。。。。。。。。。。。");
        // The header is attached only once, although every page-1 load runs this.
        if (!detailAdapter.hasHeaderLayout()) {
            detailAdapter.addHeaderView(headerView);

        }
        if (!StringUtils.isEmpty(item.getActivityDesc()) || item.getTopicInfo() != null) {
            TopicDetailEntity.TopicInfo topicInfo = item.getTopicInfo();
            if (topicInfo != null) {
                if (StringUtils.isTrimEmpty(topicName)) {
                    topicName = topicInfo.getTopicName();
                    titleView.setText("#" + topicName + "#");
                    titleText.setText("#" + topicName + "#");
                }
                videoCountText.setText(topicInfo.getDynamicCount() + "条视频");
            }
        }
        // The description is set even when empty, which clears text left by an earlier load.
        descText.setText(item.getActivityDesc());
        if (item.getSortInfo() != null) {
            if (item.getSortInfo().getSortList() != null) {
                // The sort tabs are replaced, not merged, and the first tab is marked as selected.
                sortList.clear();
                sortList.addAll(item.getSortInfo().getSortList());
                if (sortList.size() > 0)
                    sortList.get(0).setSelect(true);
                sortAdapter.notifyDataSetChanged();
            }
        }


    }

    final void addData2Videos(List<TopicDetailEntity.DynamicInfo> dataList, int loadType) {
        // A page-1 load starts the player list over, matching the adapter's setList.
        if (loadType == 1)
            videoList.clear();
        if (dataList != null) {
            for (TopicDetailEntity.DynamicInfo item : dataList) {
                videoList.add(DynamicInfoConverter.getDynamicInfoBeanTopic(item));
            }
        }

    }

    private void showProgress() {
        // The dialog is created on first use and reused afterwards.
        if (progressDialog == null)
            progressDialog = new LoadingDialogHelper(this);
        progressDialog.show();
    }

    final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismisss();
        }
    }

    final void finishRefreshAndLoadmore() {
        // Both are finished because one listener serves both gestures and it is not tracked which
        // one started the load.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentTopicId = "";
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The shared static list in RecommendVideoLoader is replaced with this topic's videos, so
        // the player opens on the same list at the tapped position.
        RecommendVideoLoader.archivedVideos.clear();
        RecommendVideoLoader.archivedVideos.addAll(videoList);
        Intent minintent = new Intent(this, VidPlayListActivity.class);
        minintent.putExtra("from", PlaySourceConstants.FROM_FEED);
        minintent.putExtra("position", position);
        startActivity(minintent);
    }
}
