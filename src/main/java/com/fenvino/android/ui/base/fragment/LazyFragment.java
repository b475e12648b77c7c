/*
 * Fragment that builds its view the same way as BaseFragment, wrapping the content in a root that
 * holds a MylStateLayout, and adds a one-time lazyInit hook for each view. Two flags,
 * lazyInitialized and hidden, are read by both onResume and onHiddenChanged, so whichever of them
 * sees "resumed, visible, not yet done" runs lazyInit exactly once. onDestroyView clears
 * lazyInitialized, so a rebuilt view gets its own lazyInit.
 */
package com.fenvino.android.ui.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;

import me.fenvino.android.utils.LogUtils;

/**
 * Same view setup as BaseFragment, but lazyInit is deferred to the first onResume at which the
 * fragment is not hidden, or to the first show after a resume spent hidden.
 */
public abstract class LazyFragment extends Fragment {

    private View contentView;
    private FrameLayout rootLayout;
    private MylStateLayout stateLayout;

    /**
     * True once lazyInit has run for the current view; it gates both entry points so lazyInit is
     * not run twice.
     */
    private boolean lazyInitialized = false;
    /**
     * Holds the last value from onHiddenChanged; it starts as false, so a fragment that is never
     * hidden runs lazyInit on its first resume.
     */
    private boolean hidden = false;

    private View getCreateView(LayoutInflater inflater) {
        return inflater.inflate(getLayoutById(), null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared when the view is destroyed, so lazyInit runs again after the next onCreateView
        // once the fragment is resumed and visible.
        lazyInitialized = false;
    }

    /**
     * 初始化数据，在onResume()回调中调用，隐藏中resume的则在其后显示时调用
     */
    public abstract void lazyInit();

    public abstract int getLayoutById();

    public abstract void initView(View view);

    public void initData() {

    }

    public void reLoad(View v) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d("hidden======" + hidden);
        // Showing a fragment that was hidden when it resumed runs the lazyInit that onResume skipped.
        this.hidden = hidden;
        // The isResumed check covers a fragment that is shown before it resumes: this call does
        // nothing, and onResume then runs lazyInit because hidden is now false.
        if (!hidden && !lazyInitialized && isResumed()) {
            lazyInit();
            lazyInitialized = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that resumes while hidden skips this step, and the later
        // onHiddenChanged(false) runs lazyInit instead.
        if (!lazyInitialized && !hidden) {
            lazyInit();
            LogUtils.d("lazyInit======");
            lazyInitialized = true;
        }
    }


    /**
     * The state methods do nothing until onCreateView has assigned stateLayout.
     */
    public void showLoading() {
        if (stateLayout != null) {
            stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING);
        }
    }

    public void hideLoading() {
        if (stateLayout != null) {
            stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT);
        }
    }


    public void showNetError() {
        if (stateLayout != null) {
            stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR);
        }
    }

    public void showNoData(String content) {
        if (stateLayout != null) {
            stateLayout.setStateContent(content);
            stateLayout.setErrorType(MylStateLayout.STATE_NODATA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = (FrameLayout) inflater.inflate(R.layout.fragment_base, container, false);
        stateLayout = rootLayout.findViewById(R.id.state);
        // A kept content view is removed from its old parent before being added again, because a
        // View can have only one parent.
        if (null != contentView) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (null != parent) {
                parent.removeView(contentView);
            }
        } else {
            contentView = getCreateView(inflater);
        }
        stateLayout.setOnLayoutClickListener(v -> {
            reLoad(v);
        });
        rootLayout.addView(contentView, 0);
        return rootLayout;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView and initData run on every view creation, before lazyInit, which waits for the
        // fragment to be resumed and visible.
        initView(contentView);
        initData();
    }


}
