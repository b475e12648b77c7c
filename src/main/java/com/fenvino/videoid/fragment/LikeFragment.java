/*
 * Shows the users who liked one resource, named by the "resid" and "resType" arguments, with load
 * more but no pull to refresh, and lets the viewer follow or unfollow each user. Paging is by
 * cursor: load more puts the last row's createTime into baseParams before getLikeList sends it,
 * while pageNum only tracks how many full pages are expected. Results are appended to comments,
 * which LikePopListAdapter displays. Follow state changes come from RelationManager for taps here,
 * and from an RxBus event for changes made elsewhere; that subscription is added in initView and
 * removed in onDestroyView.
 */
package com.fenvino.videoid.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.ChannelInteractApi;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.entity.CommentLikeEntity;
import com.fenvino.android.entity.EventEntity;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.videoid.R;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.videoid.interaction.RelationManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

/**
 * 动态点赞列表 Fragment
 */

public class LikeFragment extends BaseFragment {


    private RecyclerView recyclerView;
    /**
     * The adapter's backing list; rows are only appended and are never cleared in this class.
     */
    private List<CommentLikeEntity> comments = new ArrayList<>();
    /**
     * Built at field initialization with an empty type. initView then fills in the real type and
     * paging keys, and every later call reuses the same map.
     */
    private Map<String, String> baseParams = RetrofitClient.getBaseData(new HashMap(), "");
    private LikePopListAdapter adapter;
    /**
     * Holds only the most recent tapped row. The follow calls read it when they are made.
     */
    private int clickedPosition = 0;
    private String resId;
    private String resType;
    private SmartRefreshLayout refreshLayout;
    /**
     * Their product is the row count that means every requested page came back full; for example,
     * pageNum 2 and pageSize 10 give 20.
     */
    private int pageNum = 1, pageSize = 10;
    private Disposable subscription;

    @Override
    public int getLayoutById() {
        return R.layout.mylvid_fragment_bottom_comment;
    }

    @Override
    public void initView(View view) {
        showLoading();
        // Requires arguments carrying "resid" (lowercase) and "resType".
        resId = getArguments().getString("resid");
        resType = getArguments().getString("resType");

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        TextView tv_nodata = (TextView) view.findViewById(R.id.tv_nodate);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart);
        baseParams.put("type", "fenvino_service_thumb_userList");
        // createTime "0" asks for the first page; later pages replace it with the last row's
        // createTime.
        baseParams.put("createTime", "0");
        baseParams.put("pageNum", String.valueOf(pageNum));
        baseParams.put("pageSize", String.valueOf(pageSize));
        baseParams.put("resId", resId);
        baseParams.put("resType", resType);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LikePopListAdapter(R.layout.mylvid_item_comment_like, comments);


