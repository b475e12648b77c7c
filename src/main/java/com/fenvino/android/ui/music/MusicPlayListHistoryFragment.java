/*
 * Shows one of three paged music lists, chosen by the "listType" argument: play history,
 * collections or likes. The user can play or remove entries from it. initData fills the shared
 * request parameters and loads page one through getMyHistory, getMyColletion or getMyLike. The
 * matching observer and result callback then write pagingParam, pageIndex and musicList back and
 * call dealData and dealBottom, while load-more requests mode 2, which appends. The fragment also
 * listens to MusicPlayer2 so the row matching the playing track is flagged, and it unregisters in
 * onDestroy.
 */
package com.fenvino.android.ui.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.api2.CollectionCommitter;
import com.fenvino.android.api2.DeleteResApi;
import com.fenvino.android.api2.ThumbLikeService;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.event.CommentInfo;
import com.fenvino.android.network.api.MusicApi;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.entity.YCMusicData;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.music.PlayEventListener;
import com.fenvino.android.ui.base.fragment.BaseFragment;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

public class MusicPlayListHistoryFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener , PlayEventListener{


    /**
     * Package-private so the observers can switch load-more on or off and stop its animation.
     */
    SmartRefreshLayout refreshLayout;
    private MusicPlayListHistoryAdapter adapter;
    private TextView titleView;
    private  TextView countView;
    private RecyclerView recyclerView;
    /**
     * 1 selects history, 2 likes and 3 collections, both in getData and in onItemChildClick; any
     * other value loads and deletes nothing.
     */
    private int listType=1;
    /**
     * Last track reported by the player; setPlayingState marks rows against it and does nothing
     * while it is null.
     */
    private YCMusic.MusicInfo playingInfo;
    /**
     * Shared by all three queries. It is built once, initData then adds resType and pageSize, and
     * each getMy* call overwrites type and pagingParam before sending.
     */
    private Map<String, String> params = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_music_musicInfo");
    /**
     * Cursor from the last successful response, sent as pagingParam on the next request; starts at
     * "0".
     */
    String pagingParam="0";
    /**
     * Passed to the adapter in initView and changed in place by dealData and deleteRefresh,
     * followed by a notify.
     */
    ArrayList<YCMusic> musicList=new ArrayList<>();

    /**
     * Number of the next page to load. The result callbacks add one per successful response, so
     * the pages loaded equal pageIndex-1.
     */
    int pageIndex = 1;
    int pageSize=15;


    /**
     * Called by the observers on both completion and error, so the spinner stops whether the
     * request succeeds or fails.
     */
    void finishSamrt() {
       refreshLayout.finishLoadMore();

    }

    /**
     * Callers reach this only after checking that getData() is non-null, which the first line
     * relies on.
     */
    void dealBottom(MbaseResponse<YCMusicData> mbaseResponse){
        // Rows in this page alone, 0 when the server sent none; the footer compares it with
        // pageSize.
        int dataSize = mbaseResponse.getData().getRows()==null?0:mbaseResponse.getData().getRows().size();
        // An empty list after merging shows the no-data view with the server's description.
        // Otherwise the footer gets the page just loaded; for example, page 2 of size 15 that
        // returned 7 rows.
        if (musicList.size() == 0) {
            showNoData(mbaseResponse.getDesc());
        } else {
            hideLoading();
            adapter.addMylFooterView(pageIndex - 1, pageSize, dataSize,mbaseResponse.getDesc());
        }

        if(mbaseResponse.getData()!=null) {
            // A blank total is shown as 0 rather than as empty parentheses.
            if (StringUtils.isTrimEmpty(mbaseResponse.getData().getTotal())) {
                showCount("0");
            } else {
                showCount(mbaseResponse.getData().getTotal());
            }
        }
    }


    /**
     * Appends the page, flags the playing track among the new items only, then redraws the whole
     * list.
     */
    void dealData(List<YCMusic> ycMusicList){
        musicList.addAll(ycMusicList);
        setPlayingState(ycMusicList);
        adapter.notifyDataSetChanged();
    }

