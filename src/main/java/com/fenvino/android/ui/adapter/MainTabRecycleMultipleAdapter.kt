/*
 * Binds feed rows of DynamicInfoBean to four layouts chosen by ItemTypeDelegate from dynamicType;
 * convert sends type 1 rows to convertVideo, which fills image or video posts, and the other types
 * to channel views. Like and collection taps update the item and the row at once, then commit to
 * the server, and roll back if the commit fails. Follow taps do the same through FocusManager. A
 * video is played by inserting a player at index 2 of container_video and tagging that container
 * with the adapter position, so a rebind can tell whether to keep or remove it. After a player
 * starts, the next row's video is preloaded through the HttpProxyCacheServer.
 */
package com.fenvino.android.ui.adapter

import android.app.Activity
import android.graphics.Color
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

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.danikula.videocache.HttpProxyCacheServer
import com.fenvino.android.api2.CollectionCommitter
import com.fenvino.android.api2.FocusManager
import com.fenvino.android.api2.ThumbLikeService
import com.fenvino.android.app.AppApplication
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.SkinEntity
import cn.jzvd.JZMediaSystem
import com.fenvino.android.shortvideo.JzvdStdTikTok
import com.fenvino.android.shortvideo.VideoPlayListener
import com.fenvino.android.ui.main.SkinManager
import com.fenvino.android.ui.main.channel.ChannelMusicView
import com.fenvino.android.ui.main.channel.ChannelNewsView
import com.fenvino.android.ui.main.channel.ChannelTopicView
import com.fenvino.android.ui.weight.BannerOnItemClickListener
import com.fenvino.android.ui.weight.HomeBanner
import com.fenvino.android.ui.weight.MylCircleIndicatorFive
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.MylTimeBrowseTextView
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.AppConfig
import com.fenvino.android.utils.AppNavigator
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.utils.TimeFormatUtils
import com.fenvino.android.utils.VideoPlayerManager
import cn.jzvd.JZUtils as VideoProgressUtils
import com.fenvino.android.utils.AnimationHelper
import com.fenvino.android.utils.DensityUtils
import com.fenvino.app.amine.R

import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.utils.AppUrls
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils

/**
 * act supplies the context for network calls, image loading, navigation and player creation; all
 * row state lives in the bound DynamicInfoBean objects and in the few adapter-wide fields below.
 */
class MainTabRecycleMultipleAdapter(var act: Activity) : MylBaseDelegateMultiAdapter<MainRecycDataEntity.DynamicInfoBean, BaseViewHolder>() {
    /**
     * Null until setSkinEntity is called; it is passed unchanged to RichCollapsedTextLayout and
     * SkinManager on every bind.
     */
    private var skinEntity: SkinEntity? = null
    /**
     * One timestamp shared by every row, so a like tap on one row also throttles a quick tap on
     * another row.
     */
    var lastTime: Long = 0
    /**
     * Set through setReFresh; when true, the next bind of a video row at adapter position 0 with
     * no player in its container inserts a player there, then clears the flag so this happens
     * once.
     */
    var refresh: Boolean = false
    var delayTime: Int   = 600  // 连点时长
    /**
     * Adapter position of the row whose cover was last tapped to play, or -1 before any tap; a tap
     * on another row rebinds this one first.
     */
    var mPlayPosition = -1
    /**
     * Used as the nickname colour in the comment preview spans; setSkinEntity replaces it when the
     * skin gives a non-empty middle.defaultColor.
     */
    var nameColorId = Color.parseColor("#1A1A1A")

    /**
     * Set from outside through setMindPositon; setPlayerButtonAndCoverVisible hides the cover and
     * start button only when this and mPlayPosition both equal the row's position.
     */
    var mClickPosition = -1
     /**
      * Caching proxy used to rewrite playback URLs and to preload the next row's video; a null
      * proxy skips preloading.
      */
     var proxy: HttpProxyCacheServer? = null

    init {
    // The delegate has to be registered before any bind, because BaseMultiTypeDelegate maps each
    // view type to its layout.
    setMultiTypeDelegate(ItemTypeDelegate())

    proxy = AppApplication.ProxyProvider.getProxy(act)
    }



    //添加关注
    private fun addFocus(
        targetUid: String,
        bean: MainRecycDataEntity.DynamicInfoBean,
        holder: BaseViewHolder
    ) {
        // Only the bean is handed on: FocusCallback sets its isAttention to "1" on success, which
        // guanzhuClick has already done optimistically.
        FocusManager().addFocus(act, targetUid, FocusCallback(bean))
    }

    /**
     *banner点击事件处理
     */
    private fun banderClicker(
        adapter: ImageBannerAdapter,
        item: MainRecycDataEntity.DynamicInfoBean,
        holder: BaseViewHolder
    ) {
        // One tap on a banner image opens the full-size preview at that index; a double tap likes
        // the post through dianLike, as a double tap on the video player does.
        adapter.setOnItemClickListener(object :
            BannerOnItemClickListener<MainRecycDataEntity.ImageBean>() {
            override fun onDoubleClick(view: View?, data: MainRecycDataEntity.ImageBean?, position: Int) {
                dianLike(item, holder)
            }

            override fun onOneClick(view: View?, data: MainRecycDataEntity.ImageBean?, position: Int) {
                showBigHeader(view as ImageView, position, item.imgList)
            }
        })
    }

