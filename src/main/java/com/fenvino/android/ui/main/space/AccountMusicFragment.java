/*
 * Shows one user's music and album posts as a paged single-column list, lets the owner delete
 * them, plays a tapped track in the floating player and keeps each row's playing mark in step with
 * the shared player. initData reads the arguments and builds the adapter and both load-more
 * triggers in init. It then registers with the player and the bus, fills requestParams once and
 * asks for page 1. Later pages reuse the same map and only put the current pagingParam back in.
 * Results come back on the main thread through SpaceDataObserver4, clickedPosition links a tapped
 * row to later like events, and onDestroy undoes both registrations.
 */
package com.fenvino.android.ui.main.space;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.api2.AlbumDeleter;
import com.fenvino.android.api2.DynamicDeleter;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.SpaceApi;
import com.fenvino.android.callback.OnScrollMylRcyListener;
import com.fenvino.android.dialog.AttachDeletePopup;
import com.fenvino.android.dialog.DeleteConfirmDialog;
import com.fenvino.android.entity.SpaceEntity;
import com.fenvino.android.entity.SpaceEvent;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.music.PlayEventListener;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.android.ui.music.MusicAlbumInfoActivity;
import com.fenvino.android.ui.music.MusicFloatFacade;
import com.fenvino.android.utils.EntityConverter;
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
import java.util.List;
import java.util.Map;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import me.fenvino.android.utils.AppConfig;

public class AccountMusicFragment extends BaseFragment implements PlayEventListener {

    /**
     * Query map shared by every request from this fragment: created once with the service name,
     * filled by setRequestData, and only its pagingParam entry is rewritten before later pages.
     */
    private Map<String, String> requestParams= RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_space_dynamicList");

    private RecyclerView recyclerView;

    SmartRefreshLayout refreshLayout;
    SpaceMusicAdapter adapter;

    private String  resType;

    private String  dataListType = "2";
    //用户id
    private String userId;
    /**
     * currentPage counts pages asked for and deletedCount counts rows removed here, so the
     * end-of-list check still sees a full page: 12 rows on page 1 with 2 deleted gives 10 + 2 =
     * 12, which is not below 1 * 12, so loading goes on.
     */
    int currentPage=1,pageSize=12,deletedCount=0;
    /**
     * Paging cursor sent with each request; it starts at "0", and getSpaceData treats a blank
     * value as no more data.
     */
    String pagingParam="0";
    private String searchYear="";
    private String businessType=null;
    /**
     * 点击的item
     */
    private int clickedPosition;

    private Disposable busSubscription; //RxBus
    /**
     * Last track reported by the player or started here; rows whose dynamicId equals its dynamicId
     * are the ones marked as playing.
     */
    private YCMusic.MusicInfo playingMusic;//播放音乐


    @Override
    public int getLayoutById() {
        return R.layout.fragment_mycollection;
    }

