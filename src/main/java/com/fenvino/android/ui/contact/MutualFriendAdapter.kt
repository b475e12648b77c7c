/*
 * Binds each FansEntity into an item_mutual_friend row, showing the nickname and a circular
 * avatar. The avatar URL is the gateway.media.url system property (or the built-in base) plus
 * headAvatar, with R.drawable.head as the placeholder.
 */
package com.fenvino.android.ui.contact

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FansEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

class MutualFriendAdapter : MylBaseQuickAdapter<FansEntity, BaseViewHolder>(
    R.layout.item_mutual_friend
) {

    override fun convert(holder: BaseViewHolder, item: FansEntity) {
        holder.setText(R.id.tv_name, item.accountNickname)
        ImageLoadUtils.loadCircle(
            context,
            System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/") + item.headAvatar,
            R.drawable.head,
            holder.getView<ImageView>(R.id.iv_cover)
        )
    }
}
