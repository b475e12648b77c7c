/*
 * Holds typed references to the views of the album-info layout and a slot for a
 * MusicAlbumInfoViewModel. Callers get an instance from one of the static inflate or bind methods.
 * All of them pass R.layout.activity_music_album_info to ViewDataBinding and, unless a component
 * is given, the default component from DataBindingUtil. A concrete subclass looks up the views,
 * hands them to the protected constructor and implements setViewModel, which writes the mViewModel
 * field that getViewModel reads back. The view fields are final, so they are fixed once the
 * binding is built.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.ui.music.MusicAlbumInfoViewModel;
import com.fenvino.android.ui.weight.MylImageView;
import com.fenvino.android.ui.weight.MylSmartRefreshLayout;
import com.fenvino.android.ui.weight.MylStateLayout;
import com.fenvino.app.amine.R;

/**
 * Abstract so that one subclass can own variable handling and rebinding, while screens depend only
 * on these public view fields and the static factories.
 */
public abstract class ActivityMusicAlbumInfoBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnPlay;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final MylImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivCoverBg;

  @NonNull
  public final AppCompatImageView ivDiscow;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final MylImageView ivShare;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llShare;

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
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final TextView tvShareNum;

  @NonNull
  public final AppCompatTextView tvSongNum;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final MylSmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recycleMusic;

  @NonNull
  public final MylStateLayout baseLayoutStateView;

  @NonNull
  public final MylStateLayout musicStateView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvSinger;

  @NonNull
  public final TextView tvMusicNum;

  @NonNull
  public final ImageView ivCoverCover;

  @NonNull
  public final ImageView ivCoverMask;

  @NonNull
  public final ImageView colorView;

  @Bindable
  protected MusicAlbumInfoViewModel mViewModel;

  /**
   * Called by the implementing class with views already pulled from the inflated layout, and
   * _localFieldCount goes straight to ViewDataBinding. Many parameters share a type (ten
   * TextViews, four MylStateLayouts), so a swapped argument in the caller still compiles but binds
   * the wrong view. The parameter order and the caller's casts must be changed together.
   */
  protected ActivityMusicAlbumInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnPlay, CoordinatorLayout container, MylImageView ivBack,
      AppCompatImageView ivBackground, AppCompatImageView ivCover, AppCompatImageView ivCoverBg,
      AppCompatImageView ivDiscow, ImageView ivLike, ImageView ivRight, MylImageView ivShare,
      LinearLayout llComment, LinearLayout llLike, LinearLayout llShare, RecyclerView recyclerView,
      RelativeLayout rlHead, RelativeLayout rlTitle, MylSmartRefreshLayout smartRefresh,
      MylStateLayout state, MylStateLayout stateRecy, TextView tvAuthor, TextView tvCommentNum,
      TextView tvDesc, TextView tvLikeNum, TextView tvShareNum, AppCompatTextView tvSongNum,
      TextView tvTitle,
      RelativeLayout title, MylSmartRefreshLayout refreshLayout, RecyclerView recycleMusic, MylStateLayout baseLayoutStateView, MylStateLayout musicStateView, LinearLayout llBottom, TextView tvAlbumName, TextView tvSinger, TextView tvMusicNum, ImageView ivCoverCover, ImageView ivCoverMask, ImageView colorView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.refreshLayout = refreshLayout;
    this.recycleMusic = recycleMusic;
    this.baseLayoutStateView = baseLayoutStateView;
    this.musicStateView = musicStateView;
    this.llBottom = llBottom;
    this.tvAlbumName = tvAlbumName;
    this.tvSinger = tvSinger;
    this.tvMusicNum = tvMusicNum;
    this.ivCoverCover = ivCoverCover;
    this.ivCoverMask = ivCoverMask;
    this.colorView = colorView;
    this.btnPlay = btnPlay;
    this.container = container;
    this.ivBack = ivBack;
    this.ivBackground = ivBackground;
    this.ivCover = ivCover;
    this.ivCoverBg = ivCoverBg;
    this.ivDiscow = ivDiscow;
    this.ivLike = ivLike;
    this.ivRight = ivRight;
    this.ivShare = ivShare;
    this.llComment = llComment;
    this.llLike = llLike;
    this.llShare = llShare;
    this.recyclerView = recyclerView;
    this.rlTitle = rlTitle;
    this.smartRefresh = smartRefresh;
    this.state = state;
    this.stateRecy = stateRecy;
    this.tvAuthor = tvAuthor;
    this.tvCommentNum = tvCommentNum;
    this.tvDesc = tvDesc;
    this.tvLikeNum = tvLikeNum;
    this.tvShareNum = tvShareNum;
    this.tvSongNum = tvSongNum;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(
      @Nullable MusicAlbumInfoViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, or null before the first call.
   */
  @Nullable
  public MusicAlbumInfoViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates without a parent, through the two-argument overload, so the returned root view is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityMusicAlbumInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes root and attachToRoot through unchanged and fills in the default component, for use
   * when the layout goes inside an existing ViewGroup.
   */
  @NonNull
  public static ActivityMusicAlbumInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMusicAlbumInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or at the next method, so this layout id is what ties the
    // class to activity_music_album_info.
    return ViewDataBinding.<ActivityMusicAlbumInfoBinding>inflateInternal(inflater, R.layout.activity_music_album_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMusicAlbumInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<ActivityMusicAlbumInfoBinding>inflateInternal(inflater, R.layout.activity_music_album_info, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated, using the default component; the view is expected
   * to be the root of an activity_music_album_info layout.
   */
  public static ActivityMusicAlbumInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMusicAlbumInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the lookup for this layout id returning an instance of this binding type.
    return (ActivityMusicAlbumInfoBinding)bind(component, view, R.layout.activity_music_album_info);
  }
}
