/*
 * Declares the typed view holder for the about screen layout: it keeps references to that layout's
 * views and to an AboutModel, and offers static inflate and bind entry points that load this
 * layout and return the concrete binding. Subclasses supply setViewModel and fill the fields
 * through the protected constructor, whose view arguments arrive by position, so the caller's
 * argument order decides which view lands in which field.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.ui.setting.AboutModel;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView appplyText;

  @NonNull
  public final TextView company;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView filingText;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MylStateLayout stateLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView copyRightText;

  @NonNull
  public final TextView newText;

  @NonNull
  public final TextView orText;

  @NonNull
  public final TextView xyText;

  @NonNull
  public final TextView ysText;

  @NonNull
  public final Button versionUpdateButton;

  /**
   * Current model, null until the subclass's setViewModel stores one; getViewModel returns it
   * unchanged.
   */
  @Bindable
  protected AboutModel viewModel;

  /**
   * Receives more views than it keeps; each stored field is assigned from the parameter of the
   * same name, and only the caller's argument order decides which view that is.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appplyText, TextView company, ConstraintLayout container, TextView filingText,
      RelativeLayout headerLayout, ImageView logoImage, View lineView, LinearLayout ysxyLayout,
      TextView nameText, ConstraintLayout root, MylStateLayout stateLayout, TextView titleView,
      TextView title, TextView copyRightText, TextView newText, TextView orText, TextView xyText,
      TextView ysText, Button versionUpdateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appplyText = appplyText;
    this.company = company;
    this.container = container;
    this.filingText = filingText;
    this.root = root;
    this.stateLayout = stateLayout;
    this.title = title;
    this.copyRightText = copyRightText;
    this.newText = newText;
    this.orText = orText;
    this.xyText = xyText;
    this.ysText = ysText;
    this.versionUpdateButton = versionUpdateButton;
  }

  public abstract void setViewModel(@Nullable AboutModel viewModel);

  @Nullable
  public AboutModel getViewModel() {
    return viewModel;
  }

  /**
   * The parent supplies layout parameters, and with attachToRoot true the inflated view is also
   * added to it.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no container layout parameters until it is
    // attached somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  /**
   * Wraps an already inflated view tree of this layout instead of inflating a new one.
   */
  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
