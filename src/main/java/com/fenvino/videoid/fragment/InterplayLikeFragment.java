/*
 * Shows a paged list of likes received on videos, with pull to refresh and load more. initData
 * builds one request map, and getLike sends it with a cursor, handing the response to
 * LikeListObserver. That observer passes a successful result to LikeResultCallback, which writes
 * the cursor, page count and rows back into this fragment's package-visible fields. Each row is
 * also converted into a video entry, so a tap can open the player at the same index. initData uses
 * the views that initView looks up, so those must be set first.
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
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.videoid.R;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.adapter.VidInterplayLikeAdapter;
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

//互动消息，点赞
public class InterplayLikeFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener {

    /**
     * These fields are package-visible because LikeListObserver and LikeResultCallback read and
     * change them directly.
     */
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Map<String, String> params;
    VidInterplayLikeAdapter adapter;
    /**
     * pageSize is sent with each request. pageNum is never sent: it counts successful pages
     * (LikeResultCallback adds one each time) and feeds the load-more check and the list footer.
     */
    int pageSize = 20;
    int pageNum = 1;
    /**
     * Cursor sent as pagingParam: "0" asks for the first page, and each success stores the cursor
     * the server returned for the next one.
     */
    String pagingParam = "0";
    MylStateLayout stateLayout;

    /**
     * Rows shown by the adapter. videos holds one converted entry per row in the same order, so an
     * index in one list names the same row in the other.
     */
    ArrayList<MsgLikeEntity.MsgLikeBean> likeBeans = new ArrayList<MsgLikeEntity.MsgLikeBean>();
    private ArrayList<MainRecycDataEntity.DynamicInfoBean> videos = new ArrayList<>();

    @Override
    public int getLayoutById() {
        return R.layout.mylvid_fragment_interplay_like;
    }

    @Override
    public void initData() {
        super.initData();
        pagingParam = "0";
        // The map is built once and reused; getLike overwrites its paging keys on every call.
        params = RetrofitClient.getBaseData(
                new HashMap(),
                "fenvino_service_thumb_thumbResInfoList"
        );
        params.put("version", "7.0");



        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new VidInterplayLikeAdapter(likeBeans);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        //设置点击事件
        adapter.setOnItemChildClickListener(this);
        adapter.addChildClickViewIds(
                R.id.iv_header
        );

        // Load more passes 2, which only means append, because the position comes from the stored
        // cursor. Refresh resets the cursor so that page 1 replaces the list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getLike(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                pagingParam = "0";
                getLike(1);
            }
        });

        // Tapping the state layout retries from the first page, the same as a refresh.
        stateLayout.setOnLayoutClickListener(v -> {
            pageNum = 1;
            pagingParam = "0";
            getLike(1);
        });

        getLike(1);

    }

    /**
     * page is only a mode flag carried to the observer: 1 replaces the rows and any other value
     * appends. resTypeList limits results to video resources, and the result is delivered on the
     * main thread.
     */
    final void getLike(int page) {
        params.put("pagingParam", pagingParam);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("resTypeList", "[\"video\"]");
        RetrofitClient.getInstance()
                .create(CollectionApi.class)
                .fenvino_service_thumb_thumbResInfoList7(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LikeListObserver(this, page));
    }

    /**
     * LikeResultCallback calls this with the same rows and page it gives likeBeans, which keeps
     * videos aligned. Page 1 clears the list first, and null data adds nothing.
     */
    final void addData2Videos(List<MsgLikeEntity.MsgLikeBean> data, int page) {
        if (page == 1) {
            videos.clear();
        }
        if (data != null) {
            for (MsgLikeEntity.MsgLikeBean item: data) {
                videos.add(DynamicInfoConverter.getDynamicInfoBeanMsgLike(item));
            }
        }
    }

    /**
     * Both animations are ended because one observer serves refresh and load more alike; the null
     * check covers a view that was never set.
     */
    final void finishSmart() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void initView(View view) {
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
        StatusBarCompat.changeToLightStatusBar(getActivity());
        refreshLayout = view.findViewById(R.id.smart);
        recyclerView = view.findViewById(R.id.recyclerView);
        stateLayout = view.findViewById(R.id.state);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // A header tap opens the liker's personal space; rows without user info are ignored.
        if (view.getId() == R.id.iv_header) {
            MsgLikeEntity.MsgLikeBean entity = likeBeans.get(position);
            if (entity.getThumbUserInfo() != null) {
                NavigationHelper.go2PersonalSpace(getContext(),
                        entity.getThumbUserInfo().getUserId());
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Copies the whole converted list into the shared static list the player reads, then opens
        // the player at the tapped index. For example, tapping the third row passes 2, which is
        // the third entry of videos, since both lists are filled in the same order.
        RecommendVideoLoader.archivedVideos.clear();
        RecommendVideoLoader.archivedVideos.addAll(videos);
        Intent intent = new Intent(getContext(), VidPlayListActivity.class);
        intent.putExtra("from", PlaySourceConstants.FROM_FEED);
        intent.putExtra("position", position);
        startActivity(intent);
    }

}
