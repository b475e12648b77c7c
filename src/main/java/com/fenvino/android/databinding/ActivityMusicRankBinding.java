/*
 * Holds typed references to the views of the music-rank layout and a slot for a
 * MusicRankViewModel. A concrete subclass passes the views it found into the protected constructor
 * and implements setViewModel; getViewModel returns the stored mViewModel. The static inflate and
 * bind overloads all reach ViewDataBinding with R.layout.activity_music_rank, and they use
 * DataBindingUtil's default component when none is given.
 */
package com.fenvino.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.fenvino.android.ui.music.MusicRankViewModel;
import com.fenvino.android.ui.weight.MylImageView;
import com.fenvino.android.ui.weight.MylSmartRefreshLayout;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;

public abstract class ActivityMusicRankBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnPlay;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final MylImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final MylImageView ivShare;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final ProgressBar journalProgress;

  @NonNull
  public final LinearLayout llPeriod;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final MylSmartRefreshLayout smartRefresh;

  @NonNull
  public final MylStateLayout state;

  @NonNull
  public final MylStateLayout stateRecy;

  @NonNull
  public final TextView tvBrowse;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final AppCompatTextView tvSongNum;

  @NonNull
  public final TextView tvTime;

  @Bindable
  protected MusicRankViewModel mViewModel;

  /**
   * The implementing class supplies views in exactly this parameter order. Several share a type
   * (four RelativeLayouts, four TextViews), so a reordering compiles but attaches the wrong view.
   * Each parameter that has a like-named field is copied into it; _localFieldCount is forwarded to
   * ViewDataBinding.
   */
  protected ActivityMusicRankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnPlay, CollapsingToolbarLayout collapsingTool, CoordinatorLayout container,
      ImageView ivArrow, MylImageView ivBack, AppCompatImageView ivBackground,
      MylImageView ivShare, AppCompatImageView ivTitle, ProgressBar journalProgress,
      LinearLayout llBrowse, LinearLayout llPeriod, RecyclerView recyclerView, RelativeLayout rlPlay,
      RelativeLayout rlTitle, MylSmartRefreshLayout smartRefresh, MylStateLayout state,
      MylStateLayout stateRecy, TextView tvBrowse, TextView tvPeriod, AppCompatTextView tvSongNum,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlay = btnPlay;
    this.container = container;
    this.ivArrow = ivArrow;
    this.ivBack = ivBack;
    this.ivBackground = ivBackground;
    this.ivShare = ivShare;
    this.ivTitle = ivTitle;
    this.journalProgress = journalProgress;
    this.llPeriod = llPeriod;
    this.recyclerView = recyclerView;
    this.rlTitle = rlTitle;
    this.smartRefresh = smartRefresh;
    this.state = state;
    this.stateRecy = stateRecy;
    this.tvBrowse = tvBrowse;
    this.tvPeriod = tvPeriod;
    this.tvSongNum = tvSongNum;
    this.tvTime = tvTime;
  }

  public abstract void setViewModel(@Nullable MusicRankViewModel viewModel);

  /**
   * Returns the last value given to setViewModel, or null before any call.
   */
  @Nullable
  public MusicRankViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent, through the two-argument overload, with the default component.
   */
  @NonNull
  public static ActivityMusicRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For placing the layout inside an existing ViewGroup; root and attachToRoot pass through
   * unchanged.
   */
  @NonNull
  public static ActivityMusicRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMusicRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // One of the two places where the layout id is fixed, which binds this class to
    // activity_music_rank.
    return ViewDataBinding.<ActivityMusicRankBinding>inflateInternal(inflater, R.layout.activity_music_rank, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMusicRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityMusicRankBinding>inflateInternal(inflater, R.layout.activity_music_rank, null, false, component);
  }

  /**
   * Wraps an already inflated view, expected to be the root of an activity_music_rank layout,
   * using the default component.
   */
  public static ActivityMusicRankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMusicRankBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for this layout id is an ActivityMusicRankBinding.
    return (ActivityMusicRankBinding)bind(component, view, R.layout.activity_music_rank);
  }
}
