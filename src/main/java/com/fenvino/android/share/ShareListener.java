/*
 * Callback contract for a share: its start, then success with platform and data, failure with a
 * cause, or cancellation.
 */
package com.fenvino.android.share;

public interface ShareListener {
    /**
     * 分享开始
     */
    void onStart(boolean isStart);

    /**
     * 分享成功
     */
    void onResult(SHARE_MEDIA platform,String data);

    /**
     * 分享失败
     */
    void onError(SHARE_MEDIA platform, Throwable tr);

    /**
     * 分享取消
     */
    void onCancel(SHARE_MEDIA platform);
}
