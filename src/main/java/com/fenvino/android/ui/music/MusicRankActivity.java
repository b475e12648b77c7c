/*
 * Shows one music chart and its song list for a selected issue. The rank, issue and share ids come
 * from the launching intent. The chart-detail request fills the header, adopts the server's issue
 * id, resets paging and loads the first song page. Later pages are appended by pull-up using the
 * server's paging cursor. Tapping a song or the play-all button hands converted tracks to
 * MusicPlayer2 and the floating control bar, and `currentMusic` decides which rows are flagged as
 * playing. The issue picker fetches the issue list once, caches it, and re-runs the chart-detail
 * request for the chosen issue.
 */
package com.fenvino.android.ui.music;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenvino.android.network.api.MusicApi;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.databinding.ActivityMusicRankBinding;
import com.fenvino.android.entity.JournalEntity;
import com.fenvino.android.entity.MusicBean;
import com.fenvino.android.entity.MusicRankInfoEntity;
import com.fenvino.android.entity.MusicSingleEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.fenvino.android.base.BaseActivity;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarUtil;
import com.fenvino.android.ui.weight.MylStateLayout;

/**
 * 音乐榜单列表
 */
public class MusicRankActivity extends BaseActivity<ActivityMusicRankBinding, MusicRankViewModel> implements View.OnClickListener {

    /**
     * Set when the chart detail arrives; the share button does nothing until this is non-null.
     */
    private MusicRankInfoEntity mMusicRankInfoEntity;
    private MusicRankAdapter musicRankAdapter;
    private String rankId;
    /**
     * Starts as the intent extra, then is overwritten by the chart-detail response and by the
     * issue picker, so list requests and sharing use the latest value.
     */
    private String journalId;
    private String shareId;
    /**
     * Built once and reused for every page request; `getMusicData` overwrites the issue, cursor,
     * size and share keys before each call.
     */
    private Map<String, String> option = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_music_queryAppJournalMusicList");
    /**
     * Server-issued cursor for the next page; `resetRequest` puts it back to "0" to request the
     * first page.
     */
    private String pagingParam = "0";
    private int pageSize = 20;
    /**
     * One more than the number of pages received; when it is 1 the next response replaces the list
     * instead of appending to it.
     */
    private int pageNum = 1;
    /**
     * Kept so a new list request can dispose the previous one, and only the latest response
     * reaches the adapter.
     */
    private Disposable musicDisposable;
    /**
     * Filled by the first issue-list request and never cleared, so later picker opens reuse it
     * without a network call.
     */
    private List<MusicRankInfoEntity.JournalInfo> journalInfoList = new ArrayList<>();
    private OptionsPickerView pickerView = null;
    /**
     * Track whose `dynamicId` marks a row as playing; it stays null until something plays, and
     * then `setPlayingState` changes nothing.
     */
    private YCMusic.MusicInfo currentMusic;
    /**
     * Running sum of vertical scroll deltas, used to fade the title bar in.
     */
    private int offSet = 0;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_music_rank;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();
        StatusBarUtil.translucentStatusBar(this, true);
        StatusBarUtil.changeToLightStatusBar(this);
        // Done before any content loads so the title bar grows under the translucent status bar.
        setHeightAndPadding(this, binding.rlTitle);
        rankId = getIntent().getStringExtra("rankId");
        journalId = getIntent().getStringExtra("journalId");
        shareId = getIntent().getStringExtra("shareId");
        // Adapter and listeners must exist before the first response, because `dealMusicData`
        // writes straight into the adapter.
        initView();
        // Picks up a track that was already playing on entry, so the first page can mark it.
        if (MusicPlayer2.get().isPlaying()) {
            currentMusic = MusicPlayer2.get().getPlayMusic();
        }
        getRankInfo();

