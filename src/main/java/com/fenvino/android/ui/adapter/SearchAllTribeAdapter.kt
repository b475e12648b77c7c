/*
 * Binds search-result tribe rows into the user-row layout for one section of a delegate adapter.
 * Each row shows a circular picture, plus a name and a description that are both parsed as HTML.
 * The list passed to the constructor is stored in data during init. That list sets the row count
 * and supplies each bound row. Only the first row of the section shows the title block.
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
 * 搜索全部社团适配器
 */
class SearchAllTribeAdapter(
    context: Context, layoutHelper: BaseLayoutHelper, viewType: Int, data: List<SearchEntity.Rows>
) : BaseDelegateAdapter(
    context, layoutHelper, viewType, R.layout.item_search_all_user
) {
    /**
     * Assigned once in init from the constructor argument; replacing it changes what later binds
     * read but does not notify the adapter.
     */
    var data: List<SearchEntity.Rows>

    override fun getItemCount(): Int {
        return if (data == null) 0 else data!!.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = data?.get(position)
        // The picture URL is the media base from the gateway.media.url system property, or its
        // built-in default when unset, followed by the row's tribePic path.
        ImageLoadUtils.loadCircle(
                context,
                System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + item?.tribePic,
                R.drawable.head,
                holder.getView<MylHeadImageView>(R.id.iv_header).headImageView
        )
        // setGone(false) shows the view, so the section title appears only above the first row;
        // position 0 shows rl_title, position 3 hides it.
        if (position == 0) {
            holder.setGone(R.id.rl_title, false)
        } else {
            holder.setGone(R.id.rl_title, true)
        }
        // The two-argument fromHtml with a mode flag exists from API 24 (N), and older devices use
        // the single-argument form. A null name or description is replaced by an empty string
        // before parsing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.setText(
                    R.id.tv_name,
                    Html.fromHtml(
                            item?.tribeName ?: "", Html.FROM_HTML_MODE_COMPACT
                    )
            )
            holder.setText(
                    R.id.tv_school,
                    Html.fromHtml(
                            item?.tribeDesc ?: "",
                            Html.FROM_HTML_MODE_COMPACT
                    )
            )
        } else {
            holder.setText(
                    R.id.tv_name,
                    Html.fromHtml(item?.tribeName ?: ""))
            holder.setText(
                    R.id.tv_school,
                    Html.fromHtml(item?.tribeDesc ?: ""))
        }
    }

    init {
        this.data = data
    }
}
