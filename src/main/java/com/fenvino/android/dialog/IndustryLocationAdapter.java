/*
 * Binds each area to an item_industry_location row, showing its app name. The row's text view is
 * marked selected when the area's check flag is set, so the dialog controls the highlight by
 * toggling flags and refreshing.
 */
package com.fenvino.android.dialog;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.LocationAreaEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.app.amine.R;

import java.util.List;

public class IndustryLocationAdapter extends MylBaseQuickAdapter<LocationAreaEntity.AppArea, BaseViewHolder> {
    public IndustryLocationAdapter(List<LocationAreaEntity.AppArea> list) {
        super(R.layout.item_industry_location, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, LocationAreaEntity.AppArea item) {
        holder.setText(R.id.tv_area,item.getAppName());
        holder.getView(R.id.tv_area).setSelected(item.isCheck());
    }
}
