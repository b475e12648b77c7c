// Stand-in for vlayout 1.2 (not served): only the members this app calls.
package com.alibaba.android.vlayout.layout;

/** A section of exactly one item, a full row. */
public class SingleLayoutHelper extends BaseLayoutHelper {
    public SingleLayoutHelper() {
        setItemCount(1);
    }

    @Override
    public void setItemCount(int itemCount) {
        super.setItemCount(itemCount > 0 ? 1 : 0);
    }
}
