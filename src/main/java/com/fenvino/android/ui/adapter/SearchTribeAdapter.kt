/*
 * Renders tribe search results as a circular avatar, a name and a description. The avatar URL is
 * the tribePic path appended to a base read from the gateway.media.url system property, which
 * falls back to a built-in default. R.drawable.head is the placeholder, and the name and
 * description pass through StringUtils.htmlFormat.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class SearchTribeAdapter :
    MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_tribe) {
    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        ImageLoadUtils.loadCircle(
            context,
            System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.tribePic,
            R.drawable.head,
            holder.getView<ImageView>(R.id.iv_header)
        )
        holder.setText(R.id.tv_name, StringUtils.htmlFormat(item.tribeName))
        holder.setText(R.id.tv_desc, StringUtils.htmlFormat(item.tribeDesc))
    }
}
