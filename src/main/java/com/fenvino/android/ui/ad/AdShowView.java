/*
 * A full-screen popup that shows one ad from a local file, as a video when the ad type is "1" and
 * as an image otherwise, with a skip label that counts down. onCreate wires up the views and
 * starts the countdown. The listener set through setOnAdListener receives click when a jump-type
 * "1" ad is tapped, and onFinish when the ad is skipped or ends. Image ads report onFinish when
 * the countdown ends; video ads report it when playback completes or fails.
 */
package com.fenvino.android.ui.ad;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.jzvd.Jzvd;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.fenvino.android.entity.AdEntity;
import com.fenvino.android.shortvideo.AdVideo;
import com.fenvino.android.shortvideo.VideoPlayListener;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.StringUtils;

/**
 * @Description: 广告显示
 */
public class AdShowView extends FullScreenPopupView implements View.OnClickListener {
    private AdEntity.AdRes adRes;
    private TextView skipText;
    private AdVideo videoPlayer;
    private ImageView adImage;
    private ImageView coverImage;
    private CountDownTimer countDownTimer;

    /**
     * onFinish can come from the skip label, the countdown or the video player; click passes along
     * the tapped ad.
     */
    public interface AdActionListener {
        void onFinish();

        void click(AdEntity.AdRes adRes);
    }

    /**
     * May be null, and every call site checks for that.
     */
    private AdActionListener adListener;

    public void setOnAdListener(AdActionListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The view is disabled before handling so a second tap does nothing; it stays disabled
        // even when the jump type is not "1" and nothing below acts.
        v.setEnabled(false);
        switch (id) {
            // An image tap stops the countdown and reports the ad, but does not dismiss the popup.
            case R.id.image:
                if ("1".equals(adRes.getJumpType())) {
                    stopCountDown();
                    if (adListener != null) {
                        adListener.click(adRes);
                    }
                }
                break;
            // A cover tap pauses playback before reporting, then dismisses the popup itself.
            case R.id.video_cover:
                if ("1".equals(adRes.getJumpType())) {
                    stopCountDown();
                    Jzvd.goOnPlayOnPause();
                    if (adListener != null) {
                        adListener.click(adRes);
                    }
                    dismiss();
                }
                break;
            // Skipping reports onFinish and stops the countdown, but leaves dismissing to the
            // listener.
            case R.id.tv_time:
                if (adListener != null) {
                    adListener.onFinish();
                }
                if ("1".equals(adRes.getAdType())) {
                    Jzvd.goOnPlayOnPause();
                }
                stopCountDown();
                break;
        }
    }

    public AdShowView(@NonNull Context context, AdEntity.AdRes adData) {
        super(context);
        this.adRes = adData;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_ad_full;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        adImage = (ImageView) findViewById(R.id.image);
        skipText = (TextView) findViewById(R.id.tv_time);
        videoPlayer = (AdVideo) findViewById(R.id.video);
        coverImage=findViewById(R.id.video_cover);
        coverImage.setOnClickListener(this);
        skipText.setOnClickListener(this);
        adImage.setOnClickListener(this);
        if ("1".equals(adRes.getAdType())) {
            // INVISIBLE rather than GONE keeps the image's space in the layout while the video
            // plays.
            adImage.setVisibility(View.INVISIBLE);
            videoPlayer.setUp(adRes.getLocalUrl(), "");
            Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
            videoPlayer.setDetailP(true);
            // A playback error ends the ad and deletes its local file.
            videoPlayer.setOnPlayerErrorListener(new AdVideo.PlayerErrorListener() {
                @Override
                public void onError() {
                    if (adListener != null) {
                        adListener.onFinish();
                    }
                    FileUtils2.deleteFile(adRes.getLocalUrl());
                }
            });
            videoPlayer.startVideo();
            videoPlayer.setOnListener(new VideoPlayListener() {
                @Override
                public void onDoubleClick() {

                }

                @Override
                public void onComplete() {
                    if (adListener != null) {
                        adListener.onFinish();
                    }

                }

                @Override
                public void onPreparing() {
                    // The skip label and the tap cover are shown only once the player starts
                    // preparing.
                    skipText.setVisibility(View.VISIBLE);
                    coverImage.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Image ads show the skip label at once and remove the player from the layout.
            skipText.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadFull(getContext(), adRes.getLocalUrl(), R.drawable.transport, adImage);
            videoPlayer.setVisibility(View.GONE);
        }
        // The countdown runs for both types; for video it only updates the label, because its
        // onFinish reports nothing when the ad type is "1".
        showCountDown();
    }

    private void showCountDown() {
        stopCountDown();
        //倒计时
        int s = Math.round(StringUtils.parseFloat(adRes.getDuration()));
        if (s == 0) {
            s = 5;
        }
        skipText.setText("跳过 " + s);
        // The extra 500 ms makes the first tick read s instead of s - 1. For s = 5, the timer runs
        // 5500 ms and the label shows 5, 4, 3, 2, 1; the last 500 ms is below the interval, so no
        // tick shows 0 before onFinish.
        countDownTimer = new CountDownTimer(s * 1000 + 500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                skipText.setText("跳过 " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                if (!"1".equals(adRes.getAdType())) {
                    if (adListener != null) {
                        adListener.onFinish();
                    }
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Can be called more than once, because the field is nulled after cancel; showCountDown calls
     * it first so that two timers never run together.
     */
    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
