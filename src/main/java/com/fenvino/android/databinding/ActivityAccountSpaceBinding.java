/*
 * Declares typed references to the views of layout activity_account_space, a bindable
 * AccountSpaceViewModel slot, and static factories that inflate or bind that layout. The
 * constructor stores the views that a subclass collects, and getViewModel returns whatever
 * setViewModel put in mViewModel. Factories without a component argument fall through to
 * DataBindingUtil's default component, then to inflateInternal or the base bind with the fixed
 * layout id.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;
import com.fenvino.android.ui.main.space.AccountSpaceViewModel;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.fenvino.android.widget.PullZoomView;

public abstract class ActivityAccountSpaceBinding extends ViewDataBinding {
  /**
   * Filled from slot 12, the view with id R.id.attention, not from R.id.btnAttention.
   */
  @NonNull
  public final TextView attentionView;

  @NonNull
  public final ImageView bgHeadView;

  /**
   * Filled from slot 6, the view with id R.id.btnAttention.
   */
  @NonNull
  public final Button attentionButton;

  /**
   * Filled from slot 17, R.id.btnCommand, which is cast to a RelativeLayout rather than a Button.
   */
  @NonNull
  public final RelativeLayout commandButtonLayout;

  @NonNull
  public final Button imButton;

  @NonNull
  public final ProgressBar commandProgress;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView dynamicView;

  @NonNull
  public final TextView fansView;

  /**
   * Filled from slot 25, R.id.headl.
   */
  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final RelativeLayout imInfoLayout;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final TextView likeView;

  @NonNull
  public final LinearLayout recommendList;

  /**
   * Filled from slot 16, R.id.llCommand; recommendList comes from R.id.listRecommend at slot 20.
   */
  @NonNull
  public final LinearLayout commandContainer;

  @NonNull
  public final PhotoView photoView;

  /**
   * Filled from slot 2, R.id.pzv.
   */
  @NonNull
  public final PullZoomView pullZoomView;

  @NonNull
  public final RecyclerView recommendRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final MylStateLayout stateLayout;

  /**
   * Filled from slot 26, whose id comes from androidx.media.R rather than the app's R.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView collegeView;

  /**
   * Filled from slot 7, R.id.tvName; collegeView comes from slot 8, R.id.tvCollege.
   */
  @NonNull
  public final TextView nameView;

  @Bindable
  protected AccountSpaceViewModel mViewModel;

  /**
   * Parameters are matched by position to the casts in the subclass constructor. Several share a
   * type (TextView, RelativeLayout, ImageView, LinearLayout, RecyclerView), so reordering them
   * still compiles but swaps views.
   */
  protected ActivityAccountSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView attentionView, ImageView bgHeadView, Button attentionButton,
      RelativeLayout commandButtonLayout, Button imButton, ProgressBar commandProgress,
      ConstraintLayout container, TextView dynamicView, TextView fansView,
      RelativeLayout headLayout, RelativeLayout imInfoLayout, ImageView arrowImage,
      ImageView headImage, TextView likeView, LinearLayout recommendList,
      LinearLayout commandContainer, LinearLayout fansdLayout, PhotoView photoView,
      PullZoomView pullZoomView, RecyclerView recommendRecyclerView, RecyclerView recyclerView,
      SmartRefreshLayout smartRefreshLayout, MylStateLayout stateLayout, TextView titleView,
      TextView collegeView, TextView nameView) {
    // _localFieldCount is the number of observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.attentionView = attentionView;
    this.bgHeadView = bgHeadView;
    this.attentionButton = attentionButton;
    this.commandButtonLayout = commandButtonLayout;
    this.imButton = imButton;
    this.commandProgress = commandProgress;
    this.container = container;
    this.dynamicView = dynamicView;
    this.fansView = fansView;
    this.headLayout = headLayout;
    this.imInfoLayout = imInfoLayout;
    this.arrowImage = arrowImage;
    this.headImage = headImage;
    this.likeView = likeView;
    this.recommendList = recommendList;
    this.commandContainer = commandContainer;
    this.photoView = photoView;
    this.pullZoomView = pullZoomView;
    this.recommendRecyclerView = recommendRecyclerView;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.stateLayout = stateLayout;
    this.titleView = titleView;
    this.collegeView = collegeView;
    this.nameView = nameView;
  }

  public abstract void setViewModel(@Nullable AccountSpaceViewModel viewModel);

  @Nullable
  public AccountSpaceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAccountSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAccountSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends in this call or the one below with the same layout id, so
    // callers cannot choose another layout.
    return ViewDataBinding.<ActivityAccountSpaceBinding>inflateInternal(inflater, R.layout.activity_account_space, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAccountSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountSpaceBinding>inflateInternal(inflater, R.layout.activity_account_space, null, false, component);
  }

  public static ActivityAccountSpaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountSpaceBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the base bind, which is given this layout's id.
    return (ActivityAccountSpaceBinding)bind(component, view, R.layout.activity_account_space);
  }
}
