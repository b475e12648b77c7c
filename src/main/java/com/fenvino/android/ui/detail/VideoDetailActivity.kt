/*
 * Shows one video post: it plays the video in a Jzvd player, loads the post's details and comments
 * over Retrofit/RxJava, and lets the user like, collect, follow, share, comment on and delete
 * content. onCreate reads the intent extras and then runs these steps in order. initid binds the
 * views, addVideo creates and sizes the player, and initcyc prepares the recommended-video list.
 * videoDetail then sends the detail request, and its response drives dealdata, the comment list
 * and, in some cases, playback. Like and collect change the screen and the counters on
 * detailEntity first, and put them back if the request fails. Changes are broadcast over RxBus to
 * the screen named by the fromHome origin code, while a bus subscription refreshes comment counts
 * and rows coming from other screens.
 */
package com.fenvino.android.ui.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jzvd.Jzvd

import com.danikula.videocache.HttpProxyCacheServer
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.fenvino.android.app.AppApplication
import com.fenvino.android.event.ActionPayload as BusEvent
import com.fenvino.android.event.CommentInfo as CommentEvent
import com.fenvino.android.network.api.ChannelInteractApi as ApiService
import com.fenvino.android.dialog.UpdateDialog2
import com.fenvino.android.dialog.MLoadingView
import com.fenvino.android.dialog.UpdateDialog
import com.fenvino.android.entity.CommentRespEntity
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.entity.EventEntity
import com.fenvino.android.entity.IdentityEntity
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.MsgLikeEntity
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.entity.SpaceEvent
import com.fenvino.android.entity.VideoDetailEntity
import com.fenvino.android.music.MusicPlayer2
import com.fenvino.android.chat.AccountRepository
import com.fenvino.android.chat.ImMessageUtils
import com.fenvino.android.api2.CollectionCommitter
import com.fenvino.android.api2.CommentApi
import com.fenvino.android.api2.DynamicDeleter
import com.fenvino.android.api2.FocusManager as FocusService
import com.fenvino.android.api2.ThumbLikeService
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.shortvideo.JzvdStdTikTok
import com.fenvino.android.shortvideo.MylJzvdStd
import com.fenvino.android.shortvideo.VideoPlayListener
import com.fenvino.android.ui.base.activitys.BaseSwipBackActivity
import com.fenvino.android.ui.comment.ComentListMorePop
import com.fenvino.android.ui.comment.CommentDeletePop
import com.fenvino.android.ui.comment.CommentPermissions
import com.fenvino.android.ui.comment.CommentPopListAdapter
import com.fenvino.android.ui.comment.InputPop
import com.fenvino.android.ui.search.LabelActivity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.ui.weight.MylTimeBrowseTextView
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.AnimationHelper
import com.fenvino.android.utils.AppConfig
import com.fenvino.android.utils.AppNavigator
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.utils.ScreenUtils
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.utils.VideoPlayerManager
import com.fenvino.android.video.LablesAdapter2
import com.fenvino.android.utils.DensityUtils
import com.fenvino.app.amine.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import kotlin.math.abs

import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SpUtils
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils

/**
 * 视频详情页
 */
open class VideoDetailActivity : BaseSwipBackActivity(), View.OnClickListener {


    /**
     * Every comment-page request reuses this one map. initCommentCyc, getCommentList and the
     * load-more listener all write into it. Its "createTime" entry works as a cursor: "0" asks for
     * the first page, and the createTime of the last loaded comment asks for the page after it.
     */
    val commentOp = RetrofitClient.getBaseData(
        HashMap(),
        "fenvino_service_comment_commentList"
    )


    //详情页实体
    var detailEntity: VideoDetailEntity? = null

    /**
     * pageNum starts at 1. A page counts as full when the adapter holds at least pageNum *
     * pageSize items; with 20 per page, page 2 is full at 40 items. That test decides whether
     * load-more stays enabled.
     */
    var pageNum: Int = 1
    var pageSize: Int = 20

    //排序类型 0 最热， 1是最新
    var sortType: String = "0"
    /**
     * subscribe uses this to find the visible row range, so a bus event only redraws clickPosition
     * when that row is on screen.
     */
    var commentListRecyViewLayoutManager: LinearLayoutManager? = null



    /**
     * Assigned in addVideoJz. onCreate calls addVideo before any lifecycle callback, so onPause
     * can safely read its layout params.
     */
    lateinit var player: JzvdStdTikTok

    /**
     * Stays "video" for this screen. It is sent with the detail request, the share payload and
     * comment deletion.
     */
    private var dynamicType: String = "video"

    /**
     * Starts from the intent's "resid" extra and is replaced when a recommended video is tapped.
     * addVideoJz compares it with player.currentId to decide whether playback must restart.
     */
    private var dynamicId: String? = null
    private var videoUrl: String? = null//视频的url
    private var coverUrl: String? = null//视频封面的url
    /**
     * M评论内容
     */
    var mCommentText: String = ""
    /**
     * Origin code matched against FROM_HOME, FROM_SPACE and FROM_SHARE. It decides whether the
     * detail request carries share fields and which RxBus events the like, collect and comment
     * changes post. The default 0 matches none of them.
     */
    var fromHome = 0
    /**
     * Author of the post, filled by dealdata. Follow, unfollow and the author-profile tap use it,
     * and commitComent returns early while it is null or empty.
     */
    var userId: String? = ""
    /**
     * Bus subscription created in subscribe, registered with DisposableManager and removed again
     * in onDestroy.
     */
    private var subscription: Disposable? = null
    /**
     * headBar is 57dp in pixels, and bgheadHeight is maxPlayerHeight plus that bar. Both are set
     * by videoMaxHeight, and the scroll listener uses them to decide when the player may grow
     * again.
     */
    var headBar: Int = 0
    var bgheadHeight: Int = 0

    /**
     * These are only starting values. videoMaxHeight replaces them, including the bounds the
     * scroll listener clamps to, before the first scroll can happen, because addVideoJz calls it
     * during onCreate.
     */
    private var videoWidth: Int = AppConfig.screenWidth
    private var videoHeight: Int = AppConfig.screenWidth
    private var maxPlayerHeight: Int = AppConfig.screenWidth
    private var minPlayerHeight: Int = AppConfig.screenHeight

    /**
     * Player height captured in onPause. When onStart rebuilds the player, addVideoJz reapplies it
     * so a collapsed player keeps its size after the app returns from the background. Zero means
     * nothing was saved.
     */
    private var savedPlayerHeight: Int = 0
    /**
     * Sent with the detail request only when fromHome is FROM_SHARE.
     */
    private var shareId: String? = ""

    /**
     * AndroidVideoCache server. Remote video URLs are passed through getProxyUrl so playback is
     * fetched via the cache proxy.
     */
    var proxy: HttpProxyCacheServer? = null


    /**
     * Position of the last comment row the user tapped. Comment and like events from the bus
     * redraw this row.
     */
    private var clickPosition = 0

    /**
     * Stays false until the first onResume. onStart therefore skips addVideo on the first start,
     * since onCreate has already attached the player, and rebuilds it only on later starts.
     */
    var isCreated: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultStatusBarColor(resources.getColor(R.color.black))
        setContentView(R.layout.activity_video_detail2)
        // Keeps the display on for as long as this activity's window is showing, so the screen
        // does not dim while a video plays.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Pauses background music from MusicPlayer2 so it does not play over the video.
        if (MusicPlayer2.get().isPlaying) {
            MusicPlayer2.get().pausePlayer()
        }
        // InputPop's text is cleared on entry, again in onDestroy and after a comment posts
        // successfully.
        InputPop.clearText()
        proxy = AppApplication.ProxyProvider.getProxy(this)
        // The recommended list is bound here because initid does not bind it, and initcyc needs it
        // right after.
        more_video_cyc = findViewById(R.id.more_video_cyc)
        val intent = intent
        dynamicId = intent.getStringExtra("resid")
        videoUrl = intent.getStringExtra("url")
        coverUrl = intent.getStringExtra("coverurl")
        shareId = intent.getStringExtra("shareId")

