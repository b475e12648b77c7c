/*
 * Shows one image that opens YCHomeActivity when tapped. The image is the poster path stored in
 * preferences under "YC_POSTER", loaded from the media base plus that path with a gray
 * placeholder. When the stored value is blank or whitespace, a bundled drawable is shown instead.
 */
package com.fenvino.android.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvino.android.ui.photoview.MylPhotoView;
import com.fenvino.android.ui.yc.YCHomeActivity;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import android.util.Log;

import me.fenvino.android.utils.SpUtils;
import me.fenvino.android.utils.StringUtils;

public class PlayGroundFragment extends Fragment {

  private MylPhotoView photoView;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_play_ground, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView(view);
  }

  private void initView(@NonNull View view) {
    photoView = view.findViewById(R.id.iv_bg);
    photoView.setScaleable(false);
    String poster = SpUtils.getInstance().getString("YC_POSTER");
    Log.e("info", "poster=" + poster);
    if (!StringUtils.isTrimEmpty(poster)) {
      // The base comes from the "gateway.media.url" system property, or a built-in fallback when
      // it is unset. The stored poster value is appended with no separator.
      String path = System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + poster;
      ImageLoadUtils.loadFullNoScale(getContext(), path, R.drawable.shape_gray_devider, photoView);
    } else {
      photoView.setImageResource(R.drawable.yc_bg);
    }
    // The whole image is the tap target for opening YCHomeActivity.
    photoView.setOnClickListener(v -> {
      // 跳转YC首页
      startActivity(new Intent(getActivity(),
          YCHomeActivity.class));
    });

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }
}
