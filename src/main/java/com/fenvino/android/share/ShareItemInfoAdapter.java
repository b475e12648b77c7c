/*
 * Shows share options as rows, and each row is a list of entries laid out in its own horizontal
 * RecyclerView backed by a ShareItemAdapter. convert creates the nested adapter and layout manager
 * only the first time a row view is bound, and after that it swaps in the new row's list. Clicks
 * inside any row go, together with the tapped entry, to the one listener set by setOnClikListener.
 */
package com.fenvino.android.share;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.ShareMenuEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.app.amine.R;

import java.util.List;

public class ShareItemInfoAdapter extends MylBaseQuickAdapter<List<ShareMenuEntity.ShareItem>,BaseViewHolder> {

    public ShareItemInfoAdapter(List<List<ShareMenuEntity.ShareItem>> data) {
        super(R.layout.item_share_info, data);
    }

    public interface ItemClickListener{
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position, ShareMenuEntity.ShareItem item);
    }
    private ItemClickListener itemClickListener;
    @Override
    protected void convert(BaseViewHolder baseViewHolder, List<ShareMenuEntity.ShareItem> item) {
        RecyclerView r = baseViewHolder.getView(R.id.recycler);
        // The divider shows only for a non-empty row; null and empty rows hide it.
        if (item !=null && item.size()>0){
            baseViewHolder.setVisible(R.id.devider,true);
        }else {
            baseViewHolder.setVisible(R.id.devider,false);
        }
        if (r.getAdapter() !=null){  
            ShareItemAdapter shareItemAdapter = (ShareItemAdapter)r.getAdapter();
            shareItemAdapter.setNewInstance(item);
        }else{
            ShareItemAdapter adapter = new ShareItemAdapter(item);
            r.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.HORIZONTAL,false));
            r.setAdapter(adapter);
            // The lambda reads itemClickListener and the nested adapter's current data at tap
            // time, so a listener set after binding still fires, and a recycled row reports the
            // entry it now shows.
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(adapter1,view,position,adapter.getData().get(position));
                }
            });
        }

        
    }

    public void setOnClikListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
