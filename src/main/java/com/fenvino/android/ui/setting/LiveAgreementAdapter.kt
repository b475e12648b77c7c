/*
 * Lists applet entries on the live agreement settings screen, binding only each entry's title into
 * item_live_agreement_setting. It extends the library's BaseQuickAdapter directly.
 */
package com.fenvino.android.ui.setting

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.app.amine.R

/**
 * @packageName: com.fenvino.android.ui.setting
 * @className: LiveAgreementAdapter
 * @description: 直播
 */
class LiveAgreementAdapter : BaseQuickAdapter<MyAppletsEntity.Applets,BaseViewHolder>(R.layout.item_live_agreement_setting){
    override fun convert(holder: BaseViewHolder, item: MyAppletsEntity.Applets) {
        holder.setText(R.id.tv_name,item.title)
    }
}
