/*
 * Binds policy entries: title, publisher and a formatted publish time as text, then each of the
 * three text views is colored through SkinManager with the adapter's skinEntity and its own hex
 * color argument.
 */
package com.fenvino.android.ui.main.qyhome

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CategoryDataEntity
import com.fenvino.android.entity.SkinEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.main.SkinManager
import com.fenvino.android.utils.TimeFormatUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class HomeNewPolicyInfoAdapter : MylBaseQuickAdapter<CategoryDataEntity.PolicyListBean, BaseViewHolder>(R.layout.item_home_new_item_policy_info) {
    var skinEntity: SkinEntity? = null
    override fun convert(holder: BaseViewHolder, item: CategoryDataEntity.PolicyListBean) {
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_name, item.publishUser)
        // publishTime arrives as a string, so it is parsed to a long before TimeFormatUtils
        // formats it.
        holder.setText(R.id.tv_time, TimeFormatUtils.dateFormat(StringUtils.parseLong(item.publishTime)))
        // Title gets a different color string from name and time, which share one.
        SkinManager.getInstance().setTextColor(holder.getView(R.id.tv_title) as TextView, skinEntity, "middle", "#1A1A1A");
        SkinManager.getInstance().setTextColor(holder.getView(R.id.tv_name) as TextView, skinEntity, "middle", "#7F7F8A");
        SkinManager.getInstance().setTextColor(holder.getView(R.id.tv_time) as TextView, skinEntity, "middle", "#7F7F8A");

    }
}
