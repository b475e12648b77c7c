/*
 * Entry points that inflate or bind fragment_tab_bar_1 and hand back its binding as this base
 * type. The overloads without a component pass DataBindingUtil.getDefaultComponent() on to the
 * overloads that take one. Those pass the layout id to ViewDataBinding.inflateInternal or bind,
 * which choose the concrete binding for that layout.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenvino.app.amine.R;

/**
 * Base type for fragment_tab_bar_1: the layout binds no variable and names no view.
 */
public abstract class FragmentTabBar1Binding extends ViewDataBinding {
  /**
   * The subclass supplies the local field count; FragmentTabBar1BindingImpl passes 0 because it
   * observes nothing.
   */
  protected FragmentTabBar1Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentTabBar1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component, so callers that never set one need not pass it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTabBar1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTabBar1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; the binding is still for the
    // layout's own root view.
    return ViewDataBinding.<FragmentTabBar1Binding>inflateInternal(inflater, R.layout.fragment_tab_bar_1, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentTabBar1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the XML's layout params are not resolved against a container and the view
    // comes back unattached.
    return ViewDataBinding.<FragmentTabBar1Binding>inflateInternal(inflater, R.layout.fragment_tab_bar_1, null, false, component);
  }

  @NonNull
  public static FragmentTabBar1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTabBar1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds when view is the root of a fragment_tab_bar_1 layout, because bind picks
    // the binding class by the layout id passed here.
    return (FragmentTabBar1Binding)bind(component, view, R.layout.fragment_tab_bar_1);
  }
}
