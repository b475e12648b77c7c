/*
 * Shows one tab of tribe search results as a vertical list, with pull-to-refresh, paging,
 * auto-playing video and per-item actions. getData sends the request, and the response goes
 * through TokenManager.dealStatus and DealStatusCallback into dealRequestData. That method fills
 * the adapter, advances pageNum and pagingParam and sets the empty or error state; setData and
 * changeSelect start the same path from outside. When scrolling stops, the listener taps the cover
 * of the most visible row and records that row in the shared scrollMap. Menu actions go through
 * TribeResourceApi, whose callbacks read this fragment's mAdapter, currentClickItem and
 * shareIndex.
 */
package com.fenvino.android.ui.tribe

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.jzvd.Jzvd

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.danikula.videocache.HttpProxyCacheServer
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.fenvino.android.event.ActionPayload
import com.fenvino.android.network.api.TribeApi
import com.fenvino.android.app.AppApplication
import com.fenvino.android.api2.TribeResourceApi
import com.fenvino.android.dialog.MoreAttachPopup
import com.fenvino.android.dialog.UpdateDialog
import com.fenvino.android.dialog.LoadingDialogHelper
import com.fenvino.android.dialog.TribeDeleteDialog
import com.fenvino.android.dialog.TribeTopDialog
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.SearchParam
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.shortvideo.JzvdStdTikTok
import com.fenvino.android.ui.comment.CommentListPop
import com.fenvino.android.ui.detail.ImageDetailActivity
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.search.home.SearchParamCache
import com.fenvino.android.ui.weight.MylClassicsHeader
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.AppNavigator
import com.fenvino.android.utils.AppConfig
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.utils.VideoPlayerManager
import com.fenvino.app.amine.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.StringUtils

class TribeSearchRecycleFragment : RxFragment() {
    lateinit var recyclerView: RecyclerView
    lateinit var smartRefreshLayout: SmartRefreshLayout
    lateinit var mylStateLayout: MylStateLayout
    /**
     * Cover view last tapped by the scroll listener. While it is non-null, dealRequestData does
     * not auto-play row 0; onRefresh clears it.
     */
    var scrollImgPaly: AppCompatImageView? = null
    /**
     * Holder and cover of row 0. They are captured in the post that runs after a first page is
     * shown, so that cover can be tapped to start playback.
     */
    var firstImgPaly: AppCompatImageView? = null
    var currentHolder: BaseViewHolder? = null
    lateinit var mAdapter: TribeRecycleAdapter
    /**
     * Video cache proxy from the application. go2Detail passes the proxied URL to the video detail
     * screen.
     */
    var proxy: HttpProxyCacheServer? = null
    private var subscription: Disposable? = null
    var loadingProgress: LoadingDialogHelper? = null
    var tribeId: String? = null
    /**
     * Request parameter map, built once with the search service name. Each request overwrites only
     * the keys it sets, so other values persist across calls.
     */
    var option = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_service_tribe_searchTribeRes")
    /**
     * pageNum is 1 before the first response of a search, so the next result replaces the list;
     * higher values append. dealRequestData adds one after every response.
     */
    var pageNum = 1
    var pageSize = 10
    /**
     * Paging cursor sent with each request. It is "0" after a reset and is replaced by the
     * server's pagingParam whenever that value is non-empty.
     */
    var pagingParam = "0"
    var resType: String? = "0"
    var sortType = "0"
    /**
     * Adapter position of the row whose comments, menu or detail was last opened. The RxBus
     * handler and the top and untop callbacks rebind this row.
     */
    var currentClickItem = 0
    /**
     * Row that deleteDynamic checks and removes. It is set by the more-menu and share clicks.
     */
    var shareIndex = 0
    var channelId: String? = "video"
    /**
     * True from go2Detail until the next onResume, so onPause leaves playback alone while a detail
     * screen opens.
     */
    var toDetail = false
    /**
     * Pin slots from the last response. They are handed to TribeTopDialog.
     */
    var topBean: List<MbaseResponse.TopBean>? = null
    /**
     * Stays null until setData or changeSelect. While it or its keyword is null, refresh and load
     * more only stop their indicators.
     */
    private var searchParam : SearchParam? = null

