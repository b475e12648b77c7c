/*
 * Shows a list of activity entries in two layouts, chosen per item by SpaceActionListDelegate from
 * the poster's width and height strings. The delegate is registered in init, so the type-to-layout
 * map exists before any row binds. convert then fills the poster, official badge, title,
 * participant count, creator avatar and nickname, and a flow of member avatars built by
 * setMembersHeader. Every remote image path is prefixed with the gateway.media.url system property
 * or its default.
 */
package com.fenvino.android.ui.main.space

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SpaceEntity
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter
import com.google.android.material.internal.FlowLayout
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.DensityUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class SpaceActionListAdapter : MylBaseDelegateMultiAdapter<SpaceEntity.SpaceBean, BaseViewHolder>() {

    init {
        setMultiTypeDelegate(SpaceActionListDelegate())
    }

    class  SpaceActionListDelegate : BaseMultiTypeDelegate<SpaceEntity.SpaceBean>() {

        init {
            addItemType(0, R.layout.item_space_action)
            addItemType(1, R.layout.item_space_action_small)
        }

        /**
         * Type 0 uses item_space_action and type 1 uses item_space_action_small. For example, a
         * 720 by 1280 poster is type 0 and a 1280 by 720 poster is type 1.
         */
        override fun getItemType(data: List<SpaceEntity.SpaceBean>, position: Int): Int {
            val bean = data[position]
            val imgWidth = bean?.activityInfo?.poster?.imgWidth
            val imgHeight = bean?.activityInfo?.poster?.imgHeight
            return if (isBigImage(imgWidth, imgHeight)) 0 else 1
        }


        fun isBigImage(widths: String?, heights: String?): Boolean {
            val widthF: Float = StringUtils.parseFloat(widths)
            val heightF: Float = StringUtils.parseFloat(heights)
            // True unless the width is strictly greater, so a square poster such as 500 by 500
            // also counts as big.
            return !(widthF > heightF)
        }

    }

    override fun convert(holder: BaseViewHolder, item: SpaceEntity.SpaceBean) {

        ImageLoadUtils.loadRoundClipMiddle(context,System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_YOUR_ACCOUNT_ID/") + item.activityInfo?.poster?.path, R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.iv_cover),6f)
        // A null or empty isOfficial shows the transport drawable instead of loading officialIcon.
        if (item.activityInfo?.isOfficial.isNullOrEmpty()){
            holder.setImageResource(R.id.iv_office, R.drawable.transport)
        }else {
            ImageLoadUtils.loadCoverClipMiddle(context, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_YOUR_ACCOUNT_ID/") + item.activityInfo?.officialIcon, R.drawable.transport, holder.getView<ImageView>(R.id.iv_office))
        }




        holder.setText(R.id.tv_title, item.activityInfo?.title)
        // The number comes from StringUtils.formatNum2W and is wrapped in a fixed label.
        holder.setText(R.id.tv_count, "已有" + StringUtils.formatNum2W(item.activityInfo?.num) + "人参加")
        ImageLoadUtils.loadCircle(context, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_YOUR_ACCOUNT_ID/") + item.activityInfo?.userInfo?.headAvatar, R.drawable.head, holder.getView<ImageView>(R.id.iv_header))
        holder.setText(R.id.tv_name, item.activityInfo?.userInfo?.accountNickName)
        setMembersHeader(holder.getView(R.id.membes), item.activityInfo?.avatars)
    }

    /**
     * Clears the flow first because the view is recycled. It then adds one 14dp circular avatar
     * per entry, followed by one more image view with no image loaded. A null list leaves the flow
     * empty.
     */
    private fun setMembersHeader(membes: FlowLayout, avatars: List<String>?) {
        membes.removeAllViews()
        avatars?.let { it ->
            for (i in it.indices) {
                val buildImageView = buildImageView()
                ImageLoadUtils.loadCircle(context, System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_YOUR_ACCOUNT_ID/") + avatars.get(i), R.drawable.head, buildImageView)
                membes.addView(buildImageView)
            }
            membes.addView(buildImageView())
        }

    }

    private fun buildImageView(): ImageView {
        // 14dp is converted to pixels for the current context and used for both width and height.
        val dp2px = DensityUtils.dp2px(context, 14f)
        val imageView = AppCompatImageView(context)
        val marginLayoutParams = ViewGroup.LayoutParams(dp2px, dp2px)
        imageView.layoutParams = marginLayoutParams
        return imageView


    }

}
