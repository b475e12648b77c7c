/*
 * Binds SpaceEntity items whose dynamicInfo holds an image. SpaceImageMultiDelegate, registered in
 * init, chooses per item between item_space_video2 (type 0) and item_space_image_big (type 1).
 * convert loads the rounded-top cover with the image's width and height and shows the rich
 * description at size 12 with its links. It also sets the like count and icon and hides the more
 * button or the like views depending on spaceType and isHideIcon. Media paths are prefixed with
 * the gateway.media.url system property or its default.
 */
package com.fenvino.android.ui.main.space

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SpaceEntity
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class SpaceImageMultiAdapter(var act: Activity,var spaceType: Int) : MylBaseDelegateMultiAdapter<SpaceEntity, BaseViewHolder>() {


    init {
        setMultiTypeDelegate(SpaceImageMultiDelegate())
    }

    override fun convert(holder: BaseViewHolder, item: SpaceEntity) {
        // Only type 0 rows hide the play icon; type 1 rows leave it as their layout inflates it.
        if (holder.itemViewType == 0) {
            holder.setGone(R.id.iv_play, true)
        }
        ImageLoadUtils.loadRoundTopClipMiddle(act.application,System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_YOUR_ACCOUNT_ID/") + item.dynamicInfo?.imageInfo?.path, R.drawable.yuanjiao_4_gray_top, holder.getView<ImageView>(R.id.iv_cover), item.dynamicInfo?.imageInfo?.imgWidth, item.dynamicInfo?.imageInfo?.imgHeight)
        if (!StringUtils.isTrimEmpty(item.dynamicInfo?.dynamicContent)) {
            var vew = holder.getView<RichCollapsedTextLayout>(R.id.rtv_desc)
            vew.setNoCollapsedText()
            vew.setTextSize(12)
            vew.setText(item.dynamicInfo?.dynamicContent,item.dynamicInfo?.links)
            holder.setGone(R.id.rtv_desc, false)
        } else {
            holder.setGone(R.id.rtv_desc, true)
        }
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.dynamicInfo?.likeNum))
        // Only the string "1" counts as liked; a null dynamicInfo or any other value shows
        // like_white.
        if ("1" == item.dynamicInfo?.isLike) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }

        // the more button is hidden for space type 0 and for items with hidden icons
        if (spaceType == 0) {
            holder.setGone(R.id.iv_more, true)
        } else {
            if (item.isHideIcon()) {
                holder.setGone(R.id.iv_more, true)
            } else {
                holder.setGone(R.id.iv_more, false)
            }
        }
        // setVisible makes these views INVISIBLE so they keep their space, while iv_more above
        // uses GONE.
        if (item.isHideIcon()) {
            holder.setVisible(R.id.tv_like, false)
            holder.setVisible(R.id.iv_like, false)
        } else {
            holder.setVisible(R.id.tv_like, true)
            holder.setVisible(R.id.iv_like, true)
        }

    }

    class SpaceImageMultiDelegate : BaseMultiTypeDelegate<SpaceEntity>() {
        init {
            addItemType(0, R.layout.item_space_video2)
            addItemType(1, R.layout.item_space_image_big)
        }

        override fun getItemType(data: List<SpaceEntity>, position: Int): Int {
            val item = data[position]
            val imgWidth = item?.dynamicInfo?.imageInfo?.imgWidth
            val imgHeigth = item?.dynamicInfo?.imageInfo?.imgHeight
            // A width not greater than the height picks type 1, the big-image layout. For example,
            // 720 by 1280 gives 1, 1280 by 720 gives 0, and equal sizes give 1.
            return if (isBigImage(imgWidth, imgHeigth)) 1 else 0
        }

        fun isBigImage(widths: String?, heights: String?): Boolean {
            return StringUtils.parseInt(widths) <= StringUtils.parseInt(heights)
        }

    }
}
