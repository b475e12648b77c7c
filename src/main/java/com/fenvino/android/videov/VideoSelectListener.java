/*
 * Receives the picked video and its adapter position, which counts the camera cell.
 */
package com.fenvino.android.videov;

import com.fenvino.android.entity.VideoInfo;

public interface VideoSelectListener {
    void onSelect(VideoInfo videoInfo, int index);
}
