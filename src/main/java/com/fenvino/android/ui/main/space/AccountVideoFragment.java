/*
 * Shows one user's video posts in a two-column staggered grid and pages through them on demand.
 * initData reads the user id, builds the list and its load-more listeners, subscribes to the event
 * bus, fills the shared request map and asks for the first page. Each later page reuses that map
 * with endTime set to the createTime of the last loaded item, and responses go to
 * SpaceDynamicObserver2 tagged with loadType 1 for a first load or 2 for a further page. Like
 * changes posted from the detail screen update the item last opened, and the more button leads
 * through a popup and a confirm dialog to a delete that removes the item locally and counts it in
 * deletedCount.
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
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.SpaceApi;
import com.fenvino.android.app.AppApplication;
import com.fenvino.android.callback.OnScrollMylRcyListener;
import com.fenvino.android.api2.DynamicDeleter;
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
import me.fenvino.android.utils.AppConfig;

public class AccountVideoFragment extends BaseFragment {

    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    SpaceVideoAdapter adapter;
    /**
     * Built once by RetrofitClient.getBaseData for the space-dynamic service and then changed in
     * place by setRequestData and both load-more paths, so each request sends whatever endTime was
     * put last.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_space_dynamic");

    @Override
    public void initData() {
        super.initData();
        // Must be read before init, which compares it with AppConfig.userId, and before
        // setRequestData, which puts it in the request map.
        userId = getArguments().getString("userId");
        init();
        subscribe();
        // The map is filled before the first request because getSpaceData sends it as it stands.
        setRequestData();
        getSpaceData(1);
    }

    private String userId;

    int currentPage = 1;  //当前是第几页
    int pageSize = 12; //每页显示几条数据

    /**
     * Added to the current item count when deciding whether the last page came back full. Example:
     * pageSize 12, first page returned 12 items and 2 were deleted, so 10 + 2 >= 1 * 12 and the
     * next page is still requested.
     */
    int deletedCount = 0;//已经添加的数据中被删除的数据数量

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.smart);
    }

    private void setRequestData() {
        requestParams.put("searchUserId", userId);
        requestParams.put("searchType", "video");
        // The first page uses "0"; load-more replaces it with the createTime of the last item, so
        // pages are fetched by time cursor rather than by page number.
        requestParams.put("endTime", "0");
        requestParams.put("pageSize", String.valueOf(pageSize));
    }

    public void getSpaceData(int loadType) {
        // With no user id nothing is sent, and the loading state shown in init stays as it is.
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        // The call runs on the io scheduler and its result is delivered on the main thread to an
        // observer that holds this fragment and the load type.
        RetrofitClient.getInstance().create(SpaceApi.class).fenvino_service_space_dynamic(requestParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpaceDynamicObserver2(this, loadType));
    }


    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // Without a network only the error toast is shown; otherwise loading is shown again and a
        // loadType 1 request is sent with the current request map.
        if (!NetworkUtil.isNetAvailable(me.fenvino.android.utils.AppContextHolder.getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            getSpaceData(1);
        }
    }

    private void init() {
        showLoading();
        // Two columns, scrolling vertically.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // 1 when viewing one's own space. AppConfig.userId must be non-null here.
        int isSelf = AppConfig.userId.equals(userId) ? 1 : 0;
        // The last argument is 1 when the shown user is the logged-in user, otherwise 0.
        adapter = new SpaceVideoAdapter(getActivity(), R.layout.item_space_video2,isSelf);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Stored before the null check so that a later like event from the detail screen
                // is matched against this item.
                clickedPosition = i;
                SpaceEntity spaceEntity = adapter.getData().get(i);
                // Items without dynamic info open nothing.
                if(spaceEntity.getDynamicInfo() == null){
                    return;
                }
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                intent.putExtra("resid", spaceEntity.getDynamicInfo().getDynamicId());
                if (spaceEntity.getDynamicInfo().getVideoInfo() != null) {
                    // The video address is the relative url prefixed with the "gateway.media.url"
                    // system property, or its built-in default, and is then passed through the
                    // app's proxy provider.
                    intent.putExtra("url", AppApplication.ProxyProvider.INSTANCE.getProxy(getContext()).getProxyUrl(System.getProperty("gateway.media.url", "https://video.media.example/v1/AUTH_your_account_id/") + spaceEntity.getDynamicInfo().getVideoInfo().getUrl()));
                    intent.putExtra("coverurl", spaceEntity.getDynamicInfo().getVideoInfo().getCoverUrl());
                    // Cover width and height arrive as strings and are parsed with
                    // StringUtils.parseInt.
                    intent.putExtra("width", StringUtils.parseInt(spaceEntity.getDynamicInfo().getVideoInfo().getCoverW()));
                    intent.putExtra("height", StringUtils.parseInt(spaceEntity.getDynamicInfo().getVideoInfo().getCoverH()));
                    // All of these extras are only added when video info exists; otherwise the
                    // detail screen gets only resid.
                    intent.putExtra("from", VideoDetailActivity.Companion.getFROM_SPACE());
                }
                startActivity(intent);
            }
        });
        // Registering iv_more is what makes the child-click listener below fire for that view.
        adapter.addChildClickViewIds(R.id.iv_more);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            showAttochPop(view, this.adapter.getData().get(position), position);
        });
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new StaggeredItemOutDecoration(20));

        adapter.removeAllHeaderView();
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Pull-to-refresh is off; the footer is used only for loading more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Asks for another page only when loaded plus deleted items reach currentPage *
                // pageSize, meaning the last page came back full. Example: on page 2 with 20 items
                // and no deletions, 20 < 24, so nothing is requested.
                if (adapter.getData().size() + deletedCount >= currentPage * pageSize) {
                    // The page is advanced first and rolled back below if the last item gives no
                    // cursor.
                    currentPage += 1;
                    int pos = adapter.getData().size();
                    if (pos > 0) {
                        SpaceEntity.DynamicInfo dynamicInfo = adapter.getData().get(pos - 1).getDynamicInfo();
                        if (dynamicInfo == null) {
                            currentPage -= 1;
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        // The last item's createTime becomes the cursor for the next page.
                        String endTime = dynamicInfo.getCreateTime();
                        requestParams.put("endTime", endTime);
                        getSpaceData(2);
                    } else {
                        // With an empty list there is no cursor, so the footer is just stopped.
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });

        // A second trigger from scrolling near the end runs the same paging check and cursor logic
        // but leaves the footer alone.
        recyclerView.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {
                if (adapter.getData().size() + deletedCount >= currentPage * pageSize) {
                    currentPage += 1;
                    int pos = adapter.getData().size();
                    if (pos > 0) {
                        SpaceEntity.DynamicInfo dynamicInfo = adapter.getData().get(pos - 1).getDynamicInfo();
                        if (dynamicInfo == null) {
                            currentPage -= 1;
                            return;
                        }
                        String endTime = dynamicInfo.getCreateTime();
                        requestParams.put("endTime", endTime);
                        getSpaceData(2);
                    }
                }
            }
        });
    }

    /**
     * 完成上拉加载
     */
    final void finishLoadMoreAndRefresh() {
        // Only ends the footer's load-more state, since refresh is disabled in init.
        refreshLayout.finishLoadMore();
    }

    /**
     * Returns the first column's first visible position and the largest last visible position over
     * all columns. Example: last positions [11, 9] sort to [9, 11], so range[1] is 11.
     */
    private int[] getOutRange(StaggeredGridLayoutManager layoutManager) {
        int[] range = new int[2];
        int[] firstPositions = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(firstPositions);// 一次性获取每一列的第一个可见item
        int[] lastPositions = new int[layoutManager.getSpanCount()];
        layoutManager.findLastVisibleItemPositions(lastPositions);//一次性获取每一列的最后一个可见item
        range[0] = firstPositions[0];
        Arrays.sort(lastPositions);
        range[1] = lastPositions[lastPositions.length - 1];
        return range;
    }

    /**
     * 被点击的item是否处于可见范围内
     */
    private boolean isInVisibleItem() {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int[] range = getOutRange(layoutManager);
        return clickedPosition >= range[0] && clickedPosition <= range[1];
    }

    private int clickedPosition;//记录用户点击了那条消息，从详情页返回时刷新用

    private void notifyLikeChange(SpaceEvent spaceEvent) {
        // Ignores events with no adapter or a stored position outside the current data.
        if (adapter == null || clickedPosition < 0 || clickedPosition >= adapter.getData().size()) {
            return;
        }
        SpaceEntity spaceEntity = adapter.getData().get(clickedPosition);
        // Acts only when the item at the stored position has the same dynamicId as the event.
        if (spaceEntity.getDynamicInfo() != null && !StringUtils.isEmpty(spaceEntity.getDynamicInfo().getDynamicId()) && spaceEntity.getDynamicInfo().getDynamicId().equals(spaceEvent.getDynamicId())) {
            int likeNum = StringUtils.parseInt(spaceEntity.getDynamicInfo().getLikeNum());
            // Type 0 lowers the count with a floor of 0, type 1 raises it, any other type writes
            // it back unchanged. Example: "0" with type 0 gives -1, clamped to 0.
            if (spaceEvent.getType() == 0) {
                likeNum--;
                if (likeNum < 0) {
                    likeNum = 0;
                }
            } else if (spaceEvent.getType() == 1) {
                likeNum++;
            }

            // Written to the data even when the item is off screen, so a later bind shows the new
            // count.
            spaceEntity.getDynamicInfo().setLikeNum(String.valueOf(likeNum));
            //只有被点击的view在可见区域，才去刷新点赞数量
            if (isInVisibleItem()) {
                // The header count turns the data index into an adapter position.
                adapter.notifyItemChanged(clickedPosition + adapter.getHeaderLayoutCount());
            }
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_mycollection;
    }

    private Disposable subscription;

    private void subscribe() {
        // Listens for the like action from the detail screen, passes on only SpaceEvent payloads,
        // and handles them on the main thread.
        subscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionPayload -> {
                    if ("ACTION_LIKE_SPACE_FORM_DETAIL".equals(actionPayload.getAction()) && actionPayload.getData() != null && actionPayload.getData() instanceof SpaceEvent) {
                        notifyLikeChange((SpaceEvent) actionPayload.getData());
                    }
                });
        // Kept in DisposableManager until onDestroyView removes it, so events stop reaching this
        // fragment once its view is gone.
        DisposableManager.add(subscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }

    @Override
    public void onDestroyView() {
        unSubscribe();
        super.onDestroyView();
    }

    //显示删除框
    private void showAttochPop(View view, SpaceEntity data, int position) {
        // Both popup outcomes show the more icon again and redraw the item.
        AttachPopup attachPopup = new AttachPopup(getContext(), new AttachPopup.AttachPopupCallback() {
            @Override
            public void onCancle() {
                data.setHideIcon(false);
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
            }

            @Override
            public void onSure() {
                // Confirming the popup only opens the delete dialog; nothing is deleted yet.
                showDeleteDialog(data, position);
                data.setHideIcon(false);
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
            }
        });
        new XPopup.Builder(getActivity())
                .atView(view)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false)
                .asCustom(attachPopup).show();
        // The icon stays hidden while the popup is open.
        data.setHideIcon(true);
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
    }

    //显示删除框
    private void showDeleteDialog(SpaceEntity data, int position) {
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(getContext());
        deleteConfirmDialog.setTitle("确认删除这条动态吗？");
        // The delete request is sent only after the dialog's button is pressed.
        deleteConfirmDialog.setOnButtonClickListener(() -> {
            deleteDynamic(data, position);//删除动态
        });
        deleteConfirmDialog.show();
    }

    //删除动态
    private void deleteDynamic(SpaceEntity data, int position) {
        // Items without dynamic info have no id to delete.
        if (data == null || data.getDynamicInfo() == null) {
            return;
        }
        showProgress();
        DynamicDeleter dynamicDeleter = new DynamicDeleter();
        // Deletes by dynamicId with type "video", and the listener below handles the result.
        dynamicDeleter.deleteDynamicRequest(getActivity(), data.getDynamicInfo().getDynamicId(), "video", new DynamicDeleter.DynamicDeleteListener() {
            @Override
            public void onError() {
                // On failure the list is left unchanged.
                hideProgress();
            }

            @Override
            public void onSuccess(String message) {
                ToastUtils.showToastText(message);
                hideProgress();
                // Removes the item by data index and notifies at the header-offset position, and
                // deletedCount keeps the paging check counting the item as loaded.
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + position);
                deletedCount++;
            }
        });
    }

}
