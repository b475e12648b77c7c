/*
 * Binds one label in the label picker: it shows the label name and an icon that switches from add
 * to a checked image whenever the item's checked flag is true.
 */
package com.fenvino.android.ui.actions

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ActionLabelEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.app.amine.R

class ActionCreateLabelAdapter :
        MylBaseQuickAdapter<ActionLabelEntity.ActionLabel, BaseViewHolder>(R.layout.item_action_create_label_vor) {


    override fun convert(helper: BaseViewHolder, item: ActionLabelEntity.ActionLabel) {
        helper.setText(R.id.tv_name,item.labelName)
        // Both branches set the image, so a recycled row always matches the current flag.
        if (item.checked){
            helper.setImageResource(R.id.btn_add,R.drawable.right_label_gray)
        }else{
            helper.setImageResource(R.id.btn_add,R.drawable.add_label)
        }
    }
}
