/*
 * Base for vlayout sub-adapters where each adapter renders one layout resource as one view type
 * under one LayoutHelper, with optional click handling on child views. Callers register child view
 * ids with addChildClickViewIds and a listener with setOnItemChildClickListener. Both must be in
 * place before rows bind, because onBindViewHolder is where bindClick attaches the click handlers.
 * Each handler forwards the tapped view and its bind-time position to notifyChildClick, which
 * hands them to the listener.
 */
package com.fenvino.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashSet;
import java.util.LinkedHashSet;

public abstract class BaseDelegateAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private int itemCount;
    /**
     * Insertion-ordered set, so an id registered twice is stored once and handlers are attached in
     * registration order.
     */
    private HashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private OnItemChildClickListener itemChildClickListener = null;
    private int layoutResId = -1;

    protected Context context;
    protected int viewType;

    private LayoutHelper layoutHelper;


    public BaseDelegateAdapter(Context context, LayoutHelper layoutHelper, int viewType, int layoutResId) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.viewType = viewType;
        this.layoutResId = layoutResId;
    }

    /**
     * Runs only when a listener exists. Ids not found in this row's layout are skipped, and views
     * that were not clickable are made clickable so they receive taps. The lambda captures the
     * position passed at bind time; it is not recomputed on tap.
     */
    private void bindClick(BaseViewHolder holder, int position) {
        if (itemChildClickListener != null) {
            for (int id : childClickViewIds) {
                View itemChildView = holder.itemView.findViewById(id);
                if (itemChildView != null) {
                    if (!itemChildView.isClickable()) {
                        itemChildView.setClickable(true);
                    }
                    itemChildView.setOnClickListener(v -> {
                        notifyChildClick(v, position);
                    });
                }
            }
        }
    }

    public void addChildClickViewIds(int... ids) {
        for (int id : ids) {
            childClickViewIds.add(id);
        }
    }

    /**
     * Passes null as the adapter argument, so listeners must work from the view and position
     * alone. Subclasses may override this to route clicks differently.
     */
    protected void notifyChildClick(View v, int position) {
        itemChildClickListener.onItemChildClick(null, v, position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    /**
     * A null listener is ignored, so a listener set earlier stays in place.
     */
    public void setOnItemChildClickListener(@Nullable final OnItemChildClickListener listener) {
        if (listener != null) {
            this.itemChildClickListener = listener;
        }
    }

    /**
     * Subclasses that override this must call super, or their child click handlers are never
     * attached.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindClick(holder, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(
                LayoutInflater.from(context).inflate(layoutResId, parent, false)
        );
    }
}
