/*
 * Shows a user's space images in a two-column staggered grid, loaded page by page from the space
 * dynamic list service. initData sets up the list through init, subscribes to bus events and fills
 * the shared requestParams map. The first page is fetched by lazyInit. Later pages come from both
 * the footer pull and a scroll listener, which reuse that map with the last item's create time and
 * the server's pagingParam. A per-item menu leads to a delete confirmation. Unlike or uncollect
 * events from the detail screen remove the opened item when the fragment resumes, and removedCount
 * keeps paging arithmetic counting those removals.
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
import com.fenvino.android.callback.OnScrollMylRcyListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.SpaceApi;
import com.fenvino.videoid.adapter.StaggeredItemOutDecoration;
import com.fenvino.android.dialog.AttachPopup;
import com.fenvino.android.dialog.DeleteConfirmDialog;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.SpaceEvent;
import com.fenvino.android.api2.DynamicDeleter;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.detail.ImageDetailActivity;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

/**
 * 空间图片列表
 */
public class AccountCollectionImageFragment extends LazyFragment {

    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    /**
     * One map is shared by every request: setRequestData fills the fixed filters, and paging only
     * overwrites endTime and pagingParam, so those keys persist between calls.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_space_dynamicList");

    SpaceImageMultiAdapter2 adapter;
    private String userId;

    //分页
    int pageIndex = 1;
    /**
     * pageIndex counts pages requested so far; with pageSize 12, a full set after page n holds
     * n*12 items, which the load-more guard checks.
     */
    int pageSize = 12;
    /**
     * Items removed locally since loading; added back in the load-more guard so a removal does not
     * look like a short final page.
     */
    int removedCount = 0;
    /**
     * Cursor returned by the server with each page and sent back with the next; once it is blank,
     * getSpaceData stops paging.
     */
    String pagingParam = "0";


    private LoadingDialogHelper loadingDialog;

    private Disposable subscription;
    /**
     * Set when a cancellation event arrives and consumed on the next onResume, so the list changes
     * once the user is back on this screen.
     */
    private boolean pendingRefresh;
    private SpaceEvent lastEvent;


    private String searchYear = "";
    private String businessType = null;
    private String dataListType = "0";
    /**
     * Adapter position of the last opened item; notifyLikeChange checks the event against whatever
     * item is still at this position.
     */
    private int clickedPosition;


