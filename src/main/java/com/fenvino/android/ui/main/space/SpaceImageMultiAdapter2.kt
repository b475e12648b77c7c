/*
 * Does the same binding as SpaceImageMultiAdapter but for SpaceEntity.SpaceBean, reading the
 * image, content and links directly from the bean and the like data from its interplay.
 * SpaceImageMultiAdapter2Delegate, registered in init, maps type 0 to item_space_video2 and type 1
 * to item_space_image_big. convert hides the play icon on type 0 rows and loads the cover with the
 * image's width and height. It then sets the description, the likes, the more button and the like
 * views.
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

class SpaceImageMultiAdapter2(var act: Activity,var spaceType: Int) : MylBaseDelegateMultiAdapter<SpaceEntity.SpaceBean, BaseViewHolder>() {


    init {
        setMultiTypeDelegate(SpaceImageMultiAdapter2Delegate())
    }

    override fun convert(holder: BaseViewHolder, item: SpaceEntity.SpaceBean) {
        // Type 1 rows never touch iv_play, so it stays as the big-image layout inflates it.
        if (holder.itemViewType == 0) {
            holder.setGone(R.id.iv_play, true)
        }
        ImageLoadUtils.loadRoundTopClipMiddle(act.application,System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_YOUR_ACCOUNT_ID/") + item.imageInfo?.path, R.drawable.yuanjiao_4_gray_top, holder.getView<ImageView>(R.id.iv_cover), item.imageInfo?.imgWidth, item.imageInfo?.imgHeight)
        // Blank or whitespace-only content sets rtv_desc to GONE. Otherwise it shows the content
        // at size 12 with the bean's links.
        if (!StringUtils.isTrimEmpty(item.dynamicContent)) {
            var vew = holder.getView<RichCollapsedTextLayout>(R.id.rtv_desc)
            vew.setNoCollapsedText()
            vew.setTextSize(12)
            vew.setText(item.dynamicContent,item.links)
            holder.setGone(R.id.rtv_desc, false)
        } else {
            holder.setGone(R.id.rtv_desc, true)
        }
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.interplay?.likeNum))
        // Only the string "1" shows the liked icon; a null interplay shows like_white.
        if ("1" == item.interplay?.isLike) {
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
        // The like views become INVISIBLE rather than GONE, so the cell layout keeps their space.
        if (item.isHideIcon()) {
            holder.setVisible(R.id.tv_like, false)
            holder.setVisible(R.id.iv_like, false)
        } else {
            holder.setVisible(R.id.tv_like, true)
            holder.setVisible(R.id.iv_like, true)
        }

    }

    class SpaceImageMultiAdapter2Delegate : BaseMultiTypeDelegate<SpaceEntity.SpaceBean>() {
        init {
            addItemType(0, R.layout.item_space_video2)
            addItemType(1, R.layout.item_space_image_big)
        }

        override fun getItemType(data: List<SpaceEntity.SpaceBean>, position: Int): Int {
            val item = data[position]
            val imgWidth = item?.imageInfo?.imgWidth
            val imgHeigth = item?.imageInfo?.imgHeight
            // Portrait or square images get type 1. For example, 720 by 1280 gives 1 and 1280 by
            // 720 gives 0.
            return if (isBigImage(imgWidth, imgHeigth)) 1 else 0
        }

        fun isBigImage(widths: String?, heights: String?): Boolean {
            return StringUtils.parseInt(widths) <= StringUtils.parseInt(heights)
        }

    }
}
