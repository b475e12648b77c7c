/*
 * Declares typed handles for the fragment_me layout: thirteen views plus one bindable view-model
 * slot. The views are an ImageView, a Button, three LinearLayouts, six TextViews, a
 * MylHeadImageView and a RecyclerView. A subclass resolves the views from its slot array and
 * passes them to the constructor in the parameter order here, which is alphabetical by field
 * rather than by slot. Every static inflate and bind overload resolves through
 * R.layout.fragment_me.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.ui.main.me.MeViewModel;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.app.amine.R;

/**
 * Binding for R.layout.fragment_me (the Zxqx flavour's Me tab, MeFragment). One field per view id,
 * MeViewModel as the only variable.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final Button btnRenzheng;

  @NonNull
  public final LinearLayout certLayout;

  @NonNull
  public final TextView daxue;

  @NonNull
  public final MylHeadImageView headImage;

  @NonNull
  public final TextView huozan;

  @NonNull
  public final TextView loginDescText;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final RecyclerView menuRecycler;

  @NonNull
  public final TextView nick;

  @NonNull
  public final TextView textC;

  @NonNull
  public final TextView textD;

  /**
   * Assigned only by the subclass's setViewModel and returned unchanged by getViewModel; null
   * until then.
   */
  @Bindable
  protected MeViewModel mViewModel;

  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backgroundImage, Button btnRenzheng, LinearLayout certLayout, TextView daxue,
      MylHeadImageView headImage, TextView huozan, TextView loginDescText, LinearLayout loginLayout,
      LinearLayout logoutLayout, RecyclerView menuRecycler, TextView nick, TextView textC,
      TextView textD) {
    // The thirteen parameters are stored one per field. A subclass must pass them in this order,
    // which differs from slot order. Swapping two of the same type, such as two TextViews, would
    // compile but point the fields at the wrong views.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.btnRenzheng = btnRenzheng;
    this.certLayout = certLayout;
    this.daxue = daxue;
    this.headImage = headImage;
    this.huozan = huozan;
    this.loginDescText = loginDescText;
    this.loginLayout = loginLayout;
    this.logoutLayout = logoutLayout;
    this.menuRecycler = menuRecycler;
    this.nick = nick;
    this.textC = textC;
    this.textD = textD;
  }

  /**
   * Implemented by the subclass, which decides whether storing the value also triggers a rebind.
   */
  public abstract void setViewModel(@Nullable MeViewModel viewModel);

  @Nullable
  public MeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and not attached, so the caller places the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
  }

  public static FragmentMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the view to be the root of a fragment_me layout.
    return (FragmentMeBinding)bind(component, view, R.layout.fragment_me);
  }
}
