/*
 * Shows a paged, pull-to-refresh list of competition compositions. Users can play an entry, vote
 * for it or search the list. One shared requestParams map carries the filters and the paging
 * cursor into either the list or the search request. The observer and callback classes in this
 * package write results back into the package-private musicList, pageNum and adapter. initView has
 * to run before initData, because initData uses recyclerView and refreshLayout. A vote that
 * returns with voteRequestCode is retried in onActivityResult.
 */
package com.fenvino.android.ui.yc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lzf.easyfloat.permission.PermissionUtils;
import com.fenvino.android.network.api.PassApi;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.ui.base.fragment.LazyFragment;
import com.fenvino.android.ui.music.MusicFloatFacade;
import com.fenvino.android.ui.weight.MylClassicsHeader;
import com.fenvino.android.ui.weight.WrapContentLinearLayoutManager;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.StringUtils;

public class MusicListFragment extends LazyFragment implements OnRefreshLoadMoreListener {

    private RecyclerView recyclerView;
    MusicListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private String musicInstrumentId, processId, typeId, adWord, typeIdent;
    /**
     * Compared with typeIdent when an item is tapped: a match opens YCLyricsActivity, and any
     * other value plays the track with MusicPlayer2.
     */
    private String audioType = "2";

    /**
     * Backing list given to the adapter in initAdapter. The callbacks change it in place, so it
     * has to stay the same instance or the adapter stops seeing updates.
     */
    List<YCMusic> musicList = new ArrayList<>();
    /**
     * Shared parameters for both the list and search requests. They are built once with base data
     * for the list service, then updated in place by initData, the paging code and the filter
     * methods.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_competition_getCompositionList");
    int pageSize = 15;
    /**
     * 1-based number of the next page to request. resetRequestData sets it back to 1, and the list
     * and search callbacks advance it after each page.
     */
    int pageNum = 1;
    /**
     * Row marked as playing when a list page arrives; -1 means none, and no code in this class
     * assigns it.
     */
    int playingIndex = -1;
    private String sortType = "0";

    /**
     * Track to vote for again after another screen returns. onActivityResult only votes when this
     * is non-null and the result for voteRequestCode is OK.
     */
    YCMusic pendingVoteMusic = null;
    /**
     * Request code that VoteObserver passes to TokenManager.dealStatus and that onActivityResult
     * matches.
     */
    int voteRequestCode = 100;
    int pendingVotePosition = 0;

    /**
     * Non-blank text routes refresh and instrument changes to the search request instead of the
     * list request.
     */
    private String searchText = "";

    @Override
    public int getLayoutById() {
        return R.layout.fragment_musiclist;
    }

