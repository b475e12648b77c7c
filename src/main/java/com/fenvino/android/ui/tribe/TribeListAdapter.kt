/*
 * Binds each tribe card: a bordered circular tribe picture, a category badge, a rounded background
 * loaded with iv_bottom_bg, the fixed mu_bg overlay, up to two rows of labels, the name,
 * description, member count and a row of member avatars. Image URLs append paths to the media base
 * read from gateway.media.url. Member avatars are MylHeadImageView children built in code inside a
 * FlowLayout. setMembersHeader rebuilds them on every bind, while setMembersHeader2 keeps five and
 * rebinds them in place.
 */
package com.fenvino.android.ui.tribe

import android.graphics.Color
import android.view.ViewGroup

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.TribeListEntity
import com.fenvino.android.entity.UserInfo
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.FlowLayout
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.DensityUtils
import com.fenvino.app.amine.R

import me.fenvino.android.utils.StringUtils

class TribeListAdapter : MylBaseQuickAdapter<TribeListEntity.TribeListBean, BaseViewHolder>(R.layout.item_tribe_list){
    override fun convert(holder: BaseViewHolder, item: TribeListEntity.TribeListBean) {
        ImageLoadUtils.loadCircleWithBoder(
            context,
            System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_PLACEHOLDER/") + item.tribePic,
            R.drawable.head,
            1f,
            Color.WHITE,
            holder.getView(R.id.iv_header)
        )
        // Without a category icon, the transport drawable is loaded as both image and fallback,
        // which resets the badge on a reused holder.
        if (item.tribeCategoryIcon.isNullOrEmpty()) {
            ImageLoadUtils.loadCircle(
                context,
                R.drawable.transport,
                R.drawable.transport,
                holder.getView(R.id.iv_indentity)
            )
        }
        else ImageLoadUtils.loadCircle(
            context,
            System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_PLACEHOLDER/") + item.tribeCategoryIcon,
            R.drawable.transport,
            holder.getView(R.id.iv_indentity)
        )
        ImageLoadUtils.loadRoundAndGetMainColor4View2(
            context,
            System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_PLACEHOLDER/") + item.tribePic,
            R.drawable.shape_gray_devider,
            4f,
            holder.getView(R.id.iv_background),
            holder.getView(R.id.iv_bottom_bg)
        )

        ImageLoadUtils.loadRound(
            context,
            R.drawable.mu_bg, 0,
            holder.getView(R.id.iv_bg),
            4f
        )

        // setMaxRows limits the labels to two rows.
        holder.getView<FlowLayout>(R.id.labels).apply {
            setMaxRows(2)
            setData(item.labelList)
        }
        holder.setText(R.id.tv_name, item.tribeName)
        setMembersHeader(holder.getView(R.id.members), item.memberList)
        holder.setText(R.id.tv_desc, item.tribeDesc)
        holder.setText(R.id.tv_count, StringUtils.formatNum2W(item.memberNum))
    }
    /**
     * Clears the layout first, because a reused card still holds the previous tribe's avatars. It
     * then adds one new head view per member, so n members create n views on every bind. A null
     * list leaves the layout empty. A null entry still gets a view, with its avatar path and
     * identity info read as null.
     */
    private fun setMembersHeader(layout: FlowLayout, list: List<UserInfo.UserBase?>?) {
        layout.removeAllViews()

        if (list != null) {
            val size = list.size
            for (i in 0 until size) {
                val view = buildImageView()
                ImageLoadUtils.loadCircle(
                    context,
                    System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_PLACEHOLDER/") + list[i]?.headAvatar,
                    R.drawable.head,
                    view.headImageView
                )
                view.setIdentityInfo(list[i]?.capacityInfo)

                layout.addView(view)
            }
        }
    }

    /**
     * Builds one member avatar sized from dp converted to pixels: the view is 29dp square, its big
     * image width is 26dp and its small image width is 11dp.
     */
    private fun buildImageView(): MylHeadImageView {
        val smallSize = DensityUtils.dp2px(context, 29.0f)
        val bigSize = DensityUtils.dp2px(context, 26.0f)
        val borderSize = DensityUtils.dp2px(context, 11.0f)

        val view = MylHeadImageView(context)
        view.setmBigImageWidth(bigSize)
        view.setmSmallImageWidth(borderSize)
        view.layoutParams = ViewGroup.LayoutParams(smallSize, smallSize)
        return view
    }


    /**
     * If the layout has no children, it first adds five avatar views, then rebinds them by index.
     * Slots below the list size get that member's avatar and identity. Other slots, or all five
     * when the list is null, get the transport drawable and no identity. For example, three
     * members fill slots 0 to 2 and blank slots 3 and 4, and members past the fifth are never
     * shown.
     */
    private fun setMembersHeader2(layout: FlowLayout, list: List<UserInfo.UserBase?>?) {
        val childCount = layout.childCount
        if (childCount <= 0) {
            repeat(5) {
                val imageView = buildImageView()
                layout.addView(imageView)
            }
        }

        if (list != null) {
            val size = list.size
            for (i in 0 until 5) {
                val view = layout.getChildAt(i) as MylHeadImageView
                if (i < size) {
                    ImageLoadUtils.loadCircle(
                        context,
                        System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_PLACEHOLDER/") + list[i]?.headAvatar,
                        R.drawable.head,
                        view.headImageView
                    )
                    view.setIdentityInfo(list[i]?.capacityInfo)
                } else {
                    ImageLoadUtils.loadCircle(
                        context,
                        R.drawable.transport,
                        R.drawable.head,
                        view.headImageView
                    )
                    view.setIdentityInfo(null)
                }
            }
        } else {
            for (i in 0 until 5) {
                val view = layout.getChildAt(i) as MylHeadImageView
                ImageLoadUtils.loadCircle(
                    context,
                    R.drawable.transport,
                    R.drawable.head,
                    view.headImageView
                )
                view.setIdentityInfo(null)
            }
        }
    }
}
