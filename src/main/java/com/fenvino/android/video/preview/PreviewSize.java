/*
 * Mutable holder of preview width, height and aspect ratio; the ratio is not derived from width
 * and height.
 */
package com.fenvino.android.video.preview;

public class PreviewSize {
    public int width;
    public int height;

    // 默认宽高比约为16：9
    public float aspectRatio = 1.778F;
}
