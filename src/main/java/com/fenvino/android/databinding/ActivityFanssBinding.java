/*
 * Declares the typed view references and the bindable FansViewModel slot for layout
 * activity_fanss, plus static factories that inflate or bind it. The factories without a component
 * argument delegate with DataBindingUtil's default component and end in inflateInternal or the
 * base bind with that layout id. A concrete subclass supplies the views in constructor order and
 * implements setViewModel; getViewModel returns mViewModel.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.ui.main.me.FansViewModel;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityFanssBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final MylStateLayout stateLayout;

  @NonNull
  public final TextView titleView;

  @Bindable
  protected FansViewModel mViewModel;

  /**
   * Views arrive by position, and several share a type (RelativeLayout, TextView), so a subclass
   * passing them out of order compiles but stores the wrong views.
   */
  protected ActivityFanssBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout headerLayout, RelativeLayout headLayout, ImageView imgAdd, View lineView,
      RelativeLayout contentLayout, RecyclerView recyclerView, RelativeLayout searchLayout,
      SmartRefreshLayout smartRefreshLayout, MylStateLayout stateLayout, TextView titleView,
      TextView topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.stateLayout = stateLayout;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable FansViewModel viewModel);

  @Nullable
  public FansViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFanssBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFanssBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers; attachToRoot only takes effect when root is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFanssBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFanssBinding>inflateInternal(inflater, R.layout.activity_fanss, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFanssBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view, so root layout_ attributes
    // have no parent to apply to.
    return ViewDataBinding.<ActivityFanssBinding>inflateInternal(inflater, R.layout.activity_fanss, null, false, component);
  }

  public static ActivityFanssBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFanssBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base bind pick the binding for this layout; the cast narrows its
    // result to this type.
    return (ActivityFanssBinding)bind(component, view, R.layout.activity_fanss);
  }
}
