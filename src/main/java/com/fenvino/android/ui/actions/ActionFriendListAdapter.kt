/*
 * Binds one person row in the friend picker. It shows a circular avatar inside a MylHeadImageView,
 * the nickname passed through StringUtils.htmlFormat, and a focus button whose state follows
 * isAttention.
 */
package com.fenvino.android.ui.actions

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FansEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class ActionFriendListAdapter : MylBaseQuickAdapter<FansEntity, BaseViewHolder>(R.layout.item_action_friend_list) {



    override fun convert(helper: BaseViewHolder, item: FansEntity) {
        ImageLoadUtils.loadCircle(context, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item?.headAvatar, R.drawable.head, helper.getView<MylHeadImageView>(R.id.iv_header).headImageView)
        // An empty nickname, as judged by StringUtils.isEmpty, is replaced with "" before
        // formatting.
        helper.setText(R.id.tv_name, StringUtils.htmlFormat(if(StringUtils.isEmpty(item.accountNickname)) "" else item.accountNickname))
        // isAttention "2" hides the button and keeps its space. "1" shows the chat text with the
        // view selected. Any other value, including null, shows the follow text unselected.
        // Setting isSelected in both cases stops a recycled row from keeping the old state.
        if ("2" == item.isAttention){
            helper.setVisible(R.id.btn_focus,false)
        }else{
            helper.setVisible(R.id.btn_focus,true)
            if ("1" == item.isAttention){
                helper.setText(R.id.btn_focus,"聊天")
                helper.getView<View>(R.id.btn_focus).isSelected = true
            }else{
                helper.setText(R.id.btn_focus,"关注")
                helper.getView<View>(R.id.btn_focus).isSelected = false
            }
        }
    }
}