    @Override
    public void initData() {
        super.initData();
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle; any missing key leaves its field null.
        processId = getArguments().getString("processId");
        typeId = getArguments().getString("typeId");
        adWord = getArguments().getString("adWord");
        typeIdent = getArguments().getString("typeIdent");

        // Seeds the first cursor: page 1 with createTime and dynamicId "0", the same values
        // resetRequestData restores.
        pageNum = 1;
        requestParams.put("version", "4.0");
        requestParams.put("competitionId", AppConfig.ycCompetitionId);
        requestParams.put("processId", processId);
        requestParams.put("sortType", sortType);
        requestParams.put("typeId", typeId);
        requestParams.put("pageSize", "" + pageSize);
        requestParams.put("createTime", "0");
        requestParams.put("pageNum", String.valueOf(pageNum));
        requestParams.put("pagingMode", "down");
        requestParams.put("dynamicId", "0");

        // The adapter is bound to musicList, so the clear below shows up without replacing the
        // list.
        initAdapter();
        musicList.clear();

        //监听刷新和加载更多时间
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // REFRESH_FOOTER_NOTHING is a static field, so blanking the no-more-data text affects
        // every ClassicsFooter created afterwards.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setRefreshHeader(new MylClassicsHeader(getContext()));
    }


    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler);
        refreshLayout = view.findViewById(R.id.smart);
    }

    @Override
    public void lazyInit() {
        //加载列表数据
        getMusicList(1);
    }

    /**
     * Runs the list request on an IO thread and delivers it to a CompositionListObserver on the
     * main thread; loadType 1 replaces musicList and 2 appends. The type key is written on each
     * call because searchMusicList overwrites it in the same shared map.
     */
    final void getMusicList(int loadType) {
        requestParams.put("type", "fenvino_service_competition_getCompositionList");
        RetrofitClient.getInstance().create(PassApi.class)
                .fenvino_service_competition_getCompositionList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompositionListObserver(this, loadType));
    }


    /**
     * 初始化适配器
     */
    private void initAdapter() {
        adapter = new MusicListAdapter(musicList, typeIdent);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setAdapter(adapter);

        // Only the vote button is registered for child clicks, so the listener below handles votes
        // only.
        adapter.addChildClickViewIds(R.id.btn_vote);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            YCMusic music = musicList.get(position);
            VoteDialog dialog = new VoteDialog(getActivity());
            StringBuilder builder;
            // With no audio info the dialog keeps its default text and subtitle; the song name is
            // added in 《》 only when it is not blank.
            if (music.getAudioInfo() != null) {
                builder = new StringBuilder("您即将投票给作品\n");
                if (!StringUtils.isTrimEmpty(music.getSongName())) {
                    builder.append("《");
                    builder.append(music.getSongName());
                    builder.append("》");
                }
                dialog.setContentStr(builder.toString());
                dialog.setSecedTitle(adWord);
            }
            dialog.setOnClickListener(new MusicVoteListener(this, music, position));
            dialog.show();
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            YCMusic music = musicList.get(position);

            music.setPlay(true);
            //判断是否有音频信息
            if (music.getAudioInfo() == null) {
                return;
            }
            // Copies the song, dynamic, type, author and school details onto the audio info, so
            // the lyrics screen or the player receives them with the track; userInfo and eduInfo
            // are optional.
            music.getAudioInfo().setAudioName(music.getSongName());
            music.getAudioInfo().setDynamicId(music.getDynamicId());
            music.getAudioInfo().setDynamicType(music.getDynamicType());
            music.getAudioInfo().setTypeIdent(typeIdent);
            if (music.getUserInfo() != null) {
                music.getAudioInfo().setAuthor(music.getUserInfo().getAccountNickname());
                music.getAudioInfo().setAuthorId(music.getUserInfo().getUserId());
            }
            if (music.getEduInfo() != null) {
                music.getAudioInfo().setSchool(music.getEduInfo().getFirstOrgName());
            }

            // audioType is "2", so typeIdent "2" opens the lyrics screen, and any other value,
            // including null, plays the track in the floating player.
            if (audioType.equals(typeIdent)) {
                Intent intent = new Intent(getActivity(), YCLyricsActivity.class);
                intent.putExtra("data", music.getAudioInfo());
                startActivity(intent);
            } else {

                MusicPlayer2.get().addAndPlay(music.getAudioInfo());
                // Without overlay permission the float is shown from the permission dialog's
                // callback instead; playback has already started either way.
                if (PermissionUtils.checkPermission(getContext())) {
                    MusicFloatFacade.getInstance().show(music.getAudioInfo());
                } else {
                    MusicFloatFacade.showPermissionFloat(getActivity(), "浮窗权限未获取", "你的手机没有授权获得浮窗权限，浮窗不能正常使用",
                            aBoolean -> {
                                MusicFloatFacade.getInstance().show(music.getAudioInfo());
                            });
                }
            }

        });

    }


    /**
     * Builds a separate parameter map, so a vote does not change the paging cursor in
     * requestParams. VoteObserver keeps the track and its row so the result can update that row.
     */
    void toVote(YCMusic music, int position) {
        Map<String, String> baseData = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_competition_voteComposition");
        baseData.put("processId", processId);
        baseData.put("typeId", typeId);
        baseData.put("dynamicId", music.getDynamicId());
        baseData.put("competitionId", AppConfig.ycCompetitionId);
        RetrofitClient.getInstance().create(PassApi.class)
                .fenvino_service_competition_voteComposition(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VoteObserver(this, music, position));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //下拉刷新
        resetRequestData();
        // Picks the list or search request from searchText, after the cursor is back at page 1.
        if (StringUtils.isTrimEmpty(searchText)) {
            getMusicList(1);
        } else {
            searchMusicList(1);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        //计算共有多少条数据
        int totalCount = musicList.size();
        // Stops when the rows loaded so far fall short of full pages, the same rule the observers
        // use to disable load-more; e.g. pageNum 2 with pageSize 15 needs 15 rows.
        if (totalCount < (pageNum - 1) * pageSize) {
            return;
        }
        // Guards against an empty list, since the last row supplies the cursor below.
        if (totalCount <= 0) {
            return;
        }
        YCMusic lastMusic = musicList.get(totalCount - 1);

        //增加分页信息
        requestParams.put("pageNum", String.valueOf(pageNum));
        requestParams.put("createTime", lastMusic.getPublishTime());
        requestParams.put("dynamicId", lastMusic.getDynamicId());

        // Unlike onRefresh, this reads searchParam from the map, which searchMusicList sets and
        // searchClear blanks.
        if (StringUtils.isEmpty(requestParams.get("searchParam"))) {
            //根据信息，加载更多
            getMusicList(2);
        } else {
            searchMusicList(2);
        }

    }

    /**
     * The instrument filter stays in the shared map for all later requests; the reload starts
     * again at page 1 in the current mode.
     */
    public void setMusicInstrumentId(String id) {
        musicInstrumentId = id;
        requestParams.put("musicInstrumentId", id);
        resetRequestData();

        if(!StringUtils.isTrimEmpty(searchText)){
            searchMusicList(1);
        }else{
            getMusicList(1);
        }
    }


    /**
     * 重置分页的参数
     */
    private void resetRequestData() {
        // Resets only the paging cursor. Filters, sortType and searchParam are kept, and musicList
        // is left for the loadType 1 callback to clear.
        pageNum = 1;

        requestParams.put("pageNum", String.valueOf(1));
        requestParams.put("createTime", "0");
        requestParams.put("dynamicId", "0");
    }

    public String getSortType() {
        return sortType;
    }

    /**
     * Only "0" and "1" send and reload. Any other value is stored but not sent, and nothing
     * reloads. The reload always uses the list request, even when searchText is set.
     */
    public void update(String sortType) {
        this.sortType = sortType;
        if ("0".equals(this.sortType)) {
            requestParams.put("sortType", this.sortType);
            resetRequestData();
            musicList.clear();
            getMusicList(1);
        } else if ("1".equals(this.sortType)) {
            requestParams.put("sortType", this.sortType);
            resetRequestData();
            musicList.clear();
            getMusicList(1);
        }

    }

    public void search(String searchText) {
        // Blank input is ignored, and the previous search stays in effect.
        if (!StringUtils.isTrimEmpty(searchText)) {
            this.searchText = searchText;
            resetRequestData();
            // SearchListObserver calls hideLoading in both its completion and its error paths,
            // which pairs with this showLoading.
            showLoading();

            searchMusicList(1);
        }

    }

    public void searchClear() {
        // Does nothing when no search is active. Otherwise it blanks searchParam in the map, so
        // later load-more calls take the list request.
        if (!StringUtils.isEmpty(searchText)) {
            this.searchText = "";
            resetRequestData();
            requestParams.put("searchParam", searchText);

            getMusicList(1);
        }

    }

    /**
     * Same flow as getMusicList, but against the search service. searchParam and type are written
     * into the shared map and stay there until changed.
     */
    final void searchMusicList(int loadType) {
        requestParams.put("searchParam", searchText);
        requestParams.put("type", "fenvino_service_competition_searchCompositionList");
        RetrofitClient.getInstance().create(PassApi.class)
                .fenvino_service_competition_searchCompositionList(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchListObserver(this, loadType));
    }


    public void clearSearchText() {
        this.searchText = "";
    }

    /**
     * refreshLayout is null until initView runs, so this helper and setEnableLoadMore do nothing
     * before then.
     */
    final void finishLoadMoreAndRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    final void setEnableLoadMore(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(enable);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for voteRequestCode with a pending track sends the vote again.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == voteRequestCode) {
            if (pendingVoteMusic != null) {
                toVote(pendingVoteMusic, pendingVotePosition);
            }
        }
    }

}
