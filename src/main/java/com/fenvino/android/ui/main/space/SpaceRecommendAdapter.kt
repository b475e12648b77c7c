/*
 * Lists recommended accounts, each row with an avatar, nickname, organisation and a follow toggle
 * button. convert draws the button from the entry's isAttention. A click goes through
 * guanzhuClick, which changes the entry and the button at once and then sends the add or cancel
 * request through FocusManager. On error, the callback writes the old values back into the entry
 * and asks the adapter to rebind that entry's row. The entry object is the only shared state
 * between a click, its callback and later binds.
 */
package com.fenvino.android.ui.main.space

import android.app.Activity
import android.view.View
import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.api2.FocusManager
import com.fenvino.android.entity.SpaceRecommendEntity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

class SpaceRecommendAdapter(var act: Activity) : BaseQuickAdapter<SpaceRecommendEntity, BaseViewHolder>(R.layout.item_space_recommend) {
    override fun convert(holder: BaseViewHolder, item: SpaceRecommendEntity) {
        val head = holder.getView<MylHeadImageView>(R.id.iv_header)
        // The avatar URL is the gateway.media.url property or its default plus headAvatar, loaded
        // as a circle into the head view's inner image.
        ImageLoadUtils.loadCircle(act, System.getProperty("gateway.media.url", "https://img.app-media.example/v1/AUTH_ACCOUNT_ID/") + "${item.headAvatar}", R.drawable.head, head.getHeadImageView())
        head.setIdentityInfo(item.capacityInfo)
        holder.setText(R.id.name, item.accountNickName)
        holder.setText(R.id.colleage, item.orgName)
        // The listener is replaced on every bind and captures this bind's item and holder, so a
        // recycled button acts on the entry it currently shows.
        holder.getView<Button>(R.id.btn_guanzhu).setOnClickListener {
            guanzhuClick(item, holder)
        }
        // Only the string "1" counts as followed; null or any other value draws the other state.
        if ("1" == item.isAttention) {
            showYIGuanzhu(holder)
        } else {
            showGuanzhu(holder)
        }
    }

    /**
     * Optimistic toggle: the item and the button change before the request is sent, and a failure
     * callback restores the item and rebinds its row, whichever holder shows it by then.
     */
    fun guanzhuClick(item: SpaceRecommendEntity, holder: BaseViewHolder) {
        // attion and isAttention are flipped together, so any later rebind through convert shows
        // the same state as the button.
        if ("1" == item.isAttention) {
            item.attion = "关注"
            item.isAttention = "0"
            deleteFocus(item.userId, item)
            showGuanzhu(holder)
        } else {
            item.attion = "已关注"
            item.isAttention = "1"
            showYIGuanzhu(holder)
            addFocus(item.userId, item)
        }
    }

    private fun addFocus(visitorId: String, item: SpaceRecommendEntity) {
        // A new FocusManager is created for each request, and the entry's userId is passed as
        // visitorId.
        FocusManager().addFocus(act, visitorId, object : FocusManager.FocusListener {
            // Nothing to do, since the entry and the button already hold the new state.
            override fun onSuccess() {

            }

            override fun onError(msg: String?) {
                item.attion = "关注"
                item.isAttention = "0"
                // The row position is looked up again in the current data, so the rebind reaches
                // the entry's row even if rows have moved since the click.
                notifyItemChanged(getItemPosition(item))
            }
        })
    }

    private fun deleteFocus(visitorId: String, item: SpaceRecommendEntity) {
        FocusManager().cancleFocus(act, visitorId, object : FocusManager.FocusListener {
            override fun onSuccess() {

            }

            override fun onError(msg: String?) {
                item.attion = "已关注"
                item.isAttention = "1"
                notifyItemChanged(getItemPosition(item))
            }
        })
    }

    /**
     * The two show methods set the text and the selected flag as a pair, so the label and the
     * selected look of the button stay in step.
     */
    private fun showGuanzhu(holder: BaseViewHolder) {
        holder.setText(R.id.btn_guanzhu, "关注")
        holder.getView<View>(R.id.btn_guanzhu).isSelected = false
    }

    private fun showYIGuanzhu(holder: BaseViewHolder) {
        holder.getView<View>(R.id.btn_guanzhu).isSelected = true
        holder.setText(R.id.btn_guanzhu, "已关注")
    }
}
