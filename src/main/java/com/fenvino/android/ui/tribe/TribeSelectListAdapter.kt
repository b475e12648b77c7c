/*
 * Binds tribe entries to selectable list rows and records toggles into the map passed to the
 * constructor, keyed by tribeId. The caller reads that same map back through checked. In each row,
 * the checkbox and the whole row run the same toggle: flip the item's isChecked, show it on the
 * checkbox, then store the bean.
 */
package com.fenvino.android.ui.tribe

import android.app.Activity
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TribeListEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.OverlayAvatarView
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.common.R
import me.fenvino.android.utils.StringUtils

class TribeSelectListAdapter(var act: Activity, var check: MutableMap<String, TribeListEntity.TribeListBean>) :
    MylBaseQuickAdapter<TribeListEntity.TribeListBean, BaseViewHolder>(R.layout.item_tribe_add_list) {

    val checked: MutableMap<String, TribeListEntity.TribeListBean>
        get() = check

    /**
     * 封装  设置 check 状态
     */
    private fun doCheck(bean: TribeListEntity.TribeListBean) {
        // A repeated tribeId overwrites its entry, so the map holds one bean per tribe. Unchecking
        // also stores the bean, now with isChecked false.
        check.put(bean.tribeId, bean)
    }

    override fun convert(holder: BaseViewHolder, item: TribeListEntity.TribeListBean) {
        // The image URL is a base read from the system property gateway.media.url, with a built-in
        // fallback, followed by the tribe's picture path.
        ImageLoadUtils.loadCircle(act, System.getProperty("gateway.media.url", "https://images.example/v1/AUTH_ACCOUNT_ID/") + item.tribePic, R.drawable.head, holder.getView(R.id.iv_header))
        holder.getView<OverlayAvatarView>(R.id.heads).setDataReverse(item.avatarUrls)
        holder.setText(R.id.tv_name, item.tribeName)
        holder.setText(R.id.tv_desc, item.tribeDesc)
        holder.setText(R.id.tv_member_count, StringUtils.formatNum2W(item.memberNum))
        val checkBox = holder.getView<AppCompatCheckBox>(R.id.check_box)
        // This is set from the item on every bind, so a recycled row shows this item's state
        // rather than the previous item's.
        checkBox.isChecked = item.isChecked
        checkBox.setOnClickListener {
            item.isChecked = !item.isChecked
            checkBox!!.isChecked = item.isChecked
            doCheck(item)
        }
        holder.itemView.setOnClickListener {
            item.isChecked = !item.isChecked
            checkBox!!.isChecked = item.isChecked
            doCheck(item)
        }
        holder.getView<ImageView>(R.id.iv_header).setOnClickListener {
        }
    }
}
