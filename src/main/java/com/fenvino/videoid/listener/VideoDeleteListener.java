/*
 * Callback that receives the media id of a video to delete.
 */
package com.fenvino.videoid.listener;

public interface VideoDeleteListener
{
    void onDeleteVideo(String mediaId);
}
