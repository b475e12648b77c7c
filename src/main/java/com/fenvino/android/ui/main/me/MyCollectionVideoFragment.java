/*
 * Shows the user's collected videos in a two-column staggered grid with pull-to-refresh and
 * load-more, filled from the collection list service. initData builds the views and listeners,
 * resets paging and loads the first page. getData with loadType 1 replaces the list and with 2
 * appends to it. Paging is driven by shared fields: pageNum, the server cursor pagingParam,
 * removedCount and the reused requestParams map. Tapping an item opens the video detail or, for a
 * deleted video, offers to clear the record, and a successful clear removes the item locally.
 */
package com.fenvino.android.ui.main.me;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.api2.CollectionCommitter;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.callback.OnScrollMylRcyListener;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.CollectionApi;
import com.fenvino.android.dialog.DeleteConfirmDialog;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.detail.VideoDetailActivity;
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

/**
 * 我的收藏里的视频收藏界面
 */

public class MyCollectionVideoFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CollectionVideoAdapter adapter;
    /**
     * Built once from the base request data for the collection list service and then mutated in
     * place, so every key put here persists across requests until it is overwritten.
     */
    private HashMap<String, String> requestParams = (HashMap<String, String>) RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_collection_collectResInfoList");

    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Counts items removed locally after a successful clear. The server's paging still counts
     * them, so it is added back to the adapter size in the full-page checks: with pageNum 1, 19
     * shown and 1 removed, 19 + 1 = 20 still counts as a full page.
     */
    private int removedCount = 0;
    /**
     * Cursor returned with each response and sent on the next load-more; "0" means start from the
     * first page.
     */
    private String pagingParam = "0";
    private LoadingDialogHelper progressDialog;

    @Override
    public int getLayoutById() {
        return R.layout.fragment_mycollection;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.smart);
    }

    @Override
    public void initData() {
        super.initData();
        init();
        // The reset must come first so that pagingParam "0" is already in the map when the first
        // request is built.
        resetRequest();
        getData(1);
    }

    @Override
    public void reLoad(View v) {
        super.reLoad(v);
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
            return;
        }
        getData(1);
    }


    private void init() {
        showLoading();
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new CollectionVideoAdapter(getActivity());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the fragment's adapter field, because the callback's parameter shadows the
                // name.
                CollectionEntity.CollectionBean collectionBean = MyCollectionVideoFragment.this.adapter.getData().get(position);
                // Status "0" opens the detail page. Status "1" is handled as deleted content and
                // only offers to clear the record. Any other status does nothing.
                if ("0".equals(collectionBean.getStatus())) {
                    Intent intent = new Intent(getContext(), VideoDetailActivity.class);
                    intent.putExtra("resid", MyCollectionVideoFragment.this.adapter.getData().get(position).getResId());
                    if (collectionBean.getVideoInfo() != null) {
                        // The full video address is the gateway.media.url system property, or the
                        // fixed default prefix, followed by the item's relative url. The result is
                        // then rewritten by the app's proxy, and the proxied address is what goes
                        // into "url".
                        String videoUrl = System.getProperty("gateway.media.url", "https://video.cdn.example/v1/AUTH_YOUR_ACCOUNT_ID/") + collectionBean.getVideoInfo().getUrl();
                        String proxyUrl = AppApplication.ProxyProvider.INSTANCE.getProxy(getContext().getApplicationContext()).getProxyUrl(videoUrl);
                        intent.putExtra("url", proxyUrl);
                        intent.putExtra("coverurl", collectionBean.getVideoInfo().getCoverUrl());
                        intent.putExtra("width", StringUtils.parseInt(collectionBean.getVideoInfo().getCoverW()));
                        intent.putExtra("height", StringUtils.parseInt(collectionBean.getVideoInfo().getCoverH()));
                    }
                    startActivity(intent);
                } else if ("1".equals(collectionBean.getStatus())) {
                    showDeleteDialog(collectionBean, position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // These keys are set once and stay in the map for every later request, including
        // refreshes.
        requestParams.put("resType", "video");
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("version", "5.0");
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // More is requested only when the list plus removed items fills every page asked
                // for so far. For example, with pageNum 2 and pageSize 20, at least 40 are needed;
                // otherwise the footer is closed without a request.
                if (adapter.getData().size() + removedCount >= pageNum * pageSize) {
                    // Incremented before the request; onError undoes this for load-more so a retry
                    // asks for the same page.
                    pageNum++;
                    if (adapter.getData().size() > 0) {
                        // Sends the cursor saved from the previous response so the server
                        // continues after it.
                        requestParams.put("pagingParam", pagingParam);
                        getData(2);
                    } else {
                        MyCollectionVideoFragment.this.refreshLayout.finishLoadMore();
                    }
                } else {
                    MyCollectionVideoFragment.this.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts paging and reloads page 1, which replaces the whole
                // list.
                resetRequest();
                getData(1);
            }
        });
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        recyclerView.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {
            }
        });
    }

    /**
     * Restores first-page state. pagingParam reaches the server only through the map, so the map
     * entry is rewritten too.
     */
    private void resetRequest() {
        pageNum = 1;
        pagingParam = "0";
        removedCount = 0;
        requestParams.put("pagingParam", pagingParam);
    }

    /**
     * The request runs on the IO scheduler and its callbacks on the main thread, so adapter and
     * view updates here happen on the UI thread.
     */
    private void getData(final int loadType) {

        RetrofitClient.getInstance().create(CollectionApi.class)
                .fenvino_service_collection_collectResInfoList4(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MylObserver<CollectionEntity, MRequest>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The network error view is shown only when nothing is displayed; otherwise the
                // existing list stays visible.
                if (adapter.getData().size() == 0) {
                    showNetError();
                }
                if (loadType == 2) {
                    pageNum--;
                }
                finishLoadMoreAndRefresh();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onComplete() {
                // A short page means the end was reached, so load-more is turned off. For example,
                // pageNum 1 with 12 rows and no removals gives 12 < 20, which disables it; exactly
                // 20 keeps it on.
                if (adapter.getData().size() + removedCount < pageNum * pageSize) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                finishLoadMoreAndRefresh();
            }

            @Override
            public void onNext(MbaseResponse<CollectionEntity> response) {
                super.onNext(response);

                // TokenManager decides from the response which listener callback runs. onRequest
                // restarts from page 1, and onSuccess applies the data.
                TokenManager.INSTANCE.dealStatus(response, getContext(), true, 1, new RequestListener() {
                    @Override
                    public void onRequest() {
                        resetRequest();
                        getData(1);
                    }

                    @Override
                    public void onSuccess() {
                        int size = 0;
                        if (response.getData() != null) {
                            // The cursor is saved whenever data is present, even if rows are null,
                            // so the next load-more continues from it.
                            pagingParam = response.getData().getPagingParam();
                            // Row count of this page alone, passed to the footer below.
                            size = response.getData().getRows() == null ? 0 : response.getData().getRows().size();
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
                        // If the list is still empty after applying the response, the no-data view
                        // shows the server's description.
                        if (adapter.getData().size() == 0) {
                            showNoData(response.getDesc());
                        } else {
                            hideLoading();
                            if (response.getData() != null) {
                                // The footer is built from the current page number, page size and
                                // this page's row count.
                                adapter.addMylFooterView(pageNum, pageSize, size, response.getDesc());
                            }
                        }
                    }
                });

            }

            @Override
            public MRequest onType() {
                // Names the service this observer belongs to.
                return new MRequest("fenvino_service_collection_collectResInfoList");
            }
        });

    }

    private void showDeleteDialog(CollectionEntity.CollectionBean collectionBean, int position) {
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(getActivity());
        dialog.setTitle("此动态已删除");
        dialog.setSubTitle("是否清除收藏记录?");
        dialog.setBtnSureText("清除");
        // Confirming the dialog runs the clear for the same item and position.
        dialog.setOnButtonClickListener(() -> cancleCollection(collectionBean, position));
        dialog.show();
    }

    private void cancleCollection(CollectionEntity.CollectionBean collectionBean, int position) {
        // The uploader's user id is required by the commit call, so a missing userInfo ends with a
        // toast and no request.
        if (collectionBean.getUserInfo() != null) {
            showProgressLoading();
            CollectionCommitter committer = new CollectionCommitter();
            committer.commitCollection(getActivity(), 0, collectionBean.getResId(), "video",
                    collectionBean.getUserInfo().getUserId(), new CollectionCommitter.CommitListener() {
                        @Override
                        public void onError(String errorMsg) {
                            hideProgressLoading();
                            ToastUtils.showToastText(errorMsg);
                        }

                        @Override
                        public void onSuccess() {
                            hideProgressLoading();
                            // Removes by the position captured at tap time. The notify call adds
                            // the header count because adapter positions include header rows.
                            adapter.getData().remove(position);
                            adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + position);

                            // Keeps the full-page checks in onLoadMore and onComplete aligned with
                            // the server's counts after local removals.
                            removedCount++;
                        }
                    });
        } else {
            ToastUtils.showToastText("取消失败，用户异常");
        }
    }

    private void showProgressLoading() {
        // The dialog is created lazily on first use and reused for later clears.
        if (progressDialog == null) {
            progressDialog = new LoadingDialogHelper(getContext());
        }
        progressDialog.show();
    }

    private void hideProgressLoading() {
        if (progressDialog != null) {
            progressDialog.dismisss();
        }
    }

    private void finishLoadMoreAndRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}
