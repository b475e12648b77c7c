/*
 * Binds activity entries: loads the rounded cover, sets title and a status label, then lets
 * SkinManager color the title using the adapter's skinEntity.
 */
package com.fenvino.android.ui.main.qyhome

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CategoryDataEntity
import com.fenvino.android.entity.SkinEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.main.SkinManager
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

class HomeNewActionAdapter : MylBaseQuickAdapter<CategoryDataEntity.ActionBean, BaseViewHolder>(R.layout.item_home_new_item_aciton) {
    /**
     * Read on each convert and may be null; a change reaches visible rows only when they are bound
     * again.
     */
    var skinEntity: SkinEntity? = null
    override fun convert(holder: BaseViewHolder, item: CategoryDataEntity.ActionBean) {
        ImageLoadUtils.loadRoundClip(context, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_PLACEHOLDER/") + item.path, R.drawable.shape_gray_devider, holder.getView(R.id.iv_cover) as ImageView, 4f)
        holder.setText(R.id.tv_title, item.title)
        // activityStatus "2", "0" and "1" each map to a fixed status label; any other value, null
        // included, sets no text on tv_statue.
        if ("2" == item.activityStatus) {
            holder.setText(R.id.tv_statue, "进行中")
        } else if ("0" == item.activityStatus) {
            holder.setText(R.id.tv_statue, "未开始")
        } else if ("1" == item.activityStatus) {
            holder.setText(R.id.tv_statue, "已结束")
        }
        SkinManager.getInstance().setTextColor(holder.getView(R.id.tv_title) as TextView, skinEntity, "middle", "#000000");
    }
}
