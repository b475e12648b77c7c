/*
 * Binds tribe items to the item_txt layout and treats an item whose tribeName equals the marker
 * string "@#+#" differently from all other items: that item shows the add view with empty,
 * unselected text, while every other item hides add and shows its name selected.
 */
package com.fenvino.android.videov

import android.app.Activity
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TribeListEntity
import com.fenvino.common.R

class ReleaseTribeAdapter(act: Activity):
    BaseQuickAdapter<TribeListEntity.TribeListBean, BaseViewHolder>(R.layout.item_txt) {
    var act:Activity

    init {
        this.act=act
    }


        override fun convert(holder: BaseViewHolder, item: TribeListEntity.TribeListBean) {
            var txtView=holder.getView<TextView>(R.id.txt)
            // In this adapter, setGone(id, false) makes the view visible.
            if ("@#+#"==item.tribeName){
                holder.setGone(R.id.add,false)
                txtView.isSelected=false
                holder.setText(R.id.txt,"")
            }else{
                holder.setGone(R.id.add,true)
                holder.setText(R.id.txt,item.tribeName)
                txtView.isSelected=true
            }



        }


}