    /**
     * The row is removed only after the collection request reports success; on error the list
     * stays as it is.
     */
    private void deleteCollection(YCMusic music){
        new CollectionCommitter().commitCollection(getActivity(), 0, music.getResId(), music.getResType(), "", new CollectionCommitter.CommitListener() {
            @Override
            public void onSuccess() {
                deleteRefresh(music);
            }

            @Override
            public void onError(String msg) {

            }
        });
        // Posted right after the request is started, without waiting for its result.
        ActionPayload actionPayload = new ActionPayload("ACTION_MUSIC_COLLECTION",new CommentInfo());
        RxBus.getDefault().post(actionPayload);
    }

    /**
     * History removal posts no bus event, unlike collection and like removal.
     */
    private void deleteHisitory(YCMusic music){
        new DeleteResApi().deleteRes(getActivity(), music.getResId(), music.getResType(), new DeleteResApi.DeleteResCallback() {
            @Override
            public void onSuccess() {
                deleteRefresh(music);
            }

            @Override
            public void onError() {

            }
        });
    }

    private void deleteLike(YCMusic music){
        // Same pattern as deleteCollection, with the like service: the row goes only in the
        // success callback.
        new ThumbLikeService().commitLike(getActivity(), 0, music.getResId(), music.getResType(), "", new ThumbLikeService.LikeListener() {
            @Override
            public void onSuccess() {
                deleteRefresh(music);
            }

            @Override
            public void onError() {

            }
        });
        ActionPayload actionPayload = new ActionPayload("ACTION_MUSIC_LIKE",new CommentInfo());
        RxBus.getDefault().post(actionPayload);
    }

    /**
     * Shared by the three delete paths. It drops the item through List.remove(Object), redraws,
     * shows the no-data view once the list is empty, and sets the count to the remaining size; for
     * example, 4 after removing one of 5.
     */
    private void deleteRefresh(YCMusic music){
        if(musicList!=null){
            musicList.remove(music);
            if(adapter!=null) {
                adapter.notifyDataSetChanged();
            }
            if(musicList.size()==0){
                adapter.removeAllFooterView();
                showNoData("这里没有内容");
            }
        }
        showCount(""+musicList.size());
    }
    /**
     * Shows the value in parentheses in the count label, for example "(4)".
     */
    private void showCount(String size){
        countView.setText("("+size+")");
    }
    @Override
    public int getLayoutById() {
        return R.layout.fragment_music_play_list;
    }

    @Override
    public void initData() {
        super.initData();
        if(getArguments()!=null){
            // Defaults to history (1) when the argument is absent.
            listType=getArguments().getInt("listType",1);
        }
        params.put("resType","music");
        params.put("pageSize",String.valueOf(pageSize));
        // Reads the current track before the first load so dealData can flag the playing row right
        // away.
        playingInfo= MusicPlayer2.get().getPlayMusic();

        // Removed again in onDestroy; without that, the player would keep calling back into a
        // destroyed fragment.
        MusicPlayer2.get().addOnPlayEventListener(this);

        getData(1);
    }

    /**
     * Sets the title for the list type and starts its query; mode 1 is the first load and mode 2
     * is load-more.
     */
    private void getData(int mode){
        switch (listType){
            case 2:
                titleView.setText("我的点赞");
                getMyLike(mode);
                break;
            case 3:
                titleView.setText("我的收藏");
                getMyColletion(mode);
                break;
            case 1:
                titleView.setText("历史播放");
                getMyHistory(mode);
                break;

        }
    }

