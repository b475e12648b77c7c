/*
 * Binds tribe cards. Each card gets a local background that rotates with its position, a circular
 * cover loaded from the media base plus coverUrl, the tribe name, and a join button whose label
 * and selected state follow isJoin. The background depends on position, not on the tribe, so a
 * tribe may show a different background after the list changes.
 */
package com.fenvino.android.ui.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.FoundEntity
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.DensityUtils
import com.fenvino.app.amine.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class FoundTribeAdapter :
    MylBaseQuickAdapter<FoundEntity.TribeEntity, BaseViewHolder>(R.layout.item_found_tribe) {

    /**
     * Background drawables cycled by adapter position; the array's size sets the cycle length.
     */
    var bgs: Array<Int> = arrayOf(
        R.drawable.tribe1,
        R.drawable.tribe2,
        R.drawable.tribe3,
        R.drawable.tribe4,R.drawable.tribe5
    )

    override fun convert(holder: BaseViewHolder, item: FoundEntity.TribeEntity) {
        holder.setText(R.id.tv_user_name,item.tribeName)
        // Position modulo the array size picks the background: position 7 gives 7 % 5 = 2, the
        // third drawable. It is center-cropped and only the top corners are rounded, by 4dp.
        Glide.with(context).load(bgs[holder.getAdapterPosition() % bgs.size]).transform(
            CenterCrop(),
            RoundedCornersTransformation(
                DensityUtils.dp2px(context, 4F),
                0,
                RoundedCornersTransformation.CornerType.TOP
            )
        ).into(holder.getView<ImageView>(R.id.iv_cover))
        ImageLoadUtils.loadCircle(
            context,
            System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.coverUrl,
            R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover_circle)
        )
        // "1" and "2" both select the button but with different labels. Any other value, null
        // included, resets it. Every branch must set both fields because a recycled holder keeps
        // the previous row's state.
        if ("1" == item?.isJoin) {
            holder.getView<View>(R.id.btn_join).isSelected = true
            holder.setText(R.id.btn_join,"已加入")
        } else if ("2" == item?.isJoin) {
            holder.getView<View>(R.id.btn_join).isSelected = true
            holder.setText(R.id.btn_join,"申请中")
        } else {
            holder.getView<View>(R.id.btn_join).isSelected = false
            holder.setText(R.id.btn_join,"加入")
        }
    }

}
