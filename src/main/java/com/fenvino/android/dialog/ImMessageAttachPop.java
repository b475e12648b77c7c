/*
 * An attach popup that shows a grid of icon-and-name menu items built from parallel names and
 * icons arrays. When an item is tapped, its position and name go to an XPopup OnSelectListener and
 * the popup dismisses. getMyData builds the items once in onCreate. If either array is null or
 * their lengths differ, the grid stays empty. The grid gets one column per item, up to five
 * columns.
 */
package com.fenvino.android.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.app.amine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带图标的选择菜单弹窗
 */
public class ImMessageAttachPop extends AttachPopupView {

    private RecyclerView recyclerView;
    private String[] names;//名称列表
    private int[] icons;//图标列表
    private List<AttachItem> items = new ArrayList<>();
    private MyAdapter adapter;
    private OnSelectListener listener;

    public ImMessageAttachPop(@NonNull Context context,String[] names,int[] icons,OnSelectListener listener) {
        super(context);
        this.names = names;
        this.icons = icons;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_im_message_attach;
    }



    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.recyclerView);
        getMyData();
        int spanCount;
        // Examples: 3 items give 3 columns; 7 items give 5 columns and wrap into two rows. 0 items
        // give 1 column, because GridLayoutManager rejects a span count below 1.
        spanCount = items.size() <5 ? Math.max(items.size(), 1) : 5;

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),spanCount));
        adapter = new MyAdapter(items);
        recyclerView.setAdapter(adapter);
        // position indexes items directly because the adapter was built on this same list.
        adapter.setOnItemClickListener((adapter12, view, position) -> {
            if(listener!=null){
                listener.onSelect(position,items.get(position).getName());
            }
            dismiss();
        });
    }

    /**
     * Mismatched arrays produce no items at all rather than a partial menu, e.g. 3 names with 2
     * icons give an empty grid.
     */
    private void getMyData(){
        if(names==null || icons == null)return;
        if(names.length!=icons.length)return;
        for(int i = 0;i<names.length;i++){
            AttachItem item = new AttachItem(names[i],icons[i]);
            items.add(item);
        }
    }

    /**
     * One menu entry; icon is a drawable resource id fed to setImageResource.
     */
    public static class AttachItem{
        private String name;
        private int icon;

        public AttachItem() {
        }

        public int getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public AttachItem(String name, int icon) {
            this.name = name;
            this.icon = icon;
        }
    }

    public static class MyAdapter extends MylBaseQuickAdapter<AttachItem, BaseViewHolder> {
        public MyAdapter(List<AttachItem> list) {
            super(R.layout.item_pop_im_message_attach,list);
        }

        /**
         * Binds the item's icon into iv_icon and its name into tv_title.
         */
        @Override
        protected void convert(BaseViewHolder holder, AttachItem item) {
            holder.setImageResource(R.id.iv_icon,item.getIcon());
            holder.setText(R.id.tv_title,item.getName());
        }
    }
}
