/*
 * Shows each tribe's name in a text row, with a marker item for adding a tribe. Items whose
 * tribeName equals "@#+#" show the add view and an empty, unselected text. All other items hide
 * the add view, show the name and mark the text selected.
 */
package com.fenvino.android.video

import android.app.Activity
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TribeListEntity
import com.fenvino.app.amine.R

class ReleaseTribeAdapter(var act: Activity) : BaseQuickAdapter<TribeListEntity.TribeListBean, BaseViewHolder>(R.layout.item_txt, null) {
    override fun convert(holder: BaseViewHolder, item: TribeListEntity.TribeListBean) {
        val txt = holder.getView<TextView>(R.id.txt)
        // The marker is compared by string equality, so a real tribe whose name matches it would
        // also be drawn as the add item.
        if ("@#+#" == item.tribeName) {
            // setGone(id, false) makes the add view visible.
            holder.setGone(R.id.add, false)
            txt.isSelected = false
            holder.setText(R.id.txt, "")
        } else {
            holder.setGone(R.id.add, true)
            holder.setText(R.id.txt, item.tribeName)
            txt.isSelected = true
        }

    }
}
