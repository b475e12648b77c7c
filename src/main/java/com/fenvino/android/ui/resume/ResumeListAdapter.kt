/*
 * Binds each resume entry to an item_resume row, showing its file name and an icon picked from its
 * fileType code.
 */
package com.fenvino.android.ui.resume

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ResumeEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.app.amine.R

class ResumeListAdapter :MylBaseQuickAdapter<ResumeEntity,BaseViewHolder>(R.layout.item_resume){
    override fun convert(holder: BaseViewHolder, item: ResumeEntity) {
        holder.setText(R.id.tv_title,item.fileName)
        // The fileType codes map "0" to the PNG icon, "1" to the PDF icon and "2" to the Word
        // icon. Any other value, null included, sets no icon and leaves iv_icon as it was.
        if("0"==item.fileType){
            holder.setImageResource(R.id.iv_icon,R.drawable.resume_png)
        }else if("1"==item.fileType){
            holder.setImageResource(R.id.iv_icon,R.drawable.resume_pdf)
        }
        else if("2"==item.fileType){
            holder.setImageResource(R.id.iv_icon,R.drawable.resume_word)
        }
    }
}
