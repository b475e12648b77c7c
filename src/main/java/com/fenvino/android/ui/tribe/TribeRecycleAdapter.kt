/*
 * Binds the tribe feed into RecyclerView rows: each MainRecycDataEntity fills the avatar,
 * nickname, organisation, rich text, follow button, like and collect counts, up to three comment
 * lines, and then either an image banner or a video container. A video plays in a player from
 * VideoPlayerManager that is inserted at child index 2 of container_video, and the frame's tag
 * holds the adapter position it was added for; convert keeps that player only while the tag still
 * matches. Like and collect taps change the entity and the row at once, then send the request; a
 * failed request applies the opposite option to undo the change. Follow changes are copied to
 * every entity of the same user, and setReFresh before a rebind makes the row at position 0 get a
 * player without a tap.
 */
package com.fenvino.android.ui.tribe

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.jzvd.Jzvd

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.danikula.videocache.HttpProxyCacheServer
import com.fenvino.android.api2.CollectionCommitter
import com.fenvino.android.api2.FocusManager
import com.fenvino.android.api2.ThumbLikeService
import com.fenvino.android.app.AppApplication
import com.fenvino.android.entity.MainRecycDataEntity
import cn.jzvd.JZMediaSystem
import com.fenvino.android.shortvideo.JzvdStdTikTok
import com.fenvino.android.shortvideo.VideoPlayListener
import com.fenvino.android.ui.adapter.ImageBannerAdapter
import com.fenvino.android.ui.adapter.MylBaseQuickAdapter
import com.fenvino.android.ui.weight.BannerOnItemClickListener
import com.fenvino.android.ui.weight.HomeBanner
import com.fenvino.android.ui.weight.MylCircleIndicatorFive
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.AnimationHelper
import com.fenvino.android.utils.AppConfig
import com.fenvino.android.utils.AppNavigator
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.utils.TimeFormatUtils
import com.fenvino.android.utils.VideoPlayerManager
import cn.jzvd.JZUtils
import com.fenvino.android.utils.DensityUtils
import com.fenvino.app.amine.R

import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils

/**
 * One adapter serves one screen: act is used for image loading, navigation and every network call,
 * and resType is kept with the adapter but never read in this class.
 */
