/*
 * Shows the spaces picked for a new tribe as chips in the same item_tribe_label layout used for
 * labels, taking each chip's text from the AlumniEntity's orgName.
 */
package com.fenvino.android.ui.tribe

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.AlumniEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.app.amine.R

class CreateTribeSpaceAdapter : MylBaseQuickAdapter<AlumniEntity, BaseViewHolder>(R.layout.item_tribe_label){
    override fun convert(holder: BaseViewHolder, item: AlumniEntity) {
        // An entity whose orgName equals ADD_MARKER stands for the add chip: the name and close
        // icon are hidden and rl_add is shown.
        if (CreateTribeActivity.ADD_MARKER == item.orgName) {
            holder.setGone(R.id.tv_name, true)
            holder.setGone(R.id.iv_close, true)
            holder.setGone(R.id.rl_add, false)
        } else {
            holder.setGone(R.id.tv_name, false)
            holder.setGone(R.id.iv_close, false)
            holder.setGone(R.id.rl_add, true)

            holder.setText(R.id.tv_name, item.orgName)
        }
    }

}
