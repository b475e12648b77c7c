/*
 * Shows one channel's feed of dynamics (video and image posts) in a RecyclerView with
 * pull-to-refresh, paging and auto-play of the most visible video once scrolling stops.
 * setRequestData fills the shared option map, and getdata sends it through ChannelInteractApi;
 * type 1 replaces the list (after caching the response and splicing in insertion rows), while type
 * 2 appends and stores the returned pagingParam for the next page. The companion scrollMap, keyed
 * by channel id, holds the playing or last clicked row for every instance, and
 * TanMainFragment.getSelectChannleId() gates lifecycle and bus handling so only the selected
 * channel drives the shared player. onCreate builds the adapter and subscribes to RxBus before
 * onViewCreated binds views, and onDestroy unsubscribes.
 */
package com.fenvino.android.ui.main

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.jzvd.Jzvd

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.danikula.videocache.HttpProxyCacheServer
import com.lxj.xpopup.XPopup
import com.fenvino.android.event.ActionPayload
import com.fenvino.android.network.api.ChannelInteractApi
import com.fenvino.android.network.api.ReportApi
import com.fenvino.android.app.AppApplication
import com.fenvino.android.api2.DynamicDeleter
import com.fenvino.android.dialog.UpdateDialog
import com.fenvino.android.dialog.LoadingDialogHelper
import com.fenvino.android.entity.EventEntity
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.MainRecycEntity
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.entity.mainPartentity
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.shortvideo.JzvdStdTikTok
import com.fenvino.android.ui.adapter.MainTabRecycleMultipleAdapter
import com.fenvino.android.ui.comment.CommentListPop
import com.fenvino.android.ui.detail.ImageDetailActivity
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.main.space.SchoolSpaceActivity2
import com.fenvino.android.ui.weight.MylClassicsHeader
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.AppNavigator
import com.fenvino.android.utils.AppConfig
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.utils.VideoNavigator
import com.fenvino.android.utils.VideoPlayerManager
import com.fenvino.app.amine.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.trello.rxlifecycle2.components.support.RxFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import me.fenvino.android.binding.viewadapter.recyclerview.GrayItemLine
import me.fenvino.android.model.ModelListener
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.AppUrls
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.bus.RxBus

/**
 * Open so other channel screens can subclass it; showProgress and dissProgress are open for the
 * same reason.
 */
open class RecycledataFragment : RxFragment() {

    lateinit var recycleView: RecyclerView
    lateinit var adapter: MainTabRecycleMultipleAdapter
    lateinit var smart: SmartRefreshLayout
    private var subscription: Disposable? = null
    lateinit var loading: MylStateLayout
    var requestDisposable: Disposable? = null

    lateinit var gotop: ImageView

    /**
     * This first instance is built before the fragment has a context, because getContext() is null
     * before attach; onViewCreated replaces it, and the follow handler, the idle-scroll listener
     * and playerPause all read the replacement.
     */
    var recyViewLayoutManager: LinearLayoutManager = LinearLayoutManager(context)
    /**
     * Request parameters shared by every getdata call: setRequestData sets the fixed keys, each
     * caller sets pagingParam just before requesting, and ACTION_LOGIN rebuilds the whole map.
     */
    var option = me.fenvino.android.http.RetrofitClient.getBaseData(HashMap(), "")
    /**
     * Set by go2Detail so the next onPause leaves the player alone; onStart clears it again for
     * the selected channel.
     */
    var toDetail = false
    /**
     * Adapter position of the row last opened or commented on; the *_HOME_FORM_DETAIL and
     * ACTION_COM_HOME bus events update this row.
     */
    var currentClickItem = 0

    /**
     * Pages requested so far, with pageSize rows each; pageNum * pageSize is the row count a full
     * run of pages would give, and both paging paths compare adapter.data.size to it.
     */
    var pageNum = 1
    var pageSize = 20
    /**
     * Adapter position most recently chosen by the idle-scroll auto-play.
     */
    var lastLoopPosition = -1
    /**
     * Server paging cursor: "0" asks for the first page, and each successful response overwrites
     * it for the next load-more.
     */
    var pagingParam: String? = "0"
    /**
     * Video cache proxy from the application, used to rewrite detail URLs and for preload.
     */
    var proxy: HttpProxyCacheServer? = null
    var channelId: String? = null
    var isLoginFresh = false
    var currentHolder: BaseViewHolder? = null
    var lastViewItem: View? = null
    var firstImgPaly: AppCompatImageView? = null
    /**
     * Cover view chosen by the idle-scroll auto-play; a refresh clears it so ACTION_AUTO_PLAY
     * falls back to the row saved in scrollMap.
     */
    var scrollImgPaly: AppCompatImageView? = null
    /**
     * Cache-backed loader for the first page, created in initCacheModel once channelId is known.
     */
    var recycleDataCacheModel: MainRecycRequest? = null
    /**
     * Adapter position of the row whose share dialog was opened last; deleteDynamic removes the
     * row at this index.
     */
    var shareIndex = 0
    var insertionSize = 0

    companion object {
        /**
         * Shared by all instances, so each channel keeps its own saved row across fragment
         * switches; a missing entry is read as row 0 throughout.
         */
        var scrollMap: HashMap<String, Int> = hashMapOf()
        var currentType: String = "video"

    }


    /**
     * Splices server-sent insertion rows into dynamicList at position + index, because each
     * earlier insertion shifts later rows down by one. For example, insertions at "2" and "5" land
     * at 2 and 6, which keeps both relative to the original list. A missing or non-numeric
     * position counts as 0, and an index beyond the list size makes add throw.
     */
    private fun addInsertionData(entity: MainRecycEntity) {
        entity.insertions?.forEachIndexed { index, iconInsertion ->
            val insertionEntity = MainRecycDataEntity.DynamicInfoBean()
            insertionEntity.dynamicType = iconInsertion.insertionType
            insertionEntity.localInsertion = iconInsertion
            val position = iconInsertion.position?.toIntOrNull() ?: 0
            entity.dynamicList.add(position + index, insertionEntity)
        }
    }

