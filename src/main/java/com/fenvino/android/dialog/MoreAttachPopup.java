/*
 * Shows a partial-shadow popup (XPopup's PartShadowPopupView) listing option entries in a vertical
 * RecyclerView. Each row shows an icon picked from the option type and the option's description. A
 * tap on a row dismisses the popup. The tapped option is then passed to the registered listener,
 * together with the tag given to the constructor.
 */
package com.fenvino.android.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.fenvino.android.entity.MainRecycDataEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.app.amine.R;

import java.util.List;

public class MoreAttachPopup extends PartShadowPopupView {
    private RecyclerView recyclerView;
    private List<MainRecycDataEntity.OptionBean> options;
    private OnSelectListener selectListener;
    private String defaultType = "0";
    /**
     * Handed back unchanged with every selection.
     */
    private String tag;

    public MoreAttachPopup(Context context, List<MainRecycDataEntity.OptionBean> items, String tag) {
        super(context);
        this.options = items;
        this.tag = tag;


    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // The recyclerView id is looked up in the layout from getImplLayoutId, which the popup has
        // inflated by the time onCreate runs.
        recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MyAdapter adapter = new MyAdapter(options);
        recyclerView.setAdapter(adapter);
        // Dismisses first, then reports the option at the tapped position in options, the list
        // handed to the adapter. No listener means the tap only closes the popup.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            dismiss();
            if (selectListener != null)
                //选项：“top 置顶” unTop 取消置顶” delete 删除”
                selectListener.onSelect(options.get(position), tag);
        });

    }


    //设置点击回调
    public void setOnMoreClickListener(OnSelectListener onMoreClickListener) {
        this.selectListener = onMoreClickListener;
    }

    public static class MyAdapter extends MylBaseQuickAdapter<MainRecycDataEntity.OptionBean, BaseViewHolder> {

        public MyAdapter(List<MainRecycDataEntity.OptionBean> list) {
            super(R.layout.item_pop_more_attach_pop, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, MainRecycDataEntity.OptionBean item) {

            //选项：“top 置顶” unTop 取消置顶” delete 删除”
            if ("top".equals(item.getOptionType())) {
                holder.setImageResource(R.id.iv_lable, R.drawable.icon_top);
            } else if ("unTop".equals(item.getOptionType())) {
                holder.setImageResource(R.id.iv_lable, R.drawable.icon_un_top);
            } else if ("delete".equals(item.getOptionType())) {
                holder.setImageResource(R.id.iv_lable, R.drawable.trash_white_56);
            }
            holder.setText(R.id.tv_name, item.getOptionDesc());
        }
    }


    /**
     * Receives the chosen option and the popup's tag.
     */
    public interface OnSelectListener {
        void onSelect(MainRecycDataEntity.OptionBean item, String tag);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_more_attach_pop;
    }

}
