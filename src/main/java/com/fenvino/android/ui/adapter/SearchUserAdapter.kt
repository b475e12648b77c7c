/*
 * Renders user search results: an avatar inside MylHeadImageView with identity info, a nickname,
 * an optional organisation line, a fan count and a follow button. The button's label and selected
 * state follow the item's isAttention code. User fields are read from item.userInfo with safe
 * calls, so a missing userInfo passes null into the helpers.
 */
package com.fenvino.android.ui.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class SearchUserAdapter :
    MylBaseQuickAdapter<SearchEntity.Rows, BaseViewHolder>(R.layout.item_search_user) {
    override fun convert(holder: BaseViewHolder, item: SearchEntity.Rows) {
        ImageLoadUtils.loadCircle(
            context,
            System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.userInfo?.headAvatar,
            R.drawable.head,
            holder.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        holder.getView<MylHeadImageView>(R.id.iv_header)
            .setIdentityInfo(item.userInfo?.capacityInfo)
        holder.setText(
            R.id.tv_name,
            StringUtils.htmlFormat(item.userInfo?.accountNickName)
        )
        // setGone collapses the organisation row when the name is empty, so no blank gap is left.
        if (StringUtils.isEmpty(item.userInfo?.orgName)) {
            holder.setGone(R.id.tv_school, true)
        } else {
            holder.setGone(R.id.tv_school, false)
            holder.setText(R.id.tv_school, StringUtils.htmlFormat(item.userInfo?.orgName))
        }
        holder.setText(R.id.tv_fans, "粉丝 " + StringUtils.formatNum2W(item.fansCount))
        // "0" and "4" both show the unfollowed state, "1" shows followed and "2" shows mutual
        // follow. Any other code leaves the button as it was from its previous binding.
        when (item.isAttention) {
            "0" -> {
                holder.setText(R.id.btn_focus, "关注")
                holder.getView<View>(R.id.btn_focus).isSelected = false
            }
            "1" -> {
                holder.setText(R.id.btn_focus, "已关注")
                holder.getView<View>(R.id.btn_focus).isSelected = true
            }
            "2" -> {
                holder.setText(R.id.btn_focus, "互相关注")
                holder.getView<View>(R.id.btn_focus).isSelected = true
            }
            "4" -> {
                holder.setText(R.id.btn_focus, "关注")
                holder.getView<View>(R.id.btn_focus).isSelected = false
            }
        }
        // isReveal "1" hides the follow button with setVisible, so the button's space in the row
        // is kept.
        if ("1" == item.isReveal) {
            holder.setVisible(R.id.btn_focus, false)
        } else {
            holder.setVisible(R.id.btn_focus, true)
        }
    }

}
