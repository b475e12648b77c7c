/*
 * Lists the user's collected image activities in a two-column staggered grid with pull-to-refresh
 * and paged load-more. requestParams is shared by every request: resetRequest puts the first-page
 * cursor, onLoadMore puts the cursor last returned by the server, and getData fetches with
 * loadType 1 replacing the list and 2 appending. pageIndex, pageSize and removedCount together
 * decide whether another page may exist. Tapping an item with status "0" opens its detail, while
 * status "1" asks to clear the collection record, and a successful clear removes the row locally
 * and counts it in removedCount.
 */
package com.fenvino.android.ui.main.me;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.api2.CollectionCommitter;
import com.fenvino.android.callback.OnScrollMylRcyListener;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.network.api.CollectionApi;
import com.fenvino.android.dialog.DeleteConfirmDialog;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.ToastUtils;

public class MyCollectionActionFragment extends BaseFragment {
    private MyCollectionImageMultiAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Built once with the list request type; init adds fixed keys and every request reuses this
     * same map, so a key put earlier stays until overwritten.
     */
    private HashMap<String, String> requestParams = (HashMap<String, String>) RetrofitClient.getBaseData(new HashMap(), "fenvino_service_collection_collectResInfoList");
    /**
     * One-based page counter, raised by onLoadMore before its request and lowered again if that
     * request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Server cursor from the last successful response; sent as pagingParam on the next load-more
     * and reset to "0" on refresh.
     */
    private String pagingParam = "0";
    private LoadingDialogHelper loadingDialog2;

    /**
     * Rows removed locally since the last reset, added back to the row count so a removal does not
     * make a full page look short: with pageSize 20, two pages loaded and 2 rows cleared, 38 + 2 =
     * 40 still equals 2 * 20, so load-more stays enabled.
     */
    private int removedCount = 0;

