/*
 * Holds typed references to the views of the tribe home layout and one bindable view model slot,
 * and offers static entry points that inflate or bind that layout. The overloads that take no
 * component pass DataBindingUtil's default component to the overloads that do. Those call
 * ViewDataBinding's inflateInternal or bind with R.layout.activity_tribe_home, which produces the
 * concrete subclass. That subclass hands the views to the protected constructor and implements
 * setViewModel, while getViewModel only reads the shared viewModel field.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.ui.tribe.TribeHomeViewModel;
import com.fenvino.android.ui.weight.MaxLimitRecyclerView;
import com.fenvino.app.amine.R;

import me.fenvino.android.widget.collapsedTextview.EllipseTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Abstract, so callers get an instance only through the static inflate and bind methods, which
 * return the concrete subclass for this layout.
 */
public abstract class ActivityTribeHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnAdd;

  @NonNull
  public final Button btnIm;

  @NonNull
  public final RelativeLayout headInfo;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final RelativeLayout headl;

  @NonNull
  public final RelativeLayout imInfo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AppCompatImageView ivHeader;

  @NonNull
  public final ImageView ivIdentity;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ProgressBar joinProgress;

  @NonNull
  public final RecyclerView labelList;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView pDetail;

  @NonNull
  public final RadioButton rbHot;

  @NonNull
  public final RadioButton rbTime;

  @NonNull
  public final MaxLimitRecyclerView recyclerApplets;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final EllipseTextView tvDesc;

  @NonNull
  public final TextView tvImStatus;

  @NonNull
  public final TextView tvMembers;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final TextView tvRess;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Bindable slot written only by the subclass's setViewModel and read by getViewModel; it stays
   * null until a view model is set.
   */
  @Bindable
  protected TribeHomeViewModel viewModel;

  /**
   * The subclass passes views by position, casting each array slot in exactly this parameter
   * order, so reordering or inserting a parameter here must be matched there. headLayout comes
   * last, after the alphabetical run. _localFieldCount goes to the base class as the number of
   * observed fields.
   */
  protected ActivityTribeHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnAdd, Button btnIm, View devider, RelativeLayout headInfo,
      RelativeLayout headl, RelativeLayout imInfo, ImageView ivBack, AppCompatImageView ivHeader,
      ImageView ivIdentity, ImageView ivSearch, ImageView ivShare, ProgressBar joinProgress,
      RecyclerView labelList, LinearLayout llDynamic, LinearLayout llMembers,
      MagicIndicator magicIndicator, TextView pDetail, RadioButton rbHot,
      RadioButton rbTime, MaxLimitRecyclerView recyclerApplets, RadioGroup rgHotTime,
      CoordinatorLayout rootLayout, Toolbar toolbar, EllipseTextView tvDesc, TextView tvImStatus,
      TextView tvMembers, AppCompatTextView tvName, TextView tvRess, ViewPager viewPager,
      RelativeLayout headLayout) {
    // The base constructor must run first, so the view fields below are assigned only after it
    // returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.headInfo = headInfo;
    this.headLayout = headLayout;
    this.pDetail = pDetail;
    this.btnAdd = btnAdd;
    this.btnIm = btnIm;
    this.headl = headl;
    this.imInfo = imInfo;
    this.ivBack = ivBack;
    this.ivHeader = ivHeader;
    this.ivIdentity = ivIdentity;
    this.ivSearch = ivSearch;
    this.ivShare = ivShare;
    this.joinProgress = joinProgress;
    this.labelList = labelList;
    this.magicIndicator = magicIndicator;
    this.rbHot = rbHot;
    this.rbTime = rbTime;
    this.recyclerApplets = recyclerApplets;
    this.rootLayout = rootLayout;
    this.tvDesc = tvDesc;
    this.tvImStatus = tvImStatus;
    this.tvMembers = tvMembers;
    this.tvName = tvName;
    this.tvRess = tvRess;
    this.viewPager = viewPager;
  }

  /**
   * Left abstract so the subclass decides what storing a view model does; callers of setVariable
   * with the matching id end up here.
   */
  public abstract void setViewModel(@Nullable TribeHomeViewModel viewModel);

  @Nullable
  public TribeHomeViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Uses the default component. With attachToRoot false, the inflated tree is returned unattached,
   * and root only informs layout parameters.
   */
  @NonNull
  public static ActivityTribeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the returned root view is not attached to anything and has no parent
   * layout parameters.
   */
  @NonNull
  public static ActivityTribeHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTribeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated. Changing it here without the matching subclass
    // breaks the cast inside inflateInternal.
    return ViewDataBinding.<ActivityTribeHomeBinding>inflateInternal(inflater, R.layout.activity_tribe_home, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityTribeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTribeHomeBinding>inflateInternal(inflater, R.layout.activity_tribe_home, null, false, component);
  }

  /**
   * The view must be the root of an already inflated activity_tribe_home layout, because binding
   * is resolved by that layout id.
   */
  public static ActivityTribeHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTribeHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind returning the subclass registered for
    // R.layout.activity_tribe_home.
    return (ActivityTribeHomeBinding)bind(component, view, R.layout.activity_tribe_home);
  }
}
