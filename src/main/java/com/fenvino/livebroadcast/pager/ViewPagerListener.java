package com.fenvino.livebroadcast.pager;

/**
 * Page events of ViewPagerLayoutManager, the one-page-at-a-time vertical list.
 */
public interface ViewPagerListener {
    /**
     * The first page has been laid out.
     */
    void onInitComplete();

    /**
     * The page at position left the screen; isNext is true when the list moved on to a later page.
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * The list settled on the page at position; isBottom is true for the last page.
     */
    void onPageSelected(int position, boolean isBottom);
}
