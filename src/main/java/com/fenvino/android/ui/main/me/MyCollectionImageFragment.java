/*
 * Lists the user's collected images in a two-column staggered grid with pull-to-refresh and paged
 * load-more. getData posts the shared requestParams map: mode 1 replaces the list and mode 2
 * appends to it, and the server's pagingParam is carried into the next load-more. pageIndex,
 * pageSize and removedCount together decide whether another page may exist, and resetRequest
 * returns them to first-page values. Tapping an item opens the image detail when its status is "0"
 * or offers to clear the collection record when it is "1". A successful clear removes the row
 * locally.
 */
package com.fenvino.android.ui.main.me;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.network.api.CollectionApi;
import com.fenvino.android.callback.OnScrollMylRcyListener;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.api2.CollectionCommitter;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.dialog.DeleteConfirmDialog;
import com.fenvino.android.entity.CollectionEntity;
import com.fenvino.android.entity.MsgCommentsEntity;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.detail.ImageDetailActivity;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.utils.EntityConverter;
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

public class MyCollectionImageFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private MyCollectionImageMultiAdapter imageAdapter;
    private int pageIndex = 1;
    private SmartRefreshLayout refreshLayout;
    /**
     * Built once per fragment and changed in place by init and by paging, so keys set earlier stay
     * on every later request.
     */
    private HashMap<String, String> requestParams = (HashMap<String, String>) RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_collection_collectResInfoList");
    private int pageSize = 20;
    private LoadingDialogHelper loadingProgress;
    /**
     * Rows cleared locally since the last reset. It is added back to the adapter size so a page
     * that arrived full still counts as full: with pageSize 20, 20 rows loaded and 1 cleared gives
     * 19+1=20, and load-more stays allowed.
     */
    private int removedCount = 0;

    @Override
    public void initData() {
        super.initData();
        // init creates imageAdapter and the refresh listener that getData's callbacks use, so it
        // has to run before the first request.
        init();
        resetRequest();
        getData(1);
    }

    private void init() {
        showLoading();
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        imageAdapter = new MyCollectionImageMultiAdapter(getActivity());
        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                CollectionEntity.CollectionBean imageEntity = imageAdapter.getData().get(position);
                // Status "0" opens the detail screen and "1" offers to clear the record. Any other
                // status ignores the tap.
                if ("0".equals(imageEntity.getStatus())) {
                    //图片——多图
                    Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                    intent.putExtra("resid", imageEntity.getResId());
                    intent.putExtra("resType", imageEntity.getResType());
                    intent.putExtra("from", ImageDetailActivity.FromSourceConstants.getFROM_SPACE());
                    // Without a cover the width, height and coverurl extras are left out.
                    if (imageEntity.getCover() != null) {
                        MsgCommentsEntity.Cover coverEntity = imageEntity.getCover();
                        intent.putExtra("width", StringUtils.parseInt(coverEntity.getCoverW()));
                        intent.putExtra("height", StringUtils.parseInt(coverEntity.getCoverH()));
                        intent.putExtra("coverurl", coverEntity.getCoverPath());
                    }
                    intent.putParcelableArrayListExtra("images", EntityConverter.getIamgeList(imageEntity));
                    startActivity(intent);
                } else if ("1".equals(imageEntity.getStatus())) {
                    showDeleteDialog(imageEntity, position);
                }
            }
        });
        recyclerView.setAdapter(imageAdapter);
        // These keys are set once. Only pagingParam changes between requests.
        requestParams.put("resType", "image");
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("version", "5.0");
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Another page is requested only when loaded plus cleared rows reach
                // pageIndex*pageSize. For example, with pageIndex 2 and 35 rows, 35 < 40 ends the
                // load. With 40 rows, pageIndex becomes 3 and the stored cursor is sent.
                if ((imageAdapter.getData().size() + removedCount) >= pageIndex * pageSize) {
                    pageIndex++;
                    // An empty list sends no request and only ends the load-more animation.
                    if (imageAdapter.getData().size() > 0) {
                        requestParams.put("pagingParam", pagingParam);
                        getData(2);
                    } else {
                        MyCollectionImageFragment.this.refreshLayout.finishLoadMore();
                    }
                } else {
                    MyCollectionImageFragment.this.refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh clears paging state and the cursor before asking for a
                // replacement first page.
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

    private void resetRequest() {
        pageIndex = 1;
        // Resets both the field and the sent parameter, so the next request starts from the first
        // page.
        pagingParam = "0";
        removedCount = 0;
        requestParams.put("pagingParam", "0");
    }

    private String pagingParam = "0";

    /**
     * refresh is 1 to replace the list or 2 to append a page. onError also uses it to undo the
     * page increment.
     */
    private void getData(final int refresh) {
        RetrofitClient.getInstance().create(CollectionApi.class)
                .fenvino_service_collection_collectResInfoList4(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<CollectionEntity, MRequest>() {

                    @Override
                    public void onComplete() {
                        // A short final page turns load-more off. For example, pageIndex 1 with 12
                        // rows gives 12 < 20, so it is disabled.
                        if (imageAdapter.getData().size() + removedCount < (pageIndex * pageSize)) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                        finishLoadMoreAndRefresh();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed append undoes the increment from onLoadMore. pagingParam is not
                        // updated on error, so a retry sends the same cursor.
                        if (refresh == 2) {
                            pageIndex--;
                        }
                        // The full-screen error is shown only when there is nothing to display.
                        // Rows already shown stay in place.
                        if (imageAdapter.getData().size() == 0) {
                            showNetError();
                        }
                        finishLoadMoreAndRefresh();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_collection_collectResInfoList");
                    }

                    @Override
                    public void onNext(MbaseResponse<CollectionEntity> response) {
                        super.onNext(response);
                        // onRequest restarts from the first page through resetRequest instead of
                        // retrying the failed page.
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
                                    // The cursor is only updated when data is present, and the
                                    // next load-more sends it.
                                    pagingParam = response.getData().getPagingParam();
                                    if (response.getData().getRows() != null) {
                                        // Row count of this page alone, passed to the footer
                                        // below, separately from the total list size.
                                        size = response.getData().getRows().size();
                                    }

                                    if (refresh == 1) {
                                        if (response.getData().getRows() != null) {
                                            imageAdapter.setList(response.getData().getRows());
                                        }
                                    } else {
                                        if (response.getData().getRows() != null) {
                                            imageAdapter.addData(response.getData().getRows());
                                        }

                                    }
                                }

                                // After merging, an empty list shows the no-data view with the
                                // server's desc text.
                                if (imageAdapter.getData().size() == 0) {
                                    showNoData(response.getDesc());
                                } else {
                                    hideLoading();
                                    if (response.getData() != null) {
                                        imageAdapter.addMylFooterView(pageIndex, pageSize, size, response.getDesc());
                                    }
                                }
                            }
                        });


                    }


                });
    }

    private void finishLoadMoreAndRefresh() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void initView(View root) {
        recyclerView = root.findViewById(R.id.recyclerView);
        refreshLayout = root.findViewById(R.id.smart);
    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // Offline shows a toast only. Otherwise it asks for page 1 in replace mode using the
        // current params, without calling resetRequest.
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            getData(1);
        }
    }

    @Override
    public int getLayoutById() {

        return R.layout.fragment_mycollection;
    }

    private void cancleCollection(CollectionEntity.CollectionBean item, int position) {
        if (item.getUserInfo() != null) {
            showProgressLoading();
            // Needs userInfo because the collected item's user id is sent with the request.
            // Without it the clear is refused with a toast.
            new CollectionCommitter().commitCollection(getActivity(), 0, item.getResId(), item.getResType(), item.getUserInfo().getUserId(), new CollectionCommitter.CommitListener() {
                @Override
                public void onError(String msg) {
                    hideProgressLoading();
                    ToastUtils.showToastText(msg);
                }

                @Override
                public void onSuccess() {
                    hideProgressLoading();
                    // Removes the row from the adapter's backing list, then notifies at the
                    // position shifted by the header count, since adapter positions include header
                    // views.
                    imageAdapter.getData().remove(position);
                    imageAdapter.notifyItemRemoved(position + imageAdapter.getHeaderLayoutCount());
                    // Counted so the paging checks in onLoadMore and onComplete still treat the
                    // page as full.
                    removedCount += 1;
                }
            });
        } else {
            ToastUtils.showToastText("取消失败，用户异常");
        }

    }

    private void showProgressLoading() {
        if (loadingProgress == null) {
            loadingProgress = new LoadingDialogHelper(getContext());
        }
        loadingProgress.show();
    }

    private void hideProgressLoading() {
        if (loadingProgress != null) {
            loadingProgress.dismisss();
        }
    }

    private void showDeleteDialog(CollectionEntity.CollectionBean item, int position) {
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(getActivity());
        dialog.setTitle("此动态已删除");
        dialog.setSubTitle("是否清除收藏记录?");
        dialog.setBtnSureText("清除");
        // The position is captured when the dialog opens, and confirming clears the row at that
        // position.
        dialog.setOnButtonClickListener(() -> cancleCollection(item, position));
        dialog.show();
    }
}
