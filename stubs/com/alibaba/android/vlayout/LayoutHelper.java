// Stand-in for vlayout 1.2 (not served): only the members this app calls.
package com.alibaba.android.vlayout;

/** How one section of a DelegateAdapter is laid out, and how many items it holds. */
public abstract class LayoutHelper {
    private int mItemCount;

    public int getItemCount() {
        return mItemCount;
    }

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }
}
