/*
 * Shows applet service entries from the search config, each as a title with a cover image, using
 * the history-applet row layout.
 */
package com.fenvino.android.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchConfigEntity
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

/**
 * 搜索小程序服务适配器
 */
class SearchAppletServerAdapter : MylBaseQuickAdapter<SearchConfigEntity.SearchAppletServer, BaseViewHolder> (R.layout.item_search_history_applet) {

    override fun convert(holder: BaseViewHolder, item: SearchConfigEntity.SearchAppletServer) {
        holder.setText(R.id.tv_name, item.title)
        // The icon path is appended to the gateway.media.url base or its default, and the
        // transport drawable is passed with it to the loader.
        ImageLoadUtils.loadCoverClipMiddle(context, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + item.icon, R.drawable.transport, holder.getView<ImageView>(R.id.iv_cover))
    }

}