    companion object {
        /**
         * A companion field, so it is shared by every instance. It is keyed by channelId and holds
         * the adapter position last auto-played or opened on that tab; a missing key is read as 0.
         */
        var scrollMap: HashMap<String, Int> = HashMap()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created here, before any view exists, because subscribe below already
        // reads mAdapter.data when events arrive.
        mAdapter = TribeRecycleAdapter(activity as Activity, "video")
        // context!! assumes the fragment is attached when onCreate runs.
        proxy = AppApplication.ProxyProvider.getProxy(context!!.applicationContext)
        subscribe()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tribe_recycle, container, false)
    }

    override fun onStart() {
        super.onStart()
        if ("1" == AppConfig.loginState) {
            // setVideoImageDisplayType is static on Jzvd, so the value chosen from the login state
            // applies to every player. It is chosen again on each onStart, so a change in login
            // state takes effect.
            Jzvd.setVideoImageDisplayType(0)
        } else {
            Jzvd.setVideoImageDisplayType(2)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // Arguments are read before initData, because reSetRequest copies resType into option. If
        // the arguments are missing, resType becomes null.
        tribeId = arguments?.getString("tribeId")
        resType = arguments?.getString("resType")
        // channelId mirrors resType, so scrollMap keys match the tab type that subscribe compares
        // with TribeHomeSearchActivity.currentType.
        channelId = resType
        initData()
        recycleScorll()
        adapterClick()
    }

    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        smartRefreshLayout = view.findViewById(R.id.smart)
        mylStateLayout = view.findViewById(R.id.loading)
        // Replaces the layout manager created at field initialisation with one bound to the
        // attached context. The scroll listener, the follow click and playerPause all read this
        // field.
        recyViewLayoutManager = LinearLayoutManager(context)
        recyViewLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = recyViewLayoutManager
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.adapter = mAdapter
    }

    private fun initData() {
        reSetRequest()
    }

    /**
     * Prepares a fresh first page: the next response replaces the list and the cursor restarts at
     * "0". The keyword and tribeId are left alone, because getData writes them.
     */
    private fun reSetRequest() {
        option["pageSize"] = pageSize.toString()
        pagingParam = "0"
        option["resType"] = resType
        // searchParam can still be null here, for example when called from initData before
        // setData, so its pageNum is only reset when it exists.
        searchParam?.pageNum = 1
        pageNum = 1
    }

    /**
     * Listens for ActionPayload events on the main thread. An event is handled only when the
     * activity's currentType equals this fragment's resType, so only the tab being shown reacts.
     */
    fun subscribe() {
        subscription = RxBus.getDefault().toObservable(ActionPayload::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (TribeHomeSearchActivity.currentType == resType) {

                    // Rebinds the last clicked row. The bounds check covers a list that shrank or
                    // was cleared after the click.
                    if (event.action == "ACTION_COM_HOME") {
                        if (currentClickItem < mAdapter.data.size) {
                            mAdapter.setMindPositon(currentClickItem)
                            mAdapter.notifyItemChanged(currentClickItem)
                        }

                    } else if (event.action == "ACTION_COM_HOME_FORM_DETAIL") {
                        //判断显示哪一个fragment,再刷新数据
                        if (TribeHomeSearchActivity.currentType == channelId) {
                            // Applies a comment change made on a detail screen to the last clicked
                            // row, creating its comment list first if the row has none.
                            if (currentClickItem < mAdapter.data.size) {
                                val item = mAdapter.getItem(currentClickItem)
                                if (item?.dynamicInfo?.comment == null) {
                                    item?.dynamicInfo?.comment = java.util.ArrayList()
                                }
                                // The payload is cast to CommentBean, so this event must always
                                // carry one.
                                val comment =
                                    event.data as MainRecycDataEntity.DynamicInfoBean.CommentBean

                                // Only level "1" comments change commentNum and the preview list.
                                // A positive num adds the comment and one to the count; otherwise
                                // the count drops by one and the comment with the same id is
                                // removed. A non-numeric count starts from 0.
                                if (comment.level == "1") {
                                    var cn = item?.dynamicInfo?.commentNum?.toIntOrNull() ?: 0
                                    if (comment.num > 0) {
                                        cn += 1
                                        item?.dynamicInfo?.comment?.add(comment)
                                    } else {
                                        cn -= 1
                                        removeLevel1Comment(item, comment.commentId)
                                    }
                                    item?.dynamicInfo?.commentNum = cn.toString()
                                }

                                // totalCommentNum changes by comment.num at every level. For
                                // example, "5" with num -2 becomes "3".
                                val newTotle =
                                    (item?.dynamicInfo?.totalCommentNum?.toIntOrNull()
                                        ?: 0) + comment.num

                                item?.dynamicInfo?.totalCommentNum = newTotle.toString()
                                mAdapter.notifyItemChanged(currentClickItem)
                            }
                        }
                    }
                }
            }
    }


    private fun adapterClick() {
        // Clicks reach the listener below only for these registered child ids.
        mAdapter.addChildClickViewIds(
            R.id.pinglun_img, R.id.pinglun,
            R.id.quanbupinglun, R.id.pinglunstr1, R.id.pinglunstr2, R.id.pinglunstr3,
            R.id.zhuanfa_img, R.id.zhuanfa, R.id.head, R.id.name, R.id.title,
            R.id.guanzhu, R.id.tv_university, R.id.rl_university_wrap,R.id.iv_more
        )
        mAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            when (view!!.id) {
                R.id.title -> go2Detail(position)
                R.id.iv_more -> {
                    // shareIndex and currentClickItem both point at this row, so deleteDynamic and
                    // the top and untop callbacks act on it after the menu's request finishes.
                    shareIndex = position
                    val item = adapter.getItem(position) as MainRecycDataEntity
                    showMorePop(view, item)
                    currentClickItem = position
                }

                // Copies the item's fields into a ShareIntentEntity and passes it to ShareDialog
                // as the "data" parcelable. If dynamicInfo is null, the entity is sent with its
                // defaults.
                R.id.zhuanfa, R.id.zhuanfa_img -> {
                    val nItem = adapter.getItem(position) as MainRecycDataEntity
                    val dt = Bundle()
                    val shareIntentEntity = ShareIntentEntity()
                    if (nItem.dynamicInfo != null) {
                        shareIntentEntity.dynamicId = nItem.dynamicInfo!!.dynamicId
                        shareIntentEntity.dynamicType = nItem.dynamicInfo!!.dynamicType
                        shareIntentEntity.title = nItem.dynamicInfo!!.dynamicContent
                        shareIntentEntity.likeNum = nItem.dynamicInfo!!.likeNum
                        shareIntentEntity.commentNum = nItem.dynamicInfo!!.totalCommentNum
                        if (nItem.dynamicInfo!!.videoInfo != null) {
                            shareIntentEntity.coverUrl = nItem.dynamicInfo!!.videoInfo!!.coverUrl
                            shareIntentEntity.time = nItem.dynamicInfo!!.videoInfo!!.time
                            shareIntentEntity.width = nItem.dynamicInfo!!.videoInfo!!.coverW
                            shareIntentEntity.height = nItem.dynamicInfo!!.videoInfo!!.coverH
                        }

                        val userInfoBean = nItem.dynamicInfo!!.userInfo
                        if (userInfoBean != null) {
                            shareIntentEntity.nikeName = userInfoBean.accountNickName
                            shareIntentEntity.dynamicUserId = userInfoBean.userId
                            shareIntentEntity.firstUserId = userInfoBean.userId
                            shareIntentEntity.avatarUrl = userInfoBean.headAvatar
                            shareIntentEntity.orgName = userInfoBean.orgName
                        }
                        shareIntentEntity.forwardSite = "0"

                        // Image posts use shareType "4", the image count and the first image as
                        // cover. Other types use "0" and keep the video cover copied above.
                        if ("image" == nItem.dynamicInfo!!.dynamicType) {
                            shareIntentEntity.shareType = "4"
                            shareIntentEntity.imageNum =
                                nItem.dynamicInfo?.imgList?.size.toString()
                            nItem.dynamicInfo?.imgList?.let { shareIntentEntity.coverUrl = it[0].url }
                        } else {
                            shareIntentEntity.shareType = "0"
                        }
                    }
                    dt.putParcelable("data", shareIntentEntity)
                    val share = ShareDialog()
                    share.arguments = dt

                    share.setOnShareListener(object : ShareDialog.ShareActionListener {
                        override fun onDelete(dynamicId: String?) {
                            XPopup.Builder(activity)
                                .asCustom(
                                    UpdateDialog(activity!!) {
                                        if (!NetworkUtil.isNetAvailable(context)) {
                                            ToastUtils.showToastErrorText(
                                                context!!.resources.getString(
                                                    R.string.net_error_delete_dynamic
                                                )
                                            )
                                        }
                                    }.setContentStr("确定删除吗？")
                                        .setCancleStr("取消")
                                        .setSureStr(
                                            "删除"
                                        )
                                )
                                .show()
                        }

                        fun shiled(shieldIcon: String?, dynamicId: String?) {
                        }

                        override fun shareResult() {
                        }
                    })
                    share.show(parentFragmentManager, "share_dialog")
                    // Set after show(), which returns before the user picks anything, so this is
                    // in place before any dialog action runs.
                    shareIndex = position
                }

                R.id.quanbupinglun, R.id.pinglunstr3, R.id.pinglunstr2, R.id.pinglunstr1, R.id.pinglun, R.id.pinglun_img -> {
                    // mClickPosition tells the adapter which row's comment list is open.
                    // currentClickItem lets the RxBus handler apply comment changes made in the
                    // popup to this row.
                    currentClickItem = position
                    mAdapter.mClickPosition = currentClickItem
                    XPopup.Builder(context as Activity)
                        .moveUpToKeyboard(false)
                        .hasShadowBg(false)
                        .asCustom(
                            CommentListPop(
                                context as Activity,
                                (mAdapter.data[position] as MainRecycDataEntity).dynamicInfo,
                                null
                            )
                        )
                        .show()
                }

                R.id.head, R.id.name -> {
                    val mainRecycDataEntity = adapter.getItem(position) as MainRecycDataEntity
                    // Returns from the click lambda without navigating when the row has no user
                    // info.
                    val userInfo =
                        mainRecycDataEntity.dynamicInfo?.userInfo ?: return@setOnItemChildClickListener
                    AppNavigator.go2AccountSpace(
                        context,
                        userInfo.userId,
                        VideoDetailActivity.FROM_HOME
                    )
                }

                R.id.rl_university_wrap, R.id.tv_university -> {
                    val mainRecycDataEntity = adapter.getItem(position) as MainRecycDataEntity
                    AppNavigator.go2SchoolSpace(activity, mainRecycDataEntity.dynamicInfo?.userInfo?.orgId)
                }

                R.id.guanzhu -> {
                    // startPosition is the row last auto-played on this tab, passed to
                    // setMindPositon before the follow change. Afterwards every visible row is
                    // rebound: with first 3 and last 5, notifyItemRangeChanged(3, 3).
                    val startPosition: Int = scrollMap[channelId] ?: 0
                    val item = mAdapter.getItem(position)
                    val holder = recyclerView.findViewHolderForAdapterPosition(position)
                    val holder2 = if (holder is BaseViewHolder) {
                        holder
                    } else {
                        null
                    }

                    mAdapter.setMindPositon(startPosition)
                    val end = recyViewLayoutManager.findFirstVisibleItemPosition()
                    val last = recyViewLayoutManager.findLastVisibleItemPosition()
                    // guanzhuClick runs only when the row's holder is currently laid out;
                    // otherwise only the mind position and the rebind happen.
                    if (holder2 != null) {
                        mAdapter.guanzhuClick(
                            item as MainRecycDataEntity,
                            holder2
                        )
                    }
                    mAdapter.notifyItemRangeChanged(end, last - end + 1)
                }

                else -> {}
            }
        }

        // Tapping the row body opens the same detail screen as tapping the title.
        mAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            go2Detail(position)
        }
        smartRefreshLayout.setRefreshHeader(MylClassicsHeader(activity))
        // This is assigned on the ClassicsFooter class, so it affects every footer created in the
        // process, not just this one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = ""
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(activity))
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load more keeps the current pageNum and pagingParam, so dealRequestData appends
                // the result.
                searchParam?.keyword?.let { getData(it) } ?: finishRefreshAndLoad()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts at page 1 and clears scrollImgPaly, so dealRequestData may
                // auto-play row 0 again.
                reSetRequest()
                scrollImgPaly = null
                searchParam?.keyword?.let { getData(it) } ?: finishRefreshAndLoad()
            }
        })
    }


    /**
     * Removes the first level-1 comment whose id matches; blank ids are ignored. Requires the
     * item, its dynamicInfo and its comment list to be non-null.
     */
    private fun removeLevel1Comment(mainRecycDataEntity: MainRecycDataEntity?, commentId: String?) {
        if (StringUtils.isTrimEmpty(commentId)) {
            return
        }
        val lis = mainRecycDataEntity!!.dynamicInfo!!.comment
        for (c in lis!!) {
            if (commentId.equals(c.commentId)) {
                lis.remove(c)
                // Stops right after removing, since continuing a for-each loop over a list that
                // was just modified would normally throw ConcurrentModificationException.
                break
            }
        }
    }

    private fun recycleScorll() {
        //实现滑动自动播放的效果
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Positions from the last idle check, kept across scroll events by this listener.
            private var visibleRange = -1
            private var firstVisiblePos = -1
            private var lastVisiblePos = -1
            // Once idle, this pauses video that scrolled off screen and measures how much of each
            // visible row's R.id.container is on screen. It then picks one row and plays it by
            // tapping its cover, unless that row already holds a player.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // This runs only after scrolling has stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 停止了滑动，执行下面的内容(即在合适的时机执行视频的播放)
                    firstVisiblePos = recyViewLayoutManager.findFirstVisibleItemPosition()
                    lastVisiblePos = recyViewLayoutManager.findLastVisibleItemPosition()
                    // A negative last position means no rows are laid out, so there is nothing to
                    // measure.
                    if (lastVisiblePos < 0) {
                        return
                    }
                    // visibleRange is the number of visible rows minus one. With first 4 and last
                    // 6 it is 2, so children 0 to 2 are measured.
                    visibleRange = lastVisiblePos - firstVisiblePos
                    LogUtils.d("eddVisibleItem    $lastVisiblePos  首页滑动停止")
                    if (recyViewLayoutManager != null) {
                        if (mAdapter.data.size > 0) {
                            playerPause(recyViewLayoutManager)
                            val tops = ArrayList<Int>()
                            //判断当前显示的
                            if (visibleRange >= 0) {
                                for (i in 0..visibleRange) {
                                    // getChildAt indexes attached child views from the top, not
                                    // adapter positions. A missing child, a row without a
                                    // container, or a row off screen records 0.
                                    if (recyclerView.getChildAt(i) != null) {
                                        if (recyclerView.getChildAt(i).findViewById<View>(R.id.container) != null) {
                                            val followspculture =
                                                recyclerView.getChildAt(i)
                                                    .findViewById<FrameLayout>(R.id.container)
                                            val r = Rect()
                                            //计算视图可见高度
                                            val visible = followspculture.getGlobalVisibleRect(r)
                                            val height = r.bottom - r.top
                                            // The visible height counts only when the rect
                                            // overlaps the band from 0 to AppConfig.screenHeight.
                                            if (r.bottom >= 0 && r.top <= AppConfig.screenHeight && visible) {
                                                tops.add(height)
                                            } else {
                                                tops.add(0)
                                            }
                                        } else {
                                            tops.add(0)
                                        }
                                    } else {
                                        tops.add(0)
                                    }
                                }
                            }
                            var end = 0
                            if (tops.size > 0) {
                                // With exactly three measured rows, the middle child is chosen
                                // without comparing heights.
                                if (tops.size == 3) { //如果只有3个，默认取第2个
                                    // A jzvdplayer view already inside the chosen child means it
                                    // is playing, so nothing more is done.
                                    val tempView =
                                        recyclerView.getChildAt(1).findViewById<View>(R.id.jzvdplayer)
                                    if (tempView != null) {
                                        return
                                    }
                                    val picView = recyclerView.getChildAt(1)
                                        .findViewById<AppCompatImageView>(R.id.video_cover)
                                    scrollImgPaly = picView
                                    val positionVideo = recyclerView.getChildAdapterPosition(
                                        recyclerView.getChildAt(1)
                                    )
                                    // The position is saved for resumePlay and the follow click.
                                    // getChildAdapterPosition gives -1 when the child has no
                                    // position, and the cover is then tapped without checking the
                                    // item.
                                    scrollMap[channelId!!] = positionVideo
                                    if (positionVideo >= 0) {
                                        val item =
                                            mAdapter.data[positionVideo] as MainRecycDataEntity?
                                        if ("image" == item?.dynamicInfo?.dynamicType) {
                                            VideoPlayerManager.onPause()
                                            VideoPlayerManager.create(context)
                                            LogUtils.d("   video onPause")
                                        } else {
                                            LogUtils.d("   performClick 1=$positionVideo")
                                            picView.performClick()
                                        }
                                    } else {
                                        LogUtils.d("   performClick 1=$positionVideo")
                                        picView.performClick()
                                    }
                                    lastLoopPosition = positionVideo
                                    return
                                }
                                LogUtils.d("top value =$tops")
                                // Otherwise the first child taller than child 0 wins, and child 0
                                // is kept when none is taller. For example, [120, 600, 300] picks
                                // 1 and [500, 200] picks 0.
                                val firstHeight = tops[0]
                                for (i in tops.indices) {
                                    if (firstHeight < tops[i]) {
                                        end = i
                                        break
                                    }
                                }
                                LogUtils.d("   end $end")
                                // The chosen index can exceed the attached children, in which case
                                // the pass ends here.
                                val endChild = recyclerView.getChildAt(end) ?: return
                                val tempView = endChild
                                    .findViewById<View>(R.id.jzvdplayer)
                                if (tempView != null) { // 说明有个播放条目了
                                    return
                                }

                                val picView = recyclerView.getChildAt(end)
                                    .findViewById<AppCompatImageView>(R.id.video_cover)
                                scrollImgPaly = picView
                                val positionVideo = recyclerView.getChildAdapterPosition(
                                    recyclerView.getChildAt(end)
                                )
                                scrollMap[channelId!!] = positionVideo
                                if (positionVideo >= 0) {
                                    val entity =
                                        mAdapter.data[positionVideo] as MainRecycDataEntity?
                                    if ("image" == entity?.dynamicInfo?.dynamicType) {
                                        // Same handling as the three-row case, but with
                                        // VideoPlayerManager.onPuaseOnlyOnce instead of onPause.
                                        VideoPlayerManager.onPuaseOnlyOnce()
                                        VideoPlayerManager.create(context)
                                        LogUtils.d("   video onPause 2")
                                    } else {
                                        LogUtils.d("   performClick 2=$positionVideo")
                                        picView.performClick()
                                    }
                                } else {
                                    LogUtils.d("   performClick 2=$positionVideo")
                                    picView.performClick()
                                }
                                lastLoopPosition = positionVideo
                            } else {
                                LogUtils.d("  value size = 0 ")
                            }
                        }
                    }
                }
            }

            override fun onScrolled(recyclerV: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerV, dx, dy)
            }
        })
    }

    /**
     * Adapter position last chosen by the scroll listener.
     */
    var lastLoopPosition = -1
    /**
     * Created when the fragment is constructed; initView replaces it before the list is used.
     */
    var recyViewLayoutManager: LinearLayoutManager = LinearLayoutManager(context)
    private fun getParam() : SearchParam {
        // "video" and "video,image" read the entry their tab's search writes; any other type uses
        // the image search parameters.
        return if ("video" == resType || "video,image" == resType) {
            SearchParamCache.getParam(resType)
        } else {
            SearchParamCache.getParam("image")
        }
    }

    /**
     * Writes tribeId, the cursor, the sort and the keyword into the shared option map, then sends
     * the request on the io scheduler and handles the result on the main thread. Whether the
     * result replaces or extends the list depends on pageNum at response time.
     */
    fun getData(keyword: String) {
        option["tribeId"] = tribeId
        option["pagingParam"] = pagingParam
        option["sortType"] = sortType
        option["searchParam"] = keyword
        val observer: MylObserver<List<MainRecycDataEntity>, MRequest> = object : MylObserver<List<MainRecycDataEntity>, MRequest>() {
            override fun onComplete() {
                super.onComplete()
                finishRefreshAndLoad()
            }

            // Stops both indicators. With no rows, the network error state is shown; otherwise the
            // existing rows stay and the overlay is hidden.
            override fun onError(e: Throwable) {
                super.onError(e)
                finishRefreshAndLoad()
                if (mAdapter.data.size == 0) {
                    mylStateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR)
                } else {
                    mylStateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)
                }
            }

            override fun onNext(res: MbaseResponse<List<MainRecycDataEntity>>) {
                super.onNext(res)
                // The response goes to TokenManager.dealStatus with a DealStatusCallback. Its
                // onSuccess runs dealRequestData, and its onRequest runs getData again with this
                // keyword.
                TokenManager.dealStatus(res,context,DealStatusCallback(this@TribeSearchRecycleFragment,res,keyword) )
            }

            override fun onType(): MRequest {
                return MRequest("fenvino_service_tribe_searchTribeRes")
            }
        }
        RetrofitClient.getInstance().create(TribeApi::class.java)
            .fenvino_service_tribe_searchTribeRes(option)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Both are finished because either a refresh or a load more may be running.
     */
    private fun finishRefreshAndLoad() {
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }

    fun dealRequestData(response: MbaseResponse<List<MainRecycDataEntity>>) {
        // An empty cursor in the response keeps the previous pagingParam.
        if (response?.pagingParam.isNullOrEmpty()) {
        } else {
            pagingParam = response.pagingParam
        }
        topBean = response?.getTopData()
        // Page 1 replaces the list and resets the mind position to 0; later pages append.
        if (pageNum == 1) {
            response.data?.let { data ->

                mAdapter.setMindPositon(0)
                mAdapter.setList(data as MutableList<MainRecycDataEntity>)
                // Row 0 auto-plays only when the fragment is visible, the page has rows and no row
                // was chosen by scrolling; in every other case video is paused.
                if (isVisible) {
                    if ((response.data?.size ?: 0) <= 0 || scrollImgPaly != null) {
                        VideoPlayerManager.onPause()
                    } else {
                        // The post runs after the RecyclerView has laid out the new list, when a
                        // holder for row 0 exists.
                        recyclerView.post {
                            val holder: BaseViewHolder? =
                                recyclerView.findViewHolderForLayoutPosition(0) as? BaseViewHolder
                            currentHolder = holder
                            firstImgPaly = currentHolder?.getView(R.id.video_cover)
                            // Row 0 is not tapped again if the player is already on its dynamicId.
                            if (!(VideoPlayerManager.isCurrentPaly(response.data?.get(0)?.dynamicInfo?.dynamicId))) {
                                if (firstImgPaly != null)
                                    firstImgPaly?.performClick()
                            }
                        }
                    }
                } else {
                    VideoPlayerManager.onPause()
                }

            }
        } else if (pageNum > 1) {
            response.data?.let { data ->
                mAdapter.addData(data)
            }
        }
        // Advanced after every response, including an empty one.
        pageNum++
        response.data?.let { data ->
            if (data.isNotEmpty()) {
                // The footer receives the page number just handled, the page size and the size of
                // this response.
                mAdapter.addMylFooterView(pageNum - 1, pageSize, response.data?.size!!)
            }
        }


        if (mAdapter.data?.size == 0) {
            mylStateLayout.setStateContent(response?.desc)
            mylStateLayout.setErrorType(MylStateLayout.STATE_NODATA_TRIBE)
        } else {
            mylStateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)
        }
        // Load more stays on only while every page was full. After two responses pageNum is 3 and
        // the threshold is 20: 20 rows keeps it on, 17 turns it off.
        if (mAdapter.data.size < (pageNum - 1) * pageSize) {
            smartRefreshLayout.setEnableLoadMore(false)
        } else {
            smartRefreshLayout.setEnableLoadMore(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Only the "video" tab pauses, and not while go2Detail is opening a detail screen.
        if ("video" == resType && !toDetail) {
            VideoPlayerManager.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if ("video" == resType) {
            // Playback resumes unless the user paused it. toDetail is cleared so the next onPause
            // works normally.
            if (!VideoPlayerManager.pausedByUser) {
                resumePlay()
                VideoPlayerManager.pausedByUser = false
            }
            toDetail = false
        }
    }

    /**
     * Removes the row at shareIndex only if its id matches dynamicId, so no row is removed when
     * the list changed after the menu opened. Players are released first so none stays on the
     * removed row.
     */
    fun deleteDynamic(dynamicId: String?) {
        if (shareIndex < mAdapter.data!!.size) {
            val receivedId: String? =
                (mAdapter.data[shareIndex] as MainRecycDataEntity?)?.dynamicInfo?.dynamicId
            if (dynamicId == receivedId) {
                Jzvd.releaseAllVideos()
                mAdapter.data?.removeAt(shareIndex)
                mAdapter.notifyItemRemoved(shareIndex)
            }
        }
    }

    private fun go2Detail(position: Int) {
        val item = mAdapter.getItem(position) as MainRecycDataEntity?
        currentClickItem = position
        // The mind position is set to -1 before leaving, and scrollMap records the opened row so
        // resumePlay returns to it.
        mAdapter.setMindPositon(-1)
        toDetail = true
        scrollMap[channelId!!] = position
        var dynamicType: String? = null
        if (item != null && item.dynamicInfo != null) {
            dynamicType = item.dynamicInfo!!.dynamicType
        }
        // Only "image" goes to the image detail; any other or missing type is opened as a video.
        if ("image" == dynamicType) {
            go2ImageDetail(item)
        } else {
            mAdapter.notifyItemChanged(position)
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra("resid", item?.dynamicInfo?.dynamicId)
            // The playback URL is a base from the system property gateway.media.url, using the
            // default when unset, plus the video url, routed through the cache proxy.
            intent.putExtra(
                "url", proxy?.getProxyUrl(
                    System.getProperty("gateway.media.url", "https://video.app.example/v1/AUTH_your_account_id/") + item?.dynamicInfo?.videoInfo?.url
                ).toString()
            )
            intent.putExtra("coverurl", item?.dynamicInfo?.videoInfo?.coverUrl)
            intent.putExtra("from", VideoDetailActivity.FROM_HOME)
            // Width and height are parsed from the cover strings, using 0 when missing or
            // non-numeric: "720" gives 720 and "abc" gives 0.
            var width = 0
            if (item?.dynamicInfo?.videoInfo?.coverW != null)
                width = item.dynamicInfo?.videoInfo?.coverW?.toIntOrNull() ?: 0
            var height = 0
            if (item?.dynamicInfo?.videoInfo?.coverH != null)
                height = item.dynamicInfo?.videoInfo?.coverH?.toIntOrNull() ?: 0
            intent.putExtra("width", width)
            intent.putExtra("height", height)
            intent.putExtra("from_home", true)
            startActivity(intent)
        }
    }

    /**
     * The size and cover come from the first image. The item must be non-null, because of item!!.
     */
    private fun go2ImageDetail(item: MainRecycDataEntity?) {
        val imageIntent = Intent(context, ImageDetailActivity::class.java)
        var w = 0
        if (item?.dynamicInfo?.imgList?.get(0)?.imgW != null)
            w = item.dynamicInfo?.imgList?.get(0)?.imgW?.toIntOrNull() ?: 0
        var h = 0
        if (item?.dynamicInfo?.imgList?.get(0)?.imgH != null)
            h = item.dynamicInfo?.imgList?.get(0)?.imgH?.toIntOrNull() ?: 0
        val coverurl = item?.dynamicInfo?.imgList?.get(0)?.url
        imageIntent.putParcelableArrayListExtra("images", item!!.dynamicInfo?.imgList)
        imageIntent.putExtra("coverurl", coverurl)
        imageIntent.putExtra("resid", item.dynamicInfo?.dynamicId)
        imageIntent.putExtra("from", VideoDetailActivity.FROM_HOME)
        imageIntent.putExtra("width", w)
        imageIntent.putExtra("height", h)
        imageIntent.putExtra("from_home", true)
        imageIntent.putExtra("resType", item.dynamicInfo?.dynamicType)
        startActivity(imageIntent)
    }

    /**
     * Acts on the option's type; types other than top, unTop and delete do nothing. Each confirmed
     * action shows progress and then calls TribeResourceApi with a callback that hides it.
     */
    private fun moreClickResult(mainRecycDataEntity: MainRecycDataEntity, bean: MainRecycDataEntity.OptionBean, mbeanDynamicId: String) {
        if ("top" == bean.optionType) { // 置顶
            val tribeTopDialog = TribeTopDialog(context, topBean)
            tribeTopDialog.setOnClickListener(object : TribeTopDialog.Listener {
                override fun onSure(view: View?, dialog: TribeTopDialog?, position: String?) {
                    dialog?.dismisss()
                    showProgress()
                    val tribeResourceApi = TribeResourceApi()
                    // A new client id, the current time in milliseconds as text, is made on each
                    // confirm; position is the slot TribeTopDialog reports.
                    val clientDynamicId = System.currentTimeMillis().toString()
                    tribeResourceApi.top(activity, tribeId, mbeanDynamicId, clientDynamicId, position, TopCallback(this@TribeSearchRecycleFragment, mainRecycDataEntity))
                }

                override fun onCancle(view: View?) {}
            })
            tribeTopDialog.show()
        } else if ("unTop" == bean.optionType) { // 取消置顶
            val dialog = TribeDeleteDialog(context)
            dialog.setContentStr("确定取消置顶吗?")
            dialog.setOnClickListener(object : TribeDeleteDialog.Listener {
                override fun onSure(view: View?, dialog: TribeDeleteDialog?) {
                    dialog?.dismisss()
                    showProgress()
                    val t = TribeResourceApi()
                    t.unTop(activity, tribeId, mbeanDynamicId, UnTopCallback(mainRecycDataEntity, this@TribeSearchRecycleFragment))
                }

                override fun onCancle(view: View?) {}
            })
            dialog.show()
        } else if ("delete" == bean.optionType) { // 删除
            val dialog = TribeDeleteDialog(context)
            dialog.setOnClickListener(object : TribeDeleteDialog.Listener {
                override fun onSure(view: View?, dialog: TribeDeleteDialog?) {
                    dialog?.dismisss()
                    showProgress()
                    val t = TribeResourceApi()
                    t.delete(activity, tribeId, mbeanDynamicId, DeleteCallback(this@TribeSearchRecycleFragment, mainRecycDataEntity))
                }

                override fun onCancle(view: View?) {}
            })
            dialog.show()
        }
    }

    /**
     * Starts a new search for this tab when the shared keyword differs from the keyword on its
     * cached parameters.
     */
    fun changeSelect() {
        val param = getParam()
        // Since searchParam becomes param, setting the keyword below writes it into the object
        // getParam returned, which is the value compared here.
        if (SearchParamCache.keyword != param.keyword) {
            searchParam = param
            param.pageNum = 1
            pageNum = 1
            pagingParam = "0"
            // Paging is reset before the request, so the response replaces the list.
            searchParam?.keyword = SearchParamCache.keyword
            mylStateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING)
            getData(SearchParamCache.keyword)
            LogUtils.d("changeSelect --- search")
        }
    }

    private fun initParam() {
        if (searchParam==null) {
            searchParam = getParam()
        }
    }

    /**
     * Takes results fetched elsewhere as the first page: it resets paging, replaces the list and
     * leaves pageNum at 2. initParam then loads searchParam if needed, so refresh and load more
     * have a keyword.
     */
    fun setData(listMbaseResponse: MbaseResponse<List<MainRecycDataEntity>>) {
        reSetRequest()
        dealRequestData(listMbaseResponse)
        initParam()
    }

    /**
     * Releases players before clearing, since the rows that hold them go away with the data.
     */
    fun clearSearch() {
        Jzvd.releaseAllVideos()
        mAdapter.data?.clear()
        mAdapter.notifyDataSetChanged()
    }


    private fun showMorePop(view: View, mainRecycDataEntity: MainRecycDataEntity) {

        // The menu shows the item's option list. The chosen option and id go to moreClickResult,
        // which requires a non-null option (bean!!) and a non-null dynamicInfo.
        val pop = MoreAttachPopup(activity, mainRecycDataEntity.dynamicInfo!!.option
            , mainRecycDataEntity.dynamicInfo!!.dynamicId)
        pop.setOnMoreClickListener { bean: MainRecycDataEntity.OptionBean?, mbeanDynamicId: String ->
            moreClickResult(
                mainRecycDataEntity,
                bean!!,
                mbeanDynamicId
            )
        }
        XPopup.Builder(activity).atView(view).hasShadowBg(false).popupPosition(PopupPosition.Bottom).asCustom(pop).show()
    }

    fun dissProgress() {
        // Hides the dialog only if it exists and is showing, so calling this with no dialog, or
        // twice, does nothing.
        if (loadingProgress != null && loadingProgress!!.isShowing()) {
            loadingProgress!!.dismisss()
        }
    }

    fun showProgress() {
        // The dialog is created on first use and reused afterwards; show is skipped while it is
        // already showing.
        if (loadingProgress == null) {
            loadingProgress = LoadingDialogHelper(activity)
        }
        if (!loadingProgress!!.isShowing()) {
            loadingProgress!!.show()
        }
    }

    /*
    * 暂停滑出屏幕的视频*/
    fun playerPause(linearLayoutManager: LinearLayoutManager) {
        // mPlayPosition is the adapter's playing row, and a negative value means none. If the row
        // is outside the visible range, all players are released and the row is rebound: playing 2
        // with rows 5 to 8 visible releases it.
        val first = linearLayoutManager.findFirstVisibleItemPosition()
        val last = linearLayoutManager.findLastVisibleItemPosition()
        val playPosi = mAdapter.mPlayPosition
        if (playPosi >= 0) {
            if (playPosi < first || playPosi > last) {
                //如果滑出屏幕，释放掉
                Jzvd.releaseAllVideos()
                mAdapter.notifyItemChanged(playPosi)
            }
        }
    }

    /**
     * 恢复播放
     */
    fun resumePlay() {
        // Reads the tab's row from scrollMap, defaulting to 0, and stops if that row is out of
        // range or not a "video" item.
        val playPositon: Int = scrollMap[channelId] ?: 0
        if (playPositon >= mAdapter.data.size) {
            return
        }
        if ("video" == (mAdapter.data[playPositon] as MainRecycDataEntity?)?.dynamicInfo?.dynamicType) { // 查看可以播放的视频是否显示播放状态
        } else {
            return
        }
        val v: RecyclerView.ViewHolder? = recyclerView.findViewHolderForAdapterPosition(playPositon)
        if (v != null) {
            val baseViewHolder = v as BaseViewHolder
            val container = baseViewHolder.getView<FrameLayout>(R.id.container_video)
            // With exactly three children in container_video, the row is compared with the
            // player's currentId. On a match addBack2Video reattaches the existing player;
            // otherwise the cover is tapped.
            if (container?.childCount == 3) {
                val video_cover: AppCompatImageView? = baseViewHolder.getView<AppCompatImageView>(R.id.video_cover)
                val item = mAdapter.getItem(playPositon) as MainRecycDataEntity?
                val tikTokVideoPlayer: JzvdStdTikTok = VideoPlayerManager.create(activity)
                if (item?.dynamicInfo?.dynamicId == tikTokVideoPlayer.currentId) {
                    mAdapter.addBack2Video(container, tikTokVideoPlayer, item!!, baseViewHolder)
                } else {
                    video_cover?.performClick()
                }
            } else {
                // When the row has no holder, or its container does not have three children,
                // VideoPlayerManager.onResume handles it.
                VideoPlayerManager.onResume()
            }
        } else {
            VideoPlayerManager.onResume()
        }
    }

    fun unsubscribe() {
        // Hands the RxBus subscription made in subscribe to DisposableManager.remove.
        DisposableManager.remove(subscription)
    }


}
