/*
 * Binds CollectionEntity.CollectionBean items to item_collection_news rows. Each convert call
 * fills one recycled row: it loads the cover and the author's avatar from the media base URL plus
 * the item's path, and sets the description, author name, like count, like icon and browse count.
 * The stored Activity is the context for both image loads; it is set at construction and can be
 * replaced through setAct.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.CollectionEntity
import com.fenvino.android.entity.MsgCommentsEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class MyCollectionNewsAdapter(act: Activity) :
    MylBaseQuickAdapter<CollectionEntity.CollectionBean, BaseViewHolder>(R.layout.item_collection_news) {
    /**
     * Context handed to ImageLoadUtils; the init block assigns it from the constructor argument
     * before any row is bound.
     */
    private var activity: Activity
    fun getAct(): Activity {
        return activity
    }

    fun setAct(act: Activity) {
        activity = act
    }

    init {
        activity = act
    }

    override fun convert(holder: BaseViewHolder, item: CollectionEntity.CollectionBean) {
        val cover: MsgCommentsEntity.Cover? = item.getCover()
        // The URL is the "gateway.media.url" system property, or its built-in default, with the
        // cover path appended.
        ImageLoadUtils.loadRoundClipMiddle(
            activity, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + cover?.getCoverPath(),
            R.drawable.yuanjiao_4_gray_top, holder.getView<ImageView>(R.id.iv_cover), 4f
        )
        if ("1" == item.getStatus()) {
            holder.setText(R.id.tv_desc, item.getResContent())
        } else {
            holder.setText(R.id.tv_desc, item.getResContent())
        }
        val mylHeadImageView: MylHeadImageView = holder.getView<MylHeadImageView>(R.id.iv_header)
        val userInfo: MsgCommentsEntity.UserInfo? = item.getUserInfo()
        ImageLoadUtils.loadCircle(
            activity, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + userInfo?.getHeadAvatar(),
            R.drawable.head, mylHeadImageView.headImageView
        )
        // The identity info and the nickname both come from the same nullable userInfo, so a
        // missing userInfo passes null to both.
        mylHeadImageView.setIdentityInfo(item.getUserInfo()?.getCapacityInfo())
        holder.setText(R.id.tv_name, item.getUserInfo()?.getAccountNickname())
        holder.setText(R.id.tv_like, StringUtils.formatNum2W(item.getThumbNum()))
        // Only the exact string "1" counts as liked; any other value, including null, shows
        // like_white.
        if ("1" == item.getIsThumb()) {
            holder.setImageResource(R.id.iv_like, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.iv_like, R.drawable.like_white)
        }
        // The browse count is formatted by formatNum2W and then gets the literal suffix "浏览".
        holder.setText(R.id.tv_look, StringUtils.formatNum2W(item.getBrowseNum()) + "浏览")
    }
}
