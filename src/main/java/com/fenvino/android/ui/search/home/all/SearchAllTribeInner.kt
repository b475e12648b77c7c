/*
 * Binds a tribe search result into the shared user row layout. The layout's name and school text
 * slots are reused for the tribe name and description, and the tribe picture is loaded from the
 * configured media base URL as a circular head image.
 */
package com.fenvino.android.ui.search.home.all

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

import me.fenvino.android.utils.StringUtils

class SearchAllTribeInner : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_all_user){
    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        // The top marker in the shared layout is hidden on every tribe row.
        holder.setGone(R.id.tv_top, true)
        ImageLoadUtils.loadCircle(
            context,
            System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_PLACEHOLDER/") + item.tribePic,
            R.drawable.head,
            holder.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        holder.setText(R.id.tv_name, StringUtils.htmlFormat(item.tribeName ?: ""))
        holder.setText(R.id.tv_school, StringUtils.htmlFormat(item.tribeDesc ?: ""))
    }
}
