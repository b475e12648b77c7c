/*
 * Exposes typed fields for the tab-bar screen's five named views, plus the static entry points
 * that create or attach a binding for R.layout.activity_tab_bar. There is no bindable variable, so
 * the fields are the whole contract. A subclass maps the views and passes them to the constructor,
 * and callers use them directly after inflate or bind.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenvino.app.amine.R;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;

/**
 * Binding for activity_tab_bar: the tab strip, its backgrounds, the publish button and the page frame.
 */
public abstract class ActivityTabBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivNavBg;

  @NonNull
  public final ImageView ivBottomBg;

  @NonNull
  public final PageNavigationView bottomTab;

  @NonNull
  public final ImageView ivPublish;

  @NonNull
  public final FrameLayout frameLayout;

  protected ActivityTabBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivNavBg, ImageView ivBottomBg, PageNavigationView bottomTab, ImageView ivPublish, FrameLayout frameLayout) {
    // The five views arrive already resolved from the subclass's mapped slots; the local field
    // count goes to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNavBg = ivNavBg;
    this.ivBottomBg = ivBottomBg;
    this.bottomTab = bottomTab;
    this.ivPublish = ivPublish;
    this.frameLayout = frameLayout;
  }

  @NonNull
  public static ActivityTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers without one still go through the component-aware
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the returned root is free-standing, and the caller must add it to
    // a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTabBarBinding>inflateInternal(inflater, R.layout.activity_tab_bar, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityTabBarBinding>inflateInternal(inflater, R.layout.activity_tab_bar, null, false, component);
  }

  @NonNull
  public static ActivityTabBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTabBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding returned for the view, which is expected to be the root of an
    // activity_tab_bar layout.
    return (ActivityTabBarBinding)bind(component, view, R.layout.activity_tab_bar);
  }
}
