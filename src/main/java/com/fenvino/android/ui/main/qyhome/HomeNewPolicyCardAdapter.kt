/*
 * Shows applets in two layouts chosen per item by the nested delegate, which the init block
 * installs; convert then loads the icon the same way for both, so each layout needs an iv_cover
 * ImageView.
 */
package com.fenvino.android.ui.main.qyhome

import android.widget.ImageView
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

class HomeNewPolicyCardAdapter : MylBaseDelegateMultiAdapter<MyAppletsEntity.Applets, BaseViewHolder>() {
    init {
        setMultiTypeDelegate(ItemTypeDelegate())
    }

    override fun convert(holder: BaseViewHolder, item: MyAppletsEntity.Applets) {
        ImageLoadUtils.loadRoundClipMiddle(context, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_PLACEHOLDER/") + item.icon, R.drawable.shape_gray_devider, holder.getView(R.id.iv_cover) as ImageView, 4f)
    }

    // Items whose canAdd is "1" use the big card layout, all others the small one.
    class ItemTypeDelegate : BaseMultiTypeDelegate<MyAppletsEntity.Applets>() {
        init {
            // The keys 0 and 1 here must match the values getItemType returns.
            addItemType(0, R.layout.item_home_new_item_policy_card_small)
            addItemType(1, R.layout.item_home_new_item_policy_card_big)
        }

        override fun getItemType(data: List<MyAppletsEntity.Applets>, index: Int): Int {
            // Null or any canAdd other than "1", such as "0", yields type 0.
            return if ("1" == data.get(index).canAdd) 1 else 0
        }
    }

}
