/*
 * Drives one list that mixes section headers and emoji cells. SectionItemTypeProvider picks each
 * row's view type from the bean's section field, and convert fills either the header label or the
 * emoji image to match. addMylFooterView decides after a page load whether an end-of-list footer
 * is shown. The backing list defaults to a new ArrayList.
 */
package com.fenvino.android.ui.im.emoji

import android.annotation.SuppressLint
import android.view.LayoutInflater
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.EmojiEntity.EmojiBean
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.LogUtils

/**
 * @Description: 表情section
 */
class EmojiSectionAdapter(list: MutableList<EmojiBean> = ArrayList()) :
    BaseDelegateMultiAdapter<EmojiBean, BaseViewHolder>(data = list) {

    init {
        // The delegate has to be registered here, before any row is bound, because the adapter
        // asks it for every row's type and layout.
        setMultiTypeDelegate(SectionItemTypeProvider())
    }

    /**
     * 设置foot
     */
    fun addMylFooterView(pageSize: Int, page: Int, pageCount: Int, desc: String) {
        // Example with pageSize 20, page 2 and pageCount 5: 41 items removes every footer, while
        // 40 items keeps or adds one. On page 5 the footer is removed whatever the item count.
        if (data.size > pageSize * page || pageCount == page) {
            removeAllFooterView()
        } else {
            // This check stops repeated calls from stacking a second footer.
            if (!hasFooterLayout()) {
                @SuppressLint("InflateParams") val view =
                    LayoutInflater.from(context).inflate(R.layout.item_emoji_footer, null)
                addFooterView(view, 0)
                LogUtils.d("addMylFooterView=====emoji")
            }
        }
    }


    override fun convert(holder: BaseViewHolder, item: EmojiBean) {
        // Type 1 is the header type set by SectionItemTypeProvider and shows the bean's
        // placeholder text; every other type loads the static image.
        if (holder.itemViewType == 1) {
            holder.setText(R.id.tv_name, item.placeholder)
        } else {
            ImageLoadUtils.loadFull(
                context,
                System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + "${item.staticImg?.url}",
                holder.getView(R.id.iv_emoji)
            )
        }
    }

    class SectionItemTypeProvider : com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate<EmojiBean>() {
        init {
            addItemType(1, R.layout.item_emoji_section_text)
            addItemType(0, R.layout.item_emoji)
        }

        override fun getItemType(data: List<EmojiBean>, position: Int): Int {
            // Only the exact string "header" selects the header layout; a null or any other
            // section value gives an emoji cell.
            return if (data[position].section == "header") {
                1
            } else {
                0
            }
        }
    }
}
