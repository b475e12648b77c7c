/*
 * Read-only contract for a tree node: expanded state, depth level and child list.
 */
package com.fenvino.android.adapter.node;

import java.util.List;

public interface TreeNode<T extends TreeNode> {
    boolean isExpand();

    int getLevel();

    List<T> getChilds();
}
