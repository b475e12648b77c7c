package com.fenvino.livebroadcast.heartlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenvino.livebroadcast.likeicon.LikeIconCache;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Like hearts of a live room: each heart id (a like icon of LikeIconCache) floats up from the
 * bottom, drifting sideways and fading out. Hearts from the room's messages and the user's own
 * taps are queued and released one every 150 ms, so a burst does not pile up at once.
 */
public class HeartLayout extends FrameLayout {
    private static final long INTERVAL = 150;
    private static final long DURATION = 2500;
    private final LinkedList<String> queue = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private boolean releasing;
    private final Runnable releaseNext = new Runnable() {
        @Override
        public void run() {
            String id = queue.poll();
            if (id != null) {
                addHeartId(id);
                handler.postDelayed(this, INTERVAL);
            } else {
                releasing = false;
            }
        }
    };

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Floats one heart now.
     */
    public void addHeartId(String heartId) {
        ImageView heart = new ImageView(getContext());
        heart.setImageDrawable(LikeIconCache.getDrawable(heartId, getContext()));
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        addView(heart, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        float rise = -Math.max(getHeight() - size, size * 4);
        float drift = (random.nextFloat() - 0.5f) * size * 3;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "translationY", 0, rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0, drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        set.start();
    }

    public void addHeartIdtoQueue(String heartId) {
        queue.add(heartId);
        if (!releasing) {
            releasing = true;
            handler.post(releaseNext);
        }
    }

    public void addHeartIdList(List<String> heartIds) {
        if (heartIds == null) {
            return;
        }
        for (String id : heartIds) {
            addHeartIdtoQueue(id);
        }
    }

    /**
     * Drops the queued hearts and the running ones.
     */
    public void destory() {
        queue.clear();
        handler.removeCallbacks(releaseNext);
        releasing = false;
        removeAllViews();
    }
}
