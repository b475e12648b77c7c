/*
 * Shows an album's details and its paged song list, and lets the user play, like, share and
 * comment on the album. initData reads albumId and shareId from the intent and wires the views,
 * then getAlbumInfo fetches the album; only when that call succeeds does dealAlbumInfo fill the
 * header and call getMusicData, which pages through the songs using the server-returned
 * pagingParam. The click handlers and the network callbacks share albumInfoEntity, currentMusic
 * and the paging counters. An RxBus subscription raises the comment count, and onDestroy removes
 * it and dismisses the floating player that initData shows.
 */
package com.fenvino.android.ui.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.network.api.MusicApi;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.api2.ThumbLikeService;
import com.fenvino.android.databinding.ActivityMusicAlbumInfoBinding;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.MusicAlbumInfoEntity;
import com.fenvino.android.entity.MusicBean;
import com.fenvino.android.entity.MusicSingleEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.SpaceEvent;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.ui.comment.CommentListPop;
import com.fenvino.android.utils.EntityConverter;
import com.fenvino.android.utils.ImageLoadUtils;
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

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.base.BaseActivity;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;
import com.fenvino.android.ui.weight.MylStateLayout;

/**
 * 专辑详情
 */
public class MusicAlbumInfoActivity extends BaseActivity<ActivityMusicAlbumInfoBinding, MusicAlbumInfoViewModel> implements View.OnClickListener {

    private MusicRankAdapter musicRankAdapter;
    private MusicAlbumInfoEntity albumInfoEntity;
    /**
     * Song last started from this screen, or the one already playing when it opened;
     * setPlayingState marks rows whose dynamicId matches it.
     */
    private YCMusic.MusicInfo currentMusic;
    private String albumId,shareId;
    private Disposable mSubscription;

