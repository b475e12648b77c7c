// Stand-in for vlayout 1.2 (not served): only the members this app calls.
package com.alibaba.android.vlayout;

import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One RecyclerView adapter made of several section adapters shown one after another, each with
 * its own LayoutHelper. View types of the sections are kept apart.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final VirtualLayoutManager mLayoutManager;
    private final List<Adapter> mAdapters = new ArrayList<>();
    private final Map<Pair<Integer, Integer>, Integer> mTypeIds = new HashMap<>();
    private final Map<Integer, Pair<Integer, Integer>> mTypeKeys = new HashMap<>();
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            refresh();
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    public void setAdapters(List<Adapter> adapters) {
        for (Adapter adapter : mAdapters) {
            adapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapters.clear();
        if (adapters != null) {
            mAdapters.addAll(adapters);
        }
        for (Adapter adapter : mAdapters) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        refresh();
    }

    // On every data change of any section, each section is asked for a new LayoutHelper and the
    // whole list is redrawn; vlayout instead creates the helpers once, when adapters are set, and
    // later only updates their item counts. A null helper is skipped here.
    private void refresh() {
        List<LayoutHelper> helpers = new ArrayList<>();
        for (Adapter adapter : mAdapters) {
            LayoutHelper helper = adapter.onCreateLayoutHelper();
            if (helper != null) {
                helper.setItemCount(adapter.getItemCount());
                helpers.add(helper);
            }
        }
        mLayoutManager.setLayoutHelpers(helpers);
        notifyDataSetChanged();
    }

    /** {adapter index, position in that adapter} for a position in the whole list. */
    private int[] locate(int position) {
        int start = 0;
        for (int i = 0; i < mAdapters.size(); i++) {
            int count = mAdapters.get(i).getItemCount();
            if (position < start + count) {
                return new int[]{i, position - start};
            }
            start += count;
        }
        throw new IndexOutOfBoundsException("position " + position + " beyond " + start + " items");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : mAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        Pair<Integer, Integer> key = Pair.create(at[0], mAdapters.get(at[0]).getItemViewType(at[1]));
        Integer id = mTypeIds.get(key);
        if (id == null) {
            id = mTypeIds.size();
            mTypeIds.put(key, id);
            mTypeKeys.put(id, key);
        }
        return id;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Pair<Integer, Integer> key = mTypeKeys.get(viewType);
        return mAdapters.get(key.first).onCreateViewHolder(parent, key.second);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        mAdapters.get(at[0]).onBindViewHolder(holder, at[1]);
    }

    /** A section: a RecyclerView adapter that also says how its items are laid out. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
