/*
 * Binds a compact activity row. It loads a circular cover from the item's post field joined to the
 * gateway.media.url base, with the gray shape as placeholder, and writes the title into tv_name.
 */
package com.fenvino.android.ui.actions

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.ActionListEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

class ActionListAdapter : MylBaseQuickAdapter<ActionListEntity.ActionListBean, BaseViewHolder>(R.layout.item_action_list) {



    override fun convert(helper: BaseViewHolder, item: ActionListEntity.ActionListBean) {
        // This reads post, not poster.path as the other activity adapters do, so the two fields
        // supply different images.
        ImageLoadUtils.loadCircle(
            context,
            System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + item.post,
            R.drawable.shape_gray_devider,
            helper.getView<ImageView>(R.id.iv_cover)
        )
        helper.setText(R.id.tv_name, item.title)
    }
}
