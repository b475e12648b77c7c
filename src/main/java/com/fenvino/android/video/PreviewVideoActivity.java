/*
 * Lets the user pick a video from the device and either send it into a chat or pass it on to
 * ReleseActivity2. A background thread loads the limits from app config and the device video list,
 * then posts to a main-thread Handler. That Handler builds the grid adapter and starts playing the
 * first video. Taps on tiles reach onSelect, which updates selectedVideo/selectedPath and replays;
 * the next button checks those against duration and size limits. Any ActionCode event on RxBus
 * closes the screen; the subscription starts in onCreate and is handed back in onDestroy.
 */
package com.fenvino.android.video;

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
import com.fenvino.android.utils.VideoPlayerManager;
import com.fenvino.app.amine.R;

import framework.logging.base.android.api.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.fenvino.android.bus.DisposableManager;
import me.fenvino.android.bus.RxBus;
import me.fenvino.android.binding.viewadapter.recyclerview.RecyclerViewDividers;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.utils.StringUtils;
import me.fenvino.android.utils.ToastUtils;
import qiu.niorgai.StatusBarCompat;

//预览界面
public class PreviewVideoActivity
        extends AppCompatActivity
        implements VideoSelectListener {
    private LoadingDialogHelper loadingDialog;
    private RecyclerView recyclerView ;
    private PreviewJzvd videoPlayer ;
    private String selectedPath ;
    private TextView nextButton ;
    private Bundle extras ;
    private VideoInfo selectedVideo ;  //最终选中的视频
    private RecycVideoAdapter adapter ;
    /**
     * 最长选取时间单位秒
     */
    private int maxDurationSeconds = 60*60 ;
    /**
     * 最短选取时间单位秒
     */
    private int minDurationSeconds = 15 ;
    /**
     * 最大选取大小单位M
     */
    private int maxSizeMb = 300 ;
    private Disposable subscription;

    /**
     * Four-column grid; the same instance is used by onSelect to scroll the tapped tile to the
     * top.
     */
    private GridLayoutManager layoutManager = new GridLayoutManager(this,4) ;

    /**
     * 是否是聊天内的发送视频 1-是
     */
    private int fromIm = 0 ;

    /**
     * 视频配置
     */
    private void getVideoConfig() {
        // Runs on the background thread started by initData, before the list is loaded, so the
        // limits are set by the time the user can press next. Each config value replaces its
        // default only when it parses to a number above zero.
        ConfigEntity.VideoPublish configVideoPublish = AppConfigManager.INSTANCE.getConfigVideoPublish();
        if (configVideoPublish != null){
            int maxDuration = StringUtils.parseInt(configVideoPublish.getMaxDuration());
            int minDuration = StringUtils.parseInt(configVideoPublish.getMinDuration());
            int maxSize = StringUtils.parseInt(configVideoPublish.getMaxSize());
            Logger.d("jdoe","maxDuration=="+maxDuration);
            Logger.d("jdoe","minDuration=="+minDuration);
            Logger.d("jdoe","maxSize=="+maxSize);
            if (maxDuration > 0) {
                maxDurationSeconds = maxDuration;
            }
            if (minDuration > 0) {
                minDurationSeconds = minDuration;
            }
            if (maxSize > 0) {
                // maxSize is taken as bytes and converted to whole megabytes, e.g. 314572800 /
                // 1024 / 1024 = 300; integer division drops any remainder.
                maxSizeMb = maxSize / 1024 / 1024;
            }
        }

    }

    private void init() {
        findViewById(R.id.close).setOnClickListener(v -> {
            finish();
            VideoPlayerManager.releaseAllVideos();
        });
        nextButton = findViewById(R.id.next) ;
        // fromIm is read in onCreate before init runs, so the label can be chosen here.
        if (fromIm ==1) {
            nextButton.setText("发送");
        }
        nextButton.setOnClickListener(v -> {
            // Ignores a second tap that comes too soon after the first, so the checks and
            // navigation run once.
            if (FastClickUtils.isFastDoubleClick()){
                return;
            }
            // An empty list means nothing can be picked, so the same prompt as an empty path is
            // shown.
            if (videoList.size() > 0) {
                if (TextUtils.isEmpty(selectedPath)) {
                    ToastUtils.showShort( "请选择视频");
                    return;
                }

                // Playback is paused before the checks, so the preview stops even if a check
                // fails.
                MylJzvdStd.goOnPlayOnPause();
                if (selectedVideo != null) {
                    // Duration is in milliseconds and truncated to whole seconds, e.g. 14999 ms
                    // gives 14 and is rejected against a 15 s minimum. The minimum applies only
                    // outside chat; the maximum applies in both cases.
                    if (selectedVideo.getDuration() / 1000 < minDurationSeconds && fromIm ==0) {
                        ToastUtils.showShort( "视频长度不能小于" + minDurationSeconds + "秒");
                        return;
                    }
                    if (selectedVideo.getDuration() / 1000 > maxDurationSeconds) {
                        ToastUtils.showShort( "视频长度不能大于" + maxDurationSeconds + "秒");
                        return;
                    }
                    String videoSize = selectedVideo.getVideoSize();
                    if (!StringUtils.isEmpty(videoSize)) {
                        // videoSize holds bytes; e.g. 330000000 / 1048576 truncates to 314 MB,
                        // which is rejected against the default 300.
                        long fileLength = Long.parseLong(videoSize);
                        int imageSizes = (int) (fileLength / 1024 / 1024);
                        if (imageSizes > maxSizeMb) {
                            ToastUtils.showShort( "视频大小不能大于" + maxSizeMb + "M");
                            return;
                        }
                    }

                }
                if (fromIm == 1){
                    // Chat mode hands the whole VideoInfo to RxBus subscribers and closes this
                    // screen; it does not start another activity.
                    ActionPayload actionPayload = new ActionPayload("IM_SEND_VIDEO_FILE",selectedVideo);

                    RxBus.getDefault().post(actionPayload);
                    finish();
                }else {
                    Intent intent = new Intent(this, ReleseActivity2.class);
                    // Extras from the launching intent are forwarded as well; a new Bundle is used
                    // if there were none.
                    Bundle extras = getIntent().getExtras();
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    extras.putString("selectpath", selectedPath);
                    extras.putInt("video_from", ReleseActivity2.VIDEO_FROM_DEFAULT);
                    intent.putExtras(extras);
                    startActivity(intent);
                }

            } else {
                ToastUtils.showShort( "请选择视频");
            }
        });
        videoPlayer = findViewById(R.id.jz) ;
        // This is a static Jzvd setting, so it applies to every player until another screen
        // changes it.
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
        recyclerView = findViewById(R.id.cyc) ;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(
                RecyclerViewDividers
                        .both()
                        .create(recyclerView)
        );
    }

    /**
     * Filled once by the loader thread and read on the main thread only after the handler message.
     * The adapter stores this same list instance.
     */
    List<VideoInfo> videoList = new ArrayList<>() ;

    //获取系统视频
    private void initData() {
        showLoading();
        new Thread() {
            @Override
            public void run() {
                super.run();
                getVideoConfig();
                // The query result is reversed before use, so the grid shows it in the opposite
                // order.
                ArrayList<VideoInfo> list = MediaStoreQuery.getVideoList(PreviewVideoActivity.this);
                Collections.reverse(list);
                videoList.addAll(list);
                // The message carries no data; the list itself is shared through videoList.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * This handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch views. It fires once per initData call, and does
     * nothing once the screen is destroyed.
     */
    Handler handler = new Handler() {
      @Override
      public void handleMessage(@NonNull Message msg) {
          super.handleMessage(msg);
          if (isDestroyed()) return;
          hideLoading();
          // A fresh adapter is built on each message. setAdapter runs only when the RecyclerView
          // has none yet.
          adapter = new RecycVideoAdapter(PreviewVideoActivity.this,videoList,extras);
          adapter.setOnSelectChangedListener(PreviewVideoActivity.this);
          if (recyclerView.getAdapter() == null){
              recyclerView.setAdapter(adapter);
          }
          adapter.notifyDataSetChanged();
          if (videoList.size() > 0) {
              // The first video is preselected and played. This matches the adapter's default
              // marker on position 1, since position 0 is the camera tile.
              selectedVideo = videoList.get(0) ;
              videoPlayer.setUp(
                      new JZDataSource(
                              videoList.get(0).getFilePath(), "")
                      , Jzvd.SCREEN_NORMAL,
                      JZMediaSystem.class);
              videoPlayer.startVideo();
              selectedPath = videoList.get(0).getFilePath();
              setplayerUI();
          }
      }
  };

    @Override
    public void onSelect(VideoInfo videoInfo,int position) {
        selectedVideo = videoInfo ;
        selectedPath = videoInfo.getFilePath() ;
        videoPlayer.setUp(
                new JZDataSource(
                        videoInfo.getFilePath(), "")
                , Jzvd.SCREEN_NORMAL,
                JZMediaSystem.class);
        videoPlayer.startVideo();
        setplayerUI();
        layoutManager.scrollToPositionWithOffset(position,0);
    }

    private void setplayerUI() {
        // Hides the player's back, battery, fullscreen and loading views; it is called after every
        // setUp here.
        videoPlayer.backButton.setVisibility(View.GONE);
        videoPlayer.batteryLevel.setVisibility(View.GONE);
        videoPlayer.fullscreenButton.setVisibility(View.GONE);
        videoPlayer.loadingProgressBar.setVisibility(View.GONE);

    }
    private void notifyHomeRefresh(){
        ActionPayload sendClass = new ActionPayload("ACTION_HOME_RECOVER","");
        RxBus.getDefault().post(sendClass);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        VideoPlayerManager.releaseAllVideos();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // 1 switches to chat mode; a missing extra gives 0.
        fromIm = getIntent().getIntExtra("isFromIm",0);
        setContentView(R.layout.activity_preview_video);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.black));
        StatusBarCompat.cancelLightStatusBar(this);
        VideoPlayerManager.pausedByUser = true ;
        // init must run before initData, because the handler uses recyclerView and videoPlayer set
        // up in init.
        init();
        initData();
        subscribe();
    }

    /**
     * The dialog is created on first use and reused afterwards; hideLoading does nothing if it was
     * never created.
     */
    public void showLoading(){
        if (loadingDialog == null){
            loadingDialog = new LoadingDialogHelper(this);
        }
        loadingDialog.show();
    }
    public void hideLoading(){
        if (loadingDialog != null){
            loadingDialog.dismisss();
        }
    }

    //关闭方法
    public void stopVoice() {
        // Called by the adapter before it opens the camera screen. It pauses through the static
        // MylJzvdStd call, not through this activity's player.
        if (videoPlayer != null) {
            MylJzvdStd.goOnPlayOnPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d("previe onDestroy");
        // Hands the subscription back to DisposableManager so the finish handler does not outlive
        // this screen.
        unSubScribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null){
            MylJzvdStd.goOnPlayOnPause();
        }
    }

    public void subscribe() {
        // Any ActionCode event, whatever its value, finishes this screen; events are delivered on
        // the main thread.
        subscription = RxBus.getDefault()
                .toObservable(ActionCode.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(actionCode -> {
                    finish();
                });
        DisposableManager.add(subscription);
    }

    public void unSubScribe() {
        LogUtils.e("previewVideo  unSubScribe");
        if (null != subscription){
            DisposableManager.remove(subscription);
        }
    }
}
