/*
 * Binds one dynamic post (MainRecycDataEntity.dynamicInfo) into an item_tribe_news card. The card
 * shows the author's avatar, name and organisation, the read count, the top badge, the follow and
 * more buttons, the cover image and the title. Every field is read through safe calls. A missing
 * dynamicInfo or userInfo therefore leaves texts null, and every visibility check falls to its
 * non-matching branch.
 */
package com.fenvino.android.ui.tribe

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class TribeNewsAdapter( var act: Activity) : MylBaseQuickAdapter<MainRecycDataEntity, BaseViewHolder>(R.layout.item_tribe_news) {
    override fun convert(holder: BaseViewHolder, item: MainRecycDataEntity) {
        // The avatar address is the gateway.media.url property, or its default, followed by the
        // author's headAvatar.
        ImageLoadUtils.loadCircle(
            act,
            System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + item.dynamicInfo?.userInfo?.headAvatar,
            R.drawable.head,
            holder.getView<ImageView>(R.id.head)
        )
        holder.setText(R.id.name, item.dynamicInfo?.userInfo?.accountNickName)
        // setGone(id, false) keeps the view shown. The top badge is visible only when isTop is
        // exactly "0", and it is hidden for any other value, including null.
        if ("0" == item.dynamicInfo?.isTop)
        {
            holder.setGone(R.id.iv_top, false)
        } else
        {
            holder.setGone(R.id.iv_top, true)
        }
        // When userInfo is null the organisation text is cleared to null. Otherwise orgName is
        // shown as it is.
        holder.setText(
            R.id.tv_university,
            if (item.dynamicInfo?.userInfo == null) null else item.dynamicInfo?.userInfo?.orgName
        )
        // 机构名为空时不加分隔符
        if (item.dynamicInfo?.userInfo?.orgName.isNullOrEmpty())
        {
            holder.setText(
                R.id.tv_create_time,
                StringUtils.formatNum2W(item.dynamicInfo?.browseNum)+"阅读"
            )
        }else
        {
            // For example, a non-empty orgName produces "   |   " followed by the formatted
            // browseNum and "阅读".
            holder.setText(
                R.id.tv_create_time,
                "   |   "+StringUtils.formatNum2W(item.dynamicInfo?.browseNum)+"阅读"
            )
        }
        // The follow button is shown only when isReveal is "0".
        if ("0" == item.dynamicInfo?.isReveal) {
            holder.setGone(R.id.guanzhu, false)
        } else {
            holder.setGone(R.id.guanzhu, true)
        }
        if ("1" == item.dynamicInfo?.isOption) {
            // The more button is hidden when isOption is "1" and shown for any other value,
            // including null.
            holder.setGone(R.id.iv_more, true)
        } else {
            holder.setGone(R.id.iv_more, false)
        }
        // 0 未关注 1已关注
        if (item.dynamicInfo?.isAttention == "1") {
            // The label and selected state are set even when the button is hidden, so the row is
            // already correct if it becomes visible.
            holder.setText(R.id.guanzhu, "已关注")
            holder.getView<View>(R.id.guanzhu).isSelected = true
        } else {
            holder.setText(R.id.guanzhu, "关注")
            holder.getView<View>(R.id.guanzhu).isSelected = false
        }



            // The cover address is the same media prefix plus cover.coverPath.
            // R.drawable.shape_gray_devider is passed to the loader together with it.
            ImageLoadUtils.loadRoundTopClipMiddle(
                act,
                System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + item.dynamicInfo?.cover?.coverPath,
                R.drawable.shape_gray_devider,
                holder.getView<ImageView>(R.id.iv_cover)
            )




        holder.setText(R.id.title, item.dynamicInfo?.dynamicTitle)
    }
}
