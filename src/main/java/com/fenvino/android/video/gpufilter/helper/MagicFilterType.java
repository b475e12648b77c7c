/*
 * Filter choices that FilterManager maps to GPU filters; NONE maps to no filter.
 */
package com.fenvino.android.video.gpufilter.helper;

/**
 * 滤镜效果枚举
 */
public enum MagicFilterType {
    NONE,
    WARM,
    ANTIQUE,
    COOL,
    BRANNAN,
    FREUD,
    HEFE,
    HUDSON,
    INKWELL,
    N1977,
    NASHVILLE,
}
