/*
 * Binds contact search results into item_contact_contact rows, in one of two modes picked by
 * searchType. With "1", a row shows the account nickname, a "title:contactName" subtitle, a follow
 * button set from isAttention, and a circular avatar. Any other value shows the contact name, the
 * phone number and an invite button.
 */
package com.fenvino.android.ui.contact

import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ContactResultEntity.ContactResultBean
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

/**
 * searchType is a var read on every bind, so changing it only affects rows bound afterwards.
 */
class ContactAdapter(
    var searchType: String
) : MylBaseQuickAdapter<ContactResultBean, BaseViewHolder>(R.layout.item_contact_contact) {

    override fun convert(holder: BaseViewHolder, item: ContactResultBean) {
        if ("1" == searchType) {
            holder.setText(R.id.tv_name, item.accountNickname)
            holder.setText(R.id.tv_subtitle, item.title + ":" + item.contactName)

            // "0" shows the follow label unselected, while "1" (following) and "2" (mutual) show
            // selected. Any other value leaves the recycled button's text and selection unchanged.
            if ("0" == item.isAttention) {
                holder.getView<Button>(R.id.btn_focus).text = "关注"
                holder.getView<View>(R.id.btn_focus).isSelected = false
            } else if ("1" == item.isAttention) {
                holder.getView<Button>(R.id.btn_focus).text = "已关注"
                holder.getView<View>(R.id.btn_focus).isSelected = true
            } else if ("2" == item.isAttention) {
                holder.getView<Button>(R.id.btn_focus).text = "相互关注"
                holder.getView<View>(R.id.btn_focus).isSelected = true
            }

            // The URL is the gateway.media.url system property, or the built-in base when that
            // property is unset, plus headAvatar. R.drawable.head is the placeholder.
            ImageLoadUtils.loadCircle(
                context, System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_ACCOUNT_ID/") + item.headAvatar,
                R.drawable.head,
                holder.getView<ImageView>(R.id.iv_cover)
            )
        } else {
            // These rows reset the button selection and show the placeholder avatar, so nothing
            // from an earlier binding remains.
            holder.setText(R.id.tv_name, item.contactName)
            holder.setText(R.id.tv_subtitle, item.phoneNumber)
            holder.getView<Button>(R.id.btn_focus).text = "邀请"
            holder.getView<View>(R.id.btn_focus).isSelected = false
            holder.getView<ImageView>(R.id.iv_cover).setImageResource(R.drawable.head)
        }
    }
}
