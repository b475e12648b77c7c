/*
 * Lists the labels attached to a video's detail record, one labelName for each row.
 */
package com.fenvino.android.videov

import android.app.Activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.VideoDetailEntity
import com.fenvino.common.R

class LablesAdapter2(var act: Activity):BaseQuickAdapter<VideoDetailEntity.DynamicInfoBean.DynamicLabelInfoListBean,BaseViewHolder>(R.layout.labitemlayout,null) {

    /**
     * Only the label name is bound, and the other fields of the bean are not shown.
     */
    override fun convert(helper: BaseViewHolder, item: VideoDetailEntity.DynamicInfoBean.DynamicLabelInfoListBean) {
        helper.setText(R.id.txt,item.labelName)
    }
}
