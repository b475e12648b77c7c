/*
 * Shows a user's space video posts in a two-column staggered grid and pages through the list
 * service with a server cursor. initData reads the arguments, builds the list and its listeners,
 * subscribes to the event bus, fills the shared request map and asks for the first page.
 * SpaceListObserver and SpaceListCallback write each response back into adapter, pagingParam and
 * the footer state. Load-more, from either the footer or the scroll listener, bumps pageIndex and
 * sends the last item's createTime as endTime. Like and collection events from the detail screen
 * are stored on arrival and applied in onResume; deletions go through popup, confirm dialog and
 * DynamicDeleter.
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
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.callback.OnScrollMylRcyListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.SpaceApi;
import com.fenvino.videoid.adapter.StaggeredItemOutDecoration;
import com.fenvino.android.dialog.AttachPopup;
import com.fenvino.android.dialog.DeleteConfirmDialog;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.SpaceEvent;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.detail.VideoDetailActivity;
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

public class AccountCollectionVideoFragment extends BaseFragment {

    private RecyclerView recyclerView;
    SpaceVideoAdapter2 adapter;
    /**
     * One map is reused for every request: setRequestData fills the first-page filters and each
     * load-more overwrites only endTime and pagingParam.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_space_dynamicList");

    /**
     * Pages requested so far, starting at 1; it is raised before a load-more request and lowered
     * again by SpaceListObserver.onError for appends.
     */
    int pageIndex = 1;
    int pageSize = 12;
    /**
     * Items deleted here are added back to the adapter size in the full-page checks, so deleting
     * does not stop paging: 12 loaded and 1 deleted gives 11 + 1 >= 1 * 12, so the next page is
     * still requested.
     */
    int removedCount = 0;
    /**
     * Cursor from the last response, "0" for the first page; SpaceListCallback replaces it, and a
     * blank value makes getSpaceData disable load-more.
     */
    String pagingParam = "0";
    private String searchYear = "";
    private String businessType = null;
    private String dataListType = "";
    private String userId;
    SmartRefreshLayout refreshLayout;
    /**
     * Adapter data index of the last tapped item, read back when the detail screen's event is
     * applied on return.
     */
    private int selectedPosition;
    /**
     * Set by the bus subscriber and consumed once in onResume, so the list is only changed after
     * the user comes back to this screen.
     */
    private boolean needLikeRefresh;
    private SpaceEvent spaceEvent;

    /**
     * The position was captured when the popup opened; on success the item is removed at that data
     * index, shifted by the header count for the view notification, and removedCount keeps the
     * page arithmetic in step.
     */
    private void deleteDynamic(SpaceEntity.SpaceBean spaceEntity, int position) {
        if (spaceEntity != null) {
            showProgress();
            new DynamicDeleter().deleteDynamicRequest(getActivity(), spaceEntity.getDynamicId(), "video",
                    new DynamicDeleter.DynamicDeleteListener() {
                        @Override
                        public void onError() {
                            hideProgress();
                        }

                        @Override
                        public void onSuccess(String showMsg) {
                            ToastUtils.showToastText(showMsg);
                            hideProgress();
                            adapter.getData().remove(position);
                            adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + position);
                            removedCount++;
                        }
                    });
        }
    }

    /**
     * Only the load-more footer is finished because pull-to-refresh is disabled in init.
     */
    final void finishLoadMoreAndRefresh() {
        refreshLayout.finishLoadMore();
    }

    /**
     * 取第一列首个可见 item 与所有列中最后可见 item 的 position
     *
     * @param layoutManager
     * @return int[] 0 最小的item；1 最大的item
     */
    private int[] getOutRange(StaggeredGridLayoutManager layoutManager) {
        int findLastVisibleItemPosition;

        int[] lastPositions; //可见项必须从数组中取出最大值
        int[] pos = new int[]{0, 0};
        // Only the first column's first visible position is taken as the lower bound, while the
        // upper bound is the largest last-visible position over all columns: first {4, 5} and last
        // {9, 8} sort to {8, 9} and give {4, 9}.
        int[] reFirstPositions = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(reFirstPositions);

        int spanCount = layoutManager.getSpanCount();

        lastPositions = new int[spanCount];
        layoutManager.findLastVisibleItemPositions(lastPositions);

        int firstVisibleItemPosition = reFirstPositions[0];
        pos[0] = firstVisibleItemPosition;

        Arrays.sort(lastPositions);
        findLastVisibleItemPosition = (lastPositions[spanCount - 1]);
        pos[1] = findLastVisibleItemPosition;

        return pos;
    }


    @Override
    public int getLayoutById() {
        return R.layout.fragment_mycollection;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.smart);

    }

    private void init() {
        showLoading();

        // Two vertical columns; getOutRange and isInVisibleItem cast the layout manager back to
        // this type.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Adding the decoration only when none exists keeps a repeated init from stacking a second
        // spacing decoration.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new StaggeredItemOutDecoration(20));
        }
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new SpaceVideoAdapter2(getActivity(), R.layout.item_space_video2, 0);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Remembered so notifyLikeChange can find this item when the detail screen reports
                // a change.
                selectedPosition = position;
                SpaceEntity.SpaceBean spaceBean = AccountCollectionVideoFragment.this.adapter.getData().get(position);
                Intent intent = new Intent(getContext(), VideoDetailActivity.class);
                intent.putExtra("resid", spaceBean.getDynamicId());
                // Without video info the detail screen receives only the resid extra.
                if (spaceBean.getVideoInfo() != null) {
                    // The full media address is the gateway.media.url system property, or the
                    // built-in default base, followed by the item's relative url, then passed
                    // through the app's caching proxy.
                    intent.putExtra("url", AppApplication.ProxyProvider.INSTANCE.getProxy(getContext()).getProxyUrl(System.getProperty("gateway.media.url", "https://video.media.example/v1/AUTH_ACCOUNT_ID/") + spaceBean.getVideoInfo().getUrl()));
                    intent.putExtra("coverurl", spaceBean.getVideoInfo().getCoverUrl());
                    // Cover width and height arrive as strings and are parsed to int for the
                    // detail screen.
                    intent.putExtra("width",StringUtils.parseInt(spaceBean.getVideoInfo().getCoverW()));
                    intent.putExtra("height",StringUtils.parseInt(spaceBean.getVideoInfo().getCoverH()));
                    intent.putExtra("from",VideoDetailActivity.Companion.getFROM_SPACE());
                }
                startActivity(intent);
            }
        });
        // Tapping the more icon opens the attach popup for that row.
        adapter.addChildClickViewIds(R.id.iv_more);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            showAttochPop(view, AccountCollectionVideoFragment.this.adapter.getData().get(position), position);
        });
        recyclerView.setAdapter(adapter);
        adapter.removeAllHeaderView();

        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Pull-to-refresh is off; the footer is used only for loading more pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A next page is requested only when the previous pages came back full, counting
                // deleted items: with pageIndex 2 and pageSize 12 at least 24 are needed.
                if (adapter.getData().size() + removedCount >= pageIndex * pageSize) {
                    pageIndex++;

                    int size = adapter.getData().size();
                    if (size > 0) {
                        SpaceEntity.SpaceBean topicAttentionEntity = adapter.getData().get(size - 1);
                        if (topicAttentionEntity != null) {
                            // The last item's createTime and the last response's cursor together
                            // tell the server where the next page starts.
                            requestParams.put("endTime", topicAttentionEntity.getCreateTime());
                            requestParams.put("pagingParam", pagingParam);
                            getSpaceData(2);
                        }
                    } else {
                        // With an empty list there is no cursor item, so the footer is just
                        // closed.
                        AccountCollectionVideoFragment.this.refreshLayout.finishLoadMore();
                    }
                }
            }
        });
        // Scrolling near the end runs the same full-page test and request as the footer, so a page
        // can load without the footer being pulled.
        recyclerView.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {
                if (adapter.getData().size() + removedCount >= pageIndex * pageSize) {
                    pageIndex++;

                    int size = adapter.getData().size();
                    if (size > 0) {
                        SpaceEntity.SpaceBean topicAttentionEntity = adapter.getData().get(size - 1);
                        if (topicAttentionEntity != null) {
                            requestParams.put("endTime", topicAttentionEntity.getCreateTime());
                            requestParams.put("pagingParam", pagingParam);
                            getSpaceData(2);
                        }
                    }
                }
            }
        });
    }

    /**
     * True when the remembered item lies between the bounds from getOutRange, so a redraw is only
     * requested for a row on screen.
     */
    private boolean isInVisibleItem() {
        int[] outRange = getOutRange((StaggeredGridLayoutManager) recyclerView.getLayoutManager());
        if (selectedPosition >= outRange[0] && selectedPosition <= outRange[1]) {
            return true;
        }
        return false;
    }

    /**
     * 目前仅缩减数据
     *
     * @param spaceEvent
     */
    private void notifyLikeChange(SpaceEvent spaceEvent) {
        // Drops the remembered item when its dynamic id matches the event and it carries interplay
        // data; onResume calls this after a type 0 event, so an item undone on the detail screen
        // leaves this list.
        if (adapter != null
                && selectedPosition >= 0 && selectedPosition < adapter.getData().size()) {
            SpaceEntity.SpaceBean spaceBean = adapter.getData().get(selectedPosition);
            if (!StringUtils.isEmpty(spaceBean.getDynamicId()) && spaceBean.getDynamicId()
                    .equals(spaceEvent.getDynamicId())) {
                if (spaceBean.getInterplay() != null) {
                    adapter.getData().remove(selectedPosition);
                    adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + selectedPosition);
                }
            }
        }
    }


    /**
     * 根据事件类型增减点赞数
     *
     * @param spaceEvent
     */
    private void notifyLikeChange2(SpaceEvent spaceEvent) {
        // Adjusts the stored like count instead of removing: type 0 decrements with a floor of 0,
        // so "0" stays 0, type 1 increments, other types keep the number; the row is redrawn only
        // if visible.
        if (adapter != null
                && selectedPosition >= 0 && selectedPosition < adapter.getData().size()) {
            SpaceEntity.SpaceBean spaceBean = adapter.getData().get(selectedPosition);
            if (!StringUtils.isEmpty(spaceBean.getDynamicId()) && spaceBean.getDynamicId()
                    .equals(spaceEvent.getDynamicId())) {
                if (spaceBean.getInterplay() != null) {
                    int likeNum = StringUtils.parseInt(spaceBean.getInterplay()
                            .getLikeNum());
                    if (spaceEvent.getType() == 0) {
                        likeNum--;
                        if (likeNum < 0) {
                            likeNum = 0;
                        }
                    } else if (spaceEvent.getType() == 1) {
                        likeNum++;
                    }
                    spaceBean.getInterplay().setLikeNum(String.valueOf(likeNum));
                    if (isInVisibleItem()) {
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + selectedPosition);
                    }
                }
            }
        }
    }

    /**
     * Resets the cursor to "0" and writes every first-page filter; endTime "0" asks for the newest
     * items.
     */
    private void setRequestData() {
        pagingParam = "0";
        requestParams.put("dataListType", dataListType);
        requestParams.put("businessType", businessType);
        requestParams.put("searchId", userId);
        requestParams.put("searchType", "video");
        requestParams.put("endTime", "0");
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("sortType", "0");
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("searchTime", searchYear);

    }

    /**
     * While the popup is open the item's more icon is hidden; both callbacks show it again and
     * redraw that row.
     */
    private void showAttochPop(View targetView, SpaceEntity.SpaceBean spaceEntity, int position) {
        new XPopup.Builder(getActivity())
                .atView(targetView)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .asCustom(new AttachPopup(getContext(), new AttachPopup.AttachPopupCallback() {
                    @Override
                    public void onCancle() {
                        spaceEntity.setHideIcon(false);
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    }

                    @Override
                    public void onSure() {
                        showDeleteDialog(spaceEntity, position);
                        spaceEntity.setHideIcon(false);
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    }
                })).show();
        // Runs right after show(), so the icon is hidden as soon as the popup appears.
        spaceEntity.setHideIcon(true);
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
    }

    private void showDeleteDialog(SpaceEntity.SpaceBean spaceEntity, int position) {
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(getContext());
        deleteConfirmDialog.setTitle("确认删除这条动态吗？");
        // Deletion starts only when the dialog's button is pressed.
        deleteConfirmDialog.setOnButtonClickListener(() -> deleteDynamic(spaceEntity, position));
        deleteConfirmDialog.show();
    }

    private Disposable subscription;

    /**
     * Like actions matter only when dataListType is "2", collection actions only when it is "1"; a
     * type 0 event marks the list for a change on resume, any other type clears the mark, and the
     * event is kept in spaceEvent.
     */
    private void subscribe() {
        DisposableManager.add(subscription = RxBus.getDefault().toObservable(ActionPayload.class).observeOn(AndroidSchedulers.mainThread()).subscribe(actionPayload -> {
            if ("ACTION_LIKE_SPACE_FORM_DETAIL".equals(actionPayload.getAction())) {
                if ("2".equals(dataListType)) {
                    if (actionPayload.getData() != null && actionPayload.getData() instanceof SpaceEvent) {
                        spaceEvent = (SpaceEvent) actionPayload.getData();
                        if (spaceEvent.getType() == 0) {
                            needLikeRefresh = true;
                        } else {
                            needLikeRefresh = false;
                        }
                    }
                }
            } else if ("ACTION_COLLECTION_SPACE_FORM_DETAIL".equals(actionPayload.getAction())) {
                if ("1".equals(dataListType)) {
                    if (actionPayload.getData() != null && actionPayload.getData() instanceof SpaceEvent) {
                        spaceEvent = (SpaceEvent) actionPayload.getData();
                        if (spaceEvent.getType() == 0) {
                            needLikeRefresh = true;
                        } else {
                            needLikeRefresh = false;
                        }
                    }
                }
            }
        }));


    }

    /**
     * Removes the bus subscription from the shared manager; it is called from onDestroy.
     */
    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }

    /**
     * loadType 1 replaces the list and loadType 2 appends; without a userId nothing is requested
     * and the footer is left as it is.
     */
    public void getSpaceData(int loadType) {
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        // A blank cursor from the last response stops further requests and closes the footer.
        if (StringUtils.isTrimEmpty(pagingParam)) {
            refreshLayout.setEnableLoadMore(false);
            finishLoadMoreAndRefresh();
            return;
        }
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the observer touches views.
        RetrofitClient.getInstance()
                .create(SpaceApi.class)
                .fenvino_service_space_dynamicList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpaceListObserver(this, loadType));
    }

    @Override
    public void initData() {
        super.initData();
        // The arguments bundle must be present; a missing key leaves that filter null in the
        // request.
        userId = getArguments().getString("userId");
        searchYear = getArguments().getString("searchYear");
        businessType = getArguments().getString("businessType");
        dataListType = getArguments().getString("dataListType");

        // init must run first because the observer and bus handler use adapter and refreshLayout,
        // and the parameters must be set before the first request.
        init();
        subscribe();
        setRequestData();
        getSpaceData(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the event subscription together with the fragment.
        unSubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the change is applied, so one event removes at most one item.
        if (needLikeRefresh) {
            needLikeRefresh = false;
            notifyLikeChange(spaceEvent);
        }
    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // Reload sends the current request map and cursor again as a replacing load; it does not
        // reset them.
        if (!NetworkUtil.isNetAvailable(me.fenvino.android.utils.AppContextHolder.getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            getSpaceData(1);
        }
    }
}