    @Override
    public void initData() {
        super.initData();
        // Requires arguments; searchYear, businessType and dataListType go into the request as
        // given, and dataListType also selects which bus event applies.
        userId = getArguments().getString("userId");
        searchYear = getArguments().getString("searchYear");
        businessType = getArguments().getString("businessType");
        dataListType = getArguments().getString("dataListType");
        // init uses the views found in initView; setRequestData fills the filters that every later
        // getSpaceData call sends.
        init();
        subscribe();
        setRequestData();
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart);
    }

    @Override
    public void lazyInit() {
        getSpaceData(1);
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_mycollection;
    }


    /**
     * Only the load-more animation is ended, since pull-to-refresh is disabled in init.
     */
    final void finishLoadMoreAndRefresh() {
        refreshLayout.finishLoadMore();
    }

    /**
     * Returns the first visible position of the first span and the highest last visible position
     * across spans; for example, last positions {8, 7} sort to {7, 8} and give 8.
     */
    private int[] getOutRange(StaggeredGridLayoutManager layoutManager) {
        int[] outRange = new int[2];

        int[] first = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(first);

        int[] last = new int[layoutManager.getSpanCount()];
        layoutManager.findLastVisibleItemPositions(last);
        int n = last.length;
        outRange[0] = first[0];

        Arrays.sort(last);
        outRange[1] = last[n - 1];

        return outRange;
    }

    private void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismisss();
        }
    }


    private void init() {
        showLoading();

        // Two vertical columns in which items keep their own heights.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Keeps a repeated init from stacking a second decoration on the same RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new StaggeredItemOutDecoration(20));
        }

        adapter = new SpaceImageMultiAdapter2(getActivity(), 0);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Remembered so an event from the detail screen can be matched to this item on
                // resume.
                clickedPosition = position;
                SpaceEntity.SpaceBean bean = AccountCollectionImageFragment.this.adapter.getData().get(position);

                Intent intent = new Intent(getContext(), ImageDetailActivity.class);
                intent.putExtra("resid", bean.getDynamicId());
                // Cover, size, source and type are sent only when image info exists; otherwise the
                // detail screen gets just the id.
                if (bean.getImageInfo() != null) {
                    intent.putExtra("coverurl", bean.getImageInfo().getPath());
                    intent.putExtra("width", StringUtils.parseInt(bean.getImageInfo().getImgWidth()));
                    intent.putExtra("height", StringUtils.parseInt(bean.getImageInfo().getImgHeight()));
                    intent.putExtra("from", ImageDetailActivity.FromSourceConstants.getFROM_SPACE());
                    intent.putExtra("resType", bean.getDynamicType());
                }
                startActivity(intent);
            }
        });


        adapter.addChildClickViewIds(R.id.iv_more);

        // Only the more icon reports child clicks; the lambda's own adapter and position identify
        // the item.
        adapter.setOnItemChildClickListener((ca, v, p) -> {
            showAttochPop(v, (SpaceEntity.SpaceBean) ca.getData().get(p), p);
        });


        recyclerView.setAdapter(adapter);

        adapter.removeAllHeaderView();

        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Pull-to-refresh is off, so the list grows only through load-more, and a fresh first page
        // comes from lazyInit or reLoad.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for another page only when the previous ones came back full. With pageSize
                // 12 and pageIndex 1, 12 items (or 11 plus one removed) pass and pageIndex becomes
                // 2; 9 items fail and the footer just stops, since a short page means no more
                // data.
                if (adapter.getData().size() + removedCount >= pageIndex * pageSize) {
                    pageIndex++;
                    int pos = adapter.getData().size();

                    if (pos > 0) {
                        SpaceEntity.SpaceBean bean = adapter.getData().get(pos - 1);
                        if (bean != null) {
                            // The next page starts after the last loaded item's create time,
                            // paired with the server's cursor.
                            requestParams.put("endTime", bean.getCreateTime());
                            requestParams.put("pagingParam", pagingParam);
                            getSpaceData(2);
                        }
                    } else {
                        // An empty list has no anchor item, so the footer is finished without a
                        // request.
                        AccountCollectionImageFragment.this.refreshLayout.finishLoadMore();
                    }
                } else {
                    AccountCollectionImageFragment.this.refreshLayout.finishLoadMore();
                }

            }
        });


        // Uses the same guard as the footer. Once either path increments pageIndex, the other is
        // blocked until the new page arrives, because the guard then needs pageIndex*pageSize
        // items. This path leaves the footer alone when nothing is requested.
        recyclerView.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {
                if (adapter.getData().size() + removedCount >= pageIndex * pageSize) {
                    pageIndex++;
                    int pos = adapter.getData().size();

                    if (pos > 0) {
                        SpaceEntity.SpaceBean bean = adapter.getData().get(pos - 1);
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


    @Override
    public void reLoad(View v) {
        super.reLoad(v);
        // With no network only a toast is shown; otherwise the first page is requested again with
        // load type 1, which replaces the list.
        if (!NetworkUtil.isNetAvailable(getContext().getApplicationContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            getSpaceData(1);
        }
    }


    private void setRequestData() {
        // Resets the cursor so the first request is not blocked by getSpaceData's blank check.
        pagingParam = "0";

        requestParams.put("dataListType", dataListType);
        requestParams.put("businessType", businessType);
        requestParams.put("searchId", userId);
        // searchType is fixed to image, and pageSize mirrors the field used by the load-more
        // guard.
        requestParams.put("searchType", "image");
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("sortType", "0");
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("searchTime", searchYear);

    }

    /**
     * loadType 1 replaces the list with the result and any other value appends it, as applied by
     * SpaceResponseCallback through SpaceDataObserver2.
     */
    public void getSpaceData(final int loadType) {

        // An empty userId or a blank cursor means nothing more can be fetched, so load-more is
        // switched off and the footer is closed.
        if (StringUtils.isEmpty(userId) || StringUtils.isTrimEmpty(pagingParam)) {
            refreshLayout.setEnableLoadMore(false);
            finishLoadMoreAndRefresh();
            return;
        }

        // The request runs on the IO scheduler, and the result is delivered on the main thread,
        // where it touches the adapter.
        RetrofitClient.getInstance().create(SpaceApi.class)
                .fenvino_service_space_dynamicList(requestParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SpaceDataObserver2(this, loadType));
    }


    /**
     * 订阅事件
     */
    private void subscribe() {
        // Events are handled on the main thread; only like events for list type 2 and collection
        // events for list type 1 are acted on.
        subscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(payload -> {
                    if ("ACTION_LIKE_SPACE_FORM_DETAIL".equals(payload.getAction()) &&
                            "2".equals(dataListType)) {
                        if (payload.getData() != null && payload.getData() instanceof SpaceEvent) {
                            lastEvent = (SpaceEvent) payload.getData();

                            // Type 0 marks a cancellation, after which the item no longer belongs
                            // in this list; any other type clears an earlier pending cancellation.
                            if (lastEvent.getType() == 0) {//取消点赞
                                pendingRefresh = true;
                            } else {
                                pendingRefresh = false;
                            }
                        }
                    } else if ("ACTION_COLLECTION_SPACE_FORM_DETAIL".equals(payload.getAction()) &&
                            "1".equals(dataListType)) {
                        if (payload.getData() != null && payload.getData() instanceof SpaceEvent) {
                            lastEvent = (SpaceEvent) payload.getData();

                            if (lastEvent.getType() == 0) {//取消收藏
                                pendingRefresh = true;
                            } else {
                                pendingRefresh = false;
                            }
                        }
                    }
                });
        // Registered with DisposableManager so that onDestroy can remove it.
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }


    private void showProgress() {
        // The dialog is created on first use and reused for later deletions.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogHelper(getActivity());
        }
        loadingDialog.show();
    }


    private void showAttochPop(View anchor, SpaceEntity.SpaceBean bean, int position) {

        // The popup layout depends on image orientation; without image info the image is treated
        // as not vertical.
        boolean isVertical = false;
        if (bean != null && bean.getImageInfo() != null) {
            isVertical = StringUtils.isVerticalImage(bean.getImageInfo().getImgWidth(), bean.getImageInfo().getImgHeight());
        }


        new XPopup.Builder(getActivity())
                .atView(anchor)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .asCustom(new AttachPopup(getContext(), isVertical, new AttachPopup.AttachPopupCallback() {
                    @Override
                    public void onSure() {
                        // The icon is restored whether the user confirms or cancels; positions are
                        // shifted by the header count to get adapter positions.
                        showDeleteDialog(bean, position);
                        bean.setHideIcon(false);
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    }

                    @Override
                    public void onCancle() {
                        bean.setHideIcon(false);
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    }
                }))
                .show();
        // Hides the item's more icon while the popup is open; this runs right after show is
        // called, not when the popup closes.
        bean.setHideIcon(true);
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
    }


    private void showDeleteDialog(SpaceEntity.SpaceBean spaceBean, final int position) {
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(getContext());
        deleteConfirmDialog.setTitle("确认删除这条动态吗？");
        // Deletion runs only after the confirm button is pressed.
        deleteConfirmDialog.setOnButtonClickListener(() -> deleteDynamic(spaceBean, position));
        deleteConfirmDialog.show();
    }

    private void deleteDynamic(SpaceEntity.SpaceBean spaceBean, final int position) {
        if (spaceBean != null) {
            showProgress();

            DynamicDeleter deleter = new DynamicDeleter();
            deleter.deleteDynamicRequest(getActivity(), spaceBean.getDynamicId(), "video", new DynamicDeleter.DynamicDeleteListener() {
                @Override
                public void onError() {
                    hideProgress();
                }

                @Override
                public void onSuccess(String msg) {
                    ToastUtils.showToastText(msg);
                    hideProgress();
                    // Removes the item at the position captured when the popup opened, then counts
                    // the removal for the load-more guard.
                    adapter.getData().remove(position);
                    adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + position);
                    removedCount++;
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the bus subscription added in subscribe.
        unSubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Applies a pending cancellation once, when the user returns from the detail screen.
        if (pendingRefresh) {
            pendingRefresh = false;
            notifyLikeChange(lastEvent);
        }
    }

    /**
     * Removes the item at clickedPosition only when the position is still in range, the item's id
     * equals the event's id and it has interplay data; removedCount keeps later paging aligned.
     */
    private void notifyLikeChange(SpaceEvent event) {
        if (adapter != null && clickedPosition >= 0 && clickedPosition < adapter.getData().size()) {
            SpaceEntity.SpaceBean bean = adapter.getData().get(clickedPosition);
            if (!StringUtils.isEmpty(bean.getDynamicId()) &&
                    bean.getDynamicId().equals(event.getDynamicId())) {

                if (bean.getInterplay() != null) {
                    adapter.getData().remove(clickedPosition);
                    adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + clickedPosition);
                    removedCount++;
                }
            }
        }
    }

    /**
     * Adjusts the like count in place instead of removing the item. Type 0 subtracts one without
     * going below zero ("0" stays 0), type 1 adds one, and other types keep the value. The row is
     * redrawn only when it is on screen.
     */
    private void notifyLikeChange2(SpaceEvent event) {
        if (adapter != null && clickedPosition >= 0 && clickedPosition < adapter.getData().size()) {
            SpaceEntity.SpaceBean bean = adapter.getData().get(clickedPosition);
            if (!StringUtils.isEmpty(bean.getDynamicId()) &&
                    bean.getDynamicId().equals(event.getDynamicId())) {
                if (bean.getInterplay() != null) {
                    int likeCount = StringUtils.parseInt(bean.getInterplay().getLikeNum());
                    if (event.getType() == 0) {
                        likeCount = likeCount - 1;
                        if (likeCount < 0) {
                            likeCount = 0;
                        }
                    } else if (event.getType() == 1) {
                        likeCount = likeCount + 1;
                    }
                    bean.getInterplay().setLikeNum(String.valueOf(likeCount));
                    if (isInVisibleItem()) {
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + clickedPosition);
                    }
                    }
                }
            }
        }

    /**
     * True when clickedPosition lies between the first column's first visible position and the
     * furthest last visible position of any column.
     */
    private boolean isInVisibleItem() {
        int[] outRange = getOutRange((StaggeredGridLayoutManager) recyclerView.getLayoutManager());
        return clickedPosition >= outRange[0] &&
                clickedPosition <= outRange[1];
    }
}