        adapter.addChildClickViewIds(R.id.btn_focus, R.id.tv_name);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CommentLikeEntity commentLikeEntity = comments.get(position);
                int viewId = view.getId();
                // A row counts as not followed when isAttention is "0", null or empty, so the tap
                // follows; any other value unfollows. clickedPosition is set first because
                // addFocus and deleteFocus read it.
                if (viewId == R.id.btn_focus) {
                    clickedPosition = position;
                    if ("0".equals(commentLikeEntity.getIsAttention()) || StringUtils.isEmpty(commentLikeEntity.getIsAttention())) {
                        addFocus(commentLikeEntity.getUserId());
                    } else {
                        deleteFocus(commentLikeEntity.getUserId());
                    }
                } else if (viewId == R.id.iv_header || viewId == R.id.tv_name) {
                    if (StringUtils.isEmpty(commentLikeEntity.getUserId())) {
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CommentLikeEntity commentLikeEntity = comments.get(position);
                if (StringUtils.isEmpty(commentLikeEntity.getUserId())) {
                }
            }
        });

        recyclerView.setAdapter(adapter);
        getLikeList();

        // Pull to refresh is turned off; only load more pages this list.
        refreshLayout.setEnableRefresh(false);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Another page is asked for only when the list holds at least pageNum * pageSize
                // rows. For example, with pageNum 1, pageSize 10 and 10 rows, pageNum becomes 2
                // and the cursor becomes the 10th row's createTime; with 7 rows nothing is
                // requested.
                int size = comments.size();
                if (size >= pageNum * pageSize) {
                    pageNum = pageNum + 1;

                    CommentLikeEntity commentLikeEntity = comments.get(size - 1);
                    if (commentLikeEntity != null) {
                        baseParams.put("createTime", commentLikeEntity.getCreateTime());
                        getLikeList();
                    }
                }


                // The load-more animation ends after 200 ms whether or not a request was sent.
                LikeFragment.this.refreshLayout.finishLoadMore(200);
            }
        });
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        subscribe();
    }


    /**
     * Follows the user through RelationManager. On success the row is marked "1" and only that row
     * is redrawn; on error it stays unchanged.
     */
    private void addFocus(String userId) {
        RelationManager manager = new RelationManager();
        final int position = clickedPosition;
        manager.addFocus(getContext(), userId, new RelationManager.RelationListener() {
            @Override
            public void onSuccess() {
                // The row is the one that was tapped when the call was made.
                comments.get(position).setIsAttention("1");
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Unfollows through RelationManager. On success the row is marked "0" and only that row is
     * redrawn.
     */
    private void deleteFocus(String userId) {
        RelationManager manager = new RelationManager();
        final int position = clickedPosition;
        manager.cancleFocus(getContext(), userId, new RelationManager.RelationListener() {
            @Override
            public void onSuccess() {
                comments.get(position).setIsAttention("0");
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Sends baseParams as they stand, so createTime and pageNum must be set before the call. The
     * response is handled on the main thread.
     */
    private void getLikeList() {
        RetrofitClient
                .getInstance()
                .create(ChannelInteractApi.class)
                .fenvino_service_thumb_userList(baseParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<List<CommentLikeEntity>, MRequest>() {

                    @Override
                    public void onComplete() {

                        // Load more stays on only when every page came back full. For example,
                        // pageNum 2, pageSize 10 and 14 rows turn it off.
                        if (comments.size() < pageNum * pageSize) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // With no rows yet, the network error screen is shown. If a later page
                        // failed and the list is short of pageNum * pageSize, pageNum steps back
                        // one, so the next load-more check matches the rows actually held.
                        if (comments.size() == 0) {
                            showNetError();
                        } else if (pageNum > 1 && comments.size() < pageNum * pageSize) {
                            pageNum = pageNum - 1;
                        }
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<List<CommentLikeEntity>> response) {
                        super.onNext(response);
                        if (response != null) {
                            // dealStatus picks the callback. onRequest sends the same request
                            // again with the current baseParams, and onSuccess appends the
                            // returned rows.
                            TokenManager.INSTANCE.dealStatus(response, getContext(), new RequestListener() {

                                @Override
                                public void onRequest() {
                                    getLikeList();
                                }

                                @Override
                                public void onSuccess() {
                                    if (response.getData() != null) {
                                        // An empty list after appending shows the no-data state
                                        // with the server's desc text. Otherwise loading is
                                        // hidden, and the footer is chosen from pageNum, pageSize
                                        // and this page's row count.
                                        comments.addAll(response.getData());
                                        adapter.notifyDataSetChanged();
                                        if (comments.size() == 0) {
                                            showNoData(response.getDesc());
                                        } else {
                                            hideLoading();
                                            if (response.getData() != null) {
                                                adapter.addMylFooterView(pageNum, pageSize, response.getData().size());
                                            }
                                        }
                                    }

                                }
                            });

                        }
                    }

                    @Override
                    public MRequest onType() {
                        // Request type name this observer reports for the thumb user list call.
                        return new MRequest("fenvino_service_thumb_userList");
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the bus subscription stops follow events from reaching the adapter once the
        // view is gone.
        unSubscribe();
    }

    /**
     * Listens on RxBus for the follow-change action. When its data is an EventEntity, every row
     * with that user id takes the new follow state; other actions and data types are ignored. The
     * subscription is registered with DisposableManager so that unSubscribe can remove it.
     */
    private void subscribe() {
        subscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((actionPayload) -> {
                    if ("ACTION_FOCUS_HOME_FORM_DIPAN".equals(actionPayload.getAction())) {
                        LogUtils.d("LikeFragment ACTION_FOCUS_HOME_FORM_DIPAN");
                        if (actionPayload.getData() != null && actionPayload.getData() instanceof EventEntity) {
                            EventEntity eventEntity = (EventEntity) actionPayload.getData();
                            if (eventEntity != null) {
                                if (adapter != null) {
                                    LogUtils.d("LikeFragment ACTION_FOCUS_HOME_FORM_DIPAN ="+eventEntity.getIsAttention());
                                    adapter.changFocus(eventEntity.getUserId(), eventEntity.getIsAttention());
                                }
                            }
                        }
                    }
                });
        DisposableManager.add(subscription);
        LogUtils.d("LikeFragment Subscribe");
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
        LogUtils.d("LikeFragment mSubscription");
    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            getLikeList();
        }
    }
}
