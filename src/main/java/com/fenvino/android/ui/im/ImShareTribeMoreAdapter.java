/*
 * Lists tribes with avatar, name and a selectable check icon for the multi-select screen. Tapping
 * a row flips the item's checked flag, updates the icon, and records the item in a map it shares
 * with the owning activity, which later returns that map's values as the selection.
 */
package com.fenvino.android.ui.im;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.TribeListEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.android.utils.ImageLoadUtils;
import com.fenvino.app.amine.R;

import java.util.List;
import java.util.Map;

public class ImShareTribeMoreAdapter extends MylBaseQuickAdapter<TribeListEntity.TribeListBean, BaseViewHolder> {

    /**
     * Owned by the activity and passed in by reference; entries are keyed by tribe id, so a
     * repeated tap replaces rather than duplicates.
     */
    private Map<String, TribeListEntity.TribeListBean> checkedMap;
    public ImShareTribeMoreAdapter(List<TribeListEntity.TribeListBean> data, Map<String, TribeListEntity.TribeListBean> checkedMap) {
        super(R.layout.item_im_share_tribe_more, data);
        this.checkedMap = checkedMap;
    }

    private void doCheck(TribeListEntity.TribeListBean tribeListBean){
        checkedMap.put(tribeListBean.getTribeId(), tribeListBean);
    }

    @Override
    protected void convert(BaseViewHolder helper, TribeListEntity.TribeListBean item) {
        ImageLoadUtils.loadCircle(getContext(), System.getProperty("gateway.media.url", "https://img.sample-cdn.example/v1/AUTH_ACCOUNT_ID/") + item.getTribePic(), R.drawable.head, (ImageView) helper.getView(R.id.header));
        helper.setText(R.id.tv_name, item.getTribeName());
        AppCompatImageView check = helper.getView(R.id.iv_check);
        // The selected state of the icon draws the check, and it is reset on every bind because
        // rows are recycled.
        check.setSelected(item.isChecked());
        helper.itemView.setOnClickListener(view -> {
            item.setChecked(!item.isChecked());
            check.setSelected(item.isChecked());
            // The item is stored whether it became checked or unchecked, so the map keeps the
            // latest flag for every touched tribe.
            doCheck(item);
        });

    }

}
