package com.fenvino.android.shortvideo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fenvino.app.amine.R;

import cn.jzvd.JzvdStd;

/**
 * The app's base player view (JzvdStdTikTok, PreviewJzvd and AdVideo extend it). Its layout adds
 * the iv_play button over the standard controls. A double tap goes to onScreenDoubleClick, an
 * error without a network goes to onNetError, and the loading bar appears only after a short delay.
 */
public class MylJzvdStd extends JzvdStd {

    /**
     * True while a finished video is being started again in a loop (set by JzvdStdTikTok before
     * its pause/start click pair, cleared by setUp). The pause controls stay hidden meanwhile.
     */
    public static boolean repeatPlaying = false;

    /**
     * How long the loading bar waits before it shows, so a quick start shows none.
     */
    private static final long LOADING_DELAY = 500;

    private final Runnable showLoading = new Runnable() {
        @Override
        public void run() {
            if (loadingProgressBar != null) {
                loadingProgressBar.setVisibility(View.VISIBLE);
            }
        }
    };

    public MylJzvdStd(Context context) {
        super(context);
        initGesture();
    }

    public MylJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture();
    }

    /**
     * JzvdStd makes its detector after init has run, so it is replaced here, after the super
     * constructor: a single tap toggles the controls as before, a double tap is passed on.
     */
    private void initGesture() {
        gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onScreenDoubleClick();
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!mChangePosition && !mChangeVolume) {
                    onClickUiToggle();
                }
                return super.onSingleTapConfirmed(e);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.myl_jz_layout_std;
    }

    /**
     * A double tap on the picture plays or pauses, as the start button does.
     */
    public void onScreenDoubleClick() {
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            startButton.performClick();
        }
    }

    /**
     * Playback failed while the device has no network: the error state is shown.
     */
    public void onNetError() {
        onStateError();
    }

    @Override
    public void onError(int what, int extra) {
        if (isNetworkConnected()) {
            super.onError(what, extra);
        } else {
            if (mediaInterface != null) {
                mediaInterface.release();
            }
            onNetError();
        }
    }

    /**
     * VISIBLE shows the loading bar after LOADING_DELAY; any other visibility cancels that and
     * applies at once.
     */
    public void showloadingDelayed(int visibility) {
        removeCallbacks(showLoading);
        if (visibility == View.VISIBLE) {
            postDelayed(showLoading, LOADING_DELAY);
        } else if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(visibility);
        }
    }

    @Override
    public void changeUiToPauseShow() {
        if (!repeatPlaying) {
            super.changeUiToPauseShow();
        }
    }

    @Override
    public void changeUiToPauseClear() {
        if (!repeatPlaying) {
            super.changeUiToPauseClear();
        }
    }

    /**
     * Sound on (the vertical feed's volume button).
     */
    public void openVolume() {
        if (mediaInterface != null) {
            mediaInterface.setVolume(1f, 1f);
        }
    }

    /**
     * Sound off; the picture goes on.
     */
    public void closeVolume() {
        if (mediaInterface != null) {
            mediaInterface.setVolume(0f, 0f);
        }
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
