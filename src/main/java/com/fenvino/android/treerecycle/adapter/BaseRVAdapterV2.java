package com.fenvino.android.treerecycle.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list of items that the screen replaces with setDatas. With stable
 * ids on, each row's id is its position.
 */
public abstract class BaseRVAdapterV2<VH extends RecyclerView.ViewHolder, M> extends RecyclerView.Adapter<VH> {
    protected List<M> data;

    /**
     * Keeps the given list itself and shows it; later changes to it show after notifyDataSetChanged.
     */
    public void setDatas(List<M> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
