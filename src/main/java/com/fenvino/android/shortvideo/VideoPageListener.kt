package com.fenvino.android.shortvideo

import android.view.View

/**
 * Callbacks from a paging video list for the first item being ready, a page being released, and a
 * page being selected.
 */
interface VideoPageListener {

    /**
     * 初始化完成后的回调
     *
     * @param itemView 第一条item的View
     */
    fun onInitComplete(itemView: View?)

    /**
     * 页面释放资源回调
     *
     * @param isNext   下一页还是上一页
     * @param position item的position
     */
    fun onPageRelease(isNext: Boolean, position: Int)

    /**
     * 页面选中状态回调
     *
     * @param mPosition       item的position
     * @param isBottom    是否滑动到底部
     */
    fun onPageSelected(mPosition: Int, isBottom: Boolean)
}
