/*
 * Binds each circle member into one item_tribe_member_all row, showing the avatar and identity
 * info through MylHeadImageView, the nickname and an optional follow button. Whether the button
 * appears depends on showAttention. Its label and selected state depend on isAttention.
 */
package com.fenvino.android.ui.tribe

import android.app.Activity
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TribeSetEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

/**
 * 圈子成员
 */
class TribeMemberListAdapter( var act: Activity) :
    MylBaseQuickAdapter<TribeSetEntity.Member, BaseViewHolder>(R.layout.item_tribe_member_all) {
    override fun convert(holder: BaseViewHolder, item: TribeSetEntity.Member) {
        // The image goes into the inner headImageView of MylHeadImageView. Its address is the
        // gateway.media.url property, or the default, plus avatarUrl.
        ImageLoadUtils.loadCircle(
            act,
            System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + item.avatarUrl,
            R.drawable.head,
            holder.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        // capacityInfo is passed through unchanged, and MylHeadImageView decides how to render it.
        holder.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo(item.capacityInfo)
        holder.setText(R.id.tv_name, item.accountNickname)
        // 0 隐藏 1展示
        if ("1" == item.showAttention) {
            holder.setVisible(R.id.btn_focus, true)
            // 0 未关注 1已关注
            if ("1" == item.isAttention) {
                // Both the label and the selected state are set in each branch so that a recycled
                // row cannot keep another member's follow look. Any isAttention value other than
                // "1", including null, counts as not followed.
                holder.setText(R.id.btn_focus, "已关注")
                holder.getView<View>(R.id.btn_focus).isSelected = true
            } else {
                holder.setText(R.id.btn_focus, "关注")
                holder.getView<View>(R.id.btn_focus).isSelected = false
            }
        } else {
            // Any showAttention value other than "1", including null, hides the button.
            holder.setVisible(R.id.btn_focus, false)
        }
    }
}
