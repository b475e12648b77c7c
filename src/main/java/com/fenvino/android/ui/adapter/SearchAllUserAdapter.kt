/*
 * Binds search-result user rows into one section of a delegate adapter. Each row shows a circular
 * avatar, identity data handed to the header view, and nickname plus organisation parsed as HTML.
 * The constructor list, kept in data, gives both the count and the rows. Unlike the tribe section,
 * no title row is toggled here.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

/**
 * 搜索全部大v,达人适配器
 */
class SearchAllUserAdapter(context: Context, layoutHelper: BaseLayoutHelper, viewType: Int, data: List<SearchEntity.Rows>)
    : BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_all_user) {

    var data: List<SearchEntity.Rows>

    init {
        this.data = data
    }

    override fun getItemCount(): Int {
        return if (data == null) 0 else data!!.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = data?.get(position)
        // Avatar URL is the gateway.media.url base, or its default, plus headAvatar, drawn into
        // the inner image view of the custom header.
        ImageLoadUtils.loadCircle(context, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + item?.headAvatar, R.drawable.head, holder.getView<MylHeadImageView>(R.id.iv_header).headImageView)
        // capacityInfo is passed as is, possibly null, and the header view decides how to render
        // it.
        holder.getView<MylHeadImageView>(R.id.iv_header).setIdentityInfo(item?.capacityInfo)

        val accountNickName = item?.accountNickName ?: ""

        // API 24 and later pass FROM_HTML_MODE_COMPACT, while earlier versions use the legacy
        // overload. A missing nickname or orgName is shown as an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.setText(R.id.tv_name, Html.fromHtml(accountNickName, Html.FROM_HTML_MODE_COMPACT))
            holder.setText(R.id.tv_school, Html.fromHtml(item?.orgName ?: "", Html.FROM_HTML_MODE_COMPACT))
        } else {
            holder.setText(R.id.tv_name, Html.fromHtml(accountNickName))
            holder.setText(R.id.tv_school, Html.fromHtml(item?.orgName ?: ""))
        }
    }
}
