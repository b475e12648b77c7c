/*
 * Callback that hands its implementer a VideoInfo together with an int position.
 */
package com.fenvino.android.video;

import com.fenvino.android.entity.VideoInfo;

/**
 * 视频点击接口
 */
public interface VideoSelectListener {
    void onSelect(VideoInfo info, int position);
}
