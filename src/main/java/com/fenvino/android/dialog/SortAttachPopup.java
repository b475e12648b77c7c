/*
 * Drop-down sort list anchored under a view: it shows the given sort entries, and a tap ticks that
 * entry, reports its sortType to the listener and closes the popup. onCreate must find the
 * RecyclerView before initRecycle builds the adapter, and only then can setList fill it.
 */
package com.fenvino.android.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.fenvino.android.entity.SearchEntity;
import com.fenvino.android.ui.adapter.SearchSortApapter;
import com.fenvino.app.amine.R;

import java.util.List;

public class SortAttachPopup extends PartShadowPopupView {

    private SortSelectListener selectListener;
    private Context context;
    private RecyclerView recyclerView;
    private List<SearchEntity.SortEntity> sortList;
    private SearchSortApapter adapter;

    public SortAttachPopup(@NonNull Context context, List<SearchEntity.SortEntity> list) {
        super(context);
        this.context = context;
        sortList = list;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_sort_attach_pop;
    }

    private void initRecycle() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SearchSortApapter();
        recyclerView.setAdapter(adapter);
        // The lambda parameter adapter shadows the field, hence this.adapter; the local sortList
        // is read from the adapter, not from the constructor's list field.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<SearchEntity.SortEntity> sortList = this.adapter.getData();
            if (sortList != null) {
                // Clears every entry and ticks only the tapped position, so exactly one entry
                // stays checked.
                for (int i = 0; i < sortList.size(); i++) {
                    sortList.get(i).setChecked(false);
                    if (i == position) {
                        sortList.get(position).setChecked(true);
                    }
                }
            }

            // Reports the type, then hands closing to dismissOrHideSoftInput; the list is not
            // redrawn here.
            setClickType(sortList.get(position).getSortType());
            dismissOrHideSoftInput();

        });
    }

    private void setClickType(String clickType) {
        if (selectListener != null) {
            selectListener.onSelect(clickType);
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        initRecycle();
        adapter.setList(sortList);
    }

    public void setOnSortClickListener(SortSelectListener listener) {
        this.selectListener = listener;
    }

    public interface SortSelectListener {
        /**
         * 点击某项
         *
         * @param clickType 点击属性
         */
        void onSelect(String clickType);
    }

}