        intent.getLongExtra("currentPositionWhenPlaying", 0)
        // Width and height default to the screen width, which gives a square. videoMaxHeight later
        // replaces zero or negative values with the same default.
        videoWidth = intent.getIntExtra("width", AppConfig.screenWidth)
        videoHeight = intent.getIntExtra("height", AppConfig.screenWidth)
        fromHome = intent.getIntExtra("from", 0)
        // pausedByUser is reset only when the screen was opened from home; other origins leave it
        // unchanged.
        if (fromHome == FROM_HOME) {
            VideoPlayerManager.pausedByUser = false
        }

        // The order matters. initid binds rlVideo and bgHead, which addVideoJz and videoMaxHeight
        // need. initcyc creates the adapter that dealdata fills. initCommentCyc runs after
        // videoDetail, but the response is delivered on the main thread after onCreate returns, so
        // commentAdapter already exists when getCommentList reads it.
        initid()
        addVideo()
        initcyc()
        videoDetail()

        // Shrinks the player as the content scrolls up and grows it back near the top. Example:
        // maxPlayerHeight 800 and headBar 150 give bgheadHeight 950. With minPlayerHeight 400, the
        // player grows only while y is at most 950 - 550 = 400.
        estedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, y, _, oldY ->
                val params: ViewGroup.LayoutParams = player.layoutParams
                // A positive value means the content moved up by that many pixels; zero or
                // negative means it moved down or did not move.
                val scroll = y - oldY
                //滑动伸缩
                if (scroll > 0) {
                    // Subtracts the scrolled distance but never goes below minPlayerHeight.
                    // Example: height 600, scroll 30 and minimum 400 give 570.
                    params.height =
                        if ((params.height - abs(scroll)) > minPlayerHeight) params.height - abs(
                            scroll
                        ) else minPlayerHeight
                    player.layoutParams = params
                } else if (y <= bgheadHeight - (minPlayerHeight + headBar)) {
                    // Adds the scrolled distance back, capped at maxPlayerHeight. A scroll of 0
                    // also lands in this branch and leaves the height unchanged.
                    params.height =
                        if ((params.height + abs(scroll)) < maxPlayerHeight) params.height + abs(
                            scroll
                        ) else maxPlayerHeight
                    player.layoutParams = params
                }

            })

        initCommentCyc()
        subscribe()


    }

    lateinit var bgHead: RelativeLayout
    lateinit var guanzhu: TextView
    lateinit var btnBack: RelativeLayout

    lateinit var estedScrollView: NestedScrollView
    lateinit var labelList: RecyclerView
    lateinit var iv_header: MylHeadImageView
    lateinit var ivZhuanfa: ImageView//转发
    lateinit var commentList: RecyclerView
    lateinit var tv_comment_title: TextView
    lateinit var tv_name: TextView
    lateinit var header_devicer: TextView
    lateinit var iv_comment: ImageView
    lateinit var tv_title: RichCollapsedTextLayout
    lateinit var rbHot: RadioButton
    lateinit var rbTime: RadioButton
    lateinit var iv_like: ImageView
    lateinit var smart: SmartRefreshLayout
    lateinit var et_comment_bottom: ImageView
    lateinit var iv_dianzan: ImageView


    lateinit var iv_shoucan: ImageView//收藏
    /**
     * Bound only when showDeleteView inflates the ViewStub. Its isInitialized state doubles as the
     * "already inflated" flag.
     */
    lateinit var iv_delete: ImageView



    lateinit var rlVideo: RelativeLayout

    /**
     * Covers the page while the detail loads. It shows the network-error state, and tapping it
     * retries.
     */
    lateinit var stateLayout: MylStateLayout
    lateinit var llcontainer: LinearLayout
    lateinit var detail_container: FrameLayout
    lateinit var viewStub: ViewStub

    lateinit var hotAndTimeRg: RadioGroup
    /**
     * Created in initCommentCyc. getCommentList, comment deletion and locally added comments all
     * change its data list directly.
     */
    lateinit var commentAdapter: CommentPopListAdapter


    lateinit var tv_college: TextView
    lateinit var tv_college_pre: TextView
    lateinit var tv_time_count: MylTimeBrowseTextView
    lateinit var tv_zhuanfa: TextView
    lateinit var tv_collect: TextView
    lateinit var rl_bottom: RelativeLayout
    lateinit var tv_like: TextView
    lateinit var rl_college_wrap: RelativeLayout
    lateinit var tv_comment: TextView
    /**
     * Loading strip that expands while a re-sorted comment list loads and collapses when that
     * request ends.
     */
    lateinit var orderLoading: MLoadingView

    lateinit var more_video_cyc: RecyclerView
    /**
     * Recommended-videos adapter. dealdata replaces its contents on each detail response.
     */
    lateinit var adapter: moreVideoAdapter


    /**
     * Binds the views and routes most taps to onClick. The state layout stays in loading mode
     * until the detail request completes.
     */
    private fun initid() {
        estedScrollView = findViewById(R.id.estedScrollView)
        labelList = findViewById(R.id.labelList)
        iv_header = findViewById(R.id.iv_header)
        bgHead = findViewById(R.id.bg_head)


        tv_name = findViewById(R.id.tv_name)
        header_devicer = findViewById(R.id.header_devicer)
        iv_comment = findViewById(R.id.iv_comment)
        rl_bottom = findViewById(R.id.rl_bottom)
        guanzhu = findViewById(R.id.guanzhu)


        tv_title = findViewById(R.id.tv_title)
        tv_college = findViewById(R.id.tv_college)
        tv_college_pre = findViewById(R.id.tv_college_pre)
        tv_time_count = findViewById(R.id.tv_time_count)
        rl_college_wrap = findViewById(R.id.rl_college_wrap)

        tv_zhuanfa = findViewById(R.id.tv_zhuanfa)
        ivZhuanfa = findViewById(R.id.iv_share)
        tv_like = findViewById(R.id.tv_like)
        tv_comment = findViewById(R.id.tv_comment)
        tv_collect = findViewById(R.id.tv_collect)
        tv_comment_title = findViewById(R.id.tv_comment_title)


        commentList = findViewById(R.id.recyclerView)
        smart = findViewById(R.id.smart)
        hotAndTimeRg = findViewById(R.id.rg_hot_time)
        rbHot = findViewById(R.id.rb_hot)
        rbTime = findViewById(R.id.rb_time)


        et_comment_bottom = findViewById(R.id.et_comment_bottom)
        iv_like = findViewById(R.id.iv_like)
        iv_dianzan = findViewById(R.id.iv_dianzan)


        iv_shoucan = findViewById(R.id.iv_shoucan)
        btnBack = findViewById(R.id.btnBack)


        rlVideo = findViewById(R.id.jz_video)
        stateLayout = findViewById(R.id.state)
        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING)
        llcontainer = findViewById(R.id.llcontainer)
        detail_container = findViewById(R.id.detail_container)
        viewStub = findViewById(R.id.view_stub)
        orderLoading = findViewById(R.id.orderLoading)

        et_comment_bottom.setOnClickListener(this)
        iv_like.setOnClickListener(this)
        btnBack.setOnClickListener(this)
        ivZhuanfa.setOnClickListener(this)
        iv_header.setOnClickListener(this)
        tv_name.setOnClickListener(this)
        guanzhu.setOnClickListener(this)
        iv_comment.setOnClickListener(this)
        iv_shoucan.setOnClickListener(this)
        iv_dianzan.setOnClickListener(this)
        tv_college.setOnClickListener(this)
        // When the state layout is tapped while offline, only a network-error toast appears. With
        // a connection it returns to loading mode and sends the detail request again.
        stateLayout.setOnLayoutClickListener {
            if (!NetworkUtil.isNetAvailable(applicationContext)) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error)
            } else {
                stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING)
                videoDetail()
            }

        }
    }

    /**
     * 更多视频列表
     */
    private fun initcyc() {
        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.VERTICAL
        more_video_cyc.layoutManager = manager
        adapter = moreVideoAdapter(this)
        more_video_cyc.adapter = adapter
        // Tapping a recommended video switches the post in place. It swaps in the item's id, cover
        // and size, proxies its URL, clears fromHome, restarts the player, resizes it and requests
        // the new details.
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            val item = quickAdapter.getItem(position) as VideoDetailEntity.DynamicInfoBean.RecommendInfoListBean
            dynamicId = item.dynamicId
            // The media base is the "gateway.media.url" system property, or a built-in base when
            // that is unset. The item's relative url is appended before proxying.
            videoUrl = proxy?.getProxyUrl(System.getProperty("gateway.media.url", "https://video.app.example/v1/AUTH_PLACEHOLDER/") + item.url).toString()
            coverUrl = item.coverUrl
            // Missing or non-numeric sizes become 0, which videoMaxHeight turns into a square of
            // screen width.
            videoWidth = item.coverW?.toIntOrNull() ?: 0
            videoHeight = item.coverH?.toIntOrNull() ?: 0
            // Clearing the origin means the new detail request carries no share fields. It also
            // means showShareVideo keeps the URL set above.
            fromHome = 0
            startVideo()
            videoMaxHeight()
            videoDetail()
        }
    }

    /**
     * 播放器最大高度
     */
    fun videoMaxHeight() {
        LogUtils.e("info", "w=" + videoWidth)
        LogUtils.e("info", "h=" + videoHeight)

        // A zero or negative size means the size is unknown, so the video is treated as a square
        // of screen width.
        if (videoWidth <= 0) videoWidth = AppConfig.screenWidth
        if (videoHeight <= 0) videoHeight = AppConfig.screenWidth
        // For portrait video the player can shrink from the full display height down to a fixed
        // minimum share of the screen width.
        if (videoWidth < videoHeight) {
            maxPlayerHeight = (ImageLoadUtils.getDetailDisplayRightHeight(
                videoWidth,
                videoHeight
            ) * AppConfig.screenWidth).toInt()

            minPlayerHeight = (ImageLoadUtils.getDisplayMinHeight() * AppConfig.screenWidth).toInt()
        } else {
            // For landscape or square video the minimum ends up equal to the maximum, so scrolling
            // never resizes the player. Example: if the ratio times the screen width gives 607 and
            // videoHeight is 1080, then 1080 > 607 and the minimum becomes 607.
            maxPlayerHeight = (ImageLoadUtils.getDetailDisplayRightHeight(
                videoWidth,
                videoHeight
            ) * AppConfig.screenWidth).toInt()
            minPlayerHeight = if (videoHeight <= maxPlayerHeight) videoHeight else maxPlayerHeight
            if (videoHeight < maxPlayerHeight) {
                minPlayerHeight = maxPlayerHeight
            }

        }
        // addVideoJz calls this before the player is added to rlVideo, so its layout params can
        // still be null. Fresh params are built here and then used by addView.
        var params = player.layoutParams
        if (null == params) {
            params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        params.width = AppConfig.screenWidth
        params.height = maxPlayerHeight

        player.layoutParams = params
        LogUtils.e("info", "play height=" + params.height)

        // The header background is the player height plus a 57dp bar. That total is kept in
        // bgheadHeight for the scroll threshold.
        val params2 = bgHead.layoutParams
        val height = maxPlayerHeight + DensityUtils.dp2px(this, 57f)
        params2.height = height
        bgheadHeight = height
        LogUtils.e("info", "height=$height")
        LogUtils.e("info", "maxHeight=" + maxPlayerHeight + "，minHeight=" + minPlayerHeight)
        bgHead.layoutParams = params2
        headBar = DensityUtils.dp2px(this, 57f)
    }

    private fun setMaxScrollHeight() {
    }

    fun addVideo() {
        addVideoJz()
    }

    /**
     * Inflates the delete placeholder once. A ViewStub can only be inflated one time, so later
     * calls see iv_delete already bound and do nothing.
     */
    private fun showDeleteView() {
        if (!this::iv_delete.isInitialized) {
            viewStub.inflate()
            iv_delete = findViewById(R.id.iv_delete)

        }
    }


    /**
     * jzy播放器
     */
    fun addVideoJz() {
        player = VideoPlayerManager.create(this)
        videoMaxHeight()
        player.setDetail(true)
        rlVideo.addView(player, 0)
        //恢复暂停前保存的播放器高度

        if (savedPlayerHeight > 0) {
            val params = player.layoutParams
            params.height = savedPlayerHeight
            player.layoutParams = params
        }
        LogUtils.e("play" + player.currentId + ",resId" + dynamicId)
        // A player that reports fullscreen leaves fullscreen and enters it again from this screen.
        if (player.screen == Jzvd.SCREEN_FULLSCREEN) {
            Jzvd.backPress()
            player.gotoFullscreen()
        }
        // Playback restarts when the player holds another post or is not playing. If it is already
        // playing this post, only the display mode and cover are refreshed, so the video keeps
        // running.
        if (player.currentId != dynamicId) {
            startVideo()
        } else {
            if (player.state != Jzvd.STATE_PLAYING) {
                startVideo()
            } else {
                // onlineState "1" selects the adapter display type and "0" selects fill-and-crop.
                // Any other value keeps the current type.
                if (AppConfig.onlineState == "1")
                    Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER)
                else if (AppConfig.onlineState == "0")
                    Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
                loadVideoCover()
            }
        }
        player.setOnListener(object : VideoPlayListener {
            override fun onPreparing() {}
            override fun onComplete() {}


            // Double-tap only likes and never unlikes. The like is sent only while isLike is "0",
            // but the heart animation plays on every double-tap.
            override fun onDoubleClick() {
                if ("0" == detailEntity?.dynamicInfo?.isLike) {
                    detailEntity?.dynamicInfo?.isLike = "1"
                    dianzan(1)
                    commitLike(1)
                }

                ImageUtils.addLike2(rlVideo)

            }
        })
    }

