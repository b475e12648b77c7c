/*
 * Lists one user's dynamic entries in a two-column staggered grid, loaded page by page. Fragment
 * arguments set the query filters, setRequestData fills a shared parameter map, and getSpaceData
 * sends it. SpaceDataObserver and SpaceDataCallback then write the results back into the
 * fragment's adapter, page counter and paging token. Each later page is keyed by the last item's
 * creation time plus the server's token. An RxBus subscription keeps like counts in step with the
 * detail screen, and a popup on each item allows deleting it; deletions are counted so the paging
 * arithmetic still works.
 */
package com.fenvino.android.ui.main.space;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.api2.DynamicDeleter;
import com.fenvino.android.callback.OnScrollMylRcyListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.SpaceApi;
import com.fenvino.videoid.adapter.StaggeredItemOutDecoration;
import com.fenvino.android.dialog.AttachPopup;
import com.fenvino.android.dialog.DeleteConfirmDialog;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.SpaceEvent;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.utils.AppNavigator;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppConfig;

public class AccountActionFragment extends LazyFragment {
    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    SpaceActionListAdapter dynamicAdapter;
    private String userId;
    /**
     * Built once per fragment with the service name. Every request, refresh or load-more, reuses
     * and changes this same map.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_space_dynamicList");
    /**
     * Counts the pages requested so far, starting at 1. The load-more listeners raise it, and a
     * failed load-more in SpaceDataObserver lowers it again.
     */
    int pageIndex = 1;
    int pageSize = 12;
    //已经删除用户的动态数量
    int deletedCount = 0;
    /**
     * Paging token from the server. It is "0" after a reset and replaced by each successful
     * response; while it is blank, getSpaceData sends nothing.
     */
    String pagingParam = "0";
    private String searchYear = "";
    private String businessType = null;
    private String dataListType = "1";
    private String resType = "activity";
    private LoadingDialogHelper progressDialog;
    private Disposable subscription;
    //用于标记最后一次点击位置
    private int clickedPosition;

    /**
     * 重置分页参数并填充动态列表请求参数
     */
    private void setRequestData() {
        // Clearing endTime makes the next request start from the newest entries instead of
        // continuing after the last loaded item.
        pagingParam = "0";
        requestParams.remove("endTime");
        requestParams.put("dataListType", dataListType);
        requestParams.put("businessType", businessType);
        requestParams.put("searchId", userId);
        requestParams.put("searchType", resType);
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("sortType", "0");
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("searchTime", searchYear);
    }