class TribeRecycleAdapter(
    var act: Activity,
    var resType: String
) : MylBaseQuickAdapter<MainRecycDataEntity, BaseViewHolder>(R.layout.item_tribe_recycle) {

    /**
     * Adapter position of the row whose video cover was last tapped, or -1 when none has been
     * tapped. A new tap uses it to rebind the previous row, and setPlayerButtonAndCoverVisible
     * checks it against mClickPosition.
     */
    var mPlayPosition: Int = -1

    /**
     * Time in milliseconds of the last like action. It is shared by every row, so a tap on one row
     * also throttles likes on every other row for delayTime.
     */
    var lastTime: Long = 0

    /**
     * Cache proxy used to turn video URLs into proxied play URLs and to preload the video of the
     * next row.
     */
    var proxy: HttpProxyCacheServer? = AppApplication.ProxyProvider.getProxy(act)
    /**
     * Throttle window in milliseconds for like requests. Example: a like sent at t=0 blocks
     * another like request until a tap after t=1000.
     */
    var delayTime: Int = 1000

    /**
     * One-shot flag set through setReFresh. The next bind of a video row at position 0 that has no
     * player attaches one and clears the flag.
     */
    var refresh: Boolean = false

    /**
     * Position passed in through setMindPositon. The cover and start button are hidden only when
     * this and mPlayPosition both equal the row's position.
     */
    var mClickPosition = -1

    /**
     * Called by FocusManager after a follow request. On success it marks the entity as followed
     * ("1"). guanzhuClick has already set that value before the request, and errors leave it as
     * set.
     */
    class AddFocusCallback(private val entity: MainRecycDataEntity) : FocusManager.FocusListener {
        override fun onSuccess() {
            entity.dynamicInfo?.isAttention = "1"
        }

        override fun onError(s: String?) {

        }
    }

    /**
     * Counterpart of AddFocusCallback for an unfollow request: on success it stores "0", and
     * errors change nothing.
     */
    class CancelFocusCallback(private val entity: MainRecycDataEntity) : FocusManager.FocusListener {
        override fun onSuccess() {
            entity.dynamicInfo?.isAttention = "0"
        }

        override fun onError(s: String?) {

        }
    }


    /**
     * Called for every bind, including binds of recycled holders, so each view that one entity
     * sets must be set again for the next one. The branches below therefore show or hide views in
     * pairs instead of only in one direction.
     */
    override fun convert(holder: BaseViewHolder, item: MainRecycDataEntity) {
        var videoFrame = holder.getView<FrameLayout>(R.id.container)

        // Like animations added by ImageUtils.addLike stay in the container after the holder is
        // recycled. They are cleared first so another row's hearts don't show on this entity.
        clearLikeView(videoFrame)
        // The avatar URL is the gateway.media.url system property, or the default given here,
        // followed by headAvatar. R.drawable.head is used while loading and when loading fails.
        ImageLoadUtils.loadCircle(
            act,
            System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_PLACEHOLDER/") + item.dynamicInfo?.userInfo?.headAvatar,
            R.drawable.head,
            holder.getView<MylHeadImageView>(R.id.head).headImageView
        )
        holder.getView<MylHeadImageView>(R.id.head).setIdentityInfo(item.dynamicInfo?.userInfo?.capacityInfo)
        holder.setText(R.id.name, item.dynamicInfo?.userInfo?.accountNickName)
        // setGone(id, false) shows a view. So the iv_top marker is visible when isTop is "0" and
        // hidden for any other value.
        if ("0" == item.dynamicInfo.isTop) {
            holder.setGone(R.id.iv_top, false)
        } else {
            holder.setGone(R.id.iv_top, true)
        }
        holder.setText(R.id.tv_university, item.dynamicInfo?.userInfo?.orgName)

        // The organisation block is hidden when orgName is null or empty, even though its text was
        // set just above.
        if (item.dynamicInfo?.userInfo?.orgName.isNullOrEmpty()) {
            holder.setGone(R.id.rl_university_wrap, true)
        } else {
            holder.setGone(R.id.rl_university_wrap, false)
        }


        // Empty content hides the rich text view. Otherwise the text and its links are set, in
        // white.
        if (item.dynamicInfo?.dynamicContent.isNullOrEmpty()) {
            holder.setGone(R.id.rich_text, true)
        } else {
            holder.setGone(R.id.rich_text, false)
            holder.getView<RichCollapsedTextLayout>(R.id.rich_text)
                .setTextColor(Color.WHITE)

            holder.getView<RichCollapsedTextLayout>(R.id.rich_text)
                .setText(item.dynamicInfo?.dynamicContent, item.dynamicInfo?.links)

        }



        // The follow button is shown only when isReveal is exactly "0". A null value or any other
        // value hides it.
        if ("0" == item.dynamicInfo?.isReveal) {
            holder.setGone(R.id.guanzhu, false)
        } else {
            holder.setGone(R.id.guanzhu, true)
        }
        // The more icon is hidden only when isOption is "1".
        if ("1" == item.dynamicInfo.isOption) {
            holder.setGone(R.id.iv_more, true)
        } else {
            holder.setGone(R.id.iv_more, false)
        }


        // Label and selected state follow isAttention. guanzhuClick writes the same pair of values
        // when the user taps.
        if (item.dynamicInfo.isAttention == "1") {
            holder.setText(R.id.guanzhu, "已关注")
            holder.getView<View>(R.id.guanzhu).isSelected = true
        } else {
            holder.setText(R.id.guanzhu, "关注")
            holder.getView<View>(R.id.guanzhu).isSelected = false
        }

        // The duration is a string of seconds turned into milliseconds for formatting. Example:
        // "12.5" becomes 12500, and text that won't parse becomes 0. When time is null the text
        // view is not set here.
        item.dynamicInfo?.videoInfo?.time?.let {
            holder.setText(
                R.id.time, TimeFormatUtils.formatMillisec(
                    ((it.toFloatOrNull()
                        ?: 0.toFloat()) * 1000).toInt()
                )
            )
        }
        StringUtils.setCountText(holder.getView<View>(R.id.dianzan) as TextView?, item.dynamicInfo?.likeNum, "点赞")
        if (item.dynamicInfo.isLike == "1") {
            holder.setImageResource(R.id.dianzan_img, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.dianzan_img, R.drawable.like_white_icon)
        }
        // The like icon toggles like state, with lastTime as the shared throttle. When already
        // liked, a tap after the window sends an unlike, while a tap inside the window only plays
        // the heart animation. lastTime is reset on every tap, so fast repeated taps keep
        // extending the window. When not liked, the like is sent only after the window, but the
        // animation plays every time.
        holder.getView<View>(R.id.dianzan_img).setOnClickListener {
            if (item.dynamicInfo?.isLike == "1") {
                // Example: liked, lastTime=0 and a tap at 5000 gives 5000 > 1000, so commitLike(0)
                // runs. A second tap at 5400 gives 400, so only a heart is added and lastTime
                // becomes 5400.
                if (System.currentTimeMillis() - lastTime > delayTime) {
                    commitLike(0, item, holder)
                }else{
                    ImageUtils.addLike(holder.getView<View>(R.id.container) as ViewGroup)
                }
                lastTime = System.currentTimeMillis()
            } else {
                if (System.currentTimeMillis() - lastTime > delayTime) {
                    lastTime = System.currentTimeMillis()
                    commitLike(1, item, holder)
                }
                ImageUtils.addLike(holder.getView<View>(R.id.container) as ViewGroup)
            }
        }



        StringUtils.setCountText(
            holder.getView<View>(R.id.pinglun) as TextView?,
            item.dynamicInfo?.commentNum,
            "评论"
        )
        // The total goes through formatNum2W for the label. The whole label is hidden when
        // parseInt gives 0.
        holder.setText(
            R.id.quanbupinglun,
            "全部评论(" + StringUtils.formatNum2W(item.dynamicInfo?.totalCommentNum) + ")"
        )
        if (StringUtils.parseInt(item.dynamicInfo?.totalCommentNum) == 0) {
            holder.setGone(R.id.quanbupinglun, true)
        } else {
            holder.setGone(R.id.quanbupinglun, false)
        }


        StringUtils.setCountText(
            holder.getView<View>(R.id.zhuanfa) as TextView?,
            item.dynamicInfo?.shareNum,
            "分享"
        )
        StringUtils.setCountText(
            holder.getView<View>(R.id.shoucang) as TextView?,
            item.dynamicInfo?.collectNum,
            "收藏"
        )
        if (item.dynamicInfo.isCollect == "1") {
            holder.setImageResource(R.id.shoucang_img, R.drawable.shoucan_icon)
        } else {
            holder.setImageResource(R.id.shoucang_img, R.drawable.shoucan_icon_white)
        }
        // The network check comes first, so offline taps change nothing. Otherwise the request is
        // sent and the icon and count change at once. A failed request is undone by
        // commitCollection's error handler.
        holder.getView<View>(R.id.shoucang_img).setOnClickListener {
            if (!NetworkUtil.isNetAvailable(context)) {
                ToastUtils.showToastErrorText(context.resources.getString(R.string.com_net_error))
            } else if (item.dynamicInfo?.isCollect == "1") {
                //取消收藏
                commitCollection(0, item, holder)
                changeCollectionNum(0, item, holder)
            } else {
                commitCollection(1, item, holder)
                changeCollectionNum(1, item, holder)
            }
        }

        var banner = holder.getView<HomeBanner>(R.id.banner)



        // Only "image" and "video" are handled. Any other type, null included, leaves the banner
        // and video views as the previous bind left them.
        when (item.dynamicInfo?.dynamicType) {
            "image" -> {
                holder.setVisible(R.id.banner, true)
                holder.setVisible(R.id.container_video, false)
                holder.setVisible(R.id.time, false)

                // This shadows the outer videoFrame, which is the like container. A child count of
                // 4 is taken to mean a player sits at index 2. The player is kept only when the
                // frame's tag equals this holder's position; otherwise it belongs to another row
                // and is removed.
                var videoFrame = holder.getView<FrameLayout>(R.id.container_video)
                if (videoFrame.childCount == 4){
                    var position = holder.adapterPosition
                    var  tag = videoFrame.tag

                    if (tag is Int && position == tag){

                    }else{
                        videoFrame.removeViewAt(2)
                    }
                }


                // Banner and video frame get the same height, screen width times the factor from
                // the first image's cover size. Example: a factor of 1.25 on a 1080 px wide screen
                // gives 1350. With an empty or null list both keep their previous height.
                var layoutParamsVideoOuter = videoFrame.layoutParams

                if (item.dynamicInfo?.imgList != null) {

                    if (item.dynamicInfo.imgList.size > 0) {

                        var height = DensityUtils.getScreenWidth(act) * ImageLoadUtils.getHomeImageDisplayRightHeight(
                            item.dynamicInfo?.imgList?.get(0)?.coverW,
                            item.dynamicInfo?.imgList?.get(0)?.coverH
                        )
                        var layoutParams = banner.layoutParams
                        layoutParams.height = height.toInt()
                        banner.setLayoutParams(layoutParams)


                        layoutParamsVideoOuter.height = height.toInt()
                        videoFrame.setLayoutParams(layoutParamsVideoOuter)

                    }

                }



                // Each image's size and url fields are overwritten with its cover values before
                // the list goes to the banner adapter. The entity is changed in place, so later
                // binds copy the same values again.
                item.dynamicInfo?.imgList?.forEach {
                    it.imgH = it.coverH
                    it.imgW = it.coverW
                    it.url = it.coverPath
                }

                val imageBannerAdapter =
                    ImageBannerAdapter(item.dynamicInfo?.imgList, act, AppConfig.syncState)
                // The count comes from the list size, with 0 for a null list. A new indicator and
                // adapter are created on every bind.
                banner.setDataCount(item.dynamicInfo?.imgList?.size ?: 0).setIndicator(MylCircleIndicatorFive(act)).setAdapter(imageBannerAdapter)
                // Double tap on an image likes, and a single tap opens the preview.
                banderClicker(imageBannerAdapter, item, holder)
            }
            "video" -> {

                holder.setVisible(R.id.time, true)
                // The banner is removed from layout and stopped, so it does not keep scrolling
                // behind the video.
                holder.setGone(R.id.banner, true)
                holder.setVisible(R.id.container_video, true)
                banner.stop()

                holder.setVisible(R.id.video_cover, true)
                holder.setVisible(R.id.start, true)
                var videoFrame = holder.getView<FrameLayout>(R.id.container_video)
                // Same ownership check as in the image branch: a player tagged with another
                // position is removed, and one tagged with this position is kept.
                if (videoFrame.childCount == 4) {
                    var position = holder.adapterPosition
                    var tag = videoFrame.tag //当前的position

                    if (tag is Int && position == tag) {

                    } else {
                        videoFrame.removeViewAt(2)
                    }
                } else {
                    holder.setVisible(R.id.start, true)
                    // Only the first video row of a refreshed list gets a player here. The flag is
                    // cleared afterwards, so the next binds of position 0 don't add a second one.
                    if (refresh && holder.adapterPosition == 0) {
                        var tok = VideoPlayerManager.create(act)
                        VideoPlayerManager.pausedByUser = false
                        if (AppConfig.loginState == "1") {
                            // With loginState "1" the player's texture container gets a black
                            // background. addBack2Video does the same.
                            tok.textureViewContainer.setBackgroundColor(context.resources.getColor(R.color.black))
                        }
                        videoFrame.addView(tok, 2)
                        videoFrame.tag = holder.adapterPosition
                        refresh = false
                    }

                }


                // Without videoInfo the height uses the fixed size strings "1280" and "720". With
                // it, the height uses the cover size. Both go through getHomeDisplayRightHeight,
                // not the factor used for images.
                if (item.dynamicInfo?.videoInfo == null) {
                    var layoutParamsVideoOuter = videoFrame.layoutParams
                    var height =
                        (DensityUtils.getScreenWidth(act) * ImageLoadUtils.getHomeDisplayRightHeight(
                            "1280",
                            "720"
                        )).toInt()
                    layoutParamsVideoOuter.height = height
                    videoFrame.setLayoutParams(layoutParamsVideoOuter)
                }

                if (item.dynamicInfo?.videoInfo != null) {
                    var layoutParams = videoFrame.layoutParams
                    var height =
                        (DensityUtils.getScreenWidth(act) * ImageLoadUtils.getHomeDisplayRightHeight(
                            item.dynamicInfo?.videoInfo?.coverW,
                            item.dynamicInfo?.videoInfo?.coverH
                        )).toInt()
                    layoutParams.height = height
                    videoFrame.setLayoutParams(layoutParams)
                }

                // The same cover is loaded into video_cover and video_cover2, with the gray
                // divider shape as placeholder.
                ImageLoadUtils.loadCoverClip(
                    act,
                    System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_PLACEHOLDER/") +
                            item.dynamicInfo.videoInfo?.coverUrl,
                    R.drawable.shape_gray_devider,
                    holder.getView<ImageView>(R.id.video_cover)
                )
                ImageLoadUtils.loadCoverClip(
                    act,
                    System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_PLACEHOLDER/") +
                            item.dynamicInfo.videoInfo?.coverUrl,
                    R.drawable.shape_gray_devider,
                    holder.getView<ImageView>(R.id.video_cover2)
                )

                // A tap on the cover starts this row's video. The row that played before is
                // rebound first so its binding runs again with the new state.
                holder.getView<View>(R.id.video_cover).setOnClickListener {
                    val clickPos = holder.adapterPosition
                    //加 入外部容器
                    val oldPlayPosition = mPlayPosition
                    if (oldPlayPosition >= 0 && oldPlayPosition != clickPos) {
                        notifyItemChanged(oldPlayPosition) //刷新老数据
                    }


                    // Set before the player is created, so setPlayerButtonAndCoverVisible sees the
                    // new row on any bind that follows.
                    mPlayPosition = clickPos //记录新的数据

                    var jz = VideoPlayerManager.create(act)
                    jz.setId(R.id.jzvdplayer)

                    var player_params =
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    // With no url no player is added. The tap only calls Jzvd.goOnPlayOnPause,
                    // which pauses the player that is currently active.
                    if (item.dynamicInfo?.videoInfo != null && item.dynamicInfo?.videoInfo?.url != null) {
                        var currenturl = item.dynamicInfo?.videoInfo?.url
                        currenturl.let {
                            // Index 2 and the tag written next are the pair that the childCount ==
                            // 4 checks in convert rely on.
                            videoFrame.addView(jz, 2, player_params)
                            videoFrame.tag = holder.adapterPosition
                            // The play URL is the base from gateway.media.url, or the video
                            // default given here, plus the url, passed through the cache proxy so
                            // the stream is stored as it plays.
                            var proxyUrl = proxy?.getProxyUrl(
                                System.getProperty("gateway.media.url", "https://video.media.example/v1/AUTH_PLACEHOLDER/") + item.dynamicInfo?.videoInfo?.url
                            ).toString()
                            // The start button fades from alpha 1 to 0 and then goes away, while
                            // setPlay starts playback.
                            AnimationHelper.alpha2Gone(
                                holder.getView<View>(R.id.start),
                                1f,
                                0.0f
                            )
                            setPlay(
                                jz,
                                proxyUrl,
                                item.dynamicInfo?.dynamicId,
                                holder.getView<ImageView>(R.id.video_cover),
                                item,
                                holder
                            )
                        }

                    } else {
                        Jzvd.goOnPlayOnPause()
                    }
                }

                // Covers the case where the tapped row is bound again while its player is active.
                setPlayerButtonAndCoverVisible(holder)

                // setPlay stores dynamicId as the player's currentId, so the row whose content is
                // in the current player keeps its cover and start button hidden across rebinds.
                if (item.dynamicInfo?.dynamicId == VideoPlayerManager.getCurrentJzvdStdTikTok()?.currentId ?: null){
                    holder.setVisible(R.id.video_cover, false)
                    holder.setVisible(R.id.start, false)
                }

            }
        }

        // Shows as many comment lines as there are comments, at most three: 0 hides all three, and
        // 3 or more shows only the first three. A null list leaves the lines as the previous bind
        // left them.
        when (item.dynamicInfo.comment?.size) {
            null -> {
            }
            0 -> {
                holder.setGone(R.id.pinglunstr1, true)
                holder.setGone(R.id.pinglunstr2, true)
                holder.setGone(R.id.pinglunstr3, true)
            }
            1 -> {
                holder.setGone(R.id.pinglunstr1, false)
                holder.setGone(R.id.pinglunstr2, true)
                holder.setGone(R.id.pinglunstr3, true)

                // Each line is the nickname, a space, then the content. Only the nickname part
                // gets the 15 dp bold white spans. Example: "Ann" and "hi" give "Ann hi", with
                // spans over 0..3.
                val name1 =
                    item.dynamicInfo?.comment!![0].nickName + " " + item.dynamicInfo?.comment!![0].content
                val styledNameStr1: Spannable = SpannableStringBuilder(name1)
                styledNameStr1.setSpan(
                    AbsoluteSizeSpan(15, true),
                    0,
                    item.dynamicInfo?.comment!![0].nickName.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                styledNameStr1.setSpan(
                    StyleSpan(Typeface.BOLD), 0, item.dynamicInfo?.comment!![0]
                        .nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val color = Color.parseColor("#FFFFFF")
                styledNameStr1.setSpan(
                    ForegroundColorSpan(color), 0, item.dynamicInfo?.comment!![0]
                        .nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.getView<TextView>(R.id.pinglunstr1).text = styledNameStr1
            }
            2 -> {
                holder.setGone(R.id.pinglunstr1, false)
                holder.setGone(R.id.pinglunstr2, false)
                holder.setGone(R.id.pinglunstr3, true)


                val name1 =
                    item.dynamicInfo?.comment!![0].nickName + " " + item.dynamicInfo?.comment!![0].content
                val styledNameStr1: Spannable = SpannableStringBuilder(name1)
                styledNameStr1.setSpan(
                    AbsoluteSizeSpan(15, true),
                    0,
                    item.dynamicInfo?.comment!![0].nickName.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                styledNameStr1.setSpan(
                    StyleSpan(Typeface.BOLD), 0, item.dynamicInfo?.comment!![0]
                        .nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val color = Color.parseColor("#FFFFFF")
                styledNameStr1.setSpan(
                    ForegroundColorSpan(color), 0, item.dynamicInfo?.comment!![0]
                        .nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.getView<TextView>(R.id.pinglunstr1).text = styledNameStr1

                val name2 =
                    item.dynamicInfo?.comment!![1].nickName + " " + item.dynamicInfo?.comment!![1].content
                val styledNameStr2: Spannable = SpannableStringBuilder(name2)
                styledNameStr2.setSpan(
                    AbsoluteSizeSpan(15, true),
                    0,
                    item.dynamicInfo?.comment!![1].nickName.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                styledNameStr2.setSpan(
                    StyleSpan(Typeface.BOLD), 0, item.dynamicInfo?.comment!![1]
                        .nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val color2 = Color.parseColor("#FFFFFF")
                styledNameStr2.setSpan(
                    ForegroundColorSpan(color2), 0, item.dynamicInfo?.comment!![1]
                        .nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.getView<TextView>(R.id.pinglunstr2).text = styledNameStr2
            }
            else -> {
                holder.setGone(R.id.pinglunstr1, false)
                holder.setGone(R.id.pinglunstr2, false)
                holder.setGone(R.id.pinglunstr3, false)

                val name1 =
                    item.dynamicInfo?.comment!![0].nickName + " " + item.dynamicInfo?.comment!![0].content
                val styledNameStr1: Spannable = SpannableStringBuilder(name1)
                styledNameStr1.setSpan(
                    AbsoluteSizeSpan(15, true),
                    0,
                    item.dynamicInfo?.comment!![0].nickName.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                styledNameStr1.setSpan(
                    StyleSpan(Typeface.BOLD), 0, item.dynamicInfo?.comment!![0]
                        .nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val color = Color.parseColor("#FFFFFF")
                styledNameStr1.setSpan(
                    ForegroundColorSpan(color), 0, item.dynamicInfo?.comment!![0]
                        .nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                holder.getView<TextView>(R.id.pinglunstr1).text = styledNameStr1

                val name2 =
                    item.dynamicInfo?.comment!![1].nickName + " " + item.dynamicInfo?.comment!![1].content
                val styledNameStr2: Spannable = SpannableStringBuilder(name2)
                styledNameStr2.setSpan(
                    AbsoluteSizeSpan(15, true),
                    0,
                    item.dynamicInfo?.comment!![1].nickName.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                styledNameStr2.setSpan(
                    StyleSpan(Typeface.BOLD), 0, item.dynamicInfo?.comment!![1]
                        .nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val color2 = Color.parseColor("#FFFFFF")
                styledNameStr2.setSpan(
                    ForegroundColorSpan(color2), 0, item.dynamicInfo?.comment!![1]
                        .nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.getView<TextView>(R.id.pinglunstr2).text = styledNameStr2

                val name3 =
                    item.dynamicInfo?.comment!![2].nickName + " " + item.dynamicInfo?.comment!![2].content
                val styledNameStr3: Spannable = SpannableStringBuilder(name3)
                styledNameStr3.setSpan(
                    AbsoluteSizeSpan(15, true),
                    0,
                    item.dynamicInfo?.comment!![2].nickName.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                styledNameStr3.setSpan(
                    StyleSpan(Typeface.BOLD), 0, item.dynamicInfo?.comment!![2]
                        .nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val color3 = Color.parseColor("#FFFFFF")
                styledNameStr3.setSpan(
                    ForegroundColorSpan(color3), 0, item.dynamicInfo?.comment!![2]
                        .nickName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.getView<TextView>(R.id.pinglunstr3).text = styledNameStr3
            }
        }
    }


    /**
     * Removes children tagged "like" starting at index 2, so the first two children are never
     * looked at.
     */
    private fun clearLikeView(videoFrame: FrameLayout) {
        var childCount = videoFrame.childCount

        for (i in 2 until childCount) {
            val childAt = videoFrame.getChildAt(i)

            if (childAt != null  && "like".equals(childAt?.tag)) {
                // Removal is posted instead of done in the loop, so the indices the loop walks
                // stay valid while it runs.
                videoFrame.post {
                    videoFrame.removeView(childAt)
                }


            }

        }


    }


    /**
     * Hides cover and start only when the row was both clicked, as set through setMindPositon, and
     * last played. It never shows them again; convert shows them earlier in the bind.
     */
    private fun setPlayerButtonAndCoverVisible(holder: BaseViewHolder) {
        if (mClickPosition == holder.adapterPosition && mPlayPosition == holder.adapterPosition) {
            holder.setVisible(R.id.video_cover, false)
            holder.setVisible(R.id.start, false)
        }
    }

    /**
     * 轮播图监听
     */
    private fun banderClicker(
        adapter: ImageBannerAdapter,
        item: MainRecycDataEntity,
        holder: BaseViewHolder
    ) {
        // Double tap likes through dianLike. A single tap opens the preview at the tapped index,
        // using the entity's imgList as it is then.
        adapter.setOnItemClickListener(object :
            BannerOnItemClickListener<MainRecycDataEntity.ImageBean>() {
            override fun onDoubleClick(
                imageView: View,
                data: MainRecycDataEntity.ImageBean,
                position: Int
            ) {
                dianLike(item, holder)
            }

            override fun onOneClick(
                imageView: View,
                data: MainRecycDataEntity.ImageBean,
                position: Int
            ) {
                showBigHeader(imageView as ImageView, position, item.dynamicInfo?.imgList)
            }

        })
    }


    private fun showBigHeader(
        imageView: ImageView,
        position: Int,
        imgList: List<MainRecycDataEntity.ImageBean>?
    ) {
        // The preview is opened from the tapped view with the whole list and the index of the
        // image.
        AppNavigator.showPreviewImage(act, imageView, imgList, position, true)
    }


    private fun deleteFocus(focusId: String?, entity: MainRecycDataEntity, c: BaseViewHolder) {
        // No request is sent for a null or empty id. The follow state set by the caller then stays
        // as it is.
        if (focusId == null || focusId.isEmpty()) {
            return
        }
        FocusManager().cancleFocus(act, focusId, CancelFocusCallback(entity))
    }

    private fun addFocus(focusId: String?, entity: MainRecycDataEntity, c: BaseViewHolder) {
        if (focusId == null || focusId.isEmpty()) {
            return
        }
        FocusManager().addFocus(act, focusId, AddFocusCallback(entity))
    }

    /**
     * Only sends the request. The caller changes the count and icon right after this call, so any
     * revert happens in onError.
     */
    fun commitCollection(option: Int, item: MainRecycDataEntity, holder: BaseViewHolder) {
        val commitLike = CollectionCommitter()
        commitLike.commitCollection(
            act,
            option,
            item.dynamicInfo?.dynamicId,
            item.dynamicInfo?.dynamicType,
            item.dynamicInfo?.userInfo?.userId,
            object : CollectionCommitter.CommitListener {
                override fun onSuccess() {
                }

                override fun onError(errString: String) {
                    // A failed request applies the opposite option, undoing the change already
                    // shown. If the holder now shows another row, both rows are rebound from the
                    // data.
                    val pos = holder.adapterPosition
                    // bound is read before the revert, since the revert writes through the holder.
                    // A detached holder has position -1, getOrNull gives null, bound is false, and
                    // only the entity's own row is rebound.
                    val bound = data.getOrNull(pos) === item
                    changeCollectionNum(if (option == 0) 1 else 0, item, holder)
                    if (!bound) rebindBoth(pos, item)
                }
            })
    }

    /** Rebinds the row at [pos], which a recycled holder shows now, and the row of [item]. */
    private fun rebindBoth(pos: Int, item: MainRecycDataEntity) {
        // A negative position means the holder no longer shows a row, so there is nothing to
        // rebind.
        if (pos >= 0) notifyItemChanged(pos)
        // indexOf is -1 when the entity has been removed from the list, and then no rebind
        // happens.
        val itemPos = data.indexOf(item)
        if (itemPos >= 0) notifyItemChanged(itemPos)
    }

    /**
     * Option 0 clears the collect flag and lowers the count but never below 0. Option 1 sets the
     * flag and adds one. Example: "5" with option 0 becomes "4", and "0" with option 0 stays "0".
     * Entity and views are written together, so the next bind shows the same state.
     */
    fun changeCollectionNum(
        option: Int,
        item: MainRecycDataEntity,
        holder: BaseViewHolder
    ) {
        var num = StringUtils.parseInt(item.dynamicInfo?.collectNum)
        if (option == 0) {
            item.dynamicInfo.isCollect = "0"
            if (num > 0) num--
            holder.setImageResource(R.id.shoucang_img, R.drawable.shoucan_icon_white)
        } else {
            item.dynamicInfo.isCollect = "1"
            num++
            holder.setImageResource(R.id.shoucang_img, R.drawable.shoucan_icon)
        }
        item.dynamicInfo?.collectNum = num.toString()
        StringUtils.setCountText(holder.getView<View>(R.id.shoucang) as TextView?, num.toString(), "收藏")
    }


    fun commitLike(
        option: Int,
        item: MainRecycDataEntity,
        holder: BaseViewHolder
    ) {
        // 立刻修改 后续根据结果回滚
        changeLikeNum(option, item, holder)
        // The count and icon are already changed above. onSuccess therefore does nothing, and
        // onError reverts with the opposite option.
        val commitLike = ThumbLikeService()
        commitLike.commitLike(
            act,
            option,
            item.dynamicInfo?.dynamicId,
            item.dynamicInfo?.dynamicType,
            item.dynamicInfo?.userInfo?.userId,
            object : ThumbLikeService.LikeListener {
                override fun onSuccess() {

                }

                override fun onError() {
                    // This reverts the count and icon set before the request. If the holder now
                    // shows another row, both rows are rebound from the data.
                    val pos = holder.adapterPosition
                    // Same check as in commitCollection: a holder that now shows another row, or
                    // none at all, needs both rows rebound from the reverted data.
                    val bound = data.getOrNull(pos) === item
                    changeLikeNum(if (option == 0) 1 else 0, item, holder)
                    if (!bound) rebindBoth(pos, item)
                }
            })
    }

    /**
     * Same rules as changeCollectionNum for likes: option 0 lowers the count but not below 0, and
     * option 1 adds one. Example: "9" with option 1 becomes "10".
     */
    fun changeLikeNum(
        option: Int,
        item: MainRecycDataEntity,
        holder: BaseViewHolder
    ) {
        var num: Int = StringUtils.parseInt(item.dynamicInfo?.likeNum)
        if (option == 0) {
            item.dynamicInfo.isLike = "0"
            if (num > 0) num--
            holder.setImageResource(R.id.dianzan_img, R.drawable.like_white_icon)
        } else {
            item.dynamicInfo.isLike = "1"
            num++
            holder.setImageResource(R.id.dianzan_img, R.drawable.dianzan_icon)
        }
        item.dynamicInfo?.likeNum = num.toString()
        StringUtils.setCountText(holder.getView<View>(R.id.dianzan) as TextView?, num.toString(), "点赞")
    }

    /**
     * A double tap only ever likes and never unlikes. The request is sent only when isLike is
     * exactly "0" and the throttle window has passed, while the heart animation plays on every
     * double tap.
     */
    fun dianLike(
        item: MainRecycDataEntity,
        holder: BaseViewHolder
    ) {

        if (item.dynamicInfo?.isLike == "0") {
            if (System.currentTimeMillis() - lastTime > delayTime) {
                lastTime = System.currentTimeMillis()
                commitLike(1, item, holder)
            }
        }
        ImageUtils.addLike(holder.getView<View>(R.id.container) as ViewGroup)
    }

    /**
     * The row's label and state change before the request. FocusManager callbacks only write the
     * final value again, and a failed request leaves the change as made.
     */
    fun guanzhuClick(item: MainRecycDataEntity, holder: BaseViewHolder) {
        if (item.dynamicInfo.isAttention == "1") {
            item.dynamicInfo.isAttention = "0"
            holder.setText(R.id.guanzhu, "关注")
            deleteFocus(item?.dynamicInfo?.userInfo?.userId, item, holder)
            holder.getView<View>(R.id.guanzhu).isSelected = false
            // Every other entity of the same user gets the new state in the data only. Other rows
            // show it when they are bound again.
            chuangeAllFocus(item.dynamicInfo?.userInfo?.userId, "0")
        } else {
            item.dynamicInfo.isAttention = "1"
            holder.getView<View>(R.id.guanzhu).isSelected = true
            holder.setText(R.id.guanzhu, "已关注")
            addFocus(item?.dynamicInfo?.userInfo?.userId, item, holder)
            chuangeAllFocus(item.dynamicInfo?.userInfo?.userId, "1")
        }
    }

    /**
     * Called from outside the adapter to apply a follow change made elsewhere. It matches by
     * userId and redraws the whole list only if at least one entity changed.
     */
    fun notifyAllFocus(userId: String, atton: String) {
        var hasChange = false
        for (i in data) {
            if (i == null) continue
            if (i?.dynamicInfo == null) continue
            if (i?.dynamicInfo?.userInfo == null) {
                continue
            }
            if (i?.dynamicInfo?.userInfo?.userId == null) {
                continue
            }
            if (i?.dynamicInfo?.userInfo?.userId.equals(userId)) {
                hasChange = true
                i.dynamicInfo?.isAttention = atton
            }
        }
        if (hasChange) {
            notifyDataSetChanged()
        }
    }


    /**
     * 改变关注用户的列表状态
     */
    private fun chuangeAllFocus(aimID: String?, atton: String?) {

        // Entities without dynamicInfo, userInfo or userId are skipped. A null aimID never
        // matches, because equals is only called on a non-null userId.
        for (i in data) {
            if (i == null) continue
            if (i?.dynamicInfo == null) continue
            if (i?.dynamicInfo?.userInfo == null) {
                continue
            }
            if (i?.dynamicInfo?.userInfo?.userId == null) {
                continue
            }
            if (i?.dynamicInfo?.userInfo?.userId.equals(aimID)) {
                i.dynamicInfo?.isAttention = atton

            }
        }

    }


    /**
     * Sets up a player without starting it: source, id and screen mode 1 through the library's
     * setUp, then JZMediaSystem as the media backend.
     */
    fun setPlay(
        jz: JzvdStdTikTok,
        path: String,
        id: String
    ) {
        // This library flag marks the mobile-network warning as already shown, so that prompt is
        // skipped.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
        jz.setUp(path, id, 1)
        jz.setMediaInterface(JZMediaSystem::class.java)
        var currentPositionWhenPlaying = jz.currentPositionWhenPlaying
    }

    fun setPlay(
        jz: JzvdStdTikTok,
        path: String,
        id: String?,
        image: ImageView,
        item: MainRecycDataEntity,
        holder: BaseViewHolder
    ) {
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true

        // currentId and the cover's tag both get the dynamicId. convert compares the player's
        // currentId to decide whether to hide the cover.
        jz.currentId = item.dynamicInfo?.dynamicId
        image.tag = item.dynamicInfo?.dynamicId
        jz.setOnListener(object : VideoPlayListener {

            // A double tap on the playing video likes the entity in the same way as a double tap
            // on an image.
            override fun onDoubleClick() {
                dianLike(item, holder)
            }

            override fun onComplete() {

            }

            override fun onPreparing() {

            }
        })
        // Progress of the current source is saved when the player reports STATE_PLAYING, before setUp
        // replaces the source.
        if (jz.mediaInterface != null && jz.state == Jzvd.STATE_PLAYING) {
            JZUtils.saveProgress(
                context,
                jz.jzDataSource.currentUrl,
                jz.mediaInterface.currentPosition
            )
        }


        // A null id becomes an empty string. Playback starts at once, then the next row's video is
        // preloaded.
        jz.setUp(path, id ?: "")
        jz.startVideo()
        preLoad(holder)
    }

    /**
     * Stores the clicked position for setPlayerButtonAndCoverVisible.
     */
    fun setMindPositon(position: Int) {
        mClickPosition = position
    }

    /**
     * Usually called before a list reload, so the next bind of position 0 attaches a player on its
     * own.
     */
    fun setReFresh(refresh: Boolean) {
        this.refresh = refresh
    }

    /**
     * Puts an existing player back into a row's container and resumes playback. The same id and
     * currentId are set as for a new player, so convert's checks and the cover logic treat it the
     * same way.
     */
    fun addBack2Video(
        con: ViewGroup,
        jz: JzvdStdTikTok,
        item: MainRecycDataEntity,
        holder: BaseViewHolder
    ) {
        jz.setId(R.id.jzvdplayer)
        jz.currentId = item.dynamicInfo?.dynamicId
        val ref = holder.getView<ImageView>(R.id.start)
        Jzvd.goOnPlayOnResume()
        if (AppConfig.loginState == "1") {
            jz.textureViewContainer.setBackgroundColor(context.resources.getColor(R.color.black))
        }
        // Index 2 follows the same child order the bind code checks.
        con.addView(jz, 2, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The start button is hidden 200 ms after the player is inserted, which gives the resumed
        // player time to show a frame first.
        con.postDelayed(Runnable {
            ref?.visibility?.let {
                ref?.setVisibility(View.GONE)
            }


        }, 200)
        // The listener is set again so double taps like this entity, not the one the player was
        // last set up for.
        jz.setOnListener(object : VideoPlayListener {
            override fun onDoubleClick() {
                dianLike(item, holder)
            }

            override fun onComplete() {

            }

            override fun onPreparing() {

            }
        })
    }


    /**
     * Uses the layout position to find the next row. Nothing happens for the last row or when the
     * next entity has no video url.
     */
    fun preLoad(holder: BaseViewHolder) {
        if (holder.layoutPosition + 1 < data.size) {
            val nextEntity = getItem(holder.layoutPosition + 1)?.dynamicInfo?.videoInfo
            var url = nextEntity?.url
            if (url != null) {
                LogUtils.d("开启缓存  https://video.media.example/v1/AUTH_PLACEHOLDER/$url")
                // The URL is built from the same base as the play URL, so the proxy caches the
                // same source that setPlay will ask for. The 6 is passed to preLoad unchanged.
                proxy?.preLoad(System.getProperty("gateway.media.url", "https://video.media.example/v1/AUTH_PLACEHOLDER/") + "$url", 6)
            }
        }
    }

}
