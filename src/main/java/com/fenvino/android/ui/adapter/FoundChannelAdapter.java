/*
 * Creates one item_found_channel row per HomeCategoryEntity in the list, and zero rows when the
 * list is null. Binding reads the entity at the given position.
 */
package com.fenvino.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.HomeCategoryEntity;
import com.fenvino.app.amine.R;

import java.util.List;

public class FoundChannelAdapter extends RecyclerView.Adapter<FoundChannelAdapter.ChannelHolder> {
    List<HomeCategoryEntity> channels;

    /**
     * Only the list reference is kept; the context and listener arguments are not stored.
     */
    public FoundChannelAdapter(Context context, List<HomeCategoryEntity> channels, OnChannelClickListener clickListener) {
        this.channels = channels;


    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }


    @Override
    public void onBindViewHolder(@NonNull ChannelHolder holder, int position) {
        // The entity is fetched by position, so the position must fall within the list.
        HomeCategoryEntity channel = channels.get(position);

    }

    @NonNull
    @Override
    public ChannelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_found_channel, parent, false);
        return new ChannelHolder(view);
    }


    static class ChannelHolder extends RecyclerView.ViewHolder{

        public ChannelHolder(@NonNull View itemView) {
            super(itemView);
            TextView nameView = itemView.findViewById(R.id.tv_name);
        }

    }

    public interface OnChannelClickListener{

    }
}
