/*
 * Binds each VideoItem to the item_video row. It loads a circle-cropped avatar and the cover image
 * with Glide, and sets the name and title text. It then gets a proxy URL for the item's video from
 * AppApplication.ProxyProvider and passes it to the row's player through setPlay. When the list
 * has a next item, it also asks the proxy to preload that item's video.
 */
package com.fenvino.android.shortvideo

import android.app.Activity
import android.widget.ImageView
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenvino.android.app.AppApplication
import com.fenvino.app.amine.R

class VideoAdapter : BaseQuickAdapter<VideoItem, BaseViewHolder> {
    var activity: Activity
    constructor(activity: Activity) : super(R.layout.item_video, null) {
        this.activity = activity
    }

    override fun convert(holder: BaseViewHolder, item: VideoItem) {
        //圆形加载头像
        val mRequestOptions = RequestOptions.circleCropTransform()
        Glide.with(activity).load(item.user_image).apply(mRequestOptions).into(holder.getView<ImageView>(R.id.user_iv))
        //加载详情信息
        holder.setText(R.id.username_tv, item.user_name)
        holder.setText(R.id.usertitle_tv, item.video_title)
//        加载列表第一帧图
        Glide.with(activity).load(item.video_image).into(holder.getView<JzvdStdTikTok>(R.id.jz_video).n0)

        val proxy = AppApplication.ProxyProvider.getProxy(activity)
        // A next item exists only when layoutPosition + 1 is below itemCount. For example,
        // position 4 of 5 items gives 5 < 5, so the last row preloads nothing.
        if (holder.layoutPosition + 1 < itemCount) {//预加载下一个视频
            val nextItem = getItem(holder.layoutPosition + 1)
            proxy!!.preLoad(nextItem!!.video_path, 10)
        }
        val proxyUrl = proxy?.getProxyUrl(item.video_path).toString()
        //播放
        setPlay(holder.getView<JzvdStdTikTok>(R.id.jz_video), proxyUrl, item.user_name)
    }


    fun setPlay(jzvdStdTikTok: JzvdStdTikTok, path: String, id: String) {

        Jzvd.d0=true

        jzvdStdTikTok.setUp(
            path, id, 1
        )
    }

}
