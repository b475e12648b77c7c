/*
 * Binds collected image posts as cards in one of two layouts chosen per item by
 * ImageItemTypeDelegate: type 0 reuses the video card for covers wider than they are tall, and
 * type 1 uses the big-image card for covers whose width is at most their height. Each card shows a
 * cover rounded at the top, a description, the author's circular avatar with identity info, their
 * nickname, and the like count and state. The Activity passed in as act is used as the context for
 * every image load.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.widget.ImageView

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CollectionEntity
import com.fenvino.android.ui.adapter.MylBaseDelegateMultiAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

/**
 *收藏-图片
 */
class MyCollectionImageMultiAdapter(var act: Activity) :
    MylBaseDelegateMultiAdapter<CollectionEntity.CollectionBean, BaseViewHolder>() {

    init {
        // The delegate has to be set before the first bind so that the item type can pick the
        // layout.
        setMultiTypeDelegate(ImageItemTypeDelegate())
    }

    /**
     * Type 0 inflates the video layout, so its play icon is removed for image posts.
     */
    override fun convert(holder: BaseViewHolder, item: CollectionEntity.CollectionBean) {
        if (holder.itemViewType == 0) {
            holder.setGone(R.id.iv_play_icon, true)
        }
        //封面
        val coverPath = System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.cover?.coverPath
        val imageView = holder.getView<ImageView>(R.id.iv_cover)
        // The cover's width and height strings are passed along so the loader can size the view; a
        // gray top-rounded drawable serves as the placeholder.
        ImageLoadUtils.loadRoundTopClipMiddle(
            act,
            coverPath,
            R.drawable.yuanjiao_4_gray_top,
            imageView,
            item.cover?.coverW,
            item.cover?.coverH
        )
        //描述
        if ("1" == item.status) {
            // Status "1" shows the content as plain text; any other status uses the rich layout,
            // which renders item.links, never collapses and uses text size 13.
            holder.setGone(R.id.tv_desc, false)
            holder.setGone(R.id.rtv_desc, true)
            holder.setText(R.id.tv_desc, item.resContent)
        } else {
            holder.setGone(R.id.tv_desc, true)
            holder.setGone(R.id.rtv_desc, false)
            val richTextView = holder.getView<RichCollapsedTextLayout>(R.id.rtv_desc)
            richTextView.setNoCollapsedText()
            richTextView.setTextSize(13)
            richTextView.setText(item.resContent, item.links)
        }
        //头像
        val headImageView = holder.getView<MylHeadImageView>(R.id.iv_header)
        val userInfo = item.userInfo
        val headUrl = System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + userInfo?.headAvatar
        // The avatar loads as a circle with the head drawable as placeholder, then the identity
        // badge info is applied to the same view.
        ImageLoadUtils.loadCircle(act, headUrl, R.drawable.head, headImageView.getHeadImageView())
        headImageView.setIdentityInfo(userInfo?.capacityInfo)
        holder.setText(R.id.tv_name, userInfo?.accountNickname)
        // The like count goes through formatNum2W before display.
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.thumbNum))
        // isThumb "1" marks the post as liked by showing the filled icon instead of the white
        // outline.
        if ("1" == item.isThumb) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
    }

    class ImageItemTypeDelegate :
        BaseMultiTypeDelegate<CollectionEntity.CollectionBean>() {

        init {
            addItemType(0, R.layout.item_collection_video)
            addItemType(1, R.layout.item_collection_image_big)
        }

        override fun getItemType(
            data: List<CollectionEntity.CollectionBean>,
            position: Int
        ): Int {
            // For example, a 600×800 cover gives type 1 and an 800×600 cover gives type 0; square
            // covers also give type 1.
            return if (isBigImage(data[position]?.cover?.coverW, data[position]?.cover?.coverH))
                1
            else
                0
        }

        /**
         * 根据图片宽高判断图片是否长图
         */
        fun isBigImage(coverW: String?, coverH: String?): Boolean {
            val imgW = StringUtils.parseInt(coverW)
            val imgH = StringUtils.parseInt(coverH)
            // Width at most height counts as a tall image.
            return imgW <= imgH
        }
    }

}