    /**
     * Only ends the load-more animation, since init disables refresh.
     */
    void finishLoadMoreAndRefresh() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_mycollection;
    }

    @Override
    public void initView(View pView) {
        recyclerView = pView.findViewById(R.id.recyclerView);
        refreshLayout = pView.findViewById(R.id.smart);
    }

    @Override
    public void initData() {
        super.initData();
        // Each present argument overrides its field default. A missing key gives null, so for
        // example dataListType would go from "1" to null.
        if (getArguments() != null) {
            this.userId = getArguments().getString("userId");
            this.searchYear = getArguments().getString("searchYear");
            this.businessType = getArguments().getString("businessType");
            this.dataListType = getArguments().getString("dataListType");
            this.resType = getArguments().getString("resType");
        }
        // The order matters. init needs the views found in initView, setRequestData needs the
        // arguments read above, and subscribe registers for like events last.
        init();
        setRequestData();
        subscribe();
    }

    @Override
    public void onDestroyView() {
        unSubscribe();
        super.onDestroyView();
    }

    @Override
    public void lazyInit() {
        // The first page is fetched when the lazy base class calls this, not in initData.
        getSpaceData(1);
    }

    @Override
    public void reLoad(View v) {
        super.reLoad(v);
        // With no network the fragment only shows a toast and keeps its current state.
        if (!NetworkUtil.isNetAvailable(getContext().getApplicationContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            getSpaceData(1);
        }
    }

    /**
     * 获取可见范围：第一列首个可见位置与各列最后可见位置中的最大值
     *
     * @param layoutManager StaggeredGridLayoutManager
     * @return [首个可见位置, 最后可见位置]
     */
    private int[] getOutRange(StaggeredGridLayoutManager layoutManager) {
        int[] result = new int[2];
        int[] firstPositions = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(firstPositions);
        int[] lastPositions = new int[layoutManager.getSpanCount()];
        layoutManager.findLastVisibleItemPositions(lastPositions);
        // Only the first column's first position is used, while sorting puts the largest last
        // position at the end. Example: first positions {4,5} and last positions {9,8}, sorted to
        // {8,9}, give {4,9}.
        result[0] = firstPositions[0];
        Arrays.sort(lastPositions);
        result[1] = lastPositions[layoutManager.getSpanCount() - 1];
        return result;
    }

    private void init() {
        showLoading();
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //分割线
        if (recyclerView.getItemDecorationCount() == 0) {
            // The check keeps repeated init calls from stacking extra spacing decorations.
            recyclerView.addItemDecoration(new StaggeredItemOutDecoration(20));
        }
        if (AppConfig.userId.equals(userId)) {
            if ("0".equals(businessType)) {
            }
        }
        dynamicAdapter = new SpaceActionListAdapter();
        dynamicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                                    final int position) {
                //进入动态详情
                clickedPosition = position;
                // The click position is used directly as a data index; notify calls elsewhere add
                // getHeaderLayoutCount to get the adapter position.
                SpaceEntity.SpaceBean spaceBean = dynamicAdapter.getData().get(position);
                AppNavigator.go2ActionDetail(getContext(), spaceBean.getDynamicId());
            }
        });
        // Registers iv_more so that the child click listener below receives taps on it.
        dynamicAdapter.addChildClickViewIds(R.id.iv_more);
        dynamicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_more:
                    showAttochPop(view, dynamicAdapter.getData().get(position), position);
                    break;
                default:
            }
        });
        recyclerView.setAdapter(dynamicAdapter);
        dynamicAdapter.removeAllHeaderView();
        //footer
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Pull-to-refresh is off, so the classic footer serves only load-more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Another page is requested only when loaded plus deleted items reach pageIndex *
                // pageSize. With pageSize 12 on page 1, 10 items plus 2 deleted make 12 ≥ 12, so
                // page 2 is fetched; 11 items alone stop here.
                if (dynamicAdapter.getData().size() + deletedCount >= pageIndex * pageSize) {
                    pageIndex++;
                    int space = dynamicAdapter.getData().size();
                    if (space > 0) {
                        SpaceEntity.SpaceBean bean = dynamicAdapter.getData().get(space - 1);
                        if (bean != null) {
                            // The last item's createTime marks where the next page begins, and the
                            // stored paging token is sent with it.
                            requestParams.put("endTime", bean.getCreateTime());
                            requestParams.put("pagingParam", pagingParam);
                            getSpaceData(2);
                        }
                    } else {
                        // With an empty list no request is sent and the footer animation is
                        // closed.
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });
        // Runs the same paging check from scroll events, so nearing the end of the grid can also
        // fetch the next page. This path sends nothing when the list is empty.
        recyclerView.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {
                if (dynamicAdapter.getData().size() + deletedCount >= pageIndex * pageSize) {
                    pageIndex++;
                    int space = dynamicAdapter.getData().size();
                    if (space > 0) {
                        SpaceEntity.SpaceBean bean = dynamicAdapter.getData().get(space - 1);
                        if (bean != null) {
                            requestParams.put("endTime", bean.getCreateTime());
                            requestParams.put("pagingParam", pagingParam);
                            getSpaceData(2);
                        }

                    }
                }
            }
        });
    }


    public void setClassfiy(String pClassfiy) {

        // Switching the resource type resets the request parameters and reloads the first page.
        resType = pClassfiy;
        setRequestData();
        getSpaceData(1);
    }

    /**
     * 获取用户动态列表
     *
     * @param loadType 1刷新 2加载
     */
    public void getSpaceData(final int loadType) {
        // A missing user id or a blank paging token ends paging. On a load-more the footer is
        // disabled and closed; on a refresh nothing else happens.
        if (StringUtils.isEmpty(userId) || StringUtils.isTrimEmpty(pagingParam)) {
            if (loadType == 2) {
                refreshLayout.setEnableLoadMore(false);
                finishLoadMoreAndRefresh();
            }
            return;
        }
        // The request runs on the IO scheduler, and its results arrive on the main thread, where
        // SpaceDataObserver updates the views.
        RetrofitClient.getInstance().create(SpaceApi.class).fenvino_service_space_dynamicList(requestParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SpaceDataObserver(this, loadType));
    }

    private boolean isInVisibleItem() {

        // True when clickedPosition is inside the range from getOutRange. For example, a range
        // {4,9} with clickedPosition 6 gives true.
        int[] outRange = getOutRange((StaggeredGridLayoutManager) recyclerView.getLayoutManager());
        if (clickedPosition >= outRange[0] && clickedPosition <= outRange[1]) {
            return true;
        }
        return false;
    }

    private void notifyLikeChange(SpaceEvent event) {
        // Guards against a clickedPosition that no longer fits the list, for example after
        // deletions shortened it.
        if (dynamicAdapter == null || clickedPosition < 0 || clickedPosition >= dynamicAdapter.getData().size()) {
            return;
        }
        SpaceEntity.SpaceBean bean = dynamicAdapter.getData().get(clickedPosition);
        // Only the item last clicked is updated, and only when its id matches the event's id.
        if (!StringUtils.isEmpty(bean.getDynamicId()) && bean.getDynamicId().equals(event.getDynamicId())) {
            if (bean.getInterplay() != null) {
                int likeNum = StringUtils.parseInt(bean.getInterplay().getLikeNum());
                // Type 0 removes a like, clamped at zero so "0" stays "0", and type 1 adds one.
                // Any other type writes the count back unchanged. For example, "5" with type 1
                // becomes "6".
                if (event.getType() == 0) {
                    likeNum--;
                    if (likeNum < 0) {
                        likeNum = 0;
                    }
                } else if (event.getType() == 1) {
                    likeNum++;
                }
                bean.getInterplay().setLikeNum(String.valueOf(likeNum));
                // Items off screen are changed only in the data and show the new count when next
                // bound.
                if (isInVisibleItem()) {
                    // Adapter positions include headers, so the header count is added to the data
                    // index.
                    dynamicAdapter.notifyItemChanged(dynamicAdapter.getHeaderLayoutCount() + clickedPosition);
                }

            }
        }
    }

    private void subscribe() {
        subscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payload -> {
                    // Only detail-screen like actions that carry a SpaceEvent are handled; other
                    // bus payloads are ignored.
                    if ("ACTION_LIKE_SPACE_FORM_DETAIL".equals(payload.getAction()) && payload.getData() != null &&
                            payload.getData() instanceof SpaceEvent) {
                        notifyLikeChange((SpaceEvent) payload.getData());
                    }
                });
        // Registered with DisposableManager so that unSubscribe in onDestroyView can release it.
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }

    /**
     * 删除动态
     */
    private void deleteDynamic(SpaceEntity.SpaceBean bean, int position) {
        if (bean == null) {
            return;
        }
        // The progress dialog stays up until the deleter reports an error or success.
        showProgress();
        new DynamicDeleter().deleteDynamicRequest(getActivity(), bean.getDynamicId(), "video", new DynamicDeleter.DynamicDeleteListener() {
            @Override
            public void onError() {
                hideProgress();
            }

            @Override
            public void onSuccess(String msg) {
                ToastUtils.showToastText(msg);
                hideProgress();
                //及时更新列表
                dynamicAdapter.getData().remove(position);
                dynamicAdapter.notifyItemRemoved(dynamicAdapter.getHeaderLayoutCount() + position);
                //记录已删除数量
                deletedCount++;
            }
        });
    }

    private void showProgress() {
        // Created on first use and reused after that.
        if (progressDialog == null) {
            progressDialog = new LoadingDialogHelper(getActivity());
        }
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismisss();
        }
    }

    /**
     * 弹层处理
     */
    private void showAttochPop(View v, final SpaceEntity.SpaceBean bean, final int position) {
        // Derived from the item's image width and height, and false when the item or its image
        // info is missing; AttachPopup receives it.
        boolean isVerticalImage = false;
        if (bean != null) {
            if (bean.getImageInfo() != null) {
                isVerticalImage = StringUtils.isVerticalImage(bean.getImageInfo().getImgWidth(),
                        bean.getImageInfo().getImgHeight());
            }
        }
        //依附于点击视图弹出对话框
        new XPopup.Builder(getActivity()).atView(v).isDestroyOnDismiss(true).hasShadowBg(Boolean.FALSE)
                .asCustom(new AttachPopup(getContext(), isVerticalImage, new AttachPopup.AttachPopupCallback() {
                    @Override
                    public void onSure() {
                        showDeleteDialog(bean, position);
                        // Puts the icon back once the delete confirmation has been opened.
                        bean.setHideIcon(false);
                        dynamicAdapter.notifyItemChanged(dynamicAdapter.getHeaderLayoutCount() + position);
                    }

                    @Override
                    public void onCancle() {
                        bean.setHideIcon(false);
                        dynamicAdapter.notifyItemChanged(dynamicAdapter.getHeaderLayoutCount() + position);
                    }
                })).show();
        // Hides the item's icon while the popup is open; both popup callbacks show it again and
        // refresh the row.
        bean.setHideIcon(true);
        dynamicAdapter.notifyItemChanged(dynamicAdapter.getHeaderLayoutCount() + position);


    }

    /**
     * 删除动态弹层
     */
    private void showDeleteDialog(SpaceEntity.SpaceBean bean, int position) {
        final DeleteConfirmDialog dialog = new DeleteConfirmDialog(getContext());
        dialog.setTitle("确认删除这条动态吗？");
        // Deletion starts only when the confirm button is pressed.
        dialog.setOnButtonClickListener(() -> deleteDynamic(bean, position));
        dialog.show();

    }
}
