/*
 * Abstract binding for activity_school_space: it holds that layout's id-bearing views as final
 * fields and a bindable view model, and a subclass fills both through the constructor and
 * setViewModel. The static inflate and bind methods all reach ViewDataBinding with
 * R.layout.activity_school_space, using DataBindingUtil's default component unless one is passed
 * in.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenvino.android.ui.main.space.SchoolSpaceViewModel;
import com.fenvino.android.ui.weight.CoordinatorScrollview;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.weight.ViewPagerParent;
import com.fenvino.app.amine.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for activity_school_space: the views SchoolSpaceActivity reaches by id, and its view model.
 */
public abstract class ActivitySchoolSpaceBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final CoordinatorScrollview scrollview;

  @NonNull
  public final LinearLayout headInfo;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPagerParent viewPager;

  @NonNull
  public final MylStateLayout stateLayout;

  /**
   * Protected, so the subclass's setViewModel writes it while callers read it through
   * getViewModel.
   */
  @Bindable
  protected SchoolSpaceViewModel viewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the views come in the
   * order the subclass casts them.
   */
  protected ActivitySchoolSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout headLayout, TextView title, CoordinatorScrollview scrollview, LinearLayout headInfo, MagicIndicator magicIndicator, ViewPagerParent viewPager, MylStateLayout stateLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headLayout = headLayout;
    this.title = title;
    this.scrollview = scrollview;
    this.headInfo = headInfo;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
    this.stateLayout = stateLayout;
  }

  public abstract void setViewModel(@Nullable SchoolSpaceViewModel viewModel);

  @Nullable
  public SchoolSpaceViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ActivitySchoolSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySchoolSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's root gets no layout params from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySchoolSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySchoolSpaceBinding>inflateInternal(inflater, R.layout.activity_school_space, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySchoolSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attach.
    return ViewDataBinding.<ActivitySchoolSpaceBinding>inflateInternal(inflater, R.layout.activity_school_space, null, false, component);
  }

  @NonNull
  public static ActivitySchoolSpaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySchoolSpaceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this layout.
    return (ActivitySchoolSpaceBinding)bind(component, view, R.layout.activity_school_space);
  }
}