        MusicFloatManager.getInstance().showOnly();
    }

    /**
     * Requests the chart detail for the current rank, issue and share ids, and passes the data to
     * `dealRankInfo` when `dealStatus` reports success. The state layout is hidden on completion
     * and switched to the network-error view on failure; tapping that view retries.
     */
    private void getRankInfo() {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_music_appRankDetail");
        map.put("rankId", rankId);
        map.put("journalId", journalId);
        map.put("shareId", shareId);
        RetrofitClient.getInstance().create(MusicApi.class)
                .fenvino_service_music_appRankDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MusicRankInfoEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        binding.state.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        binding.state.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<MusicRankInfoEntity> musicRankInfoEntity) {
                        super.onNext(musicRankInfoEntity);

                        // `onRequest` is left empty here, unlike the list request, so this call is
                        // never re-issued from this callback.
                        TokenManager.INSTANCE.dealStatus(musicRankInfoEntity, MusicRankActivity.this, new RequestListener() {
                            @Override
                            public void onSuccess() {
                                dealRankInfo(musicRankInfoEntity.getData());
                            }

                            @Override
                            public void onRequest() {

                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_music_appRankDetail");
                    }
                });
    }

    /**
     * Fills the header from the issue info, takes that issue's id as the current one, loads the
     * title and background images, and then loads song page one. Without issue info the previous
     * `journalId` is kept.
     */
    private void dealRankInfo(MusicRankInfoEntity musicRankInfoEntity) {
        binding.container.setVisibility(View.VISIBLE);
        mMusicRankInfoEntity = musicRankInfoEntity;
        //处理期数相关
        if (musicRankInfoEntity.getJournalInfo() != null) {
            // A blank or "0" creation time hides the date; INVISIBLE keeps its space in the
            // layout.
            if (StringUtils.isTrimEmpty(musicRankInfoEntity.getJournalInfo().getCreateTime())
                    || "0".equals(musicRankInfoEntity.getJournalInfo().getCreateTime())) {
                binding.tvTime.setVisibility(View.INVISIBLE);
            } else {
                // The creation time string is parsed as a long before being formatted as a Chinese
                // date.
                binding.tvTime.setText("最近更新于" + TimeFormatUtils.dateFormatChina(StringUtils.parseLong(musicRankInfoEntity.getJournalInfo().getCreateTime())));
                binding.tvTime.setVisibility(View.VISIBLE);
            }
            binding.tvPeriod.setText(musicRankInfoEntity.getJournalInfo().getNumber());
            binding.tvBrowse.setText(StringUtils.formatNum2W(musicRankInfoEntity.getJournalInfo().getBrowseNum()));
            binding.tvSongNum.setText(musicRankInfoEntity.getJournalInfo().getMusicNum() + "首");
            this.journalId = musicRankInfoEntity.getJournalInfo().getJournalId();
        }
        // Skips image loading once the activity is finishing.
        if (!isFinishing()) {
            // The media base comes from the `gateway.media.url` system property, with a built-in
            // fallback. The relative path from the response is appended directly.
            ImageLoadUtils.loadFull(this, System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_ID/") + musicRankInfoEntity.getTitlePath(), binding.ivTitle);
            ImageLoadUtils.loadRoundAndBlur4View(this, System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_ID/") + musicRankInfoEntity.getBackgroundPath(), R.drawable.shape_gray_devider, 0.0f, binding.ivBackground);
        }
        //请求列表数据
        resetRequest();
        // Paging was just reset, so this response clears the list before adding rows.
        getMusicData();
    }

    /**
     * Adds the status bar height to both the view's layout height and its top padding. This keeps
     * the content below the status bar while the background reaches the top. Example: a height of
     * 150px and a status bar of 60px give a height of 210px and a top padding that is 60px larger.
     */
    private void setHeightAndPadding(Context context, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int statusHeight = DensityUtils.getStatusBarHeight(context);
        params.height = params.height + statusHeight;
        view.setLayoutParams(params);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    private void initView() {
        musicRankAdapter = new MusicRankAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(musicRankAdapter);
        musicRankAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // `position` indexes the adapter's data list directly.
                MusicBean musicBean = musicRankAdapter.getData().get(position);
                if (musicBean != null) {
                    // If conversion returns null the player is not touched. The playing flags are
                    // still refreshed and the play count is still incremented.
                    YCMusic.MusicInfo musicInfo = EntityConverter.getMusicInfo(musicBean);
                    if (musicInfo != null) {
                        MusicPlayer2.get().addAndPlay(musicInfo);
                        //展示悬浮控制条
                        MusicFloatFacade.getInstance().show(musicInfo);
                        currentMusic = musicInfo;
                    }
                    setPlayingState(musicRankAdapter.getData());
                    // Only the local count on the bean changes; `notifyDataSetChanged` below
                    // redraws it.
                    addPalyNum(musicBean);
                    musicRankAdapter.notifyDataSetChanged();
                }
            }
        });
        binding.smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Without a network the refresh spinner is stopped at once so it does not hang.
                if (NetworkUtil.isNetAvailable(getApplicationContext())) {
                    resetRequest();
                    getMusicData();
                } else {
                    ToastUtils.showToastText(getResources().getString(R.string.net_error));
                    binding.smartRefresh.finishRefresh();
                }

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current cursor and `pageNum`, so the response is appended.
                getMusicData();
            }

        });
        // The retry reloads the chart detail, and that request in turn reloads the song list from
        // page one.
        binding.state.setOnLayoutClickListener(view -> {
            if (NetworkUtil.isNetAvailable(getApplicationContext())) {
                resetRequest();
                getRankInfo();
            } else {
                ToastUtils.showToastText(getResources().getString(R.string.net_error));
            }
        });
        binding.btnPlay.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.ivShare.setOnClickListener(this);
        binding.llPeriod.setOnClickListener(this);
        scrollChange();
    }

    /**
     * Puts paging back to its first-page values; it must run before `getMusicData` whenever the
     * list should be replaced.
     */
    private void resetRequest() {
        pagingParam = "0";
        pageNum = 1;
    }

    /**
     * 渐变色
     */
    private void scrollChange() {
        // `mutate` gives this view its own drawable state, so the alpha change does not affect
        // other users of the same background. The bar starts fully transparent.
        binding.rlTitle.getBackground().mutate().setAlpha(0);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bar fades over the first 5px of scroll. Example: an offset of 2 gives
                // round(2/5*255) = 102; 5 or more gives 255; 0 or less gives 0.
                offSet += dy;
                if (offSet > 0 && offSet < 5) {
                    int alpha = Math.round(offSet / (float) 5 * 255);
                    binding.rlTitle.getBackground().setAlpha(alpha);
                } else if (offSet >= 5) {
                    binding.rlTitle.getBackground().setAlpha(255);
                } else if (offSet <= 0) {
                    binding.rlTitle.getBackground().setAlpha(0);
                }
            }
        });
    }

    /**
     * Loads one page of the current issue's songs with the current cursor and passes success to
     * `dealMusicData`. Any request still in flight is disposed first.
     */
    private void getMusicData() {
        if (musicDisposable != null) {
            musicDisposable.dispose();
        }
        option.put("journalId", journalId);
        option.put("pagingParam", pagingParam);
        option.put("pageSize", String.valueOf(pageSize));
        option.put("shareId", shareId);
        RetrofitClient.getInstance().create(MusicApi.class)
                .fenvino_service_music_queryAppJournalMusicList(option)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MusicSingleEntity, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        finishRefreshAndLoad();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed page shows the error view only when no rows are shown yet;
                        // existing rows stay visible.
                        if (musicRankAdapter.getData().size() == 0) {
                            binding.stateRecy.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                        }
                        finishRefreshAndLoad();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        musicDisposable = d;
                    }

                    @Override
                    public void onNext(MbaseResponse<MusicSingleEntity> musicSingleEntity) {
                        super.onNext(musicSingleEntity);
                        TokenManager.INSTANCE.dealStatus(musicSingleEntity, MusicRankActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                // Re-issues the same page request with unchanged paging state.
                                getMusicData();
                            }

                            @Override
                            public void onSuccess() {
                                dealMusicData(musicSingleEntity);
                            }
                        });
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_music_queryAppJournalMusicList");
                    }
                });
    }

    /**
     * Both are finished because either a refresh or a load-more may be the active gesture.
     */
    private void finishRefreshAndLoad() {
        binding.smartRefresh.finishLoadMore();
        binding.smartRefresh.finishRefresh();

    }

    /**
     * Stores the server's next cursor, replaces or appends rows, advances `pageNum`, and switches
     * between the empty view and the list with a footer. When `getData` is null nothing changes,
     * and `onComplete` still stops the spinners.
     */
    private void dealMusicData(MbaseResponse<MusicSingleEntity> musicSingleEntity) {
        if (musicSingleEntity.getData() != null) {
            pagingParam = musicSingleEntity.getData().getPagingParam();
            if (pageNum == 1) {
                musicRankAdapter.getData().clear();
            }
            int size = 0;
            if (musicSingleEntity.getData().getRows() != null) {
                // New rows are flagged against `currentMusic` before they are added, so a playing
                // track shows as playing immediately.
                setPlayingState(musicSingleEntity.getData().getRows());
                size = musicSingleEntity.getData().getRows().size();
                musicRankAdapter.addData(musicSingleEntity.getData().getRows());
            }
            pageNum++;
            if (musicRankAdapter.getData().size() == 0) {
                binding.stateRecy.setStateContent(musicSingleEntity.getDesc());
                binding.stateRecy.setErrorType(MylStateLayout.STATE_NODATA);
            } else {
                binding.stateRecy.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                musicRankAdapter.addMylFooterView(pageNum, pageSize, size, musicSingleEntity.getDesc());
            }
            // After the increment, `(pageNum - 1) * pageSize` is the row count if every page had
            // been full. Example: two pages received gives `pageNum` 3 and an expected 40; with
            // only 35 rows, load-more is turned off.
            if (musicRankAdapter.getData().size() < (pageNum - 1) * pageSize) {
                binding.smartRefresh.setEnableLoadMore(false);
            } else {
                binding.smartRefresh.setEnableLoadMore(true);
            }
        }
    }

    private void addPalyNum(MusicBean musicBean) {
        int playNum1 = StringUtils.parseInt(musicBean.getPlayNum());
        playNum1++;
        musicBean.setPlayNum(String.valueOf(playNum1));
    }

    /**
     * When a track is current, each row is cleared and then set to playing only if its non-blank
     * `dynamicId` equals the current track's. Example: rows "a", "b", "" with current "b" become
     * false, true, false. With no current track the rows are left untouched.
     */
    private void setPlayingState(List<MusicBean> rows) {
        if (currentMusic != null) {
            for (MusicBean bean : rows) {
                bean.setPlaying(false);
                if (!StringUtils.isTrimEmpty(bean.getDynamicId()) && bean.getDynamicId().equals(currentMusic.getDynamicId())) {
                    bean.setPlaying(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                List<MusicBean> musicBeanList = musicRankAdapter.getData();
                List<YCMusic.MusicInfo> musicInfos = new ArrayList<>();
                // Rows that fail conversion are skipped. `firstBean` is the first row that
                // converted, so it matches `musicInfos.get(0)`.
                if (musicBeanList.size() > 0) {
                    MusicBean firstBean = null;
                    for (MusicBean musicBean : musicBeanList) {
                        YCMusic.MusicInfo musicInfo = EntityConverter.getMusicInfo(musicBean);
                        if (musicInfo != null) {
                            if (firstBean == null) {
                                firstBean = musicBean;
                            }
                            musicInfos.add(musicInfo);
                        }
                    }
                    // Nothing is played if no row converted.
                    if (firstBean != null) {
                        for (MusicBean musicBean : musicBeanList) {
                            musicBean.setPlaying(false);
                        }
                        MusicPlayer2.get().addAndPlayList(musicInfos);
                        //展示悬浮控制条
                        MusicFloatFacade.getInstance().show(musicInfos.get(0));
                        firstBean.setPlaying(true);
                        addPalyNum(firstBean);
                        currentMusic = musicInfos.get(0);
                        musicRankAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.ll_period:
                //弹出底部弹框
                if (journalInfoList.size() == 0) {
                    binding.journalProgress.setVisibility(View.VISIBLE);
                    binding.ivArrow.setVisibility(View.GONE);
                    getJournalList();
                } else {
                    showWheel();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                if (mMusicRankInfoEntity != null) {
                    showShare(mMusicRankInfoEntity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the share dialog for the current chart and issue; without an issue id it only shows a
     * toast. The rank id goes into the dynamic-id slot, the issue id into the channel-id slot, and
     * the issue number into the nickname slot. The cover is the relative background path, with no
     * base URL added.
     */
    private void showShare(MusicRankInfoEntity musicRankInfoEntity) {
        if (StringUtils.isTrimEmpty(journalId)) {
            ToastUtils.showToastText("该榜单下没有期数");
            return;
        }
        Bundle bundle = new Bundle();
        ShareIntentEntity intentEntity = new ShareIntentEntity();
        if (musicRankInfoEntity != null) {
            intentEntity.setTitle(musicRankInfoEntity.getRankName());
            intentEntity.setCoverUrl(musicRankInfoEntity.getBackgroundPath());
            intentEntity.setDynamicId(musicRankInfoEntity.getRankId());
            intentEntity.setChannelId(journalId);
            if (musicRankInfoEntity.getJournalInfo() != null) {
                intentEntity.setNikeName(musicRankInfoEntity.getJournalInfo().getNumber());
            }
        }
        intentEntity.setShareType("10");
        bundle.putParcelable("data", intentEntity);
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setArguments(bundle);
        shareDialog.show(getSupportFragmentManager(), "share_dialog");
    }

    /**
     * Fetches the chart's issue list; on success `dealJournalEntity` caches it and opens the
     * picker.
     */
    private void getJournalList() {
        Map<String, String> map = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_music_queryAppJournalList");
        map.put("rankId", rankId);
        map.put("journalId", journalId);
        map.put("shareId", shareId);
        RetrofitClient.getInstance().create(MusicApi.class)
                .fenvino_music_queryAppJournalList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<JournalEntity, MRequest>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        binding.journalProgress.setVisibility(View.GONE);
                        binding.ivArrow.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<JournalEntity> journalEntityMbaseResponse) {
                        super.onNext(journalEntityMbaseResponse);
                        TokenManager.INSTANCE.dealStatus(journalEntityMbaseResponse, MusicRankActivity.this, new RequestListener() {
                            @Override
                            public void onSuccess() {
                                dealJournalEntity(journalEntityMbaseResponse.getData());
                            }

                            @Override
                            public void onRequest() {

                            }
                        });
                        // The spinner is hidden after any response, whatever status `dealStatus`
                        // reported.
                        binding.journalProgress.setVisibility(View.GONE);
                        binding.ivArrow.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_music_queryAppJournalList");
                    }
                });
    }

    /**
     * Appends the returned issues to the cache and opens the picker; an empty or missing list only
     * shows a toast.
     */
    private void dealJournalEntity(JournalEntity journalEntity) {
        if (journalEntity != null && journalEntity.getRows() != null && journalEntity.getRows().size() > 0) {
            journalInfoList.addAll(journalEntity.getRows());
            showWheel();
        } else {
            ToastUtils.showToastText("该榜单下没有期数");
        }
    }

    /**
     * 弹出周期选择列表
     */
    private void showWheel() {
        // Labels are added in the cache's order, so the picker index is also the index into
        // `journalInfoList`.
        List<String> periodList = new ArrayList<>();
        for (MusicRankInfoEntity.JournalInfo j : journalInfoList) {
            periodList.add(j.getNumber());
        }
        OnOptionsSelectListener optionsSelectListener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Guards against a picker index outside the cached list.
                if (options1 < journalInfoList.size()) {
                    MusicRankInfoEntity.JournalInfo journalInfo = journalInfoList.get(options1);
                    setJournalInfo(journalInfo);
                }
            }

        };
        // A new picker is built on each open, using a custom layout whose buttons are wired below.
        pickerView = new OptionsPickerBuilder(this, optionsSelectListener)
                .setLayoutRes(R.layout.pickview_options_journal, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView cancle = v.findViewById(R.id.tv_cancel);
                        TextView done = v.findViewById(R.id.tv_sure);
                        done.setOnClickListener((clicked) -> {
                            // `returnData` hands the current selection to `optionsSelectListener`
                            // before the picker closes.
                            pickerView.returnData();
                            pickerView.dismiss();
                        });
                        cancle.setOnClickListener((clicked) -> pickerView.dismiss());
                    }
                })
                .build();
        pickerView.setPicker(periodList);
        pickerView.show();
    }

    /**
     * Switches to the chosen issue and reloads the chart detail, which then reloads the song list
     * from page one.
     */
    private void setJournalInfo(MusicRankInfoEntity.JournalInfo journalInfo) {
        this.journalId = journalInfo.getJournalId();
        getRankInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //关闭榜单音乐界面的时候也关闭展示的悬浮窗
        MusicFloatManager.getInstance().dissmissFloat();
    }
}
