/*
 * Declares typed access to the report screen's views and a ReportViewModel slot that a concrete
 * subclass fills. The static inflate and bind methods resolve R.layout.activity_report through the
 * ViewDataBinding helpers, and the shorter overloads supply the default DataBindingComponent.
 * setViewModel is abstract, so how the view model reaches the views is decided by the concrete
 * binding.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.ui.report.ReportViewModel;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;

public abstract class ActivityReportBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText reportEditText;

  @NonNull
  public final MylStateLayout stateLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView materialRecycler;

  @NonNull
  public final RecyclerView quanyiRecycler;

  @NonNull
  public final RecyclerView typeInfoRecycler;

  @NonNull
  public final RecyclerView weiguiRecycler;

  @NonNull
  public final TextView reportNumView;

  /**
   * Set through the subclass's setViewModel. getViewModel returns it, and it is null until then.
   */
  @Bindable
  protected ReportViewModel viewModel;

  /**
   * Takes nineteen views in a fixed order and keeps nine of them as fields. The four divider
   * images and six of the text views are not stored.
   */
  protected ActivityReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, ImageView deliver1, ImageView deliver2, ImageView deliver3,
      ImageView deliver4, EditText reportEditText, MylStateLayout stateLayout,
      ConstraintLayout contentLayout, RecyclerView materialRecycler, RecyclerView quanyiRecycler,
      RecyclerView typeInfoRecycler, RecyclerView weiguiRecycler, TextView reportTipView,
      TextView materialTitleView, TextView materialTipView, TextView quanyiTitleView,
      TextView reportTitleView, TextView reportNumView, TextView weiguiTitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.reportEditText = reportEditText;
    this.stateLayout = stateLayout;
    this.contentLayout = contentLayout;
    this.materialRecycler = materialRecycler;
    this.quanyiRecycler = quanyiRecycler;
    this.typeInfoRecycler = typeInfoRecycler;
    this.weiguiRecycler = weiguiRecycler;
    this.reportNumView = reportNumView;
  }

  public abstract void setViewModel(@Nullable ReportViewModel viewModel);

  @Nullable
  public ReportViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and attachToRoot false, so the returned root is not attached to any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_report and returns the binding the library maps to that layout,
    // cast to this class.
    return ViewDataBinding.<ActivityReportBinding>inflateInternal(inflater, R.layout.activity_report, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReportBinding>inflateInternal(inflater, R.layout.activity_report, null, false, component);
  }

  public static ActivityReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_report.
    return (ActivityReportBinding)bind(component, view, R.layout.activity_report);
  }
}
