// Stand-in for the ckr PageView library (com.ckr.pageview, not served): only the members this app calls.
package com.ckr.pageview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a PageView: items laid out in pages of rows x columns, filled row by row. The list
 * fills whole pages, the empty cells getting null items. Subclasses give the layout, the holder
 * and how to bind an item.
 */
public abstract class BasePageAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context mContext;
    protected final List<T> mData = new ArrayList<>();
    /** whether the pages loop; subclasses then report more items than there are */
    protected boolean isLooping = false;
    private int mRows = 1;
    private int mColumns = 1;
    private int mItemWidth;

    public BasePageAdapter(Context context) {
        mContext = context;
    }

    /** The layout of an item of this view type. */
    protected abstract int getLayoutId(int viewType);

    protected abstract VH getViewHolder(View view, int viewType);

    /**
     * Binds the cell at adapter position position (originalItem is the item there) that shows,
     * page laid out row by row, the item at adjustedPosition: adjustedItem, null past the data.
     */
    protected abstract void convert(VH holder, int position, T originalItem, int adjustedPosition, T adjustedItem);

    public List<T> getData() {
        return mData;
    }

    public void updateAll(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Set by PageView: the page's grid and the width of one cell. */
    public void setPageGrid(int rows, int columns, int itemWidth) {
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
        mItemWidth = itemWidth;
    }

    private int pageSize() {
        return mRows * mColumns;
    }

    public int getPageCount() {
        return (mData.size() + pageSize() - 1) / pageSize();
    }

    @Override
    public int getItemCount() {
        return getPageCount() * pageSize();
    }

    private T itemAt(int index) {
        return index >= 0 && index < mData.size() ? mData.get(index) : null;
    }

    /**
     * The grid fills column by column (a horizontal grid), the pages read row by row: cell k of a
     * page is row k % rows, column k / rows, which shows item row * columns + column.
     */
    protected int adjustPosition(int position) {
        int size = pageSize();
        int page = position / size;
        int k = position % size;
        return page * size + (k % mRows) * mColumns + k / mRows;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        if (mItemWidth > 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = mItemWidth;
            view.setLayoutParams(lp);
        }
        return getViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int total = Math.max(1, getPageCount() * pageSize());
        int real = position % total;
        int adjusted = adjustPosition(real);
        convert(holder, position, itemAt(real), adjusted, itemAt(adjusted));
    }
}
