/*
 * Shows each DynamicLabelInfoListBean label of a video detail as a labitemlayout row, writing its
 * labelName into the txt view. The act constructor argument is stored in a public property but not
 * used by convert.
 */
package com.fenvino.android.video

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.VideoDetailEntity
import com.fenvino.app.amine.R

class LablesAdapter2(act: Activity) : BaseQuickAdapter<VideoDetailEntity.DynamicInfoBean.DynamicLabelInfoListBean, BaseViewHolder>(R.layout.labitemlayout) {
    var act: Activity = act
    override fun convert(holder: BaseViewHolder, item: VideoDetailEntity.DynamicInfoBean.DynamicLabelInfoListBean) {
        holder.setText(R.id.txt, item.labelName)
    }
}
