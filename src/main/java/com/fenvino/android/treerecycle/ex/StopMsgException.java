/*
 * Unchecked exception that carries a message and a tree node; setTree returns itself for chaining,
 * and getTree casts the node to the caller's type.
 */
package com.fenvino.android.treerecycle.ex;

import com.fenvino.android.adapter.node.TreeNode;

public class StopMsgException extends RuntimeException {
    private TreeNode tree;

    public StopMsgException(String msg) {
        super(msg);
    }

    public StopMsgException setTree(TreeNode tree) {
        this.tree = tree;
        return this;
    }

    public <T extends TreeNode> T getTree() {
        return (T) tree;
    }
}
