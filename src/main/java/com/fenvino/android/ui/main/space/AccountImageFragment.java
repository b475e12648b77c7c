/*
 * Shows one user's image posts in a two-column staggered grid, with cursor-based paging, per-item
 * delete, and like counts kept in step with a detail screen. initData reads the user id, builds
 * the adapter and the footer and scroll listeners, fills the shared requestParams map and
 * subscribes to the event bus. lazyInit then fetches the first page. Each fetch goes through
 * getSpaceData, whose PageObserver and PageCallback read and write this fragment's adapter, page,
 * pageSize and removedCount to fill the list and to decide whether more pages may be loaded. Later
 * pages send the createTime of the last loaded item as endTime.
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
import com.fenvino.android.callback.OnScrollMylRcyListener;
import com.fenvino.android.api2.DynamicDeleter;
import com.fenvino.videoid.adapter.StaggeredItemOutDecoration;
import com.fenvino.android.dialog.AttachPopup;
import com.fenvino.android.dialog.DeleteConfirmDialog;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.SpaceEvent;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.detail.ImageDetailActivity;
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

public class AccountImageFragment extends LazyFragment{


    private String userId;

    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    SpaceImageMultiAdapter adapter;
    private LoadingDialogHelper progressDialog;
    /**
     * Data index of the last tapped item; notifyLikeChange uses it to find the entry that a like
     * event from the detail screen refers to.
     */
    private int clickedPosition;
    private Disposable disposable;
    /**
     * One parameter map is reused by every request: setRequestData fills its fixed keys and each
     * load-more overwrites endTime, so endTime holds the value from the most recent load-more
     * request.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_space_dynamic");

    /**
     * Number of pages requested so far; the load-more handlers raise it before a request, and
     * PageObserver.onError lowers it again when a load-more (type 2) fails.
     */
    int page = 1;
    int pageSize = 12;
    /**
     * Items deleted here, added back to the list size so a full page still counts as full after
     * deletions; for example, 12 loaded and 1 deleted gives 11 + 1 = 12, which still allows page
     * 2.
     */
    int removedCount = 0;


    @Override
    public int getLayoutById() {
        return R.layout.fragment_mycollection;
    }

    /**
     * The first fetch runs as type 1, so PageCallback replaces the adapter list instead of
     * appending to it.
     */
    @Override
    public void lazyInit() {

        getSpaceData(1);

    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.smart);
    }

    @Override
    public void initData() {
        super.initData();

        // Order matters: init needs userId to pick the self or other adapter mode, and
        // setRequestData must fill requestParams before lazyInit triggers the first getSpaceData.
        userId = getArguments().getString("userId");

        init();

        setRequestData();

        subscribe();

    }

    private void setRequestData() {

        requestParams.put("searchUserId", userId);
        requestParams.put("searchType", "image");
        // An endTime of "0" goes with the first page; load-more later replaces it with the last
        // item's createTime.
        requestParams.put("endTime", "0");
        requestParams.put("pageSize", String.valueOf(pageSize));
    }

    private void init() {
        showLoading();

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // 1 when the viewed user is the signed-in user; it is passed to the adapter as its isSelf
        // mode.
        int isSelf = AppConfig.userId.equals(userId) ? 1 : 0;

        adapter = new SpaceImageMultiAdapter(getActivity(),isSelf);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Saved so that a like change reported later by the detail screen can be applied
                // to this row.
                clickedPosition = position;

                SpaceEntity spaceEntity = AccountImageFragment.this.adapter.getData().get(position);
                if(spaceEntity.getDynamicInfo()==null){
                    return;
                }
                Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                intent.putExtra("resid", spaceEntity.getDynamicInfo().getDynamicId());

                if (spaceEntity.getDynamicInfo().getImageInfo() != null) {
                    intent.putExtra("coverurl", spaceEntity.getDynamicInfo().getImageInfo().getPath());
                    intent.putExtra("width", StringUtils.parseInt(spaceEntity.getDynamicInfo().getImageInfo().getImgWidth()));
                    intent.putExtra("height", StringUtils.parseInt(spaceEntity.getDynamicInfo().getImageInfo().getImgHeight()));
                    intent.putExtra("from", ImageDetailActivity.FromSourceConstants.getFROM_SPACE());
                    intent.putExtra("resType", spaceEntity.getDynamicInfo().getDynamicType());
                }
                startActivity(intent);

            }
        });
        // Taps on the more icon go to the child listener, which opens the attach popup for that
        // row.
        adapter.addChildClickViewIds(R.id.iv_more);
        adapter.setOnItemChildClickListener(( adapter, view, position) -> {

            showAttochPop(view, AccountImageFragment.this.adapter.getData().get(position), position);

        });

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new StaggeredItemOutDecoration(20));

        adapter.removeAllHeaderView();

        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Pull-to-refresh is off and only bottom load-more is used; PageObserver.onComplete
        // switches load-more on or off after each fetch.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Asks for another page only if the loaded pages were full: with pageSize 12 on
                // page 1, 12 items (or 11 plus one deletion) gives 12 >= 12 and page becomes 2,
                // while 10 items stops paging.
                if(adapter.getData().size() + removedCount >=  page* pageSize){
                    page++;
                    int size = adapter.getData().size();

                    if(size > 0) {
                        SpaceEntity.DynamicInfo dynamicInfo = adapter.getData().get(size - 1).getDynamicInfo();
                        // If the last item has no dynamicInfo, no request is sent, so page is put
                        // back and the footer closed.
                        if(dynamicInfo!=null) {
                            // The cursor for the next page is the createTime of the last item
                            // currently in the list.
                            requestParams.put("endTime", dynamicInfo.getCreateTime());
                            getSpaceData(2);
                        } else {
                            page--;
                            finishLoadMoreAndRefresh();
                        }
                    }
                    else{

                        // With no items there is no cursor, so the footer is just closed.
                        finishLoadMoreAndRefresh();
                    }
                }



            }
        });



        // A second trigger for the same paging check, fired from scrolling; unlike the footer
        // path, it does not close the footer when no request is sent.
        recyclerView.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {
                if(adapter.getData().size() + removedCount >=  page* pageSize){
                    page++;
                    int size = adapter.getData().size();

                    if(size >0) {
                        SpaceEntity.DynamicInfo dynamicInfo = adapter.getData().get(size - 1).getDynamicInfo();
                        if(dynamicInfo!=null) {
                            requestParams.put("endTime", dynamicInfo.getCreateTime());
                            getSpaceData(2);
                        } else {
                            page--;
                        }
                    }

                }


            }


        });
    }

    @Override
    public void reLoad(View v) {
        super.reLoad(v);
        if(!NetworkUtil.isNetAvailable(getContext().getApplicationContext())){
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        }
        else{
            showLoading();

            getSpaceData(1);
        }
    }

    /**
     * 显示或隐藏删除按钮
     *
     * @param view
     * @param entity
     */
    private void showAttochPop(View view, SpaceEntity entity, int position) {

        // Holds StringUtils.isVerticalImage for the image width and height and is handed to
        // AttachPopup; it stays false when the entity has no image info.
        boolean isVideo = false;
        if (entity != null && entity.getDynamicInfo() != null
                && entity.getDynamicInfo().getImageInfo() != null) {
            isVideo = StringUtils.isVerticalImage(entity.getDynamicInfo().getImageInfo().getImgWidth(),
                    entity.getDynamicInfo().getImageInfo().getImgHeight());
        }
        new XPopup.Builder(getActivity()).atView(view).isDestroyOnDismiss(true).hasShadowBg(false)
                .asCustom(new AttachPopup(getContext(),isVideo, new AttachPopup.AttachPopupCallback() {

                    @Override
                    public void onSure() {
                        showDeleteDialog(entity, position);
                        entity.setHideIcon(false);
                        // Adapter positions include header views, so the data index is offset by
                        // getHeaderLayoutCount before notifying.
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    }

                    @Override
                    public void onCancle() {
                        entity.setHideIcon(false);
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
                    }
                })).show();

        // The more icon is hidden while the popup is open; both popup callbacks set it back and
        // refresh the same row.
        entity.setHideIcon(true);
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);



    }

    /**
     * 显示删除弹框
     */
    private void showDeleteDialog(SpaceEntity entity, int position) {
        DeleteConfirmDialog deleteDialog = new DeleteConfirmDialog(getContext());
        deleteDialog.setTitle("确认删除这条动态吗？");
        deleteDialog.setOnButtonClickListener(() -> {
            deleteDynamic(entity, position);

        });
        deleteDialog.show();
    }

    /**
     * 删除接口
     */
    private void deleteDynamic(SpaceEntity entity, int position) {

        // Without dynamic info there is no id to delete, so no progress dialog is shown and no
        // request is sent.
        if(entity==null || entity.getDynamicInfo()==null){
            return;
        }

        showProgress();
        DynamicDeleter dynamicDeleter = new DynamicDeleter();
        dynamicDeleter.deleteDynamicRequest(getActivity(), entity.getDynamicInfo().getDynamicId(), "video", new DynamicDeleter.DynamicDeleteListener() {
            @Override
            public void onError() {
                hideProgress();
            }

            @Override
            public void onSuccess(String msg) {
                ToastUtils.showToastText(msg);
                hideProgress();
                // Removes the item by the index captured when the popup was opened, then raises
                // removedCount so the paging check in the load-more listeners still sees the page
                // as full.
                adapter.getData().remove(position);
                adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + position);

                removedCount++;
            }
        });
    }

    /**
     * 显示加载中
     */
    private void showProgress() {
        // The loading dialog is created on first use and reused afterwards.
        if (progressDialog == null) {
            progressDialog = new LoadingDialogHelper(getActivity());
        }
        progressDialog.show();
    }

    /**
     * 隐藏加载框
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismisss();
        }
    }

    final void finishLoadMoreAndRefresh(){
        // Only closes the load-more footer; refresh is disabled in init, so there is no refresh to
        // finish.
        refreshLayout.finishLoadMore();
    }

    public void getSpaceData(int type) {

        // type 1 loads the first page and replaces the list, and type 2 appends a further page and
        // lets a failed request roll back page; nothing is sent while userId is empty.
        if (StringUtils.isEmpty(userId)) {
            return;
        }



        // The request runs on the IO scheduler and results are delivered on the main thread, where
        // PageObserver updates the adapter and the footer.
        RetrofitClient.getInstance().create(SpaceApi.class).fenvino_service_space_dynamic(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PageObserver(this,type));

    }

    /**
     * 得到可见区域item位置范围
     *
     * @param layoutManager
     * @return
     */
    private int[] getOutRange(StaggeredGridLayoutManager layoutManager) {
        // Returns the first visible position of span 0 and the largest last visible position over
        // all spans; for last positions [7, 9], sorting gives 9 as the end of the range.
        int[] outRange = new int[2];
        int[] start = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(start);
        int spanCount = layoutManager.getSpanCount();
        int[] end = new int[spanCount];
        layoutManager.findLastVisibleItemPositions(end);
        outRange[0] = start[0];
        Arrays.sort(end);
        outRange[1] = end[spanCount - 1];


        return outRange;
    }

    private void notifyLikeChange(SpaceEvent payload) {

        // clickedPosition can be stale after deletions or a list replace, so indexes out of range
        // are ignored.
        if (adapter == null || clickedPosition<0 || clickedPosition>= adapter.getData().size()) {
            return;
        }

        SpaceEntity targetEntity = adapter.getData().get(clickedPosition);
        // The event is applied only if the row at clickedPosition still has the same dynamic id as
        // the event.
        if(targetEntity.getDynamicInfo()==null || StringUtils.isEmpty(targetEntity.getDynamicInfo().getDynamicId())
        ||!targetEntity.getDynamicInfo().getDynamicId().equals(payload.getDynamicId())){
            return;
        }

        // The like count is kept as a string; it is parsed, adjusted and written back as a string.
        int num = StringUtils.parseInt(targetEntity.getDynamicInfo().getLikeNum());

        // 0 = like cancelled, 1 = liked
        if (payload.getType() == 0) {
            num -= 1;
            if (num < 0) {
                // Cancelling a like never takes the count below zero: a count of 0 with type 0
                // gives -1, which becomes 0. Any other type leaves the count unchanged.
                num = 0;
            }
        } else if (payload.getType() == 1) {
            num += 1;
        }

        targetEntity.getDynamicInfo().setLikeNum(String.valueOf(num));
        // Only rows currently on screen are redrawn here.
        if (isInVisibleItem()) {
            adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + clickedPosition);
        }

    }

    private boolean isInVisibleItem() {
        int[] range = getOutRange((StaggeredGridLayoutManager) recyclerView.getLayoutManager());

        // True when clickedPosition lies between the first and last visible positions from
        // getOutRange, both ends included.
        if (clickedPosition >= range[0] && clickedPosition <= range[1]) {
            return true;
        }

        return false;
    }

    private void subscribe(){
        // Only ACTION_LIKE_SPACE_FORM_DETAIL payloads carrying a SpaceEvent are handled, and they
        // are observed on the main thread, where the adapter is changed.
        disposable = RxBus.getDefault().toObservable(ActionPayload.class).observeOn(AndroidSchedulers.mainThread()).subscribe(actionPayload1 -> {
            if("ACTION_LIKE_SPACE_FORM_DETAIL".equals(actionPayload1.getAction())
                    &&actionPayload1.getData()!=null &&
                    actionPayload1.getData() instanceof SpaceEvent){

                notifyLikeChange((SpaceEvent) actionPayload1.getData());
            }
        });

        // The subscription is registered with DisposableManager and taken out again through
        // unSubscribe in onDestroyView.
        DisposableManager.add(disposable);

    }
    private void unSubscribe(){
        DisposableManager.remove(disposable);
    }

    @Override
    public void onDestroyView() {
        // Drops the bus subscription before the view goes away, so like events stop reaching this
        // fragment's adapter from then on.
        unSubscribe();
        super.onDestroyView();
    }
}
