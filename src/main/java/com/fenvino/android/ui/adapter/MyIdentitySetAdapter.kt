/*
 * Binds identity choices in settings: a circular icon from capacityPath with head as placeholder,
 * the capacityName, and a checked look driven by item.isChecked.
 */
package com.fenvino.android.ui.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.IdentityEntity
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

class MyIdentitySetAdapter :
    MylBaseQuickAdapter<IdentityEntity, BaseViewHolder>(R.layout.item_setting_my_identity) {

    override fun convert(holder: BaseViewHolder, item: IdentityEntity) {

        ImageLoadUtils.loadCircle(context, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.capacityPath,
            R.drawable.head,
            holder.getView(R.id.iv_icon)
        )
        holder.setText(R.id.tv_name,item.capacityName)

        // The checked state toggles the check mark and swaps between the blue and plain rounded
        // backgrounds. Each branch sets both so a recycled row never shows another item's
        // selection.
        if(item.isChecked){
            holder.setVisible(R.id.iv_check,true)
            holder.setBackgroundResource(R.id.rl_item,R.drawable.yuanjiao_10_white_blue)
        }else{
            holder.setVisible(R.id.iv_check,false)
            holder.setBackgroundResource(R.id.rl_item,R.drawable.yuanjiao_10_white)
        }

    }
}