    @Override
    public void initData() {
        super.initData();
        // The arguments Bundle must be set before this runs, since each value is read from it
        // without a null check.
        userId=getArguments().getString("userId");
        searchYear=getArguments().getString("searchYear");
        resType=getArguments().getString("resType");
        businessType=getArguments().getString("businessType");
        dataListType=getArguments().getString("dataListType");
        hideLoading();
        init();
        MusicPlayer2.get().addOnPlayEventListener(this);
        subscribe();
        // The query must be filled before the first fetch, because getSpaceData sends
        // requestParams as it stands.
        setRequestData();
        // A track already playing when the page opens is kept so that rows matching it can be
        // marked.
        if(MusicPlayer2.get().isPlaying())playingMusic = MusicPlayer2.get().getPlayMusic();
        getSpaceData(1);
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.smart);
    }

    /**
     * 删除动态
     *
     * @param bean
     * @param position
     */
    private void deleteDynamic(SpaceEntity.SpaceBean bean, int position) {
        // Picks the delete request by dynamic type, music through DynamicDeleter and album through
        // AlbumDeleter; for any other type no request is sent.
        if (bean == null) return;
        showProgress();
        //如果是音乐
        if ("music".equals(bean.getDynamicType())) {
            new DynamicDeleter().deleteDynamicRequest(getActivity(), bean.getDynamicId(), "music", new DynamicDeleter.DynamicDeleteListener() {
                @Override
                public void onSuccess(String msg) {
                    ToastUtils.showToastText(msg);
                    hideProgress();
                    // The adapter position adds the header count to the data index; deletedCount
                    // then stops the removed row from making the page look short to the load-more
                    // check.
                    adapter.getData().remove(position);
                    adapter.notifyItemRemoved(position + adapter.getHeaderLayoutCount());
                    //已删除的条数计入分页判断
                    deletedCount++;
                }

                @Override
                public void onError() {
                    hideProgress();
                }
            });
        } else if ("album".equals(bean.getDynamicType())) {
            //如果是专辑
            new AlbumDeleter().deleteDynamicRequest(getActivity(), bean.getDynamicId(), new AlbumDeleter.AlbumDeleteListener() {
                @Override
                public void onSuccess(String msg) {
                    ToastUtils.showToastText(msg);
                    hideProgress();
                    adapter.getData().remove(position);
                    adapter.notifyItemRemoved(position + adapter.getHeaderLayoutCount());
                    //已删除的条数计入分页判断
                    deletedCount++;
                }

                @Override
                public void onError() {
                    hideProgress();
                }
            });
        }
    }

    /**
     * Queues and plays the track in the shared player and shows the floating controller for it; a
     * null track does nothing.
     */
    private void floatPlayMusic(YCMusic.MusicInfo info) {
        if (info != null) {
            MusicPlayer2.get().addAndPlay(info);
            MusicFloatFacade.getInstance().show(info);
        }
    }

    /**
     * 结束加载
     */
    final void finishLoadMoreAndRefresh() {
        {
            // Only stops the footer's load-more animation; pull-to-refresh is turned off in init.
            refreshLayout.finishLoadMore();
        }
    }

    private void init() {
        showLoading();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // isSelf is 1 only when the viewed userId equals the signed-in user's id, and the adapter
        // gets this value.
        int isSelf = 0;
        if (AppConfig.userId.equals(userId)) {
            isSelf = 1;
        }

        adapter = new SpaceMusicAdapter(getActivity(),isSelf);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Kept so that a like event from the detail screen can later update this same row.
                clickedPosition = position;
                SpaceEntity.SpaceBean bean = AccountMusicFragment.this.adapter.getData().get(position);
                if ("album".equals(bean.getDynamicType())) {
                    Intent intent = new Intent(getContext(), MusicAlbumInfoActivity.class);
                    intent.putExtra("albumId", bean.getDynamicId());
                    startActivity(intent);
                } else if ("music".equals(bean.getDynamicType())) {

                    // All marks are cleared first so that only the tapped row shows as playing.
                    setNoPlay();
                    bean.setPlaying(true);
                    YCMusic.MusicInfo info = EntityConverter.getMusicInfo(bean);
                    if (info != null) {
                        playingMusic = info;
                        floatPlayMusic(info);
                    }
                    adapter.notifyItemChanged(position);
                }
            }
        });

        // Taps on the more icon go to the child listener, which opens the delete popup anchored to
        // that icon.
        adapter.addChildClickViewIds(R.id.iv_more);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            SpaceEntity.SpaceBean bean = AccountMusicFragment.this.adapter.getData().get(position);
            showAttochPop(view, bean, position);
        });


        recyclerView.setAdapter(adapter);
        // After this the header count is zero unless a header is added, so the header offsets used
        // in notify calls add nothing.
        adapter.removeAllHeaderView();
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Fewer rows than currentPage * pageSize means the last page came back short. For
                // example, on page 2 with 20 rows and none deleted, 20 < 24, so loading stops.
                if ((adapter.getData().size()+deletedCount) < currentPage * pageSize) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The page is counted before it is asked for, so the next check expects
                // currentPage * pageSize rows.
                currentPage++;
                // An empty list has no cursor to continue from, so the footer is simply stopped.
                if (adapter.getData().size() > 0) {
                    requestParams.put("pagingParam", pagingParam);
                    getSpaceData(2);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

        // Scroll-driven trigger with the same check and page bump as the footer, but it leaves the
        // footer animation alone.
        recyclerView.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {
                if ((adapter.getData().size()+deletedCount) < currentPage * pageSize) {
                    return;
                }
                currentPage++;
                if (adapter.getData().size() > 0) {
                    requestParams.put("pagingParam", pagingParam);
                    getSpaceData(2);
                }
            }
        });
    }

    /**
     * Applies a like event only to the row at clickedPosition, and only when its dynamicId matches
     * the event. Type 0 subtracts one with a floor at zero ("0" stays 0), type 1 adds one, and any
     * other type writes back the same count. The stored value changes in every case, but the row
     * is redrawn only when it is on screen.
     */
    private void notifyLikeChange(SpaceEvent event) {
        if (adapter != null && clickedPosition >= 0 && clickedPosition < adapter.getData().size()) {
            SpaceEntity.SpaceBean o = adapter.getData().get(clickedPosition);
            if (!StringUtils.isEmpty(o.getDynamicId()) && o.getDynamicId().equals(event.getDynamicId())) {
                if (o.getInterplay() != null) {
                    int likeNum = StringUtils.parseInt(o.getInterplay().getLikeNum());
                    if (event.getType() == 0) {
                        likeNum--;
                        likeNum = Math.max(likeNum, 0);
                    } else if (event.getType() == 1) {
                        ++likeNum;
                    }
                    o.getInterplay().setLikeNum(String.valueOf(likeNum));
                    if (isInVisibleItem()) {
                        adapter.notifyItemChanged(clickedPosition + adapter.getHeaderLayoutCount());
                    }
                }
            }
        }
    }

    /**
     * Clears the playing flag on every row without redrawing; the caller notifies the adapter.
     */
    private void setNoPlay() {
        if (adapter != null) {
            if (adapter.getData() != null) {
                for (SpaceEntity.SpaceBean bean : adapter.getData()) {
                    bean.setPlaying(false);
                }
            }
        }
    }

    /**
     * Rows whose dynamicId matches the current track get the given state and all others are
     * cleared. The list is redrawn whenever it has rows, so an old mark is cleared too.
     */
    private void setPlayOrPase(boolean play) {
        if (adapter != null) {
            if (adapter.getData() != null) {
                boolean playing = false;
                // When no track is known, nothing changes. play is true from onChange and
                // onPlayerStart and false from onPlayerPause.
                if (playingMusic != null) {
                    for (SpaceEntity.SpaceBean bean : adapter.getData()) {
                        bean.setPlaying(false);
                        playing = true;
                        if (!StringUtils.isTrimEmpty(bean.getDynamicId()) && bean.getDynamicId().equals(playingMusic.getDynamicId())) {
                            playing = true;
                            bean.setPlaying(play);
                        }
                    }
                    if (playing) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Works only on the given list and does no redraw: every row is cleared and the one matching
     * playingMusic is set; without a known track the rows are left as they are.
     */
    final void setPlayingState(List<SpaceEntity.SpaceBean> rows) {
        if (playingMusic != null) {
            for (SpaceEntity.SpaceBean bean : rows) {
                bean.setPlaying(false);
                if (!StringUtils.isTrimEmpty(bean.getDynamicId()) && bean.getDynamicId().equals(playingMusic.getDynamicId())) {
                    bean.setPlaying(true);
                }
            }
        }
    }

    /**
     * For a linear layout, clickedPosition is compared with the first and last visible positions;
     * any other manager is cast to a staggered grid and measured by getOutRange.
     */
    private boolean isInVisibleItem() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            return clickedPosition >= llm.findFirstVisibleItemPosition() && clickedPosition <= llm.findLastVisibleItemPosition();
        }
        int[] inIndex = getOutRange((StaggeredGridLayoutManager) lm);
        return clickedPosition >= inIndex[0] && clickedPosition <= inIndex[1];
    }


    //设置空间的查询参数
    private void setRequestData(){
        // Resetting the cursor to "0" makes the next request start from the beginning.
        pagingParam="0";
        requestParams.put("dataListType", dataListType);
        requestParams.put("searchId",userId);//用户id
        requestParams.put("searchType",resType);//分类
        requestParams.put("pagingParam",pagingParam);
        requestParams.put("sortType","0");
        requestParams.put("pageSize",String.valueOf(pageSize));
        requestParams.put("businessType",businessType);
        requestParams.put("searchTime",searchYear);//年份
    }
    /**
     * pageType is only handed to SpaceDataObserver4; callers pass 1 for the first load and 2 for a
     * next page. Nothing is sent without a userId, and a blank cursor just ends the footer
     * animation.
     */
    public void getSpaceData(int pageType) {
        if(StringUtils.isEmpty(userId)){
            return;
        }
        if(StringUtils.isTrimEmpty(pagingParam)){
            finishLoadMoreAndRefresh();
            return;
        }

        // The call runs on the io scheduler and its result is observed on the main thread, so the
        // observer can touch views.
        RetrofitClient.getInstance()
                .create(SpaceApi.class)
                .fenvino_service_space_dynamicList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SpaceDataObserver4(this, pageType));
    }

    //对说说进行的操作
    private void showAttochPop(View view, SpaceEntity.SpaceBean bean, int position) {
        // While the popup is open the row's more icon is hidden. Cancel and confirm both show it
        // again, and confirm goes on to a second confirmation dialog.
        new XPopup.Builder(getActivity()).
                atView(view).
                isDestroyOnDismiss(true).
                hasShadowBg(false).
                asCustom(new AttachDeletePopup(getContext(), false, new AttachDeletePopup.DeleteListener() {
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
                })).show();

        // Runs right after show() returns, not when the popup closes.
        bean.setHideIcon(true);
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    private void showDeleteDialog(SpaceEntity.SpaceBean bean, int position) {
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(getContext());
        deleteConfirmDialog.setTitle("确认删除这条动态吗？");
        // The row is deleted only from the dialog button, using the position captured when the
        // icon was tapped.
        deleteConfirmDialog.setOnButtonClickListener(() -> deleteDynamic(bean, position));
        deleteConfirmDialog.show();
    }

    private void subscribe() {
        // Listens on the app-wide bus for like changes from the detail screen; events are observed
        // on the main thread because notifyLikeChange touches the adapter. Other actions, and
        // payloads that are not a SpaceEvent, are ignored.
        busSubscription = RxBus.getDefault().toObservable(ActionPayload.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                payload -> {
                    if ("ACTION_LIKE_SPACE_FORM_DETAIL".equals(payload.getAction())) {
                        if (payload.getData() != null && payload.getData() instanceof SpaceEvent) {
                            notifyLikeChange((SpaceEvent) payload.getData());
                        }
                    }
                }
        );
        // Registered with DisposableManager so that unSubscribe can remove the same subscription
        // in onDestroy.
        DisposableManager.add(busSubscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(busSubscription);
    }

    @Override
    public void reLoad(View v) {
        super.reLoad(v);
        // When offline, only the network toast is shown; otherwise page 1 is fetched again with
        // the query map as it currently stands.
        if (!NetworkUtil.isNetAvailable(me.fenvino.android.utils.AppContextHolder.getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            getSpaceData(1);
        }
    }

    /**
     * Progress, stop, buffering, completion and prepared events do not change the rows; only
     * change, start and pause do.
     */
    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onChange(YCMusic.MusicInfo music) {
        // The new track is stored before marking, so setPlayOrPase matches rows against it.
        playingMusic = music;
        setPlayOrPase(true);
    }

    @Override
    public void onPlayerPause() {
        setPlayOrPase(false);
    }

    @Override
    public void onPlayerStart() {
        setPlayOrPase(true);
    }

    @Override
    public void onStopPlay() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onPrepared() {

    }

    /**
     * 获取瀑布流布局的左右上下ItemIndex
     *
     * @param layoutManager
     */
    private int[] getOutRange(StaggeredGridLayoutManager layoutManager) {
        // The first index comes from the first span's first visible item, and the last index is
        // the largest last-visible value across spans after sorting; for two spans with last
        // positions [7, 8] the range ends at 8.
        int[] inIndex = new int[2];
        int spanCount = layoutManager.getSpanCount();
        //存放第一个可见的Item位置
        int[] firstVisibleItemPositions = new int[layoutManager.getSpanCount()];
        //屏幕上第一个可见的item集合
        layoutManager.findFirstVisibleItemPositions(firstVisibleItemPositions);
        int[] lastVisibleItemPositions = new int[spanCount];
        //屏幕上最后一个可见的item集合
        layoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);


        inIndex[0] = firstVisibleItemPositions[0];
        //数组排序  此写法为从小到大
        Arrays.sort(lastVisibleItemPositions);
        //  取最后一个数据 也就是最大的
        inIndex[1] = lastVisibleItemPositions[spanCount - 1];
        return inIndex;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the shared player from calling back into this fragment after it is
        // destroyed.
        MusicPlayer2.get().removeOnPlayEventListener(this);
        unSubscribe();
    }
}
