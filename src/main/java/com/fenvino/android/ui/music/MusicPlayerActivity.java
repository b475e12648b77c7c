/*
 * Shows a full-screen player for the track held by the shared MusicPlayer2 and lets the user like,
 * collect, comment on and share it. Player events drive a seek bar, a rotating cover, a blurred
 * background and a lyric view. onCreate registers this activity as a player listener and bus
 * subscriber and builds the views. initData then reads the track passed under the intent key
 * "data", copies position and length from the player and requests the track's details, which
 * getMusicInfo stores in musicDetail and dealData turns into counters and icons. Like and
 * collection taps change the icons at once, post a bus event and send the change to the server.
 * onChange repeats the loading whenever the player switches tracks.
 */
package com.fenvino.android.ui.music;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lxj.xpopup.XPopup;
import com.fenvino.android.api2.CollectionCommitter;
import com.fenvino.android.api2.ThumbLikeService;
import com.fenvino.android.callback.DoubleClickListener;
import com.fenvino.android.callback.RequestListener;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.event.CommentInfo;
import com.fenvino.android.network.api.MusicApi;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.entity.ShareIntentEntity;
import com.fenvino.android.entity.SpaceEvent;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.music.PlayCountReporter;
import com.fenvino.android.music.PlayEventListener;
import com.fenvino.android.music.PlayModeEnum;
import com.fenvino.android.music.lrc.LrcView;
import com.fenvino.android.share.ShareDialog;
import com.fenvino.android.ui.comment.CommentListPop;
import com.fenvino.android.ui.weight.BackgroundView;
import com.fenvino.android.ui.weight.PullBackLayout;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.android.utils.ImageUtils;
import com.fenvino.android.utils.TokenManager;
import com.fenvino.android.utils.TimeFormatUtils;
import com.fenvino.android.utils.DensityUtils;
import com.fenvino.app.amine.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.MylBlurTransformation;

import me.fenvino.android.bus.RxBus;
import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.http.MRequest;
import me.fenvino.android.http.MbaseResponse;
import me.fenvino.android.http.MylObserver;
import me.fenvino.android.http.NetworkUtil;
import me.fenvino.android.http.RetrofitClient;
import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

