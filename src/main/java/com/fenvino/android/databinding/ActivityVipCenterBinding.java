/*
 * Holds typed references to the views of the VIP center layout and a bindable slot for its view
 * model. The static inflate and bind methods resolve everything through
 * R.layout.activity_vip_center. The overloads without a component pass DataBindingUtil's default
 * component along. The concrete subclass created by the base class supplies the views to the
 * protected constructor and implements setViewModel, and getViewModel reads the same protected
 * field.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.ui.main.me.VipCenterViewModel;
import com.fenvino.android.ui.weight.MylGradientTextView;
import com.fenvino.android.ui.weight.MylImageView;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;

/**
 * Abstract, so instances come only from the static inflate and bind methods, which return the
 * subclass registered for this layout.
 */
public abstract class ActivityVipCenterBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout homeStatueBar;

  @NonNull
  public final MylImageView ivBack;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivProtocol;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final LinearLayout llCharge;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final MylStateLayout stateLayout;

  @NonNull
  public final MylGradientTextView tvCharge;

  @NonNull
  public final TextView tvChargeTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvRightTitle1;

  @NonNull
  public final TextView tvRightTitle2;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final MylGradientTextView tvVipDesc;

  /**
   * Bindable slot that only the subclass's setViewModel writes; getViewModel returns it, and it is
   * null until set.
   */
  @Bindable
  protected VipCenterViewModel viewModel;

  /**
   * The subclass passes views by position, so this parameter order must match its cast list
   * exactly. stateLayout receives the view whose id is state, and the order otherwise follows the
   * alphabetical field names.
   */
  protected ActivityVipCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout homeStatueBar, MylImageView ivBack, ImageView ivHeader, ImageView ivProtocol,
      ImageView ivVip, ImageView ivVip2, LinearLayout llCharge, LinearLayout llProtocol,
      LinearLayout llVipRightTitle, RecyclerView recyclerView, RelativeLayout rlTitle,
      RelativeLayout rlVipCard, MylStateLayout stateLayout, MylGradientTextView tvCharge,
      TextView tvChargeTitle, TextView tvChargeType, TextView tvName, TextView tvProtocol,
      TextView tvRightTitle1, TextView tvRightTitle2, TextView tvVip, MylGradientTextView tvVipCard,
      MylGradientTextView tvVipDesc) {
    // The base constructor runs before the view fields are assigned, as Java requires.
    super(_bindingComponent, _root, _localFieldCount);
    this.homeStatueBar = homeStatueBar;
    this.ivBack = ivBack;
    this.ivHeader = ivHeader;
    this.ivProtocol = ivProtocol;
    this.ivVip = ivVip;
    this.llCharge = llCharge;
    this.recyclerView = recyclerView;
    this.rlTitle = rlTitle;
    this.stateLayout = stateLayout;
    this.tvCharge = tvCharge;
    this.tvChargeTitle = tvChargeTitle;
    this.tvName = tvName;
    this.tvProtocol = tvProtocol;
    this.tvRightTitle1 = tvRightTitle1;
    this.tvRightTitle2 = tvRightTitle2;
    this.tvVip = tvVip;
    this.tvVipDesc = tvVipDesc;
  }

  /**
   * Implemented by the subclass; setVariable with the matching id routes here.
   */
  public abstract void setViewModel(@Nullable VipCenterViewModel viewModel);

  @Nullable
  public VipCenterViewModel getViewModel() {
    return viewModel;
  }

  /**
   * With attachToRoot false, root only shapes the layout parameters and the returned tree stays
   * detached.
   */
  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view has no parent layout parameters.
   */
  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id here and the subclass built by inflateInternal must correspond, or the
    // returned object cannot be this type.
    return ViewDataBinding.<ActivityVipCenterBinding>inflateInternal(inflater, R.layout.activity_vip_center, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityVipCenterBinding>inflateInternal(inflater, R.layout.activity_vip_center, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_vip_center layout.
   */
  public static ActivityVipCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVipCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind mapping this layout id to the VIP center subclass.
    return (ActivityVipCenterBinding)bind(component, view, R.layout.activity_vip_center);
  }
}
