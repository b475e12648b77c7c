/*
 * Shows one user's video posts in a two-column staggered grid, fetched page by page from the space
 * dynamic-list endpoint. initData reads userId, searchYear and businessType from the arguments,
 * then builds the grid and its listeners, subscribes to like events on the bus, fills
 * requestParams, and asks for the first page. That order matters because getSpaceData and the
 * listeners rely on the adapter, refreshLayout and requestParams set up by the earlier steps.
 * Later pages reuse the same request map, with endTime moved to the last loaded item's createTime.
 * The more button opens a popup that can lead to a delete request, and a like event from the
 * detail screen adjusts the last tapped item.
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
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class AccountVideoFragment2 extends BaseFragment {

    private String userId;
    private RecyclerView recyclerView;
    SpaceVideoAdapter2 adapter;

    /**
     * Every request shares this one map. setRequestData fills it, and the load-more listeners
     * overwrite endTime and pagingParam in place, so each call sends the latest values.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_space_dynamicList");


    /**
     * Counts the pages asked for so far, starting at 1. The load-more checks multiply it by
     * pageSize to tell whether the last reply was a full page.
     */
    int pageIndex = 1;
    int pageSize = 12;
    // deleted items still count toward the already loaded pages
    int removedCount = 0;
    SmartRefreshLayout refreshLayout;
    /**
     * Sent as pagingParam and starts at "0". getSpaceData stops paging once it is blank, so an
     * empty or whitespace value ends the list.
     */
    String pagingParam = "0";
    private String searchYear = "";
    private String businessType = null;
    private Disposable eventDisposable;

    /**
     * Index of the item last opened in the detail screen, and the only item notifyLikeChange can
     * update. It stays 0 until the first tap.
     */
    private int clickedPosition;

    @Override
    public void initData() {
        super.initData();
        // The fragment must be created with an arguments bundle, because getArguments() is
        // dereferenced here without a check.
        userId = getArguments().getString("userId");
        searchYear = getArguments().getString("searchYear");
        businessType = getArguments().getString("businessType");
        init();
        subscribe();
        // The first request needs setRequestData to have run, so that requestParams already
        // carries searchId, pageSize and the other filters.
        setRequestData();
        getSpaceData(1);
    }


    /**
     * Type 1 replaces the list and type 2 appends to it. When userId is empty or pagingParam is
     * blank it returns without a request, turns load-more off and finishes the footer.
     */
    public void getSpaceData(int type) {

        if (StringUtils.isEmpty(userId) || StringUtils.isTrimEmpty(pagingParam)) {
            refreshLayout.setEnableLoadMore(false);
            finishLoadMoreAndRefresh();
            return;
        }
        RetrofitClient.getInstance().create(SpaceApi.class)
                .fenvino_service_space_dynamicList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpaceListObserver2(this, type));
    }

    /**
     * Only the load-more footer is finished, because init turns off the refresh gesture.
     */
    final void finishLoadMoreAndRefresh() {
        refreshLayout.finishLoadMore();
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


    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // With no network the user only sees a toast and no request is made. Otherwise loading is
        // shown and a type 1 request runs with the current requestParams.
        if (!NetworkUtil.isNetAvailable(me.fenvino.android.utils.AppContextHolder.getContext())) {

            ToastUtils.showNetError(R.layout.toast_layout_net_error);

        } else {
            showLoading();
            getSpaceData(1);
        }
    }


    /**
     * Returns the first and last visible adapter positions. The first comes from span 0 only, and
     * the last is the largest over all spans: last positions {9, 7} sort to {7, 9} and give 9.
     */
    private int[] getOutRange(StaggeredGridLayoutManager layoutManager) {
        int[] ranges = new int[2];
        int[] firstVisibleItem = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(firstVisibleItem);
        int spansCount = layoutManager.getSpanCount();
        int lastVisibleItem[] = new int[spansCount];
        layoutManager.findLastVisibleItemPositions(lastVisibleItem);
        ranges[0] = firstVisibleItem[0];
        Arrays.sort(lastVisibleItem);
        ranges[1] = lastVisibleItem[spansCount - 1];
        return ranges;
    }

    private void init() {
        showLoading();
        // Two columns stacked vertically. getOutRange casts the layout manager back to this type.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The guard stops the spacing decoration from stacking if init runs again on a view that
        // still has it.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new StaggeredItemOutDecoration(20));
        }
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // isSelf is 1 only when the viewed user is the logged-in user and businessType is not "0";
        // a null businessType counts as not "0". AppConfig.userId must be non-null here.
        int isSelf = AppConfig.userId.equals(userId) && !"0".equals(businessType) ? 1 : 0;
        adapter = new SpaceVideoAdapter2(getActivity(), R.layout.item_space_video2, isSelf);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Kept so that a like event sent back from the detail screen can be matched to
                // this item.
                clickedPosition = position;
                SpaceEntity.SpaceBean bean = AccountVideoFragment2.this.adapter.getData().get(position);
                Intent intent = new Intent(getContext(), VideoDetailActivity.class);
                intent.putExtra("resid", bean.getDynamicId());
                // Without videoInfo, the detail screen gets only the dynamic id.
                if (bean.getVideoInfo() != null) {
                    // The media path is prefixed with the gateway base, taken from the system
                    // property gateway.media.url or the built-in default. The app's proxy then
                    // turns it into the URL that is sent.
                    intent.putExtra("url", AppApplication.ProxyProvider.INSTANCE.getProxy(getContext()).getProxyUrl(System.getProperty("gateway.media.url", "https://video.app.example/v1/AUTH_ACCOUNT_ID/") + bean.getVideoInfo().getUrl()));
                    intent.putExtra("coverurl", bean.getVideoInfo().getCoverUrl());
                    intent.putExtra("width", StringUtils.parseInt(bean.getVideoInfo().getCoverW()));
                    intent.putExtra("height", StringUtils.parseInt(bean.getVideoInfo().getCoverH()));
                    intent.putExtra("from", VideoDetailActivity.Companion.getFROM_SPACE());
                }
                startActivity(intent);
            }
        });
        // Registering iv_more is what makes the child-click listener below fire for that view.
        adapter.addChildClickViewIds(R.id.iv_more);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            SpaceEntity.SpaceBean bean = this.adapter.getData().get(position);
            showAttochPop(view, bean, position);
        });
        recyclerView.setAdapter(adapter);
        adapter.removeAllHeaderView();
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // A page is requested only when loaded plus deleted items fill every page asked
                // for so far. With pageSize 12 and pageIndex 1, 12 items pass the check, while 10
                // items mean the list ended and nothing is fetched.
                if (adapter.getData().size() + removedCount >= pageIndex * pageSize) {
                    pageIndex++;
                    int size = adapter.getData().size();
                    if (size > 0) {
                        SpaceEntity.SpaceBean lastData = adapter.getData().get(size - 1);
                        if (lastData != null) {
                            // The next page is keyed by the createTime of the last item shown, not
                            // by a page number.
                            requestParams.put("endTime", lastData.getCreateTime());
                            requestParams.put("pagingParam", pagingParam);
                            getSpaceData(2);
                        }
                    } else {
                        // With nothing loaded there is no endTime to page from, so the footer is
                        // just closed.
                        finishLoadMoreAndRefresh();
                    }
                }
            }
        });
        // Scrolling triggers the same paging as the footer. Both share pageIndex, so whichever
        // fires first raises it, and the other's check fails until 12 more items arrive, since 12
        // items no longer reach 2 × 12.
        recyclerView.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {
                if (adapter.getData().size() + removedCount >= pageIndex * pageSize) {
                    pageIndex++;
                    int size = adapter.getData().size();
                    if (size > 0) {
                        SpaceEntity.SpaceBean lastData = adapter.getData().get(size - 1);
                        if (lastData != null) {
                            requestParams.put("endTime", lastData.getCreateTime());
                            requestParams.put("pagingParam", pagingParam);
                            getSpaceData(2);
                        }
                    }
                }
            }
        });
    }

    /**
     * Resets to the first page: pagingParam and endTime go back to "0", plus fixed video-search
     * filters for this user and year.
     */
    private void setRequestData() {
        this.pagingParam = "0";
        requestParams.put("dataListType", "0");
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
     * Both popup buttons restore the more icon, and only the confirm button also opens the delete
     * dialog. Adapter notifications add the header count to the data position.
     */
    private void showAttochPop(View refView, SpaceEntity.SpaceBean bean, int position) {
        new XPopup.Builder(getActivity())
                .atView(refView)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .asCustom(new AttachPopup(getContext(), new AttachPopup.AttachPopupCallback() {
                    @Override
                    public void onCancle() {
                        bean.setHideIcon(false);
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    }

                    @Override
                    public void onSure() {
                        showDeleteDialog(bean, position);
                        bean.setHideIcon(false);
                        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                    }
                }))
                .show();
        // hide the item's more icon while the popup is showing
        bean.setHideIcon(true);
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    private void showDeleteDialog(SpaceEntity.SpaceBean bean, int position) {
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(getContext());
        dialog.setTitle("确认删除这条动态吗？");
        // The delete request starts only when the dialog's button is pressed.
        dialog.setOnButtonClickListener(() -> deleteDynamic(bean, position));
        dialog.show();
    }

    private void deleteDynamic(SpaceEntity.SpaceBean bean, int position) {
        // A null bean is ignored, and no progress indicator is shown.
        if (bean != null) {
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
                    // Removes the position captured when the popup opened. With 12 loaded and one
                    // deleted, 11 + 1 still reaches 12, so the next page is still fetched.
                    adapter.getData().remove(position);
                    adapter.notifyItemRemoved(position + adapter.getHeaderLayoutCount());
                    removedCount++;
                }
            });

        }
    }

    private void subscribe() {
        // The subscription is kept in eventDisposable so that onDestroyView can pass it to
        // DisposableManager.remove.
        DisposableManager.add(eventDisposable = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionPayload -> {
                    if ("ACTION_LIKE_SPACE_FORM_DETAIL".equals(actionPayload.getAction())) {
                        // Only detail-screen like actions that carry a SpaceEvent are handled;
                        // every other bus action is ignored.
                        if (actionPayload.getData() != null && actionPayload.getData() instanceof SpaceEvent) {
                            SpaceEvent event = (SpaceEvent) actionPayload.getData();
                            notifyLikeChange(event);
                        }
                    }
                }));
    }

    private void unSubscribe() {
        DisposableManager.remove(eventDisposable);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the view is torn down stops like events from touching this
        // fragment's adapter afterwards.
        unSubscribe();
        super.onDestroyView();
    }

    private void notifyLikeChange(SpaceEvent event) {
        // The event is applied only if the item at clickedPosition is in range and has the event's
        // dynamic id. A shifted list or a different post leaves counts unchanged.
        if (adapter != null && clickedPosition >= 0 && clickedPosition < adapter.getData().size()) {
            SpaceEntity.SpaceBean bean = adapter.getData().get(clickedPosition);
            if (!StringUtils.isEmpty(bean.getDynamicId()) && bean.getDynamicId().equals(event.getDynamicId()) && bean.getInterplay() != null) {
                int likeCount = StringUtils.parseInt(bean.getInterplay().getLikeNum());
                // Type 0 lowers the count and type 1 raises it, clamped at 0: "0" with type 0
                // stays "0", and "5" with type 1 becomes "6". Other types write the same count
                // back.
                if (event.getType() == 0) {
                    likeCount--;
                    if (likeCount < 0) {
                        likeCount = 0;
                    }
                } else if (event.getType() == 1) {
                    likeCount++;
                }
                bean.getInterplay().setLikeNum(String.valueOf(likeCount));
                // Off-screen items are not rebound. The new count is already in the bean and
                // appears when the item is bound again.
                if (isInVisibleItem()) {
                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + clickedPosition);
                }
            }
        }
    }

    private boolean isInVisibleItem() {
        int[] ranges = getOutRange((StaggeredGridLayoutManager) recyclerView.getLayoutManager());
        return clickedPosition >= ranges[0] && clickedPosition <= ranges[1];
    }
}
