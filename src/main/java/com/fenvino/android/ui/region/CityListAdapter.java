/*
 * Holds a list of section entries and builds each row's views in code at bind time, one TextView
 * per child area, with no XML layout. The owner must supply a LinearLayoutManager through
 * setLayoutManager before scrollToSection can move anything, and a CityClickListener to receive
 * taps. updateData swaps the list and redraws every row, so the adapter always reads the list it
 * was last given.
 */
package com.fenvino.android.ui.region;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvino.android.entity.YCAddressAdd;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per letter section of grouped provinces or cities. Each row lists the names in its
 * childArea, and a tap on a name reports that area with the row position to the inner listener.
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.SectionViewHolder> {
    private final Context context;
    private List<YCAddressAdd> data;
    private LinearLayoutManager layoutManager;
    private CityClickListener innerListener;

    /**
     * Shows provinceList for level 0 and cityList for any other level.
     */
    public CityListAdapter(Context context, List<YCAddressAdd> provinceList, List<YCAddressAdd> cityList, int level) {
        this.context = context;
        // The list is kept by reference, so later changes the caller makes to it appear when rows
        // are next bound.
        this.data = level == 0 ? provinceList : cityList;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setInnerListener(CityClickListener innerListener) {
        this.innerListener = innerListener;
    }

    public void updateData(List<YCAddressAdd> data) {
        this.data = data;
        // Every row is rebound, since the new list may differ in both size and order.
        notifyDataSetChanged();
    }

    /**
     * Brings the first row of the given section to the top. An unknown section leaves the list
     * where it is.
     */
    public void scrollToSection(String section) {
        if (data == null || layoutManager == null || section == null) {
            return;
        }
        // Linear scan in adapter order: the first row whose section matches wins, and offset 0
        // aligns that row's top with the list's top.
        for (int i = 0; i < data.size(); i++) {
            if (section.equals(data.get(i).getSection())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SectionViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionViewHolder holder, int position) {
        // Holders are recycled, so names from the section this holder showed before must be
        // cleared, or they would pile up under the new ones.
        holder.layout.removeAllViews();
        List<YCAddressAdd> children = data.get(position).getChildArea();
        // A section with no childArea binds as an empty row instead of failing.
        if (children == null) {
            children = new ArrayList<>();
        }
        int padH = dp(16);
        int padV = dp(12);
        for (YCAddressAdd area : children) {
            TextView nameView = new TextView(context);
            nameView.setText(area.getName());
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            nameView.setTextColor(Color.parseColor("#333333"));
            nameView.setPadding(padH, padV, padH, padV);
            nameView.setOnClickListener(v -> {
                if (innerListener != null) {
                    // The position is read when the tap happens rather than at bind time, so it
                    // follows the row if items shift. The area is fixed when the row is bound.
                    innerListener.dismiss(holder.getAdapterPosition(), area);
                }
            });
            holder.layout.addView(nameView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private int dp(float value) {
        // Rounds to the nearest pixel. For example, 12 dp at density 2.625 is 31.5, and adding 0.5
        // gives 32.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layout;

        SectionViewHolder(LinearLayout layout) {
            super(layout);
            this.layout = layout;
        }
    }
}
