/*
 * Binds each circle member offered for removal into one item_tribe_member_delete_list row, showing
 * a circular avatar, the nickname and a check mark that reflects the member's isChecked flag.
 */
package com.fenvino.android.ui.tribe

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TribeSetEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

/**
 * 圈子人员管理-群成员-查询待删除成员
 */
class TribeMemberDeleteListAdapter( var act: Activity) :
    MylBaseQuickAdapter<TribeSetEntity.Member, BaseViewHolder>(R.layout.item_tribe_member_delete_list) {

    override fun convert(holder: BaseViewHolder, item: TribeSetEntity.Member) {
        // The avatar address is the gateway.media.url system property, or the built-in default
        // when it is unset, with the member's avatarUrl appended.
        ImageLoadUtils.loadCircle(
            act,
            System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + item.avatarUrl,
            R.drawable.head,
            holder.getView<ImageView>(R.id.header)
        )
        // The check mark is rewritten on every bind, so a recycled row never shows the previous
        // member's selection.
        holder.getView<View>(R.id.iv_check).isSelected = item.isChecked
        holder.setText(R.id.tv_name, item.accountNickname)
    }
}
