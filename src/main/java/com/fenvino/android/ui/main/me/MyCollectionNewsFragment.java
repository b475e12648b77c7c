/*
 * Lists the user's collected news in a two-column staggered grid inside a SmartRefreshLayout and
 * loads it page by page through CollectionApi. initView has to fill the view fields before
 * initData runs; initData calls init() to set up the layout, adapter, request params and refresh
 * listeners, then fetches the first page with getData(1). Refresh resets the cursor, page and
 * removal count and replaces the list, while load-more appends the page named by the last
 * pagingParam, and getData skips the request when that cursor is blank. Tapping a status "0" item
 * opens its detail screen. Tapping a status "1" item offers to clear the record, which is
 * committed through CollectionCommitter and then removed from the grid.
 */
package com.fenvino.android.ui.main.me;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.network.api.CollectionApi;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.api2.CollectionCommitter;
import com.fenvino.videoid.adapter.StaggeredItemOutDecoration;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.dialog.DeleteConfirmDialog;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.detail.NewsDetailActivity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class MyCollectionNewsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private MyCollectionNewsAdapter adapter;
    /**
     * A single map is reused for every request. It starts from the collection-list service's base
     * data, and init, onRefresh and onLoadMore then write into it, so its pagingParam is what the
     * next request carries.
     */
    private HashMap<String, String> params = (HashMap<String, String>) RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_collection_collectResInfoList");
    /**
     * Number of pages requested so far; rows loaded are compared with page * pageSize.
     */
    private int page = 1;
    private int pageSize = 15;
    /**
     * Cursor returned by the server. "0" means the first page, each successful response replaces
     * it, and getData refuses to request while it is blank.
     */
    private String pagingParam = "0";
    private int removedCount = 0;  //取消收藏，在通过recyclerview刷新之后的删除数量

    /**
     * Built by showProgressLoading the first time a removal runs, then reused.
     */
    private LoadingDialogHelper loadingDialog4;

    @Override
    public void initData() {
        super.initData();
        init();
        Log.e("info", "m fragment init=" + page);
        // The first fetch uses load type 1, so its rows replace the adapter's list.
        getData(1);
    }

    private void init() {
        showLoading();
        // Two vertical columns whose item heights may differ; the decoration adds spacing of 10
        // around items.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new StaggeredItemOutDecoration(10));

        adapter = new MyCollectionNewsAdapter(getActivity());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CollectionEntity.CollectionBean item = MyCollectionNewsFragment.this.adapter.getData().get(position);
                // Status "0" opens the detail screen, status "1" offers to clear the record, and
                // other values ignore the tap.
                if ("0".equals(item.getStatus())) {
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    // The detail screen receives the collected resource's id under the key
                    // "dynamicId".
                    intent.putExtra("dynamicId", item.getResId());
                    startActivity(intent);
                } else if ("1".equals(item.getStatus())) {
                    //弹窗
                    showDeleteDialog(item, position);
                }
            }
        });
        // Paging state is reset before the refresh listeners below can read it.
        page = 1;
        pagingParam = "0";
        removedCount = 0;
        recyclerView.setAdapter(adapter);
        // resType selects news collections; together with the base data these keys are sent on
        // every request.
        params.put("resType", "news");
        params.put("pagingParam", pagingParam);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("version", "5.0");  //版本
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // A further page is requested only when rows shown plus rows removed since the
                // last refresh reach page * pageSize. With page 1, 15 rows loaded and 3 removed,
                // 12 + 3 = 15 >= 15, so page becomes 2. With 9 rows, 9 < 15 and the footer closes
                // without a request.
                if ((adapter.getData().size() + removedCount) >= page * pageSize) {
                    page++;
                    // An empty list (all rows removed) sends no request and just closes the
                    // footer.
                    if (adapter.getData().size() > 0) {
                        // The latest cursor is copied into params here because getData reads only
                        // params.
                        params.put("pagingParam", pagingParam);
                        getData(2);
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Refresh starts again at cursor "0" and clears removedCount, because the reloaded
                // list no longer holds the removed rows.
                pagingParam = "0";
                params.put("pagingParam", pagingParam);
                page = 1;
                removedCount = 0;
                getData(1);
            }
        });
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
    }

    /**
     * loadType 1 replaces the list (first load, refresh, reload) and 2 appends to it (load-more).
     * The call runs on the IO scheduler and reports on the main thread, where the views are
     * updated.
     */
    private void getData(final int loadType) {
        // When the cursor is blank, no request is made: a load-more rolls back its page++ and both
        // indicators close. Refresh sets the cursor to "0" first, so it always gets past this
        // check, but reLoad does not reset the cursor and only closes the indicators here.
        if (StringUtils.isTrimEmpty(pagingParam)) {
            if (loadType == 2) {
                page--;
            }
            finishLoadMoreAndRefresh();
            return;
        }
        RetrofitClient.getInstance().create(CollectionApi.class).fenvino_service_collection_collectResInfoList4(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<CollectionEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                        // Load-more stays on only while every page requested came back full. For
                        // example, page 2 holding 15 + 14 rows gives 29 < 30 and turns it off,
                        // while 30 keeps it on.
                        if (adapter.getData().size() + removedCount < page * pageSize) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        finishLoadMoreAndRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Reverses onLoadMore's page++ so the same page is asked for again.
                        if (loadType == 2) {
                            page--;
                        }
                        // The network-error view appears only if the grid is empty; otherwise
                        // existing rows stay visible.
                        if (adapter.getData().size() == 0) {
                            showNetError();
                        }
                        finishLoadMoreAndRefresh();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(final MbaseResponse<CollectionEntity> response) {
                        super.onNext(response);
                        // dealStatus decides which callback runs: onSuccess applies the response,
                        // and onRequest issues the same load again.
                        TokenManager.INSTANCE.dealStatus(response, getContext(), true, 1, new RequestListener() {
                            @Override
                            public void onSuccess() {
                                int currentPageSize = 0;
                                if (response.getData() != null) {
                                    // The cursor is stored even when rows is null; a blank value
                                    // here stops later load-mores at the guard in getData.
                                    pagingParam = response.getData().getPagingParam();
                                    if (response.getData().getRows() != null) {
                                        // currentPageSize is this response's row count, or 0 when
                                        // rows is missing, and it feeds the footer together with
                                        // page and pageSize.
                                        currentPageSize = response.getData().getRows().size();
                                    }
                                    if (loadType == 1) {
                                        if (response.getData().getRows() != null) {
                                            adapter.setList(response.getData().getRows());
                                        }
                                    } else {
                                        if (response.getData().getRows() != null) {
                                            adapter.addData(response.getData().getRows());
                                        }
                                    }
                                }
                                // The check covers the merged list, so an empty appended page
                                // still leaves earlier rows on screen.
                                if (adapter.getData().size() == 0) {
                                    showNoData(response.getDesc());
                                } else {
                                    hideLoading();
                                    if (response.getData() != null) {
                                        adapter.addMylFooterView(page, pageSize, currentPageSize);
                                    }
                                }
                            }

                            @Override
                            public void onRequest() {
                                // dealStatus asks for the request to be repeated; it repeats the
                                // same load with the current params.
                                getData(loadType);
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        // Tags the observer with the same service name the params were built for.
                        return new MRequest("fenvino_service_collection_collectResInfoList");
                    }
                });
    }

    private void finishLoadMoreAndRefresh() {
        // Both indicators are closed because callers don't record which gesture started the load.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_mycollection;
    }

    @Override
    public void initView(View dataView) {
        recyclerView = dataView.findViewById(R.id.recyclerView);
        // init() reads both fields, so they must be set before initData runs.
        refreshLayout = dataView.findViewById(R.id.smart);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("info", "m fragment onDestroy");
    }

    @Override
    public void reLoad(View v) {
        super.reLoad(v);
        // With the network up, it reloads as type 1 using params and the cursor as they stand.
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            getData(1);
        }
    }

    private void showProgressLoading() {
        // One dialog instance serves every removal in this fragment.
        if (loadingDialog4 == null) {
            loadingDialog4 = new LoadingDialogHelper(getContext());
        }
        loadingDialog4.show();
    }

    private void hideProgressLoading() {
        if (loadingDialog4 != null) {
            loadingDialog4.dismisss();
        }
    }

    private void showDeleteDialog(final CollectionEntity.CollectionBean item, final int position) {
        DeleteConfirmDialog deleteDialog = new DeleteConfirmDialog(getActivity());
        deleteDialog.setTitle("此动态已删除");
        deleteDialog.setSubTitle("是否清除收藏记录?");
        deleteDialog.setBtnSureText("清除");
        // The confirm button clears the record for the item and position captured when it was
        // tapped.
        deleteDialog.setOnButtonClickListener(() -> cancleCollection(item, position));
        deleteDialog.show();
    }

    private void cancleCollection(final CollectionEntity.CollectionBean item, final int position) {
        // Items without user info cannot be committed, so only a toast appears.
        if (item.getUserInfo() != null) {
            showProgressLoading();
            // Commits flag 0 along with the item's resource id, resource type and user id.
            new CollectionCommitter().commitCollection(getActivity(), 0, item.getResId(), item.getResType(), item.getUserInfo().getUserId(), new CollectionCommitter.CommitListener() {
                @Override
                public void onSuccess() {
                    hideProgressLoading();
                    //从adapter删除
                    adapter.getData().remove(position);
                    // Adapter positions place header views before data rows, so the notification
                    // adds the header count to the data index.
                    adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + position);
                    // The removed row still counts toward the full-page checks in onLoadMore and
                    // onComplete until the next refresh.
                    removedCount++;
                }

                @Override
                public void onError(String msg) {
                    hideProgressLoading();
                    ToastUtils.showToastText(msg);
                }
            });
        } else {
            ToastUtils.showToastText("取消失败，用户异常");
        }
    }
}