public class MusicPlayerActivity extends AppCompatActivity
        implements View.OnClickListener, PlayEventListener, SeekBar.OnSeekBarChangeListener {
    /**
     * One full turn of the cover takes this many milliseconds (24 s); startCoverAnimator plays it
     * linearly and repeats it forever.
     */
    public static int COVER_ROTATION_DURATION = 24000;
    /**
     * Built once for the whole activity: initData puts the track's dynamicId into it and onChange
     * overwrites that key, so every getMusicInfo call sends the current track's id.
     */
    private Map<String, String> requestParams = RetrofitClient.getBaseData(new HashMap<>(),
            "fenvino_service_music_musicInfo");
    /**
     * Last position recorded by onProgressChanged, in the player's time unit. onStopTrackingTouch
     * seeks the player to it, so when the trial limit applies it holds the clamped trial position
     * rather than the dragged one.
     */
    private int currentProgress = 0;
    /**
     * Seek-bar maximum and divisor for the trial dot; it stays 100 until the player reports a
     * usable length in initData or onPrepared.
     */
    private int duration = 100;
    private RelativeLayout headLayout;
    private RelativeLayout discowLayout;
    private TextView titleView, subTitleView, currentTimeView, totalTimeView,
            likeCountView, commentCountView;
    private MylSeekBar seekBar;
    private ImageView  modeButton, prevButton, playButton,
            nextButton, menuButton, backButton, coverImage, likeButton, collectionButton,
            moreButton, commentButton, vipIcon;

    private TextView noLyricsView, lyricsView;
    private RelativeLayout likeLayout, commentLayout;
    private ObjectAnimator coverAnimator;
    private BackgroundView backgroundView;
    private RelativeLayout coverWrap, lrcWrap;
    private PullBackLayout pullBackLayout;
    /**
     * 1 means the last tap liked the track, 0 that it unliked it; dianzan sets it before
     * commitLike sends it, and the commitLike callbacks read it again to pick their toast or
     * revert.
     */
    private int likeState = 1;
    /**
     * Same meaning as likeState, for collection: set in the collection click branch and read by
     * its request callbacks.
     */
    private int collectState = 1;
    /**
     * True while the PullBackLayout drag is in progress; onProgressChanged leaves the time label
     * alone while it is set.
     */
    private boolean isPulling = false;
    /**
     * Set just before finish() from the pull-back gesture, so progress ticks that arrive during
     * the exit stop rewriting the time label.
     */
    private boolean isFinishing = false;
    /**
     * Track on screen: first read from the intent, replaced by onChange, and completed by
     * dealData, which hands it back to the player through updateMusic.
     */
    private YCMusic.MusicInfo musicInfo;
    /**
     * Server details for the current track. They are null until a response arrives and reset to
     * null on track change; the like, collect, comment and double-tap handlers do nothing while it
     * is null.
     */
    private YCMusic musicDetail;
    private Disposable busSubscription;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch, so onPublish does not move the
     * thumb out from under the user's finger.
     */
    private boolean isTouching = false;
    private LrcView lrcView;
    private LinearLayout playMenuLayout;

    /**
     * Adds num (negative to remove) to the comment count, which is stored as a string in
     * musicDetail. For example "5" plus 1 gives "6", shown through formatNum2W with the filled
     * icon. "1" plus -1 gives 0, which clears the label and restores the plain icon.
     */
    private void addComment(int num) {
        if (musicDetail == null) {
            return;
        }
        int commentNum = StringUtils.parseInt(musicDetail.getTotalCommentNum());
        commentNum += num;
        musicDetail.setTotalCommentNum("" + commentNum);
        if (commentNum > 0) {
            commentButton.setImageResource(R.drawable.mu_comment_q);
            commentCountView.setText(StringUtils.formatNum2W(musicDetail.getTotalCommentNum()));
        } else {
            commentCountView.setText("");
            commentButton.setImageResource(R.drawable.mu_comment);
        }
    }

    /**
     * Without a connection this switches the screen to the black placeholder state and returns
     * false; initData and onChange then skip the details request and both image loads.
     */
    private boolean checkNetWork() {
        if (!NetworkUtil.isNetAvailable(getApplicationContext())) {
            showBlackBg();
            ToastUtils.showToastText("当前网络不可用，请检查你的网络设置");
            return false;
        }
        return true;
    }

    //提交点赞
    private void commitLike() {
        // Sends likeState, which must already have been flipped by dianzan. onSuccess only shows a
        // toast because the icon and count were changed before the request.
        ThumbLikeService thumbLikeService = new ThumbLikeService();
        thumbLikeService.commitLike(this, likeState, musicInfo.getDynamicId(), "music", "", new ThumbLikeService.LikeListener() {
            @Override
            public void onSuccess() {
                if (likeState == 1) {
                    ToastUtils.showToastText("已添加至我的点赞队列");
                } else {
                    ToastUtils.showToastText("已从我的点赞队列移除");
                }

            }

            @Override
            public void onError() {
                // The like failed, so the icon, the isLike flag and the count go back to their
                // state before the tap.
                int likeNum = StringUtils.parseInt(musicDetail.getLikeNum());
                // likeState 1 means the failed request was a like, so the count drops by one
                // again. For example, liking at 3 showed 4, and the revert shows 3 with the white
                // icon.
                if (likeState == 1) {
                    likeButton.setImageResource(R.drawable.mu_like_white_q);
                    musicDetail.setIsLike("0");
                    likeNum--;
                } else {
                    likeButton.setImageResource(R.drawable.mu_like_red_q);
                    musicDetail.setIsLike("1");
                    likeNum++;
                }
                musicDetail.setLikeNum(String.valueOf(likeNum));
                likeCountView.setText(String.valueOf(likeNum));

            }
        });
    }

    /**
     * Merges the server details into musicInfo. Audio path and cover are filled only when they are
     * empty; author and name are taken whenever the server sends non-blank values; lyrics are
     * always copied when audio info exists. The method then sets every counter and icon from the
     * response and finally passes musicInfo to the player so both hold the same data.
     */
    private void dealData(YCMusic music) {
        // The player's own object for the current track is looked up only when name or author is
        // missing here and the dynamic ids match. Its author and name are then updated in place as
        // well.
        YCMusic.MusicInfo currentMusicInfo = null;
        //如果名字和作者为空，去当前播放音乐的信息
        if ((StringUtils.isTrimEmpty(musicInfo.getAudioName()) ||
                StringUtils.isTrimEmpty(musicInfo.getAuthor()))) {
            YCMusic.MusicInfo info = MusicPlayer2.get().getPlayMusic();
            if (info != null && musicInfo.getDynamicId().equals(info.getDynamicId())) {
                currentMusicInfo = info;
            }
        }

        // When the intent carried no audio path, the server's path and cover are adopted. This
        // counts as a play for PlayCountReporter, and the background is reloaded because the cover
        // may have just been set.
        if (StringUtils.isTrimEmpty(musicInfo.getAudioPath()) &&
                music.getAudioInfo() != null) {
            musicInfo.setAudioPath(music.getAudioInfo().getAudioPath());
            musicInfo.setCoverPath(music.getAudioInfo().getCoverPath());
            PlayCountReporter.play(musicInfo);
            loadBackGround();
        }

        if (!StringUtils.isTrimEmpty(music.getSinger())) {
            subTitleView.setText(music.getSinger());
            musicInfo.setAuthor(music.getSinger());
            if (currentMusicInfo != null) {
                currentMusicInfo.setAuthor(music.getSinger());
            }

        }
        //播放歌曲的名字

        if (!StringUtils.isTrimEmpty(music.getSongName())) {
            titleView.setText(music.getSongName());
            // The marquee starts here only when there was no name before, since initData already
            // started it for a name it knew.
            if (StringUtils.isTrimEmpty(musicInfo.getAudioName())) {
                StringUtils.setMarQuee(titleView, music.getSongName(), 12);
            }

            musicInfo.setAudioName(music.getSongName());
            if (currentMusicInfo != null) {
                currentMusicInfo.setAudioName(music.getSongName());
            }

        }

        if (musicInfo != null && music.getAudioInfo() != null) {
            musicInfo.setLyrics(music.getAudioInfo().getLyrics());
        }

        if (musicInfo != null && music.getAudioInfo() != null) {
            musicInfo.setLyricFile(music.getAudioInfo().getLyricFile());
        }
        // A blank likeNum and "0" both leave the label empty, so a track without likes shows no
        // number.
        if (!StringUtils.isTrimEmpty(music.getLikeNum()) && !"0".equals(music.getLikeNum())) {
            likeCountView.setText(StringUtils.formatNum2W(music.getLikeNum()));
        } else {
            likeCountView.setText("");
        }

        // Four like icons come from two choices: red or white by isLike, and the "_q" variant when
        // the count is non-zero. For example, isLike "1" with likeNum "0" gives mu_like_red.
        if ("1".equals(music.getIsLike())) {
            if (!StringUtils.isTrimEmpty(music.getLikeNum()) && !"0".equals(music.getLikeNum())) {
                likeButton.setImageResource(R.drawable.mu_like_red_q);
            } else {
                likeButton.setImageResource(R.drawable.mu_like_red);
            }
        } else {
            if (!StringUtils.isTrimEmpty(music.getLikeNum()) && !"0".equals(music.getLikeNum())) {
                likeButton.setImageResource(R.drawable.mu_like_white_q);
            } else {
                likeButton.setImageResource(R.drawable.mu_like_white);
            }

        }

        if (!StringUtils.isTrimEmpty(music.getTotalCommentNum()) && !"0".equals(music.getTotalCommentNum())) {
            commentCountView.setText(StringUtils.formatNum2W(music.getTotalCommentNum()));
            commentButton.setImageResource(R.drawable.mu_comment_q);
        } else {
            commentCountView.setText("");
            commentButton.setImageResource(R.drawable.mu_comment);
        }
        if ("1".equals(music.getIsCollect())) {
            collectionButton.setImageResource(R.drawable.mu_shoucang);
        } else {
            collectionButton.setImageResource(R.drawable.mu_shoucang_normal);
        }

        //设置封面
        if (StringUtils.isTrimEmpty(musicInfo.getCoverPath()) && music.getAudioInfo() != null
                && !StringUtils.isTrimEmpty(music.getAudioInfo().getCoverPath())) {
            musicInfo.setCoverPath(music.getAudioInfo().getCoverPath());
            loadBackGround();
        }

        // Lyrics are reloaded only while the lyric panel is showing; otherwise setLrc runs when
        // the user switches to it.
        if (lrcWrap.getVisibility() == View.VISIBLE) {
            setLrc();
        }
        vipIcon.setVisibility(music.isCharge() ? View.VISIBLE : View.GONE);
        setTrialDurationDot();
        MusicPlayer2.get().updateMusic(musicInfo);
    }

    /**
     * Changes the like state and count at once before any server reply (0 unlikes, 1 likes) and
     * posts the same value on the bus. For example, unliking at "3" shows 2, and unliking at "0"
     * would give -1, which is clamped to 0.
     */
    private void dianzan(int isDianzan) {
        int likeNum = StringUtils.parseInt(musicDetail.getLikeNum());
        if (isDianzan == 0) {
            musicDetail.setIsLike("0");
            likeState = 0;
            likeNum--;
            if (likeNum < 0) {
                likeNum = 0;
            }

            likeCountView.setText("" + likeNum);
            musicDetail.setLikeNum(String.valueOf(likeNum));

            likeButton.setImageResource(R.drawable.mu_like_white_q);

        } else {
            musicDetail.setIsLike("1");
            likeState = 1;
            likeNum++;
            musicDetail.setLikeNum(String.valueOf(likeNum));
            likeCountView.setText(String.valueOf(likeNum));
            likeButton.setImageResource(R.drawable.mu_like_red_q);
        }
        notifyLikeChange(isDianzan);
    }

    /**
     * Requests the track's details with requestParams on an io thread and handles the reply on the
     * main thread. TokenManager.dealStatus chooses the outcome: onRequest runs the whole request
     * again, and onSuccess stores and renders the data. A reply with null data leaves musicDetail
     * unchanged.
     */
    private void getMusicInfo() {
        RetrofitClient.getInstance().create(MusicApi.class)
                .fenvino_service_music_musicInfo(requestParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MylObserver<YCMusic, MRequest>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onNext(MbaseResponse<YCMusic> response) {
                        super.onNext(response);

                        TokenManager.INSTANCE.dealStatus(response, MusicPlayerActivity.this, new RequestListener() {
                            @Override
                            public void onRequest() {
                                getMusicInfo();
                            }

                            @Override
                            public void onSuccess() {
                                if (response.getData() != null) {
                                    musicDetail = response.getData();
                                    dealData(response.getData());
                                }

                            }
                        });

                    }

                    @Override
                    public MRequest onType() {
                        return new MRequest("fenvino_service_music_musicInfo");
                    }
                });
    }

    /**
     * Must run after initViews because it writes to the views, and the intent must carry the track
     * under "data". A player length above 10 is taken as known: it sets the bar maximum and total
     * time and starts the cover or shows the pause icon. Smaller values wait for onPrepared.
     */
    private void initData() {
        musicInfo = getIntent().getParcelableExtra("data");

        titleView.setText(musicInfo.getAudioName());
        subTitleView.setText(musicInfo.getAuthor());
        StringUtils.setMarQuee(titleView, musicInfo.getAudioName(), 12);
        requestParams.put("dynamicId", musicInfo.getDynamicId());
        int audioDuration = MusicPlayer2.get().getAudioLong();
        if (audioDuration > 10) {
            duration = audioDuration;
            seekBar.setMax(duration);
            totalTimeView.setText(TimeFormatUtils.formatTimeForMusic(MusicPlayer2.get().getAudioLong()));
            if (MusicPlayer2.get().isPlaying() || MusicPlayer2.get().isPreparing()) {
                startCoverAnimator();
            } else {
                playButton.setImageResource(R.drawable.mu_play_pause);
            }

        }

        // The current position is applied even when the length is still unknown, so the time label
        // and thumb match the player right away.
        long audioPosition = MusicPlayer2.get().getAudioPosition();
        currentTimeView.setText(TimeFormatUtils.formatTimeForMusic(audioPosition));
        seekBar.setProgress((int) audioPosition);
        setTrialDurationDot();
        setPlayModeIcon(MusicPlayer2.get().getCurrentPlayMode(), false);
        //获取歌曲信息
        if (checkNetWork()) {
            getMusicInfo();
            loadBackGround();
            // The cover URL is the base from the system property "gateway.media.url" (or its
            // built-in default) with the track's cover path appended.
            ImageLoadUtils.loadCircleBig(this, System.getProperty("gateway.media.url", "https://img.media-cdn.example/v1/AUTH_ACCOUNT_ID/") + musicInfo.getCoverPath(),
                    R.drawable.shape_music_discow, coverImage);
        }
        initLrc();
    }

    /**
     * Dragging a lyric line and pressing its play control moves both the lyric highlight and the
     * player to that time. Tapping the lyrics switches back to the cover.
     */
    private void initLrc() {
        lrcView.setDraggable(true, new LrcView.LrcSeekListener() {
            @Override
            public boolean onPlayClick(LrcView view, long time) {
                lrcView.updateTime(time);
                MusicPlayer2.get().seekTo((int) time);
                return true;
            }
        });

        lrcView.setOnTapListener((view, x, y) -> {
               coverWrap.setVisibility(View.VISIBLE);
                lrcWrap.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * Binds the views and routes most taps to onClick. The cover area gets its own double-tap
     * listener, and the seek bar reports to this activity.
     */
    private void initViews() {
        backgroundView = findViewById(R.id.back_ground);
        ImageView iv_bbg = findViewById(R.id.iv_bbg);
        backButton = findViewById(R.id.btn_back);
        headLayout = findViewById(R.id.rl_head);
        // The status bar is made translucent in onCreate, so the header is stretched by its height
        // to keep its content below it.
        setHeightAndPadding(this, headLayout);
        titleView = findViewById(R.id.tvTitle);
        subTitleView = findViewById(R.id.tvSubTitle);
        currentTimeView = findViewById(R.id.tvCurrentTime);
        totalTimeView = findViewById(R.id.tvTotalTime);
        commentLayout = findViewById(R.id.rl_comment);
        commentCountView = findViewById(R.id.tv_comment);
        commentButton = findViewById(R.id.btn_comment);
        moreButton = findViewById(R.id.iv_more);


        seekBar = findViewById(R.id.musicSeekBar);
        ImageView discowImage = findViewById(R.id.iv_discow);
        coverImage = findViewById(R.id.iv_cover);
        modeButton = findViewById(R.id.btn_mode);
        prevButton = findViewById(R.id.btn_play_pre);
        playButton = findViewById(R.id.btn_play_play);
        nextButton = findViewById(R.id.btn_play_next);
        menuButton = findViewById(R.id.btn_play_mune);
        playMenuLayout = findViewById(R.id.ll_play_mune);
        collectionButton = findViewById(R.id.btn_collection);
        coverWrap = findViewById(R.id.music_player_cover_wrap);
        lrcWrap = findViewById(R.id.music_player_cover_lirc);
        discowLayout = findViewById(R.id.rl_discow);

        lrcView = findViewById(R.id.lrc_view);
        backButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        playMenuLayout.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        likeLayout = findViewById(R.id.rl_like);
        likeCountView = findViewById(R.id.tv_like);
        likeButton = findViewById(R.id.btn_like);
        vipIcon = findViewById(R.id.iv_music_vip);
        likeLayout.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        collectionButton.setOnClickListener(this);
        // A double tap only ever likes: it does nothing to the state when the track is already
        // liked, but it still plays the like animation. A single tap swaps the cover for the
        // lyrics and loads them.
        coverWrap.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleTouch(View v) {
                if (musicDetail != null) {
                    if (StringUtils.isTrimEmpty(musicDetail.getIsLike()) ||
                            "0".equals(musicDetail.getIsLike())) {
                        dianzan(1);
                        commitLike();
                    }
                    ImageUtils.addLike3(discowLayout);
                }
            }

            @Override
            public void onOneClick(View v) {
                 coverWrap.setVisibility(View.INVISIBLE);
                lrcWrap.setVisibility(View.VISIBLE);
                setLrc();
            }
        });
        lrcWrap.setOnClickListener(this);
    }

    /**
     * Builds a 720x1280 sized cover URL, blurs it with MylBlurTransformation(130, 1) and sets the
     * result as the foreground of backgroundView. The isDestroyed check is needed because Glide
     * refuses to start a load for a destroyed activity.
     */
    private void loadBackGround() {
        String url = ImageLoadUtils.addSizeImageUrl(System.getProperty("gateway.media.url", "https://img.media-cdn.example/v1/AUTH_ACCOUNT_ID/") + musicInfo.getCoverPath(), 720, 1280);
        if (!isDestroyed()) {
            Glide.with(this).load(url)
                    .transform(new MylBlurTransformation(130, 1))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource,
                                                    @Nullable Transition<? super Drawable> transition) {
                            backgroundView.setForeground(resource);
                        }

                        // Nothing is released here; the drawable stays with backgroundView.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }

    }

    /**
     * Posts "ACTION_COLLECTION_SPACE_FORM_DETAIL" on RxBus with the track's dynamicId and the new
     * state (1 collect, 0 uncollect) so that other screens can update. The id stays unset when
     * musicInfo is null.
     */
    private void notifyCollectionChange(int collect) {
        SpaceEvent spaceEvent = new SpaceEvent();
        if (musicInfo != null) {
            spaceEvent.setDynamicId(musicInfo.getDynamicId());
        }
        spaceEvent.setType(collect);
        ActionPayload payload = new ActionPayload("ACTION_COLLECTION_SPACE_FORM_DETAIL",
                spaceEvent);
        RxBus.getDefault().post(payload);
    }

    /**
     * The same event pattern for likes, under "ACTION_LIKE_SPACE_FORM_DETAIL", carrying the value
     * dianzan was given.
     */
    private void notifyLikeChange(int isLike) {
        SpaceEvent spaceEvent = new SpaceEvent();
        if (musicInfo != null) {
            spaceEvent.setDynamicId(musicInfo.getDynamicId());
        }
        spaceEvent.setType(isLike);
        ActionPayload payload = new ActionPayload("ACTION_LIKE_SPACE_FORM_DETAIL", spaceEvent);
        RxBus.getDefault().post(payload);

    }

    /**
     * Attaches a PullBackLayout so the page can be dragged away. Its callbacks maintain isPulling
     * and isFinishing, which onProgressChanged checks before touching the time label.
     */
    private void pullback() {
        pullBackLayout = new PullBackLayout(this);
        pullBackLayout.attachToActivity(this);

        pullBackLayout.setMcallback(new PullBackLayout.MyCallback() {
            @Override
            public void onFinish() {
                isFinishing = true;
                MusicPlayerActivity.this.finish();
            }

            @Override
            public void onStateStart() {
                isPulling = true;
            }

            @Override
            public void onStateEnd() {
                isPulling = false;
            }
        });


    }

    /**
     * Grows the view's height and top padding by the status bar height. For example, a 150 px
     * header with 0 top padding and a 72 px status bar becomes 222 px with 72 px padding. It
     * expects a fixed pixel height, since MATCH_PARENT and WRAP_CONTENT are negative constants
     * that the addition would change.
     */
    private void setHeightAndPadding(Context context, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int statusBarHeight = DensityUtils.getStatusBarHeight(context);
        layoutParams.height += statusBarHeight;
        view.setLayoutParams(layoutParams);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * onCreate turns the flag on, so the screen stays awake while this window is shown.
     */
    private void setKeepScreenOn(boolean on) {
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * A blank lyric file path shows a placeholder label. Otherwise the file is fetched from the
     * media base URL only when the view has no lyrics loaded yet, so reopening the panel does not
     * download it again.
     */
    private void setLrc() {
        if (StringUtils.isTrimEmpty(musicInfo.getLyricFile())) {
            lrcView.setLabel("暂无歌词");
        } else {
            lrcView.setVisibility(View.VISIBLE);
            if (!lrcView.hasLrc()) {
                lrcView.loadLrcByUrl(System.getProperty("gateway.media.url", "https://file.media-cdn.example/v1/AUTH_ACCOUNT_ID/") + musicInfo.getLyricFile());
            }
        }

    }

    private void setLrc2() {
        if (StringUtils.isTrimEmpty(musicInfo.getLyrics())) {
            lyricsView.setVisibility(View.GONE);
            noLyricsView.setVisibility(View.VISIBLE);
            noLyricsView.setText("暂无歌词~");

        } else {
            lyricsView.setVisibility(View.VISIBLE);
            noLyricsView.setVisibility(View.GONE);
            lyricsView.setText(musicInfo.getLyrics());
        }
    }

    /**
     * Maps a play mode to its icon. The toast appears only when showToast is true, which happens
     * when the mode button is pressed and not during initData.
     */
    private void setPlayModeIcon(final PlayModeEnum repeatMode, boolean showToast) {
        switch (repeatMode) {
            case LOOP: {
                modeButton.setImageResource(R.drawable.mu_mode_loop);
                if (showToast)
                    ToastUtils.showToastText("列表循环");

                break;
            }
            case SHUFFLE: {
                modeButton.setImageResource(R.drawable.mu_mode_shuffle);
                if (showToast)
                    ToastUtils.showToastText("随机播放");
                break;
            }
            case SINGLE: {
                modeButton.setImageResource(R.drawable.mu_mode_single_loop);
                if (showToast)
                    ToastUtils.showToastText("单曲循环");
                break;
            }
        }
    }

    /**
     * Acts only for charged tracks. With MEMBER_STATUS "0" any dot is removed; otherwise one dot
     * marks the trial end as a fraction of the bar. For example, trialDurationMS 30000 with
     * duration 200000 puts it at 0.15. Dots on free tracks are left as they are.
     */
    private void setTrialDurationDot() {
        if (musicInfo != null && musicInfo.isCharge()) {
            if ("0".equals(SpUtils.getInstance().getString("MEMBER_STATUS"))) {
                seekBar.clearDots();
            } else {
                // The cast happens before the division; integer division would turn 30000 / 200000
                // into 0 and pin the dot to the start.
                float[] positions = new float[]{
                        (float) musicInfo.getTrialDurationMS() / duration
                };
                seekBar.setDotPositions(positions);
                seekBar.setDotRadius(getResources().getDimensionPixelSize(R.dimen.dp_2));
                seekBar.setDotColor(Color.parseColor("#8cffffff"));
            }

        }
    }

    /**
     * 显示黑色封面和背景，并重置点赞、收藏和进度
     */
    private void showBlackBg() {
        coverImage.setImageResource(R.drawable.mu_discow_black);
        backgroundView.setForeground(getResources().getDrawable(R.drawable.shape_black));
        likeCountView.setText("");
        commentCountView.setText("");
        likeButton.setImageResource(R.drawable.mu_like_white);
        collectionButton.setImageResource(R.drawable.mu_shoucang_normal);
        seekBar.setProgress(0);
        // Pausing rather than cancelling keeps the current angle, so startCoverAnimator can resume
        // from there.
        if (coverAnimator != null) {
            coverAnimator.pause();
        }
    }

    /**
     * Opens the play-list popup through XPopup and gives it the track now shown.
     */
    private void showBottomPlayList() {
        new XPopup.Builder(this)
                .asCustom(new MusicPlayPop(this, musicInfo))
                .show();
    }

    /**
     * Fills a share entity from the given track, using share type "6". With a null track only the
     * type is set before the dialog opens.
     */
    private void showShare(YCMusic.MusicInfo shareMusic) {
        Bundle bundle = new Bundle();
        ShareIntentEntity intentEntity = new ShareIntentEntity();
        if (shareMusic != null) {
            intentEntity.setTitle(shareMusic.getAudioName());
            intentEntity.setNikeName(shareMusic.getAuthor());
            intentEntity.setCoverUrl(shareMusic.getCoverPath());
            intentEntity.setResUrl(shareMusic.getAudioPath());
            intentEntity.setDynamicId(shareMusic.getDynamicId());
        }

        intentEntity.setShareType("6");
        bundle.putParcelable("data", intentEntity);
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setArguments(bundle);
        shareDialog.show(getSupportFragmentManager(), "share_dialog");
    }

    /**
     * Resumes a paused animator, does nothing when one is already running, and otherwise builds a
     * new full-turn rotation. A single animator therefore exists per activity and keeps its angle
     * across pauses.
     */
    private void startCoverAnimator() {
        if (coverAnimator != null && coverAnimator.isPaused()) {
            coverAnimator.resume();
            return;
        }

        if (coverAnimator != null && coverAnimator.isRunning()) {
            return;
        }

        if (coverImage == null) {
            return;
        }

        coverAnimator = ObjectAnimator.ofFloat(coverImage,
                "rotation", 0, 360);
        coverAnimator.setDuration(COVER_ROTATION_DURATION);
        coverAnimator.setInterpolator(new LinearInterpolator());
        coverAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        coverAnimator.setRepeatMode(ObjectAnimator.RESTART);
        coverAnimator.start();
    }

    /**
     * Bus events are handled on the main thread. A comment post adds CommentInfo's num, or 1 when
     * there is no data. An uncollect event clears the collection state. An unlike event lowers the
     * count, clamped at 0. A user-info refresh recomputes the trial dot. The subscription is kept
     * both in DisposableManager and in busSubscription so onDestroy can remove it.
     */
    private void subscribeMsg() {
        DisposableManager.add(busSubscription = RxBus.getDefault()
                .toObservable(ActionPayload.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payload -> {
                    if ("ACTION_COM_HOME".equals(payload.getAction())) {//评论成功
                        // The payload data of this action is cast to CommentInfo; only its num is
                        // used.
                        addComment(payload.getData() != null ? ((CommentInfo) payload.getData()).getNum() : 1);
                    } else if ("ACTION_MUSIC_COLLECTION".equals(payload.getAction())) {
                        collectionButton.setImageResource(R.drawable.mu_shoucang_normal);
                        if (musicDetail != null) {
                            musicDetail.setIsCollect("0");
                        }

                    } else if ("ACTION_MUSIC_LIKE".equals(payload.getAction()) && musicDetail != null) {
                        // Works like dianzan(0) without a bus post: "1" becomes 0 and "0" stays 0.
                        int like = StringUtils.parseInt(musicDetail.getLikeNum());
                        like--;
                        if (like < 0) {
                            like = 0;
                        }
                        likeCountView.setText("" + like);
                        likeButton.setImageResource(R.drawable.mu_like_white_q);

                        if (musicDetail != null) {
                            musicDetail.setLikeNum(String.valueOf(like));
                            musicDetail.setIsLike("0");
                        }
                    } else if ("ACTION_After_Refresh_User_Info".equals(payload.getAction())) {
                        setTrialDurationDot();
                    }
                }));
    }

    /**
     * Removes the subscription made in subscribeMsg; called from onDestroy.
     */
    private void unSubscribe() {
        DisposableManager.remove(busSubscription);
    }

    /**
     * Buffering progress is not shown on this screen.
     */
    @Override
    public void onBufferingUpdate(int percent) {

    }

    /**
     * Playback completion needs no work here; the next track arrives through onChange.
     */
    @Override
    public void onComplete() {

    }

    /**
     * Switches the screen to a new track. musicDetail is cleared, so the like, collect and comment
     * actions stay idle until getMusicInfo returns. The progress and the dynamicId in
     * requestParams are reset, and the cover, background and details load again only when the
     * network is up.
     */
    @Override
    public void onChange(YCMusic.MusicInfo music) {
        musicInfo = music;
        currentProgress = 0;
        titleView.setText(music.getAudioName());
        StringUtils.setMarQuee(titleView, musicInfo.getAudioName(), 12);
        subTitleView.setText(musicInfo.getAuthor());
        musicDetail = null;
        requestParams.put("dynamicId", musicInfo.getDynamicId());
        lrcView.changeLrc();

        playButton.setImageResource(R.drawable.mu_play_play);
        if (checkNetWork()) {
            loadBackGround();
            ImageLoadUtils.loadCircleBig(this, System.getProperty("gateway.media.url", "https://img.media-cdn.example/v1/AUTH_ACCOUNT_ID/") + musicInfo.getCoverPath(),
                    R.drawable.shape_music_discow, coverImage);
            getMusicInfo();
        }
    }

    /**
     * Routes view taps by id. Playback controls go to MusicPlayer2, and the like, comment and
     * collection actions need musicDetail to be loaded.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back: {
                finish();
                break;
            }
            case R.id.btn_mode: {
                // The icon and toast follow whatever mode palayMode() returns from the player.
                setPlayModeIcon(MusicPlayer2.get().palayMode(), true);
                break;
            }
            case R.id.btn_play_pre: {
                MusicPlayer2.get().prev();
                break;
            }
            case R.id.btn_play_play: {
                MusicPlayer2.get().playPause();
                break;
            }
            case R.id.btn_play_next: {
                MusicPlayer2.get().next();
                break;
            }
            case R.id.btn_play_mune:
            case R.id.ll_play_mune: {//播放列表
                showBottomPlayList();
                break;
            }
            // dianzan must come before commitLike because commitLike sends the likeState that
            // dianzan just set.
            case R.id.rl_like: {//点赞
                if (musicDetail != null) {
                    if ("1".equals(musicDetail.getIsLike())) {
                        dianzan(0);
                    } else {
                        dianzan(1);
                    }
                    commitLike();
                }
                break;
            }
            case R.id.btn_comment:
            case R.id.rl_comment: {
                // The comment popup gets a DynamicInfoBean copied from musicDetail, with the
                // uploader's name and id when userInfo is present.
                if (musicDetail != null) {
                    MainRecycDataEntity mainRecycDataEntity = new MainRecycDataEntity();
                    MainRecycDataEntity.DynamicInfoBean infoBean =
                            new MainRecycDataEntity.DynamicInfoBean();
                    infoBean.setTotalCommentNum(musicDetail.getTotalCommentNum());
                    infoBean.setDynamicId(musicDetail.getDynamicId());
                    infoBean.setDynamicType(musicDetail.getDynamicType());
                    infoBean.setLikeNum(musicDetail.getLikeNum());
                    infoBean.setIsLike(musicDetail.getIsLike());

                    if (musicDetail.getUserInfo() != null) {
                        MainRecycDataEntity.DynamicInfoBean.UserInfoBean userInfo = new MainRecycDataEntity.DynamicInfoBean.UserInfoBean();
                        userInfo.setAccountNickName(musicDetail.getUserInfo().getAccountNickName());
                        userInfo.setUserId(musicDetail.getUserInfo().getUserId());
                        infoBean.setUserInfo(userInfo);
                    }

                    mainRecycDataEntity.setDynamicInfo(infoBean);
                    new XPopup.Builder(this)
                            .moveUpToKeyboard(false)
                            .hasShadowBg(false)
                            .asCustom(new CommentListPop(this, infoBean, null))
                            .show();
                }
                break;
            }
            case R.id.iv_more: {
                showShare(musicInfo);
                break;
            }
            case R.id.btn_collection: {
                // The state is toggled from isCollect, the bus is told, and collectState is sent
                // to the server; its callbacks read the field again to pick a toast or undo the
                // change.
                if (musicDetail != null) {
                    // Like likes, the icon and flag change at once. onError below puts both
                    // back.
                    if ("1".equals(musicDetail.getIsCollect())) {//已收藏
                        collectState = 0;
                        collectionButton.setImageResource(R.drawable.mu_shoucang_normal);
                        musicDetail.setIsCollect("0");
                    } else {
                        collectState = 1;
                        collectionButton.setImageResource(R.drawable.mu_shoucang);
                        musicDetail.setIsCollect("1");
                    }

                    notifyCollectionChange(collectState);
                } else {
                    // Without loaded details no state is changed and no request is sent.
                    break;
                }
                CollectionCommitter collectionCommitter = new CollectionCommitter();
                collectionCommitter.commitCollection(this, collectState, musicInfo.getDynamicId(), "music", "",
                        new CollectionCommitter.CommitListener() {
                            @Override
                            public void onSuccess() {
                                if (collectState == 1) {
                                    ToastUtils.showToastText("已添加至我的收藏队列");
                                } else {
                                    ToastUtils.showToastText("已从我的收藏队列移除");
                                }

                            }

                            @Override
                            public void onError(String errorMsg) {
                                if (collectState == 1) {
                                    collectionButton.setImageResource(R.drawable.mu_shoucang_normal);
                                    musicDetail.setIsCollect("0");
                                } else {//已收藏
                                    collectionButton.setImageResource(R.drawable.mu_shoucang);
                                    musicDetail.setIsCollect("1");
                                }

                            }
                        });
                break;
            }
            // Tapping the lyric areas swaps back to the cover.
            case R.id.noLrc:
            case R.id.lrcView:
            case R.id.music_player_cover_lirc:
                {
                coverWrap.setVisibility(View.VISIBLE);
                lrcWrap.setVisibility(View.INVISIBLE);
                break;
            }
            case R.id.music_player_cover_wrap:
                coverWrap.setVisibility(View.INVISIBLE);
                lrcWrap.setVisibility(View.VISIBLE);
                setLrc();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here: the layout must be set before the views are bound, the translucent
     * status bar is what setHeightAndPadding compensates for, and initData needs the views from
     * initViews. The floating player is told to showOnly at the end.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        StatusBarCompat.translucentStatusBar(this, true);
        StatusBarCompat.cancelLightStatusBar(this);
        MusicPlayer2.get().addOnPlayEventListener(this);
        setKeepScreenOn(true);
        subscribeMsg();
        initViews();
        initData();
        pullback();
        MusicFloatManager.getInstance().showOnly();
    }

    /**
     * Reverses onCreate: hides the floating player, stops listening to the player, seek bar and
     * bus, and cancels the endless cover animation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicFloatManager.getInstance().dissmissFloat();
        MusicPlayer2.get().removeOnPlayEventListener(this);
        seekBar.setOnSeekBarChangeListener(null);
        unSubscribe();
        if (coverAnimator != null) {
            coverAnimator.cancel();
        }
    }

    /**
     * Stops the cover in place and sets mu_play_pause on the play button, the same as onStopPlay
     * and the paused branch of initData.
     */
    @Override
    public void onPlayerPause() {
        playButton.setImageResource(R.drawable.mu_play_pause);
        if (coverAnimator != null) {
            coverAnimator.pause();
        }
    }

    /**
     * Sets mu_play_play on the button and starts or resumes the cover.
     */
    @Override
    public void onPlayerStart() {
        playButton.setImageResource(R.drawable.mu_play_play);
        startCoverAnimator();
    }

    /**
     * A reported length of 1 or less falls back to 100. A length of 180000, for example, becomes
     * the bar maximum and the total-time text, and the trial dot is placed against it.
     */
    @Override
    public void onPrepared() {
        int audioDuration = MusicPlayer2.get().getAudioLong();
        if (audioDuration > 1) {
            duration = audioDuration;
        } else {
            duration = 100;
        }
        seekBar.setMax(duration);
        setTrialDurationDot();
        totalTimeView.setText(TimeFormatUtils.formatTimeForMusic(duration));
    }

    /**
     * For a charged track that isOverTrial reports as past its trial, and a MEMBER_STATUS other
     * than "0", the thumb, currentProgress and time label are forced back to trialDurationMS. In
     * every other case the position is recorded and shown unless the page is being pulled away.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (musicInfo != null && musicInfo.isCharge() && musicInfo.isOverTrial(progress)) {//收费的歌曲
            if (!"0".equals(SpUtils.getInstance().getString("MEMBER_STATUS"))) {
                int trialDurationMS = musicInfo.getTrialDurationMS();
                seekBar.setProgress(trialDurationMS);
                currentProgress = trialDurationMS;
                currentTimeView.setText(TimeFormatUtils.formatTimeForMusic(trialDurationMS));
            } else {
                currentProgress = progress;
                if (!isPulling && !isFinishing) {
                    currentTimeView.setText(TimeFormatUtils.formatTimeForMusic(currentProgress));
                }

            }
        } else {
            currentProgress = progress;
            if (!isPulling && !isFinishing) {
                currentTimeView.setText(TimeFormatUtils.formatTimeForMusic(currentProgress));
            }
        }

    }

    /**
     * Regular progress from the player: the lyrics always follow, and the thumb follows only while
     * the user is not dragging it.
     */
    @Override
    public void onPublish(int progress) {
        if (!isTouching) {
            seekBar.setProgress(progress);
        }
        lrcView.updateTime(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTouching = true;
    }

    @Override
    public void onStopPlay() {
        playButton.setImageResource(R.drawable.mu_play_pause);
        if (coverAnimator != null) {
            coverAnimator.pause();
        }
    }

    /**
     * The player seeks to currentProgress, which may be the clamped trial point, while the lyrics
     * take the bar's own progress after any clamping.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isTouching = false;
        MusicPlayer2.get().seekTo(currentProgress);
        int progress = seekBar.getProgress();
        lrcView.updateTime(progress);
    }


}