    /**
     * Calls commitCollection with the item's resource id, type and owner's user id; without user
     * info nothing is sent and a toast reports the failure.
     */
    private void cancleCollection(CollectionEntity.CollectionBean model, int position) {
        if (model.getUserInfo() != null) {
            showProgressLoading();
            new CollectionCommitter().commitCollection(getActivity(), 0, model.getResId(), model.getResType(), model.getUserInfo().getUserId(), new CollectionCommitter.CommitListener() {
                @Override
                public void onError(String error) {
                    hideProgressLoading();
                    ToastUtils.showToastText(error);
                }

                @Override
                public void onSuccess() {
                    hideProgressLoading();
                    // The position indexes the adapter's data list, while the RecyclerView
                    // position is shifted by any header views, so the notify adds
                    // getHeaderLayoutCount.
                    MyCollectionActionFragment.this.adapter.getData().remove(position);
                    adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + position);
                    // Counted so the page arithmetic in onComplete and onLoadMore still matches
                    // what the server has delivered.
                    removedCount++;
                }
            });
        } else {
            ToastUtils.showToastText("取消失败，用户异常");
        }
    }

    private void finishLoadMoreAndRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }


    /**
     * loadType 1 replaces the adapter's data and 2 appends to it; both send the current
     * requestParams.
     */
    private void getData(final int loadType) {
        RetrofitClient.getInstance().create(CollectionApi.class).fenvino_service_collection_collectResInfoList4(requestParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MylObserver<CollectionEntity, MRequest>() {
            @Override
            public void onComplete() {
                // Fewer rows than pageIndex * pageSize means the last page came back short, so
                // load-more is turned off; for example page 2 with 35 rows and none removed gives
                // 35 < 40.
                if (adapter.getData().size() + removedCount < (pageIndex * pageSize)) {
                    refreshLayout.setEnableLoadMore(false);
                } else {
                    refreshLayout.setEnableLoadMore(true);
                }
                finishLoadMoreAndRefresh();
            }

            @Override
            public void onError(Throwable th) {
                super.onError(th);
                // A failed refresh leaves pageIndex alone, since only load-more raises it.
                if (loadType != 1) {
                    // The failed page was not loaded, so it is requested again on the next pull.
                    pageIndex--;
                }
                // The network error view appears only when nothing is shown; otherwise the rows
                // already loaded stay visible.
                if (adapter.getData().size() == 0) {
                    showNetError();
                }
                finishLoadMoreAndRefresh();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }

            @Override
            public void onNext(MbaseResponse<CollectionEntity> mbaseResponse) {
                super.onNext(mbaseResponse);
                // The status handler calls onRequest to restart from the first page and onSuccess
                // to apply this page.
                TokenManager.INSTANCE.dealStatus(mbaseResponse, getContext(), true, 1, new RequestListener() {
                    @Override
                    public void onRequest() {
                        resetRequest();
                        MyCollectionActionFragment.this.getData(1);
                    }

                    @Override
                    public void onSuccess() {
                         int size=0;
                        if (mbaseResponse.getData() != null) {
                            // The new cursor is stored even when rows are null, so the next
                            // load-more continues from it.
                            pagingParam = mbaseResponse.getData().getPagingParam();
                          
                            if(mbaseResponse.getData().getRows()!=null){
                                size=mbaseResponse.getData().getRows().size();
                            }
                            if (loadType == 1) {
                                if (mbaseResponse.getData().getRows() != null) {
                                    adapter.setList(mbaseResponse.getData().getRows());
                                }
                            } else {
                                if (mbaseResponse.getData().getRows() != null) {
                                    adapter.addData(mbaseResponse.getData().getRows());
                                }
                            }
                        }
                         // Checked after the update, so an empty first page, or a list emptied by
                         // earlier removals, shows the no-data view with the server's desc.
                         if (adapter.getData().size() == 0) {
                            showNoData(mbaseResponse.getDesc());
                        } else {
                            hideLoading();
                            if(mbaseResponse.getData()!=null){
                                // The footer gets the page index, page size and this page's row
                                // count, which is 0 when rows were null.
                                adapter.addMylFooterView(pageIndex, pageSize, size, mbaseResponse.getDesc());
                            }

                        }
                    }
                });
            }

            @Override
            public MRequest onType() {
                return new MRequest("fenvino_service_collection_collectResInfoList");
            }
        });
    }

    private void hideProgressLoading() {
        LoadingDialogHelper loadingDialogHelper = this.loadingDialog2;
        if (loadingDialogHelper != null) {
            loadingDialogHelper.dismisss();
        }
    }

    private void init() {
        showLoading();
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MyCollectionImageMultiAdapter(getActivity());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CollectionEntity.CollectionBean bean = MyCollectionActionFragment.this.adapter.getData().get(position);
                // Status values other than "0" and "1" do nothing on tap.
                if ("0".equals(bean.getStatus())) {
                    //跳转
                    AppNavigator.go2ActionDetail(MyCollectionActionFragment.this.getContext(), bean.getResId());
                } else if ("1".equals(bean.getStatus())) {
                    //取消收藏
                    showDeleteDialog(bean, position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Set once here and carried by every later request through the shared map.
        requestParams.put("resType","imageActivity");
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("version","5.0");
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                resetRequest();
                getData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more proceeds only when the loaded pages were full, counting removed rows;
                // pageIndex is raised before the request and the stored cursor is sent, while an
                // empty list just finishes the footer without requesting.
                if (adapter.getData().size() + removedCount >= (pageIndex * pageSize)) {
                    pageIndex++;
                    if (adapter.getData().size() > 0) {
                        requestParams.put("pagingParam", pagingParam);
                        getData(2);
                    } else {
                        MyCollectionActionFragment.this.refreshLayout.finishLoadMore();
                    }

                } else {
                    MyCollectionActionFragment.this.refreshLayout.finishLoadMore();
                }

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
     * Clears removedCount together with the page counter and cursor, since all three feed the row
     * arithmetic for the fresh list.
     */
    private void resetRequest() {
        //请求值初始化
        pageIndex = 1;
        pagingParam = "0";
        removedCount = 0;
        requestParams.put("pagingParam", "0");
    }

    private void showDeleteDialog(CollectionEntity.CollectionBean model, int position) {
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(getActivity());
        deleteConfirmDialog.setTitle("此动态已删除");
        deleteConfirmDialog.setSubTitle("是否清除收藏记录?");
        deleteConfirmDialog.setBtnSureText("清除");
        // Confirming calls cancleCollection with the item and position captured when the dialog
        // opened.
        deleteConfirmDialog.setOnButtonClickListener(() -> cancleCollection(model, position));
        deleteConfirmDialog.show();
    }

    private void showProgressLoading() {
        // Created on first use and reused for later clears.
        if (loadingDialog2 == null) {
            loadingDialog2 = new LoadingDialogHelper(getContext());
        }
        loadingDialog2.show();
    }

    @Override
    public void initData() {
        super.initData();

        init();
        // init must come first because it creates the adapter and puts the fixed keys that getData
        // reads; resetRequest then puts the first-page cursor.
        resetRequest();
        getData(1);
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart);
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_mycollection;
    }

    @Override
    public void reLoad(View v) {
        super.reLoad(v);
        // Without a network only a toast is shown; with one, the list is fetched again with
        // loadType 1 using the current parameters as they stand.
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            getData(1);
        }
    }
}
