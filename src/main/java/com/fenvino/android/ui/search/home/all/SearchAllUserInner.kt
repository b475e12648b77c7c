/*
 * Binds a user search result into item_search_all_user: a circular avatar loaded from the
 * configured media base URL, an identity badge set on the same head view, the nickname and the
 * organisation name.
 */
package com.fenvino.android.ui.search.home.all

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

import me.fenvino.android.utils.StringUtils

class SearchAllUserInner : MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_all_user){
    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        holder.setGone(R.id.tv_top, true)
        ImageLoadUtils.loadCircle(
            context,
            System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_PLACEHOLDER/") + item.headAvatar,
            R.drawable.head,
            holder.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        holder.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo( item.capacityInfo)
        // A null nickname or organisation is replaced by an empty string, so htmlFormat always
        // receives a non-null value.
        holder.setText(R.id.tv_name, StringUtils.htmlFormat(item.accountNickName ?: ""))
        holder.setText(R.id.tv_school, StringUtils.htmlFormat(item.orgName ?: ""))
    }

}
