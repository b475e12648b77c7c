/*
 * Abstract tree node that leaves level and children to subclasses and keeps one mutable open flag,
 * which isExpand and isOpen both report.
 */
package com.fenvino.android.adapter.node;

import java.util.List;

public abstract class BaseTreeNode implements TreeNode {
    private boolean isOpen;

    @Override
    public abstract int getLevel();

    @Override
    public abstract List getChilds();

    @Override
    public final boolean isExpand() {
        return isOpen;
    }

    public final boolean isOpen() {
        return this.isOpen;
    }

    public final void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
