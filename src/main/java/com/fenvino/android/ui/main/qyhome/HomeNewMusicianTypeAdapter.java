/*
 * RecyclerView adapter that shows a list of category name strings, one TextView row each, and
 * reports taps to an optional HomeItemClickListener with the row position and its string. The list
 * is copied at construction, so later changes to the caller's list do not reach it.
 */
package com.fenvino.android.ui.main.qyhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class HomeNewMusicianTypeAdapter extends RecyclerView.Adapter<HomeNewMusicianTypeAdapter.TypeViewHolder> {
    List<String> types;
    private HomeItemClickListener<String> clickListener;

    public HomeNewMusicianTypeAdapter(Context context, List<String> entities, HomeItemClickListener<String> clickListener){
        // Copies into a fresh list; a null argument leaves it empty, giving zero rows.
        types = new ArrayList<>();
        if(entities != null) {
            types.addAll(entities);
        }
        this.clickListener = clickListener;
    }
    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();

    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        String category = types.get(position);
        // A null or empty category is shown as empty text.
        holder.nameView.setText(StringUtils.isEmpty(category) ? "" : category);
        // The listener captures the position and string from bind time, and the tap does nothing
        // if no listener was given.
        holder.itemView.setOnClickListener(view -> {
            if(clickListener != null){
                clickListener.onItemClickListener(view, position, category);
            }
        });
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_new_musicican_type,parent,false);
        return new TypeViewHolder(view);

    }


    static class TypeViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        public TypeViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
