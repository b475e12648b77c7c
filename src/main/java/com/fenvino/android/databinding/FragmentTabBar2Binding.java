/*
 * Static entry points that create or attach the fragment_tab_bar_2 binding and return it as this
 * abstract type. Each overload without a component delegates with
 * DataBindingUtil.getDefaultComponent(). The deprecated overloads that take a component call
 * ViewDataBinding with R.layout.fragment_tab_bar_2, and the library maps that layout id to
 * FragmentTabBar2BindingImpl.
 */
package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvino.app.amine.R;

/**
 * Base type for fragment_tab_bar_2: the layout binds no variable and names no view.
 */
public abstract class FragmentTabBar2Binding extends ViewDataBinding {

    /**
     * The local field count comes from the subclass, which passes 0 because this layout watches no
     * observable.
     */
    protected FragmentTabBar2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @androidx.annotation.NonNull
    public static FragmentTabBar2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies the default component so callers need not pass one.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    public static FragmentTabBar2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    public static FragmentTabBar2Binding bind(@androidx.annotation.NonNull android.view.View view) {
        // Binds an already inflated view of this layout using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentTabBar2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable java.lang.Object component) {
        // When attachToRoot is true and root is not null, the new view is added to root before the
        // binding is returned.
        return androidx.databinding.ViewDataBinding.<FragmentTabBar2Binding>inflateInternal(inflater, R.layout.fragment_tab_bar_2, root, attachToRoot, component);
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentTabBar2Binding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable java.lang.Object component) {
        // A null parent means the layout params in the XML are not applied against any container.
        return androidx.databinding.ViewDataBinding.<FragmentTabBar2Binding>inflateInternal(inflater, R.layout.fragment_tab_bar_2, null, false, component);
    }
    @Deprecated
    public static FragmentTabBar2Binding bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable java.lang.Object component) {
        // The cast is valid only if view is the root of a fragment_tab_bar_2 layout.
        return (FragmentTabBar2Binding)bind(component, view, R.layout.fragment_tab_bar_2);
    }
}