    //更新相同ID的关注状态
    private fun chuangeAllFocus(targetUid: String?, isAttention: String) {
        // Updates data only, with no notify call, so other rows by the same user show the new
        // value when they are next bound; notifyAllFocus is the variant that also refreshes the
        // list.
        data.forEach {
            if (it?.userInfo?.userId != null && it.userInfo.userId == targetUid) {
                it.isAttention = isAttention
            }
        }
    }


    private fun clearLikeView(container: FrameLayout) {
        // 移除残留的点赞动画视图
        var count = container.childCount

        // Children at index 0 and 1 are left in place; only later children tagged "like" are
        // removed. Removal is posted so the children do not shift while this loop still reads them
        // by index.
        for (i in 2 until count) {
            var view = container.getChildAt(i)
            if (view != null && "like" == view.tag) {
                container.post { container.removeView(view) }

            }

        }

    }

    //取消关注
    private fun deleteFocus(
        targetUid: String,
        bean: MainRecycDataEntity.DynamicInfoBean,
        holder: BaseViewHolder
    ) {
        FocusManager().cancleFocus(act, targetUid, UnfocusCallback(bean))
    }


    private fun setPlayerButtonAndCoverVisible(holder: BaseViewHolder) {
        // Example: with mClickPosition 4 and mPlayPosition 4, binding row 4 hides its cover and
        // start button; if either is another value the row keeps what convertVideo set before this
        // call.
        if (mClickPosition == holder.adapterPosition && mPlayPosition == holder.adapterPosition) {
            holder.setVisible(R.id.video_cover, false)
            holder.setVisible(R.id.start, false)
        }

    }

    private fun showBigHeader(view: ImageView, position: Int, imgList: List<MainRecycDataEntity.ImageBean>?) {

        // The whole image list and the tapped index go to the preview, so it opens on the image
        // the user tapped.
        AppNavigator.showPreviewImage(act, view, imgList, position, true)


    }


