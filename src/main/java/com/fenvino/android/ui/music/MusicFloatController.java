/*
 * Runs an app-wide floating mini player, tagged "musicFloat", that is kept off MusicPlayerActivity
 * and follows MusicPlayer2 events. show() builds or reuses the float, binds the play button, cover
 * and round progress bar, and registers this object as a play listener. It also starts the cover
 * spin at once if music is already playing. Player callbacks then swap the play/pause icon, pause
 * or resume the rotation, reset the progress on a track change and push progress values.
 * dissmissMusicFloat() cancels the spin, removes the float and unregisters the listener, so show()
 * must run again before events arrive.
 */
package com.fenvino.android.ui.music;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnTouchRangeListener;
import com.lzf.easyfloat.utils.DragUtils;
import com.lzf.easyfloat.widget.BaseSwitchView;
import com.fenvino.android.entity.YCMusic;
import com.fenvino.android.music.MusicPlayer2;
import com.fenvino.android.music.PlayEventListener;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import org.jetbrains.annotations.NotNull;

import me.fenvino.android.base.AppBase;
import me.fenvino.android.base.BaseApplication;
import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.LogUtils;
import me.fenvino.android.widget.RoundProgressBar;

/** 音乐悬浮窗管理器
 */
public class MusicFloatController implements PlayEventListener {
    private ImageView playButton;
    private ImageView coverView;
    /**
     * Track passed to show or last reported by onChange; it is sent as the "data" extra when the
     * cover is tapped.
     */
    private YCMusic.MusicInfo musicInfo;
    private RoundProgressBar progressBar;
    /**
     * Created on the first start once the cover is bound. It is paused on pause and resumed on the
     * next start rather than rebuilt.
     */
    private ObjectAnimator rotateAnimator;

