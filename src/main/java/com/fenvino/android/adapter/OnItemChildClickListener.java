/*
 * Callback contract for a click on a child view inside a RecyclerView row, carrying its tree node
 * and position.
 */
package com.fenvino.android.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.adapter.node.BaseTreeNode;

public interface OnItemChildClickListener {
    void onItemChildClick(RecyclerView.Adapter adapter, View childView, BaseTreeNode node, int position);
}