    fun addBack2Video(
        con: ViewGroup,
        jz: JzvdStdTikTok,
        item: MainRecycDataEntity.DynamicInfoBean,
        holder: BaseViewHolder
    ) {
        // Inserts an existing player into a row's container and resumes or starts it; the id and
        // currentId are set first so later lookups by R.id.jzvdplayer or by dynamicId find this
        // player.
        jz.id = R.id.jzvdplayer
        jz.currentId = item.dynamicId

        val btn: View? = holder.getView(R.id.start)

        // 暂停状态则继续播放
        if (jz.state == Jzvd.STATE_PAUSE) {
            // A paused player is resumed through Jzvd's static resume call; any other state starts
            // through this player's own onPlayClick.
            Jzvd.goOnPlayOnResume()
        } else {
            jz.onPlayClick()
        }



        if (AppConfig.loginState == "1") {
            jz.textureViewContainer.setBackgroundColor(context.resources.getColor(R.color.black))

        }
        // Index 2 keeps the player above the container's first two children; convertVideo and
        // clearLikeView rely on that index.
        con.addView(jz, 2, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // The start button is hidden 200 ms after the player is added rather than at once.
        val imgView = btn as ImageView?

        con.postDelayed({ imgView?.setVisibility(View.GONE) }, 200L)


        // Only the double tap does anything here: it likes the post; preparing and completion are
        // ignored.
        jz.setOnListener(object : VideoPlayListener {


            override fun onDoubleClick() {
                dianLike(item, holder)

            }

            override fun onPreparing() {
            }

            override fun onComplete() {
            }
        })


    }


    fun changeCollectionNum(
        handtype: Int,
        item: MainRecycDataEntity.DynamicInfoBean,
        holder: BaseViewHolder
    ) {
        // handtype 0 removes a collection and anything else adds one. Example: collectNum "5" with
        // handtype 0 gives 4 and isCollect "0"; "0" with handtype 0 stays 0, so the count never
        // goes negative.
        var num = StringUtils.parseInt(item.collectNum)

        if (handtype == 0) {
            num = if (num <= 0) 0 else num - 1
            item.isCollect = "0"
            holder.setImageResource(R.id.shoucang_img, R.drawable.shoucan_icon_un)
        } else {
            num += 1
            item.isCollect = "1"
            holder.setImageResource(R.id.shoucang_img, R.drawable.shoucan_icon)

        }

        // The count is stored back as a string on the item, so a later rebind of this row shows
        // the same number.
        item.collectNum = "" + num
        StringUtils.setCountText(holder.getView(R.id.shoucang) as TextView, "" + num, "收藏")
    }

    fun changeLikeNum(
        handtype: Int,
        item: MainRecycDataEntity.DynamicInfoBean,
        holder: BaseViewHolder
    ) {
        // Same rules as changeCollectionNum for likes: handtype 0 lowers likeNum by one but not
        // below zero and sets isLike "0"; otherwise it adds one and sets isLike "1".
        var num = StringUtils.parseInt(item.likeNum)

        if (handtype == 0) {
            num = if (num <= 0) 0 else num - 1
            item.isLike = "0"
            holder.setImageResource(R.id.dianzan_img, R.drawable.like_white)
        } else {
            num += 1
            item.isLike = "1"
            holder.setImageResource(R.id.dianzan_img, R.drawable.dianzan_icon)
        }

        item.likeNum = "" + num
        StringUtils.setCountText(holder.getView(R.id.dianzan) as TextView, "" + num, "点赞")
    }

    //提交数据
    fun commitCollection(
        handtype: Int,
        item: MainRecycDataEntity.DynamicInfoBean,
        holder: BaseViewHolder
    ) {
        // The caller changes the count and icon itself in the click listener; this method only
        // sends the request and undoes the change on error.
        val committer = CollectionCommitter()
        committer.commitCollection(
            act,
            handtype,
            item.dynamicId,
            item.dynamicType,
            item.userInfo?.userId,
            object : CollectionCommitter.CommitListener {
                override fun onSuccess() {

                }

                override fun onError(errorMsg: String) {
                    // The rollback applies the opposite action: a failed add (1) is undone with 0,
                    // a failed remove (0) with 1.
                    val type = if (handtype == 0) 1 else 0
                    val pos = data.indexOf(item)
                    // The holder may have been recycled for another row while the request was
                    // pending. Example: the item is at data index 3 with one header, so its row is
                    // adapter position 4; only if the holder is still at 4 are its views updated
                    // directly.
                    if (pos >= 0 && holder.adapterPosition == pos + headerLayoutCount) {
                        changeCollectionNum(type, item, holder)
                    } else {
                        // Otherwise the same rollback is applied to the item alone and its row, if
                        // the item is still in the list, is rebound so it shows the restored
                        // values.
                        var num = StringUtils.parseInt(item.collectNum)
                        num = if (type == 0) (if (num <= 0) 0 else num - 1) else num + 1
                        item.isCollect = if (type == 0) "0" else "1"
                        item.collectNum = "" + num
                        if (pos >= 0) notifyItemChanged(pos + headerLayoutCount)
                    }
                }
            })
    }

    //提交赞
    fun commitLike(
        handtype: Int,
        item: MainRecycDataEntity.DynamicInfoBean,
        holder: BaseViewHolder
    ) {
        // The count and icon change before the request is sent, so the tap shows at once; onError
        // reverses it using the same position check as commitCollection.
        changeLikeNum(handtype, item, holder)

        ThumbLikeService().commitLike(
            act,
            handtype,
            item.dynamicId,
            item.dynamicType,
            item.userInfo?.userId,
            object : ThumbLikeService.LikeListener {
                override fun onSuccess() {
                }

                override fun onError() {

                    // Example: a failed like (handtype 1) gives type 0, so likeNum drops back by
                    // one and isLike returns to "0".
                    var type = if (handtype == 0) 1 else 0
                    val pos = data.indexOf(item)
                    if (pos >= 0 && holder.adapterPosition == pos + headerLayoutCount) {
                        changeLikeNum(type, item, holder)
                    } else {
                        // The holder now shows another row: roll back the data and rebind its row.
                        var num = StringUtils.parseInt(item.likeNum)
                        num = if (type == 0) (if (num <= 0) 0 else num - 1) else num + 1
                        item.isLike = if (type == 0) "0" else "1"
                        item.likeNum = "" + num
                        if (pos >= 0) notifyItemChanged(pos + headerLayoutCount)
                    }
                }
            })
    }



    fun convertVideo(
        holder: BaseViewHolder,
        item: MainRecycDataEntity.DynamicInfoBean
    ) {
        // Fills an image or video post row: header, text, follow button, counts with their tap
        // handlers, then the media area for the item's dynamicType, then the comment preview or
        // the total count.
        var container = holder.getView(R.id.container) as FrameLayout
        // Like animations from an earlier item bound to this recycled holder are cleared first.
        clearLikeView(container)
        var userInfo = item.userInfo
        // The media base URL comes from the gateway.media.url system property, with a built-in
        // default, and the avatar path is appended to it.
        ImageLoadUtils.loadCircle(
            act, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + userInfo?.headAvatar,
            R.drawable.head, (holder.getView(R.id.head) as MylHeadImageView).headImageView
        )
        (holder.getView(R.id.head) as MylHeadImageView).setIdentityInfo(
            userInfo?.capacityInfo
        )
        holder.setText(R.id.name, userInfo?.accountNickName)
        holder.setText(R.id.university, userInfo?.orgName)
        // With no org name both the prefix text and its wrapper are hidden, so no empty line is
        // left.
        if (userInfo?.orgName.isNullOrEmpty()) {
            holder.setText(R.id.tv_university_pre, "")
            holder.setGone(R.id.rl_university_wrap, true)
        } else {
            holder.setText(R.id.tv_university_pre, "来自")
            holder.setGone(R.id.rl_university_wrap, false)
        }
        // Non-empty content is passed to the rich text view with the item's links and the current
        // skin; otherwise the view is gone.
        if (!item.dynamicContent.isNullOrEmpty()) {
            holder.setGone(R.id.rich_text, false)


            holder.getView<RichCollapsedTextLayout>(R.id.rich_text).setText(

                item.dynamicContent,
                item.links,
                skinEntity

            )
        } else {
            holder.setGone(R.id.rich_text, true)
        }


        // The follow button is shown only when isReveal is exactly "0"; any other value, null
        // included, hides it.
        if ("0".equals(item.isReveal)) {
            holder.setGone(R.id.guanzhu, false)
        } else {
            holder.setGone(R.id.guanzhu, true)
        }

        // The button's selected state follows isAttention so the drawable matches the label;
        // guanzhuClick changes both the same way.
        if (item.isAttention == "1") {

            holder.setText(R.id.guanzhu, "已关注")
            holder.getView<View>(R.id.guanzhu).isSelected = true
        } else {
            holder.setText(R.id.guanzhu, "关注")
            holder.getView<View>(R.id.guanzhu).isSelected = false
        }

        // getTime is parsed as seconds and formatted as milliseconds. Example: "12.5" becomes
        // 12500 before formatMillisec.
        if (item.videoInfo != null && item.videoInfo.getTime() != null) holder.setText(
            R.id.time, TimeFormatUtils.formatMillisec(
                (StringUtils.parseFloat(item.videoInfo.getTime()) * 1000).toInt()
            )
        )

        // The like count and icon are drawn from the item each bind, so changes made by
        // changeLikeNum survive recycling.
        StringUtils.setCountText(holder.getView(R.id.dianzan) as TextView, item.likeNum, "点赞")

        if (item.isLike == "1") {
            holder.setImageResource(R.id.dianzan_img, R.drawable.dianzan_icon)
        } else {
            holder.setImageResource(R.id.dianzan_img, R.drawable.like_white)
        }

        // Taps are throttled by delayTime milliseconds against the shared lastTime.
        holder.getView<View>(R.id.dianzan_img).setOnClickListener {
            if (item.isLike == "1") {
                // Example with delayTime 600: the last tap at t=1000 and this one at t=1500 differ
                // by 500, so an already liked post is not unliked and only the like animation
                // plays. lastTime is updated on every tap, so repeated quick taps keep extending
                // the window.
                if (System.currentTimeMillis() - lastTime > delayTime) {
                    commitLike(0, item, holder)
                } else {
                    ImageUtils.addLike(holder.getView(R.id.container))
                }

                lastTime = System.currentTimeMillis()
            } else {

                // On a post not yet liked, the like is committed only outside the window, yet the
                // animation plays on every tap.
                if (System.currentTimeMillis() - lastTime > delayTime) {
                    lastTime = System.currentTimeMillis()
                    commitLike(1, item, holder)
                }

                ImageUtils.addLike(holder.getView(R.id.container))

            }

        }
        val timeBrowseTextView = holder.getView<MylTimeBrowseTextView>(R.id.tv_time_count)

        // The isZxqx build variant shows only the creation time; the other variant also shows the
        // browse count.
        if (AppUrls.isZxqx()) {
            timeBrowseTextView.setTime(item.createTime)
        } else {
            timeBrowseTextView.setTimeAndBrowse(item.createTime, item.browseNum)
        }

        // A null shareNum is shown as "0" instead of appending null to the text.
        if (item.shareNum == null) {
            StringUtils.setCountText(
                holder.getView(R.id.zhuanfa) as TextView, "0", "分享"
            )
        } else {
            StringUtils.setCountText(
                holder.getView(R.id.zhuanfa) as TextView, "" + item.shareNum, "分享"
            )
        }

        StringUtils.setCountText(
            holder.getView(R.id.shoucang) as TextView, item.collectNum, "收藏"
        )

        if (item.isCollect == "1") {
            holder.setImageResource(R.id.shoucang_img, R.drawable.shoucan_icon)
        } else {
            holder.setImageResource(R.id.shoucang_img, R.drawable.shoucan_icon_un)
        }
        // Without a network the tap only shows an error toast and the collection state is left as
        // it is.
        holder.getView<View>(R.id.shoucang_img).setOnClickListener {

            if (!NetworkUtil.isNetAvailable(context)) {
                ToastUtils.showToastErrorText(context.getResources().getString(R.string.com_net_error))
            } else {
                // The request is sent first and the count changed right after; a commit that fails
                // rolls this change back through its onError.
                if (item.isCollect == "1") {
                    commitCollection(
                        0,
                        item,
                        holder
                    )
                    changeCollectionNum(0, item, holder)
                } else {
                    commitCollection(1, item, holder)
                    changeCollectionNum(1, item, holder)
                }
            }
        }

        // The banner is looked up for every row, because the video branch has to stop it as well.
        var banner = holder.getView(R.id.banner) as HomeBanner

        // Only "image" and "video" are handled here; for any other value the media area keeps
        // whatever the recycled holder last showed.
        when (item.getDynamicType()) {
            "image" -> {
                holder.setVisible(R.id.banner, true)
                holder.setVisible(R.id.container_video, false)
                holder.setVisible(R.id.time, false)

                val v = holder.getView<FrameLayout>(R.id.container_video)

                // Four children means a player was added at index 2. It is kept only when the
                // container's tag holds this holder's adapter position; otherwise the player, left
                // from another row, is removed.
                if (v.childCount == 4) {
                    val adapterPosition = holder.adapterPosition
                    val tg = v.getTag()
                    if (tg is Int && adapterPosition == tg) {

                    } else {
                        v.removeViewAt(2)
                    }
                }


                val layoutParams = v.layoutParams

                // The banner and the video container get the same height: screen width times the
                // factor for the first image's width and height. Example: a factor of 0.75 on a
                // 1080-pixel-wide screen gives 810.
                if (item.imgList != null) {
                    if (item.imgList.size > 0) {

                        val height = (DensityUtils.getScreenWidth(act)
                                * ImageLoadUtils.getHomeImageDisplayRightHeight(
                            item.imgList[0].imgW,
                            item.imgList[0].imgH
                        )).toInt()
                        var params2 = banner.getLayoutParams()

                        params2.height = height

                        banner.setLayoutParams(params2)
                        layoutParams.height = height
                        v.setLayoutParams(layoutParams)
                    }
                }


                // A new banner adapter is built on every bind, so the click listener set by
                // banderClicker is always bound to this item and holder.
                val adapter = ImageBannerAdapter(

                    item.imgList,
                    act, AppConfig.syncState
                )

                // A null image list gives a data count of 0.
                banner.setDataCount(
                    item.imgList?.size ?: 0
                ).setIndicator(MylCircleIndicatorFive(act))
                    .setAdapter(adapter)

                banderClicker(adapter, item, holder)

            }
            "video" -> {
                // The cover and start button are shown again on each bind; later steps hide them
                // for the row that is playing.
                holder.setVisible(R.id.time, true)
                holder.setGone(R.id.banner, true)
                holder.setVisible(R.id.container_video, true)
                banner.stop()

                holder.setVisible(R.id.video_cover, true)
                holder.setVisible(R.id.start, true)

                val v = holder.getView<FrameLayout>(R.id.container_video)

                // The same four-child check as the image branch decides whether a player left in
                // the container belongs to this row.
                if (v.childCount == 4) {
                    val adapterPosition = holder.adapterPosition
                    val tg = v.getTag()
                    if (tg is Int && adapterPosition == tg) {

                    } else {
                        v.removeViewAt(2)
                    }
                } else {
                    holder.setVisible(R.id.start, true)
                    // When no player is present and a refresh was requested, row 0 gets a new
                    // player at index 2 and is tagged with its position, so the next bind keeps
                    // it.
                    if (refresh && holder.adapterPosition == 0) {
                        var jzvd = VideoPlayerManager.create(act)
                        VideoPlayerManager.pausedByUser = false

                        if (AppConfig.loginState == "1") {
                            jzvd.textureViewContainer.setBackgroundColor(context.resources.getColor(R.color.black))

                        }
                        v.addView(jzvd, 2)
                        v.tag = holder.adapterPosition
                        refresh = false


                    }
                }

                // Without video info the container height uses the ratio for the fixed values
                // "1280" and "720"; with it, the cover width and height are used.
                if (item.videoInfo == null) {
                    val layoutParams = v.layoutParams
                    var width = DensityUtils.getScreenWidth(act)

                    var height =
                        (width * ImageLoadUtils.getHomeDisplayRightHeight("1280", "720")).toInt()

                    layoutParams.height = height

                    v.setLayoutParams(layoutParams)
                }


                if (item.videoInfo != null) {

                    val layoutParams = v.layoutParams
                    var width = DensityUtils.getScreenWidth(act)

                    var height =
                        (width * ImageLoadUtils.getHomeDisplayRightHeight(
                            item.videoInfo.coverW,
                            item.videoInfo.coverH
                        )).toInt()

                    layoutParams.height = height

                    v.setLayoutParams(layoutParams)
                }



                // The same cover image is loaded into both cover views, each with the gray divider
                // drawable as placeholder.
                ImageLoadUtils.loadCoverClip(
                    act, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + item.videoInfo?.coverUrl, R.drawable.shape_gray_devider,
                    holder.getView<ImageView>(R.id.video_cover)
                )
                ImageLoadUtils.loadCoverClip(
                    act, System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + item.videoInfo?.coverUrl, R.drawable.shape_gray_devider,
                    holder.getView<ImageView>(R.id.video_cover2)
                )




                // Tapping the cover plays this row's video inline.
                holder.getView<View>(R.id.video_cover).setOnClickListener {

                    var tempPos = holder.adapterPosition

                    // Example: mPlayPosition is 3 and row 5 is tapped, so row 3 is rebound, which
                    // removes its player because its tag no longer matches; then mPlayPosition
                    // becomes 5.
                    if (mPlayPosition >= 0) {
                        if (mPlayPosition != tempPos) {

                            notifyItemChanged(mPlayPosition)
                        }

                    }
                    mPlayPosition = tempPos

                    var jz = VideoPlayerManager.create(act)

                    jz.setId(R.id.jzvdplayer)

                    var params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                    // Without a video URL the current player is paused through Jzvd and nothing is
                    // added to this row.
                    if (item.videoInfo == null || item.videoInfo.url == null) {

                        Jzvd.goOnPlayOnPause()
                        return@setOnClickListener
                    }


                    // The player goes in at index 2, and the tag records the position so the
                    // four-child check on a rebind keeps it here.
                    v.addView(jz, 2, params)

                    v.setTag(holder.adapterPosition)

                    // The video URL uses the same gateway.media.url property as the images, with a
                    // separate default base.
                    var url =
                        System.getProperty("gateway.media.url", "https://video.cdn.example/v1/AUTH_ACCOUNT_ID/") + item.videoInfo.url



                    // Playback goes through the caching proxy's local URL rather than the remote
                    // one.
                    var newUrl = proxy?.getProxyUrl(url).toString()

                    // The start button fades from alpha 1 to 0.
                    AnimationHelper.alpha2Gone(holder.getView(R.id.start), 1f, 0f)

                    // This five-argument setPlay attaches the like listener, saves the progress of
                    // a player that is still playing, and then starts the new URL.
                    setPlay(
                        jz,
                        newUrl,
                        item.dynamicId,
                        holder.getView(R.id.video_cover),
                        item,
                        holder
                    )
                }

                // Runs after the cover and start button were made visible above, so it has the
                // final say for the tapped row.
                setPlayerButtonAndCoverVisible(holder)

                // A row whose dynamicId matches the current player's currentId keeps its cover
                // hidden on rebind, even when the position check above did not match.
                val ori = item.getDynamicId()
                val jzc = VideoPlayerManager.getCurrentJzvdStdTikTok()
                if (ori == jzc?.currentId) {
                    holder.setVisible(R.id.video_cover, false)
                    holder.setVisible(R.id.start, false)
                }

            }
        }

        // The isZxqx variant hides all comment lines and shows totalCommentNum; the other variant
        // shows commentNum and up to three recent comments.
        if (AppUrls.isZxqx()) {
            holder.setGone(R.id.quanbupinglun, true)
            holder.setGone(R.id.pinglunstr1, true)
            holder.setGone(R.id.pinglunstr2, true)
            holder.setGone(R.id.pinglunstr3, true)

            StringUtils.setCountText(
                holder.getView(R.id.pinglun) as TextView, item.totalCommentNum, "评论"
            )

        } else {
            StringUtils.setCountText(
                holder.getView(R.id.pinglun) as TextView, item.commentNum, "评论"
            )

            // A null comment list leaves the three lines in whatever state the recycled holder
            // had.
            var dl = item.comment
            if (dl != null) {
                // Lists with more than three entries show only the first three.
                when (dl.size) {
                    0 -> {
                        holder.setGone(R.id.pinglunstr1, true)
                        holder.setGone(R.id.pinglunstr2, true)
                        holder.setGone(R.id.pinglunstr3, true)
                    }
                    1 -> {
                        holder.setGone(R.id.pinglunstr1, false)
                        holder.setGone(R.id.pinglunstr2, true)
                        holder.setGone(R.id.pinglunstr3, true)
                        // Each line reads nickname, a space, then content; size 15 dp, bold and
                        // nameColorId cover only the nickname. Example: "Ann" and "hi" give "Ann
                        // hi" with the spans on characters 0 to 3.
                        val ssb1 =
                            SpannableStringBuilder(dl[0].nickName + " " + dl[0].content)

                        ssb1.setSpan(
                            AbsoluteSizeSpan(15, true),
                            0,
                            dl[0].nickName.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        ssb1.setSpan(
                            StyleSpan(android.graphics.Typeface.BOLD),
                            0,
                            dl[0].nickName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        ssb1.setSpan(
                            ForegroundColorSpan(nameColorId),
                            0,
                            dl[0].nickName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.getView<TextView>(R.id.pinglunstr1).text = ssb1


                    }
                    2 -> {

                        holder.setGone(R.id.pinglunstr1, false)
                        holder.setGone(R.id.pinglunstr2, false)
                        holder.setGone(R.id.pinglunstr3, true)
                        val ssb1 = SpannableStringBuilder(dl[0].nickName + " " + dl[0].content)
                        ssb1.setSpan(
                            AbsoluteSizeSpan(15, true),
                            0,
                            dl[0].nickName.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        ssb1.setSpan(
                            StyleSpan(android.graphics.Typeface.BOLD),
                            0,
                            dl[0].nickName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        ssb1.setSpan(
                            ForegroundColorSpan(nameColorId),
                            0,
                            dl[0].nickName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.getView<TextView>(R.id.pinglunstr1).text = ssb1

                        val ssb2 = SpannableStringBuilder(dl[1].nickName + " " + dl[1].content)
                        ssb2.setSpan(
                            AbsoluteSizeSpan(15, true),
                            0,
                            dl[1].nickName.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        ssb2.setSpan(
                            StyleSpan(android.graphics.Typeface.BOLD),
                            0,
                            dl[1].nickName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        ssb2.setSpan(
                            ForegroundColorSpan(nameColorId),
                            0,
                            dl[1].nickName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.getView<TextView>(R.id.pinglunstr2).text = ssb2
                    }
                    else -> {
                        holder.setGone(R.id.pinglunstr1, false)
                        holder.setGone(R.id.pinglunstr2, false)
                        holder.setGone(R.id.pinglunstr3, false)
                        val ssb1 = SpannableStringBuilder(dl[0].nickName + " " + dl[0].content)
                        ssb1.setSpan(
                            AbsoluteSizeSpan(15, true),
                            0,
                            dl[0].nickName.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        ssb1.setSpan(
                            StyleSpan(android.graphics.Typeface.BOLD),
                            0,
                            dl[0].nickName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        ssb1.setSpan(
                            ForegroundColorSpan(nameColorId),
                            0,
                            dl[0].nickName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.getView<TextView>(R.id.pinglunstr1).text = ssb1

                        val ssb2 = SpannableStringBuilder(dl[1].nickName + " " + dl[1].content)
                        ssb2.setSpan(
                            AbsoluteSizeSpan(15, true),
                            0,
                            dl[1].nickName.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        ssb2.setSpan(
                            StyleSpan(android.graphics.Typeface.BOLD),
                            0,
                            dl[1].nickName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        ssb2.setSpan(
                            ForegroundColorSpan(nameColorId),
                            0,
                            dl[1].nickName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.getView<TextView>(R.id.pinglunstr2).text = ssb2


                        val ssb3 = SpannableStringBuilder(dl[2].nickName + " " + dl[2].content)
                        ssb3.setSpan(
                            AbsoluteSizeSpan(15, true),
                            0,
                            dl[2].nickName.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        ssb3.setSpan(
                            StyleSpan(android.graphics.Typeface.BOLD),
                            0,
                            dl[2].nickName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        ssb3.setSpan(
                            ForegroundColorSpan(nameColorId),
                            0,
                            dl[2].nickName.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        holder.getView<TextView>(R.id.pinglunstr3).text = ssb3
                    }
                }
            }
            // The total comment label is hidden when totalCommentNum parses to 0, but its text is
            // still set below.
            if (StringUtils.parseInt(item.totalCommentNum) == 0) {
                holder.setGone(R.id.quanbupinglun, true)
            } else {
                holder.setGone(R.id.quanbupinglun, false)
            }
            holder.setText(
                R.id.quanbupinglun, "全部评论(" + StringUtils.formatNum2W(
                    item.totalCommentNum
                ) + ")"
            )


            // 换肤的颜色
            SkinManager.getInstance().setTextColor(
                holder.getView<TextView>(
                    R.id.name
                ), skinEntity, "middle", "#1A1A1A"
            )
            // Each call passes the skin's "middle" section and a fallback colour for that view;
            // these colour calls are made only in the branch that is not isZxqx.
            SkinManager.getInstance().setTextColor(
                holder.getView<TextView>(
                    R.id.tv_university_pre
                ), skinEntity, "middle", "#80808080"
            )
            SkinManager.getInstance().setTextColor(
                holder.getView<TextView>(
                    R.id.time
                ), skinEntity, "middle", "#FFFFFF"
            )
            SkinManager.getInstance().setTextColor(
                holder.getView<TextView>(
                    R.id.zhuanfa
                ), skinEntity, "middle", "#666666"
            )
            SkinManager.getInstance().setTextColor(
                holder.getView<TextView>(
                    R.id.pinglun
                ), skinEntity, "middle", "#666666"
            )
            SkinManager.getInstance().setTextColor(
                holder.getView<TextView>(
                    R.id.dianzan
                ), skinEntity, "middle", "#666666"
            )
            SkinManager.getInstance().setTextColor(
                holder.getView<TextView>(
                    R.id.shoucang
                ), skinEntity, "middle", "#666666"
            )
            SkinManager.getInstance().setTextColor(
                holder.getView<TextView>(
                    R.id.quanbupinglun
                ), skinEntity, "middle", "#777777"
            )
            SkinManager.getInstance().setTextColor(
                holder.getView<TextView>(
                    R.id.pinglunstr1
                ), skinEntity, "middle", "#333333"
            )
            SkinManager.getInstance().setTextColor(
                holder.getView<TextView>(
                    R.id.pinglunstr2
                ), skinEntity, "middle", "#333333"
            )
            SkinManager.getInstance().setTextColor(
                holder.getView<TextView>(
                    R.id.pinglunstr3
                ), skinEntity, "middle", "#333333"
            )
        }
    }

    /**
     * Likes only; a post that is already liked is never unliked by a double tap. The animation
     * plays even when the throttle blocks the commit.
     */
    fun dianLike(item: MainRecycDataEntity.DynamicInfoBean, holder: BaseViewHolder) {
        if (item.isLike == "0") {
            if (System.currentTimeMillis() - lastTime > delayTime) {
                lastTime = System.currentTimeMillis()
                commitLike(1, item, holder)

            }
        }
        ImageUtils.addLike(holder.getView(R.id.container))
    }

    /**
     * isAttention is changed on the item, the button and every other item by the same user before
     * the request is sent; the callbacks then only set isAttention again on success.
     */
    fun guanzhuClick(item: MainRecycDataEntity.DynamicInfoBean, holder: BaseViewHolder) {

        var attended = item.isAttention.equals("1")
        if (attended) {

            item.isAttention = "0"
            holder.setText(R.id.guanzhu, "关注")
            // userInfo is asserted non-null here; the follow button is shown only when isReveal is
            // "0".
            deleteFocus(item.userInfo!!.userId, item, holder)
            holder.getView<View>(R.id.guanzhu).isSelected = false
            chuangeAllFocus(item.userInfo?.userId, "0")


        } else {

            item.isAttention = "1"
            holder.getView<View>(R.id.guanzhu).isSelected = true
            holder.setText(R.id.guanzhu, "已关注")
            addFocus(item.userInfo!!.userId, item, holder)
            chuangeAllFocus(item.userInfo?.userId, "1")

        }
    }

    /**
     * ID关注状态变化刷新
     */
    fun notifyAllFocus(targetUid: String?, isAttention: String) {
        // Unlike chuangeAllFocus, this refreshes the whole list, and only if at least one item
        // matched the user.
        var isRefrsh = false
        data.forEach {
            if (it?.userInfo?.userId != null && it.userInfo.userId == targetUid) {
                isRefrsh = true
                it?.isAttention = isAttention
            }
        }
        if (isRefrsh) {
            notifyDataSetChanged()
        }
    }

    fun preLoad(holder: BaseViewHolder) {
        // Example: bound at layout position 5 with 7 items, item 6 is preloaded; at the last
        // position nothing is preloaded.
        if (holder.layoutPosition + 1 < data.size) {
            var item = getItem(holder.layoutPosition + 1)

            if (item != null) {
                if (item.videoInfo != null && item.videoInfo.url != null) {
                    var url = item.videoInfo.url


                    LogUtils.d("开启缓存  https://video.cdn.example/v1/AUTH_ACCOUNT_ID/$url")
                    // The next row's URL is built the same way as in the cover click, then handed
                    // to the proxy's preLoad with 6 as its second argument.
                    proxy?.preLoad(
                        System.getProperty("gateway.media.url", "https://video.cdn.example/v1/AUTH_ACCOUNT_ID/") + "$url",
                        6
                    )



                }
            }
        }
    }

    /**
     * The view types come from ItemTypeDelegate.getItemType: 1 image or video posts, 2 topic, 3
     * news, 4 music; the last three only pass localInsertion to their channel view.
     */
    override fun convert(holder: BaseViewHolder, item: MainRecycDataEntity.DynamicInfoBean) {

        when (holder.itemViewType) {
            1 -> convertVideo(holder, item)
            2 -> holder.getView<ChannelTopicView>(R.id.topic).setTopsData(item.localInsertion)
            3 -> holder.getView<ChannelNewsView>(R.id.news).setData(item.localInsertion)
            4 -> holder.getView<ChannelMusicView>(R.id.music).setData(item.localInsertion)
        }

    }

    /**
     * Sets mClickPosition, read by setPlayerButtonAndCoverVisible during the next bind.
     */
    public fun setMindPositon(pos: Int) {
        mClickPosition = pos
    }

    /**
     * Arms the one-time player insertion for row 0 in convertVideo.
     */
    public fun setReFresh(refresh: Boolean) {
        this.refresh = refresh
    }

    /**
     * Sets up jz with the JZMediaSystem engine but does not start playback.
     */
    fun setPlay(jz: JzvdStdTikTok, path: String , id: String) {


        // The Wi-Fi tip flag is a static Jzvd field, so setting it here affects every player.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true

        // Sets the path up in fullscreen mode, then replaces the media engine with JZMediaSystem.
        jz.setUp(path, id, Jzvd.SCREEN_FULLSCREEN)
        jz.setMediaInterface(JZMediaSystem::class.java)


        jz.getCurrentPositionWhenPlaying()


    }

    /**
     * Call before binding, or rebind afterwards: the skin is read only in convertVideo.
     */
    fun setSkinEntity(skinEntity: SkinEntity?) {
        this.skinEntity = skinEntity






        skinEntity?.middle?.apply {
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, so
            // defaultColor must be a valid colour string.
            if (defaultColor != null && !StringUtils.isEmpty(defaultColor)) {
                nameColorId = Color.parseColor(defaultColor)
            }
        }
    }


    /**
     * Used by the cover click: sets the like listener, saves the current progress, sets up the new
     * source, starts it, then preloads the next row's video.
     */
    fun setPlay(jz: JzvdStdTikTok, path: String, id: String?,
                image: ImageView,  item: MainRecycDataEntity.DynamicInfoBean, holder: BaseViewHolder
                ) {
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true

        jz.currentId = item.dynamicId
        // The cover is tagged with the dynamicId so it can be matched with the player's currentId.
        image.setTag(item.dynamicId)
        jz.setOnListener(object : VideoPlayListener {


            override fun onDoubleClick() {
                dianLike(item, holder)

            }

            override fun onPreparing() {
            }

            override fun onComplete() {
            }
        })


        // 正在播放时先保存当前进度
        if (jz.mediaInterface != null && jz.state == Jzvd.STATE_PLAYING) {
            // This must happen before setUp below replaces the data source, while getCurrentUrl
            // still returns the URL that was playing.
            val currentUrl = jz.jzDataSource.getCurrentUrl()
            VideoProgressUtils.saveProgress(context, currentUrl, jz.mediaInterface.getCurrentPosition())
        }
        // A null id is passed as an empty string.
        jz.setUp(path, id ?: "")
        jz.startVideo()
        // Preloading starts only after playback has been requested, so the next row's video is
        // cached while this one plays.
        preLoad(holder)
    }


    /**
     * Maps each view type to a layout; type 1 uses the isZxqx variant layout in that build and the
     * standard one otherwise.
     */
    class ItemTypeDelegate : BaseMultiTypeDelegate<MainRecycDataEntity.DynamicInfoBean>() {
        init {

            // AppUrls.isZxqx is checked once, when the delegate is built.
            if (AppUrls.isZxqx()) {
                addItemType(1, R.layout.main_recyc_image_item_qy)
            }else {
                addItemType(1, R.layout.main_recyc_image_item)
            }
            addItemType(2, R.layout.main_recyc_topic_item)
            addItemType(3, R.layout.main_recyc_news_item)
            addItemType(4, R.layout.main_recyc_music_item)

        }

        /**
         * Example: "topic" gives 2, "news" 3, "music" 4; "image", "video" or any other value gives
         * 1 and is bound by convertVideo.
         */
        override fun getItemType(
            data: List<MainRecycDataEntity.DynamicInfoBean>,
            position: Int
        ): Int {
                val s = data[position]
               return if (s.dynamicType.equals("topic")) {
           2
            }else  if (s.dynamicType.equals("news")) {
            3
        }else if (s.dynamicType.equals("music")) {
            4
        } else {
            1
        }

            }




    }
}
