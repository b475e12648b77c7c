/*
 * Binds each classification tab row. The name is dark and fake-bold when the item is checked, and
 * grey and regular otherwise. The divider is hidden on the row whose adapter position equals
 * itemCount minus one.
 */
package com.fenvino.android.ui.main.space

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MeInfoEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.app.amine.R

class ActionCalssifyAdapter : MylBaseQuickAdapter<MeInfoEntity.SonList, BaseViewHolder>(
    R.layout.item_classfiy_tab) {
  override fun convert(holder: BaseViewHolder, item: MeInfoEntity.SonList) {
    holder.setText(R.id.tv_name, item.name)
    // Both branches set the colour and the boldness because rows are recycled, so a row would keep
    // the previous item's style unless it is reset here.
    if (item.isChecked){
      holder.setTextColor(R.id.tv_name,Color.parseColor("#1A1A1A"))
      (holder.getView(R.id.tv_name) as TextView).paint.setFakeBoldText(true)
    }else{
      holder.setTextColor(R.id.tv_name,Color.parseColor("#989898"))
      (holder.getView(R.id.tv_name) as TextView).paint.setFakeBoldText(false)
    }

    if (holder.adapterPosition == itemCount -1){
      holder.setVisible(R.id.devider,false)
    }else{
      holder.setVisible(R.id.devider,true)
    }
  }

}
