/*
 * Binds industry index entries into rows that show a title, an index value and an up or down icon.
 * When there are more than four entries, the adapter reports an effectively unlimited count and
 * wraps each position back onto the real list. This lets the list scroll without end. Data comes
 * in through the constructor or setList. Both copy the given entries into the adapter's own list.
 */
package com.fenvino.android.ui.main.qyhome;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.CategoryDataEntity;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

import me.fenvino.android.utils.StringUtils;

public class HomeIndexProAtuoAdapter extends RecyclerView.Adapter<HomeIndexProAtuoAdapter.IndexViewHolder> {
    /**
     * The adapter's own copy of the entries; it is never null, and the modulo in onBindViewHolder
     * reads it.
     */
    List<CategoryDataEntity.ProIndexBean> items = new ArrayList<>();

    /**
     * A null list leaves the adapter empty, which gives a count of 0.
     */
    public HomeIndexProAtuoAdapter(List<CategoryDataEntity.ProIndexBean> data) {
        if (data != null) {
            items.clear();
            items.addAll(data);
        }
    }

    @Override
    public int getItemCount() {
        // more than four entries are repeated endlessly
        return items.size() <= 4 ? items.size() : Integer.MAX_VALUE;
    }

    /**
     * A null argument keeps the previous entries, but the full refresh still runs.
     */
    public void setList(List<CategoryDataEntity.ProIndexBean> data) {
        if (data != null) {
            items.clear();
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull IndexViewHolder holder, int position) {
        // The modulo maps a virtual position onto a real entry. For example, with 6 entries,
        // position 13 shows entry 1. An empty list reports 0 items, so this line is never reached
        // with a size of zero.
        CategoryDataEntity.ProIndexBean indexBean = items.get(position % items.size());
        holder.titleView.setText(indexBean.getIndustry());
        holder.indexValueView.setText(indexBean.getIndexValue());
        // Only a parsed increase above zero takes the red text and increase icon. Zero and
        // everything else falls to the green decrease branch.
        if (StringUtils.parseFloat(indexBean.getIncrease()) > 0) {
            holder.indexValueView.setTextColor(Color.parseColor("#E71C17"));
            holder.labelView.setImageResource(R.drawable.index_increase);
        } else {
            holder.indexValueView.setTextColor(Color.parseColor("#039605"));
            holder.labelView.setImageResource(R.drawable.index_decrease);
        }
    }

    @NonNull
    @Override
    public IndexViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_new_item_index_pro, parent, false);
        return new IndexViewHolder(itemView);
    }

    @Override
    public void onViewRecycled(@NonNull IndexViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops any running animation on the row before the holder is reused for another position.
        holder.itemView.clearAnimation();
    }

    class IndexViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView indexValueView;
        ImageView labelView;

        public IndexViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            indexValueView = view.findViewById(R.id.tv_index_value);
            labelView = view.findViewById(R.id.iv_lable);
        }
    }
}
