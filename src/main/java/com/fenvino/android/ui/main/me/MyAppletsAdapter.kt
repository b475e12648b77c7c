/*
 * Binds each category row of the personal page's "my applets" list: a bold-ish title, a nested
 * four-column grid of applets backed by MySingleAppletAdapter, an empty-state view, and, for row 0
 * only, a collapsed preview of up to three icons with an expand/collapse toggle. The adapter-wide
 * flags isEditModel and open are read on every bind and shared by all rows, so callers set them
 * before refreshing the list. Taps, long presses and add/remove clicks in the nested grid are
 * forwarded to itemClick together with the outer row position, so itemClick must be assigned
 * before any click arrives. The toggle flips open and animates the rl_warp wrapper through
 * AnimationHelper.
 */
package com.fenvino.android.ui.main.me

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.utils.AnimationHelper
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.app.amine.R

/**
 *个人主页--我的小程序adapter
 */
class MyAppletsAdapter :
    MylBaseQuickAdapter<MyAppletsEntity, BaseViewHolder>(R.layout.item_my_applet) {

    /**
     * 添加删除的点击事件
     */
    lateinit var itemClick: ItemClickCallback

    /**
     * 是否是编辑模式
     */
    var isEditModel = false

    /**
     * 是否展开
     */
    var open = false

    /**
     * Recycled holders keep their nested grid and adapter, so every flag and listener on that
     * inner adapter is rewritten on each bind rather than relying on earlier state.
     */
    override fun convert(holder: BaseViewHolder, item: MyAppletsEntity) {
        holder.setText(R.id.tv_server_name, item.categoryTitle)

        val tvServerName: TextView = holder.getView(R.id.tv_server_name)

        // A fill-and-stroke paint with a thin stroke makes the title text look heavier without
        // changing its typeface.
        tvServerName.paint.style = Paint.Style.FILL_AND_STROKE
        tvServerName.paint.strokeWidth = 0.8f

        //小程序列表
        val rvApplet: RecyclerView = holder.getView(R.id.recyclerView)
        //展开状态
        val recyclerViewWrap: RelativeLayout = holder.getView(R.id.rl_warp)
        // The grid is set up only the first time a holder is bound; later binds reuse the same
        // layout manager and adapter.
        if (rvApplet.adapter == null) {
            rvApplet.layoutManager = GridLayoutManager(context, 4)
            rvApplet.adapter = MySingleAppletAdapter()
            (rvApplet.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false   // 这边需要禁止掉
        }
        //第一项默认为收起状态
        if (holder.adapterPosition == 0) {
            // A null list counts as zero applets. For row 0 the grid is filled only when open or
            // isEditModel is set; otherwise it keeps its old data until the expand click fills it.
            val appletCount: Int = if (item.appletList == null) 0 else item.appletList!!.size
            // For example, five applets give the label "已收起5个应用".
            holder.setText(R.id.tv_more, "已收起${appletCount}个应用")
            //展开和收起
            holder.setVisible(R.id.tv_more, true)
            holder.setVisible(R.id.iv_more, true)
            holder.setVisible(R.id.btn_more, true)
            //初始化收起icon
            if (appletCount == 0) {
                // With no applets, the collapse label, arrow and toggle that were just shown are
                // hidden again.
                holder.setVisible(R.id.tv_more, false)
                holder.setVisible(R.id.iv_more, false)
                holder.setVisible(R.id.btn_more, false)
            } else if (appletCount == 1) {
                // With one applet only the first preview icon is kept; the other two are removed
                // from the layout.
                holder.setGone(R.id.iv_app1, false)
                holder.setGone(R.id.iv_app2, true)
                holder.setGone(R.id.iv_app3, true)
                // The icon URL is the media base from the gateway.media.url system property (with
                // a built-in fallback) followed by the applet's icon path.
                ImageLoadUtils.loadFull(
                    context,
                    System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.appletList!![0].icon,
                    holder.getView(R.id.iv_app1)
                )
            } else if (appletCount == 2) {
                holder.setGone(R.id.iv_app1, false)
                holder.setGone(R.id.iv_app2, false)
                holder.setGone(R.id.iv_app3, true)
                ImageLoadUtils.loadFull(
                    context,
                    System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.appletList!![0].icon,
                    holder.getView(R.id.iv_app1)
                )
                ImageLoadUtils.loadFull(
                    context,
                    System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.appletList!![1].icon,
                    holder.getView(R.id.iv_app2)
                )
            } else if (appletCount >= 3) {
                // Three or more applets still show only the first three icons in the preview.
                holder.setGone(R.id.iv_app1, false)
                holder.setGone(R.id.iv_app2, false)
                holder.setGone(R.id.iv_app3, false)
                ImageLoadUtils.loadFull(
                    context,
                    System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.appletList!![0].icon,
                    holder.getView(R.id.iv_app1)
                )
                ImageLoadUtils.loadFull(
                    context,
                    System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.appletList!![1].icon,
                    holder.getView(R.id.iv_app2)
                )
                ImageLoadUtils.loadFull(
                    context,
                    System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + item.appletList!![2].icon,
                    holder.getView(R.id.iv_app3)
                )
            }
            (rvApplet.adapter as MySingleAppletAdapter).isAddVisibility = isEditModel
            (rvApplet.adapter as MySingleAppletAdapter).isAdd = false
            //展开或编辑状态
            if (open || isEditModel)
                (rvApplet.adapter as MySingleAppletAdapter).setList(item.appletList)
            (rvApplet.adapter as MySingleAppletAdapter).notifyDataSetChanged()
        } else {
            //展开和收起
            holder.setGone(R.id.tv_more, true)
            // Rows other than 0 have no collapsed preview: their grid is always filled and marked
            // with isAdd = true.
            holder.setGone(R.id.iv_app1, true)
            holder.setGone(R.id.iv_app2, true)
            holder.setGone(R.id.iv_app3, true)
            holder.setVisible(R.id.iv_more, false)
            holder.setVisible(R.id.btn_more, false)
            (rvApplet.adapter as MySingleAppletAdapter).isAddVisibility = isEditModel
            (rvApplet.adapter as MySingleAppletAdapter).isAdd = true
            (rvApplet.adapter as MySingleAppletAdapter).setList(item.appletList)
        }
        //如果是编辑模式，隐藏收起和展开按钮
        if (isEditModel) {
            // Edit mode hides every collapse control and preview icon, whatever open says.
            holder.setVisible(R.id.tv_more, false)
            holder.setVisible(R.id.iv_app1, false)
            holder.setVisible(R.id.iv_app2, false)
            holder.setVisible(R.id.iv_app3, false)
            holder.setVisible(R.id.iv_more, false)
            holder.setVisible(R.id.btn_more, false)
            // Both branches hide tv_sort, so the row position makes no difference here.
            if (holder.adapterPosition == 0){
                holder.setVisible(R.id.tv_sort, false)
            } else {
                holder.setVisible(R.id.tv_sort, false)
            }
            // Forcing WRAP_CONTENT replaces any fixed height left by the expand/collapse
            // animation, so the whole grid shows while editing.
            recyclerViewWrap.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            // Outside edit mode, tv_sort is hidden as well.
            holder.setVisible(R.id.tv_sort, false)
            //展开状态下，隐藏收起状态的iconView
            if (open) {
                // When expanded, the preview icons and label are hidden because the full grid is
                // visible.
                holder.setVisible(R.id.tv_more, false)
                holder.setVisible(R.id.iv_app1, false)
                holder.setVisible(R.id.iv_app2, false)
                holder.setVisible(R.id.iv_app3, false)
            }
        }
        //没有小程序，显示暂无小程序View
        if (item.appletList == null || item.appletList!!.size == 0) {
            // The empty view is shown with the row's defaultText; rows 0 and others get the same
            // text.
            holder.setGone(R.id.rl_no_data, false)
            if (holder.adapterPosition == 0)
                holder.setText(R.id.tv_no_data_tips, item.defaultText)
            else
                holder.setText(R.id.tv_no_data_tips, item.defaultText)
        } else {
            holder.setGone(R.id.rl_no_data, true)
        }
        (rvApplet.adapter as MySingleAppletAdapter).onItemClick = (object : MySingleAppletAdapter.OnItemClickListener {
            // Reports isAdd = true for every row except row 0, with the outer position read at
            // click time and the tapped child's index.
            override fun imageRightClick(imageIndex: Int) {
                itemClick.itemIsAdd(holder.adapterPosition != 0, holder.adapterPosition, imageIndex)
            }

            // Child view clicks are accepted but ignored.
            override fun childViewClick(position: Int) {
            }
        })
        (rvApplet.adapter as MySingleAppletAdapter).setOnItemClickListener { adapter, view, position ->
            if (!isEditModel) {
                // Plain taps are dropped in edit mode; otherwise they go to the callback with the
                // outer row position as the last argument.
                itemClick.onChildItemClick(adapter, view, position, holder.adapterPosition)
            }

        }
        //长按点击
        (rvApplet.adapter as MySingleAppletAdapter).setOnItemLongClickListener { adapter, view, position ->
            itemClick.onChildItemLongClick(adapter, view, position, holder.adapterPosition)
        }
        //展开收起点击
        holder.getView<TextView>(R.id.btn_more).setOnClickListener {
            // dp_19 is converted to pixels and handed to the animation helpers as the height
            // value.
            val viewHeight = context.resources.getDimension(R.dimen.dp_19).toInt()
            // open is one flag for the whole adapter, not per row. The toggle is visible only on
            // row 0 outside edit mode, so in practice it tracks row 0.
            if (open) {
                //需要执行收起的动画
                AnimationHelper.collapse4Applets(recyclerViewWrap, viewHeight)
                open = false
                // The preview icons are restored to match the applet count: for example, two
                // applets show icons 1 and 2 and hide icon 3. A count of zero leaves the icons as
                // they are.
                val appletCount: Int = if (item.appletList == null) 0 else item.appletList!!.size
                //收起状态下三个小程序icon
                holder.setImageResource(R.id.iv_more, R.drawable.arrow_down_gray)
                holder.setVisible(R.id.tv_more, true)
                if (appletCount >= 3){
                    holder.setVisible(R.id.iv_app1, true)
                    holder.setVisible(R.id.iv_app2, true)
                    holder.setVisible(R.id.iv_app3, true)
                } else if (appletCount == 2){
                    holder.setVisible(R.id.iv_app1, true)
                    holder.setVisible(R.id.iv_app2, true)
                    holder.setVisible(R.id.iv_app3, false)
                } else if (appletCount == 1){
                    holder.setVisible(R.id.iv_app1, true)
                    holder.setVisible(R.id.iv_app2, false)
                    holder.setVisible(R.id.iv_app3, false)
                }
            } else {
                //需要执行展开的动画
                //数据与当前项不一致时先填充数据
                if ((rvApplet.adapter as MySingleAppletAdapter).data != item.appletList) {
                    (rvApplet.adapter as MySingleAppletAdapter).setList(item.appletList)
                    (rvApplet.adapter as MySingleAppletAdapter).notifyDataSetChanged()
                }

                // Before expanding, the grid is refilled if its data is not equal to
                // item.appletList, because a collapsed row 0 may never have been filled.
                AnimationHelper.expand4Applets(recyclerViewWrap, viewHeight)
                open = true
                // The arrow flips and the collapsed preview is hidden while the grid expands.
                holder.setImageResource(R.id.iv_more, R.drawable.arrow_down_up)
                holder.setVisible(R.id.tv_more, false)
                holder.setVisible(R.id.iv_app1, false)
                holder.setVisible(R.id.iv_app2, false)
                holder.setVisible(R.id.iv_app3, false)
            }
        }
    }

    /**
     * The Int parameter named list carries the outer row position in both click methods.
     */
    interface ItemClickCallback {
        fun onChildItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int, list: Int)
        /**
         * isAdd is false only for clicks coming from row 0.
         */
        fun itemIsAdd(isAdd: Boolean, position: Int, imageIndex: Int)
        fun onChildItemLongClick(
            adapter: BaseQuickAdapter<*, *>?,
            view: View?,
            position: Int,
            list: Int
        ): Boolean
    }
}
