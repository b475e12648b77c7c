/*
 * Gives typed access to the views of the second school-space layout and holds the
 * SchoolSpaceViewModel that a concrete subclass binds. The static factories inflate or bind
 * R.layout.activity_school_space2 through ViewDataBinding and cast the result to this type; the
 * shorter overloads add the default DataBindingComponent. Of the ten views the constructor
 * receives, all but the profile image are kept as public final fields.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.ui.main.space.SchoolSpaceViewModel;
import com.fenvino.android.ui.weight.CoordinatorScrollview;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.android.ui.weight.ViewPagerParent;
import com.fenvino.app.amine.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivitySchoolSpace2Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final CoordinatorScrollview scrollContainer;

  @NonNull
  public final MylStateLayout stateLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ViewPagerParent viewPagerContainer;

  /**
   * Written by a subclass's setViewModel. getViewModel returns it unchanged, and it is null before
   * any call.
   */
  @Bindable
  protected SchoolSpaceViewModel viewModel;

  /**
   * Arguments arrive in a fixed order from the subclass's slot array, so reordering these
   * parameters requires the subclass's argument order to change with them.
   */
  protected ActivitySchoolSpace2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView backButton, ImageView profileImg,
      FrameLayout contentContainer, RelativeLayout headerLayout, MagicIndicator tabIndicator,
      RelativeLayout toolbarLayout, CoordinatorScrollview scrollContainer,
      MylStateLayout stateLayout, TextView titleView, ViewPagerParent viewPagerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.contentContainer = contentContainer;
    this.headerLayout = headerLayout;
    this.tabIndicator = tabIndicator;
    this.toolbarLayout = toolbarLayout;
    this.scrollContainer = scrollContainer;
    this.stateLayout = stateLayout;
    this.titleView = titleView;
    this.viewPagerContainer = viewPagerContainer;
  }

  public abstract void setViewModel(@Nullable SchoolSpaceViewModel viewModel);

  @Nullable
  public SchoolSpaceViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ActivitySchoolSpace2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default DataBindingComponent and delegates to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySchoolSpace2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the returned root has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySchoolSpace2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_school_space2 and returns the binding the library creates for it, typed as
    // this class.
    return ViewDataBinding.<ActivitySchoolSpace2Binding>inflateInternal(inflater, R.layout.activity_school_space2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySchoolSpace2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySchoolSpace2Binding>inflateInternal(inflater, R.layout.activity_school_space2, null, false, component);
  }

  public static ActivitySchoolSpace2Binding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySchoolSpace2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_school_space2.
    return (ActivitySchoolSpace2Binding)bind(component, view, R.layout.activity_school_space2);
  }
}
