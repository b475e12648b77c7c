/*
 * Binds one event-style search result per row. Each row gets a cover with a play marker for video
 * posters, the author's circular avatar with identity info, the title, name and organization, a
 * time range, a site line and a comment count. Media URLs put the gateway.media.url system
 * property in front of each path.
 */
package com.fenvino.android.ui.adapter

import android.content.Context
import com.alibaba.android.vlayout.layout.BaseLayoutHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.entity.SearchEntity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.TimeFormatUtils
import com.fenvino.app.amine.R
import me.fenvino.android.utils.StringUtils

class SearchAllActivityAdapter2 (
    context: Context,
    layoutHelper: BaseLayoutHelper,
    viewType: Int,
    data: List<SearchEntity.Rows>,) :

    BaseDelegateAdapter(context, layoutHelper, viewType, R.layout.item_search_all_activity2) {

    private var dataList: List<SearchEntity.Rows> = data
    var data: List<SearchEntity.Rows>
        get() = dataList
        set(data) {
            dataList = data
        }

    override fun getItemCount(): Int {
        return dataList.size
    }
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val data = dataList[position]
        // Position 0 keeps view_top visible and later rows remove it with setGone. Both branches
        // are needed because holders are recycled.
        if(position==0){
            holder.setGone(R.id.view_top,false)
        }else{
            holder.setGone(R.id.view_top,true)
        }
        val cover=data?.cover?.coverUrl
        ImageLoadUtils.loadCoverClipMiddle(context,System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_PLACEHOLDER/")+cover,R.drawable.shape_gray_devider,
            holder.getView(R.id.iv_cover))
        if(data?.posterType=="video"){
            holder.setVisible(R.id.iv_play,true)
        }else{
            holder.setVisible(R.id.iv_play,false)
        }
        val head:MylHeadImageView= holder.getView(R.id.iv_header)
        ImageLoadUtils.loadCircle(context,System.getProperty("gateway.media.url", "https://img.media-host.example/v1/AUTH_PLACEHOLDER/")+data?.userInfo?.headAvatar,R.drawable.head,head.getHeadImageView())
        head.setIdentityInfo(data?.userInfo?.capacityInfo)
        holder.setText(R.id.tv_title, StringUtils.htmlFormat(data?.dynamicInfo?.title)
        )
        holder.setText(R.id.tv_name, StringUtils.htmlFormat(data?.userInfo?.accountNickName))
        holder.setText(R.id.tv_school, StringUtils.htmlFormat(data?.userInfo?.orgName))

        // The start time is parsed to a long and formatted by TimeFormatUtils. Every hyphen is
        // then turned into a dot after the TIME prefix.
        val startTime =
            TimeFormatUtils.dateFormat(StringUtils.parseLong(data.startTime))
        val  dateBuf=StringBuilder()
        dateBuf.append("TIME: ")
            .append(startTime?.replace("-","."))
        // The end part is appended only when endTime is non-empty and parses above zero. An
        // endTime of "0" gives 0, so the label shows the start alone.
        if(!StringUtils.isEmpty(data.endTime)){
            val endlong=StringUtils.parseLong(data.endTime)
            if(endlong>0){
                val endTime =
                    TimeFormatUtils.dateFormat(endlong)
                dateBuf.append("  -  ")
                    .append(endTime?.replace("-","."))
            }
        }
        holder.setText(R.id.tv_time, dateBuf.toString())
        // The SITE prefix is joined before htmlFormat, so it goes through the same formatting as
        // the address.
        holder.setText(R.id.tv_address, StringUtils.htmlFormat("SITE: "+data?.address))

        holder.setText(R.id.tv_coment, StringUtils.formatNum2W(data?.totalCommentNum)+"次评论")
    }
}
