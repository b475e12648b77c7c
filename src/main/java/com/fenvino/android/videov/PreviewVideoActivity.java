/*
 * Lets the user pick a video stored on the device from a grid, preview it, check it against
 * duration and size limits and pass it on. onCreate reads the intent extras and the isFromIm flag,
 * builds the views in init, and then calls initData. initData loads the config and the video list
 * on a background thread and messages the handler, which builds the adapter and plays the first
 * video. Picks from the adapter come back through onSelect, which updates the selectedVideo and
 * selectedPath that the next button checks. With isFromIm 1 the video is posted on RxBus;
 * otherwise VidReleseActivity is started, and any ActionCode event on the bus closes the screen.
 */
package com.fenvino.android.videov;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.fenvino.android.event.ActionCode;
import com.fenvino.android.event.ActionPayload;
import com.fenvino.android.dialog.LoadingDialogHelper;
import com.fenvino.android.entity.ConfigEntity;
import com.fenvino.android.entity.VideoInfo;
import com.fenvino.android.shortvideo.MylJzvdStd;
import cn.jzvd.JZMediaSystem;
import com.fenvino.android.utils.AppConfigManager;
import com.fenvino.android.utils.FastClickUtils;
import com.fenvino.common.R;

import foundation.log.base.android.util.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.fenvino.android.binding.viewadapter.recyclerview.RecyclerViewDividers;
import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;

import qiu.niorgai.StatusBarCompat;

public class PreviewVideoActivity extends AppCompatActivity implements VideoSelectListener {
    private PreviewJzvd player;

