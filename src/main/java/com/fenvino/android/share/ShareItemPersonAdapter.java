/*
 * Lists people to share with as round avatars with a check mark. Tapping a person flips the
 * selection flag stored on its bean, so the selection lives in the data list, and then notifies
 * the registered PersonClickListener. An entry of type "more" gets a fixed icon and never becomes
 * checked, but it still notifies the listener.
 */
package com.fenvino.android.share;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.SharePersonEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import java.util.List;

public class ShareItemPersonAdapter extends MylBaseQuickAdapter<SharePersonEntity.SharePersonBean, BaseViewHolder> {

    public interface PersonClickListener{
        void onItemClick(SharePersonEntity.SharePersonBean bean,int position);
    }
    private PersonClickListener personClickListener;
    public ShareItemPersonAdapter(List<SharePersonEntity.SharePersonBean> data) {
        super(R.layout.item_share_person, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SharePersonEntity.SharePersonBean item) {
        if ("more".equals(item.getType())){
            ImageLoadUtils.loadCircle(getContext(),R.drawable.share_more,R.drawable.share_more,baseViewHolder.getView(R.id.iv_icon));
        }else {
            // The avatar path is appended to the gateway.media.url base, and R.drawable.head is
            // the fallback image.
            ImageLoadUtils.loadCircle(getContext(),System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_ID/")+item.getHeadAvatar(),R.drawable.head,baseViewHolder.getView(R.id.iv_icon));
        }
        baseViewHolder.setText(R.id.tv_name,item.getName());
        if (item.isIscheck()){
            baseViewHolder.setVisible(R.id.iv_check,true);
        }else{
            baseViewHolder.setVisible(R.id.iv_check,false);
        }
        // Each bind sets a new click listener that replaces the old one, so it always refers to
        // the bean now shown; the check icon is updated in place, without a rebind.
        baseViewHolder.itemView.setOnClickListener(view -> {
            if (!"more".equals(item.getType())){
                item.setIscheck(!item.isIscheck());
                if (item.isIscheck()){
                    baseViewHolder.setVisible(R.id.iv_check,true);
                }else{
                    baseViewHolder.setVisible(R.id.iv_check,false);
                }
            }else{
                baseViewHolder.setVisible(R.id.iv_check,false);
            }
            if (personClickListener != null){
                personClickListener.onItemClick(item,baseViewHolder.getAdapterPosition());
            }
        });
    }

    /**
     * Passing null is ignored, so a listener that is already set stays in place.
     */
    public void setOnItemClickListener(PersonClickListener personClickListener) {
        if (personClickListener != null)
        this.personClickListener = personClickListener;
    }


}