    /**
     * With a foreground activity, the player screen is started from that activity. Otherwise it is
     * started from the application context, which needs FLAG_ACTIVITY_NEW_TASK to launch an
     * activity outside a task.
     */
    private void go2MusicPlayerActivity() {
        if (AppBase.getAppManager().isActivity()){
            Intent intent = new Intent(AppBase.getAppManager().currentActivity(), MusicPlayerActivity.class);
            intent.putExtra("data", musicInfo);
            AppBase.getAppManager().currentActivity().startActivity(intent);
        }else {
            Intent intent = new Intent(BaseApplication.getInstance(), MusicPlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("data", musicInfo);
            BaseApplication.getInstance().startActivity(intent);
        }

    }

    /**
     * Applies the player's audio length as the maximum only when it exceeds 10. For example, a
     * length of 0 leaves the bar's current maximum, while 180 sets it to 180.
     */
    private void initProgress() {
        int max = MusicPlayer2.get().getAudioLong();
        Log.e("info","getAudioLong max=="+max);
        if (max > 10 && progressBar != null) {
            progressBar.setMaxProgress(max);
        }
    }

    private void loadCover(YCMusic.MusicInfo musicInfo) {
        if (coverView == null || musicInfo == null) {
            return;
        }
        Context context = AppContextHolder.getContext();
        String path = System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_PLACEHOLDER/") + musicInfo.getCoverPath();
        ImageLoadUtils.loadCircle(context, path, R.drawable.shape_circle_deliver, coverView);
    }

    /**
     * Pauses and then cancels, ending the animation; the object stays in the field, and
     * onPlayerStart builds a new one when it finds it neither paused nor running.
     */
    private void stopAnimator() {
        if (rotateAnimator != null){
            rotateAnimator.pause();
            rotateAnimator.cancel();
        }
    }

    /**
     * The listener is removed here, so only a later show() brings player events back.
     */
    public void dissmissMusicFloat() {
        stopAnimator();
        EasyFloat.dismiss("musicFloat");
        MusicPlayer2.get().removeOnPlayEventListener(this);
    }

    @Override
    public void onChange(YCMusic.MusicInfo msc) {
        this.musicInfo = msc;
        if (progressBar != null) {
            progressBar.setMaxProgress(100);
            progressBar.setProgress(0);
        }
        loadCover(msc);
    }

    @Override
    public void onPlayerPause() {
        LogUtils.d("music pause=");
        if (rotateAnimator != null) {
            rotateAnimator.pause();
        }
        if (playButton != null) {
            playButton.setImageResource(R.drawable.mu_mini_play);
        }
    }

    @Override
    public void onPlayerStart() {
        LogUtils.d("mini music onPlayerStart=");
        if (playButton != null) {
            playButton.setImageResource(R.drawable.mu_mini_pause);
        }
        if (progressBar != null) {
            // Uses the audio length directly here, without the greater-than-10 check that
            // initProgress applies.
            progressBar.setMaxProgress(MusicPlayer2.get().getAudioLong());
        }
        // Order matters: a paused spin is resumed, a running one is left alone, and a new animator
        // is built only when neither applies and the cover is bound.
        if (rotateAnimator != null && rotateAnimator.isPaused()){
            rotateAnimator.resume();
            return;
        }
        if (rotateAnimator != null && rotateAnimator.isRunning()){
            return;
        }
        if (coverView == null) {
            return;
        }

        LogUtils.d("mini music anima onPlayerStart=");
        // One full turn per COVER_ROTATION_DURATION, repeated without end.
        rotateAnimator = ObjectAnimator.ofFloat(coverView, "rotation", 0, 360);
        rotateAnimator.setDuration(MusicPlayerActivity.COVER_ROTATION_DURATION);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.start();
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onComplete() {

    }

    /**
     * Values are applied as given and read against whichever maximum was set last.
     */
    @Override
    public void onPublish(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onStopPlay() {

    }

    public void show(YCMusic.MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
        show();
    }

    public void show() {
        // Looks up the existing float so repeated calls reuse it instead of adding another.
        View tag = EasyFloat.getFloatView("musicFloat");
        if (tag == null) {
            // Shown over every screen except MusicPlayerActivity. It is vertically centred with an
            // x offset of -2 and snaps to a horizontal side after a drag.
            EasyFloat.with(BaseApplication.getInstance().getApplicationContext())
                .setShowPattern(ShowPattern.ALL_TIME)
                .setTag("musicFloat")
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setGravity(Gravity.CENTER_VERTICAL,-2, 0)
                .setFilter(MusicPlayerActivity.class)
                .setLayout(R.layout.float_music, view -> {
                    playButton = view.findViewById(R.id.btn_play);
                    coverView = view.findViewById(R.id.iv_cover);
                    progressBar = view.findViewById(R.id.progress);
                    // The button only toggles playback; its icon then changes through the
                    // onPlayerPause and onPlayerStart callbacks.
                    playButton.setOnClickListener(v -> MusicPlayer2.get().playPause());
                    coverView.setOnClickListener(v -> go2MusicPlayerActivity());
                    loadCover(musicInfo);
                    initProgress();
                })
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void createdResult(boolean isCreated, @Nullable String msg, @Nullable View view) {

                    }

                    @Override
                    public void show(@NotNull View view) {

                    }

                    @Override
                    public void hide(@NotNull View view) {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void touchEvent(@NotNull View view, @NotNull MotionEvent motionEvent) {

                    }

                    @Override
                    public void drag(@NotNull View view, @NotNull MotionEvent motionEvent) {
                        // Releasing a drag over default_close_layout stops the spin, removes the
                        // float and also stops the player.
                        DragUtils.INSTANCE.registerDragClose(motionEvent, new OnTouchRangeListener() {
                            @Override
                            public void touchUpInRange() {
                                stopAnimator();
                                dissmissMusicFloat();
                                MusicPlayer2.get().stopPlayer();
                            }

                            @Override
                            public void touchInRange(boolean inRange, @NotNull BaseSwitchView closeView) {

                            }
                        }, R.layout.default_close_layout, ShowPattern.ALL_TIME);
                    }

                    @Override
                    public void dragEnd(@NotNull View view) {
                        // Chooses the background from the screen x after a drag: an x above 10 px
                        // counts as the right side and gets shape_music_float_right. For example,
                        // an x of 0 gets shape_music_float.
                        View parent = view.findViewById(R.id.parent);
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        parent.setBackgroundResource(location[0] > 10 ? R.drawable.shape_music_float_right : R.drawable.shape_music_float);
                    }
                })
                .show();
        } else {
            // Reuse path: fields this instance lacks are looked up on the existing view; only the
            // cover gets a click handler here.
            if (playButton == null) {
                playButton = tag.findViewById(R.id.btn_play);
            }
            if (coverView == null) {
                coverView = tag.findViewById(R.id.iv_cover);
                coverView.setOnClickListener(v -> go2MusicPlayerActivity());
            }
            if (progressBar == null) {
                progressBar = tag.findViewById(R.id.progress);
            }
            EasyFloat.show();
            loadCover(musicInfo);
        }
        // Registered after the float exists on both paths, so callbacks find the bound views.
        MusicPlayer2.get().addOnPlayEventListener(this);
        // The rotation stopped by dissmissMusicFloat starts again on the cover shown now.
        if (MusicPlayer2.get().isPlaying()) {
            onPlayerStart();
        }
    }

}
