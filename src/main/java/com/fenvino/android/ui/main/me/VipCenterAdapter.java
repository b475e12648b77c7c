/*
 * Lists price options and tracks one selected position, which is drawn with its own layout.
 * getItemViewType returns 2 for the selected position and 1 for all others, so onCreateViewHolder
 * inflates the select or default layout. Tapping a row stores its position and rebinds every row,
 * so the highlight moves. The list is shared by reference with the caller, which reads getSelectP
 * when ordering.
 */
package com.fenvino.android.ui.main.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.album.impl.OnItemClickListener;
import com.fenvino.android.entity.MemberPrice;
import com.fenvino.app.amine.R;

import java.util.List;

public class VipCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private List<MemberPrice> memberPrices;
    private OnItemClickListener itemClickListener;
    /**
     * Starts at 0, so the first option is selected as soon as data arrives; it is never reset when
     * data changes, and nothing here keeps it within the item count.
     */
    private int selectedPosition = 0;

    public VipCenterAdapter(@NonNull Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public int getSelectP() {
        return selectedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type carries the selection, so a change of selection needs a full rebind to
        // swap layouts.
        return selectedPosition == position ? 2 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new SelectViewHolder(inflater.inflate(R.layout.item_vip_center_fee_list_select, parent, false), this.itemClickListener);
        }
        return new DefaultViewHolder(inflater.inflate(R.layout.item_vip_center_fee_list_default, parent, false), this.itemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SelectViewHolder) {
            ((SelectViewHolder) holder).setData(memberPrices.get(position), position);
        } else if (holder instanceof DefaultViewHolder) {
            ((DefaultViewHolder) holder).setData(memberPrices.get(position), position);
        }

    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes appear after
     * notifyDataSetChanged.
     */
    public void setData(List<MemberPrice> data) {
        memberPrices = data;
    }

    @Override
    public int getItemCount() {
        return memberPrices == null ? 0 : memberPrices.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Differs from DefaultViewHolder only in type, which onBindViewHolder uses to tell the two
     * layouts apart.
     */
    private class SelectViewHolder extends BaseViewHolder2 {

        SelectViewHolder(@NonNull View itemView, OnItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
        }
    }

    private class DefaultViewHolder extends BaseViewHolder2 {

        DefaultViewHolder(@NonNull View itemView, OnItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
        }
    }

    private class BaseViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView unitView, feeView, feeDescView, nameView;
        MemberPrice memberPrice;
        int position;
        private final OnItemClickListener clickListener;


        BaseViewHolder2(@NonNull View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            this.clickListener = itemClickListener;
            unitView = itemView.findViewById(R.id.tv_unit);
            feeView = itemView.findViewById(R.id.tv_fee);
            feeDescView = itemView.findViewById(R.id.tv_fee_desc);
            nameView = itemView.findViewById(R.id.tv_name);
            // All four text views use fake bold; tv_unit is never given text here and keeps its
            // layout text.
            unitView.getPaint().setFakeBoldText(true);
            feeView.getPaint().setFakeBoldText(true);
            feeDescView.getPaint().setFakeBoldText(true);
            nameView.getPaint().setFakeBoldText(true);
            itemView.setOnClickListener(this);
        }

        /**
         * The listener, if set, is told first with the stored position, then the selection moves
         * and every row is rebound, so the tapped row is recreated with the select layout.
         */
        @Override
        public void onClick(View v) {
            if (this.clickListener != null)
                this.clickListener.onItemClick(v, this.position);
            selectedPosition = this.position;
            notifyDataSetChanged();

        }

        /**
         * The position is stored so a later tap can report it and make it the selection.
         */
        public void setData(MemberPrice memberPrice, int position) {
            this.memberPrice = memberPrice;
            this.position = position;
            feeView.setText(memberPrice.getPrice());
            feeDescView.setText(memberPrice.getMemberTypeDesc());
            nameView.setText(memberPrice.getMemberTypeName());
        }
    }
}
