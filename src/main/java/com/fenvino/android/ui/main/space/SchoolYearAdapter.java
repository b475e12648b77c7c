/*
 * Binds each school-year entry to a row that shows its grade. The row's selected state follows the
 * entry's checked flag, so the chosen year is marked.
 */
package com.fenvino.android.ui.main.space;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.SchoolYearEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.app.amine.R;

public class SchoolYearAdapter extends MylBaseQuickAdapter<SchoolYearEntity, BaseViewHolder> {

    public SchoolYearAdapter() {
        super(R.layout.item_school_year);
    }


    @Override
    protected void convert(BaseViewHolder holder, SchoolYearEntity item) {
        holder.setText(R.id.tvName, item.getGrade());
        // Selection is set in both branches because rows are recycled: a row reused for an
        // unchecked entry must lose an earlier selection.
        if (item.isChecked()) {
            holder.getView(R.id.tvName).setSelected(true);
        } else {
            holder.getView(R.id.tvName).setSelected(false);
        }
    }
}
