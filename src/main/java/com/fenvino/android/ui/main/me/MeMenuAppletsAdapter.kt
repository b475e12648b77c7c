/*
 * Binds menu applet rows. Each row loads its icon from a media base URL plus item.icon, shows the
 * title and value, and colours the value according to item.url.
 */
package com.fenvino.android.ui.main.me

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

class MeMenuAppletsAdapter : MylBaseQuickAdapter<MyAppletsEntity.Applets, BaseViewHolder>(R.layout.item_me_menu_applet) {
    override fun convert(holder: BaseViewHolder, item: MyAppletsEntity.Applets) {
        // The base URL comes from the gateway.media.url system property, with a fixed fallback
        // when the property is unset.
        ImageLoadUtils.loadCoverClipMiddle(
            context,
            System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_ID/") + item.icon,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_icon)
        )
        holder.setText(R.id.tv_name, item.title)
        val tvValue = holder.getView<TextView>(R.id.tv_value)
        // The view's first text colours are cached in its own tag. A recycled row then goes back
        // to them in the else branch, instead of keeping a colour set for another url.
        val defaultValueColors = (tvValue.getTag(R.id.tv_value) as? ColorStateList)
            ?: tvValue.textColors.also { tvValue.setTag(R.id.tv_value, it) }
        // Only the "myIdentity" and "authentication" urls set a value colour. Other rows use
        // the view's original colour.
        if ("myIdentity" == item.url) {
            holder.setTextColor(R.id.tv_value, Color.parseColor("#898989"))
        } else if ("authentication" == item.url) {
            holder.setTextColor(R.id.tv_value, Color.parseColor("#137FEA"))
        } else {
            tvValue.setTextColor(defaultValueColors)
        }
        holder.setText(R.id.tv_value, item.value)
    }
}
