/*
 * Holds typed references to the tab indicator and ViewPager of the collection layout, plus a slot
 * for a MyCollectionViewModel. A concrete subclass passes the views into the protected constructor
 * and implements setViewModel; getViewModel returns the stored mViewModel. The inflate and bind
 * overloads all reach ViewDataBinding with R.layout.activity_my_collection, and they use
 * DataBindingUtil's default component when none is given.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvino.android.ui.main.me.MyCollectionViewModel;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityMyCollectionBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected MyCollectionViewModel mViewModel;

  /**
   * Accepts six views in a fixed order that the implementing class must follow, and stores
   * magicIndicator and viewPager in their fields.
   */
  protected ActivityMyCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, MagicIndicator magicIndicator, RecyclerView recyclerView,
      SmartRefreshLayout smartRefresh, MylStateLayout state, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(@Nullable MyCollectionViewModel viewModel);

  @Nullable
  public MyCollectionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMyCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and the default component, through the two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMyCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Fixes the layout id to activity_my_collection; root and attachToRoot pass through unchanged.
    return ViewDataBinding.<ActivityMyCollectionBinding>inflateInternal(inflater, R.layout.activity_my_collection, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMyCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyCollectionBinding>inflateInternal(inflater, R.layout.activity_my_collection, null, false, component);
  }

  public static ActivityMyCollectionBinding bind(@NonNull View view) {
    // Wraps an already inflated activity_my_collection root view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding found for this layout id being an
    // ActivityMyCollectionBinding.
    return (ActivityMyCollectionBinding)bind(component, view, R.layout.activity_my_collection);
  }
}
