/*
 * Binds one saved delivery address per list row: receiver name and phone, a default badge and
 * check icon, the region names joined into one line, the detail line, and a delete label whose
 * visibility follows the item's own flag.
 */
package com.fenvino.android.ui.yc;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenvino.android.entity.YCAddressEntity;
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter;
import com.fenvino.app.amine.R;

import java.util.List;

public class YCAddressAdapter extends MylBaseQuickAdapter<YCAddressEntity.YCAddress, BaseViewHolder> {

    public YCAddressAdapter(List<YCAddressEntity.YCAddress> data) {
        super(R.layout.item_yc_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, YCAddressEntity.YCAddress item) {
        helper.setText(R.id.tv_name, item.getReceiver());
        helper.setText(R.id.tv_phone, item.getReceiverPhone());
        // Only the exact string "1" marks the default address; null or any other value hides the
        // badge and shows the white check.
        if ("1".equals(item.getIsDefault())) {
            helper.setGone(R.id.tv_default, false);
            helper.setImageResource(R.id.iv_check, R.drawable.yc_check_green);
        } else {
            helper.setGone(R.id.tv_default, true);
            helper.setImageResource(R.id.iv_check, R.drawable.yc_check_white);
        }
        if (item.getAddressInfo() != null) {
            StringBuilder builder = new StringBuilder();
            // Each region name is followed by a space, so names A and B render as "A B " with a
            // trailing space.
            for (YCAddressEntity.YCCity address : item.getAddressInfo()) {
                builder.append(address.getName());
                builder.append(" ");
            }
            helper.setText(R.id.tv_address, builder.toString());
        } else {
            helper.setText(R.id.tv_address, "");
        }
        helper.setText(R.id.tv_address_sec, item.getDetail());
        if (item.isShowDelete()) {
            helper.setGone(R.id.tv_delete, false);
        } else {
            helper.setGone(R.id.tv_delete, true);
        }
    }

}
