/*
 * Declares the typed view fields and factory methods for the personal-information layout, and
 * holds the PerInfoViewModel that a concrete subclass binds. Inflate and bind calls go through the
 * ViewDataBinding helpers with this layout resource and return the binding the library builds for
 * it, cast to this type. setViewModel is left to that subclass. Only five of the views passed to
 * the constructor are kept as public fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvino.android.ui.main.me.PerInfoViewModel;
import com.fenvino.app.amine.R;

public abstract class ActivityPersonalInformationBinding extends ViewDataBinding {
  @NonNull
  public final TextView nickView;

  @NonNull
  public final RelativeLayout certificationRow;

  @NonNull
  public final RelativeLayout moreRow;

  @NonNull
  public final RelativeLayout qrCodeRow;

  @NonNull
  public final ImageView avatarView;

  /**
   * Written by the subclass's setViewModel. getViewModel returns it unchanged, and it is null
   * until set.
   */
  @Bindable
  protected PerInfoViewModel viewModel;

  /**
   * Receives fourteen views in a fixed order from the subclass's slot array. Only nickView, the
   * three row layouts and avatarView are stored; the other nine are not kept here.
   */
  protected ActivityPersonalInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout headerLayout, View headerDivider, TextView nickView,
      ConstraintLayout infoContainer, RelativeLayout erweimaRow, RelativeLayout gengduoRow,
      RelativeLayout certificationRow, RelativeLayout headerLayoutCopy, RelativeLayout moreRow,
      RelativeLayout qrCodeRow, ImageView avatarView, ImageView iconLogout, ImageView iconSetting,
      ImageView iconMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nickView = nickView;
    this.certificationRow = certificationRow;
    this.moreRow = moreRow;
    this.qrCodeRow = qrCodeRow;
    this.avatarView = avatarView;
  }

  public abstract void setViewModel(@Nullable PerInfoViewModel viewModel);

  @Nullable
  public PerInfoViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default DataBindingComponent and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component, so the returned
    // root has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_personal_information and returns the binding built for it, typed
    // as this class.
    return ViewDataBinding.<ActivityPersonalInformationBinding>inflateInternal(inflater, R.layout.activity_personal_information, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalInformationBinding>inflateInternal(inflater, R.layout.activity_personal_information, null, false, component);
  }

  public static ActivityPersonalInformationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalInformationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already-inflated view. The cast relies on the view having been inflated from
    // activity_personal_information.
    return (ActivityPersonalInformationBinding)bind(component, view, R.layout.activity_personal_information);
  }
}
