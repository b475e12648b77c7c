/*
 * Declares the typed handle for the item_viewpager layout: a Button and a bindable
 * ViewPagerItemViewModel, with static inflate and bind helpers. The short inflate and bind
 * overloads fill in DataBindingUtil's default component. They pass on to the overloads that name
 * R.layout.item_viewpager, which create the concrete binding for that layout.
 */
package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvino.android.ui.viewpager.vm.ViewPagerItemViewModel;
import com.fenvino.app.amine.R;

public abstract class ItemViewpagerBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.Button button;
    @androidx.databinding.Bindable
    protected ViewPagerItemViewModel mViewModel;

    /**
     * The local field count comes from the concrete binding and sizes the base class's observer
     * slots.
     */
    protected ItemViewpagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button button
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }
    public abstract void setViewModel(@androidx.annotation.Nullable ViewPagerItemViewModel ViewModel);
    @androidx.annotation.Nullable
    public ViewPagerItemViewModel getViewModel() {
        return mViewModel;
    }
    @androidx.annotation.NonNull
    public static ItemViewpagerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    public static ItemViewpagerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    public static ItemViewpagerBinding bind(@androidx.annotation.NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static ItemViewpagerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable java.lang.Object component) {
        // When root is not null it supplies layout parameters, and with attachToRoot true it
        // becomes the parent of the inflated view.
        return androidx.databinding.ViewDataBinding.<ItemViewpagerBinding>inflateInternal(inflater, R.layout.item_viewpager, root, attachToRoot, component);
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static ItemViewpagerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable java.lang.Object component) {
        return androidx.databinding.ViewDataBinding.<ItemViewpagerBinding>inflateInternal(inflater, R.layout.item_viewpager, null, false, component);
    }
    @Deprecated
    public static ItemViewpagerBinding bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable java.lang.Object component) {
        // The cast holds only if the view was inflated from item_viewpager.
        return (ItemViewpagerBinding)bind(component, view, R.layout.item_viewpager);
    }
}
