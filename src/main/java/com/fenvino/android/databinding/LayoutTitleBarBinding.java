/*
 * Declares the typed handle for the layout_title_bar layout and exposes only its root
 * RelativeLayout. The constructor receives the add button, back area, root, line and title text
 * from the concrete binding, but it stores only rootLayout. The static inflate and bind overloads
 * without a component fill in DataBindingUtil's default component. They forward to the overloads
 * that name R.layout.layout_title_bar.
 */
package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvino.app.amine.R;

public abstract class LayoutTitleBarBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout rootLayout;

    protected LayoutTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnAdd
        , android.widget.RelativeLayout btnBack
        , android.widget.RelativeLayout rootLayout
        , android.widget.TextView line
        , android.widget.TextView tvTitle
        ) {
        // _localFieldCount is passed through so the base class sizes its observer slots; the
        // concrete binding passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
    @androidx.annotation.NonNull
    public static LayoutTitleBarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    public static LayoutTitleBarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    public static LayoutTitleBarBinding bind(@androidx.annotation.NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static LayoutTitleBarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable java.lang.Object component) {
        // Returns the concrete binding built for layout_title_bar. When root is not null it
        // supplies layout parameters, and with attachToRoot true it becomes the parent.
        return androidx.databinding.ViewDataBinding.<LayoutTitleBarBinding>inflateInternal(inflater, R.layout.layout_title_bar, root, attachToRoot, component);
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static LayoutTitleBarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable java.lang.Object component) {
        return androidx.databinding.ViewDataBinding.<LayoutTitleBarBinding>inflateInternal(inflater, R.layout.layout_title_bar, null, false, component);
    }
    @Deprecated
    public static LayoutTitleBarBinding bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable java.lang.Object component) {
        // The cast holds only if the view was inflated from layout_title_bar.
        return (LayoutTitleBarBinding)bind(component, view, R.layout.layout_title_bar);
    }
}