    /**
     * Reused for every song-list request, so each call to getMusicData overwrites the same keys
     * instead of building a new map.
     */
    private Map<String, String> option = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_music_queryAppAlbumMusicList");
    /**
     * Paging cursor sent with each song-list request; "0" asks for the first page, and afterwards
     * it holds the value the last response returned.
     */
    private String pagingParam = "0";
    private int pageSize = 20;
    /**
     * Number of the next page to load; 1 means the next response replaces the list instead of
     * appending to it.
     */
    private int pageNum = 1;
    /**
     * Running sum of vertical scroll deltas, used to fade in the title bar background.
     */
    private int offSet = 0;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_music_album_info;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        super.initData();
        // Both ids are read before any request is made, because getAlbumInfo and getMusicData send
        // them as parameters.
        albumId = getIntent().getStringExtra("albumId");
        shareId = getIntent().getStringExtra("shareId");
        //设置透明状态栏
        StatusBarCompat.translucentStatusBar(this, true);
        StatusBarCompat.changeToLightStatusBar(this);
        setHeightAndPadding(this, binding.title);
        // Listeners and the adapter must exist before getAlbumInfo, whose callbacks touch the
        // adapter and the refresh layout.
        initView();
        //正在播放时记录当前歌曲
        if (MusicPlayer2.get().isPlaying()) {
            currentMusic = MusicPlayer2.get().getPlayMusic();
        }
        getAlbumInfo();
        subscribeMsg();
        MusicFloatManager.getInstance().showOnly();
    }

    private void initView() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current pageNum and pagingParam, so it continues from the
                // last page received.
                getMusicData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (NetworkUtil.isNetAvailable(getApplicationContext())) {
                    // A refresh rewinds the cursor to the first page; dealMusicData then clears
                    // the list because pageNum is 1 again.
                    resetRequest();
                    getMusicData();
                } else {
                    ToastUtils.showToastText(getResources().getString(R.string.net_error));
                    // Without a network no request is made, so the refresh indicator is stopped
                    // here.
                    binding.refreshLayout.finishRefresh();
                }
            }
        });
        //歌曲列表
        musicRankAdapter = new MusicRankAdapter();
        binding.recycleMusic.setLayoutManager(new LinearLayoutManager(this));
        binding.recycleMusic.setAdapter(musicRankAdapter);
        //item点击
        musicRankAdapter.setOnItemClickListener((adapter, view, position) -> {
            MusicBean musicBean = musicRankAdapter.getData().get(position);
            if (musicBean != null) {
                // Rows that cannot be converted are not played, but the playing flags are still
                // refreshed and the play count call still runs for them.
                YCMusic.MusicInfo musicInfo = EntityConverter.getMusicInfo(musicBean);
                if (musicInfo != null) {
                    MusicPlayer2.get().addAndPlay(musicInfo);
                    MusicFloatFacade.getInstance().show(musicInfo);
                    currentMusic = musicInfo;
                }
                setPlayingState(musicRankAdapter.getData());
                EntityConverter.addPalyNum(musicBean);
                musicRankAdapter.notifyDataSetChanged();
            }
        });
        binding.baseLayoutStateView.setOnLayoutClickListener(v -> {
            if (NetworkUtil.isNetAvailable(getApplicationContext())) {
                // Retrying the album request also reloads the song list, since a successful album
                // response chains into getMusicData.
                getAlbumInfo();
            } else {
                ToastUtils.showToastText(getResources().getString(R.string.net_error));
            }
        });
        binding.ivBack.setOnClickListener(this);
        binding.ivRight.setOnClickListener(this);
        binding.tvDesc.setOnClickListener(this);
        binding.llShare.setOnClickListener(this);
        binding.llComment.setOnClickListener(this);
        binding.llLike.setOnClickListener(this);
        binding.btnPlay.setOnClickListener(this);
        binding.ivShare.setOnClickListener(this);
        scrollChange();
    }

    private void scrollChange() {
        // mutate() gives this view its own drawable state, so changing the alpha does not also
        // change other views that share the same background.
        binding.title.getBackground().mutate().setAlpha(0);
        binding.recycleMusic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Alpha ramps over the first 5 pixels of scroll: at offSet 2 it is round(2 / 5 *
                // 255) = 102; from 5 on it is fully opaque, and at 0 or less it is transparent.
                offSet += dy;
                if (offSet > 0 && offSet < 5) {
                    int alpha = Math.round((float) offSet / 5 * 255);
                    binding.title.getBackground().setAlpha(alpha);
                } else if (offSet >= 5) {
                    binding.title.getBackground().setAlpha(255);
                } else if (offSet <= 0) {
                    binding.title.getBackground().setAlpha(0);
                }
            }
        });
    }

    /**
     * 获取专辑详情信息
     */
    private void getAlbumInfo() {
        Map<String, String> options = RetrofitClient.getBaseData(new HashMap<>(), "fenvino_service_music_appAlbumDetail");
        options.put("albumId", albumId);
        options.put("shareId",shareId);
        RetrofitClient.getInstance().create(MusicApi.class)
                .fenvino_service_music_appAlbumDetail(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MusicAlbumInfoEntity, MRequest>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<MusicAlbumInfoEntity> response) {
                        super.onNext(response);
                        // When dealStatus calls onRequest the same album request is sent again;
                        // when it calls onSuccess the data goes to dealAlbumInfo.
                        TokenManager.INSTANCE.dealStatus(response, MusicAlbumInfoActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getAlbumInfo();
                            }

                            @Override
                            public void onSuccess() {
                                dealAlbumInfo(response.getData());
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the whole-screen state view shows the network error, and its
                        // click listener from initView retries.
                        binding.baseLayoutStateView.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        binding.baseLayoutStateView.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_music_appAlbumDetail");
                    }
                });
    }

    private void dealAlbumInfo(MusicAlbumInfoEntity data) {
        binding.llBottom.setVisibility(View.VISIBLE);
        // Kept so the like, share, comment and introduction handlers can use it; each of them does
        // nothing while it is still null.
        albumInfoEntity = data;
        binding.tvAlbumName.setText(data.getAlbumName());
        binding.tvSinger.setText(data.getSinger());
        binding.tvDesc.setText(data.getIntroduce());
        if ("1".equals(data.getIsThumb())) {
            //被点赞
            binding.ivLike.setImageResource(R.drawable.dianzan_icon);
        } else {
            binding.ivLike.setImageResource(R.drawable.like_white);
        }
        binding.tvLikeNum.setText(StringUtils.formatNum2W(data.getThumbNum()));
        binding.tvCommentNum.setText(StringUtils.formatNum2W(data.getTotalCommentNum()));
        binding.tvShareNum.setText(StringUtils.formatNum2W(data.getShareNum()));
        binding.tvMusicNum.setText(data.getMusicNum() + "首");
        // Image loads are skipped when the activity is already finishing, because the response can
        // arrive after the user has left.
        if (!this.isFinishing()) {
            //加载cover
            ImageLoadUtils.loadRound(this, R.drawable.shape_gray_devider, R.drawable.shape_gray_devider, binding.ivCover, 4f);
            ImageLoadUtils.loadRoundCoverClip(this, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + data.getCoverPath(), R.drawable.shape_transparent, binding.ivCoverCover, 4f);
            ImageLoadUtils.loadRoundAndBlur4View(this, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + data.getCoverPath(), R.drawable.shape_gray_devider, 0f, binding.colorView);
            binding.ivCoverMask.setVisibility(View.VISIBLE);
        }
        //获取音乐列表
        getMusicData();
    }

    /**
     * 音乐列表数据
     */
    private void getMusicData() {
        option.put("albumId", albumId);
        option.put("pagingParam", pagingParam);
        option.put("pageSize", String.valueOf(pageSize));
        option.put("shareId",shareId);
        RetrofitClient.getInstance().create(MusicApi.class)
                .fenvino_service_music_queryAppAlbumMusicList(option)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<MusicSingleEntity, MRequest>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<MusicSingleEntity> response) {
                        super.onNext(response);
                        // Same retry pattern as getAlbumInfo: onRequest repeats this page request
                        // with the current cursor, and onSuccess passes the response to
                        // dealMusicData.
                        TokenManager.INSTANCE.dealStatus(response, MusicAlbumInfoActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getMusicData();
                            }

                            @Override
                            public void onSuccess() {
                                dealMusicData(response);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error view appears only when nothing is loaded yet, so a failed
                        // load-more keeps the rows already shown.
                        if (musicRankAdapter.getData().size() == 0) {
                            binding.musicStateView.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
                        }
                        // Both refresh and load-more indicators are stopped on error and on
                        // completion, whichever of them started the request.
                        finishRefreshAndLoad();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        finishRefreshAndLoad();
                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_music_queryAppAlbumMusicList");
                    }
                });
    }

    private void dealMusicData(MbaseResponse<MusicSingleEntity> response) {
        // A response without data changes nothing, not even pageNum, so the next load asks for the
        // same page again.
        if (response.getData() != null) {
            pagingParam = response.getData().getPagingParam();
            //刷新
            if (pageNum == 1) {
                musicRankAdapter.getData().clear();
            }
            //列表size
            int size = 0;
            if (response.getData().getRows() != null) {
                size = response.getData().getRows().size();
                // New rows get their playing flag before they are added, so the current song stays
                // highlighted across pages.
                setPlayingState(response.getData().getRows());
                musicRankAdapter.addData(response.getData().getRows());
            }
            // pageNum is advanced before the checks below, so (pageNum - 1) * pageSize is the row
            // count expected if every page so far was full.
            pageNum++;
            if (musicRankAdapter.getData().size() == 0) {
                // An empty result shows the server's description text in the song-list state view.
                binding.musicStateView.setStateContent(response.getDesc());
                binding.musicStateView.setErrorType(MylStateLayout.STATE_NODATA);
            } else {
                binding.musicStateView.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
                musicRankAdapter.addMylFooterView(pageNum, pageSize, size, response.getDesc());
            }
            //数据不足一页时禁止加载更多
            if (musicRankAdapter.getData().size() < (pageNum - 1) * pageSize) {
                binding.refreshLayout.setEnableLoadMore(false);
            } else {
                binding.refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    // 设置正在播放的状态
    private void setPlayingState(List<MusicBean> data) {
        // With no current song nothing is changed; otherwise every row is reset first, so at most
        // the rows with the matching id end up marked.
        if (currentMusic != null) {
            for (MusicBean bean : data) {
                bean.setPlaying(false);
                //判断歌曲id是否相等
                if (!StringUtils.isTrimEmpty(bean.getDynamicId()) && bean.getDynamicId().equals(currentMusic.getDynamicId())) {
                    bean.setPlaying(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
            case R.id.tv_desc:
                if (albumInfoEntity != null) {
                    Intent intent = new Intent(this,MusicAlbumIntroduceActivity.class);
                    intent.putExtra("info",albumInfoEntity);
                    startActivity(intent);
                }
                break;
            case R.id.ll_share:
            case R.id.iv_share:
                if (albumInfoEntity != null) {
                    showShare(albumInfoEntity);
                }
                break;
            case R.id.ll_comment:
                if (albumInfoEntity != null) {
                    // The comment popup is given a dynamic entry built from the album fields, with
                    // the album id as its dynamic id and an empty user info object.
                    MainRecycDataEntity mainRecycDataEntity = new MainRecycDataEntity();
                    MainRecycDataEntity.DynamicInfoBean dynamicInfoBean = new MainRecycDataEntity.DynamicInfoBean();
                    dynamicInfoBean.setTotalCommentNum(albumInfoEntity.getTotalCommentNum());
                    dynamicInfoBean.setDynamicId(albumInfoEntity.getAlbumId());
                    dynamicInfoBean.setDynamicType(albumInfoEntity.getResType());
                    dynamicInfoBean.setLikeNum(albumInfoEntity.getThumbNum());
                    dynamicInfoBean.setIsLike(albumInfoEntity.getIsThumb());
                    dynamicInfoBean.setUserInfo(new MainRecycDataEntity.DynamicInfoBean.UserInfoBean());
                    mainRecycDataEntity.setDynamicInfo(dynamicInfoBean);
                    new XPopup.Builder(this)
                            .moveUpToKeyboard(false)
                            .hasShadowBg(false)
                            .asCustom(new CommentListPop(this, dynamicInfoBean, null)).show();
                }
                break;
            case R.id.ll_like:
                if (albumInfoEntity != null) {
                    // The like is applied to the screen at once: for example 12 likes and not
                    // liked becomes 13 and liked, and giveLike's onError puts the icon, flag and
                    // count back if the request fails.
                    int likeNum = StringUtils.parseInt(albumInfoEntity.getThumbNum());
                    if ("1".equals(albumInfoEntity.getIsThumb())) {
                        likeNum--;
                        giveLike(0, albumInfoEntity.getAlbumId(), albumInfoEntity.getResType());
                        albumInfoEntity.setIsThumb("0");
                        binding.ivLike.setImageResource(R.drawable.like_white);
                        // Other screens are told of the new like state through RxBus with the
                        // album id and 0 or 1.
                        notifyLikeChange(0);
                    } else {
                        likeNum++;
                        giveLike(1, albumInfoEntity.getAlbumId(), albumInfoEntity.getResType());
                        albumInfoEntity.setIsThumb("1");
                        binding.ivLike.setImageResource(R.drawable.dianzan_icon);
                        notifyLikeChange(1);
                    }
                    albumInfoEntity.setThumbNum(String.valueOf(likeNum));
                    binding.tvLikeNum.setText(StringUtils.formatNum2W(String.valueOf(likeNum)));
                }
                break;
            case R.id.btn_play:
                List<MusicBean> musicList = musicRankAdapter.getData();
                List<YCMusic.MusicInfo> musicInfoList = new ArrayList<>();
                if (musicList.size() > 0) {
                    MusicBean firstBean = null;
                    // Builds the play queue from the rows that convert to a playable item, keeping
                    // their order.
                    for (MusicBean musicBean : musicList) {
                        // Rows without audio are left out; firstBean is the row of index 0.
                        YCMusic.MusicInfo musicInfo = EntityConverter.getMusicInfo(musicBean);
                        if (musicInfo != null) {
                            if (firstBean == null) {
                                firstBean = musicBean;
                            }
                            musicInfoList.add(musicInfo);
                        }
                    }
                    if (firstBean != null) {
                        for (MusicBean musicBean : musicList) {
                            // All flags are cleared first so only the row that starts playback
                            // ends up marked.
                            musicBean.setPlaying(false);
                        }
                        MusicPlayer2.get().addAndPlayList(musicInfoList);
                        // musicInfoList.get(0) is the item converted from firstBean, because both
                        // are taken from the first row that converts.
                        MusicFloatFacade.getInstance().show(musicInfoList.get(0));
                        firstBean.setPlaying(true);
                        EntityConverter.addPalyNum(firstBean);
                        currentMusic = musicInfoList.get(0);
                        musicRankAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void resetRequest() {
        // Rewinds paging to the first page; the list itself is cleared only when the next response
        // arrives.
        pageNum = 1;
        pagingParam = "0";
    }

    private void setHeightAndPadding(Context context, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int statusBarHeight = DensityUtils.getStatusBarHeight(context);
        // The status bar height is added to both the height and the top padding, so under the
        // translucent status bar the title content keeps its place: a 120 px bar with 60 px of
        // status bar becomes 180 px tall with 60 px more top padding.
        layoutParams.height += statusBarHeight;
        view.setLayoutParams(layoutParams);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * 显示分享
     */
    private void showShare(MusicAlbumInfoEntity albumInfoEntity) {
        // When albumInfoEntity is null only the share type is set on the entity; onClick passes a
        // non-null album, so the fields are filled there.
        Bundle bundle = new Bundle();
        ShareIntentEntity entity = new ShareIntentEntity();
        if (albumInfoEntity != null) {
            entity.setTitle(albumInfoEntity.getAlbumName());
            entity.setNikeName(albumInfoEntity.getSinger());
            entity.setCoverUrl(albumInfoEntity.getCoverPath());
            entity.setDynamicId(albumInfoEntity.getAlbumId());
            entity.setLikeNum(albumInfoEntity.getThumbNum());
        }
        entity.setShareType("9");
        bundle.putParcelable("data", entity);
        ShareDialog fragment = new ShareDialog();
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "share_dialog");
    }

    /**
     * @param type        1-点赞 0-取消点赞
     * @param dynamicId   专辑id
     * @param contentType 资源类型
     */
    private void giveLike(int type, String dynamicId, String contentType) {
        // type is 1 to like and 0 to unlike; success needs no action because onClick already
        // updated the screen.
        new ThumbLikeService().commitLike(this, type, dynamicId, contentType, "", new ThumbLikeService.LikeListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                // The icon, like flag and like count are set back to their state before the tap.
                int likeNum = StringUtils.parseInt(albumInfoEntity.getThumbNum());
                if (type == 1) {
                    //点赞失败，恢复未点赞图标
                    binding.ivLike.setImageResource(R.drawable.like_white);
                    albumInfoEntity.setIsThumb("0");
                    likeNum--;
                } else {
                    binding.ivLike.setImageResource(R.drawable.dianzan_icon);
                    albumInfoEntity.setIsThumb("1");
                    likeNum++;
                }
                albumInfoEntity.setThumbNum(String.valueOf(likeNum));
                binding.tvLikeNum.setText(StringUtils.formatNum2W(String.valueOf(likeNum)));
            }
        });
    }

    //结束刷新和加载
    private void finishRefreshAndLoad() {
        binding.refreshLayout.finishLoadMore();
        binding.refreshLayout.finishRefresh();
    }
    /**
     * 评论数增加
     */
    private void addComment() {
        if (albumInfoEntity != null) {
            // A non-numeric count is passed through StringUtils.parseInt before the increment; "9"
            // becomes "10".
            int totalCommentNum = StringUtils.parseInt(albumInfoEntity.getTotalCommentNum()) + 1;
            albumInfoEntity.setTotalCommentNum(totalCommentNum + "");
            binding.tvCommentNum.setText(StringUtils.formatNum2W(albumInfoEntity.getTotalCommentNum()));
        }
    }

    /**
     * 消息订阅
     */
    private void subscribeMsg() {
        // Comment events posted anywhere on the bus raise this album's comment count on the main
        // thread.
        mSubscription = RxBus.getDefault().toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionPayload -> {
                    //评论
                    if ("ACTION_COM_HOME".equals(actionPayload.getAction())) {
                        addComment();
                    }
                });
        // Registered with DisposableManager so unSubscribe can remove it by the same reference in
        // onDestroy.
        DisposableManager.add(mSubscription);
    }

    private void unSubscribe() {
        DisposableManager.remove(mSubscription);
    }

    /**
     * 通知收藏状态改变
     */
    private void notifyCollectionChange(int dyType) {
        SpaceEvent mSpaceEvent = new SpaceEvent();
        if (albumInfoEntity != null) {
            mSpaceEvent.setDynamicId(albumInfoEntity.getAlbumId());
        }
        mSpaceEvent.setType(dyType);
        ActionPayload actionPayload = new ActionPayload("ACTION_COLLECTION_SPACE_FORM_DETAIL", mSpaceEvent);
        RxBus.getDefault().post(actionPayload);
    }

    /**
     * 通知点赞状态改变
     */
    private void notifyLikeChange(int dyType) {
        SpaceEvent mSpaceEvent = new SpaceEvent();
        if (albumInfoEntity != null) {
            mSpaceEvent.setDynamicId(albumInfoEntity.getAlbumId());
        }
        mSpaceEvent.setType(dyType);
        ActionPayload actionPayload = new ActionPayload("ACTION_LIKE_SPACE_FORM_DETAIL", mSpaceEvent);
        RxBus.getDefault().post(actionPayload);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();
        // Paired with showOnly in initData, so the floating player is dismissed when this screen
        // closes.
        MusicFloatManager.getInstance().dissmissFloat();
    }
}
