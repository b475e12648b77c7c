/*
 * Shows a paged, pull-to-refresh list of like records for video resources fetched from the server
 * with a cursor, and opens a player or a profile when a row or avatar is tapped. initData builds
 * one shared request map and wires refresh, load-more and retry to getLike, where mode 1 replaces
 * the list and mode 2 appends. Each successful page is also converted into a parallel list of
 * DynamicInfoBean, so one index points to the same item in both lists, and onItemClick hands that
 * list to the player. initView must find the views before initData uses them.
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
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.CollectionApi;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MsgLikeEntity;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.videoid.R;
import com.fenvino.videoid.activity.VidPlayListActivity;
import com.fenvino.videoid.adapter.VidInterplayLikeAdapter;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.videoid.support.DynamicInfoConverter;
import com.fenvino.videoid.support.PlaySourceConstants;
import com.fenvino.videoid.support.NavigationHelper;
import com.fenvino.videoid.interaction.RecommendVideoLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.RetrofitClient;
import qiu.niorgai.StatusBarCompat;

public class VidMsgLikeFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener {

    SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    VidInterplayLikeAdapter adapter;

    MylStateLayout stateLayout;

    /**
     * Sent with each request and used with pageNum to decide whether more pages may exist.
     */
    int pageSize = 20;
    /**
     * Starts at 1 and grows after each response that carries data, so pageNum - 1 is the number of
     * pages received.
     */
    int pageNum = 1;
    /**
     * Server cursor for the next page; "0" asks for the first page and each response replaces it
     * with the returned cursor.
     */
    String pagingParam = "0";
    /**
     * Built once in initData; getLike overwrites the paging keys on every call, so the map always
     * holds the latest cursor.
     */
    private Map<String, String> params;

    /**
     * The adapter is built on this same list, so changes show after notifyDataSetChanged.
     */
    ArrayList<MsgLikeEntity.MsgLikeBean> msgLikeBeans = new ArrayList<>();

    /**
     * Player-ready copies of msgLikeBeans in the same order, so a row position indexes both lists.
     */
    private ArrayList<MainRecycDataEntity.DynamicInfoBean> dynamicInfoBeans = new ArrayList<>();

    @Override
    public int getLayoutById() {
        return R.layout.mylvid_fragment_interplay_like;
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
    public void initData() {
        super.initData();
        pagingParam = "0";
        params = RetrofitClient.getBaseData(new HashMap(), "fenvino_service_thumb_toThumbedResInfoList");
        params.put("version", "7.0");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VidInterplayLikeAdapter(msgLikeBeans);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Registers the avatar so its taps reach onItemChildClick.
        adapter.addChildClickViewIds(R.id.iv_header);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more keeps the current cursor and page counter and appends.
                getLike(2);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Cursor and counter are reset first; otherwise the reload would continue from the
                // last cursor.
                pageNum = 1;
                pagingParam = "0";
                getLike(1);
            }
        });
        // Tapping the empty or error state retries exactly like pull-to-refresh.
        stateLayout.setOnLayoutClickListener(v -> {
                    pageNum = 1;
                    pagingParam = "0";
                    getLike(1);
                }
        );
        getLike(1);
    }

    /**
     * The mode is carried unchanged into the retry path and into addData2Videos.
     */
    void getLike(final int mode) {
        params.put("pagingParam", pagingParam);
        params.put("pageSize", String.valueOf(pageSize));
        // Limits results to the video resource type, sent as a JSON array string.
        params.put("resTypeList", ("[\"video\"]"));
        RetrofitClient.getInstance().create(CollectionApi.class)
                .fenvino_service_thumb_toThumbedResInfoList7(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MsgLikeEntity, MRequest>() {
                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_thumb_thumbResInfoList");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<MsgLikeEntity> requestMbaseResponse) {
                        super.onNext(requestMbaseResponse);
                        // TokenManager.dealStatus gets the response with a listener: onSuccess
                        // applies the page, and onRequest calls getLike again with the same mode
                        // and the current params.
                        TokenManager.INSTANCE.dealStatus(requestMbaseResponse, getContext(),

                                new RequestListener() {
                                    @Override
                                    public void onSuccess() {
                                        // Row count of this page only, 0 when rows are missing; it
                                        // feeds the footer.
                                        int size = 0;
                                        if (requestMbaseResponse.getData() != null) {
                                            // Cursor and counter advance only when data is
                                            // present, so a response without data makes the next
                                            // load ask for the same page.
                                            pagingParam = requestMbaseResponse.getData().getPagingParam();
                                            pageNum++;
                                            if (requestMbaseResponse.getData().getRows() != null) {
                                                size = requestMbaseResponse.getData().getRows().size();
                                            }
                                            if (mode == 1) {
                                                msgLikeBeans.clear();
                                                if (requestMbaseResponse.getData().getRows() != null) {
                                                    msgLikeBeans.addAll(requestMbaseResponse.getData().getRows());
                                                }
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                if (requestMbaseResponse.getData().getRows() != null) {
                                                    msgLikeBeans.addAll(requestMbaseResponse.getData().getRows());
                                                }
                                                adapter.notifyDataSetChanged();
                                            }
                                            // Gets the same rows in both modes, so
                                            // dynamicInfoBeans is cleared and extended in step
                                            // with msgLikeBeans.
                                            addData2Videos(requestMbaseResponse.getData().getRows(),mode);
                                        }
                                        if (msgLikeBeans.size() == 0) {
                                            // An empty list shows the server's description as the
                                            // no-data text.
                                            stateLayout.setStateContent(requestMbaseResponse.getDesc());
                                            stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
                                        } else {
                                            stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                                            if (requestMbaseResponse.getData() != null) {
                                                // pageNum was already incremented: after the second
                                                // page it is 3, so 2 pages, size 20 and this page's
                                                // row count are passed.
                                                adapter.addMylFooterView(pageNum - 1, pageSize, size);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onRequest() {
                                        getLike(mode);
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error view appears only when nothing is listed; items already on
                        // screen stay.
                        if (msgLikeBeans.size() == 0) {
                            stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                        }
                        finishSmart();
                    }

                    @Override
                    public void onComplete() {
                        // Load more stays on only while every loaded page was full: after two
                        // pages pageNum is 3 and the limit is 40, so 35 items disable it and 40
                        // keep it.
                        if (msgLikeBeans.size() < (pageNum - 1) * pageSize) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        finishSmart();
                    }
                });
    }

    /**
     * Converts each row and appends it; mode 1 clears first and a null list adds nothing, matching
     * how getLike updates msgLikeBeans.
     */
    void addData2Videos(List<MsgLikeEntity.MsgLikeBean> list,int mode) {
        if (mode == 1) {
            dynamicInfoBeans.clear();
        }
        if (list != null) {
            for (MsgLikeEntity.MsgLikeBean msgLikeBean : list) {
                MainRecycDataEntity.DynamicInfoBean dynamicInfoBean = DynamicInfoConverter.getDynamicInfoBeanMsgLike(msgLikeBean);
                dynamicInfoBeans.add(dynamicInfoBean);
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The shared static list is replaced, and the tapped position becomes the start index,
        // which holds only because dynamicInfoBeans keeps adapter order.
        RecommendVideoLoader.archivedVideos.clear();
        RecommendVideoLoader.archivedVideos.addAll(dynamicInfoBeans);
        Intent intent = new Intent(getContext(), VidPlayListActivity.class);
        intent.putExtra("from", PlaySourceConstants.FROM_FEED);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (view.getId() == R.id.iv_header) {
            // Opens the liker's personal space; nothing happens when that user info is absent.
            MsgLikeEntity.MsgLikeBean itemsBean = msgLikeBeans.get(position);
            if (itemsBean.getThumbUserInfo() != null) {
                NavigationHelper.go2PersonalSpace(getContext(), itemsBean.getThumbUserInfo().getUserId());
            }
        }
    }

    /**
     * Stops whichever of refresh or load-more is running; the null check covers a layout not yet
     * found.
     */
    void finishSmart() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
