/*
 * Binds today's task rows: a circular icon, a title joined with its reward text, a progress
 * subtitle, a finished or to-do button state, and a divider hidden on the last row. Both text
 * lines go through StringUtils helpers that receive start and end offsets marking a span.
 */
package com.fenvino.android.ui.main.me

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TodayTaskEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class MeTaskListAdapter : MylBaseQuickAdapter<TodayTaskEntity, BaseViewHolder>(R.layout.item_me_task_list) {
    override fun convert(holder: BaseViewHolder, item: TodayTaskEntity) {
        ImageLoadUtils.loadCircle(
            context,
            System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_ID/") + item.icon,
            R.drawable.transport,
            holder.getView(R.id.iv_icon)
        )

        // start_title marks where the styled range begins. For example, title "Sign" and reward
        // "+5" build "Sign  +5", with range 4 to 8, which covers the two spaces and the reward.
        val start_title: Int = if (item.title == null) 0 else item.title.length

        val sb = StringBuilder()
        if (item.title == null || item.title!!.isEmpty()) {
        } else {
            sb.append(item.title)
            sb.append("  ")
        }

        if (item.rewardDesc == null || item.rewardDesc!!.isEmpty()) {

        } else {
            sb.append(item.rewardDesc)
        }

        holder.setText(R.id.tv_title, StringUtils.addTextSize4TaskTitle(sb.toString(),start_title,sb.toString().length))

         // A null finishedCount counts as 0, and a non-numeric one makes toInt throw
         // NumberFormatException. A count of zero or less gives plain text such as "Read(0/3)".
         if ((if (item.finishedCount == null) 0 else item.finishedCount!!.toInt()) <= 0) {
            holder.setText(R.id.tv_subtitle, item.subTitle + "(" + (item.finishedCount ?: "0") + "/" + item.completionLimit + ")")
         } else {
             val sb2 = StringBuilder()
             // start_title2 is the offset just after "(", and the range spans finishedCount's
             // characters; for example, "Read" and "2" give "Read(2/3)" with range 5 to 6.
             val start_title2 = sb2.append(item.subTitle).append("(").toString().length
             val len_count = if (item.finishedCount == null) 0 else item.finishedCount!!.length
             holder.setText(
                 R.id.tv_subtitle,
                 StringUtils.addTextSize4TaskTitle2(sb2.append(item.finishedCount).append("/").append(item.completionLimit).append(")").toString(),
                 start_title2,
                 start_title2 + len_count
             ))
         }
        // Only "1" counts as finished; isSelected mirrors that state on the button.
        if ("1" == item.isFinish) {
            holder.setText(R.id.btn_go, "已完成")
            holder.getView<TextView>(R.id.btn_go).isSelected = true
        } else {

            holder.setText(R.id.btn_go, "去完成")
            holder.getView<TextView>(R.id.btn_go).isSelected = false
        }
        // The divider is hidden only on the last row.
        if (holder.adapterPosition == data.size - 1) {
            holder.setVisible(R.id.deliver, false)
        } else {
            holder.setVisible(R.id.deliver, true)
        }
    }
}
