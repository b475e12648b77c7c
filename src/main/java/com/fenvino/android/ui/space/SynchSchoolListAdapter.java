/*
 * Binds each row of the sync list: the name view shows desc, and the check icon is selected only
 * when checked equals 1, the value the activity toggles.
 */
package com.fenvino.android.ui.space;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.SyncEduEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.app.amine.R;

public class SynchSchoolListAdapter extends MylBaseQuickAdapter<SyncEduEntity.SyncEduBean, BaseViewHolder> {

    public SynchSchoolListAdapter() {
        super(R.layout.item_synch_school_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, SyncEduEntity.SyncEduBean item) {
        holder.setText(R.id.name, item.getDesc());
        // Any other value, including 0, draws the icon unselected.
        if(item.getChecked() == 1){
            holder.getView(R.id.iv_check).setSelected(true);
        }else{
            holder.getView(R.id.iv_check).setSelected(false);
        }
    }
}
