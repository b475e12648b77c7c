/*
 * Keeps three things in step: the tabs list, the tab views in tabLayout and current, the index of
 * the selected tab; a tab's index is always its position in both, since tabs are only appended or
 * removed from the end. The cities list is shared with CityAdapter, which reads it and the current
 * tab's choice when binding rows. refreshTabs relabels and recolours the tabs, then moves the
 * coloured line under the selected one once layout has run. The constructor builds the tab row,
 * the line and the list in that order and opens the first tab.
 */
package com.fenvino.android.ui.addresselector;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Region picker: a row of level tabs over the list of the current level's entries. Tapping an
 * entry names the current tab after it, reports it with the tab's index to the item listener and
 * moves on to the next tab (the owner loads that level and hands it over with setCities). Tapping
 * a tab selects it, drops the tabs after it and reports it to the tab listener.
 */
public class AddressSelector extends LinearLayout {

    public interface OnAddressTabSelectedListener {
        void onTabSelected(AddressSelector selector, Tab tab);

        void onTabReselected(AddressSelector selector, Tab tab);
    }

    public static class Tab {
        private final int index;
        private final TextView view;
        private CityItem chosen;

        Tab(int index, TextView view) {
            this.index = index;
            this.view = view;
        }

        public int getIndex() {
            return index;
        }

        public CityItem getChosen() {
            return chosen;
        }
    }

    private static final String UNCHOSEN = "请选择";

    private final LinearLayout tabLayout;
    private final View line;
    private final RecyclerView listView;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<CityItem> cities = new ArrayList<>();
    /**
     * Number of levels; the last tab adds no further tab when an entry is chosen in it.
     */
    private int tabAmount = 3;
    private int current;
    private int textSelectedColor = Color.parseColor("#FF6600");
    private int textNormalColor = Color.parseColor("#333333");
    private int listTextSelectedColor = Color.parseColor("#FF6600");
    private int linType = 1;
    private ItemClickListener itemClickListener;
    private OnAddressTabSelectedListener tabSelectedListener;

    public AddressSelector(@NonNull Context context) {
        this(context, null);
    }

    public AddressSelector(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        line = new View(context);
        line.setBackgroundColor(textSelectedColor);
        // Starts zero pixels wide; refreshTabs gives it its width and left margin.
        addView(line, new LayoutParams(0, dp(2)));
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(new CityAdapter());
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addTab();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 2dp at density 2.75 is 5.5 plus 0.5, so 6 pixels.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void addTab() {
        TextView view = new TextView(getContext());
        view.setText(UNCHOSEN);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), dp(12), dp(12), dp(12));
        // The new tab's index is the current tab count, so it matches its position in tabs and
        // among tabLayout's children.
        Tab tab = new Tab(tabs.size(), view);
        view.setOnClickListener(v -> selectTab(tab.getIndex(), true));
        tabs.add(tab);
        tabLayout.addView(view);
        current = tab.getIndex();
        refreshTabs();
    }

    private void selectTab(int index, boolean fromUser) {
        // Worked out before any tabs are dropped, since current changes below.
        boolean reselected = index == current;
        // Drops every tab after index, view and entry alike; the kept tab keeps its chosen entry
        // and label.
        while (tabs.size() > index + 1) {
            tabs.remove(tabs.size() - 1);
            tabLayout.removeViewAt(tabLayout.getChildCount() - 1);
        }
        current = index;
        refreshTabs();
        if (fromUser && tabSelectedListener != null) {
            if (reselected) {
                tabSelectedListener.onTabReselected(this, tabs.get(index));
            } else {
                tabSelectedListener.onTabSelected(this, tabs.get(index));
            }
        }
    }

    private void refreshTabs() {
        for (Tab tab : tabs) {
            tab.view.setText(tab.chosen != null ? tab.chosen.getCityName() : UNCHOSEN);
            tab.view.setTextColor(tab.getIndex() == current ? textSelectedColor : textNormalColor);
        }
        TextView selected = tabs.get(current).view;
        // Posted because the tab's width and left are only known after layout; run at once, a new
        // tab would report zero.
        selected.post(() -> {
            LayoutParams params = (LayoutParams) line.getLayoutParams();
            int width = selected.getWidth();
            int left = selected.getLeft();
            // Example with a tab 120px wide and text 60px wide: left moves 30px right and the line
            // is 60px wide, centred under the text.
            if (linType != 1) {
                int textWidth = (int) selected.getPaint().measureText(selected.getText().toString());
                left += (width - textWidth) / 2;
                width = textWidth;
            }
            params.width = width;
            params.leftMargin = left;
            line.setLayoutParams(params);
        });
    }

    /**
     * The entries of the current tab's level.
     */
    public void setCities(ArrayList<? extends CityItem> list) {
        // Copies the entries, so later changes to the caller's list are not shown.
        cities.clear();
        if (list != null) {
            cities.addAll(list);
        }
        listView.getAdapter().notifyDataSetChanged();
        listView.scrollToPosition(0);
    }

    private void onCityClick(CityItem city) {
        Tab tab = tabs.get(current);
        tab.chosen = city;
        // Saved before addTab moves current to the new tab, so the listener gets the level the
        // entry was chosen in.
        int level = current;
        // With the default 3 levels, choices at levels 0 and 1 open a new tab, while a choice at
        // level 2 only relabels the last tab.
        if (level + 1 < tabAmount) {
            addTab();
        } else {
            refreshTabs();
        }
        if (itemClickListener != null) {
            itemClickListener.itemClick(this, city, level);
        }
    }

    public void setTabAmount(int tabAmount) {
        // Values below 1 become 1; tabs already open are kept.
        this.tabAmount = Math.max(1, tabAmount);
    }

    public void setTextSelectedColor(int color) {
        this.textSelectedColor = color;
        refreshTabs();
    }

    public void setLineColor(int color) {
        line.setBackgroundColor(color);
    }

    public void setListTextSelectedColor(int color) {
        this.listTextSelectedColor = color;
        listView.getAdapter().notifyDataSetChanged();
    }

    /**
     * 1: the line under the selected tab is as wide as the tab; otherwise as wide as its text.
     */
    public void setLinType(int linType) {
        this.linType = linType;
        refreshTabs();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnTabSelectedListener(OnAddressTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    private class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setPadding(dp(16), dp(12), dp(16), dp(12));
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CityItem city = cities.get(position);
            TextView view = (TextView) holder.itemView;
            view.setText(city.getCityName());
            CityItem chosen = tabs.get(current).chosen;
            // Entries match by name, not by object, so a reloaded list still marks the choice; a
            // freshly added tab has no choice, so nothing is marked in it.
            view.setTextColor(chosen != null && chosen.getCityName().equals(city.getCityName()) ? listTextSelectedColor : textNormalColor);
            view.setOnClickListener(v -> onCityClick(city));
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }
    }
}
