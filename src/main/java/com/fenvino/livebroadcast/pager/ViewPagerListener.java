package com.fenvino.livebroadcast.pager;

/**
 * 分页监听
 */
public interface ViewPagerListener {

    /**
     * 选中监听事件
     */
    void onPageSelected(int position, boolean isBottom);

    /**
     * 释放监听
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 初始化完成事件
     */
    void onInitComplete();


}
