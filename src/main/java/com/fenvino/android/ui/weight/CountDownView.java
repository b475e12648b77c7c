/*
 * A countdown widget that inflates a text view and a round progress bar. The text shows the
 * remaining whole seconds, the bar fills in tenths of a second, and the registered listener is
 * called when the timer finishes. startTimer replaces any running timer, and canCel stops it
 * without calling the listener.
 */
package com.fenvino.android.ui.weight;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenvino.app.amine.R;

import me.fenvino.android.widget.RoundProgressBar;

public class CountDownView extends RelativeLayout {
    private AppCompatTextView tvTime;
    private RoundProgressBar progressBar;
    private CountDownTimer countDownTimer;
    private OnCountDownFinishListener mListener;

    public CountDownView(@NonNull Context context) {
        this(context, null);
    }

    public CountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_count_down_task, this);
        tvTime = findViewById(R.id.tv_text);
        progressBar = findViewById(R.id.progress);
    }

    /**
     * 取消定时器
     */
    public void canCel() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        this.mListener = listener;

    }

    /**
     * 开启倒计时
     *
     * @param countDownTimeSecond 倒计时的时间（秒）
     */
    public void startTimer(int countDownTimeSecond) {
        // The bar's maximum is counted in 100 ms steps: 5 seconds gives 50, and zero or negative
        // input falls back to 1000.
        if (countDownTimeSecond <= 0) {
            progressBar.setMaxProgress(10 * 100);
        } else {
            progressBar.setMaxProgress(countDownTimeSecond * 10);
        }
        progressBar.setProgress(0);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTimer == null) {
            // Runs one second longer than requested, for example 6000 ms for 5 s, with a tick
            // every 100 ms.
            countDownTimer = new CountDownTimer((countDownTimeSecond + 1) * 1000, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (tvTime != null) {
                        // Rounds down to whole seconds, so 3400 ms left shows "3".
                        tvTime.setText(String.valueOf(millisUntilFinished / 1000));
                    }
                    // For 5 s, 6000 ms left gives 50 - 60 = -10, which is skipped, so the bar
                    // stays empty for the extra first second. Later, 2500 ms left gives 25, and
                    // the bar fills toward 50.
                    int progress = (progressBar.getMaxProgress() - ((int) (millisUntilFinished / 100)));
                    if (progress > 0) {
                        progressBar.setProgress(progress);
                    }
                }

                @Override
                public void onFinish() {
                    // The listener is read at finish time, so it may be set after startTimer.
                    if (mListener != null) {
                        mListener.onFinish();
                    }
                }
            };
        } else {
            countDownTimer.cancel();
        }
        countDownTimer.start();
    }

    public interface OnCountDownFinishListener {
        /**
         * 倒计时完成
         */
        void onFinish();
    }
}
