/*
 * Binds each roommate's user info to an item_room_mate row with a circular avatar, identity info
 * and an HTML-formatted nickname. The follow button is drawn selected on every row. Avatars load
 * from a base URL that the gateway.media.url system property can override, with the stored
 * headAvatar path appended.
 */
package com.fenvino.android.ui.roommate

import android.widget.Button
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class MyRoommateAdapter :MylBaseQuickAdapter<CommentsEntity.UserInfo,BaseViewHolder>(R.layout.item_room_mate){
    override fun convert(holder: BaseViewHolder, item: CommentsEntity.UserInfo) {
        var imageView = holder.getView<MylHeadImageView>(R.id.iv_header)
        // The avatar URL is the base URL followed by headAvatar. R.drawable.head is passed to
        // loadCircle along with the inner head image view of the custom header.
        ImageLoadUtils.loadCircle(context ,System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_ACCOUNT_ID/") + item.headAvatar, R.drawable.head,imageView.getHeadImageView())
        imageView.setIdentityInfo(item.capacityInfo)
        // When StringUtils.isEmpty reports the nickname empty, htmlFormat receives "" instead of
        // the raw value.
        holder.setText(R.id.tv_name,StringUtils.htmlFormat(if(StringUtils.isEmpty(item.accountNickname))"" else item.accountNickname))
        // Every bound row gets a selected follow button, whatever the user's data says.
        holder.getView<Button>(R.id.btn_focus).isSelected=true
    }
}
