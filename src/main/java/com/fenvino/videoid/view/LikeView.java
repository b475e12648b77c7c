/*
 * Turns touches on a video overlay into play/pause and like events through a GestureDetector, and
 * draws a short-lived heart at each double-tap point. Both constructors build the detector in
 * init. The touch listener feeds it every event, and its callbacks read the two listener fields,
 * which may stay null. Hearts are child views added one per double tap; each is removed when its
 * animation ends, or clearLike removes them all at once.
 */
package com.fenvino.videoid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvino.videoid.R;

/**
 * The layer over a vertical video: a single tap plays or pauses it, a double tap likes it and
 * shows a heart where the finger was.
 */
public class LikeView extends RelativeLayout {

    /**
     * Width and height of each heart in pixels, given straight to the layout params; half of it
     * centres the heart on the tap.
     */
    private static final int HEART_SIZE = 240;

    private OnLikeListener likeListener;
    private OnPlayPauseListener playPauseListener;
    private GestureDetector gestureDetector;

    public LikeView(Context context) {
        super(context);
        init();
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on the down event keeps the detector receiving the rest of the
                // gesture; without it neither tap callback fires.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (playPauseListener != null) {
                    playPauseListener.onPlayOrPause();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The heart is drawn even when no like listener is set; the listener call is
                // separate and optional.
                addHeart(e.getX(), e.getY());
                if (likeListener != null) {
                    likeListener.onLikeListener();
                }
                return true;
            }
        });
        // The detector's result becomes the touch listener's result, so a gesture it handles
        // consumes the event.
        setOnTouchListener((view, event) -> gestureDetector.onTouchEvent(event));
    }

    /**
     * The heart is centred on the tap, grows and fades, and is removed when its animation ends.
     */
    private void addHeart(float x, float y) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.mylvid_dianzan_check);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(HEART_SIZE, HEART_SIZE);
        // Subtracting half the size centres the heart on the touch: a tap at x=500 gives
        // leftMargin 380, so the heart spans 380 to 620. A tap near the edge gives a negative
        // margin, and the heart extends past the view's edge.
        params.leftMargin = (int) x - HEART_SIZE / 2;
        params.topMargin = (int) y - HEART_SIZE / 2;
        heart.setLayoutParams(params);
        addView(heart);

        // true makes both animations share one interpolator. They run together for 600 ms: the
        // heart grows from 0.8 to 1.4 of its size about its own centre while fading from opaque to
        // transparent.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(0.8f, 1.4f, 0.8f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(600);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted, so the heart is not taken out of the view tree from inside
                // its own animation callback.
                post(() -> removeView(heart));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        heart.startAnimation(set);
    }

    /**
     * Removes the hearts still showing (a recycled page starts clean).
     */
    public void clearLike() {
        // Walks backwards so that removing a child does not shift the indexes still to visit;
        // every child is removed, not only hearts that are still animating.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            // Stops any running animation first, so its end listener does not run later for a view
            // that is already gone.
            child.clearAnimation();
            removeView(child);
        }
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setOnPlayPauseListener(OnPlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    public interface OnLikeListener {
        void onLikeListener();
    }

    public interface OnPlayPauseListener {
        void onPlayOrPause();
    }
}