    private RecycVideoAdapter adapter;
    /**
     * Default limits in seconds, replaced in getVideoConfig only by config values above zero.
     */
    private int maxDurationSeconds = 60 * 60;
    private int minDurationSeconds = 15;
    /**
     * Megabytes; the config gives bytes, so getVideoConfig divides by 1024 twice.
     */
    private int maxSizeMb = 300;
    /**
     * Four columns; onSelect also uses this manager to scroll the picked cell to the top.
     */
    private GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
    private RecyclerView recyclerView;
    /**
     * Set together with selectedPath by the handler and by onSelect; the next button reads both.
     */
    private VideoInfo selectedVideo;
    private TextView nextButton;
    private String selectedPath;
    /**
     * Handed to the adapter, which forwards it to the camera screen.
     */
    private Bundle extras;
    /**
     * This handler is created on the main thread, so handleMessage runs there. initData sends it
     * one message after videoList has been filled on a background thread; a screen closed by then
     * is left as it is.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (isDestroyed()) return;
            hideLoading();
            // A new adapter is built on each message, but it is attached only if the RecyclerView
            // has none yet.
            adapter = new RecycVideoAdapter(PreviewVideoActivity.this, videoList, extras);
            adapter.setOnSelectChangedListener(PreviewVideoActivity.this);
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
            // With an empty list nothing plays and selectedVideo stays null, so the next button
            // only shows a toast.
            if (videoList.size() > 0) {
                selectedVideo = videoList.get(0);
                player.setUp(new JZDataSource(videoList.get(0).getFilePath(), ""), Jzvd.SCREEN_NORMAL, JZMediaSystem.class);
                player.startVideo();
                selectedPath = videoList.get(0).getFilePath();
                // Player controls are hidden each time a new source is set, just as onSelect does.
                setplayerUI();

            }
        }
    };
    /**
     * Filled once by the loader thread and shared by reference with the adapter, where video i
     * sits at adapter position i + 1 behind the camera cell.
     */
    List<VideoInfo> videoList = new ArrayList<>();
    private LoadingDialogHelper loadingDialog;
    private Disposable subscription;
    /**
     * When 1, the button is relabelled, the minimum-duration check is skipped and the pick is
     * posted on RxBus instead of opening the release screen.
     */
    private int fromIm = 0;//0 is not from im

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fromIm is read before init because init uses it for the button label.
        extras = getIntent().getExtras();
        fromIm = getIntent().getIntExtra("isFromIm", 0);
        setContentView(R.layout.mylcom_activity_preview_video);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.black));
        StatusBarCompat.cancelLightStatusBar(this);
        // init must come before initData, because the handler uses the player and recyclerView
        // that init looks up.
        init();
        initData();
        subscribe();
    }

    /**
     * Runs on the loader thread; a value that parses to zero or less keeps its default.
     */
    private void getVideoConfig() {
        ConfigEntity.VideoPublish configVideoPublish = AppConfigManager.INSTANCE.getConfigVideoPublish();
        if (configVideoPublish != null) {
            int maxDuration = StringUtils.parseInt(configVideoPublish.getMaxDuration());
            int minDuration = StringUtils.parseInt(configVideoPublish.getMinDuration());
            int maxSize = StringUtils.parseInt(configVideoPublish.getMaxSize());
            Logger.d("dev", "maxDuration==" + maxDuration);
            Logger.d("dev", "minDuration==" + minDuration);
            Logger.d("dev", "maxSize==" + maxSize);
            if (maxDuration > 0) {
                this.maxDurationSeconds = maxDuration;
            }
            if (minDuration > 0) {
                this.minDurationSeconds = minDuration;
            }
            if (maxSize > 0) {
                // For example, a config size of 314572800 bytes / 1024 / 1024 gives 300 MB.
                this.maxSizeMb = maxSize / 1024 / 1024;
            }
        }
    }

    private void init() {
        findViewById(R.id.close).setOnClickListener(e -> {
            finish();
            Jzvd.releaseAllVideos();
        });
        nextButton = findViewById(R.id.next);
        if (fromIm == 1) {
            nextButton.setText("发送");
        }
        nextButton.setOnClickListener(e -> {
            // Repeated fast taps are dropped so the checks and navigation run once.
            if (FastClickUtils.isFastDoubleClick()) return;
            if (videoList.size() > 0) {
                if (TextUtils.isEmpty(selectedPath)) {
                    ToastUtils.showShort("请选择视频");
                    return;
                }
                // Playback is paused before the checks so it stops even when a check fails.
                MylJzvdStd.goOnPlayOnPause();

                if (selectedVideo != null) {
                    // Durations are in milliseconds and cut to whole seconds, so with a limit of
                    // 15, 14999 ms gives 14 and is rejected; this check applies only when fromIm
                    // is 0.
                    if (selectedVideo.getDuration() / 1000 < minDurationSeconds) {
                        if (fromIm == 0) {
                            ToastUtils.showShort("视频长度不能小于" + minDurationSeconds + "秒");
                            return;
                        }
                    }
                    // This check applies to both modes; 3600999 ms gives 3600, which is not above
                    // the default 3600, so it passes.
                    if (selectedVideo.getDuration() / 1000 > maxDurationSeconds) {
                        ToastUtils.showShort("视频长度不能大于" + maxDurationSeconds + "秒");
                        return;

                    }
                    String videoSize = selectedVideo.getVideoSize();
                    if (!StringUtils.isEmpty(videoSize)) {
                        // The size string is parsed as bytes and cut to whole megabytes, so
                        // 314999999 bytes gives 300 and passes a 300 MB limit.
                        long l = Long.parseLong(videoSize);
                        if ((int) (l / 1024 / 1024) > maxSizeMb) {
                            ToastUtils.showShort("视频大小不能大于" + maxSizeMb + "M");
                            return;
                        }
                    }
                }

                if (fromIm == 1) {
                    ActionPayload actionPayload = new ActionPayload("IM_SEND_VIDEO_FILE", selectedVideo);
                    RxBus.getDefault().post(actionPayload);
                    finish();

                } else {
                    Intent intent = new Intent();
                    intent.setClassName(PreviewVideoActivity.this, "com.fenvino.videoid.activity.VidReleseActivity");
                    // This local shadows the extras field and is read fresh from the intent, with
                    // an empty Bundle if there is none; this screen stays open on this path.
                    Bundle extras = getIntent().getExtras();
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    extras.putString("selectpath", selectedPath);

                    extras.putInt("video_from", ReleseActivity2.videoFromDefault);
                    intent.putExtras(extras);
                    startActivity(intent);
                }

            } else {
                ToastUtils.showShort("请选择视频");

            }
        });

        player = findViewById(R.id.jz);
        // This setting is static, so it applies to every Jzvd player and not only to this one.
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
        recyclerView = findViewById(R.id.cyc);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(RecyclerViewDividers.both().create(recyclerView));


    }

    private void initData() {
        // The loading dialog stays up until the handler hides it.
        showLoading();
        new Thread() {
            @Override
            public void run() {
                super.run();
                getVideoConfig();
                ArrayList<VideoInfo> allVideos = MediaQueryUtils.getVideoList(PreviewVideoActivity.this);
                Collections.reverse(allVideos);
                // Written on the loader thread; the main thread reads it only after the message
                // below arrives.
                videoList.addAll(allVideos);
                // The handler ignores the message contents; the message only signals that the list
                // is ready.
                handler.sendEmptyMessage(0);
            }
        }.start();

    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogHelper(this);
        }
        loadingDialog.show();
    }

    private void setplayerUI() {
        player.backButton.setVisibility(View.GONE);
        player.batteryLevel.setVisibility(View.GONE);
        player.fullscreenButton.setVisibility(View.GONE);
        player.loadingProgressBar.setVisibility(View.GONE);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismisss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Playback is released after the back step so no video keeps playing once the screen
        // leaves.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onSelect(VideoInfo videoInfo, int index) {
        selectedVideo = videoInfo;
        selectedPath = videoInfo.getFilePath();
        player.setUp(new JZDataSource(videoInfo.getFilePath(), ""), Jzvd.SCREEN_NORMAL, JZMediaSystem.class);
        player.startVideo();
        setplayerUI();
        layoutManager.scrollToPositionWithOffset(index, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Playback is paused whenever the screen leaves the foreground.
            MylJzvdStd.goOnPlayOnPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called by the adapter before it opens the camera screen, so the preview stops playing.
     */
    public void stopVoice() {
        if (player != null) {
            MylJzvdStd.goOnPlayOnPause();
        }

    }

    private void notifyHomeRefresh() {
        ActionPayload refresh = new ActionPayload("ACTION_HOME_RECOVER", "");
        RxBus.getDefault().post(refresh);

    }

    public void subscribe() {
        // Events are delivered on the main thread, and any ActionCode at all finishes the screen.
        subscription = RxBus.getDefault()
                .toObservable(ActionCode.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payload -> {
                    finish();
                });
        // The subscription is registered with DisposableManager so that onDestroy can remove it
        // again.
        DisposableManager.add(subscription);
    }

    public void unSubScribe() {
        LogUtils.e("previewVideo  unSubScribe");
        if (subscription != null) DisposableManager.remove(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d("previe onDestroy");
        unSubScribe();
    }
}
