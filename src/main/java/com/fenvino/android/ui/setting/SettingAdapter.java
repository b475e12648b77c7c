/*
 * Adapter for the settings list. It chooses one of two row layouts per item through a type
 * delegate and writes each item's title into tv_name. Items whose applet id is "logout" get type 1
 * and the quit layout; all others get type 0.
 */
package com.fenvino.android.ui.setting;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.MyAppletsEntity;
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter;
import com.fenvino.app.amine.R;

import java.util.List;

public class SettingAdapter extends MylBaseDelegateMultiAdapter<MyAppletsEntity.Applets, BaseViewHolder> {

    public SettingAdapter() {
        setMultiTypeDelegate(new SettingItemTypeDelegate());
    }

    @Override
    protected void convert(BaseViewHolder holder, MyAppletsEntity.Applets item) {
        holder.setText(R.id.tv_name, item.getTitle());
    }

    class SettingItemTypeDelegate extends BaseMultiTypeDelegate<MyAppletsEntity.Applets> {

        public SettingItemTypeDelegate() {
            addItemType(0, R.layout.item_mine_setting);
            addItemType(1, R.layout.item_mine_setting_quit);
        }

        @Override
        public int getItemType(List<? extends MyAppletsEntity.Applets> data, int index) {
            // Compares against the constant, so a null applet id gives type 0.
            if ("logout".equals(data.get(index).getAppletId())) {
                return 1;
            }
            return 0;
        }
    }
}
