/*
 * Shows a paged list of comment entries that open as videos, in a RecyclerView with
 * pull-to-refresh and load-more. getLike posts the shared request map to the comment dynamic-list
 * service and subscribes a CommentObserver2 built with this fragment and the page number.
 * Package-private fields let classes in this package update page, pagingParam, comments and videos
 * and call finishSmart. Tapping a row opens the player on the converted videos list, and tapping
 * the avatar view opens that commenter's personal space. initView must assign the views before
 * initData uses them.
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
import com.fenvino.android.network.api.CollectionApi;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.videoid.R;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.adapter.VidInterplayCommentAdapter;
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

public class InterplayCommentFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener {
    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    MylStateLayout stateLayout;
    VidInterplayCommentAdapter adapter;
    private Map<String, String> requestParams;

    /**
     * Twenty rows per request, sent as the pageSize parameter.
     */
    int pageSize = 20;
    int page = 1;
    /**
     * Paging cursor sent with each request; "0" restarts from the first page, and refresh and
     * retry reset it together with page.
     */
    String pagingParam = "0";
    ArrayList<MsgCommentsEntity.MsgCommentsBean> comments = new ArrayList<>();
    /**
     * Playback form of each comment entry, kept in the same order as comments so a list position
     * also indexes this list. addData2Videos must therefore be called with the same pageNum as the
     * comment list update.
     */
    private ArrayList<MainRecycDataEntity.DynamicInfoBean> videos = new ArrayList<>();

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Replaces the shared static playlist with this fragment's videos so the player activity
        // opens at the tapped position.
        RecommendVideoLoader.archivedVideos.clear();
        RecommendVideoLoader.archivedVideos.addAll(videos);
        Intent i = new Intent(getContext(), VidPlayListActivity.class);
        i.putExtra("from", PlaySourceConstants.FROM_FEED);
        i.putExtra("position", position);
        startActivity(i);
    }

    final void addData2Videos(List<MsgCommentsEntity.MsgCommentsBean> beans, int pageNum) {
        // Page 1 means a fresh list, so old entries are dropped before the new ones are added; any
        // other value appends.
        if (pageNum == 1) {
            videos.clear();
        }
        if (beans != null) {
            for (MsgCommentsEntity.MsgCommentsBean bean : beans) {
                videos.add(DynamicInfoConverter.getDynamicInfoBeanMsgComment(bean));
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
        // Service name and version 7.0 are set once here; getLike only rewrites the paging and
        // type keys on this same map.
        requestParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_comment_dynamicList");
        requestParams.put("version", "7.0");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VidInterplayCommentAdapter(comments);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Registers the avatar view for child clicks, which arrive in onItemChildClick.
        adapter.addChildClickViewIds(R.id.iv_header);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                pagingParam = "0";
                getLike(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The value 2 only marks an append; which page comes back is decided by the
                // pagingParam saved from the last response.
                getLike(2);
            }
        });

        stateLayout.setOnLayoutClickListener((View v) -> {
            page = 1;
            pagingParam = "0";
            getLike(1);
        });
        getLike(1);
    }

    @Override
    public void initView(View v) {
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(getActivity());
        refreshLayout = v.findViewById(R.id.smart);
        recyclerView = v.findViewById(R.id.recyclerView);
        stateLayout = v.findViewById(R.id.state);
    }

    final void finishSmart() {
        // Guards against refreshLayout not yet having been assigned by initView.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    final void getLike(final int pageNum) {

        requestParams.put("pagingParam", pagingParam);
        requestParams.put("pageSize", String.valueOf(pageSize));
        // Limits results to video resources, encoded as a JSON array string.
        requestParams.put("resTypeList", "[\"video\"]");
        RetrofitClient.getInstance().create(CollectionApi.class).fenvino_service_comment_dynamicList7(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentObserver2(this, pageNum));
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.iv_header) {
            // Entries without comment info or user info have no user id to open, so the tap is
            // ignored.
            if (comments.get(position).getCommentInfo() == null || comments.get(position).getCommentInfo().getUserInfo() == null) {
                return;
            }
            NavigationHelper.go2PersonalSpace(getContext(), comments.get(position).getCommentInfo().getUserInfo().getUserId());
        }
    }
}
