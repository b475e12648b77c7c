/*
 * Binds one row of the chosen-labels list. It writes only the label name into the txt view and
 * ignores the checked flag.
 */
package com.fenvino.android.ui.actions

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ActionLabelEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.app.amine.R

class ActionCreateLabelCheckedAdapter :
    MylBaseQuickAdapter<ActionLabelEntity.ActionLabel, BaseViewHolder>(R.layout.item_action_create_label_check){


    override fun convert(helper: BaseViewHolder, item: ActionLabelEntity.ActionLabel) {
        helper.setText(R.id.txt,item.labelName)
    }
}