/*
* 视频播放开始
* */
    private fun startVideo() {
        // Shows the cover first, so it stays visible until the first frame arrives.
        player.posterImageView.visibility = View.VISIBLE
        loadVideoCover()
        if (AppConfig.onlineState == "1")
            Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER)
        else if (AppConfig.onlineState == "0")
            Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);

        // With no URL yet, the player is set up empty and every video is released, so nothing
        // plays until showShareVideo provides a URL.
        if (videoUrl.isNullOrEmpty()) {
            player.setUp("", dynamicId ?: "")
            Jzvd.releaseAllVideos()
        } else {
            player.setUp(videoUrl!!, dynamicId ?: "")
            player.startVideo()
        }
        // Tags the player with the post id; addVideoJz compares against it on the next attach.
        player.currentId = dynamicId


    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the bus subscription so events stop arriving after the activity is gone.
        unSubscribe()
        InputPop.clearText()
    }

    override fun onPause() {
        super.onPause()
        // The height must be read before pausing; addVideoJz restores it when onStart rebuilds the
        // player.
        savedPlayerHeight = player.layoutParams.height
        MylJzvdStd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        // From now on onStart treats a start as a return to this screen and rebuilds the player.
        isCreated = true
        Jzvd.goOnPlayOnResume()
    }


    override fun onStart() {
        super.onStart()
        if (isCreated) {
            addVideo()
        }
    }

    /**
     * Routes taps by view id. Share, back, author profile, follow, comment input, collect, like
     * and organisation each have their own branch.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.iv_share) {
            val bundle = Bundle()
            // The share payload copies fields from the loaded detail. The nickname is taken from
            // the displayed name, and it is marked with forwardSite and shareType "1".
            val shareIntentEntity = ShareIntentEntity()
            shareIntentEntity.dynamicId = dynamicId
            shareIntentEntity.dynamicType = dynamicType
            shareIntentEntity.title = detailEntity?.dynamicInfo?.dynamicContent
            shareIntentEntity.likeNum = detailEntity?.dynamicInfo?.likeNum
            shareIntentEntity.commentNum = detailEntity?.dynamicInfo?.commentNum
            shareIntentEntity.coverUrl = coverUrl
            shareIntentEntity.time = detailEntity?.dynamicInfo?.videoInfo?.time
            shareIntentEntity.nikeName = tv_name.text.toString()
            shareIntentEntity.dynamicUserId = detailEntity?.dynamicInfo?.userInfo?.userId
            shareIntentEntity.firstUserId = detailEntity?.dynamicInfo?.userInfo?.userId
            shareIntentEntity.avatarUrl = detailEntity?.dynamicInfo?.userInfo?.headAvatar
            shareIntentEntity.orgName = detailEntity?.dynamicInfo?.userInfo?.orgName
            shareIntentEntity.forwardSite = "1"
            shareIntentEntity.shareType = "1"
            bundle.putParcelable("data", shareIntentEntity)
            val shareDialog = ShareDialog()
            shareDialog.arguments = bundle
            shareDialog.setOnShareListener(object : ShareDialog.ShareActionListener {
                override fun shareResult() {
                    //分享结果回调
                }

                fun shiled(labels: String, beanLabels: String) {}
                // Deleting from the share dialog asks for confirmation first. Only with a
                // connection does it send the delete request.
                override fun onDelete(dynamicId: String) {
                    XPopup.Builder(this@VideoDetailActivity)
                        .asCustom(UpdateDialog(this@VideoDetailActivity) {
                            if (!NetworkUtil.isNetAvailable(applicationContext)) {
                                ToastUtils.showToastErrorText(
                                    resources.getString(R.string.net_error_delete_dynamic)
                                )
                            } else {
                                deleteDynamicRequest(dynamicId)
                            }
                        }.setContentStr("确定删除吗？")
                            .setCancleStr("取消")
                            .setSureStr("删除"))
                        .show()
                }
            })
            shareDialog.show(supportFragmentManager, "share_dialog")
        } else if (id == R.id.btnBack) {
            finish()
        } else if (id == R.id.iv_header || id == R.id.tv_name) {
            // The author profile opens only after the detail has supplied userId; before that a
            // data-error toast appears.
            if (userId.isNullOrEmpty()) {
                ToastUtils.showToastText("数据出现异常")
            } else {
                AppNavigator.go2SchoolSpace(this, userId)
            }
        } else if (id == R.id.guanzhu) {
            if (!NetworkUtil.isNetAvailable(applicationContext)) {
                ToastUtils.showShort("没有网络，请稍后再试!")
            } else {
                // The follow button's selected state mirrors the follow status, which dealdata and
                // attention keep in sync. That state decides whether this tap unfollows or
                // follows.
                if (guanzhu.isSelected) {
                    cancleFocus(userId)
                } else {
                    addFocus(userId)
                }
            }
        } else if (id == R.id.iv_comment || id == R.id.et_comment_bottom) {
            val inputPop = InputPop(this)
            // The comment is sent only when the popup is dismissed with its send flag set and
            // non-blank text.
            XPopup.Builder(this).setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView) {
                    val content = inputPop.content
                    if (inputPop.isSend && !StringUtils.isTrimEmpty(content)) {
                        commitComent(content)
                    }
                }
            })
                .moveUpToKeyboard(true).asCustom(inputPop).show()
        } else if (id == R.id.iv_shoucan) {
            if (!NetworkUtil.isNetAvailable(applicationContext)) {
                ToastUtils.showToastText("没有网络，请稍后再试!")
                return
            }
            // Collecting updates the screen and counters at once and then sends the request.
            // commitCollection restores the previous state if the request fails.
            val isCollect = detailEntity?.dynamicInfo?.isCollect
            if ("1" == isCollect) {
                collection(0)
                commitCollection(0)
            } else {
                commitCollection(1)
                collection(1)
            }
        } else if (id == R.id.iv_dianzan || id == R.id.iv_like) {
            // Liking works the same way: the screen changes first, and commitLike reverses it on
            // error. Unlike collecting, there is no offline check before it.
            val isLike = detailEntity?.dynamicInfo?.isLike
            if ("1" == isLike) {
                dianzan(0)
                commitLike(0)
            } else {
                dianzan(1)
                commitLike(1)
            }
        } else if (id == R.id.tv_college || id == R.id.rl_college_wrap) {
            val orgId = detailEntity?.dynamicInfo?.userInfo?.orgId
            AppNavigator.go2SchoolSpace(this@VideoDetailActivity, orgId)
        }
    }

    /**
     * 关注
     */
    private fun addFocus(focusUserId: String?) {
        FocusService().addFocus(this, focusUserId, object : FocusService.FocusListener {
            override fun onSuccess() {
                attention(1)
                postFocus(userId, "1")
            }

            override fun onError(error: String?) {}
        })
    }

    /**
     * 取消关注
     */
    private fun cancleFocus(focusUserId: String?) {
        FocusService().cancleFocus(this, focusUserId, object : FocusService.FocusListener {
            override fun onSuccess() {
                attention(0)
                postFocus(userId, "0")
            }

            override fun onError(error: String?) {}
        })
    }

    /**
     * Type 1 shows the followed label and selects the button; any other value shows the follow
     * label and clears the selection.
     */
    fun attention(type: Int) {
        if (type == 1) {
            guanzhu.text = "已关注"
            guanzhu.isSelected = true
        } else {
            guanzhu.text = "关注"
            guanzhu.isSelected = false
        }
    }

    /**
     * Tells other screens over RxBus that this user's follow state changed. isAttention is "1" for
     * followed and "0" otherwise.
     */
    open fun postFocus(focusUserId: String?, isAttention: String) {
        val eventEntity = EventEntity()
        eventEntity.userId = focusUserId
        eventEntity.isAttention = isAttention
        RxBus.getDefault().post(BusEvent("ACTION_FOCUS_HOME_FORM_DIPAN", eventEntity))
    }

    /**
     * 视频详情请求
     */
    private fun videoDetail() {
        estedScrollView.scrollTo(0, 0)
        val op = RetrofitClient.getBaseData(
            HashMap(),
            "fenvino_service_pass_dynamic_detail"
        )

        op["dynamicId"] = dynamicId
        op["dynamicType"] = dynamicType
        //分享过来的需要分享阅读id
        if (fromHome == FROM_SHARE) {
            op["isShare"] = "0"
            op["shareId"] = shareId
        }

        RetrofitClient.getInstance().create(ApiService::class.java)
            .fenvino_service_pass_dynamic_detail(op)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<MbaseResponse<List<VideoDetailEntity>>> {
                override fun onSubscribe(disposable: Disposable) {}
                override fun onNext(response: MbaseResponse<List<VideoDetailEntity>>) {
                    // TokenManager.dealStatus receives the response and runs dealdata with the
                    // first entity of the returned list.
                    TokenManager
                        .dealStatus(response, this@VideoDetailActivity) {
                            dealdata(response.data?.firstOrNull())
                        }
                    // A "0" canView means the video may be shown. Any other value, while the
                    // status is "0", replaces the player with the not-viewable layout.
                    if ("0" == response.status) {
                        dealCanView("0" == response.canView)
                    }

                }

                override fun onError(e: Throwable) {
                    // The error state appears only when nothing has loaded yet. A failed reload
                    // after switching videos keeps the old content on screen.
                    if (detailEntity == null) {
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR)
                    }
                }

                override fun onComplete() {
                    // RxJava does not call onComplete after onError, so after a failure the state
                    // layout stays visible for a retry.
                    stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)
                }
            })
    }


    /**
     * 处理状态码
     */
    internal fun dealdata(entity: VideoDetailEntity?) {
        if (entity != null && "0" == entity.dynamicInfo?.status) {
            detail_container.visibility = View.VISIBLE
            llcontainer.visibility = View.VISIBLE
            rl_bottom.visibility = View.VISIBLE
            // The first comment page is requested in hot order with a reset, before detailEntity
            // is stored.
            dynamicId?.let {
                getCommentList(it, "0", 1)
            }

            showShareVideo(entity.dynamicInfo?.videoInfo)
            userId = entity.dynamicInfo?.userInfo?.userId
            detailEntity = entity
            // The comment and video requests have already started, but no views are bound once the
            // activity is finishing.
            if (isFinishing) {
                return
            }


            ImageLoadUtils.loadCircle(
                applicationContext,

                System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + "${entity.dynamicInfo?.userInfo?.headAvatar}",
                R.drawable.head,
                iv_header.headImageView
            )
            iv_header.setIdentityInfo(entity.dynamicInfo?.userInfo?.capacityInfo)

            tv_title.setText(entity.dynamicInfo?.dynamicContent, entity.dynamicInfo?.links)
            tv_name.text = entity.dynamicInfo.userInfo.accountNickName
            // The follow button is shown only when isReveal is "0". Its label and selection then
            // follow isAttention.
            if ("0" == entity.dynamicInfo?.isReveal) {
                guanzhu.visibility = View.VISIBLE

                if (entity.dynamicInfo?.isAttention == "1") {
                    guanzhu.text = "已关注"
                    guanzhu.isSelected = true
                } else {
                    guanzhu.text = "关注"
                    guanzhu.isSelected = false
                }
            } else {
                guanzhu.visibility = View.GONE
            }

            tv_college.text = entity.dynamicInfo?.userInfo?.orgName
            //视频再详情页，浏览次数+1
            var browseCount = StringUtils.parseInt(entity.dynamicInfo?.browseNum)
            browseCount += 1
            entity.dynamicInfo?.browseNum=browseCount.toString()
            tv_time_count.setTimeAndBrowse(entity.dynamicInfo?.createTime, entity.dynamicInfo?.browseNum)


            // The organisation row is hidden when the author has no organisation name.
            if (entity.dynamicInfo?.userInfo?.orgName.isNullOrEmpty()) {
                tv_college_pre.visibility = View.INVISIBLE
                rl_college_wrap.visibility = View.GONE
            } else {
                tv_college_pre.visibility = View.VISIBLE
                rl_college_wrap.visibility = View.VISIBLE
            }
            if (entity.dynamicInfo?.isCollect == "1") {
                iv_shoucan.setImageResource(R.drawable.shoucan_icon)
            } else {
                iv_shoucan.setImageResource(R.drawable.shoucan_icon_un)
            }
            entity.dynamicInfo.shareNum?.let {
                StringUtils.setCountText(
                    tv_zhuanfa,
                    it,
                    "分享"
                )
            }

            entity.dynamicInfo.likeNum?.let {
                StringUtils.setCountText(
                    tv_like,
                    it,
                    "点赞"
                )
            }
            //评论数
            entity.dynamicInfo.commentNum?.let {
                val countNum = StringUtils.formatNum2W(it)
                tv_comment.text = countNum
                tv_comment_title.text = "全部评论 ($countNum)"
            }
            entity.dynamicInfo.collectNum?.let {
                StringUtils.setCountText(
                    tv_collect,
                    it,
                    "收藏"
                )
            }


            if ("1" == entity.dynamicInfo.isLike) {
                iv_like.setImageResource(R.drawable.dianzan_icon)
                iv_dianzan.setImageResource(R.drawable.dianzan_icon)

            } else {
                iv_like.setImageResource(R.drawable.like_white)
                iv_dianzan.setImageResource(R.drawable.like_white)
            }
            // A new flexbox manager and label adapter are created on every response, so labels
            // flow in rows and wrap. Recommended items replace the old list.
            val flexboxLayoutManager = FlexboxLayoutManager(this@VideoDetailActivity, FlexDirection.ROW)
            labelList.layoutManager = flexboxLayoutManager
            val lablesAdapter = LablesAdapter2(this)
            labelList.adapter = lablesAdapter
            lablesAdapter.setNewInstance(entity.dynamicInfo.dynamicLabelInfoList)
            adapter.setNewInstance(entity.dynamicInfo.recommendInfoList)
            val activity = this
            // Tapping a label opens LabelActivity with that label's name and id.
            lablesAdapter.setOnItemClickListener { _, _, position ->
                val intent = Intent(activity, LabelActivity::class.java)
                intent.putExtra("name", entity.dynamicInfo.dynamicLabelInfoList[position].labelName)
                intent.putExtra("id", entity.dynamicInfo.dynamicLabelInfoList[position].labelId)
                activity.startActivity(intent)
            }

        } else if ("1" == entity?.dynamicInfo?.status) {
            ToastUtils.showToastText(entity?.dynamicInfo?.message)
            detail_container.visibility = View.VISIBLE
            iv_header.visibility = View.INVISIBLE
            header_devicer.visibility = View.INVISIBLE
            showDeleteView()
        }
    }


    /**
     * 评论列表
     *
     * @param resId
     * @param orderType
     */
    internal fun getCommentList(resId: String, orderType: String, flag: Int) {
        if (flag == 1) {
            commentOp["createTime"] = "0"
            pageNum = 1
        }
        commentOp["sortType"] = orderType
        commentOp["resId"] = resId
        commentOp["pageSize"] = pageSize.toString()
        commentOp["pageNum"] = pageNum.toString()


        RetrofitClient.getInstance().create(ApiService::class.java)
            .fenvino_service_comment_commentList(commentOp)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()
        ).subscribe(object : MylObserver<List<CommentsEntity>, MRequest>() {
                override fun onType(): MRequest {
                    return MRequest("fenvino_service_comment_commentList")
                }

                // Takes back the page increment the load-more listener made, so the same page is
                // asked for again next time. First-page loads and page 1 are left alone.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (flag != 1 && pageNum > 1) pageNum -= 1
                    hideOrderLoading()
                }

                override fun onComplete() {
                    super.onComplete()
                    // Load-more stays on only after a full page. Example: on page 2 with 35
                    // comments, 35 < 40, so no further page is offered.
                    if (commentAdapter.data.size < pageNum * pageSize) {

                        smart.setEnableLoadMore(false)
                    } else {
                        smart.setEnableLoadMore(true)
                    }
                    hideOrderLoading()

                }

                override fun onNext(res: MbaseResponse<List<CommentsEntity>>) {
                    super.onNext(res)
                    TokenManager.dealStatus(res, this@VideoDetailActivity) {
                        val list = res.data
                        // A reset replaces the list, even with an empty or null result. An append
                        // adds only when the server returned a list.
                        if (flag == 1) {
                            commentAdapter.setNewInstance(list?.toMutableList())
                        } else if (list != null) {
                            commentAdapter.addData(list)
                        }
                    }

                }

            })
    }

    /**
     * 点赞
     *
     * @param type
     */
    fun dianzan(type: Int) {
        if (type == 1) {
            detailEntity?.dynamicInfo?.isLike = "1"
            iv_dianzan.setImageResource(R.drawable.dianzan_icon)
            iv_like.setImageResource(R.drawable.dianzan_icon)
            val likeNum = StringUtils.parseInt(detailEntity?.dynamicInfo?.likeNum) + 1
            StringUtils.setCountText(tv_like, likeNum.toString(), "点赞")
            detailEntity?.dynamicInfo?.likeNum = likeNum.toString()
        } else {
            detailEntity?.dynamicInfo?.isLike = "0"
            iv_dianzan.setImageResource(R.drawable.like_white)
            iv_like.setImageResource(R.drawable.like_white)

            var likeNum = StringUtils.parseInt(detailEntity?.dynamicInfo?.likeNum)
            if (likeNum > 0) likeNum -= 1
            StringUtils.setCountText(tv_like, likeNum.toString(), "点赞")
            detailEntity?.dynamicInfo?.likeNum = likeNum.toString()
        }

        notifyHomeLike(type)
    }

    /**
     * 收藏
     *
     * @param type
     */
    fun collection(type: Int) {
        if (type == 1) {
            detailEntity?.dynamicInfo?.isCollect = "1"
            iv_shoucan.setImageResource(R.drawable.shoucan_icon)

            var collectCount = StringUtils.parseInt(detailEntity?.dynamicInfo?.collectNum)
            collectCount += 1
            StringUtils.setCountText(tv_collect, collectCount.toString(), "收藏")
            detailEntity?.dynamicInfo?.collectNum = collectCount.toString()
        } else {
            detailEntity?.dynamicInfo?.isCollect = "0"
            iv_shoucan.setImageResource(R.drawable.shoucan_icon_un)
            var collectCount = StringUtils.parseInt(detailEntity?.dynamicInfo?.collectNum)
            if (collectCount > 0) collectCount -= 1
            StringUtils.setCountText(tv_collect, collectCount.toString(), "收藏")
            detailEntity?.dynamicInfo?.collectNum = collectCount.toString()
        }

        notifyHomeCollection(type)

    }

    /**
     * When viewing is not allowed, the player is taken out of rlVideo and a centred not-viewable
     * layout sized to screen width and 260dp is shown instead. When viewing is allowed, nothing
     * happens.
     */
    private fun dealCanView(canView: Boolean) {
        if (!canView) {
            detail_container.visibility = View.VISIBLE
            iv_header.visibility = View.INVISIBLE
            header_devicer.visibility = View.INVISIBLE
            val view = LayoutInflater.from(this@VideoDetailActivity)
                .inflate(R.layout.video_not_view_layout, null)
            rlVideo.removeAllViews()
            val lp = rlVideo.layoutParams
            lp.width = ScreenUtils.getScreenWidth(this@VideoDetailActivity)
            lp.height = ScreenUtils.dpToPx(this@VideoDetailActivity, 260f)

            rlVideo.layoutParams = lp
            val parameter = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            parameter.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            rlVideo.addView(view, parameter)
        }
    }

    private fun showCommentDeletePop(comEntity: CommentsEntity) {
        // Nothing opens for entries without comment info, or when CommentPermissions denies
        // deletion for the entry's isDelete value.
        if (comEntity.commentInfo == null) return
        val isReveal = comEntity.isDelete

        if (!CommentPermissions.canDelete(isReveal)) {
            return
        }

        val replayNum = StringUtils.parseInt(comEntity.commentInfo.replayNum)

        val delPop = CommentDeletePop(this@VideoDetailActivity)
        val activity = this
        delPop.setBtnClickListener {
            // A comment with replies asks for confirmation first, because its replies go with it.
            // The count change covers all of them: 3 replies give -4, and a comment without
            // replies gives -1.
            if (replayNum > 0) {
                val dialog = UpdateDialog2(activity)
                dialog.setContentStr("删除评论后\n评论下所有的回复都会删除")
                dialog.setOnClickListener(object : UpdateDialog2.Listener {
                    override fun onSure(v: View, dialog: UpdateDialog2) {
                        dialog.dismisss()
                        deleteComment(comEntity, -replayNum - 1)
                    }

                    override fun onCancle(v: View) {
                    }
                })
                dialog.show()
            } else {
                deleteComment(comEntity, -1)
            }
        }
        XPopup.Builder(this@VideoDetailActivity)
                .asCustom(delPop)
                .show()

    }

    /**
     * Sends the delete request. On success, the entry is removed if it is still in the list, and
     * comentNum applies the negative delta for a level "1" comment with the deleted id.
     */
    private fun deleteComment(comEntity: CommentsEntity, commentNum: Int) {
        CommentApi().deleteComment(
            this@VideoDetailActivity,
            dynamicId,
            comEntity.commentInfo.commentId,
            dynamicType,
            object : CommentApi.CommentDeleteListener {
                override fun onSuccess() {
                    val indexOf: Int = commentAdapter.data.indexOf(comEntity)
                    if (indexOf >= 0) {
                        commentAdapter.data.remove(comEntity)
                        commentAdapter.notifyItemRemoved(indexOf)
                        val commentInfo = CommentsEntity.CommentInfo()
                        commentInfo.level = "1"
                        commentInfo.commentId = comEntity.commentInfo.commentId
                        comentNum(commentInfo, commentNum)
                    }
                }

                fun onError(errorMess: String) {

                }

            })
    }


    /**
     * 初始化评论Cyc并赋值
     */
    fun initCommentCyc() {
        commentListRecyViewLayoutManager = LinearLayoutManager(this)

        commentListRecyViewLayoutManager!!.orientation = RecyclerView.VERTICAL

        commentList.layoutManager = commentListRecyViewLayoutManager
        commentAdapter = CommentPopListAdapter(dynamicId)
        commentList.adapter = commentAdapter
        commentAdapter.addChildClickViewIds(
            R.id.replayNum,
            R.id.ll_item,
            R.id.tv_nike,
            R.id.iv_header,
            R.id.tv_college
        )


        commentAdapter.addChildLongClickViewIds(R.id.ll_item)

        val activity = this@VideoDetailActivity
        // Avatar and nickname open the commenter's profile, and the organisation opens the
        // organisation's page. The row and reply count open the more-actions popup and record
        // clickPosition for later bus refreshes.
        commentAdapter.setOnItemChildClickListener { _, view, position ->
            val entity = commentAdapter.data[position]
            when (view.id) {
                R.id.iv_header, R.id.tv_nike -> {
                    AppNavigator.go2SchoolSpace(activity, commentAdapter.data[position].userInfo?.userId)
                }

                R.id.ll_item, R.id.replayNum -> {
                    XPopup.Builder(activity).moveUpToKeyboard(false).asCustom(ComentListMorePop(activity, entity, dynamicId, "video", object : ComentListMorePop.DeleteListener {
                        // Deleting from the popup removes the captured entity and notifies the
                        // position it had when tapped.
                        override fun onDelete(commentId: String) {
                            commentAdapter.data.remove(entity)
                            commentAdapter.notifyItemRemoved(position)
                        }

                    })).show()
                    clickPosition = position
                }

                R.id.tv_college -> {
                    AppNavigator.go2SchoolSpace(activity, commentAdapter.data[position].userInfo?.orgId)
                }
            }
        }

        commentAdapter.setOnItemChildLongClickListener { _, _, position ->

            val comEntity = commentAdapter.data[position]

            showCommentDeletePop(comEntity)
            // Returning true consumes the long press.
            true
        }


        // Load-more runs only after a full page. It moves to the next page, uses the last loaded
        // comment's createTime as the cursor and appends with flag 2. Example: 40 loaded on page 2
        // moves to page 3. The footer is finished at once in every case.
        smart.setOnLoadMoreListener { refreshLayout ->
            if (commentAdapter.data.size >= pageNum * pageSize) {
                pageNum += 1
                commentOp["createTime"] = commentAdapter.data[commentAdapter.data.size - 1]?.commentInfo?.createTime
                getCommentList(dynamicId!!, sortType, 2)
            }
            smart.finishLoadMore()

        }
        smart.setRefreshFooter(ClassicsFooter(applicationContext))
        // The selected sort gets larger bold black text and the other smaller grey text. Changing
        // the sort reloads from page 1 while the loading strip shows.
        hotAndTimeRg.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rb_hot) {
                rbHot.textSize = 14f
                rbHot.setTextColor(resources.getColor(R.color.black))
                rbHot.paint.isFakeBoldText = true
                rbTime.textSize = 12f
                rbTime.setTextColor(resources.getColor(R.color.gray_989898))
                rbTime.paint.isFakeBoldText = false
                sortType = "0"
                dynamicId?.let {
                    showOrderLoading()
                    getCommentList(it, sortType, 1)
                }
            } else if (checkedId == R.id.rb_time) {
                rbHot.textSize = 12f
                rbHot.setTextColor(resources.getColor(R.color.gray_989898))
                rbHot.paint.isFakeBoldText = false
                rbTime.textSize = 14f
                rbTime.setTextColor(resources.getColor(R.color.black))
                rbTime.paint.isFakeBoldText = true
                sortType = "1"
                dynamicId?.let {
                    showOrderLoading()
                    getCommentList(it, sortType, 1)
                }
            }
        }
        // rb_hot starts styled as selected to match the default sortType "0".
        rbHot.textSize = 14f
        rbHot.setTextColor(resources.getColor(R.color.black))
        rbHot.paint.isFakeBoldText = true
        // These preset keys stay in the shared map for every request. getCommentList overwrites
        // the paging, sort and resource fields on each call.
        commentOp["type"] = "fenvino_service_comment_commentList"
        commentOp["createTime"] = "0"
        commentOp["pageNum"] = "1"
        commentOp["pageSize"] = pageSize.toString()
        commentOp["resId"] = dynamicId
        commentOp["resType"] = "video"
    }

    fun hideOrderLoading() {
        AnimationHelper.collapse(orderLoading)
    }

    fun showOrderLoading() {
        AnimationHelper.expand(orderLoading)
    }


    /**
     * 订阅评论和点赞事件，刷新评论
     */
    private fun subscribe() {
        subscription = RxBus.getDefault().toObservable(BusEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.action == "ACTION_COM") {
                    var commentsNum = 0
                    var level = 0
                    var commentId: String? = ""
                    // The payload carries the count change, a level and a comment id. Without a
                    // payload, all three keep their zero or empty defaults.
                    if (it.data != null) {
                        val data: CommentEvent = it.data as CommentEvent
                        commentsNum = data.num
                        level = data.level
                        commentId = data.commentId
                    }

                    // Level 10 is reported as a top-level comment with its id. Any other level
                    // sends a null comment, which notfiyHomeComment marks as level "2".
                    if (level == 10) {
                        val commentInfo = CommentsEntity.CommentInfo()
                        commentInfo.level = "1"
                        commentInfo.commentId = commentId
                        comentNum(commentInfo, commentsNum)
                    } else {

                        comentNum(null, commentsNum)
                    }

                    val firstVisibleItem = commentListRecyViewLayoutManager?.findFirstVisibleItemPosition()?:0
                    val lastVisibleItem = commentListRecyViewLayoutManager?.findLastVisibleItemPosition()?:0
                    // The row is redrawn only when the tapped position is currently visible.
                    if (clickPosition >= firstVisibleItem && clickPosition <= lastVisibleItem) {
                        commentAdapter.notifyItemChanged(clickPosition)
                    }

                } else if (it.action == "ACTION_LIKE") {
                    //即时更新页面上点赞
                    val firstVisibleItem = commentListRecyViewLayoutManager?.findFirstVisibleItemPosition()?:0
                    val lastVisibleItem = commentListRecyViewLayoutManager?.findLastVisibleItemPosition()?:0
                    if (clickPosition >= firstVisibleItem && clickPosition <= lastVisibleItem) {
                        commentAdapter.notifyItemChanged(clickPosition)

                    }
                }

            }
        DisposableManager.add(subscription)
    }


    /**
     * 评论数
     *
     * @param commentInfo
     * @param commentsNum
     */
    fun comentNum(commentInfo: CommentsEntity.CommentInfo?, commentsNum: Int) {

        //更新评论数
        val num = StringUtils.parseInt(detailEntity?.dynamicInfo?.commentNum) + commentsNum
        detailEntity?.dynamicInfo?.commentNum = num.toString()
        val formatNum2W = StringUtils.formatNum2W(num.toString())
        tv_comment.text = formatNum2W
        tv_comment_title.text = "全部评论 ($formatNum2W)"
        notfiyHomeComment(commentInfo, commentsNum)

    }

    /**
     * Code 1001 is the request code commitComent gives TokenManager. When that screen returns OK,
     * the remembered comment is sent again. Code 1002 only posts a bus event.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("requestCode=$requestCode")
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1001 -> {
                    if (!StringUtils.isTrimEmpty(mCommentText)) {
                        commitComent(mCommentText)
                    }
                }

                1002 -> {
                    RxBus.getDefault().post(BusEvent("ACTION_COM_TWO_LOGIN_BACK", ""))
                }

                else -> {
                }
            }
        }
    }

    override fun onBackPressed() {
        // Jzvd takes the back press first, for example to leave fullscreen. The activity closes
        // only when Jzvd did not consume it.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * 提交评论
     *
     * @param comment
     */
    internal fun commitComent(comment: String) {
        if (userId.isNullOrEmpty()) {
            return
        }
        mCommentText = comment
        val baseData = RetrofitClient.getBaseData(
            HashMap(),
            "fenvino_service_comment_add"
        )
        baseData["version"] = "2.0"
        baseData["resId"] = dynamicId
        baseData["resType"] = "video"
        baseData["content"] = comment
        RetrofitClient.getInstance().create(ApiService::class.java)
            .fenvino_service_comment_add(baseData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<CommentRespEntity, MRequest>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.showToastErrorText(resources.getString(R.string.com_net_error))
                }

                override fun onNext(response: MbaseResponse<CommentRespEntity>) {
                    super.onNext(response)
                    TokenManager.dealStatus(
                        response, this@VideoDetailActivity, true
                        , 1001
                    ) {
                        dealCommentData(comment, response.data)
                    }

                }

                override fun onType(): MRequest {

                    return MRequest("fenvino_service_comment_add")
                }
            })
    }
    /**
     * The local comment needs the user's nickname. When none is cached, the profile is fetched and
     * saved before the comment is built.
     */
    fun dealCommentData(comment: String,commentResp: CommentRespEntity ){
        val nickName = SpUtils.getInstance().getString("NICKNAME")
        //提交评论成功后刷新
        if (nickName.isNullOrEmpty()) {
            //用户信息为空
            val repo = AccountRepository()
            repo.getMeDataAndSave(me.fenvino.android.utils.AppConfig.userId, object : AccountRepository.UserInfoSaveCallback {
                override fun onSuccess() {
                    makeCommentData(comment,commentResp)
                }
            })
        }else
            makeCommentData(comment, commentResp )
    }
    /**
     * Builds the new comment from cached profile fields and the server's commentId and puts it at
     * the top of the list. The nickname falls back to ImMessageUtils. The count then goes up by
     * one.
     */
    fun makeCommentData(comment: String, commentResp: CommentRespEntity ){
        mCommentText = ""
        InputPop.clearText()
        //刷新列表
        val entity = CommentsEntity()
        val userInfo = CommentsEntity.UserInfo()
        val nickName = SpUtils.getInstance().getString("NICKNAME")
        userInfo.accountNickname = if (StringUtils.isEmpty(nickName))
            ImMessageUtils.getUserName(me.fenvino.android.utils.AppConfig.userId)
        else
            nickName
        userInfo.userId = me.fenvino.android.utils.AppConfig.userId
        userInfo.headAvatar = SpUtils.getInstance().getString("HEADPATH")
        userInfo.orgName = SpUtils.getInstance().getString("COLLEGE_NAME")
        userInfo.orgId = SpUtils.getInstance().getString("COLLEGE_ID")
        val identityPath = SpUtils.getInstance().getString("IDENTITYPATH")
        if (!StringUtils.isTrimEmpty(identityPath)) {
            val identityEntity = IdentityEntity()
            identityEntity.capacityPath = identityPath
            userInfo.capacityInfo = identityEntity
        }
        val commentInfo = CommentsEntity.CommentInfo()
        commentInfo.content = comment
        // The local clock sets createTime. If this entry becomes the last item, it is also the
        // load-more cursor.
        commentInfo.createTime = System.currentTimeMillis().toString()
        commentInfo.level = "1"
        commentInfo.userId = me.fenvino.android.utils.AppConfig.userId
        commentInfo.commentId = commentResp.commentId
        entity.commentInfo = commentInfo
        entity.userInfo = userInfo
        // isDelete is the field showCommentDeletePop passes to CommentPermissions.canDelete, set
        // here on the user's own new comment.
        entity.isDelete="1"
        commentAdapter.data.add(0, entity)
        // A first comment removes the list footer and refreshes on the next frame. Otherwise the
        // list refreshes at once and scrolls back to the top.
        if (commentAdapter.data.size == 1) {
            commentAdapter.removeAllFooterView()
            commentList.post {
                commentAdapter.notifyDataSetChanged()
                commentList.scrollToPosition(0)
            }
        } else {
            commentAdapter.notifyDataSetChanged()
            commentList.scrollToPosition(0)
        }
        //更新数量
        comentNum(commentInfo, 1)

    }

    /**
     * 通知Home评论
     */
    fun notfiyHomeComment(commentInfo: CommentsEntity.CommentInfo?, num: Int) {
        if (fromHome != FROM_HOME) return
        val commentBean = MainRecycDataEntity.DynamicInfoBean.CommentBean()
        commentBean.num = num
        if (commentInfo != null) {
            commentBean.commentId = commentInfo.commentId
            commentBean.content = commentInfo.content
            commentBean.userId = me.fenvino.android.utils.AppConfig.userId
            commentBean.resId = dynamicId
            commentBean.nickName = SpUtils.getInstance().getString("NICKNAME")
            commentBean.level = "1"

        }
        if (null == commentInfo) {
            commentBean.level = "2"
        }
        RxBus.getDefault().post(BusEvent("ACTION_COM_HOME_FORM_DETAIL", commentBean))
    }

    /**
     * 点赞
     *
     * @param type 1 点赞 0 取消点赞
     */
    fun commitLike(type: Int) {
        ThumbLikeService().commitLike(this, type, dynamicId, "video",userId, object : ThumbLikeService.LikeListener {
            override fun onError() {
                dianzan(if (type==0) 1 else 0)
            }

            override fun onSuccess() {

            }
        })
    }


    /**
     * 通知Homeliek
     */
    private fun notifyHomeLike(type: Int) {
        if (fromHome == FROM_HOME) {
            RxBus.getDefault().post(BusEvent("ACTION_LIKE_HOME_FORM_DETAIL", type))
        } else if (fromHome == FROM_SPACE) {
            val spaceEvent = SpaceEvent()
            spaceEvent.dynamicId = dynamicId
            spaceEvent.type = type
            RxBus.getDefault().post(BusEvent("ACTION_LIKE_SPACE_FORM_DETAIL", spaceEvent))

        }
    }

    /**
     * 通知Home收藏
     */
    fun notifyHomeCollection(type: Int) {
        if (fromHome == ImageDetailActivity.FROM_HOME) {
            RxBus.getDefault().post(BusEvent("ACTION_COLLECTION_HOME_FORM_DETAIL", type))
        } else {
            val spaceEvent = SpaceEvent()
            spaceEvent.dynamicId = dynamicId
            spaceEvent.type = type
            RxBus.getDefault().post(BusEvent("ACTION_COLLECTION_SPACE_FORM_DETAIL", spaceEvent))
        }
    }

    private fun unSubscribe() {
        DisposableManager.remove(subscription)
    }

    /**
     * 提交删除动态
     */
    fun deleteDynamicRequest(dynamicId: String?) {
        DynamicDeleter().deleteDynamicRequest(
            this,
            dynamicId,
            "video",
            object : DynamicDeleter.DynamicDeleteListener {
                override fun onSuccess(decs: String) {
                }

                override fun onError() {
                }
            }
        )
    }


    /**
     * 提交收藏，1收藏 0取消收藏
     */
    private fun commitCollection(i: Int) {
        CollectionCommitter().commitCollection(
            this,
            i,
            dynamicId,
            "video",
            userId,
            object : CollectionCommitter.CommitListener {
                override fun onSuccess() {

                }

                override fun onError(errorMess: String) {
                    collection(if (i==0) 1 else 0)
                }
            }
        )
    }


    /**
     * 设置并播放详情中的视频
     */
    private fun showShareVideo(videoInfo: MsgLikeEntity.VideoInfo?) {
        if (fromHome != FROM_SHARE) {
            if (!videoUrl.isNullOrEmpty()) return
        }

        videoUrl = proxy?.getProxyUrl(System.getProperty("gateway.media.url", "https://video.app.example/v1/AUTH_PLACEHOLDER/") + videoInfo?.url).toString()

        coverUrl = videoInfo?.coverUrl
        videoWidth = videoInfo?.coverW?.toIntOrNull() ?: 0
        videoHeight = videoInfo?.coverH?.toIntOrNull() ?: 0
        videoMaxHeight()
        startVideo()
    }


    /**
     * 加载视频封面
     */
    fun loadVideoCover() {
        val url = System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + coverUrl
        val videoController: MylJzvdStd = player
        ImageLoadUtils.loadCoverClip(applicationContext, url,
            R.drawable.shape_gray_devider, videoController.posterImageView
        )
    }

    /**
     * Values for the intent's "from" extra, read into fromHome. The default 0 matches none of
     * them.
     */
    companion object {
        val FROM_HOME = 1
        val FROM_SPACE = 2
        val FROM_SHARE = 3
    }
}
