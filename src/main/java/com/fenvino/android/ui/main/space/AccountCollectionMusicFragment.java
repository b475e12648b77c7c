/*
 * Shows a paged list of a user's space entries (music tracks and albums), chosen by the arguments
 * bundle, and lets the user play, open or delete them. initData sets up the list, subscribes to
 * the event bus, registers with MusicPlayer2 and fills the shared requestParams map before the
 * first getSpaceData call. Each load sends that map to SpaceApi and hands the reply to
 * SpaceDataObserver3. Player callbacks keep each row's playing flag in step with the current
 * track. Bus events only set needRefresh, which onResume turns into a reload from the first page.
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
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.SpaceApi;
import com.fenvino.android.callback.OnScrollMylRcyListener;
import com.fenvino.android.api2.DynamicDeleter;
import com.fenvino.android.api2.AlbumDeleter;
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

public class AccountCollectionMusicFragment extends BaseFragment implements PlayEventListener {
    private RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    SpaceMusicAdapter adapter;
    private Disposable subscription;
    private YCMusic.MusicInfo playingMusic;
    private boolean needRefresh;
    private String userId;
    /**
     * One mutable map serves every request. It is seeded once here, filled by setRequestData, and
     * only its pagingParam entry is overwritten before each load-more.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_space_dynamicList");
    /**
     * pageNumber times pageSize is the number of rows the list should hold if every page came back
     * full. The load-more checks compare it with shown rows plus removedCount.
     */
    int pageNumber = 1;//当前页码
    int pageSize = 12;//每页数据
    /**
     * Counts rows deleted through this screen, so a deletion does not make a full page look short.
     */
    int removedCount = 0;//已删除条数
    String pagingParam = "0";
    private String searchYear = "";//筛选年份
    private String resType;
    private String businessType = null;

    private String dataListType = "0";

    /**
     * Index in the adapter's data list of the last clicked row. notifyLikeChange and
     * notifyLikeChange2 use it to find the row an event refers to.
     */
    private int currentPosition;

    @Override
    public int getLayoutById() {
        return R.layout.fragment_mycollection;
    }

    @Override
    public void initData() {
        super.initData();
        // getArguments() must not be null here, or this line throws; a missing key just leaves
        // that field null.
        userId = getArguments().getString("userId");
        searchYear = getArguments().getString("searchYear");
        resType = getArguments().getString("resType");
        businessType = getArguments().getString("businessType");
        dataListType = getArguments().getString("dataListType");
        hideLoading();
        // init must run before any load, because getSpaceData's results and the player callbacks
        // use the adapter it creates.
        init();
        subscribe();
        MusicPlayer2.get().addOnPlayEventListener(this);
        // Fills requestParams and resets pagingParam to "0"; the request on the next line depends
        // on it.
        setRequestData();
        // Records the track that is already playing, so later player callbacks and setPlayingState
        // can match rows against it.
        if (MusicPlayer2.get().isPlaying()) {
            playingMusic = MusicPlayer2.get().getPlayMusic();
        }
        getSpaceData(1);

    }

    @Override
    public void initView(View parentView) {
        recyclerView = parentView.findViewById(R.id.recyclerView);
        refreshLayout = parentView.findViewById(R.id.smart);
    }

    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onChange(YCMusic.MusicInfo play_music) {
        // Stores the new track before redrawing, since setPlayOrPase matches rows by this track's
        // dynamicId.
        playingMusic = play_music;
        setPlayOrPase(true);
    }

    @Override
    public void onPlayerStart() {
        setPlayOrPase(true);
    }

    @Override
    public void onPlayerPause() {
        setPlayOrPase(false);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the bus subscription and the player listener so that neither calls back into a
        // destroyed fragment.
        unSubscribe();
        MusicPlayer2.get().removeOnPlayEventListener(this);
    }

    private void init() {
        showLoading();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        // Turns off change animations so notifyItemChanged on a single row redraws it without a
        // cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        adapter = new SpaceMusicAdapter(getActivity(), 0);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Remembered for the like-event helpers, which look up the row by this index.
                currentPosition = position;
                SpaceEntity.SpaceBean item = AccountCollectionMusicFragment.this.adapter.getData().get(position);
                // Albums open their detail screen. Music plays only when status is "0" and the
                // entry converts to a MusicInfo. Any other dynamic type does nothing.
                if ("album".equals(item.getDynamicType())) {
                    Intent intent = new Intent(getContext(), MusicAlbumInfoActivity.class);
                    intent.putExtra("albumId", item.getDynamicId());
                    startActivity(intent);
                } else if ("music".equals(item.getDynamicType())) {
                    if ("0".equals(item.getStatus())) {
                        YCMusic.MusicInfo musicInfo = EntityConverter.getMusicInfo(item);
                        if (musicInfo != null) {
                            // Clears every row's flag in the data, but only the clicked row is
                            // redrawn here.
                            setNoPlay();
                            item.setPlaying(true);
                            playingMusic = musicInfo;
                            // Queues and starts the track, then shows the floating player for the
                            // same MusicInfo.
                            MusicPlayer2.get().addAndPlay(musicInfo);
                            MusicFloatFacade.getInstance().show(musicInfo);
                            AccountCollectionMusicFragment.this.adapter.notifyItemChanged(position);
                        } else {
                            ToastUtils.showToastText("音乐不见了!");
                        }
                    } else {
                        ToastUtils.showToastText("音乐不见了!");
                    }
                }

            }
        });
        adapter.addChildClickViewIds(R.id.iv_more);
        adapter.setOnItemChildClickListener((adapter1, view, position) ->
                showAttochPop(view, AccountCollectionMusicFragment.this.adapter.getData().get(position), position));
        recyclerView.setAdapter(adapter);


        // No header is kept, so getHeaderLayoutCount() is expected to add 0 to the adapter
        // positions used below.
        adapter.removeAllHeaderView();

        ClassicsFooter mMylFooter = new ClassicsFooter(getContext());
        refreshLayout.setRefreshFooter(mMylFooter);

        // Pull-to-refresh is off. More rows come from either the footer or the scroll listener,
        // and both use the same page check.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // For example, with pageSize 12 on page 1, 12 rows gives 12 >= 12, so page 2 is
                // requested. Ten rows means the last page was short and nothing more is loaded.
                // Eleven rows plus one deletion still counts as 12.
                if (adapter.getData().size() + removedCount >= pageNumber * pageSize) {
                    pageNumber++;
                    if (adapter.getData().size() > 0) {
                        requestParams.put("pagingParam", pagingParam);
                        getSpaceData(2);
                    } else {
                        // With nothing loaded there is no pagingParam to continue from, so the
                        // footer is just closed.
                        finishLoadMoreAndRefresh();
                    }

                }
            }
        });
        recyclerView.addOnScrollListener(new OnScrollMylRcyListener() {
            @Override
            public void onLoadMore() {
                // Same check as the footer listener. When the list is empty, though, pageNumber is
                // raised but no footer needs closing.
                if (adapter.getData().size() + removedCount >= pageNumber * pageSize) {
                    pageNumber++;
                    if (adapter.getData().size() > 0) {
                        requestParams.put("pagingParam", pagingParam);
                        getSpaceData(2);
                    }

                }
            }
        });

    }

    final void finishLoadMoreAndRefresh() {
        refreshLayout.finishLoadMore();
    }

    /**
     * For a staggered grid, returns [first visible position of span 0, highest last-visible
     * position over all spans]. For example, with two spans whose last visible items are [7, 6],
     * sorting gives [6, 7] and pos[1] is 7.
     */
    private int[] getOutRange(StaggeredGridLayoutManager mLayoutManager) {
        int[] pos = new int[2];
        int[] firstItemPositions = new int[mLayoutManager.getSpanCount()];
        mLayoutManager.findFirstVisibleItemPositions(firstItemPositions);
        pos[0] = firstItemPositions[0];
        int[] lastVisibleItemPositions = new int[mLayoutManager.getSpanCount()];
        mLayoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);
        int spanCount1 = mLayoutManager.getSpanCount();
        Arrays.sort(lastVisibleItemPositions);
        pos[1] = lastVisibleItemPositions[spanCount1 - 1];
        return pos;
    }

    private boolean isInVisibleItem() {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        int[] outPos = getOutRange(layoutManager);
        // True when currentPosition lies in the visible range, both ends included.
        if (currentPosition >= outPos[0] && currentPosition <= outPos[1]) return true;
        return false;
    }

    private void notifyLikeChange(SpaceEvent event) {
        // Checks that currentPosition is still a valid index, since the list may have changed
        // since the click.
        if (adapter != null && currentPosition >= 0 && currentPosition < adapter.getData().size()) {
            SpaceEntity.SpaceBean item = adapter.getData().get(currentPosition);
            if (!StringUtils.isEmpty(item.getDynamicId()) && item.getDynamicId().equals(event.getDynamicId())) {
                if (item.getInterplay() != null) {
                    // Removes the row only when its dynamicId equals the event's and it has
                    // interplay data. The adapter position adds the header count.
                    adapter.getData().remove(currentPosition);
                    adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + currentPosition);
                }

            }
        }
    }

    private void notifyLikeChange2(SpaceEvent event) {
        if (adapter != null && currentPosition >= 0 && currentPosition < adapter.getData().size()) {
            SpaceEntity.SpaceBean item = adapter.getData().get(currentPosition);
            if (!StringUtils.isEmpty(item.getDynamicId()) && item.getDynamicId().equals(event.getDynamicId())) {
                if (item.getInterplay() != null) {
                    int likeNum = StringUtils.parseInt(item.getInterplay().getLikeNum());
                    // Type 0 lowers the count, never below zero: "3" becomes 2 and "0" becomes -1,
                    // then 0. Type 1 raises it, and any other type leaves it unchanged.
                    if (event.getType() == 0) {
                        likeNum--;
                        if (likeNum < 0) likeNum = 0;
                    } else {
                        if (event.getType() == 1) {
                            likeNum++;
                        }
                    }
                    item.getInterplay().setLikeNum(String.valueOf(likeNum));
                    // The stored count is always updated, but the row is redrawn only if it is on
                    // screen.
                    if (isInVisibleItem()) {
                        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + currentPosition);
                    }

                }

            }
        }
    }

    private void setNoPlay() {
        if (adapter != null) {
            if (adapter.getData() != null) {
                List<SpaceEntity.SpaceBean> data = adapter.getData();
                for (SpaceEntity.SpaceBean adapterDatum : data) {
                    adapterDatum.setPlaying(false);
                }
            }
        }

    }

    /**
     * Matches rows by dynamicId against the playing track. The whole list is redrawn whenever it
     * has rows, so an old mark is cleared even if the track is not in this list.
     */
    private void setPlayOrPase(boolean isPlay) {
        // When there are rows and a current track, every row is first set to not playing, then the
        // matching row gets isPlay. So a pause leaves no row marked.
        boolean isChange = false;
        if (adapter != null) {
            if (adapter.getData() != null && playingMusic != null) {
                List<SpaceEntity.SpaceBean> data = adapter.getData();
                for (SpaceEntity.SpaceBean adapterDatum : data) {
                    adapterDatum.setPlaying(false);
                    isChange = true;
                    if (!StringUtils.isTrimEmpty(adapterDatum.getDynamicId()) && adapterDatum.getDynamicId().equals(playingMusic.getDynamicId())) {
                        isChange = true;
                        adapterDatum.setPlaying(isPlay);
                    }
                }
            }
        }
        if (isChange) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks rows of a freshly loaded list against the current track. It does not notify the
     * adapter, and with no current track the flags are left as they are.
     */
    final void setPlayingState(List<SpaceEntity.SpaceBean> datas) {
        if (playingMusic != null) {

            for (SpaceEntity.SpaceBean data : datas) {
                data.setPlaying(false);
                if (!StringUtils.isTrimEmpty(data.getDynamicId()) && data.getDynamicId().equals(playingMusic.getDynamicId())) {
                    data.setPlaying(true);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading so a single bus event causes at most one reload.
        // setRequestData resets pagingParam to "0" so the request starts again from the beginning.
        if (needRefresh) {
            needRefresh = false;
            setRequestData();
            getSpaceData(1);
        }
    }

    private void subscribe() {

        // Events are handled on the main thread, the same thread that reads needRefresh in
        // onResume.
        DisposableManager.add(subscription = RxBus.getDefault().toObservable(ActionPayload.class).observeOn(AndroidSchedulers.mainThread()).subscribe(actionPayload -> {
            // Like events matter only to list type "2" and collection events only to list type
            // "1". Type 0 asks for a reload on resume, and any other type cancels a pending one.
            // The last event received wins.
            if ("ACTION_LIKE_SPACE_FORM_DETAIL".equals(actionPayload.getAction()) && "2".equals(dataListType)) {
                if (actionPayload.getData() != null && actionPayload.getData() instanceof SpaceEvent) {
                    SpaceEvent event = (SpaceEvent) actionPayload.getData();
                    if (event.getType() == 0) {
                        needRefresh = true;
                    } else {
                        needRefresh = false;
                    }

                }
            } else if ("ACTION_COLLECTION_SPACE_FORM_DETAIL".equals(actionPayload.getAction()) && "1".equals(dataListType)) {
                if (actionPayload.getData() != null && actionPayload.getData() instanceof SpaceEvent) {
                    SpaceEvent event = (SpaceEvent) actionPayload.getData();
                    if (event.getType() == 0) {
                        needRefresh = true;
                    } else {
                        needRefresh = false;
                    }

                }
            }

        }));
    }

    private void unSubscribe() {

        DisposableManager.remove(subscription);
    }

    @Override
    public void reLoad(View parentView) {
        super.reLoad(parentView);
        // Without a network only a toast is shown. Otherwise the current requestParams are sent
        // again as a first load; unlike onResume, setRequestData is not called first.
        if (!NetworkUtil.isNetAvailable(me.fenvino.android.utils.AppContextHolder.getContext())) {
            ToastUtils.showNetError(R.layout.toast_layout_net_error);
        } else {
            showLoading();
            getSpaceData(1);
        }
    }


    public void getSpaceData(int loadType) {
        // A load is skipped, and the footer closed, when there is no user id or pagingParam is
        // blank.
        if (StringUtils.isEmpty(this.userId) || StringUtils.isTrimEmpty(pagingParam)) {
            finishLoadMoreAndRefresh();
            return;
        }
        // The request runs on the IO scheduler and its reply arrives on the main thread. loadType
        // tells SpaceDataObserver3 whether this is a first load (1) or a load-more (2).
        RetrofitClient.getInstance().create(SpaceApi.class).fenvino_service_space_dynamicList(requestParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SpaceDataObserver3(this, loadType));
    }


    private void setRequestData() {
        // Resets the paging cursor to the start; pageNumber and removedCount are not changed here.
        pagingParam = "0";
        requestParams.put("dataListType", dataListType);
        requestParams.put("searchId", userId);
        requestParams.put("searchType", resType);
        requestParams.put("pagingParam", pagingParam);
        requestParams.put("sortType", "0");
        // Sends the same page size that the load-more checks use, so rows shown can be compared
        // with pageNumber * pageSize.
        requestParams.put("pageSize", String.valueOf(pageSize));
        requestParams.put("businessType", businessType);
        requestParams.put("searchTime", searchYear);
    }

    /**
     * 弹出删除菜单
     */
    private void showAttochPop(View parentView, SpaceEntity.SpaceBean dynamic, int position) {
        // The popup is anchored to the tapped more icon and destroyed when dismissed. position is
        // captured now and used by every later step of the delete flow.
        new XPopup.Builder(getActivity())
                .atView(parentView)
                .isDestroyOnDismiss(true)
                .hasShadowBg(false).asCustom(new AttachDeletePopup(getContext(), false, new AttachDeletePopup.DeleteListener() {
            @Override
            public void onCancle() {
                dynamic.setHideIcon(false);
                AccountCollectionMusicFragment.this.adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
            }

            @Override
            public void onSure() {
                // Sure opens the confirm dialog, and both buttons restore the row's icon.
                showDeleteDialog(dynamic, position);
                dynamic.setHideIcon(false);
                AccountCollectionMusicFragment.this.adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);

            }
        })).show();
        // The row's icon is hidden while the popup is open and redrawn at once.
        dynamic.setHideIcon(true);
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + position);
    }

    private void showDeleteDialog(SpaceEntity.SpaceBean dynamic, int position) {
        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(getContext());
        deleteConfirmDialog.setTitle("确认删除这条动态吗？");
        // Only the confirm button starts the delete request.
        deleteConfirmDialog.setOnButtonClickListener(() -> deleteDynamic(dynamic, position));
        deleteConfirmDialog.show();

    }

    /**
     * 删除动态
     */
    private void deleteDynamic(SpaceEntity.SpaceBean dynamic, int position) {
        if (dynamic != null) {
            showProgress();
            // Music entries are deleted through DynamicDeleter with type "music" and albums
            // through AlbumDeleter. The progress shown above is hidden in each success or error
            // callback.
            if ("music".equals(dynamic.getDynamicType())) {
                new DynamicDeleter().deleteDynamicRequest(getActivity(), dynamic.getDynamicId(), "music", new DynamicDeleter.DynamicDeleteListener() {
                    @Override
                    public void onSuccess(String desc) {
                        ToastUtils.showToastText(desc);
                        hideProgress();
                        // Removes the row at the captured index only after the server confirms,
                        // then counts the deletion. For example, with 12 rows loaded and one
                        // deleted, 11 + 1 still meets 1 * 12, so the next page can load.
                        adapter.getData().remove(position);
                        adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + position);
                        removedCount++;
                    }

                    @Override
                    public void onError() {
                        hideProgress();
                    }
                });


            } else if ("album".equals(dynamic.getDynamicType())) {
                new AlbumDeleter().deleteDynamicRequest(getActivity(), dynamic.getDynamicId(), new AlbumDeleter.AlbumDeleteListener() {
                    @Override
                    public void onSuccess(String desc) {
                        ToastUtils.showToastText(desc);
                        hideProgress();
                        // Same removal and counting as the music branch, for a deleted album.
                        adapter.getData().remove(position);
                        adapter.notifyItemRemoved(adapter.getHeaderLayoutCount() + position);
                        removedCount++;
                    }

                    @Override
                    public void onError() {
                        hideProgress();
                    }
                });

            }
        }

    }


}
