/*
 * Shows tribes as share targets with an icon, name and check mark, where a tribe whose id is
 * "more" stands for an entry that opens further choices rather than a selectable tribe. A row
 * click flips the tribe's checked flag on the item itself, updates the check mark in place, and
 * then reports the item and its adapter position to one registered listener.
 */
package com.fenvino.android.ui.im;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import java.util.List;

public class ImShareTribeAdapter extends MylBaseQuickAdapter<TribeListEntity.TribeListBean, BaseViewHolder> {

    public ImShareTribeAdapter(List<TribeListEntity.TribeListBean> data) {
        super(R.layout.item_share_person, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, TribeListEntity.TribeListBean item) {
        // The "more" entry uses the local share_more drawable for both image and placeholder
        // instead of a network picture.
        if("more".equals(item.getTribeId())){
            ImageLoadUtils.loadCircle(getContext(), R.drawable.share_more, R.drawable.share_more,(ImageView) helper.getView(R.id.iv_icon));
        }else{
            ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.sample-cdn.example/v1/AUTH_ACCOUNT_ID/") + item.getTribePic(), R.drawable.head,(ImageView) helper.getView(R.id.iv_icon));
            }

        helper.setText(R.id.tv_name, item.getTribeName());

        // The check mark must be set on every bind because recycled rows keep the visibility left
        // by the previous item.
        if(item.isChecked()){
            helper.setVisible(R.id.iv_check, true);
        }else{
            helper.setVisible(R.id.iv_check, false);
        }

        // The "more" entry is never checked, but the listener is still called for it so the owner
        // can react, for example by opening the full tribe list.
        helper.itemView.setOnClickListener(view -> {
            if("more".equals(item.getTribeId())){
                helper.setVisible(R.id.iv_check, false);
            }else{
                item.setChecked(!item.isChecked());
                if(item.isChecked()){
                    helper.setVisible(R.id.iv_check, true);
                }else{
                    helper.setVisible(R.id.iv_check, false);
                }
            }
           if(itemClickListener != null){
               itemClickListener.onItemClick(item, helper.getAdapterPosition());
           }
        });
    }

    public interface ItemClickListener {
        void onItemClick(TribeListEntity.TribeListBean data, int pos);
    }

    private ItemClickListener itemClickListener;

    /**
     * A null argument is ignored, so an existing listener cannot be cleared through this setter.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        if (itemClickListener != null) {
            this.itemClickListener = itemClickListener;
        }
    }
}
