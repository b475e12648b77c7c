/*
 * Abstract binding for fragment_viewpager that exposes the tabs and viewPager views and holds two
 * bindable variables, an adapter and a view model. The setters are abstract so the concrete
 * binding can store the value, mark it dirty and schedule a rebind. The getters only return the
 * stored fields, which stay null until set. The static inflate and bind overloads follow the same
 * pattern as the other bindings, with R.layout.fragment_viewpager.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.ui.viewpager.adapter.ViewPagerBindingAdapter;
import com.fenvino.android.ui.viewpager.vm.ViewPagerViewModel;
import com.fenvino.app.amine.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for fragment_viewpager: the tabs and the pager, whose pages come from the view model's
 * items through the adapter.
 */
public abstract class FragmentViewpagerBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the concrete binding mapped for it.
   */
  @NonNull
  public final TabLayout tabs;

  /**
   * Final like tabs, so callers can reach the pager directly without going through the adapter or
   * view model.
   */
  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected ViewPagerBindingAdapter mAdapter;

  /**
   * Null until setViewModel runs; getViewModel returns whatever was last stored here.
   */
  @Bindable
  protected ViewPagerViewModel mViewModel;

  protected FragmentViewpagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabs, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  /**
   * Left to the concrete binding, which decides what a new adapter invalidates before the next
   * executeBindings.
   */
  public abstract void setAdapter(@Nullable ViewPagerBindingAdapter adapter);

  @Nullable
  public ViewPagerBindingAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * Abstract for the same reason as setAdapter; passing null is allowed.
   */
  public abstract void setViewModel(@Nullable ViewPagerViewModel viewModel);

  @Nullable
  public ViewPagerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library chooses the concrete binding for R.layout.fragment_viewpager; if attachToRoot is
    // true the view is added to root.
    return ViewDataBinding.<FragmentViewpagerBinding>inflateInternal(inflater, R.layout.fragment_viewpager, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the XML layout params are not applied until the caller adds
    // the view.
    return ViewDataBinding.<FragmentViewpagerBinding>inflateInternal(inflater, R.layout.fragment_viewpager, null, false, component);
  }

  @NonNull
  public static FragmentViewpagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentViewpagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds when view is the root of a fragment_viewpager layout.
    return (FragmentViewpagerBinding)bind(component, view, R.layout.fragment_viewpager);
  }
}
