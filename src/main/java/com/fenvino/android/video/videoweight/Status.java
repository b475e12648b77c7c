package com.fenvino.android.video.videoweight;

/**
 * Recording phases; each constant's inline comment gives its meaning.
 */
enum Status {
    START,      // 准备
    PAUSE,      // 暂停
    RUNNING,    // 执行
    DELLASTPART // 删除尾部
}
