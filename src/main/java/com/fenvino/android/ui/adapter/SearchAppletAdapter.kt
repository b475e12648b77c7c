/*
 * Binds applet search results in a quick adapter, showing a cover image, a title, a description
 * and a used marker. When the title and desc fields are present they are shown through
 * StringUtils.htmlFormat; otherwise the plain origi_title and origi_desc values are used.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

/**
 * 搜索小程序适配器
 */
class SearchAppletAdapter : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>
    (R.layout.item_search_applet) {

    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        ImageLoadUtils.loadCoverClipMiddle(context, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + item.icon,
            R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover))
        // A null or empty title falls back to origi_title without formatting.
        if (item.title.isNullOrEmpty()) {
            holder.setText(R.id.tv_name, item.origi_title)
        } else {
            holder.setText(R.id.tv_name, StringUtils.htmlFormat(item.title))
        }
        // Same rule for the description: a null or empty desc shows origi_desc as plain text.
        if (item.desc.isNullOrEmpty()) {
            holder.setText(R.id.tv_desc, item.origi_desc)
        } else {
            holder.setText(R.id.tv_desc, StringUtils.htmlFormat(item.desc))
        }
        // Only the exact string 1 in used shows tv_usered. Any other value, including null, hides
        // it while keeping its layout space, since setVisible is used.
        if ("1" == item.used) {
            holder.setVisible(R.id.tv_usered, true)
        } else {
            holder.setVisible(R.id.tv_usered, false)
        }
    }

}
