/*
 * Double-tap like overlay that consumes every touch. When two downs come within 200 ms, it adds an
 * animated like icon at the tap point and tells a LikeClickListener which icon was used. Icons
 * cycle through LikeIconCache in order, and once ten or more likes have been added, a count bubble
 * floats above the tap, one bubble at a time. Each like also restarts a delayed message on a
 * LikeViewHandler. resetLikeCount clears the count and every child view.
 */
package com.fenvino.livebroadcast.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvino.livebroadcast.likeicon.LikeIconCache;
import com.fenvino.livebroadcast.utils.LiveSpanFactory;

public class LikeView extends RelativeLayout {
    private LikeClickListener likeClickListener;
    private GestureDetector gestureDetector;

    private LikeViewHandler hideHandler;

    /**
     * Pixel sizes of each like icon and of the square count bubble; iconIndex picks the next icon
     * and likeCount feeds the bubble text.
     */
    private int iconSize = 200;
    private int countSize = 300;
    private int iconIndex = 0;

    private int likeCount = 0;
    /**
     * Cleared while a count bubble animates and set again when its animation ends, so bubbles
     * never overlap.
     */
    private boolean countReady = true;


    private long lastTapTime = 0;

    public LikeView(Context context) {
        super(context);
        init();
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {

        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Every down updates lastTapTime, so in a run of taps 150 ms apart each tap after
                // the first adds a like; a single tap, or a gap of 200 ms or more, adds none.
                if (System.currentTimeMillis() - lastTapTime < 200) {
                    addLikeView(e);
                }
                lastTapTime = System.currentTimeMillis();
                return true;
            }
        });

        // Returning true claims the whole touch stream for this view, so views underneath receive
        // none of these touches.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });
        hideHandler = new LikeViewHandler(this);

    }


    private void addLikeView(MotionEvent e) {
        ImageView imageView = new ImageView(getContext());
        // The modulo wraps the ever-growing index into the cache's range, e.g. index 7 with 5
        // icons picks icon 2.
        final String iconId = LikeIconCache.getIconIdByIndex(iconIndex % LikeIconCache.getIconLenth());
        imageView.setImageDrawable(LikeIconCache.getDrawable(iconId, getContext()));
        addView(imageView);
        if (likeClickListener != null) {
            likeClickListener.onLikeClick(iconId);
        }

        iconIndex++;
        likeCount++;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
        // Centers the icon horizontally on the tap with its bottom edge at the tap: a tap at (500,
        // 800) with size 200 gives left margin 400 and top margin 600.
        params.leftMargin = (int) e.getX() - iconSize / 2;
        params.topMargin = (int) e.getY() - iconSize;
        imageView.setLayoutParams(params);
        playAnim(imageView);
        // The bubble appears only from the tenth like onward, and only once the previous bubble
        // has finished animating.
        if (countReady && likeCount >= 10) {
            countReady = false;
            addLikeCount(e);

        }

        // Dropping the pending message before queueing a new one keeps a single message 1 pending,
        // due 800 ms after the latest like.
        hideHandler.removeMessages(1);
        hideHandler.sendEmptyMessageDelayed(1, 800);
    }

    private void addLikeCount(MotionEvent e) {

        AppCompatTextView textView = new AppCompatTextView(getContext());
        textView.setText(LiveSpanFactory.getLikeCountSpannable(String.valueOf(likeCount)));
        textView.setTextSize(30);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(countSize, countSize);
        params.leftMargin = (int) e.getX() - countSize / 2;
        // Centers the 300 px bubble above the icon: for a tap at (500, 800) the margins are left
        // 350 and top 450.
        params.topMargin = (int) e.getY() - iconSize - countSize / 2;
        textView.setLayoutParams(params);
        this.addView(textView);
        textView.setScaleX(0.5f);
        textView.setScaleY(0.5f);
        textView.setTranslationY(0);
        textView.setAlpha(1f);
        likeCountPlayAnim(textView);
    }

    /**
     * like icon anim
     */
    private void playAnim(View target) {

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(AnimFactory.rotateLeftRight(100, -10, 10));
        set.addAnimation(AnimFactory.scaleAnim(300, 1f, 1.8f, 400));
        set.addAnimation(AnimFactory.alphaAnim(1, 0, 300, 400));
        // Keeping the final transform stops the icon from snapping back to full opacity before it
        // is removed.
        set.setFillAfter(true);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted so the parent's child list is not changed while it is still
                // dispatching the draw that ended the animation.
                target.post(() -> {
                    removeView(target);
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        target.startAnimation(set);

    }

    /**
     * like count anim
     */
    private void likeCountPlayAnim(View target) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(AnimFactory.scaleAnim(150, 1f, 2f, 20));
        set.addAnimation(AnimFactory.translationAnim(200, 0f, 0f, 0f, -100f, 150));
        set.addAnimation(AnimFactory.scaleAnim(150, 1f, 0.5f, 150));

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Same deferred removal; countReady is restored here, so the next like past the
                // tenth can show a new bubble.
                target.post(() -> removeView(target));
                countReady = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        target.startAnimation(set);

    }

    public void clearLike() {
        removeAllViews();
    }

    /**
     * Zeroes the bubble count and removes all icons and bubbles; iconIndex is kept, so the icon
     * cycle continues where it was.
     */
    public void resetLikeCount() {
        likeCount = 0;
        clearLike();
    }

    public void setOnLikeClickListener(LikeClickListener likeClickListener) {
        this.likeClickListener = likeClickListener;
    }

    public interface LikeClickListener {
        void onLikeClick(String iconId);
    }
}
