package com.fenvino.android.az;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over rows sorted by letter. AZTitleDecoration asks it for each row's letter to draw the
 * section titles, and the side index bar asks for the first row of a letter.
 */
public abstract class AZBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<SortEntry<T>> dataList;

    public AZBaseAdapter(List<SortEntry<T>> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setDataList(List<SortEntry<T>> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        notifyDataSetChanged();
    }

    public String getSortLetters(int position) {
        if (position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position).getSortLetters();
    }

    /**
     * The first row filed under letter, or -1 when there is none.
     */
    public int getSortLettersFirstPosition(String letter) {
        for (int i = 0; i < dataList.size(); i++) {
            if (TextUtils.equals(dataList.get(i).getSortLetters(), letter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The first row of the next letter after the one at position; the row count when position is
     * in the last letter.
     */
    public int getNextSortLetterPosition(int position) {
        String letter = getSortLetters(position);
        for (int i = position + 1; i < dataList.size(); i++) {
            if (!TextUtils.equals(dataList.get(i).getSortLetters(), letter)) {
                return i;
            }
        }
        return dataList.size();
    }
}
