/*
 * Shows each entry's org name in a letter-sorted list and reports taps through an optional
 * listener; section letters and the side-bar lookup come from AZBaseAdapter.
 */
package com.fenvino.android.az;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.SchoolEntity;
import com.fenvino.app.amine.R;

import java.util.List;

/**
 * A–Z list of schools, colleges, majors or classes by name; a tap reports the row's position.
 */
public class ItemAdapter extends AZBaseAdapter<SchoolEntity, ItemAdapter.ItemHolder> {
    private ItemClickListener listener;

    public interface ItemClickListener {
        void onclick(int pos);
    }

    public ItemAdapter(List<SortEntry<SchoolEntity>> dataList) {
        super(dataList);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The cast is unchecked, so the caller chooses E; a wrong type fails with ClassCastException
     * where the result is assigned, not here.
     */
    public <E> E getPosData(int pos) {
        return (E) dataList.get(pos).getValue();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_az_name, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.nameView.setText(dataList.get(position).getValue().getOrgName());
        // The position is read at click time, so it stays right after rows move without a rebind;
        // for a row being removed it is NO_POSITION (-1) and is passed on as is.
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, taps are ignored.
            if (listener != null) {
                listener.onclick(holder.getAdapterPosition());
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
