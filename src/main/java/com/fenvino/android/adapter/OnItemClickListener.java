/*
 * Callback contract for a whole-row click, passing the adapter, the row's tree node and position.
 */
package com.fenvino.android.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.adapter.node.BaseTreeNode;

public interface OnItemClickListener {
    void onItemClick(RecyclerView.Adapter adapter, BaseTreeNode node, int position);
}
