/*
 * Declares the typed view holder for the account space layout, keeping its header, tab, pager and
 * cover views together with an AccountSpaceViewModel. A subclass fills the view fields through the
 * protected constructor and implements setViewModel, while the static inflate and bind methods
 * load this layout and return that subclass through the data binding library.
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
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.fenvino.android.ui.main.space.AccountSpaceViewModel;
import com.fenvino.android.ui.weight.CoordinatorScrollview;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityAccountSpace2Binding extends ViewDataBinding {
  @NonNull
  public final View statusView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final PhotoView coverPhoto;

  @NonNull
  public final CoordinatorScrollview scrollView;

  @NonNull
  public final MylStateLayout stateLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Current model, null until the subclass's setViewModel stores one; getViewModel returns it
   * unchanged.
   */
  @Bindable
  protected AccountSpaceViewModel viewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; each
   * view is stored in the field named like the parameter that receives it.
   */
  protected ActivityAccountSpace2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View statusView, RelativeLayout headerLayout, MagicIndicator tabIndicator,
      PhotoView coverPhoto, CoordinatorScrollview scrollView, MylStateLayout stateLayout,
      TextView titleText, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusView = statusView;
    this.headerLayout = headerLayout;
    this.tabIndicator = tabIndicator;
    this.coverPhoto = coverPhoto;
    this.scrollView = scrollView;
    this.stateLayout = stateLayout;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable AccountSpaceViewModel viewModel);

  @Nullable
  public AccountSpaceViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ActivityAccountSpace2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountSpace2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_account_space2 and returns the binding registered for it; with
    // attachToRoot true, the view is also added to root.
    return ViewDataBinding.<ActivityAccountSpace2Binding>inflateInternal(inflater, R.layout.activity_account_space2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountSpace2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountSpace2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null, so the inflated root is not attached and gets no container layout
    // parameters.
    return ViewDataBinding.<ActivityAccountSpace2Binding>inflateInternal(inflater, R.layout.activity_account_space2, null, false, component);
  }

  public static ActivityAccountSpace2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountSpace2Binding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree instead of inflating a new one; the cast assumes the view was
    // inflated from this layout.
    return (ActivityAccountSpace2Binding)bind(component, view, R.layout.activity_account_space2);
  }
}
