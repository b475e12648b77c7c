/*
 * Declares the binding for the head-image layout: public references to the content layout, the
 * avatar image and the root ConstraintLayout, plus the bindable HeadImgViewModel slot that a
 * subclass fills through setViewModel. Every static inflate and bind overload ends in
 * ViewDataBinding with R.layout.activity_head_img. The overloads differ only in the parent, attach
 * flag and component they pass, and the ones without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.ui.main.me.HeadImgViewModel;
import com.fenvino.app.amine.R;

public abstract class ActivityHeadImgBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Stays null until setViewModel is called; getViewModel returns whatever was last stored.
   */
  @Bindable
  protected HeadImgViewModel mViewModel;

  /**
   * Receives views that the subclass has already resolved and cast; _localFieldCount tells
   * ViewDataBinding how many observable slots to reserve.
   */
  protected ActivityHeadImgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout contentLayout, ImageView avatarImage, RelativeLayout headl,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.avatarImage = avatarImage;
    this.rootLayout = rootLayout;
  }

  public abstract void setViewModel(@Nullable HeadImgViewModel viewModel);

  @Nullable
  public HeadImgViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityHeadImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityHeadImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<ActivityHeadImgBinding>inflateInternal(inflater, R.layout.activity_head_img, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHeadImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityHeadImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent view, so the returned root carries no layout parameters from a
    // container.
    return ViewDataBinding.<ActivityHeadImgBinding>inflateInternal(inflater, R.layout.activity_head_img, null, false, component);
  }

  public static ActivityHeadImgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityHeadImgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_head_img.
    return (ActivityHeadImgBinding)bind(component, view, R.layout.activity_head_img);
  }
}
