/*
 * Renders each applet category as a card that holds a grid of that category's applets. convert
 * sets the title and an optional "more" label, and builds a four-column MySingleAppletAdapter once
 * per holder. On every bind it then resets that inner adapter's add flags, icon type, list and
 * listeners. Clicks in the inner grid go to itemClick with the parent row position, mostly
 * adjusted for headers.
 */
package com.fenvino.android.ui.main.me

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.android.entity.SkinEntity
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.main.SkinManager
import com.fenvino.app.amine.R

class MeAppletsAdapter : MylBaseQuickAdapter<MyAppletsEntity, BaseViewHolder>(R.layout.item_me_applet) {


    /**
     * Receives the forwarded clicks; it is lateinit, so a click before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemClick: ItemClickListener
    /**
     * Given to an inner adapter only when that adapter is first created; the card background and
     * text colours read it on every bind.
     */
    var skinEntity: SkinEntity? = null//皮肤

    override fun convert(holder: BaseViewHolder, item: MyAppletsEntity) {
        holder.setText(R.id.tv_server_name, item.categoryTitle)
       // showMore "0" shows both the label and the arrow; any other value, including a null
       // button, hides both.
       if (item.button?.showMore == "0"){
           holder.setVisible(R.id.tv_more,true)
           holder.setVisible(R.id.iv_more,true)
           // A null or empty buttonName falls back to the default label.
           if (item.button?.buttonName==null||item.button?.buttonName?.isEmpty()!!){
               holder.setText(R.id.tv_more,"更多")
           }else{
               holder.setText(R.id.tv_more,item.button?.buttonName)
           }


       }else{
           holder.setVisible(R.id.tv_more,false)
           holder.setVisible(R.id.iv_more,false)
       }

        val rv = holder.getView<RecyclerView>(R.id.recyclerView)
        // A recycled holder keeps its RecyclerView and inner adapter, so the grid is built once
        // and only re-bound on later binds.
        if (rv.adapter == null) {
            rv.layoutManager = GridLayoutManager(context, 4)
            val adapter = MySingleAppletAdapter()
            adapter.setSkinEntity(skinEntity)
            rv.adapter = adapter
            (rv.adapter as MySingleAppletAdapter).setOnItemClickListener(getOnItemClickListener())
            rv.isNestedScrollingEnabled = false
        }

        // Uses the position after headers: with one header, adapterPosition 1 gives 0, so the
        // first data card gets isAdd false and every later card gets true.
        if (holder.adapterPosition - headerLayoutCount == 0) {
            (rv.adapter as MySingleAppletAdapter).isAddVisibility = false
            (rv.adapter as MySingleAppletAdapter).isAdd = false
        } else {
            (rv.adapter as MySingleAppletAdapter).isAddVisibility = false
            (rv.adapter as MySingleAppletAdapter).isAdd = true
        }


        // iconType follows the button's jumpTo, or is null when there is no button.
        if (item.button == null) {
            (rv.adapter as MySingleAppletAdapter).iconType = null
        } else {
              (rv.adapter as MySingleAppletAdapter).iconType = item.button?.jumpTo
        }

        (rv.adapter as MySingleAppletAdapter).setList(item.appletList)


        // setGone(true) hides the empty placeholder when the card has applets; otherwise the
        // placeholder shows defaultText.
        if (item.appletList != null && item.appletList.size!=0) {
            holder.setGone(R.id.rl_no_data,true)
        } else {
            holder.setGone(R.id.rl_no_data,false)
            if (holder.adapterPosition==0){
                holder.setText(R.id.tv_no_data_tips,item.defaultText)
            }else{
                holder.setText(R.id.tv_no_data_tips,item.defaultText)
            }
        }


        (rv.adapter as MySingleAppletAdapter).onItemClick = object :
            MySingleAppletAdapter.OnItemClickListener {
            // isAdd is true for every row whose raw adapterPosition is not 0, and is passed with
            // that row position and the tapped inner position.
            override fun imageRightClick(adapterPosition: Int) {
                itemClick.itemIsAdd(
                    holder.adapterPosition != 0,
                    holder.adapterPosition,
                    adapterPosition
                )
            }

            override fun childViewClick(adapterPosition: Int) {

            }
        }

        (rv.adapter as MySingleAppletAdapter).setOnItemClickListener { adapter, view, position ->
            if (itemClick != null) {
                // parentPosition is header-adjusted; with one header, the first card reports 0.
                itemClick.onChildItemClick(
                    adapter,
                    view,
                    position,
                    holder.adapterPosition - headerLayoutCount
                )
            }
        }

        (rv.adapter as MySingleAppletAdapter).setOnItemLongClickListener { adapter, view, position ->
            itemClick.onChildItemLongClick(
                adapter,view,position,
                holder.adapterPosition - headerLayoutCount
            )
        }


        //背景色
        if (skinEntity?.middle != null) {
            // Any skin with a non-null middle value switches the card to the gray background.
            holder.setBackgroundResource(R.id.ll_root,R.drawable.yuanjiao_9_gray3b)
        } else {
            holder.setBackgroundResource(R.id.ll_root, R.drawable.yuanjiao_9_white)
        }



        //左上标题字体颜色
        SkinManager.getInstance().setTextColor(holder.getView<TextView>(R.id.tv_server_name),skinEntity,"middle","#1A1A1A")
        //更多字体颜色
        SkinManager.getInstance().setTextColor(holder.getView<TextView>(R.id.tv_more),skinEntity,"middle","#808080")

    }

    /**
     * Implemented by whoever sets itemClick, to receive events from the inner grid.
     */
    interface ItemClickListener {
        fun itemIsAdd(isAdd: Boolean, position: Int, index: Int)

        fun onChildItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
            parentPosition: Int
        )

        /**
         * The returned Boolean becomes the inner adapter's long-click result.
         */
        fun onChildItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int,parentPosition: Int):Boolean
    }
}
