/*
 * Declares the typed view references and the bindable view-model slot for layout
 * activity_account_space3, plus static factories that inflate or bind it. Each overload without a
 * component argument delegates with DataBindingUtil.getDefaultComponent(). The overloads that take
 * a component pass the fixed layout id to ViewDataBinding and cast the result to this type. A
 * concrete subclass supplies the views to the constructor in parameter order and implements
 * setViewModel, which stores into mViewModel for getViewModel to return.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.fenvino.android.ui.main.space.AccountSpaceViewModel;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityAccountSpace3Binding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final MylStateLayout stateLayout;

  @NonNull
  public final TextView titleView;

  @Bindable
  protected AccountSpaceViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the view fields are
   * final and are set only here.
   */
  protected ActivityAccountSpace3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout headLayout, PhotoView photoView, RecyclerView recyclerView,
      SmartRefreshLayout smartRefreshLayout, MylStateLayout stateLayout, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headLayout = headLayout;
    this.photoView = photoView;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.stateLayout = stateLayout;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable AccountSpaceViewModel viewModel);

  @Nullable
  public AccountSpaceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAccountSpace3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAccountSpace3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters, and when attachToRoot is true the inflated view is added to
    // it; attachToRoot has no effect when root is null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountSpace3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountSpace3Binding>inflateInternal(inflater, R.layout.activity_account_space3, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAccountSpace3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view whose root layout_ attributes
    // have no parent to apply to.
    return ViewDataBinding.<ActivityAccountSpace3Binding>inflateInternal(inflater, R.layout.activity_account_space3, null, false, component);
  }

  public static ActivityAccountSpace3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountSpace3Binding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the base bind resolves the binding class for this layout; the cast
    // narrows that result to this type.
    return (ActivityAccountSpace3Binding)bind(component, view, R.layout.activity_account_space3);
  }
}
