/*
 * Binds each Applets item to a row with a circular icon, the title and the description.
 */
package com.fenvino.android.dialog

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

class ReleaseAdapterQy : MylBaseQuickAdapter<MyAppletsEntity.Applets, BaseViewHolder>(R.layout.item_release_qy) {

    override fun convert(holder: BaseViewHolder, item: MyAppletsEntity.Applets) {
        // The icon URL is the gateway.media.url system property, or the built-in default when that
        // property is unset, with item.icon appended; a null icon adds the text "null" to the URL.
        ImageLoadUtils.loadCircle(
            context,
            System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.icon,
            0,
            holder.getView<ImageView>(R.id.iv_icon)
        )
        holder.setText(R.id.tv_name,item.title)
        holder.setText(R.id.tv_desc,item.desc)
    }
}
