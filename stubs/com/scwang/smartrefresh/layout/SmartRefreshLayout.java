// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayDeque;

/**
 * Hosts one content view, with a header above it and a footer below it. Pulling the content down
 * past the header's height and letting go refreshes; pulling it up past the footer's height loads
 * more. The listeners are told, and the screen ends each with finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** the content moves half as far as the finger */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 300;

    protected View mContentView;
    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    /** the screen turned load-more on or off itself; a listener no longer turns it on */
    protected boolean mManualLoadMore = false;
    protected boolean mEnableScrollContentWhenLoaded = true;
    protected boolean mFooterNoMoreData = false;
    protected RefreshState mState = RefreshState.None;
    protected int mSpinner = 0;

    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    private final RefreshKernel mKernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from the layout file: a header or footer view is installed as such, the
        // first other child is the content.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
                // In this stub the header is told a height and a maximum drag of 0, because it has
                // not been measured yet. The library passes the header's measured height once
                // measuring has found it.
                mRefreshHeader.onInitialized(mKernel, 0, 0);
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
                mRefreshFooter.onInitialized(mKernel, 0, 0);
            } else if (mContentView == null) {
                mContentView = child;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContentView == null && child != null && !(child instanceof RefreshInternal)) {
            mContentView = child;
        }
    }

    /** A layout that the screen gave no header or footer gets a plain one of each, as the library does. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null) {
            setRefreshHeader(new TextHeader(getContext()));
        }
        if (mRefreshFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    /** The default header: one line of text, 60 dp high. */
    private static class TextHeader extends ClassicsFooter implements RefreshHeader {
        TextHeader(Context context) {
            super(context);
            mTitleText.setText("下拉可以刷新");
        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            if (newState != RefreshState.RefreshFinish) { // keeps the text that onFinish gave
                mTitleText.setText(newState == RefreshState.ReleaseToRefresh ? "释放立即刷新"
                        : newState == RefreshState.Refreshing ? "正在刷新..." : "下拉可以刷新");
            }
        }

        @Override
        public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
            mTitleText.setText(success ? "刷新完成" : "刷新失败");
            return 0;
        }
    }

    // ---- measuring and placing: content fills the layout, header above it, footer below it

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int contentH = 0;
        int contentW = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childW = MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY);
            int childH;
            if (child == mContentView) {
                childH = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
                if (lp.height == LayoutParams.MATCH_PARENT && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                    childH = MeasureSpec.makeMeasureSpec(innerH, MeasureSpec.EXACTLY);
                }
            } else if (lp.height > 0) {
                childH = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                // its own height, also where the layout's is unspecified (in a page that scrolls)
                childH = MeasureSpec.makeMeasureSpec(Math.max(innerH, 0),
                        MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
            }
            child.measure(childW, childH);
            if (child == mContentView) {
                contentH = child.getMeasuredHeight();
                contentW = child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(resolveSize(contentW + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContentView != null) {
            mContentView.layout(left, top, left + mContentView.getMeasuredWidth(), top + mContentView.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            int h = header.getMeasuredHeight();
            header.layout(left, top - h, left + header.getMeasuredWidth(), top);
        }
        if (mRefreshFooter != null) {
            View footer = mRefreshFooter.getView();
            int bottom = getMeasuredHeight() - getPaddingBottom();
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
        applySpinner();
    }

    private int headerHeight() {
        return mRefreshHeader == null ? 0 : mRefreshHeader.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return mRefreshFooter == null ? 0 : mRefreshFooter.getView().getMeasuredHeight();
    }

    private void applySpinner() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(mSpinner);
        }
    }

    private void setSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        applySpinner();
        if (spinner >= 0 && mRefreshHeader != null) {
            int h = headerHeight();
            // The last argument, the furthest the header may be pulled, is fixed here at twice the
            // header's height. The library's default is 2.5 times its height.
            mRefreshHeader.onMoving(dragging, h == 0 ? 0 : spinner / (float) h, spinner, h, h * 2);
        }
        if (spinner <= 0 && mRefreshFooter != null) {
            int h = footerHeight();
            mRefreshFooter.onMoving(dragging, h == 0 ? 0 : -spinner / (float) h, -spinner, h, h * 2);
        }
    }

    private void animateSpinner(int target, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(animation -> setSpinner((Integer) animation.getAnimatedValue(), false));
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
    }

    // ---- dragging

    /** The view inside the content that scrolls, so that it is asked whether it can scroll on. */
    private View scrollableView() {
        if (mContentView == null) {
            return null;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(mContentView);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                    || view instanceof WebView) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getVisibility() == VISIBLE) {
                        queue.add(group.getChildAt(i));
                    }
                }
            }
        }
        return mContentView;
    }

    private boolean canPullDown() {
        View target = scrollableView();
        return mEnableRefresh && isEnabled() && target != null && !canScroll(target, -1);
    }

    private boolean canPullUp() {
        View target = scrollableView();
        return mEnableLoadMore && !mFooterNoMoreData && isEnabled() && target != null && !canScroll(target, 1);
    }

    /** The view or a page around the layout can still scroll that way: as the library's nested scrolling does, it scrolls first. */
    private static boolean canScroll(View view, int direction) {
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState != RefreshState.None) {
                    break;
                }
                float dy = ev.getY() - mDownY;
                if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
                    mDragging = true;
                    mDownY = ev.getY();
                    getParent().requestDisallowInterceptTouchEvent(true); // as the library does: the page around leaves it the drag
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return mState == RefreshState.None;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - mDownY;
                if (!mDragging) {
                    if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
                        mDragging = true;
                        mDownY = event.getY();
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return mDragging;
                }
                // The content follows the finger at a fixed half rate, with no bound on how far it
                // travels. The library instead damps the pull so that it nears, but never passes,
                // a maximum of 2.5 header heights.
                int spinner = (int) (dy * DRAG_RATE);
                if (spinner > 0 && canPullDown()) {
                    setSpinner(spinner, true);
                    setState(spinner >= headerHeight() && headerHeight() > 0
                            ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (spinner < 0 && canPullUp()) {
                    setSpinner(spinner, true);
                    setState(-spinner >= footerHeight() && footerHeight() > 0
                            ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    setSpinner(0, true);
                    setState(RefreshState.None);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mState == RefreshState.ReleaseToRefresh && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else if (mState == RefreshState.ReleaseToLoad && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        startLoadMore();
                    } else {
                        setState(RefreshState.None);
                        animateSpinner(0, null);
                    }
                    return true;
                }
                return false;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        int h = headerHeight();
        animateSpinner(h, null);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, h, h * 2);
            mRefreshHeader.onStartAnimator(this, h, h * 2);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh(3000); // as the library does: with no listener to end it, it ends by itself
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        int h = footerHeight();
        animateSpinner(-h, null);
        if (mRefreshFooter != null) {
            mRefreshFooter.onReleased(this, h, h * 2);
            mRefreshFooter.onStartAnimator(this, h, h * 2);
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore(2000);
        }
    }

    // ---- RefreshLayout

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        if (header != null) {
            View view = header.getView();
            LayoutParams lp = view.getLayoutParams();
            addView(view, 0, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            header.onInitialized(mKernel, headerHeight(), headerHeight() * 2);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        if (footer != null) {
            View view = footer.getView();
            LayoutParams lp = view.getLayoutParams();
            addView(view, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            footer.onInitialized(mKernel, footerHeight(), footerHeight() * 2);
            footer.setNoMoreData(mFooterNoMoreData);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a load-more listener turns load-more on, unless the screen chose by hand. */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            if (mState != RefreshState.Refreshing) {
                return;
            }
            int wait = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(this, true);
            setState(RefreshState.RefreshFinish);
            postDelayed(() -> animateSpinner(0, () -> setState(RefreshState.None)), Math.max(0, wait));
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true);
    }

    private SmartRefreshLayout finishLoadMore(int delayed, final boolean noMoreData) {
        postDelayed(() -> {
            if (mState == RefreshState.Loading) {
                int wait = mRefreshFooter == null ? 0 : mRefreshFooter.onFinish(this, true);
                setState(RefreshState.LoadFinish);
                final int shown = -mSpinner;
                postDelayed(() -> {
                    // The footer's room goes to the content, so the newly loaded rows come into view.
                    View target = scrollableView();
                    if (mEnableScrollContentWhenLoaded && target != null && shown > 0) {
                        target.scrollBy(0, shown);
                    }
                    animateSpinner(0, () -> setState(RefreshState.None));
                }, Math.max(0, wait));
            }
            if (noMoreData) {
                setNoMoreData(true);
            }
        }, Math.max(0, delayed));
        return this;
    }

    /** Shows the header and refreshes as if it had been pulled; false while busy or disabled. */
    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        setState(RefreshState.PullDownToRefresh);
        post(this::startRefresh);
        return true;
    }
}
