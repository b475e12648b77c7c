/*
 * Declares the typed handle for the layout_toolbar layout: a Toolbar with left and right icons,
 * title text and right text, plus a bindable ToolbarViewModel. The concrete binding hands the five
 * views to the constructor, which stores them as public final fields for direct access. The static
 * inflate and bind overloads without a component fill in DataBindingUtil's default component. They
 * forward to the overloads that pass R.layout.layout_toolbar.
 */
package com.fenvino.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvino.android.ui.base.viewmodel.ToolbarViewModel;
import com.fenvino.app.amine.R;

public abstract class LayoutToolbarBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.ImageView leftIcon;
    @androidx.annotation.NonNull
    public final android.widget.ImageView rightIcon;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @androidx.annotation.NonNull
    public final android.widget.TextView rightText;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;
    @androidx.databinding.Bindable
    protected ToolbarViewModel mToolbarViewModel;

    protected LayoutToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView leftIcon
        , android.widget.ImageView rightIcon
        , androidx.appcompat.widget.Toolbar toolbar
        , android.widget.TextView rightText
        , android.widget.TextView titleText
        ) {
        // The local field count comes from the concrete binding, which passes 4, one for each
        // observable it watches on the view model.
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.toolbar = toolbar;
        this.rightText = rightText;
        this.titleText = titleText;
    }
    /**
     * The shown implementation stores the model, sets its dirty bit and schedules a rebind. A null
     * model is accepted and leads to null or zero values on the next pass.
     */
    public abstract void setToolbarViewModel(@androidx.annotation.Nullable ToolbarViewModel ToolbarViewModel);
    @androidx.annotation.Nullable
    public ToolbarViewModel getToolbarViewModel() {
        return mToolbarViewModel;
    }
    @androidx.annotation.NonNull
    public static LayoutToolbarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    public static LayoutToolbarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    public static LayoutToolbarBinding bind(@androidx.annotation.NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static LayoutToolbarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable java.lang.Object component) {
        // When root is not null it supplies layout parameters, and with attachToRoot true it
        // becomes the parent of the inflated toolbar.
        return androidx.databinding.ViewDataBinding.<LayoutToolbarBinding>inflateInternal(inflater, R.layout.layout_toolbar, root, attachToRoot, component);
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static LayoutToolbarBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable java.lang.Object component) {
        return androidx.databinding.ViewDataBinding.<LayoutToolbarBinding>inflateInternal(inflater, R.layout.layout_toolbar, null, false, component);
    }
    @Deprecated
    public static LayoutToolbarBinding bind(@androidx.annotation.NonNull android.view.View view, @androidx.annotation.Nullable java.lang.Object component) {
        // The cast holds only if the view was inflated from layout_toolbar.
        return (LayoutToolbarBinding)bind(component, view, R.layout.layout_toolbar);
    }
}