    fun CacheVideo(list: List<MainRecycDataEntity>): Job {
        return GlobalScope.launch(Dispatchers.IO) {
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * The adapter is built here rather than with the view, so play() checks islateinit() before
     * touching it; subscribing here means bus events can arrive whenever the fragment exists,
     * until onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getContext() is non-null from onCreate on because the fragment is attached by then.
        proxy = AppApplication.ProxyProvider.getProxy(this.context!!)


        adapter = MainTabRecycleMultipleAdapter(context as Activity)
        subscribe()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recycledata, container, false)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the RxBus subscription registered in onCreate through DisposableManager.
        unsubscribe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // Only the channel currently selected in TanMainFragment pauses the shared player; a pause
        // caused by go2Detail opening a detail screen is skipped.
        if (TanMainFragment.getSelectChannleId() == channelId) {
            LogUtils.e("onPause===")
            if (!toDetail) {
                VideoPlayerManager.onPause()
            }
        }
    }

    override fun onResume() {
        super.onResume()


    }

    override fun onStart() {
        super.onStart()

        // The video image display type is global to Jzvd, so it is reset on each start according
        // to AppConfig.loginState.
        if(AppConfig.loginState=="1") Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
        else  Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_SCROP);
        // Resumes the saved row only for the selected channel, and only when the user did not
        // pause it and AppConfig.enableRetry is off.
        if (TanMainFragment.getSelectChannleId() == channelId) {
            LogUtils.e("recycledatafragment onStart===" + VideoPlayerManager.pausedByUser)
            if (!VideoPlayerManager.pausedByUser && !AppConfig.enableRetry) {
                resumePlay()
                VideoPlayerManager.pausedByUser = false

            }
            toDetail = false

        }


    }

    var channelBean: mainPartentity.ChannelListBean? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "pos" argument is the channel id, and setRequestData sends the same argument as
        // partId; initCacheModel must run after this line because it passes channelId to the cache
        // loader.
        channelId = arguments?.getString("pos")
        channelBean = arguments?.getParcelable("channel")


        initCacheModel()
        loading = view.findViewById<MylStateLayout>(R.id.loading)
        recycleView = view.findViewById<RecyclerView>(R.id.cyc)
        smart = view.findViewById<SmartRefreshLayout>(R.id.main_smartrefreshlayout)
        gotop = view.findViewById<ImageView>(R.id.gotop)

        gotop.setOnClickListener(View.OnClickListener {

            recycleView.scrollToPosition(0)

        })
        recyViewLayoutManager = LinearLayoutManager(context)
        recyViewLayoutManager.orientation = LinearLayoutManager.VERTICAL

        recycleView.layoutManager = recyViewLayoutManager
        recycleView.addItemDecoration(GrayItemLine())
        (recycleView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recycleView.adapter = adapter
        // Only views with these ids report child clicks to the listener below; other taps reach
        // the item click listener.
        adapter.addChildClickViewIds(
            R.id.pinglun_img, R.id.pinglun, R.id.quanbupinglun, R.id.pinglunstr1,
            R.id.pinglunstr2, R.id.pinglunstr3,
            R.id.zhuanfa_img, R.id.zhuanfa, R.id.head, R.id.name, R.id.title,
            R.id.guanzhu, R.id.university, R.id.rl_university_wrap
        )
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {

                R.id.guanzhu -> {
                    // Saved playback row of this channel, or 0 when none is saved.
                    var scrollH = scrollMap.get(channelId) ?: 0;
                    var item = this.adapter.getItem(position)
                    var holder = recycleView.findViewHolderForAdapterPosition(position)
                    var baseHolder = holder as? BaseViewHolder

                    // The adapter's mClickPosition is set to this channel's saved playback row before
                    // the follow state is toggled.
                    this.adapter.setMindPositon(scrollH)
                    // Every visible row is rebound after the toggle, so other visible posts by the
                    // same user can update too; for example, first 3 and last 5 rebind rows 3 to 5
                    // (count 3).
                    var firstVisibleLis =
                        recyViewLayoutManager.findFirstVisibleItemPosition()
                    var lastVisibleList =
                        recyViewLayoutManager.findLastVisibleItemPosition()

                    // The follow state is toggled only when the row's holder is bound, meaning the
                    // row is on screen.
                    if (baseHolder != null) this.adapter.guanzhuClick(
                        item,
                        baseHolder
                    )
                    this.adapter.notifyItemRangeChanged(
                        firstVisibleLis,
                        lastVisibleList - firstVisibleLis + 1
                    )
                }
                R.id.head, R.id.name -> {
                    var resData = this.adapter.getItem(position)
                    val intent = Intent(context, SchoolSpaceActivity2::class.java)
                    // When the post has no userInfo the space screen still opens, just without a
                    // userId extra.
                    resData?.userInfo?.let {
                        intent.putExtra("userId", it.userId)
                        intent.putExtra("from", VideoDetailActivity.FROM_HOME)
                    }
                    startActivity(intent)
                }
                R.id.pinglun, R.id.pinglun_img, R.id.pinglunstr1, R.id.pinglunstr2, R.id.pinglunstr3, R.id.quanbupinglun -> {
                    // Both the fragment and the adapter remember the row, so the comment-count
                    // events that come back later can find it.
                    currentClickItem = position
                    this.adapter.mClickPosition = position
                    XPopup.Builder(context as Activity)
                        .moveUpToKeyboard(false)
                        .hasShadowBg(false)
                        .asCustom(
                            CommentListPop(
                                context as Activity, this.adapter.data[position], null
                            )
                        )
                        .show()


                }


                // Opens the school space of the poster's organisation by orgId.
                R.id.rl_university_wrap, R.id.university -> {
                    var resData = this.adapter.getItem(position)
                    AppNavigator.go2SchoolSpace(activity, resData?.userInfo?.orgId)
                }

                R.id.title -> {
                    go2Detail(position)
                }
                R.id.zhuanfa, R.id.zhuanfa_img -> {
                    // Copies the row into a ShareIntentEntity: video rows add cover and size, and
                    // rows with userInfo add author fields.
                    var resData = adapter.getItem(position) as MainRecycDataEntity.DynamicInfoBean
                    var bundle = Bundle()
                    var shareData = ShareIntentEntity()
                    shareData.dynamicId = resData.dynamicId
                    shareData.dynamicType = resData.dynamicType
                    shareData.title = resData.dynamicContent
                    shareData.likeNum = resData.likeNum
                    shareData.commentNum = resData.totalCommentNum
                    if (resData.videoInfo != null) {
                        shareData.coverUrl = resData.videoInfo!!.coverUrl
                        shareData.time = resData.videoInfo!!.time
                        shareData.width = resData.videoInfo!!.coverW
                        shareData.height = resData.videoInfo!!.coverH
                    }
                    if (resData.userInfo != null) {
                        shareData.nikeName = resData.userInfo!!.accountNickName
                        shareData.dynamicUserId = resData.userInfo!!.userId
                        shareData.firstUserId = resData.userInfo!!.userId
                        shareData.avatarUrl = resData.userInfo!!.headAvatar
                        shareData.orgName = resData.userInfo!!.orgName
                    }
                    shareData.channelId = channelId
                    shareData.forwardSite = "0"
                    // Image posts share as type "4" with the image count and the first image as
                    // cover; all other types share as "0". A null imgList turns the count into the
                    // text "null".
                    if ("image" == resData.dynamicType) {
                        shareData.shareType = "4"
                        shareData.imageNum = resData.imgList?.size.toString()
                        // When imgList is present it is expected to hold at least one image.
                        resData.imgList?.let { shareData.coverUrl = it.get(0).url }
                    } else {
                        shareData.shareType = "0"
                    }
                    bundle.putParcelable("data", shareData)
                    var shareDialog = ShareDialog()
                    shareDialog.arguments = bundle
                    shareDialog.setOnShareListener(object : ShareDialog.ShareActionListener {
                        override fun shareResult() {

                        }

                        fun shiled(resId: String?, resType: String?) {
                            shieldRequest(resId, resType)
                        }

                        // Deletion asks for confirmation first, and then checks the network before
                        // sending the request.
                        override fun onDelete(dynamicId: String?) {
                            XPopup.Builder(activity).asCustom(
                                UpdateDialog(
                                    activity!!,
                                    UpdateDialog.OnSureListener {
                                        if (!NetworkUtil.isNetAvailable(this@RecycledataFragment.context)) {
                                            ToastUtils.showToastErrorText(this@RecycledataFragment.context!!.resources.getString(R.string.net_error_delete_dynamic))
                                        } else {
                                            deleteDynamicRequest(dynamicId)

                                        }
                                    }).setContentStr("确定删除吗？").setCancleStr("取消").setSureStr("删除")
                            ).show()
                        }


                    })
                    val manager = fragmentManager
                    // shareIndex is recorded after showing, and deleteDynamic later uses it to
                    // find the row to remove.
                    shareDialog.show(manager!!, "share_dialog")
                    shareIndex = position

                }
            }


        }


        // Tapping anywhere else on a row opens its detail, the same as tapping the title.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                go2Detail(position)

            }


        })

        smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // A pull-down refresh resets the cursor to "0" and replaces the list (type 1). getdata
            // only starts an async request, so pageNum = 1 is already set when onComplete compares
            // sizes.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                option["pagingParam"] = "0"
                getdata(1, true)
                pageNum = 1
                scrollImgPaly = null
            }

            // Load-more runs only when rows exist; it sends the stored cursor, appends (type 2)
            // and counts one more page.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (adapter.data.size > 0) {
                    option["pagingParam"] = pagingParam
                    getdata(2, false)

                    pageNum += 1
                }


            }
        })
        smart.setRefreshHeader(MylClassicsHeader(activity))
        // REFRESH_FOOTER_NOTHING is a static field, so this text applies to every ClassicsFooter
        // in the app.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = ""

        smart.setRefreshFooter(ClassicsFooter(activity))


        // Starts the next page early when the row just past the last fully visible one is three
        // from the end of the adapter.
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var lastVisibleItem = 0
            override fun onScrolled(recyclerV: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerV, dx, dy)

                //获取最后一个完全显示的itemPosition
                val layoutManager = recyclerV.layoutManager
                var linearManager = layoutManager as LinearLayoutManager
                val firstVisible = linearManager.findFirstVisibleItemPosition()
                // Worked example: first visible 10 and last completely visible 12 give
                // visibleCount 2, so lastVisibleItem is 13.
                val visibleCount = linearManager.findLastCompletelyVisibleItemPosition() - firstVisible
                lastVisibleItem = firstVisible + visibleCount +
                        1


            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // The test is exact equality at the moment the scroll state changes. itemCount can
                // include a footer row that adapter.data does not.
                if (lastVisibleItem == (recyclerView.adapter!!.itemCount - 3)) {
                    // Asks only when every requested page came back full; for example, 40 rows
                    // with pageNum 2 gives 40 >= 40, so page 3 is requested with the stored
                    // cursor.
                    if (adapter.data.size >= pageNum * pageSize) {
                        pageNum += 1
                        option["pagingParam"] = pagingParam
                        getdata(2, false)
                    }
                }
            }
        })

        // 滑动停止后播放可见区域中显示最多的视频
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var visibleCount = -1
            private var firstVisible = -1
            private var lastVisible = -1
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Runs only once scrolling has fully stopped, so a fling picks a row just once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {


                    firstVisible = recyViewLayoutManager.findFirstVisibleItemPosition()
                    lastVisible = recyViewLayoutManager.findLastVisibleItemPosition()
                    // -1 means no row is laid out, so there is nothing to pick.
                    if (lastVisible < 0) return
                    //получаем кол- во видимых элементов
                    visibleCount = lastVisible - firstVisible

                    LogUtils.d("eddVisibleItem    " + lastVisible + "  首页滑动停止")
                    if (recyViewLayoutManager != null && adapter.data.size > 0) {

                        // First releases the current video if its row has scrolled out of the
                        // visible range.
                        playerPause(recyViewLayoutManager)
                        var dif = 0
                        var value = mutableListOf<Int>()

                        // Builds one visible-height entry per child index 0..visibleCount, so
                        // entries line up with getChildAt indices. A child counts only when its
                        // R.id.container is visible, its bottom is >= 0 and its top is at or above
                        // AppConfig.pageIndex; otherwise it gets 0.
                        for (i in 0..visibleCount) {
                            var item = recyclerView!!.getChildAt(i)
                            item?.let {
                                if (it.findViewById<View>(R.id.container) != null) {
                                    val frameLayout =
                                        item.findViewById<FrameLayout>(R.id.container)
                                    val localRect = Rect()
                                    val visible = frameLayout!!.getGlobalVisibleRect(localRect)
                                    val top = localRect.top
                                    val bottom = localRect.bottom
                                    if (bottom >= 0 && top <= AppConfig.pageIndex && visible) {
                                        value.add(bottom-top)
                                    } else {
                                        value.add(0)
                                    }
                                } else {
                                    value.add(0)
                                }
                            } ?: {
                                value.add(0)
                            }.invoke()
                        }

                        if (value.size > 0) {
                            // With exactly three entries the middle child is chosen whatever the
                            // heights are; for example, first 4 and last 6 give three entries, so
                            // child 1 is picked.
                            if(value.size == 3){
                                // A child that already holds R.id.jzvdplayer is left alone, so the
                                // row that is playing does not restart.
                                if (recyclerView.getChildAt(1)!!.findViewById<View>(R.id.jzvdplayer) == null) {

                                    val preview = recyclerView!!.getChildAt(1)!!
                                        .findViewById<View>(R.id.video_cover) as? AppCompatImageView ?: return
                                    // The chosen row is saved in scrollMap for later resumes; with
                                    // a null channelId, dif stays 0 and row 0's type decides.
                                    if (channelId != null) {
                                        scrollImgPaly = preview as AppCompatImageView
                                        val adpos =
                                            recyclerView!!.getChildAdapterPosition(
                                                recyclerView!!.getChildAt(
                                                    1
                                                )!!
                                            )
                                        scrollMap[channelId!!] = adpos
                                        dif = adpos
                                    }
                                    if (dif >= 0) {
                                        val bean = adapter.data[dif]
                                        // Rows other than video stop playback and recreate the
                                        // player; a video row gets a click on its cover, and the
                                        // adapter's handler for that click starts playback.
                                        if (bean?.dynamicType != "video") {
                                            VideoPlayerManager.onPause()
                                            VideoPlayerManager.create(context)
                                            LogUtils.d("   video onPause")
                                        } else {
                                            LogUtils.d("   performClick 1=" + dif)
                                            preview.performClick()
                                        }
                                    } else {
                                        LogUtils.d("   performClick 1=" + dif)
                                        preview.performClick()
                                    }


                                    lastLoopPosition = dif
                                }
                            }
                           else {
                                LogUtils.d("top value =" + value)
                                var dividerTop = value.get(0)
                                var end = 0
                                // This picks the child with the largest visible height. For
                                // example, [120, 300, 500] gives end 2, and if no later child
                                // beats child 0, end stays 0.
                                for ((index, d) in value.withIndex()) {


                                    if (dividerTop < value.get(index)) {
                                        dividerTop = value.get(index)
                                        end = index
                                    }
                                }
                                LogUtils.d("   end " + end)
                                if (recyclerView.getChildAt(end) != null && recyclerView.getChildAt(end)
                                        .findViewById<View>(R.id.jzvdplayer) == null
                                ) {
                                    val preview = recyclerView!!.getChildAt(end)!!
                                        .findViewById<View>(R.id.video_cover) as? AppCompatImageView ?: return
                                    if (channelId != null) {
                                        scrollImgPaly = preview
                                        val adpos =
                                            recyclerView!!.getChildAdapterPosition(
                                                recyclerView!!.getChildAt(
                                                    end
                                                )!!
                                            )
                                        scrollMap[channelId!!] = adpos
                                        dif = adpos
                                    }
                                    if (dif >= 0) {
                                        val bean = adapter.data[dif]
                                        // Unlike the three-child branch, only "image" rows pause
                                        // here; any other type, video or not, gets the cover
                                        // click.
                                        if (bean?.dynamicType == "image") {
                                            VideoPlayerManager.onPuaseOnlyOnce()
                                            VideoPlayerManager.create(this@RecycledataFragment.context)
                                            LogUtils.d("   video onPause 2")
                                        } else {
                                            LogUtils.d("   performClick 2=" + dif)
                                            preview.performClick()

                                        }
                                    } else {
                                        LogUtils.d("   performClick 2=" + dif)
                                        preview.performClick()
                                    }
                                    lastLoopPosition = dif
                                }
                            }
                        }else {
                            LogUtils.d("  value size = 0 ")
                        }
                    }
                }
            }
        })

        // The request map is filled before any fetch; only a visible fragment loads at once,
        // through the cache loader, which shows cached rows and calls onLoad to fetch page one.
        setRequestData()
        if (isVisible) {
            recycleDataCacheModel?.getRequestChaceDataAndLoad(true)
        }


    }


    /**
     * The cache loader is keyed by a service name and this channel's id.
     */
    private fun initCacheModel() {
        recycleDataCacheModel =
            MainRecycRequest("fenvino_service_app_resList3", channelId)
        recycleDataCacheModel?.setiBaseModelListener(object :
            ModelListener<MbaseResponse<MainRecycEntity>> {


            // onLoad fetches the first page as a replacement without the refresh flag, so an empty
            // list shows the loading state.
            override fun onLoad() {
                option["pagingParam"] = "0"
                getdata(1, false)
            }

            override fun onSuccess(
                listMbaseResponse: MbaseResponse<MainRecycEntity>?,
                cacheLoad: Boolean
            ) {
                // Cached rows are shown only when the cache holds a non-empty list; otherwise the
                // screen waits for the network result. The cacheLoad flag is not used.
                if (listMbaseResponse != null && listMbaseResponse?.data?.dynamicList != null && listMbaseResponse.data?.dynamicList!!.size > 0) {

                    listMbaseResponse.data?.let {
                        adapter.setNewInstance(it.dynamicList)
                    }

                }
            }


        })

    }


    // http请求
    fun getdata(type: Int, isRefresh: Boolean) {


        // getdata runs one list request: type 1 replaces the adapter list and type 2 appends to
        // it. The full-screen loading state appears only for a non-refresh fetch into an empty
        // list, because a pull refresh already shows its header.
        if (adapter.data.size == 0) {
            if (!isRefresh)
                loading.setErrorType(MylStateLayout.STATE_NETWORK_LOADING)


        }
        // Without a channel id no request is sent; the screen shows no data and both indicators
        // stop.
        if (channelId.isNullOrEmpty()) {
            loading.setErrorType(MylStateLayout.STATE_NODATA)
            finishLoadMoreAndRefresh()
            return
        }

        // Tag that MylObserver takes from onType for this request.
        val request = MRequest("fenvino_service_app_resList")
        RetrofitClient.getInstance().create(ChannelInteractApi::class.java)
            .fenvino_service_app_resList3(option)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<MainRecycEntity, MRequest>() {
                override fun onType(): MRequest {
                    return request
                }

                override fun onComplete() {
                    finishLoadMoreAndRefresh()
                    // Load-more stays on only while the list is as long as the pages asked for;
                    // for example, pageSize 20, pageNum 2 and 35 rows give 35 < 40, so it is
                    // disabled.
                    if (adapter.data.size < pageNum * pageSize)
                        smart.setEnableLoadMore(false)
                    else smart.setEnableLoadMore(true)
                    requestDisposable = null
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishLoadMoreAndRefresh()
                    LogUtils.d("onError" + e.message)

                    // After a failed request, existing rows stay on screen; the error layout
                    // appears only over an empty list.
                    if (adapter.data.size == 0)
                        loading.setErrorType(MylStateLayout.STATE_NETWORK_ERROR)

                }


                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Kept so the running request can be referenced; onComplete clears it.
                    requestDisposable = d
                }


                override fun onNext(listMbaseResponse: MbaseResponse<MainRecycEntity>) {
                    // Status "0" is success; any other status goes to TokenManager.dealtoken with
                    // a retry that repeats this same getdata call.
                    if ("0" == listMbaseResponse.status) {
                        when (type) {
                            1 -> {
                                // For the first page the response is saved to the cache, the
                                // adapter's remembered row is reset to 0, insertion rows are
                                // spliced in, and the list is replaced.
                                listMbaseResponse.data?.run {
                                    recycleDataCacheModel?.saveRequestChaceData(
                                        listMbaseResponse
                                    )
                                    adapter.setMindPositon(0)

                                    addInsertionData(this)
                                    adapter.setList(dynamicList)

                                    if (isVisible) {

                                        if (listMbaseResponse.data?.dynamicList != null && listMbaseResponse.data!!.dynamicList.size > 0) {
                                            // Only when no row was picked by scrolling: after
                                            // layout, row 0's holder and cover are taken.
                                            // scrollMap is reset to 0 unless the player is already
                                            // on row 0's dynamic.
                                            if (scrollImgPaly == null) {
                                                recycleView.post {
                                                    val bean =
                                                        recycleView.findViewHolderForLayoutPosition(
                                                            0
                                                        ) as? BaseViewHolder
                                                    currentHolder = bean
                                                    firstImgPaly =
                                                        bean?.getView<AppCompatImageView>(R.id.video_cover)
                                                    if (TanMainFragment.getSelectChannleId() == channelId) {
                                                        if (!VideoPlayerManager.isCurrentPaly(
                                                                listMbaseResponse.data?.dynamicList?.get(
                                                                    0
                                                                )?.dynamicId
                                                            )
                                                        ) {
                                                            scrollMap[channelId!!] = 0
                                                        }

                                                    }


                                                }


                                            }
                                        }


                                    }

                                }

                            }


                            2 -> {
                                // Appended pages get no insertion rows spliced in.
                                listMbaseResponse.data?.dynamicList?.let { adapter.addData(it) }


                            }
                        }
                        // Stored even when null, and the next load-more sends whatever is stored
                        // here.
                        pagingParam = listMbaseResponse.data?.pagingParam
                        // The adapter decides its footer from pageNum, pageSize and how many rows
                        // this page returned.
                        if (listMbaseResponse?.data?.dynamicList != null && listMbaseResponse?.data?.dynamicList!!.size > 0) {
                            (adapter as MainTabRecycleMultipleAdapter).addMylFooterView( pageNum,
                                pageSize, listMbaseResponse?.data?.dynamicList!!.size )


                        }

                        // An empty list after a successful reply shows the server's desc text in
                        // the no-data state.
                        if (adapter.data.size == 0) {
                            loading.setStateContent(listMbaseResponse.desc)
                            loading.setErrorType(MylStateLayout.STATE_NODATA)
                        } else
                            loading.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)
                    } else {

                        activity?.let {
                            // The last argument is true only when this channel's bean has isLogin
                            // "0" and it is the selected channel.
                            TokenManager.dealtoken(listMbaseResponse, it, {
                                getdata(type, isRefresh)
                            }, "0" == channelBean?.isLogin && TanMainFragment.getSelectChannleId() == channelBean?.channelId)
                        }
                    }
                }

            })


    }

    /**
     * Stops both the pull-refresh header and the load-more footer; every end of a request calls
     * it.
     */
    private fun finishLoadMoreAndRefresh() {//结束所有下拉

        smart.finishLoadMore()
        smart.finishRefresh()

    }

    /**
     * Records the clicked row for later events, sets toDetail so onPause skips pausing, saves the
     * row in scrollMap and counts one more view locally, so "41" becomes "42". channelId must be
     * non-null here. Rows that are neither image nor video only get this state update.
     */
    private fun go2Detail(position: Int) {
        val item: MainRecycDataEntity.DynamicInfoBean?
        item = adapter.getItem(position)
        currentClickItem = position
        adapter.setMindPositon(-1)
        toDetail = true
        scrollMap[channelId!!] = position
        val browseNum = StringUtils.parseInt(item?.browseNum) + 1
        item?.browseNum = browseNum.toString()
        if (item?.dynamicType == "image") {
            go2ImageDetail(position, item)
        } else if (item?.dynamicType == "video") {


            // Rebinds the row so the new browse count shows before leaving.
            adapter.notifyItemChanged(position)

            // AppUrls.isZxqx() picks between VideoNavigator and opening VideoDetailActivity
            // directly.
            if(AppUrls.isZxqx()){
                  VideoNavigator.go2VideoVid(context,item)
             }else {
                 val intent = Intent(context, VideoDetailActivity::class.java)
                 intent.putExtra("resid", item?.dynamicId)
                 // The row's relative video url is joined to a base from a system property with a
                 // fallback, then rewritten by the cache proxy.
                 val url = System.getProperty("gateway.media.url", "https://video.media-cdn.example/v1/AUTH_YOUR_ACCOUNT_ID/") + item?.videoInfo?.url

                 val u1 = proxy?.getProxyUrl(url)
                 intent.putExtra("url", u1.toString())
                 intent.putExtra("coverurl", item?.videoInfo?.coverUrl)
                 // Cover sizes that are missing or non-numeric are passed as 0.
                 val width = item?.videoInfo?.coverW?.toIntOrNull() ?: 0
                 val height = item?.videoInfo?.coverH?.toIntOrNull() ?: 0

                 intent.putExtra("from", VideoDetailActivity.FROM_HOME)
                 intent.putExtra("width", width)
                 intent.putExtra("height", height)
                 intent.putExtra("from_home", true)


                 startActivity(intent)
             }
        }

    }

    /**
     * The first image supplies the cover url and size, and the whole imgList goes along; bean must
     * be non-null.
     */
    private fun go2ImageDetail(position: Int, bean: MainRecycDataEntity.DynamicInfoBean?) {
        val intent = Intent(context, ImageDetailActivity::class.java)
        val width = bean?.imgList?.get(0)?.imgW?.toIntOrNull() ?: 0
        val height = bean?.imgList?.get(0)?.imgH?.toIntOrNull() ?: 0
        val url = bean?.imgList?.get(0)?.url
        intent.putParcelableArrayListExtra("images", bean!!.imgList)
        intent.putExtra("coverurl", url)
        intent.putExtra("resid", bean.dynamicId)
        intent.putExtra("from", VideoDetailActivity.FROM_HOME)
        intent.putExtra("width", width)
        intent.putExtra("height", height)
        intent.putExtra("from_home", true)
        intent.putExtra("resType", bean.dynamicType)
        startActivity(intent)
        // Rebinds the row after starting the screen so the updated browse count shows on return.
        adapter.notifyItemChanged(position)
    }

    /**
     * Picks a row to play from the rows currently attached, using the same pick rule as the
     * idle-scroll listener. Heights here come from R.id.video_cover2, the bound is
     * AppConfig.screenHeight minus AppConfig.statusBarHeight, and the visible flag is ignored.
     */
    fun play() {
        if (islateinit()) {
            if (adapter.itemCount > 0) {
                var valueList = mutableListOf<Int>()
                LogUtils.d("recycleview.childcount" + recycleView.childCount)
                // valueList has one entry per attached child, and the size == 3 branch is taken
                // when three children are attached.
                for (position in 0 until recycleView.childCount) {
                    var item = recycleView.getChildAt(position)

                    item?.let {
                        if (it.findViewById<View>(R.id.container) != null) {
                            val frameLayout =
                                recycleView.getChildAt(position)!!
                                    .findViewById<AppCompatImageView>(R.id.video_cover2)
                            val local = Rect()
                            val visible = frameLayout.getGlobalVisibleRect(local)
                            val top = local.top
                            val bottom = local.bottom
                            val h = frameLayout.height
                            LogUtils.d(" " + position + "      top=" + top + "    bottm=" + bottom + "   height=" + h + "  比例" + (bottom - top) + " ")
                            // A cover counts when its bottom is on screen and its top is above the
                            // screen height less the status bar; its height is bottom minus top.
                            if (bottom >= 0 && top <= AppConfig.screenHeight - AppConfig.statusBarHeight) {
                                val dif = bottom - top
                                valueList.add(dif)
                            } else {
                                valueList.add(0)
                            }
                        } else {
                            valueList.add(0)
                        }
                    } ?: {
                        valueList.add(0)
                    }.invoke()
                }

                if (valueList.size > 0) {
                    if(valueList.size == 3){
                        // With three children the middle one is clicked unless it already holds a
                        // player.
                        if (recycleView.getChildAt(1)!!.findViewById<View>(R.id.jzvdplayer) == null) {
                                (recycleView.getChildAt(1)!!.findViewById<View>(R.id.video_cover) as? AppCompatImageView)?.performClick()

                        }
                    }else {
                        var dividerTop = valueList.get(0)
                        var end = 0

                        // Like the idle scroll listener, this keeps scanning, so it picks the
                        // tallest visible cover. On a tie the earlier index wins because the
                        // comparison is strict.
                        for ((index, d) in valueList.withIndex()) {
                            if (dividerTop < d) {
                                dividerTop = d
                                end = index
                            }
                        }
                        LogUtils.d("   end " + end + " bottm=")
                        // The tallest cover is clicked only when its row has no player attached
                        // yet.
                        if (recycleView.getChildAt(end)!!.findViewById<View>(R.id.jzvdplayer) == null) {
                            (recycleView.getChildAt(end)!!.findViewById<View>(R.id.video_cover) as? AppCompatImageView)?.performClick()

                        } else {
                            recycleView.getChildAt(end)!!.findViewById<JzvdStdTikTok>(R.id.jzvdplayer)
                        }
                    }

                }


            }
        }

    }

    /**
     * Releases every Jzvd video when the adapter's playing row lies outside the visible range,
     * then rebinds that row so it shows its cover again; a negative mPlayPosition means nothing is
     * playing. Example: playing 3 with rows 5 to 8 visible releases it.
     */
    fun playerPause(layoutManager: LinearLayoutManager) {
        var firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        var lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        var playPosition = adapter.mPlayPosition;
        if (playPosition >= 0) {     //判断当前的视频已经离开当前屏幕
            if (playPosition < firstVisibleItemPosition || playPosition > lastVisibleItemPosition) {
                Jzvd.releaseAllVideos();
                adapter.notifyItemChanged(playPosition);
            }


        }
    }

    /**
     * partId comes from the same "pos" argument as channelId; this runs in onViewCreated and again
     * after ACTION_LOGIN rebuilds the map.
     */
    private fun setRequestData() {
        option["type"] = "fenvino_service_app_resList"
        option["partId"] = arguments?.getString("pos")
        option["pageSize"] = pageSize.toString()
        option["pagingParam"] = "0"
        option["version"] = "3.0"
    }

    fun preload(url: String) {

        // Does nothing while proxy is null.
        proxy?.preLoad(url, 10)


    }

    /**
     * Resumes the row saved in scrollMap (0 if none), and only when it exists and is a video. With
     * a bound holder whose R.id.container_video has exactly three children, a player already on
     * this dynamic is re-attached through addBack2Video, and otherwise the cover is clicked. All
     * other cases resume the shared player as it is.
     */
    fun resumePlay() {
        var dif = scrollMap[channelId] ?: 0
        LogUtils.e("resumePlay===" + dif)
        if (dif < adapter.data.size) {
            var item = adapter.data[dif]
            if (item?.dynamicType == "video") {

                var hold = recycleView.findViewHolderForAdapterPosition(dif)
                if (hold != null) {

                    val bean = hold as BaseViewHolder
                    val container = bean.getView<FrameLayout>(R.id.container_video)
                    if (container != null && container.childCount == 3) {
                        val preview = bean.getView<AppCompatImageView>(R.id.video_cover)
                        var playItem = adapter.getItem(dif)
                        val jzvdplayer = VideoPlayerManager.create(activity)
                        if (playItem?.dynamicId == jzvdplayer.currentId) {

                            adapter.addBack2Video(container, jzvdplayer, playItem, bean)
                        } else {
                            if (preview != null) {
                                preview.performClick()

                            }
                        }
                    } else {
                        VideoPlayerManager.onResume()
                        LogUtils.e("resumePlay===onResume")
                    }
                } else {
                    VideoPlayerManager.onResume()
                    LogUtils.e("resumePlay===onResume2")
                }

            }
        }
    }

    var loadingProgress: LoadingDialogHelper? = null
    open fun showProgress() {
        // Created on first use and reused afterwards; show is skipped while it is already showing.
        if (loadingProgress == null) loadingProgress = LoadingDialogHelper(activity)
        if (!loadingProgress!!.isShowing) loadingProgress!!.show()
    }

    open fun dissProgress() {

        // Dismisses only a dialog that exists and is showing.
        if (loadingProgress != null) {
            if (loadingProgress!!.isShowing) {
                loadingProgress!!.dismisss()
            }
        }
    }

    /**
     * Every event is filtered by channel id or by the selected channel, because each channel
     * fragment receives all of them. The subscription is handed to DisposableManager and removed
     * in onDestroy.
     */
    fun subscribe() {
        subscription =
            RxBus.getDefault().toObservable(ActionPayload::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { o ->
                    if (o.action == "ACTION_REFRESH") {
                        LogUtils.e("广播ACTION_REFRESH")
                        // ACTION_REFRESH carries a channel id; the matching channel stops all
                        // videos, clears the scroll pick, fetches page one as a refresh and
                        // scrolls to the top.
                        if (o.data as? String == channelId) {
                            Jzvd.releaseAllVideos()
                            scrollImgPaly = null

                            option["pagingParam"] = "0"

                            getdata(1, true)
                            recycleView.scrollToPosition(0)


                        }


                    } else if (o.action == "ACTION_REFUSH_CHANNLE") {
                        LogUtils.e("广播 ACTION_REFUSH_CHANNLE=" + o.data)

                        var channlId = o.data as? String
                        if (channlId == channelId) {
                            // A saved row past the first gets Jzvd.goOnPlayOnPause before the list
                            // jumps to the top.
                            val dif = scrollMap[channelId!!]
                            if (dif != null && dif > 0) {
                                Jzvd.goOnPlayOnPause()
                            }

                            scrollImgPaly = null

                            recycleView.scrollToPosition(0)
                            // autoRefresh triggers the onRefresh listener, which does the actual
                            // first-page fetch.
                            smart.autoRefresh()
                                adapter.setReFresh(true)
                        }
                    } else if (o.action == "ACTION_LOGIN") {
                        // Not filtered by channel: every channel fragment rebuilds its request map
                        // and refreshes after login.
                        option = RetrofitClient.getBaseData(HashMap(), "")
                        setRequestData()
                        smart.autoRefresh()


                    } else if (o.action == "ACTION_AUTO_PLAY") {
                        LogUtils.e("ACTION_AUTO_PLAY======")
                        if (TanMainFragment.getSelectChannleId() == channelId) {

                            // Posted so it runs after pending layout. The cover picked by
                            // scrolling wins; otherwise the saved row's holder is looked up, and
                            // nothing plays if it is not bound.
                            recycleView.post(Runnable {
                                var dif = scrollMap[channelId] ?: 0
                                // A saved position outside the list falls back to 0.
                                if (dif >= adapter.data.size) {
                                    dif = 0
                                }
                                if (scrollImgPaly != null) {
                                    scrollImgPaly?.performClick()
                                } else {
                                    var baseViewHolder =
                                        recycleView.findViewHolderForAdapterPosition(
                                            dif
                                        )
                                    baseViewHolder?.let {
                                        var bean =
                                            (it as BaseViewHolder).getView<AppCompatImageView>(R.id.video_cover)
                                        bean?.performClick()
                                    }
                                }
                            })


                        }

                    } else if (o.action == "ACTION_HOME_RECOVER") {

                    // Rebinds the saved row of the selected channel, or row 0 if none is saved.
                    if (TanMainFragment.getSelectChannleId() == channelId) {
                            var pos = scrollMap.get(channelId)


                        adapter.notifyItemChanged(pos ?: 0)
                    }

                    } else if (o.action == "ACTION_COM_HOME") {
                        if (TanMainFragment.getSelectChannleId() == channelId) {

                            // Marks and rebinds the row whose comments were opened last.
                            adapter.setMindPositon(currentClickItem)
                            adapter.notifyItemChanged(currentClickItem)

                            LogUtils.d("com from home---notifyItemChanged")
                        }

                    } else if (o.action == "ACTION_COM_HOME_FORM_DETAIL") {

                        if (TanMainFragment.getSelectChannleId() == channelId) {

                            // The detail screen sends a CommentBean whose num is the change in
                            // count. For level "1" with num > 0 the comment is added and
                            // commentNum rises by 1; otherwise commentNum falls by 1 and the
                            // comment is removed by id. totalCommentNum then adds num, so "10"
                            // with num 1 becomes "11", and with num -2 it becomes "8".
                            val item = adapter.getItem(currentClickItem)
                            if (item != null) {
                                if (item.comment == null) item.comment = ArrayList()
                            }
                            var comment = o.data as? MainRecycDataEntity.DynamicInfoBean.CommentBean
                            if (comment != null) {
                                if (comment!!.level == "1") {
                                    var commentNum: Int = item?.commentNum?.toIntOrNull() ?: 0
                                    if (comment!!.num > 0) { //增加一级评论
                                        item?.comment?.add(comment)

                                        commentNum += 1
                                    } else {
                                        commentNum--

                                        removeLevel1Comment(item!!, comment!!.commentId)
                                    }
                                    item?.commentNum = commentNum.toString()
                                }
                            }


                            var totalCommentNum = item?.totalCommentNum?.toIntOrNull() ?: 0


                            totalCommentNum += (comment?.num ?: 0)
                            item?.totalCommentNum = totalCommentNum.toString()
                            adapter.notifyItemChanged(currentClickItem)

                        }
                    } else if (o.action == "ACTION_COLLECTION_HOME_FORM_DETAIL") {
                        // The event data must be an Int; the collection count changes only when
                        // the row is in range and its holder is bound.
                        if (TanMainFragment.getSelectChannleId() == channelId) {
                            if (currentClickItem >= 0) {

                                if (currentClickItem < adapter.data.size) {
                                    val item = adapter.getItem(currentClickItem)


                                    val viewHolder =
                                        recycleView.findViewHolderForAdapterPosition(currentClickItem)

                                    val baseViewHolder = viewHolder as? BaseViewHolder

                                    if(o.data !=null) {
                                        val optionSelect = o.data as Int
                                        if (baseViewHolder != null)(adapter as MainTabRecycleMultipleAdapter).changeCollectionNum( optionSelect,item, baseViewHolder)
                                    }
                                }
                            }
                        }
                    } else if (o.action == "ACTION_LIKE_HOME_FORM_DETAIL") {
                        // The like event follows the same rules as the collection event, with the
                        // holder checked before the data.
                        if (TanMainFragment.getSelectChannleId() == channelId) {
                            if (currentClickItem >= 0) {

                                if (currentClickItem < adapter.data.size) {
                                    val item = adapter.getItem(currentClickItem)

                                    val viewHolder =
                                        recycleView.findViewHolderForAdapterPosition(currentClickItem)
                                    val baseViewHolder = viewHolder as? BaseViewHolder
                                    if ( baseViewHolder != null) {
                                        if(o.data !=null) {
                                            val optionSelect = o.data as Int
                                            adapter?.let { it.changeLikeNum( optionSelect, item, baseViewHolder) };
                                        }
                                    }

                                }


                            }
                        }
                        recycleView.scrollY
                    }else if (o.action == "ACTION_FOCUS_HOME_FORM_DIPAN") {
                        // Not filtered by channel: every fragment updates the follow state of
                        // every row by this user, with a missing attention flag sent as "".
                        if (o.data != null) {
                            val entity = o.data as? EventEntity
                            adapter.notifyAllFocus(entity?.userId,entity?.isAttention ?: "")
                        }
                    }


                }


        // Handing the subscription to DisposableManager lets unsubscribe remove it through the
        // same manager.
        DisposableManager.add(subscription);
    }

    fun unsubscribe() {
        DisposableManager.remove(subscription)
    }

    /**
     * Removes only the first comment with this id; a blank id leaves the list untouched.
     */
    private fun removeLevel1Comment(
        item: MainRecycDataEntity.DynamicInfoBean,
        commentId: String?,
    ) {

        if (!StringUtils.isTrimEmpty(commentId)) {
            val iterator = item.comment.iterator()
            while (iterator.hasNext()) {
                val com = iterator.next()

                if (commentId == com.commentId) {
                    iterator.remove()
                    break
                }
            }
        }

    }

    fun islateinit(): Boolean {
        // Tells callers such as play() whether onCreate has built the adapter yet.
        return this::adapter.isInitialized
    }

    /**
     * Sends a shield request for one dynamic with a progress dialog; the server's desc is shown on
     * success, and a failure toast on error, with the dialog dismissed in both paths.
     */
    private fun shieldRequest(resId: String?, resType: String?) {
        val options = RetrofitClient.getBaseData(
            HashMap(),
            "fenvino_service_pass_dynamic_shield"
        )
        options["dynamicId"] = resId
        options["dynamicType"] = resType
        showProgress()
        me.fenvino.android.http.RetrofitClient.getInstance().create(ReportApi::class.java)
            .fenvino_service_pass_dynamic_shield(options).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<Any, MRequest>() {
                override fun onType(): MRequest {
                    return MRequest("fenvino_service_pass_dynamic_shield")
                }

                override fun onComplete() {
                    super.onComplete()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.showToastText("屏蔽失败！")
                    dissProgress()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(listMbaseResponse: MbaseResponse<Any>) {
                    super.onNext(listMbaseResponse)
                    ToastUtils.showToastText(listMbaseResponse.desc)
                    dissProgress()
                }
            })
    }

    /**
     * Sends every delete as type "video" through DynamicDeleter; only success removes the row
     * locally, and errors are ignored.
     */
    fun deleteDynamicRequest(resId: String?) {
        DynamicDeleter().deleteDynamicRequest(
            activity,
            resId,
            "video",
            object : DynamicDeleter.DynamicDeleteListener {
                override fun onSuccess(str: String) {
                    deleteDynamic(resId)
                }

                override fun onError() {
                }
            })
    }

    private fun deleteDynamic(resId: String?) {
        // The row at shareIndex is removed only when it is still in range and still has the
        // deleted id, so a list changed since the dialog opened is left alone. Videos are released
        // first, then the row leaves both the adapter and the cache.
        if (shareIndex < adapter.data.size) {
            val deleteData = adapter.data.get(shareIndex)
            if (resId == deleteData?.dynamicId) {
                Jzvd.releaseAllVideos()
                adapter.data.removeAt(shareIndex)
                adapter.notifyItemRemoved(shareIndex)
                recycleDataCacheModel?.deleteDynamic(resId);
            }

        }
    }
}
