/*
 * Binds each PrivacySetEntity into the shared settings row layout, with interplayName as the title
 * and privacyName as the state text.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.PrivacySetEntity
import com.fenvino.app.amine.R

class PrivacySetAdapter : MylBaseQuickAdapter<PrivacySetEntity, BaseViewHolder>(R.layout.item_setting_private) {


    override fun convert(holder: BaseViewHolder, item: PrivacySetEntity) {
        holder.setText(R.id.tv_title1,item.interplayName)
        holder.setText(R.id.tv_state1,item.privacyName)
    }
}
