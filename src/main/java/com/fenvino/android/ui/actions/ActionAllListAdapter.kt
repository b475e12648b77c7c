/*
 * Binds an activity card for the full activity list: poster, optional badge, live marker,
 * organizer avatar, title, participant count and a row of member avatars. convert hands the avatar
 * list to setMembersHeader. That method clears a FlowLayout and refills it with small views made
 * by buildImageView, so each rebind replaces the previous row's avatars instead of adding to them.
 * Every image URL joins a base from the gateway.media.url property with a path sent by the server.
 */
package com.fenvino.android.ui.actions

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ActionListEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.google.android.material.internal.FlowLayout
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.DensityUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class ActionAllListAdapter : MylBaseQuickAdapter<ActionListEntity.ActionListBean, BaseViewHolder>(R.layout.item_action_all_list) {


    /**
     * Creates a new square view that is not yet attached, with both sides set to
     * DensityUtils.dp2px of 14. The plain ViewGroup.LayoutParams is applied as is when the view is
     * added to the FlowLayout.
     */
    private fun buildImageView(): ImageView {
        val size = (DensityUtils.dp2px(context,14f))
        val imageView = AppCompatImageView(context)

        val lp = ViewGroup.LayoutParams(size, size)
        imageView.layoutParams = lp
        return imageView
    }

    /**
     * removeAllViews runs first so recycled rows never stack old avatars. A null list leaves the
     * layout empty. A non-null list, even an empty one, gets one circular avatar per entry and
     * then one extra view with nothing loaded, so three URLs produce four views.
     */
    private fun setMembersHeader(flowLayout: FlowLayout, headers: List<String>?) {
        flowLayout.removeAllViews()
        headers?.apply {
            for (i in 0 until size) {
                val headerView = buildImageView()
                ImageLoadUtils.loadCircle(
                    context, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + get(i), R.drawable.head,
                    headerView
                )
                flowLayout.addView(headerView)
            }
            val headerView = buildImageView()
            flowLayout.addView(headerView)
        }
    }

    /**
     * Corners are rounded with a radius of 6f here; the gray shape is the placeholder.
     */
    override fun convert(helper: BaseViewHolder, item: ActionListEntity.ActionListBean) {
        ImageLoadUtils.loadRoundClipMiddle(
            context,
            System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.poster?.path,
            R.drawable.shape_gray_devider,
            helper.getView(R.id.iv_cover),
            6f
        )
        if (!item.officialIcon.isNullOrEmpty()) {
            ImageLoadUtils.loadCoverClipMiddle(
                context,
                System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.officialIcon,
                R.drawable.transport,
                helper.getView<ImageView>(R.id.iv_lable)
            )
        } else {
            helper.setImageResource(
                R.id.iv_lable,
                R.drawable.transport
            )
        }
        // The live marker is shown only when living is exactly "1"; any other value hides it and
        // keeps its space.
        if ("1" == item.living) {
            helper.setVisible(R.id.ll_live_status, true)
            ImageLoadUtils.loadRes(
                context,
                R.drawable.icon_living_white,
                helper.getView(R.id.iv_living_status)
            )
        } else {
            helper.setVisible(R.id.ll_live_status, false)
        }
        ImageLoadUtils.loadCircle(
            context,
            System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.userInfo?.headAvatar,
            R.drawable.head,
            helper.getView<ImageView>(R.id.iv_header)
        )
        helper.setText(R.id.tv_title, item.title)
        // The count text wraps formatNum2W(num) in the joined-count phrase. tv_college receives
        // the organizer's nickname.
        helper.setText(R.id.tv_count, "已有" + StringUtils.formatNum2W(item.num) + "人参加")
        helper.setText(R.id.tv_college, item.userInfo?.accountNickName)
        setMembersHeader(helper.getView(R.id.membes), item.avatars)
    }
}
