/*
 * Wraps a MLoadingView child and starts or stops its animation from two inputs: this view's own
 * visibility and, when the context is an RxAppCompatActivity, that activity's lifecycle events.
 * init() adds the child and then either subscribes an observer to the activity lifecycle or starts
 * the animation at once if the view is visible. The observer and its Disposable are kept in
 * fields. onDetachedFromWindow disposes the subscription, and onAttachedToWindow subscribes the
 * same observer again. setVisibility starts or stops the child on every call, apart from the
 * lifecycle path.
 */
package com.fenvino.android.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MylLodingView extends FrameLayout {
    private MLoadingView loadingView;
    /**
     * Kept so the same observer can be subscribed again after a detach; lifecycleDisposable is
     * filled in by its onSubscribe.
     */
    private Observer<ActivityEvent> lifecycleObserver;
    private Disposable lifecycleDisposable;

    public MylLodingView(Context context) {
        super(context);
        init();
    }

    public MylLodingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MylLodingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MylLodingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Called from every constructor, so the child view exists before any visibility or lifecycle
     * callback reaches this view.
     */
    private void init() {
        loadingView = new MLoadingView(getContext());
        addView(loadingView);
        // Inside an RxAppCompatActivity, lifecycle events drive the animation: PAUSE stops it, and
        // START restarts it if this view is visible, RESUME only if it is shown on screen. No start
        // is issued here on that branch.
        if (getContext() instanceof RxAppCompatActivity) {
            ((RxAppCompatActivity) getContext()).lifecycle().subscribe(lifecycleObserver = new Observer<ActivityEvent>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // The handle for the current subscription; each new subscribe overwrites it
                    // through this callback.
                    lifecycleDisposable = d;
                }

                @Override
                public void onNext(ActivityEvent activityEvent) {
                    if (activityEvent == ActivityEvent.PAUSE) {
                        if (loadingView != null) {
                            loadingView.stop();
                        }
                    } else if (activityEvent == ActivityEvent.START || (activityEvent == ActivityEvent.RESUME && isShown())) {
                        if (getVisibility() == VISIBLE) {
                            if (loadingView != null) {
                                loadingView.start();
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // With no lifecycle source, the animation is started only once here, and after that
            // only setVisibility starts or stops it.
            if (getVisibility() == VISIBLE) {
                if (loadingView != null) {
                    loadingView.start();
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resubscribes only after an earlier subscription was disposed, which means after a
        // detach; the first attach after init finds it still live and does nothing.
        if (lifecycleObserver != null && lifecycleDisposable != null && lifecycleDisposable.isDisposed()
                && getContext() instanceof RxAppCompatActivity) {
            ((RxAppCompatActivity) getContext()).lifecycle().subscribe(lifecycleObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops lifecycle events from reaching the observer while the view is off the window, so
        // the child is not restarted from the background.
        if (lifecycleDisposable != null) {
            lifecycleDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every call acts, even if the visibility has not changed; INVISIBLE and GONE both stop
        // the animation.
        if (visibility == VISIBLE) {
            if (loadingView != null) {
                loadingView.start();
            }
        } else {
            if (loadingView != null) {
                loadingView.stop();
            }
        }
    }
}
