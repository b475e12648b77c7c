/*
 * Scrolls a RecyclerView on its own every two seconds through a self-reposting PollRunnable,
 * moving it two pixels across and one item height down per tick. A touch pauses the scrolling, and
 * lifting the finger resumes it if start was ever called; detaching from the window stops it.
 */
package com.fenvino.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.app.amine.R;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {
    private boolean running;
    /**
     * Set by start and never cleared, so a touch release resumes scrolling only on a view that has
     * been started at least once.
     */
    private boolean wasStarted;
    /**
     * Field initialisers run after the RecyclerView constructor, so resources are available here;
     * the pixel size of dp_112 becomes the vertical step of each tick.
     */
    private int itemHeight = (int)getResources().getDimension(R.dimen.dp_112);
    PollRunnable poller = new PollRunnable(this, itemHeight);
    static class PollRunnable implements Runnable {
        /**
         * Holds the view weakly, so a queued callback does not keep a detached view from being
         * garbage-collected; run does nothing once the view is gone.
         */
        private final WeakReference<AutoPollRecyclerView> viewRef;
        private int scrollDistance;
        public PollRunnable(AutoPollRecyclerView view,int scrollDistance) {
            this.viewRef = new WeakReference<AutoPollRecyclerView>(view);
            this.scrollDistance = scrollDistance;
        }
        @Override public void run() {

            AutoPollRecyclerView view = this.viewRef.get();
            if (view != null && view.running && view.wasStarted) {
                view.scrollBy(2, scrollDistance);
                final int firstPosition = view.getChildLayoutPosition(
                        view.getChildAt(0));
                final int lastPosition = view.getChildLayoutPosition(
                        view.getChildAt(view.getChildCount()-1));
                // Reposts itself only inside the flag check, so clearing running ends the chain at
                // the next tick even if a callback was still queued.
                view.postDelayed(view.poller, 2000);
            }

        }
    }
    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
    @Override public boolean onTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    // Stop a scroll while the user contacts the widget.
                    stop();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if(wasStarted){
                    start();
                }break;
        }
        return super.onTouchEvent(ev);



    }
    /**
     * Starts the auto scrolling. The recycler view will scroll every two seconds.
     */
    public void start() {
        if (running) {
            // Don't schedule the runnable twice.
            stop();
        }
        wasStarted = true;
        running = true;
        // The first scroll comes two seconds after start, not at once.
        postDelayed(poller, 2000);
    }
    /**
     * Stops the auto scrolling. The recycler view will stay at its current position.
     */
    public void stop() {
        running = false;
        removeCallbacks(poller);
    }
}
