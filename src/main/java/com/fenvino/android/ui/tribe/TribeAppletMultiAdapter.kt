/*
 * Shows a tribe's applets in item_tribe_home_applet_text, each as either an icon image or a text
 * title, never both.
 */
package com.fenvino.android.ui.tribe

import android.app.Activity
import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

class TribeAppletMultiAdapter (var act: Activity): MylBaseQuickAdapter<MyAppletsEntity.Applets, BaseViewHolder>(R.layout.item_tribe_home_applet_text){
    override fun convert(holder: BaseViewHolder, item: MyAppletsEntity.Applets) {
        // With no icon, the title text is shown and the image container is hidden. With an icon,
        // the image is loaded from the configured media base URL and the title is hidden. Both
        // branches set both views because holders are reused.
        if (item.icon.isNullOrEmpty()) {
            holder.setText(R.id.tv_title, item.title)
            holder.setGone(R.id.rl_image, true)
            holder.setGone(R.id.tv_title, false)
        }
        else {
            ImageLoadUtils.loadCoverClipMiddle(
                context,
                System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_PLACEHOLDER/") + "${item.icon}",
                R.drawable.shape_gray_devider,
                holder.getView<ImageView>(R.id.iv_icon)
            )
            holder.setGone(R.id.rl_image, false)
            holder.setGone(R.id.tv_title, true)
        }
    }
}
