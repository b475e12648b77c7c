/*
 * Binds each feed entry of a vertical short-video list to its row view: author header, caption,
 * follow button, counters, a cover image and up to three comment previews. Like, collect and
 * follow taps change the entity and the row right away and then send the request through
 * ThumbLikeService, CollectionCommitter or FocusManager; a failed like, collect or follow request
 * is undone by applying the opposite change. Playback uses one JzvdStdTikTok player taken from
 * VideoPlayerManager, inserted at child index 2 of the row's container FrameLayout, with the
 * container's tag holding the adapter position it was attached for. The fields mPlayPosition,
 * mClickPosition, refresh and lastTime are shared by all rows, so a tap in one row affects how
 * other rows rebind.
 */
package com.fenvino.android.ui.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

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
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.AppConfig
import com.fenvino.android.utils.AnimationHelper
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.utils.TimeFormatUtils
import com.fenvino.android.utils.VideoPlayerManager
import cn.jzvd.JZUtils as VideoProgressUtils
import com.fenvino.android.utils.DensityUtils
import com.fenvino.app.amine.R

import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils

/**
 * Adapter over MainRecycDataEntity rows inflated from main_recyc_video_item; the Activity passed
 * in is used for network calls, image loading, the cache proxy and player creation.
 */
class MainTabRecycledataadapter2(act : Activity):
    MylBaseQuickAdapter<MainRecycDataEntity, BaseViewHolder>(R.layout.main_recyc_video_item) {
    /**
     * Time in milliseconds of the last like that passed the throttle; one value for the whole
     * list, so a like in one row also throttles likes in every other row.
     */
    var lastTime: Long=0
    /**
     * One-shot flag set through setReFresh; the next bind of position 0 attaches a player to that
     * row and then clears the flag.
     */
    var refresh = false
    var act : Activity = act
    /**
     * Caching proxy used to rewrite video URLs before playback and to preload the next item; when
     * it is null, preLoad does nothing.
     */
    var proxy: HttpProxyCacheServer? = AppApplication.ProxyProvider.getProxy(act)
    /**
     * Throttle window for like taps in milliseconds, compared against System.currentTimeMillis()
     * minus lastTime.
     */
    var delayTime = 1000

    /**
     * Adapter position of the row whose cover was last tapped to play; -1 until the first tap. It
     * is replaced on each cover tap, and the previous row is redrawn so its player can be removed.
     */
    var mPlayPosition = -1

    /**
     * Position set from outside through setMindPositon; only setPlayerButtonAndCoverVisible reads
     * it, and only together with mPlayPosition.
     */
    var mClickPosition = -1

    /**
     * On success only the entity held here is marked as followed. On error every entry by the
     * same author goes back to not followed and the list is redrawn.
     */
    private inner class AddFocusCallback(private val entity: MainRecycDataEntity?) : FocusManager.FocusListener {
        override fun onSuccess() {
            entity?.dynamicInfo?.isAttention = "1"
        }

        override fun onError(message: String?) {
            entity?.dynamicInfo?.isAttention = "0"
            notifyAllFocus(entity?.dynamicInfo?.userInfo?.userId, "0")
        }

    }

    /**
     * Mirror of AddFocusCallback for unfollowing: success keeps the entity at "0"; on error the
     * entity is set back to "1" and every entry by the same author is set back to followed, with a
     * redraw.
     */
    private inner class RemoveFocusCallback(private val entity: MainRecycDataEntity?) : FocusManager.FocusListener {
        override fun onSuccess() {
            entity?.dynamicInfo?.isAttention = "0"
        }

        override fun onError(message: String?) {
            entity?.dynamicInfo?.isAttention = "1"
            notifyAllFocus(entity?.dynamicInfo?.userInfo?.userId, "1")
        }

    }

    //将关注/已关注状态应用到同一作者的所有条目
    private fun chuangeAllFocus(targetUserId: String?, attention: String) {
        data.forEach { entity ->
            val userId = entity?.dynamicInfo?.userInfo?.userId
            if (userId != null && userId == targetUserId) {
                entity?.dynamicInfo?.isAttention = attention
            }
        }
    }

    /**
     * 将关注状态应用到同一作者的所有条目，有改动时刷新列表
     */
    fun notifyAllFocus(targetUserId: String?, attention: String?) {
        // Unlike chuangeAllFocus, this tracks whether any entry matched so notifyDataSetChanged
        // runs only when something changed; a null targetUserId matches nothing because null user
        // ids are skipped.
        var changed = false
        data.forEach { entity ->
            val userId = entity?.dynamicInfo?.userInfo?.userId
            if (userId != null && userId == targetUserId) {
                changed = true
                entity?.dynamicInfo?.isAttention = attention
            }
        }
        if (changed) {
            notifyDataSetChanged()
        }
    }

    /**
     * 关注
     */
    private fun addFocus(userId: String, entity: MainRecycDataEntity, holder: BaseViewHolder) {
        // A new FocusManager is created per call; the callback keeps the entity so the result can
        // be written back after the row may have been recycled.
        FocusManager().addFocus(act, userId, AddFocusCallback(entity))
    }

    /**
     * 取消关注
     */
    private fun deleteFocus(userId: String, entity: MainRecycDataEntity, holder: BaseViewHolder) {
        // The holder parameter is not used; the outcome is handled only through
        // RemoveFocusCallback on the entity.
        FocusManager().cancleFocus(act, userId, RemoveFocusCallback(entity))
    }

    /**
     * 设置播放按钮和封面的显示状态
     */
    private fun setPlayerButtonAndCoverVisible(holder: BaseViewHolder) {
        // Both the tapped position and the playing position must equal this row for the cover and
        // play button to be hidden; in all other cases they stay as convert set them, which is
        // visible.
        if (mClickPosition == holder.adapterPosition &&
            mPlayPosition == holder.adapterPosition) {
            holder.setVisible(R.id.video_cover, false)
            holder.setVisible(R.id.start, false)
        }
    }

    /**
     * 设置播放器
     */
    fun addBack2Video(
        con: ViewGroup,
        jz: JzvdStdTikTok,
        item: MainRecycDataEntity,
        holder: BaseViewHolder
    ) {
        // The fixed id and the dynamicId in currentId let convert match a row to the running
        // player through getCurrentJzvdStdTikTok().currentId.
        jz.id = R.id.jzvdplayer
        jz.currentId = item.dynamicInfo?.dynamicId

        val btn: ImageView? = holder.getView(R.id.start)

        // Resumes the shared Jzvd playback before the player view is attached to this container.
        Jzvd.goOnPlayOnResume()
        if (AppConfig.loginState=="1"){
            jz.textureViewContainer.setBackgroundColor(context.resources.getColor(R.color.black))
        }

        // Index 2 places the player between the container's first two children and the rest;
        // convert treats a container with 4 children as one that already holds a player.
        con.addView(
            jz, 2, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        // 延迟隐藏播放按钮
        con.postDelayed({ btn?.setVisibility(View.GONE) }, 200)

        // A double tap on the video is routed to dianLike, so it goes through the same like
        // throttle as the button.
        jz.setOnListener(object : VideoPlayListener {
            override fun onPreparing() {}
            override fun onDoubleClick() {
                dianLike(item, holder)
            }

            override fun onComplete() {}
        })
    }

    /**
     * 改变收藏数量
     * @param type 0取消收藏，1收藏
     */
    fun changeCollectionNum(type: Int, item: MainRecycDataEntity, holder: BaseViewHolder) {
        // Count arithmetic, for example collectNum "5": type 0 gives 4, type 1 gives 6; from "0"
        // an uncollect stays at 0 and never goes negative.
        val oldNum = StringUtils.parseInt(item.dynamicInfo?.collectNum)
        var newNum: Int
        if (type == 0) {
            // The flag, the icon and the stored count are all updated here, so a later rebind of
            // this row shows the same state without a reload.
            newNum = if (oldNum > 0) oldNum - 1 else 0
            item.dynamicInfo.isCollect  = "0"
            holder.setImageResource(R.id.shoucang_img, R.drawable.shoucan_icon_un)

        } else {
            newNum = oldNum + 1
            item.dynamicInfo.isCollect  = "1"

            holder.setImageResource(R.id.shoucang_img, R.drawable.shoucan_icon)
        }
        item.dynamicInfo?.collectNum = newNum.toString()
        holder.setText(R.id.shoucang, StringUtils.formatNum2W(newNum.toString()))

    }

    /**
     * 改变点赞数量
     * @param type 0取消点赞，1点赞
     */
    fun changeLikeNum(type: Int, item: MainRecycDataEntity, holder: BaseViewHolder) {
        // Same rules as changeCollectionNum applied to likeNum and isLike, for example "12"
        // becomes 13 on like and 11 on unlike.
        val oldNum = StringUtils.parseInt(item.dynamicInfo?.likeNum)
        var newNum: Int
        if (type == 0) {
            newNum = if (oldNum > 0) oldNum - 1 else 0
            item.dynamicInfo.isLike = "0"
            holder.setImageResource(R.id.dianzan_img, R.drawable.like_white)
        } else {
            newNum = oldNum + 1
            item.dynamicInfo.isLike = "1"
            holder.setImageResource(R.id.dianzan_img, R.drawable.dianzan_icon)
        }
        item.dynamicInfo?.likeNum = newNum.toString()
        holder.setText(R.id.dianzan, StringUtils.formatNum2W(newNum.toString()))
    }

    /**
     * 提交收藏记录
     * @param type 0取消收藏，1收藏
     */
    fun commitCollection(type: Int, item: MainRecycDataEntity, holder: BaseViewHolder) {
        // Only sends the request; callers update the count and icon themselves, and on error the
        // opposite type is applied through changeCollectionNum to restore the previous state.
        val committer = CollectionCommitter()
        val dynamicId = item.dynamicInfo?.dynamicId
        val userId = item.dynamicInfo?.userInfo?.userId
        committer.commitCollection(act, type, dynamicId, "video", userId, object :
            CollectionCommitter.CommitListener {
            override fun onSuccess() {}
            override fun onError(message: String) {
                changeCollectionNum(if (type == 0) 1 else 0, item, holder) // 失败回退
            }
        })
    }


    /**
     * 提交点赞记录
     * @param type 0取消点赞，1点赞
     */
    fun commitLike(type: Int, item: MainRecycDataEntity, holder: BaseViewHolder) {
        // The UI changes before the request is sent; if the service reports an error, the opposite
        // change is applied, so the count returns to its earlier value.
        changeLikeNum(type, item, holder) // 先更新UI
        val likeService = ThumbLikeService()
        val dynamicId = item.dynamicInfo?.dynamicId
        val userId = item.dynamicInfo?.userInfo?.userId
        likeService.commitLike(act, type, dynamicId, "video", userId, object : ThumbLikeService.LikeListener {
            override fun onSuccess() {}
            override fun onError() {
                changeLikeNum(if (type == 0) 1 else 0, item, holder) // 失败回退
            }
        })
    }


    /**
     * 双击点赞处理
     */
    fun dianLike(item: MainRecycDataEntity, holder: BaseViewHolder) {
        // A like is sent only when isLike is exactly "0" and more than delayTime has passed since
        // the last like; an already liked item is never unliked by a double tap.
        if (item.dynamicInfo?.isLike == "0") {
            if(System.currentTimeMillis() - lastTime > delayTime) {
                lastTime = System.currentTimeMillis()
                commitLike(1, item, holder)
            }
        }
        // The heart animation plays on every double tap, including throttled ones and ones on an
        // already liked item.
        ImageUtils.addLike(holder.getView(R.id.constraintLayout))
    }

    /**
     * 设置视频源
     */
    fun setPlay(jz: JzvdStdTikTok, path: String, id: String) {
        // Sets the static flag on Jzvd that is shared by every player instance before setting up
        // the source in fullscreen mode with JZMediaSystem as the media backend.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
        jz.setUp(path, id, Jzvd.SCREEN_FULLSCREEN)
        jz.setMediaInterface(JZMediaSystem::class.java)
        jz.getCurrentPositionWhenPlaying()
    }

    /**
     * Stores the position that setPlayerButtonAndCoverVisible compares with mPlayPosition.
     */
    fun setMindPositon(position: Int) {
        this.mClickPosition = position
    }


    /**
     * Arms the one-shot attach of a player to position 0 during the next bind of that row.
     */
    fun setReFresh(refresh: Boolean) {
        this.refresh = refresh
    }


    /**
     * 播放视频
     */
    fun setPlay(jz: JzvdStdTikTok, path: String, id: String?, image: ImageView,item: MainRecycDataEntity,holder: BaseViewHolder) {
        // Used by the cover tap: the player is already in the container, and this method sets the
        // like listener, starts playback and then preloads the next entry.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
        jz.currentId = item.dynamicInfo?.dynamicId
        // The cover ImageView is tagged with the same dynamicId that is stored as the player's
        // currentId.
        image.setTag(item.dynamicInfo?.dynamicId)
        jz.setOnListener(object : VideoPlayListener {
            override fun onPreparing() {}
            override fun onDoubleClick() {
                dianLike(item, holder)
            }

            override fun onComplete() {}
        })

        // 正在播放时先保存当前进度
        if (jz.mediaInterface != null && jz.state == Jzvd.STATE_PLAYING) {
            VideoProgressUtils.saveProgress(context,
                jz.jzDataSource.getCurrentUrl(),
                jz.mediaInterface.getCurrentPosition())
        }
        // A null id is passed as an empty string; setUp is called after the progress save so the
        // save still reads the previous source URL and position.
        jz.setUp(path, id ?: "")
        jz.startVideo()

        // Preloading is called after startVideo, so the next video is cached while this one plays.
        preLoad(holder)


    }

    fun preLoad(holder: BaseViewHolder) {
        // 预加载下一条
        val nextPosition = holder.layoutPosition + 1
        // For example, with the holder at position 3 and 5 entries, entry 4 is preloaded; at
        // position 4 nothing happens. The base URL comes from a system property with a default,
        // and the entry's relative url is appended.
        if (nextPosition < data.size) {
            val nextItem = getItem(nextPosition)
            nextItem?.dynamicInfo?.videoInfo?.url?.let {
                LogUtils.d("开启缓存  https://video.appcdn.example/v1/AUTH_ACCOUNT_ID/$it")
                proxy?.preLoad(System.getProperty("gateway.media.url", "https://video.appcdn.example/v1/AUTH_ACCOUNT_ID/") + "$it",6)
            }
        }
    }

    /**
     * 关注按钮点击处理
     */
    fun guanzhuClick(item: MainRecycDataEntity, holder: BaseViewHolder) {
        // Optimistic toggle: the entity, label and selected state change before the request; a
        // failure is undone by the FocusManager callbacks.
        if (item.dynamicInfo?.isAttention == "1") {
            //取消关注
            item.dynamicInfo.isAttention = "0"
            holder.setText(R.id.guanzhu, "关注")
            // The !! throws when userInfo is null, so this click path expects every entry to have
            // an author.
            val userId = item.dynamicInfo?.userInfo!!.userId
            deleteFocus(userId, item, holder)
            holder.getView<View>(R.id.guanzhu).isSelected = false
            // Other rows by the same author get the new state in the data only; they show it the
            // next time they are bound, because chuangeAllFocus does not redraw.
            chuangeAllFocus(item.dynamicInfo?.userInfo?.userId, "0")
        } else {
            //添加关注
            item.dynamicInfo.isAttention = "1"
            holder.getView<View>(R.id.guanzhu).isSelected = true
            holder.setText(R.id.guanzhu, "已关注")
            val userId = item.dynamicInfo?.userInfo!!.userId
            addFocus(userId, item, holder)
            chuangeAllFocus(item.dynamicInfo?.userInfo?.userId, "1")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: MainRecycDataEntity) {
        // Avatar URL is a base taken from a system property with a default, plus headAvatar;
        // R.drawable.head is the placeholder.
        ImageLoadUtils.loadCircle(
            act,
            System.getProperty("gateway.media.url", "https://img.appcdn.example/v1/AUTH_ACCOUNT_ID/") + item.dynamicInfo?.userInfo?.headAvatar,
            R.drawable.head, holder.getView<ImageView>(R.id.head))
        holder.setText(R.id.name, item.dynamicInfo?.userInfo?.accountNickName)
        holder.setText(R.id.university, item.dynamicInfo?.userInfo?.orgName)

        // The collapsing caption is shown only for non-empty content and receives the entry's
        // links with the text; otherwise the view is removed from layout.
        if(item.dynamicInfo!=null
            && item.dynamicInfo.dynamicContent != null
            && item.dynamicInfo.dynamicContent.isNotEmpty()){
            holder.setGone(R.id.rich_text, false)
            val richCollapsedTextLayout = holder.getView<RichCollapsedTextLayout>(R.id.rich_text)
            richCollapsedTextLayout.setText(item.dynamicInfo?.dynamicContent, item.dynamicInfo?.links)

       }else{
            holder.setGone(R.id.rich_text,true)
        }

        // The follow button is kept only when isReveal is "0"; its label and selected state are
        // still set below for every row.
        if ("0" == item.dynamicInfo?.isReveal) {
            holder.setGone(R.id.guanzhu, false)
        } else {
            holder.setGone(R.id.guanzhu, true)
        }

        if (item.dynamicInfo.isAttention == "1"){
            holder.setText(R.id.guanzhu,"已关注")
            holder.getView<View>(R.id.guanzhu).isSelected = true
        } else {
            holder.setText(R.id.guanzhu, "关注")
            holder.getView<View>(R.id.guanzhu).isSelected = false
        }

        // The duration is read as whole seconds and multiplied by 1000 for the formatter; for
        // example "4000" is over 3600 and gets a format with hours, while "90" uses the format
        // without hours. Text that is not a number counts as 0.
        val time = item.dynamicInfo?.videoInfo?.time
        if (time != null) {
            val i = time.toIntOrNull() ?: 0
            if (i > 3600) {
                holder.setText(R.id.time, TimeFormatUtils.formatMillisec(i * 1000))
            } else {
                holder.setText(R.id.time, TimeFormatUtils.formatMillisecWithoutHours(i * 1000))
            }
        }
        holder.setText(R.id.dianzan, StringUtils.formatNum2W(item.dynamicInfo?.likeNum))

            // The like icon follows isLike on each bind, because recycled holders still show the
            // icon of the previous entry.
            if (item.dynamicInfo.isLike == "1"){
                holder.setImageResource(R.id.dianzan_img,R.drawable.dianzan_icon)
            }else{
                holder.setImageResource(R.id.dianzan_img,R.drawable.like_white)
            }

            // Tapping the like icon toggles the like, limited by the shared lastTime window of
            // delayTime milliseconds.
            holder.getView<View>(R.id.dianzan_img).setOnClickListener { v: View? ->
                if (item.dynamicInfo?.isLike == "1") {
                    // Liked case: outside the window the like is removed; inside it the animation
                    // plays instead. lastTime is updated either way, so repeated quick taps keep
                    // extending the window.
                    if(System.currentTimeMillis() - lastTime > delayTime) {
                        commitLike(0, item, holder)

                    }else{
                        ImageUtils.addLike(holder.getView(R.id.constraintLayout))
                    }
                    lastTime = System.currentTimeMillis()
                } else {
                    // Not liked case: a like is sent only outside the window, and lastTime moves
                    // only when it is sent; the animation plays on every tap.
                    if(System.currentTimeMillis() - lastTime > delayTime) {
                        lastTime = System.currentTimeMillis()
                        commitLike(1, item, holder)
                    }
                    ImageUtils.addLike(holder.getView(R.id.constraintLayout))
                }
            }

        holder.setText(R.id.pinglun, StringUtils.formatNum2W(item.dynamicInfo?.commentNum))
        // Two counters are shown: commentNum next to the icon and totalCommentNum in the "all
        // comments" label.
        holder.setText(R.id.quanbupinglun,"全部评论("+StringUtils.formatNum2W(item.dynamicInfo?.totalCommentNum)+")")



        // A missing shareNum is shown as "0" without calling formatNum2W.
        if(item.dynamicInfo.shareNum==null){
            holder.setText(R.id.zhuanfa,"0")
        }else{
            holder.setText(R.id.zhuanfa, StringUtils.formatNum2W(item.dynamicInfo?.shareNum))
        }

        holder.setText(R.id.shoucang, StringUtils.formatNum2W(item.dynamicInfo?.collectNum))
        if (item.dynamicInfo.isCollect == "1") {
            holder.setImageResource(R.id.shoucang_img, R.drawable.shoucan_icon)
        } else {
            holder.setImageResource(R.id.shoucang_img, R.drawable.shoucan_icon_un)
        }
        // Without a network, a toast is shown and neither the data nor the icon changes.
        holder.getView<View>(R.id.shoucang_img).setOnClickListener { v: View? ->
            if(!NetworkUtil.isNetAvailable(context)){
                ToastUtils.showToastErrorText(context.resources.getString(R.string.com_net_error))
            }else {
                // The request is started first and the optimistic UI change follows on the same
                // thread, so an error callback always comes after it and restores the previous
                // state.
                if (item.dynamicInfo?.isCollect == "1") {
                    commitCollection(0, item, holder)
                    changeCollectionNum(0, item, holder)
                } else {
                    commitCollection(1, item, holder)
                    changeCollectionNum(1, item, holder)
                }
            }
        }

        // Reset on every bind because holders are reused; setPlayerButtonAndCoverVisible and the
        // check at the end hide them again for the playing row.
        holder.setVisible(R.id.video_cover, true)
        holder.setVisible(R.id.start, true)

        val container = holder.getView<FrameLayout>(R.id.container)


        //已经是播放状态了,(container中包含4个子控件)
        if (container.childCount == 4) {
            // The player is kept only when the container's tag holds exactly this adapter
            // position; otherwise the view at index 2, which is the player, is removed so a
            // recycled row does not keep another entry's video.
            val pos = holder.adapterPosition
            val tag = container.tag
            if (tag !is Int || pos != tag) {
                container.removeViewAt(2)
            }
        } else {
            holder.setVisible(R.id.start, true)
            // When refresh is armed and position 0 is bound, a player is created and attached
            // without a cover tap; VideoPlayerManager.pausedByUser is cleared and the tag is set
            // so later rebinds of this row keep the player.
            if (refresh) {
                if (holder.adapterPosition == 0) {
                    val player = VideoPlayerManager.create(act)
                    VideoPlayerManager.pausedByUser = false
                    if (AppConfig.loginState=="1"){
                        player.textureViewContainer.setBackgroundColor(context.resources.getColor(R.color.black))
                    }
                    container.addView(player, 2)
                    container.tag = holder.adapterPosition
                    refresh = false
                }
            }
        }

        // Entries without video info get a placeholder height computed from a fixed 1280 by 720
        // size, so the row does not change height when the data arrives.
        if(item.dynamicInfo?.videoInfo == null) {
            //提前占一部分高度

            val layoutParams = container.layoutParams
            //视频宽高占位
            val coverWidth = "1280"
            val coverHeight = "720"
            // Height is the screen width multiplied by the factor getHomeDisplayRightHeight
            // returns for the cover width and height, truncated to whole pixels.
            layoutParams.height = (DensityUtils.getScreenWidth(act)
                    * ImageLoadUtils.getHomeDisplayRightHeight(coverWidth, coverHeight)).toInt()
            container.layoutParams = layoutParams
            LogUtils.d("item==========is nullllllll")
        }

        // With video info, the same calculation uses the entry's own coverW and coverH.
        if(item.dynamicInfo?.videoInfo!=null) {
            val layoutParams = container.layoutParams
            //视频宽高占位
            val coverWidth =  item.dynamicInfo?.videoInfo?.coverW
            val coverHeight = item.dynamicInfo?.videoInfo?.coverH
            layoutParams.height = (DensityUtils.getScreenWidth(act)
                    * ImageLoadUtils.getHomeDisplayRightHeight(coverWidth, coverHeight)).toInt()
            container.layoutParams = layoutParams

        }



        // The same cover URL, a base from a system property plus coverUrl, is loaded into both
        // cover views with a gray placeholder.
        ImageLoadUtils.loadCoverClip(
            act,
            System.getProperty("gateway.media.url", "https://img.appcdn.example/v1/AUTH_ACCOUNT_ID/") + item.dynamicInfo.videoInfo?.coverUrl,
            R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.video_cover))
        ImageLoadUtils.loadCoverClip(
            act,
            System.getProperty("gateway.media.url", "https://img.appcdn.example/v1/AUTH_ACCOUNT_ID/") + item.dynamicInfo.videoInfo?.coverUrl,
            R.drawable.shape_gray_devider, holder.getView<ImageView>(R.id.video_cover2))

        // Tapping the cover starts playback in this row.
        holder.getView<View>(R.id.video_cover).setOnClickListener { v ->

            //点击播放
            val pos = holder.adapterPosition
            // Redrawing the previous row makes its convert find a tag that no longer matches and
            // remove its player.
            if (mPlayPosition >= 0 && mPlayPosition != pos) {
                notifyItemChanged(mPlayPosition)
            }
            mPlayPosition = pos


            // A player is taken from VideoPlayerManager on every tap; it is attached only when the
            // entry has a video url.
            val player: JzvdStdTikTok = VideoPlayerManager.create(act)
            player.id = R.id.jzvdplayer

            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Only when videoInfo and url are both present is the player attached and started; in
            // every other case the method falls through to goOnPlayOnPause.
            if(item.dynamicInfo?.videoInfo!=null) {
                val url: String? = item.dynamicInfo?.videoInfo?.url
                if (url != null) {
                    val videoInfo = item.dynamicInfo?.videoInfo ?: return@setOnClickListener
                    container.addView(player, 2, layoutParams)
                    container.tag = holder.adapterPosition
                    // The full video URL is passed through the cache proxy, so playback and the
                    // preload of the next entry can use the proxy's cache.
                    val proxyUrl = (proxy?.getProxyUrl(System.getProperty("gateway.media.url", "https://video.appcdn.example/v1/AUTH_ACCOUNT_ID/") + videoInfo.url)).toString()

                    AnimationHelper.alpha2Gone(holder.getView<View>(R.id.start), 1F, 0F)
                    setPlay(
                        player,
                        proxyUrl,
                        item.dynamicInfo?.dynamicId,
                        holder.getView<ImageView>(R.id.video_cover),item,holder
                    )
                    return@setOnClickListener
                }
            }
            // Reached only when the entry has no playable url; the shared Jzvd playback is paused.
            Jzvd.goOnPlayOnPause()
        }

        val comment = item.dynamicInfo.comment
        // When the list is null, the three comment lines are hidden.
        if (comment != null) {
        // Up to three preview lines are shown; with 3 or more comments only the first three
        // appear. Each line is the nickname, a space and the content.
        if (comment.size == 0) {
            holder.setGone(R.id.pinglunstr1, true)
            holder.setGone(R.id.pinglunstr2, true)
            holder.setGone(R.id.pinglunstr3, true)
        } else if (comment.size == 1) {
            holder.setGone(R.id.pinglunstr1, false)
            holder.setGone(R.id.pinglunstr2, true)
            holder.setGone(R.id.pinglunstr3, true)
            // Styles cover only the nickname: for nickName "Amy" and content "hi" the text is "Amy
            // hi" and the spans run from 0 to 3, giving 15 dp, bold and dark text.
            val spannable: Spannable = SpannableStringBuilder(
                item.dynamicInfo.comment.get(0).nickName + " " + item.dynamicInfo.comment.get(
                    0
                ).content
            )
            // The size span is INCLUSIVE_INCLUSIVE while bold and color are EXCLUSIVE_EXCLUSIVE;
            // this matters only if the text is edited later at the span edges.
            spannable.setSpan(
                AbsoluteSizeSpan(15, true),
                0,
                item.dynamicInfo.comment.get(0).nickName.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                item.dynamicInfo.comment.get(0).nickName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#1A1A1A")),
                0,
                item.dynamicInfo.comment.get(0).nickName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.setText(R.id.pinglunstr1, spannable)
        } else if (comment.size == 2) {
            holder.setGone(R.id.pinglunstr1, false)
            holder.setGone(R.id.pinglunstr2, false)
            holder.setGone(R.id.pinglunstr3, true)

            var spannable: Spannable = SpannableStringBuilder(
                item.dynamicInfo.comment.get(0).nickName + " " + item.dynamicInfo.comment.get(
                    0
                ).content
            )
            spannable.setSpan(
                AbsoluteSizeSpan(15, true),
                0,
                item.dynamicInfo.comment.get(0).nickName.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                item.dynamicInfo.comment.get(0).nickName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#1A1A1A")),
                0,
                item.dynamicInfo.comment.get(0).nickName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.setText(R.id.pinglunstr1, spannable)
            spannable = SpannableStringBuilder(
                item.dynamicInfo.comment.get(1).nickName + " " + item.dynamicInfo.comment.get(
                    1
                ).content
            )
            spannable.setSpan(
                AbsoluteSizeSpan(15, true),
                0,
                item.dynamicInfo.comment.get(1).nickName.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                item.dynamicInfo.comment.get(1).nickName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#1A1A1A")),
                0,
                item.dynamicInfo.comment.get(1).nickName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.setText(R.id.pinglunstr2, spannable)
        } else {
            // Same styling as the one- and two-comment branches, repeated for indexes 0, 1 and 2.
            holder.setGone(R.id.pinglunstr1, false)
            holder.setGone(R.id.pinglunstr2, false)
            holder.setGone(R.id.pinglunstr3, false)
            var spannable: Spannable = SpannableStringBuilder(
                item.dynamicInfo.comment[0].nickName + " " + item.dynamicInfo.comment[0].content
            )
            spannable.setSpan(
                AbsoluteSizeSpan(15, true),
                0,
                item.dynamicInfo.comment[0].nickName.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                item.dynamicInfo.comment[0].nickName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#1A1A1A")),
                0,
                item.dynamicInfo.comment[0].nickName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.setText(R.id.pinglunstr1, spannable)
            spannable = SpannableStringBuilder(
                item.dynamicInfo.comment[1].nickName + " " + item.dynamicInfo.comment[1].content
            )
            spannable.setSpan(
                AbsoluteSizeSpan(15, true),
                0,
                item.dynamicInfo.comment[1].nickName.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                item.dynamicInfo.comment[1].nickName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#1A1A1A")),
                0,
                item.dynamicInfo.comment[1].nickName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.setText(R.id.pinglunstr2, spannable)
            spannable = SpannableStringBuilder(
                item.dynamicInfo.comment[2].nickName + " " + item.dynamicInfo.comment[2].content
            )
            spannable.setSpan(
                AbsoluteSizeSpan(15, true),
                0,
                item.dynamicInfo.comment[2].nickName.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                item.dynamicInfo.comment[2].nickName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#1A1A1A")),
                0,
                item.dynamicInfo.comment[2].nickName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            holder.setText(R.id.pinglunstr3, spannable)
        }
        } else {
            holder.setGone(R.id.pinglunstr1, true)
            holder.setGone(R.id.pinglunstr2, true)
            holder.setGone(R.id.pinglunstr3, true)
        }
        // After the reset above, the cover and play button are hidden again if this row is both
        // the tapped and the playing position.
        setPlayerButtonAndCoverVisible(holder)
        // Also hides them when this entry's dynamicId equals the currentId of the player
        // VideoPlayerManager reports as current, which covers a rebind after positions have
        // shifted.
        if (item.dynamicInfo?.dynamicId.equals(VideoPlayerManager.getCurrentJzvdStdTikTok()?.currentId)){
            holder.setVisible(R.id.video_cover,false)
            holder.setVisible(R.id.start,false)
        }

    }


}
