// Stand-in for BGASwipeBackLayout 2.x (cn.bingoogolapple.swipebacklayout, not served): only the members this app calls.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Lets the user close an activity by dragging its page to the right (from the left edge, or from
 * anywhere): the activity's content is wrapped in a layout that follows the finger, and past the
 * threshold the page slides out and the delegate is told to finish.
 */
public class BGASwipeBackHelper {
    private static Application sApplication;
    private static List<Class<? extends View>> sProblemViewClassList;

    private final Activity mActivity;
    private final Delegate mDelegate;
    private SwipeBackLayout mLayout;
    private boolean mSwipeBackEnable = true;
    private boolean mOnlyTrackingLeftEdge = true;
    private float mThreshold = 0.3f;

    /** Once, in the Application: problemViewClassList names views that scroll sideways themselves. */
    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
        sApplication = application;
        sProblemViewClassList = problemViewClassList;
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
        mDelegate = delegate;
        if (delegate.isSupportSwipeBack()) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View content = decor.getChildAt(0);
            decor.removeView(content);
            mLayout = new SwipeBackLayout(activity);
            mLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            decor.addView(mLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
        return this;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean onlyTrackingLeftEdge) {
        mOnlyTrackingLeftEdge = onlyTrackingLeftEdge;
        return this;
    }

    /** WeChat style moves the page below along; here the page below stays put either way. */
    public BGASwipeBackHelper setIsWeChatStyle(boolean weChatStyle) {
        return this;
    }

    /** The sliding page draws no shadow here; kept for the callers' set-up. */
    public BGASwipeBackHelper setIsNeedShowShadow(boolean needShowShadow) {
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean shadowAlphaGradient) {
        return this;
    }

    /** Fraction of the width past which a release closes the page. */
    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) {
        if (threshold >= 0 && threshold <= 1) {
            mThreshold = threshold;
        }
        return this;
    }

    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean overlap) {
        return this;
    }

    public boolean isSliding() {
        return mLayout != null && mLayout.sliding;
    }

    private void hideKeyboard() {
        View focus = mActivity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Closes the activity (the back key). */
    public void backward() {
        hideKeyboard();
        mActivity.finish();
    }

    /** Closes the activity after a swipe, the page already being off screen. */
    public void swipeBackward() {
        hideKeyboard();
        mActivity.finish();
        mActivity.overridePendingTransition(0, 0);
    }

    private class SwipeBackLayout extends FrameLayout {
        private final int touchSlop;
        private final int edge;
        private float downX;
        private float downY;
        boolean sliding;

        SwipeBackLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            edge = (int) (24 * context.getResources().getDisplayMetrics().density);
        }

        private View page() {
            return getChildAt(0);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!mSwipeBackEnable || !mDelegate.isSupportSwipeBack()) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    boolean fromEdge = !mOnlyTrackingLeftEdge || downX <= edge;
                    if (fromEdge && dx > touchSlop && dx > dy) {
                        sliding = true;
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!sliding) {
                return super.onTouchEvent(event);
            }
            float offset = Math.max(0, event.getX() - downX);
            float fraction = getWidth() == 0 ? 0 : offset / getWidth();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    page().setTranslationX(offset);
                    mDelegate.onSwipeBackLayoutSlide(fraction);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && fraction > mThreshold) {
                        page().animate().translationX(getWidth()).setDuration(200).withEndAction(() -> {
                            sliding = false;
                            mDelegate.onSwipeBackLayoutExecuted();
                        }).start();
                    } else {
                        page().animate().translationX(0).setDuration(200).withEndAction(() -> {
                            sliding = false;
                            mDelegate.onSwipeBackLayoutCancel();
                        }).start();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }

    /** The activity's part in swiping back. */
    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }
}
