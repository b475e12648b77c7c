/*
 * Binds each applet to item_home_new_item_card by loading its icon as a rounded, center-clipped
 * image; the URL is the gateway.media.url property, or its default, plus icon.
 */
package com.fenvino.android.ui.main.qyhome

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

class HomeNewCardAdapter : MylBaseQuickAdapter<MyAppletsEntity.Applets, BaseViewHolder>(R.layout.item_home_new_item_card) {
    override fun convert(holder: BaseViewHolder, item: MyAppletsEntity.Applets) {
        ImageLoadUtils.loadRoundClipMiddle(context, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_PLACEHOLDER/") + item.icon, R.drawable.shape_gray_devider, holder.getView(R.id.iv_cover) as ImageView, 4f)
    }
}
