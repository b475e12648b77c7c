/*
 * Shows one user's image dynamics in a two-column staggered grid, paging them from the space
 * dynamicList service and letting the owner delete items. initData reads the fragment arguments,
 * then init builds the adapter and load-more triggers, subscribe starts listening on RxBus, and
 * setRequestData fills the shared requestParams map that every later request reuses. getSpaceData
 * sends that map, and SpaceDataObserver replaces or appends rows and updates the shared paging
 * state: pageIndex, removedCount and the server cursor pagingParam. Like changes posted from the
 * image detail screen update the count on the item last opened, which is tracked by
 * selectedPosition.
 */
package com.fenvino.android.ui.main.space;

import android.content.Intent;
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
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.SpaceApi;
import com.fenvino.videoid.adapter.StaggeredItemOutDecoration;
import com.fenvino.android.dialog.AttachPopup;
import com.fenvino.android.dialog.DeleteConfirmDialog;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.SpaceEvent;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.detail.ImageDetailActivity;
import com.fenvino.android.utils.TokenManager;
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
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class AccountImageFragment2 extends LazyFragment {
    private String userId;
    SpaceImageMultiAdapter2 adapter;
    SmartRefreshLayout refreshLayout;
    /**
     * Count of pages requested so far, starting at 1. Load-more raises it before sending a
     * request, and a failed load-more lowers it again.
     */
    int pageIndex = 1;
    int pageSize = 12;
    /**
     * Built once per fragment. setRequestData fills the fixed search keys, and load-more adds
     * endTime and pagingParam to the same map, so each request carries whatever was last put in.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_space_dynamicList");
    private RecyclerView recyclerView;
    private LoadingDialogHelper progressDialog;
    /**
     * Data index of the item last tapped. notifyLikeChange uses it to find the item a like event
     * refers to; it starts at 0.
     */
    private int selectedPosition;
    private Disposable subscription;
    /**
     * Counts items deleted here so the full-page check still sees deleted rows as loaded. Example:
     * 12 loaded and 1 deleted gives 11 + 1 >= 1 * 12, so load-more stays allowed.
     */
    int removedCount = 0;
    /**
     * Server paging cursor, reset to "0" by setRequestData. If a response sets it blank,
     * getSpaceData stops paging.
     */
    String pagingParam = "0";
    private String searchYear = "";
    private String businessType = null;
    private String dataListType = "1";

    /**
     * Sends the delete with type "video". On success the row is removed by data index and notified
     * at header count plus index, because adapter positions include header rows. On error only the
     * progress dialog closes and the item stays.
     */
    private void deleteDynamic(SpaceEntity.SpaceBean data, final int position) {
        if (data != null) {
            showProgress();
            new DynamicDeleter().deleteDynamicRequest(getActivity(), data.getDynamicId(), "video", new DynamicDeleter.DynamicDeleteListener() {
                @Override
                public void onSuccess(String desc) {
                    ToastUtils.showToastText(desc);
                    hideProgress();
                    adapter.getData().remove(position);
                    adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + position);
                    // Keeps the full-page check in the load-more triggers consistent after the
                    // list shrinks.
                    removedCount++;

                }

                @Override
                public void onError() {
                    hideProgress();
                }
            });
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_mycollection;
    }


    /**
     * Pull refresh is disabled in init, so only the load-more footer needs finishing.
     */
    final void finishLoadMoreAndRefresh() {
        refreshLayout.finishLoadMore();
    }



    /**
     * Returns {first visible position of span 0, largest last visible position over all spans}.
     * Example: last positions {9, 7} sort to {7, 9}, giving 9 as the upper bound.
     */
    private int[] getOutRange(StaggeredGridLayoutManager manager) {
        int[] results = new int[2];
        int[] firstVisiblePositions = new int[manager.getSpanCount()];
        manager.findFirstVisibleItemPositions(firstVisiblePositions);
        int length = manager.getSpanCount();
        int[] lastVisiblePositions = new int[length];
        manager.findLastVisibleItemPositions(lastVisiblePositions);
        results[0] = firstVisiblePositions[0];
        Arrays.sort(lastVisiblePositions);
        results[1] = lastVisiblePositions[length - 1];
        return results;
    }


    /**
     * The dialog is created lazily in showProgress, so it may not exist yet.
     */
    private void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismisss();
    }

    private void init() {
        showLoading();
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Stops the spacing decoration from stacking if init runs again on the same RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new StaggeredItemOutDecoration(20));
        }

        // Delete controls appear only on the viewer's own space and when businessType is not "0".
        // The adapter receives this as mode 1 or 0.
        boolean showDeleteIcon = AppConfig.userId.equals(userId) && !"0".equals(businessType);
        adapter = new SpaceImageMultiAdapter2(getActivity(),showDeleteIcon ? 1 : 0);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick( @NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // Stored so a like event coming back from the detail screen can find this item.
                selectedPosition = position;
                SpaceEntity.SpaceBean item = AccountImageFragment2.this.adapter.getData().get(position);
                Intent i = new Intent(getContext(), ImageDetailActivity.class);
                i.putExtra("resid", item.getDynamicId());
                // Cover, size, source and type extras are added only when image info exists. The
                // size strings are parsed to ints.
                if (item.getImageInfo() != null) {
                    i.putExtra("coverurl", item.getImageInfo().getPath());
                    i.putExtra("width", StringUtils.parseInt(item.getImageInfo().getImgWidth()));
                    i.putExtra("height", StringUtils.parseInt(item.getImageInfo().getImgHeight()));

                    i.putExtra("from", ImageDetailActivity.FromSourceConstants.getFROM_SPACE());
                    i.putExtra("resType", item.getDynamicType());
                }
                startActivity(i);
            }
        });

        // Taps on the more icon open the attach popup for that row.
        adapter.addChildClickViewIds(R.id.iv_more);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            showAttochPop(view, AccountImageFragment2.this.adapter.getData().get(position), position);
        });

        recyclerView.setAdapter(adapter);
        adapter.removeAllHeaderView();
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                //+ removedCount 如果有过删除
                if (adapter.getData().size() + removedCount >= pageIndex * pageSize) {
                    pageIndex++;
                    int childCount = adapter.getData().size();
                    if (childCount > 0) {
                        SpaceEntity.SpaceBean lastChild = adapter.getData().get(childCount - 1);
                        if (lastChild != null) {
                            // The last row's createTime, together with the server cursor, asks for
                            // the rows after the current tail.
                            requestParams.put("endTime", lastChild.getCreateTime());
                            requestParams.put("pagingParam", pagingParam);
                            getSpaceData(2);
                        }
                    } else {
                        // With no rows there is nothing to page from, so the footer is closed at
                        // once.
                        AccountImageFragment2.this.refreshLayout.finishLoadMore();
                    }
                }
            }
        });


        // Second trigger driven by scrolling, using the same check. Because pageIndex rises before
        // the request, the check fails for both triggers until the new page arrives, so one page
        // is not requested twice.
        recyclerView.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {
                if (adapter.getData().size() + removedCount >= pageIndex * pageSize) {
                    pageIndex++;
                    int childCount = adapter.getData().size();
                    if (childCount > 0) {
                        SpaceEntity.SpaceBean lastChild = adapter.getData().get(childCount - 1);
                        if (lastChild != null) {
                            requestParams.put("endTime", lastChild.getCreateTime());
                            requestParams.put("pagingParam", pagingParam);
                            getSpaceData(2);
                        }
                    }
                }
            }
        });

    }


    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.smart);
    }


    @Override
    public void initData() {
        super.initData();
        // Arguments are required, because a fragment without them throws here.
        userId = getArguments().getString("userId");
        searchYear = getArguments().getString("searchYear");
        businessType = getArguments().getString("businessType");
        dataListType = getArguments().getString("dataListType");
        init();
        subscribe();
        // Must run before any getSpaceData so the request carries the user, year and type filters.
        setRequestData();
    }

    @Override
    public void onDestroyView() {
        // Drops the bus subscription so later like events do not touch this view's adapter.
        unSubscribe();
        super.onDestroyView();
    }

    private void setRequestData() {
        pagingParam = "0";
        requestParams.put("dataListType", dataListType);
        // businessType may be null if the argument is absent, and HashMap accepts a null value.
        requestParams.put("businessType", businessType);
        requestParams.put("searchId", userId);
        requestParams.put("searchType", "image");
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("sortType", "0");
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("searchTime", searchYear);

    }


    @Override
    public void lazyInit() {
        // First page, loaded as type 1 so rows replace the list.
        getSpaceData(1);
    }

    /**
     * loadType 1 replaces the list. loadType 2 appends, and on failure it rolls back pageIndex.
     */
    public void getSpaceData(int loadType) {

        // No user or a blank cursor means there is nothing more to fetch, so load-more is switched
        // off and the footer closed.
        if (StringUtils.isEmpty(userId) || StringUtils.isTrimEmpty(pagingParam)) {
            refreshLayout.setEnableLoadMore(false);
            finishLoadMoreAndRefresh();
            return;
        }

        // The request runs on the io scheduler, and results come back on the main thread because
        // they change the adapter.
        RetrofitClient.getInstance()
                .create(SpaceApi.class)
                .fenvino_service_space_dynamicList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpaceDataObserver(loadType));

    }


    /**
     * One observer per request, carrying the load type so replace or append and error rollback
     * match the call.
     */
    class SpaceDataObserver extends MylObserver<SpaceEntity, MRequest> {
        final int loadType;

        SpaceDataObserver(int loadType) {
            this.loadType = loadType;
        }

        @Override
        public void onComplete() {
            // A short result turns load-more off. Example: pageIndex 1 with 7 rows and none
            // removed gives 7 < 12, so it is disabled.
            if (adapter.getData().size() + removedCount < pageIndex * pageSize) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                refreshLayout.setEnableLoadMore(true);

            }
            finishLoadMoreAndRefresh();
        }

        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            // Undoes the increment from the load-more trigger so the next attempt asks for the
            // same page.
            if (loadType == 2) {
                pageIndex--;
            }
            // The network error view is shown only when nothing is loaded, so existing rows stay
            // visible after a failed load-more.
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
        public void onNext(MbaseResponse<SpaceEntity> response) {
            super.onNext(response);
            //处理code
            TokenManager.INSTANCE.dealStatus(response, getContext(), new SpaceDataCallback(response));


        }


        @Override
        public MRequest onType() {
            return new MRequest("fenvino_service_space_dynamicList");
        }

        /**
         * Holds the raw response and casts its data to SpaceEntity when applying it.
         */
        class SpaceDataCallback implements RequestListener {
            final MbaseResponse response;

            SpaceDataCallback(MbaseResponse response) {
                this.response = response;
            }

            @Override
            public void onRequest() {

            }

            @Override
            public void onSuccess() {

                if ((response.getData() != null) && (((SpaceEntity) response.getData()).getRows() != null)) {
                    // The cursor is updated even when rows are empty. A blank value then makes
                    // getSpaceData end paging.
                    pagingParam = ((SpaceEntity) response.getData()).getPagingParam();
                    if (((SpaceEntity) response.getData()).getRows().size() > 0) {
                        // An empty rows list leaves the current list untouched for both load
                        // types.
                        if (loadType == 1) {
                            adapter.setList(((SpaceEntity) response.getData()).getRows());
                        } else {
                            adapter.addData(((SpaceEntity) response.getData()).getRows());
                        }
                    }
                }

                // An empty list after loading shows the no-data view with the server's
                // description.
                if (adapter.getData().size() == 0) {
                    showNoData(response.getDesc());
                } else {
                    hideLoading();
                    // Rows in this response, or 0 if absent, are passed with the page numbers so
                    // the adapter can decide on its footer.
                    int count = response.getData() != null && ((SpaceEntity) response.getData()).getRows() != null ? ((SpaceEntity) response.getData()).getRows().size() : 0;
                    adapter.addMylFooterView(pageIndex, pageSize, count);
                }
            }
        }
    }


    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // Without a network it only shows a toast. Otherwise it reloads as a first-page request.
        if (!NetworkUtil.isNetAvailable(getContext().getApplicationContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            getSpaceData(1);
        }
    }

    /**
     * Picks the popup layout from the image's width and height, and hides the row's more icon
     * while the popup is open. Both popup callbacks restore the icon and redraw the row at header
     * count plus position.
     */
    private void showAttochPop(View hostView, SpaceEntity.SpaceBean spaceEntity, int position) {
        boolean isVerticalImage = false;
        if (spaceEntity != null && spaceEntity.getImageInfo() != null) {
            isVerticalImage = StringUtils.isVerticalImage(spaceEntity.getImageInfo().getImgWidth(), spaceEntity.getImageInfo().getImgHeight());
        }
        new XPopup.Builder(getActivity())
                .atView(hostView)
                .isDestroyOnDismiss(true)
                .hasShadowBg(Boolean.FALSE)
                .asCustom(new AttachPopup(getContext(), isVerticalImage, new AttachPopup.AttachPopupCallback() {
                    @Override
                    public void onCancle() {
                        spaceEntity.setHideIcon(false);
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    }

                    @Override
                    public void onSure() {
                        // Only opens the confirmation, and deletion happens when the dialog button
                        // is pressed.
                        showDeleteDialog(spaceEntity, position);
                        spaceEntity.setHideIcon(false);
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    }
                })).show();

        // Hides the icon right after the popup is shown, and the redraw uses the header-adjusted
        // position.
        spaceEntity.setHideIcon(true);
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
    }


    /**
     * The position captured when the popup opened is what deleteDynamic later removes.
     */
    private void showDeleteDialog(SpaceEntity.SpaceBean spaceEntity, int position) {
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(getContext());
        dialog.setTitle("确认删除这条动态吗？");
        dialog.setOnButtonClickListener(() -> {
                    deleteDynamic(spaceEntity, position);
                }
        );
        dialog.show();
    }

    /**
     * Created on first use and reused afterwards.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialogHelper(getActivity());
        }
        progressDialog.show();

    }

    /**
     * Handles only ACTION_LIKE_SPACE_FORM_DETAIL payloads whose data is a SpaceEvent, on the main
     * thread. The subscription is registered with DisposableManager so unSubscribe can remove it.
     */
    private void subscribe() {
        subscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(action -> {
                    if ("ACTION_LIKE_SPACE_FORM_DETAIL".equals(action.getAction())) {
                        if (action.getData() != null && action.getData() instanceof SpaceEvent) {
                            notifyLikeChange((SpaceEvent) action.getData());
                        }
                    }
                });

        DisposableManager.add(subscription);

    }

    /**
     * Applies only if the item at selectedPosition has the event's dynamic id. Type 0 decrements
     * with a floor of 0 (for example "0" becomes -1, then 0), type 1 increments, and other types
     * write the count back unchanged.
     */
    private void notifyLikeChange(SpaceEvent action) {
        if ((adapter != null) && (selectedPosition >= 0) && (selectedPosition < adapter.getData().size())) {
            SpaceEntity.SpaceBean selectedItem = adapter.getData().get(selectedPosition);

            if (!StringUtils.isEmpty(selectedItem.getDynamicId()) && selectedItem.getDynamicId().equals(action.getDynamicId())) {
                if (selectedItem.getInterplay() != null) {
                    int likeNum = StringUtils.parseInt(selectedItem.getInterplay().getLikeNum());
                    if (action.getType() == 0) {
                        likeNum -= 1;
                        likeNum = likeNum < 0 ? 0 : likeNum;
                    } else if (action.getType() == 1) {
                        likeNum += 1;
                    }
                    selectedItem.getInterplay().setLikeNum(String.valueOf(likeNum));

                    // Off-screen rows are not notified. They show the stored count when they are
                    // next bound.
                    if (isInVisibleItem()) {
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + selectedPosition);
                    }

                }
            }
        }
    }

    /**
     * Compares the selected data index with the visible range reported by the layout manager.
     */
    private boolean isInVisibleItem() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int[] outRenge = getOutRange(staggeredGridLayoutManager);

        return selectedPosition >= outRenge[0] && selectedPosition <= outRenge[1];
    }

    /**
     * Removes the bus subscription registered in subscribe.
     */
    private void unSubscribe() {
        DisposableManager.remove(subscription);

    }


}
