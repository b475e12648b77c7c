/*
 * Shows one user's space dynamics in a two-column staggered grid and pages them from the space
 * dynamic service. initData reads the arguments, builds the list and its two load-more triggers,
 * fills the shared request map and subscribes to the event bus, and lazyInit then asks for the
 * first page. SpaceObserver and ResponseCallback handle each response and read and write this
 * fragment's adapter, pageIndex, pageSize, deletedCount and sortValue directly. Rows can be
 * deleted locally through an attach popup and a confirm dialog. Like counts change when the detail
 * screen posts a like event.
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
import com.fenvino.android.ui.detail.NewsDetailActivity;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.mars.xlog.Log;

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

public class AccountNewsFragment extends LazyFragment {

    /**
     * One map is reused for every request: setRequestData and the load-more listeners overwrite
     * its keys in place, so each call sends the latest endTime and sortValue.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_space_dynamic");

    /**
     * Data index of the last opened row; notifyLikeChange only ever looks at this row.
     */
    private int clickPosition;
    private String userId;
    SpaceNewsAdapter adapter;
    private Disposable subscription;
    private LoadingDialogHelper loadingDialog;
    private RecyclerView recyclerView;
    /**
     * pageIndex counts the pages requested so far. The next page is fetched only when rows reach
     * pageIndex * pageSize: with 24 rows at page 2, 24 >= 2 * 12 passes.
     */
    int pageIndex = 1, pageSize = 12;
    /**
     * Rows removed locally are added back into the full-page test, so 11 shown plus 1 deleted
     * still counts as a full first page of 12.
     */
    int deletedCount = 0;
    /**
     * Server cursor taken from each response in ResponseCallback and sent with the next page;
     * setRequestData resets it to "0".
     */
    String sortValue = "0";
    private String searchYear="";
    SmartRefreshLayout refreshLayout;
    private String businessType = null;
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
    public void lazyInit() {
        getSpaceData(1);
    }

    @Override
    public void initData() {
        super.initData();
        userId = this.getArguments().getString("userId");
        this.searchYear=this.getArguments().getString("searchYear");
        this.businessType = this.getArguments().getString("businessType");
        init();
        setRequestData();
        subscribe();
    }

    @Override
    public void onDestroyView() {
        unSubscribe();
        super.onDestroyView();
    }

    private void init() {
        showLoading();
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);
        // Guards against stacking a second decoration, which would add the item spacing twice, if
        // init runs again on the same RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new StaggeredItemOutDecoration(20));

        }
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Editing mode (1) needs the viewed user to be the signed-in user and businessType to
        // differ from "0"; a null businessType passes that test.
        int isEditor = AppConfig.userId.equals(userId) && !"0".equals(this.businessType) ? 1 : 0;
        adapter = new SpaceNewsAdapter(getActivity(),isEditor);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Stored so that a like event coming back from the detail screen can be matched to
                // this row.
                clickPosition = position;
                final SpaceEntity.SpaceBean data = AccountNewsFragment.this.adapter.getData().get(position);
                Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                intent.putExtra("dynamicId", data.getDynamicId());
                startActivity(intent);

            }
        });
        // Only taps on iv_more reach the child listener, which opens the delete popup for that
        // row.
        adapter.addChildClickViewIds(R.id.iv_more);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> showAttochPop(view, adapter.getData().get(i), i));
        recyclerView.setAdapter(adapter);
        adapter.removeAllHeaderView();
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pages only when the last page came back full. With 12 rows, 12 + 0 >= 1 * 12
                // moves pageIndex to 2 and uses the last row's createTime as endTime.
                if (adapter.getData().size()+deletedCount >= pageIndex * pageSize) {
                    pageIndex++;
                    int size=adapter.getData().size();
                    if(size>0) {
                        SpaceEntity.SpaceBean item = adapter.getData().get(size-1);
                        if (item != null) {
                            requestParams.put("endTime", item.getCreateTime());
                            requestParams.put("sortValue",sortValue);
                            getSpaceData(2);
                        }
                    } else {
                        // With no rows there is no createTime to page from, so the footer is just
                        // stopped.
                        AccountNewsFragment.this.refreshLayout.finishLoadMore();
                    }
                }
            }
        });
        // Scroll-driven copy of the footer trigger. Because pageIndex is raised before the
        // request, a second trigger sees 12 < 2 * 12 and sends nothing until more rows arrive.
        recyclerView.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {
                if (adapter.getData().size()+deletedCount >= pageIndex * pageSize) {
                    pageIndex++;
                    int size=adapter.getData().size();
                    if(size>0) {
                        SpaceEntity.SpaceBean item = adapter.getData().get(size-1);
                        if (item != null) {
                            requestParams.put("endTime", item.getCreateTime());
                            requestParams.put("sortValue",sortValue);
                            getSpaceData(2);
                        }
                    }
                }
            }
        });

    }

    /**
     * Resets the request to a first page: endTime "0" and sortValue "0", plus user, business type,
     * year filter and page size. pageIndex is not touched here; reLoad resets it.
     */
    private void setRequestData() {
        sortValue="0";
        Log.e("info", "setRequestData===2");
        requestParams.put("version","2.0");
        requestParams.put("businessType", this.businessType);
        requestParams.put("searchId", userId);
        requestParams.put("searchType",  "news");
        requestParams.put("endTime", "0");
        requestParams.put("sortValue",sortValue);
        requestParams.put("sortType", "0");
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("searchTime",searchYear);
    }

    private void showDeleteDialog(final SpaceEntity.SpaceBean data, int position) {
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(getContext());
        dialog.setTitle("确认删除这条动态吗？");
        dialog.setOnButtonClickListener(() -> {
            deleteDynamic(data, position);
        });
        dialog.show();
    }
    /**
     * On success the row is removed locally instead of reloading, and deletedCount grows so the
     * paging test still matches the server's pages.
     */
    private void deleteDynamic(SpaceEntity.SpaceBean item, int position) {
        if (item != null) {
            showProgress();
            DynamicDeleter.DynamicDeleteListener deleteListener = new DynamicDeleter.DynamicDeleteListener() {
                @Override
                public void onSuccess(String desc) {
                    ToastUtils.showToastText(desc);
                    hideProgress();
                    adapter.getData().remove(position);
                    // Notify positions count header views, while getData() indices do not, so the
                    // header count is added.
                    adapter.notifyItemRemoved(adapter.getHeaderLayoutCount()+position);
                    deletedCount++;

                }

                @Override
                public void onError() {
                    hideProgress();
                }
            };
            DynamicDeleter helper = new DynamicDeleter();
            helper.deleteDynamicRequest(getActivity(), item.getDynamicId(), "video", deleteListener);
        }
    }
    /**
     * isVertical, from the image width and height, is passed to the popup. The item's icon is
     * hidden while the popup is attached, and both cancel and confirm show it again.
     */
    private void showAttochPop(View view, SpaceEntity.SpaceBean item, int position) {
        boolean isVertical = false;
        if (null != item) {
            if (item.getImageInfo() != null) {
                isVertical = StringUtils.isVerticalImage(item.getImageInfo().getImgWidth(), item.getImageInfo().getImgHeight());
            }
        }
        XPopup.Builder builder = new XPopup.Builder(getActivity());
        builder.atView(view)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false).asCustom(new AttachPopup(getContext(), isVertical, new AttachPopup.AttachPopupCallback() {
            @Override
            public void onCancle() {
                item.setHideIcon(false);
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount()+position);
            }

            @Override
            public void onSure() {
                showDeleteDialog(item, position);
                item.setHideIcon(false);
                adapter.notifyItemChanged(adapter.getHeaderLayoutCount()+position);

            }
        })).show();
        // Set after show() so the row redraws without its icon while the popup is open.
        item.setHideIcon(true);
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount()+position);
    }
    /**
     * loadType 1 replaces the list and loadType 2 appends in ResponseCallback; SpaceObserver also
     * uses 2 to roll back pageIndex on error. Nothing is sent while userId is empty, so this
     * depends on initData having read the arguments.
     */
    public void getSpaceData(final int loadType) {
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        RetrofitClient.getInstance().create(SpaceApi.class).fenvino_service_space_dynamic2(requestParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpaceObserver(this, loadType));
    }
    final void finishLoadMoreAndRefresh() {
        refreshLayout.finishLoadMore();
    }
    /**
     * 获取StaggeredGridLayoutManager中当前显示的item的范围
     *
     * @return int[]{firstItem, lastItem}
     */
    private int[] getOutRange(StaggeredGridLayoutManager layoutManager) {
        int[] out = new int[2];
        int[] first = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(first);
        int span = layoutManager.getSpanCount();
        int[] result = new int[span];
        layoutManager.findLastVisibleItemPositions(result);
        // The first position comes from span 0 only. The last is the largest of all spans: last
        // positions [7, 8] sort to give 8.
        out[0] = first[0];
        Arrays.sort(result);
        out[1] = result[span - 1];
        return out;
    }
    /**
     * The subscription is registered with DisposableManager and removed again in onDestroyView
     * through unSubscribe.
     */
    private void subscribe() {
        subscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if ("ACTION_LIKE_SPACE_FORM_DETAIL".equals(event.getAction()) && event.getData() != null
                            && event.getData() instanceof SpaceEvent) {
                        SpaceEvent spaceEvent = (SpaceEvent) event.getData();
                        notifyLikeChange(spaceEvent);
                    }
                });
        DisposableManager.add(subscription);
    }
    private void notifyLikeChange(SpaceEvent spaceEvent) {
        // The bounds check covers a list that has shrunk after deletions or a reload. The
        // dynamicId check below then rejects a row that has shifted into clickPosition.
        if (adapter != null && clickPosition >= 0 && clickPosition < adapter.getData().size()) {
            final SpaceEntity.SpaceBean spaceBean = adapter.getData().get(clickPosition);
            if (!StringUtils.isEmpty(spaceBean.getDynamicId()) && spaceBean.getDynamicId().equals(spaceEvent.getDynamicId())) {
                if (spaceBean.getInterplay() != null) {
                    // Type 0 takes one like off, never going below 0 ("0" stays 0). Type 1 adds
                    // one ("3" becomes "4"). Any other type writes the count back unchanged.
                    int count = StringUtils.parseInt(spaceBean.getInterplay().getLikeNum());
                    if (spaceEvent.getType() == 0) {
                        count--;
                        if (count < 0) {
                            count = 0;
                        }
                    } else if (spaceEvent.getType() == 1) {
                        count++;
                    }
                    spaceBean.getInterplay().setLikeNum(String.valueOf(count));
                    // Only a row inside the visible range is redrawn now.
                    if (isInVisibleItem()) {
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount()+clickPosition);
                    }
                }
            }
        }
    }

    private boolean isInVisibleItem() {
        // Compares clickPosition with the first and last visible positions worked out by
        // getOutRange.
        int[] outs=getOutRange((StaggeredGridLayoutManager)recyclerView.getLayoutManager()) ;
        int min=outs[0];
        int max=outs[1];
        boolean isInVisivle=false;
        if(clickPosition>=min&&clickPosition<=max){
           isInVisivle=true;
        }
        return isInVisivle;
    }

    private void unSubscribe() {
        DisposableManager.remove(subscription);
    }

    private void showProgress() {
        // The dialog is created on first use and then reused for later deletions.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogHelper(getActivity());
        }
        loadingDialog.show();
    }

    private void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismisss();
        }
    }

    @Override
    public void reLoad(View view) {
        super.reLoad(view);
        // When offline, only a toast is shown. Otherwise the paging counters and the request map
        // are reset and page 1 is fetched, which replaces the list.
        if(!NetworkUtil.isNetAvailable(getContext().getApplicationContext())){
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        }else{
            showLoading();
            pageIndex = 1;
            deletedCount = 0;
            setRequestData();
            getSpaceData(1);
        }
    }
}
