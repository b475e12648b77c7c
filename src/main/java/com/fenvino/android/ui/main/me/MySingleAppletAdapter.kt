/*
 * Renders MyAppletsEntity.Applets rows in item_item_my_applet and supports load-more paging.
 * Adapter-wide settings chosen by the owner drive every bind: iconType picks a large-icon or
 * small-icon layout, isAdd picks the option button's image, and isAddVisibility gates whether that
 * button can appear. Per item, convert then sets the corner badge (none, text or image) and
 * applies skin colors from the stored SkinEntity. isAdd and isAddVisibility must be assigned
 * before the first bind, and onItemClick before the first tap on the option button.
 */
package com.fenvino.android.ui.main.me

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.android.entity.SkinEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.main.SkinManager
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import kotlin.properties.Delegates

class MySingleAppletAdapter :
    MylBaseQuickAdapter<MyAppletsEntity.Applets, BaseViewHolder>(R.layout.item_item_my_applet),
    LoadMoreModule {
    /**
     * "2" selects the large-icon layout; any other value, including the default "0" and null, uses
     * the small-icon layout.
     */
    var iconType: String? = "0"
    private var skinEntity: SkinEntity? = null
    /**
     * A Delegates.notNull property throws IllegalStateException if it is read before being
     * assigned, so both of these flags must be set before the first convert.
     */
    var isAdd by Delegates.notNull<Boolean>()
    var isAddVisibility by Delegates.notNull<Boolean>()
    /**
     * This is read only inside the option button's click listener, so leaving it unset fails at
     * the first tap, not at bind time.
     */
    lateinit var onItemClick: OnItemClickListener

    /**
     * The owner implements this; convert calls imageRightClick with the row's adapter position.
     */
    interface OnItemClickListener {
        fun imageRightClick(position: Int)
        fun childViewClick(position: Int)
    }


    override fun convert(holder: BaseViewHolder, item: MyAppletsEntity.Applets) {
        holder.setText(R.id.tv_name, item.getTitle())
        holder.setText(R.id.tv_name_big, item.getTitle())
        // With BaseViewHolder, setVisible(false) makes a view invisible but leaves its space,
        // while setGone(true) removes it from layout. So in this branch the hidden small name
        // still reserves room.
        if ("2" == iconType) {
            holder.setGone(R.id.tv_name_big, false)
            holder.setVisible(R.id.tv_name, false)
            holder.setVisible(R.id.iv_icon, false)
            holder.setVisible(R.id.iv_icon_big, true)
            ImageLoadUtils.loadRoundClipMiddle(
                context,
                System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + item.getIcon(),
                R.drawable.shape_gray_devider,
                holder.getView<ImageView>(R.id.iv_icon_big),
                4f
            )
        } else {
            // Both branches set all four views because a recycled holder keeps whatever the
            // previous item left.
            holder.setGone(R.id.tv_name_big, true)
            holder.setVisible(R.id.tv_name, true)
            holder.setVisible(R.id.iv_icon, true)
            holder.setVisible(R.id.iv_icon_big, false)
            ImageLoadUtils.loadCoverClipMiddle(
                context,
                System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + item.getIcon(),
                R.drawable.shape_gray_devider,
                holder.getView<ImageView>(R.id.iv_icon)
            )
        }

        // The position is read when the tap happens, so it stays correct after inserts or
        // removals. It can be RecyclerView.NO_POSITION (-1) while the row is being removed.
        holder.getView<ImageView>(R.id.btn_opiton)
            .setOnClickListener(View.OnClickListener { onItemClick.imageRightClick(holder.getAdapterPosition()) })

        // This is one flag for the whole adapter, so every row shows the same increase or decrease
        // icon.
        if (isAdd) {
            holder.setImageResource(R.id.btn_opiton, R.drawable.icon_app_increase)
        } else {
            holder.setImageResource(R.id.btn_opiton, R.drawable.icon_app_decrease)
        }

        if (isAddVisibility) {
            // The button shows if either flag is "0". For example, canAdd "1" with userDelete "0"
            // makes it visible; with both "1" it is hidden.
            if ("0" == item.getCanAdd() || "0" == item.getUserDelete()) {
                holder.setVisible(R.id.btn_opiton, true)
            } else {
                holder.setVisible(R.id.btn_opiton, false)
            }
        } else {
            holder.setVisible(R.id.btn_opiton, false)
        }

        // A null corner is treated like type "0", and both badge views are gone.
        val corner: MyAppletsEntity.Corner? = item.getCorner()
        //角标类型
        if (corner == null || "0" == corner.getCornerType()) {
            //非角标
            holder.setGone(R.id.tv_corner, true)
            holder.setGone(R.id.iv_corner, true)
        } else if ("1" == corner.getCornerType()) {
            //文字角标
            holder.setGone(R.id.tv_corner, false)
            holder.setGone(R.id.iv_corner, true)
            holder.setText(R.id.tv_corner, corner.getCornerText())
            // cornerBackgroundColor must be a string that Color.parseColor accepts, such as
            // "#RRGGBB" or "#AARRGGBB"; otherwise it throws IllegalArgumentException during the
            // bind.
            holder.getView<TextView>(R.id.tv_corner).setBackground(
                ImageLoadUtils.createGradientDrawable(
                    context,
                    Color.parseColor(corner.getCornerBackgroundColor()), 18
                )
            )
        } else if ("2" == corner.getCornerType()) {
            //图片角标
            holder.setGone(R.id.tv_corner, true)
            holder.setGone(R.id.iv_corner, false)
            // The image badge is loaded as a circle from the media base URL plus cornerImage.
            ImageLoadUtils.loadCircle(
                context, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + corner.getCornerImage(),
                R.drawable.transport, holder.getView<ImageView>(R.id.iv_corner)
            )
        }

        //皮肤适配
        SkinManager.getInstance()
            .setTextColor(holder.getView<TextView>(R.id.tv_corner), skinEntity, "middle", "#FFFFFF")
        // Skin colors are reapplied on every bind. Each call passes the possibly null skinEntity,
        // the "middle" key and a hex color for SkinManager to use.
        SkinManager.getInstance()
            .setTextColor(holder.getView<TextView>(R.id.tv_name), skinEntity, "middle", "#1A1A1A")
        SkinManager.getInstance()
            .setTextColor(holder.getView<TextView>(R.id.tv_name_big), skinEntity, "middle", "#1A1A1A")
    }

    /**
     * 设置皮肤
     */
    fun setSkinEntity(skinEntity: SkinEntity?) {
        // This only stores the skin; rows already on screen keep their old colors until they are
        // bound again.
        this.skinEntity = skinEntity
    }
}
