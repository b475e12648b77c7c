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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.fenvino.android.ui.weight.MylHeadImageView;
import com.fenvino.app.amine.R;

/**
 * Binding for fragment_me: the header, login state, certificate row and menu list of MeFragment.
 */
public abstract class FragmentMeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final MylHeadImageView headImage;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final TextView loginDescText;

  @NonNull
  public final Button btnRenzheng;

  @NonNull
  public final TextView daxue;

  @NonNull
  public final TextView huozan;

  @NonNull
  public final TextView textC;

  @NonNull
  public final TextView textD;

  @NonNull
  public final LinearLayout certLayout;

  @NonNull
  public final RecyclerView menuRecycler;

  protected FragmentMeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView backgroundImage, MylHeadImageView headImage, LinearLayout loginLayout, LinearLayout logoutLayout, TextView loginDescText, Button btnRenzheng, TextView daxue, TextView huozan, TextView textC, TextView textD, LinearLayout certLayout, RecyclerView menuRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundImage = backgroundImage;
    this.headImage = headImage;
    this.loginLayout = loginLayout;
    this.logoutLayout = logoutLayout;
    this.loginDescText = loginDescText;
    this.btnRenzheng = btnRenzheng;
    this.daxue = daxue;
    this.huozan = huozan;
    this.textC = textC;
    this.textD = textD;
    this.certLayout = certLayout;
    this.menuRecycler = menuRecycler;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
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
    return ViewDataBinding.<FragmentMeBinding>inflateInternal(inflater, R.layout.fragment_me, null, false, component);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMeBinding)bind(component, view, R.layout.fragment_me);
  }
}
