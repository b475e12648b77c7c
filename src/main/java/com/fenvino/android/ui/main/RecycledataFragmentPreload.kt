/*
 * Launches one async coroutine per list entry that has the fragment's proxy, if present, preload
 * that entry's video URL with argument 5.
 */
package com.fenvino.android.ui.main

import com.fenvino.android.entity.MainRecycDataEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.cacheVideo(videoList:MutableList<MainRecycDataEntity>,fragment: RecycledataFragment){
    for (data in videoList) {
        async {
            fragment.proxy?.apply { preLoad(data.dynamicInfo.videoInfo.url, 5) }
        }
    }
}