    /**
     * Puts the collection type and the current cursor into the shared params and runs the call on
     * the io scheduler. Results arrive on the main thread at a new observer that carries the mode.
     * CollectionResultCallback.onRequest calls this again to retry.
     */
    void getMyColletion(int mode) {
        params.put("type", "fenvino_service_collection_appointTypeResInfoList");
        params.put("pagingParam", pagingParam);
        RetrofitClient.getInstance().create(MusicApi.class)
                .fenvino_service_collection_appointTypeResInfoList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CollectionObserver(this,mode));
    }


    /**
     * Same flow as getMyColletion but with the history endpoint; HistoryResultCallback.onRequest
     * calls it to retry.
     */
    void getMyHistory(int mode) {
        params.put("type", "fenvino_service_play_appointTypeResHistoryInfoList");
        params.put("pagingParam", pagingParam);
        RetrofitClient.getInstance().create(MusicApi.class)
                .fenvino_service_play_appointTypeResHistoryInfoList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HistoryObserver(this,mode));
    }

    /**
     * Same flow again with the like endpoint; LikeResultCallback.onRequest calls it to retry.
     */
    void getMyLike(int mode) {
        params.put("type", "fenvino_service_thumb_appointTypeResInfoList");
        params.put("pagingParam", pagingParam);
        RetrofitClient.getInstance().create(MusicApi.class)
                .fenvino_service_thumb_appointTypeResInfoList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LikeObserver(this,mode));
    }

    @Override
    public void initView(View view) {
        titleView=view.findViewById(R.id.tv_list_title);
        countView=view.findViewById(R.id.tv_list_count);
        refreshLayout= view.findViewById(R.id.smart);
        ImageView trashBtn = view.findViewById(R.id.trashbin);
        recyclerView= view.findViewById(R.id.recyclerView);
        adapter = new MusicPlayListHistoryAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(musicList);
        adapter.setOnItemClickListener(this);
        // Only the delete icon reports child clicks, which onItemChildClick handles.
        adapter.addChildClickViewIds(R.id.iv_delete);
        adapter.setOnItemChildClickListener(this);
        initSmart();
    }

    private void initSmart(){
        // A static field, so the change applies to every ClassicsFooter created afterwards in the
        // process.
        ClassicsFooter.REFRESH_FOOTER_NOTHING="";
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Pull-to-refresh is off, so only load-more is used.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {

            // Same test as the observers' onComplete. For example, with pageIndex 3 and pageSize
            // 15, a request is made only once at least 30 rows are loaded; otherwise the spinner
            // is stopped at once.
            if(musicList.size()>=(pageIndex-1)*pageSize) {
                getData(2);
            }else{
                this.refreshLayout.finishLoadMore();
            }

        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("onDestroy="+this);
        // Pairs with the registration in initData.
        MusicPlayer2.get().removeOnPlayEventListener(this);
    }

    @Override
    public void onChange(YCMusic.MusicInfo musicInfo) {
        playingInfo=musicInfo;
        setPlayingState(musicList);
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

        YCMusic music=musicList.get(position);
        if(music!=null) {
            int id=view.getId();
            // Deletion goes to the service matching listType, the same mapping getData uses for
            // loading.
            if(id==R.id.iv_delete) {
                if(listType==1){
                    deleteHisitory(music);
                }else if(listType==3){
                    deleteCollection(music);
                }else if(listType==2){
                    deleteLike(music);
                }
            }
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        YCMusic music=musicList.get(position);
        // Only entries whose status equals "0" are played; any other entry, or a null one, shows a
        // toast instead.
        if(music!=null && "0".equals(music.getStatus())) {
            // Reuses the entry's own audio info object when present, so the fields set below are
            // written onto it; otherwise it starts from an empty one.
            YCMusic.MusicInfo musicInfo=music.getAudioInfo()!=null?music.getAudioInfo():new YCMusic.MusicInfo();
            musicInfo.setDynamicId(music.getResId());
            musicInfo.setAudioName(music.getSongName());
            musicInfo.setDynamicType(music.getResType());
            musicInfo.setAuthor(music.getSinger());
            if(music.getAudioInfo()!=null) {
                musicInfo.setCoverPath(music.getAudioInfo().getCoverPath());
                musicInfo.setAudioPath(music.getAudioInfo().getAudioPath());
                musicInfo.setLyrics(music.getAudioInfo().getLyrics());
            }
            MusicPlayer2.get().addAndPlay(musicInfo);
            setPlayingState(musicList);
            // Only the clicked row is redrawn, although setPlayingState has updated the flags on
            // every item.
            this.adapter.notifyItemChanged(position);
        }else{
            ToastUtils.showToastText("音乐不见了!");
        }
    }

    /**
     * Clears each item's flag, then sets it where resId is non-blank and equals the playing
     * dynamicId; with playingInfo null nothing changes. For example, a playing id "a7" flags only
     * the row whose resId is "a7".
     */
    private void setPlayingState(List<YCMusic>  musicList){
        if(playingInfo!=null) {
            for (YCMusic music : musicList) {
                music.setPlay(false);
                if(!StringUtils.isTrimEmpty(music.getResId()) && music.getResId().equals(playingInfo.getDynamicId())){
                    music.setPlay(true);
                }
            }
        }

    }

    /**
     * The remaining player events are not needed by this list.
     */
    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onPlayerStart() {

    }

    @Override
    public void onPlayerPause() {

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
}
