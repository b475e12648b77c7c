/*
 * Shows one tribe's paged feed of image and video dynamics in a RecyclerView wrapped by a
 * pull-to-refresh layout. getData sends the shared option map with the tribe id, paging cursor and
 * sort type, and routes each response through TokenManager and DataRequestCallback into
 * dealRequestData, which replaces or appends rows and turns load-more on or off. When scrolling
 * stops, the most visible row's cover is clicked to autoplay it, and the position is stored in the
 * shared scrollMap for resumePlay. Child clicks open comments, sharing, profiles, detail screens
 * or the more menu, whose top, unTop and delete results come back through the callback classes
 * using currentClickItem and shareIndex. An RxBus subscription keeps comment counts in step with
 * the detail screen.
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
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.jzvd.Jzvd

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.danikula.videocache.HttpProxyCacheServer
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.fenvino.android.event.ActionPayload
import com.fenvino.android.app.AppApplication
import com.fenvino.android.api2.TribeResourceApi
import com.fenvino.android.dialog.MoreAttachPopup
import com.fenvino.android.dialog.UpdateDialog
import com.fenvino.android.dialog.LoadingDialogHelper
import com.fenvino.android.dialog.TribeDeleteDialog
import com.fenvino.android.dialog.TribeTopDialog
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.ui.comment.CommentListPop
import com.fenvino.android.ui.detail.ImageDetailActivity
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.weight.MylClassicsHeader
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.AppConfig
import com.fenvino.android.utils.AppNavigator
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

import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.bus.RxBus
import me.fenvino.android.bus.DisposableManager
import com.fenvino.android.network.api.TribeApi

class TribeRecycleFragment : RxFragment() {
    /**
     * Key into scrollMap. onViewCreated overwrites it with resType, so the default only holds
     * before the view exists.
     */
    var channelId: String? = "video"
    lateinit var mAdapter: TribeRecycleAdapter
    /**
     * Cover view last clicked by the scroll autoplay. Refresh and sortUpdate set it to null, which
     * lets dealRequestData autoplay the first row of the new list.
     */
    var scrollImgPaly: AppCompatImageView? = null
    var firstImgPaly: AppCompatImageView? = null
    var currentHolder: BaseViewHolder? = null
    var lastLoopPosition = -1
    lateinit var smartRefreshLayout: SmartRefreshLayout
    lateinit var mylStateLayout: MylStateLayout
    lateinit var recyclerView: RecyclerView
    var proxy: HttpProxyCacheServer? = null
    /**
     * Replaced in initView by a manager built from the view's context. Scroll, click and pause
     * logic read this field, so they always use the manager attached to recyclerView.
     */
    var recyViewLayoutManager = LinearLayoutManager(context)
    /**
     * A single parameter map reused by every request. reSetRequest writes pageSize and resType,
     * and getData writes tribeId, pagingParam and sortType, so every key keeps its last value
     * between calls.
     */
    var option = RetrofitClient
        .getBaseData(HashMap(), "fenvino_service_getTribeRes")
    /**
     * Incremented once per handled response and reset to 1 by reSetRequest; the load-more
     * threshold in dealRequestData is derived from it.
     */
    var pageNum = 1
    var pageSize = 10
    var tribeId: String? = null
    var resType: String? = "0"
    var sortType: String = "0"
    /**
     * Server paging cursor. "0" starts from the beginning, and dealRequestData replaces it only
     * when a response brings a non-empty value.
     */
    var pagingParam = "0"
    private var subscription: Disposable? = null
    var loadingProgress: LoadingDialogHelper? = null
    /**
     * Adapter position of the last row the user acted on. TopResultCallback, UnTopResultCallback
     * and the RxBus handler rebind or update this row.
     */
    var currentClickItem = 0
    /**
     * Position deleteDynamic checks and removes; set by the share and more-menu clicks.
     */
    var shareIndex = 0
    /**
     * True from go2Detail until the next onResume, so onPause does not pause the shared player
     * while the detail screen opens.
     */
    var toDetail = false
    /**
     * Top data from the latest response, handed to TribeTopDialog when the user pins a dynamic.
     */
    var topBean: List<MbaseResponse.TopBean>? = null
    companion object {
        /**
         * Lives in the companion object, so every instance shares it. It maps channelId to the
         * adapter position last autoplayed or opened, and resumePlay and the follow click read it
         * back.
         */
        var scrollMap = HashMap<String, Int>()
    }

    /**
     * The adapter is created here, before any view, because initView attaches it and the RxBus
     * handler started by subscribe reads its data. Both run once per fragment instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAdapter = TribeRecycleAdapter(activity!!,"video")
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


    override fun onDestroyView() {
        super.onDestroyView()
        unsubscribe()
    }

    override fun onPause() {
        super.onPause()
        // Leaves the shared player alone when go2Detail has set toDetail, so opening a detail
        // screen does not pause it from here.
        if ("video" == resType && !toDetail) {
             VideoPlayerManager.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the video tab resumes playback, and only when the user did not pause it. toDetail
        // is cleared so later pauses apply again.
        if ("video" == resType) {
            if (!VideoPlayerManager.pausedByUser){
                resumePlay()
                VideoPlayerManager.pausedByUser = false
            }
            toDetail = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Chooses Jzvd's image display type from the login state: 0 when loginState is "1",
        // otherwise 2.
        if ("1" == AppConfig.loginState) {
            Jzvd.setVideoImageDisplayType(0)
        } else {
            Jzvd.setVideoImageDisplayType(2)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first because the lateinit views are used by everything after it.
        // resType must be read before initData, because reSetRequest copies it into the request
        // map.
        initView(view)
        tribeId = arguments?.getString("tribeId")
        resType = arguments?.getString("resType")
        channelId = resType
        initData()
        recycleScorll()
        adapterClick()
    }

    /**
     * Registers which child views report clicks and dispatches them by id. It also sets up the
     * refresh header and footer and the refresh and load-more handlers.
     */
    private fun adapterClick() {
        mAdapter.addChildClickViewIds(
            R.id.pinglun_img,
            R.id.pinglun,
            R.id.quanbupinglun,
            R.id.pinglunstr1,
            R.id.pinglunstr2,
            R.id.pinglunstr3,
            R.id.zhuanfa_img,
            R.id.zhuanfa,
            R.id.head,
            R.id.name,
            R.id.title,
            R.id.guanzhu
            ,R.id.tv_university
            ,R.id.rl_university_wrap
            ,R.id.iv_more
        )
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_university, R.id.rl_university_wrap ->{
                    val entity = adapter.getItem(position) as MainRecycDataEntity
                    AppNavigator.go2SchoolSpace(activity,entity.dynamicInfo?.userInfo?.orgId)
                }
                // Before following, the adapter is told the position stored for this channel so
                // the remembered row survives the rebind. guanzhuClick runs only when the row's
                // holder is on screen. Every visible row is then rebound; for example, with rows 3
                // to 5 visible, 3 items starting at 3 are notified.
                R.id.guanzhu -> {
                    val save: Int = scrollMap.get(channelId) ?: 0
                    val item = mAdapter.getItem(position)
                    val viewHolderForAdapterPosition =
                        recyclerView.findViewHolderForAdapterPosition(position) as? BaseViewHolder
                    //保存当前的位置
                    mAdapter.setMindPositon(save)
                    val firstVisibleItemPosition =
                        recyViewLayoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition =
                        recyViewLayoutManager.findLastVisibleItemPosition()
                    if (viewHolderForAdapterPosition != null) {
                        mAdapter.guanzhuClick(item, viewHolderForAdapterPosition)
                    }
                    //从新刷新
                    mAdapter.notifyItemRangeChanged(
                        firstVisibleItemPosition,
                        lastVisibleItemPosition - firstVisibleItemPosition + 1
                    )
                }
                // Does nothing when the item has no dynamicInfo or no userInfo; otherwise it opens
                // that user's space.
                R.id.head, R.id.name -> {
                    val mainRecycDataEntity = adapter.getItem(position) as MainRecycDataEntity?
                    val dynamicInfo = mainRecycDataEntity!!.dynamicInfo
                        ?: return@setOnItemChildClickListener
                    val userInfo = dynamicInfo.userInfo ?: return@setOnItemChildClickListener


                    AppNavigator.go2AccountSpace(context,userInfo.userId,VideoDetailActivity.FROM_HOME)

                }
                // Both indexes are recorded after the popup opens, which still works because the
                // top, unTop and delete callbacks read them only after the user picks an option
                // and the request returns.
                R.id.iv_more -> {
                    val mainRecycDataEntity =
                        adapter.getItem(position) as MainRecycDataEntity?

                    showMorePop(view,mainRecycDataEntity!!)
                    shareIndex = position
                    currentClickItem = position
                }
                // Any comment-related view opens the comment popup for this row's dynamicInfo. The
                // context is cast to Activity, so the host must be an Activity.
                R.id.pinglun, R.id.pinglun_img, R.id.pinglunstr1,
                R.id.pinglunstr2, R.id.pinglunstr3, R.id.quanbupinglun -> {
                    currentClickItem = position
                    mAdapter.mClickPosition = position
                    XPopup.Builder(context as Activity)
                        .moveUpToKeyboard(false)
                        .hasShadowBg(false)
                        .asCustom(
                            CommentListPop(context as Activity,
                                (mAdapter.data[position] as MainRecycDataEntity).dynamicInfo,
                                null
                            )
                        ).show()
                }
                R.id.title -> {
                    go2Detail(position)
                }
                // Builds the share payload from the row's dynamicInfo. If dynamicInfo is null the
                // entity keeps its defaults. For image posts shareType is "4" and the cover is
                // taken from the first image, replacing any video cover; other types use "0".
                R.id.zhuanfa, R.id.zhuanfa_img -> {
                    val mainRecycDataEntity = adapter.getItem(position) as MainRecycDataEntity?
                    val bundle = Bundle()
                    val entity = ShareIntentEntity()
                    if (mainRecycDataEntity!!.dynamicInfo != null) {
                        mainRecycDataEntity.dynamicInfo?.apply {
                            entity.dynamicId = dynamicId
                            entity.dynamicType = dynamicType
                            entity.title = dynamicContent
                            entity.likeNum = likeNum
                            entity.commentNum = totalCommentNum
                            videoInfo?.apply {
                                entity.coverUrl = coverUrl
                                entity.time = time
                                entity.width = coverW
                                entity.height = coverH
                            }
                            userInfo?.apply {
                                entity.nikeName = accountNickName
                                entity.dynamicUserId = userId
                                entity.firstUserId = userId
                                entity.avatarUrl = headAvatar
                                entity.orgName = orgName
                            }
                            entity.forwardSite = "0"

                            if ("image" == this.dynamicType) {
                                entity.shareType = "4"
                                entity.imageNum = this?.imgList?.size.toString()
                                imgList?.apply {
                                    entity.coverUrl = get(0).url
                                }
                            } else {
                                entity.shareType = "0"
                            }
                        }
                    }
                    bundle.putParcelable("data", entity)
                    val shareDialog = ShareDialog()
                    shareDialog.arguments = bundle
                    shareDialog.setOnShareListener(object : ShareDialog.ShareActionListener {
                        override fun shareResult() {
                        }

                        override fun onDelete(dynamicId: String?) {
                            XPopup.Builder(activity)
                                .asCustom(
                                    UpdateDialog(activity!!,
                                        UpdateDialog.OnSureListener {
                                            if (!NetworkUtil.isNetAvailable(context)) {
                                                ToastUtils.showToastErrorText(context!!.resources.getString(
                                                    R.string.net_error_delete_dynamic
                                                ))
                                            }
                                        }).setContentStr("确定删除吗？")
                                        .setCancleStr("取消")
                                        .setSureStr("删除")
                                ).show()
                        }

                        fun shiled(dynamicUserId: String?, dynamicId: String?) {}
                    })
                    // Stores the row as shareIndex so a delete started from this share flow can
                    // find it again.
                    shareDialog.show(parentFragmentManager, "share_dialog")
                    shareIndex = position
                }
            }
        }
        // A tap on the row itself opens the same detail screen as tapping its title.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            go2Detail(position)
        }
        smartRefreshLayout.setRefreshHeader(MylClassicsHeader(activity))
        // REFRESH_FOOTER_NOTHING is a static field on ClassicsFooter, so this empty text applies
        // to every footer created afterwards, not only this one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = ""
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(activity))
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Resets the cursor and page count, and clears scrollImgPaly so the refreshed list
            // autoplays its first row. getData(1) replaces the list, while onLoadMore's getData(2)
            // appends using the current cursor.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                reSetRequest()
                scrollImgPaly = null
                getData(1)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getData(2)
            }
        })
    }

    private fun recycleScorll() {
        // Autoplays when scrolling stops: it measures how much of each visible row's container is
        // on screen and clicks the cover of the chosen row. The three fields hold values from the
        // last idle event.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            //recyclerView 初始位置
            var firstVisibleItem = -1
            //recyclerView 最后一个位置
            var lastVisibleItem = -1
            //当前遍历的个数
            var size = -1

            override fun onScrolled(recyclerV: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerV, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        firstVisibleItem = recyViewLayoutManager.findFirstVisibleItemPosition()
                        lastVisibleItem = recyViewLayoutManager.findLastVisibleItemPosition()
                        // A negative last position means no row is laid out, so there is nothing
                        // to measure.
                        if (lastVisibleItem < 0) {
                            return
                        }
                        // size is last minus first, so the loop over 0..size visits every visible
                        // child. For example, first 4 and last 6 give size 2 and three children.
                        size = lastVisibleItem - firstVisibleItem
                        LogUtils.d("eddVisibleItem    $lastVisibleItem" + "  首页滑动停止")
                        if (mAdapter.data.size > 0) {
                            // Releases the current player first if its row has scrolled out of
                            // view.
                            playerPause(recyViewLayoutManager);
                            val list: MutableList<Int> = ArrayList()
                            for (i in 0..size) {
                                // Each visible child adds one entry: the on-screen height of its
                                // container, or 0 when it has no container, is not visible, or its
                                // top lies below AppConfig.pageIndex. For example, a rect from top
                                // 300 to bottom 900 adds 600.
                                if (recyclerView.getChildAt(i) != null && recyclerView.getChildAt(
                                        i
                                    ).findViewById<View>(
                                        R.id.container
                                    ) != null
                                ) {
                                    val frameLayout =
                                        recyclerView.getChildAt(i).findViewById<FrameLayout>(
                                            R.id.container
                                        )
                                    val rect = Rect()
                                    val local = frameLayout
                                        .getGlobalVisibleRect(rect)
                                    val h = rect.bottom
                                    val top = rect.top
                                    if (h >= 0 && top <= AppConfig.pageIndex && local) {
                                        list.add(h - top)
                                    } else {
                                        list.add(0)
                                    }
                                } else {
                                    list.add(0)
                                }
                            }
                            if (list.size > 0) {
                                var end = 0
                                // With exactly three visible children, the middle child is chosen
                                // without comparing heights. If a jzvdplayer is already inside it,
                                // nothing changes.
                                if (list.size == 3) {
                                    val item = recyclerView.getChildAt(1)
                                    if (item.findViewById<View?>(R.id.jzvdplayer) != null) {
                                        return
                                    } else {
                                        scrollImgPaly =
                                            recyclerView.getChildAt(1)
                                                .findViewById<AppCompatImageView>(R.id.video_cover)
                                        val adapterPosition =
                                            recyclerView.getChildAdapterPosition(recyclerView.getChildAt(1))
                                        scrollMap[channelId!!] = adapterPosition
                                        // A negative adapter position means the child has no bound
                                        // position; its cover is still clicked directly, without
                                        // checking the row type.
                                        if (adapterPosition < 0) {
                                            LogUtils.d("   performClick 1=$adapterPosition")
                                            scrollImgPaly!!.performClick()
                                        } else {
                                            val dynamicType =
                                                (mAdapter.data[adapterPosition] as MainRecycDataEntity).dynamicInfo?.dynamicType
                                            // Image rows pause the shared player instead of
                                            // starting one; video rows are started by clicking
                                            // their cover.
                                            if ("image" == dynamicType) {
                                                 VideoPlayerManager.onPause()
                                                 VideoPlayerManager.create(context)
                                                LogUtils.d("   video onPause")
                                            } else {
                                                LogUtils.d("   performClick 1=$adapterPosition")
                                                scrollImgPaly!!.performClick()
                                            }
                                        }
                                        lastLoopPosition = adapterPosition
                                    }
                                    return
                                }
                                LogUtils.d("top value =$list")
                                // Takes the first entry larger than the first one and stops,
                                // rather than the largest. For [200, 600, 800] it picks index 1;
                                // if no entry beats list[0], index 0 is kept.
                                var end_value = list[0]
                                for (i in list.indices) {
                                    if (end_value < list[i]) {
                                        end_value = list[i]
                                        end = i
                                        break
                                    }
                                }
                                LogUtils.d("   end $end")
                                val item = recyclerView.getChildAt(end)
                                if (item != null) {
                                    // The chosen child already holds a player, so playback is left
                                    // as it is.
                                    if (item.findViewById<View?>(R.id.jzvdplayer) != null) {
                                        return
                                    } else {
                                        scrollImgPaly =
                                            recyclerView.getChildAt(end)
                                                .findViewById<AppCompatImageView>(R.id.video_cover)
                                        val adapterPosition =
                                            recyclerView.getChildAdapterPosition(recyclerView.getChildAt(end))
                                        scrollMap[channelId!!] = adapterPosition
                                        if (adapterPosition < 0) {
                                            LogUtils.d("   performClick 2=$adapterPosition")
                                            scrollImgPaly!!.performClick()
                                        } else {
                                            val dynamicType =
                                                (mAdapter.data[adapterPosition] as MainRecycDataEntity).dynamicInfo?.dynamicType
                                            // Uses onPuaseOnlyOnce here, whereas the three-child
                                            // branch above calls onPause.
                                            if ("image" == dynamicType) {
                                                 VideoPlayerManager.onPuaseOnlyOnce()
                                                VideoPlayerManager.create(context)
                                                LogUtils.d("   video onPause 2")
                                            } else {
                                                LogUtils.d("   performClick 2=$adapterPosition")
                                                scrollImgPaly!!.performClick()
                                            }
                                        }
                                        lastLoopPosition = adapterPosition
                                    }
                                }
                            } else {
                                LogUtils.d("  value size = 0 ")
                            }
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                    }
                }
            }
        })
    }

    /**
     * Blank ids are ignored. Only the first comment with a matching commentId is removed. The
     * method returns right after removing it, so the iterator is never advanced over the modified
     * list, which would raise ConcurrentModificationException.
     */
    private fun removeLevel1Comment(entity: MainRecycDataEntity, commId: String){
        if (!StringUtils.isTrimEmpty(commId)){
            val comment: MutableList<MainRecycDataEntity.DynamicInfoBean.CommentBean> = entity.dynamicInfo.comment
            val iterator = comment.iterator()
            while (iterator.hasNext()){
                val commentBean = iterator.next()
                if (commId == commentBean.commentId){
                    comment.remove(commentBean)
                    return
                }
            }
        }

    }

    /**
     * Dispatches the chosen more-menu option; any optionType other than "top", "unTop" or "delete"
     * does nothing. Each branch confirms in a dialog, shows the progress dialog, then sends a
     * TribeResourceApi request whose callback hides the progress dialog and updates the row.
     */
    private fun moreClickResult(entity: MainRecycDataEntity,optionBean: MainRecycDataEntity.OptionBean,dynamicId:String){
        if ("top" == optionBean.optionType){
           //置顶
           val tribeTopDialog = TribeTopDialog(context, topBean)
            tribeTopDialog.setOnClickListener(object :
        TribeTopDialog.Listener{
            override fun onSure(
                v: View?,
                dialog: TribeTopDialog?,
                content: String?
            ) {
                dialog?.dismisss()
                showProgress()
                // Sends the current time in milliseconds as a string, together with the text
                // entered in the dialog.
                TribeResourceApi().top(activity,tribeId,dynamicId,System.currentTimeMillis().toString(),
                content,TopResultCallback(this@TribeRecycleFragment,entity))
            }

            override fun onCancle(v: View?) {

            }

        })
        tribeTopDialog.show()
        }else if ("unTop" == optionBean.optionType){
            val tribeDeleteDialog =
                TribeDeleteDialog(context)
            tribeDeleteDialog.setContentStr("确定取消置顶吗?")
            tribeDeleteDialog.setOnClickListener(object :
                TribeDeleteDialog.Listener {
                override fun onSure(
                    v: View?,
                    dialog: TribeDeleteDialog?
                ) {
                    dialog?.dismisss()
                    showProgress()
                    TribeResourceApi().unTop(
                        activity, tribeId,
                        dynamicId,
                        UnTopResultCallback(entity,this@TribeRecycleFragment)
                    )
                }

                override fun onCancle(v: View?) {
                }
            })
            tribeDeleteDialog.show()
        }else if ("delete" == optionBean.optionType){
            val tribeDeleteDialog =
                TribeDeleteDialog(context)
            tribeDeleteDialog.setOnClickListener(object :
                TribeDeleteDialog.Listener {
                override fun onSure(
                    v: View?,
                    dialog: TribeDeleteDialog?
                ) {
                    dialog?.dismisss()
                    showProgress()
                  //删除
                    TribeResourceApi().delete(
                        activity, tribeId,
                        dynamicId,
                        DeleteResultCallback(this@TribeRecycleFragment,entity)
                    )
                }

                override fun onCancle(v: View?) {
                }
            })
            tribeDeleteDialog.show()
        }
    }

    /**
     * The menu options come from the row's dynamicInfo.option, and the popup opens below the
     * tapped view. The selected option and dynamic id are forwarded to moreClickResult.
     */
    private fun showMorePop(view: View,entity: MainRecycDataEntity){

        val moreAttachPopup = MoreAttachPopup(
            activity,
            entity.dynamicInfo.option,entity.dynamicInfo.dynamicId
        )
        moreAttachPopup.setOnMoreClickListener { bean, dyId ->
            moreClickResult(entity, bean, dyId)
        }
        XPopup.Builder(activity)
            .atView(view)
            .hasShadowBg(false)
            .popupPosition(PopupPosition.Bottom)
            .asCustom(moreAttachPopup)
            .show()
    }

    /**
     * type 1 replaces the list and type 2 appends to it. Only tribeId, pagingParam and sortType
     * are refreshed here, so pageSize and resType keep what reSetRequest last wrote. Results
     * arrive on the main thread.
     */
    fun getData(type: Int) {
        option["tribeId"] = tribeId
        option["pagingParam"] = pagingParam
        option["sortType"] = sortType
        RetrofitClient.getInstance().create(TribeApi::class.java)
                .fenvino_service_getTribeRes(option)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MylObserver<List<MainRecycDataEntity>, MRequest>() {
                    public override fun onType(): MRequest? {
                        return MRequest("fenvino_service_getTribeRes")
                    }
        
                    // The response passes through TokenManager.dealStatus, whose callback either
                    // delivers it to dealRequestData or repeats this request with the same type.
                    override fun onNext(response: MbaseResponse<List<MainRecycDataEntity>>) {
                        super.onNext(response)
                        TokenManager.dealStatus(response, context,
                                DataRequestCallback(this@TribeRecycleFragment, response, type)
                        )
                    }
        
                    // The refresh and load spinners are stopped on both error and completion, so
                    // neither stays visible after a failed request.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        finishRefreshAndLoad()
                    }
        
                    override fun onComplete() {
                        super.onComplete()
                        finishRefreshAndLoad()
                    }
                })
    }

    /**
     * Marks the detail trip: no remembered adapter row, toDetail set, and the position saved in
     * scrollMap for resumePlay. Rows whose type is not "image" are opened as video.
     */
    private fun go2Detail(position: Int) {
        val entity = mAdapter.getItem(position)
        currentClickItem = position
        mAdapter.setMindPositon(-1)
        toDetail = true
        scrollMap[channelId!!] = position
        val type = entity?.dynamicInfo?.dynamicType
        if ("image" == type) {
            go2ImageDetail(entity)
        } else {
            mAdapter.notifyItemChanged(position)
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra("resid", entity?.dynamicInfo?.dynamicId)
            // The playback URL is the gateway.media.url system property, or the default base,
            // joined with the video's relative url and passed through the cache proxy.
            intent.putExtra("url", proxy?.getProxyUrl(System.getProperty("gateway.media.url", "https://video.media.example/v1/AUTH_ACCOUNT_ID/")
                    + entity?.dynamicInfo?.videoInfo?.url).toString())
            intent.putExtra("coverurl", entity?.dynamicInfo?.videoInfo?.coverUrl)
            // Width and height arrive as strings; a missing or non-numeric value becomes 0.
            intent.putExtra("width",
                    entity?.dynamicInfo?.videoInfo?.coverW?.toIntOrNull() ?: 0)
            intent.putExtra("height",
                    entity?.dynamicInfo?.videoInfo?.coverH?.toIntOrNull() ?: 0)
            intent.putExtra("from", VideoDetailActivity.FROM_HOME)
            intent.putExtra("from_home", true)
            startActivity(intent)
        }
    }

    /**
     * The first image provides the cover and the size, and the whole image list is passed for
     * paging.
     */
    private fun go2ImageDetail(entity: MainRecycDataEntity?) {
        val intent = Intent(context, ImageDetailActivity::class.java)
        intent.putParcelableArrayListExtra("images", entity?.dynamicInfo?.imgList)
        intent.putExtra("coverurl", entity?.dynamicInfo?.imgList?.get(0)?.url)
        intent.putExtra("width",
                entity?.dynamicInfo?.imgList?.get(0)?.imgW?.toIntOrNull() ?: 0)
        intent.putExtra("height",
                entity?.dynamicInfo?.imgList?.get(0)?.imgH?.toIntOrNull() ?: 0)
        intent.putExtra("resid", entity?.dynamicInfo?.dynamicId)
        intent.putExtra("from", VideoDetailActivity.FROM_HOME)
        intent.putExtra("from_home", true)
        intent.putExtra("resType", entity?.dynamicInfo?.dynamicType)
        startActivity(intent)
    }

    /**
     * Applies one list response. pageNum goes up on every response, whatever the type, and the
     * cursor changes only when the server returns a non-empty one.
     */
    fun dealRequestData(  response: MbaseResponse<List<MainRecycDataEntity>>, type: Int) {
        topBean = response?.topData;
        if (!response?.pagingParam.isNullOrEmpty()){
            pagingParam = response?.pagingParam!!
        }
        val f = 1
        pageNum++
        when (type) {
            1 -> {
                // A refresh with null data leaves the current list in place. Otherwise the list is
                // replaced and the remembered row becomes 0.
                if (response?.data != null) {
                    mAdapter.setMindPositon(0)
                    mAdapter.setList(response.data as MutableList<MainRecycDataEntity>)
                    if (isVisible){
                        // Autoplays only while visible and after a refresh or sort change, when
                        // scrollImgPaly is null. post waits for the new rows to be laid out. The
                        // first cover is clicked unless that dynamic is already playing.
                        if (response?.data != null && (response?.data?.size ?: 0) > 0 && scrollImgPaly == null) {
                            recyclerView.post {
                                currentHolder = recyclerView.findViewHolderForLayoutPosition(0) as? BaseViewHolder
                                firstImgPaly = currentHolder?.getView<AppCompatImageView>(R.id.video_cover)
                                val firstDTime = response?.data?.get(0)?.dynamicInfo?.dynamicId
                                val paying: Boolean = VideoPlayerManager.isCurrentPaly(firstDTime)
                                if (!paying && firstImgPaly != null) {
                                    firstImgPaly!!.performClick()
                                }
                            }
                        }
                    }

                }
            }
            2 -> {
                if (response?.data != null) {
                    mAdapter.addData(response?.data!!)
                }
            }
        }
        if (response?.data != null && response.data.size > 0) {
            mAdapter.addMylFooterView(pageNum - 1, pageSize, response.data.size)
        }
        val b = mAdapter.data.size == 0
        if (b) {
            mylStateLayout.setStateContent(response?.desc ?: null)
            mylStateLayout.setErrorType(MylStateLayout.STATE_NODATA_TRIBE)
        } else {
            mylStateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)
        }
        // Load-more stays on while the list holds at least (pageNum - 1) * pageSize items. After
        // the first page pageNum is 2: 10 items meet the threshold of 10, but 7 turn load-more
        // off. After the second page the threshold is 20.
        if (mAdapter.data.size < (pageNum - f) * pageSize) {
            smartRefreshLayout.setEnableLoadMore(false)
        } else {
            smartRefreshLayout.setEnableLoadMore(true)
        }
    }

    /**
     * Removes the row at shareIndex only if it still has the deleted id, so a list that changed in
     * the meantime is left as it is. Players are released before the row goes away.
     */
    fun deleteDynamic(dynamicId: String?) {
        if (shareIndex < mAdapter.data.size) {
            val entity = mAdapter.data[shareIndex] as MainRecycDataEntity?
            if (dynamicId == entity?.dynamicInfo?.dynamicId) {
                Jzvd.releaseAllVideos()
                mAdapter.data.removeAt(shareIndex)
                mAdapter.notifyItemRemoved(shareIndex)
            }
        }
    }

    /**
     * Resets the cursor and scrolls to the top. autoRefresh runs onRefresh, which resets paging
     * and loads page 1 with the new sortType. Clearing scrollImgPaly lets the new first row
     * autoplay.
     */
    fun sortUpdate(sortType: String) {
        this.sortType = sortType
        pagingParam = "0"
        recyclerView.scrollToPosition(0)
        smartRefreshLayout.autoRefresh()
        scrollImgPaly = null
        mAdapter.setReFresh(true)
    }

    /**
     * Only the fragment whose resType matches TribeHomeActivity.currentType reacts, so other tabs
     * ignore these events. Both actions act only on currentClickItem, and only while it is inside
     * the list.
     */
    fun subscribe() {
        subscription = RxBus.getDefault().toObservable(ActionPayload::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (TribeHomeActivity.currentType == resType) {
                        //处理来自首页的消息
                        if (it.action == "ACTION_COM_HOME") {
                            if (currentClickItem < mAdapter.data.size) {
                                //刷新前缓存播放消息
                                mAdapter.setMindPositon(currentClickItem)
                                mAdapter.notifyItemChanged(currentClickItem)
                            }
                        } else if (it.action == "ACTION_COM_HOME_FORM_DETAIL") {
                            if (TribeHomeActivity.currentType == resType) {
                                //处理来自详情页的消息
                                if (currentClickItem < mAdapter.data.size) {
                                    val item = mAdapter
                                            .getItem(currentClickItem)
                                    if (item?.dynamicInfo?.comment == null) {
                                        item?.dynamicInfo?.comment = ArrayList()
                                    }
                                    // The event data is cast to CommentBean. A level "1" bean with
                                    // a positive num adds it and raises commentNum by one;
                                    // otherwise commentNum drops by one and the comment is removed
                                    // by id. totalCommentNum always shifts by num, so "5" with num
                                    // -1 becomes "4".
                                    val bean = it.data as MainRecycDataEntity.DynamicInfoBean.CommentBean
                                    //如果是一级评论就操作一级评论数量
                                    if ("1" == bean.level) {
                                        var num = item?.dynamicInfo?.commentNum?.toIntOrNull()
                                                ?: 0
                                        if (bean.num > 0) {
                                            num++
                                            item?.dynamicInfo?.comment?.add(bean)
                                        } else {
                                            num--
                                            removeLevel1Comment(item!!, bean.commentId)
                                        }
                                        item?.dynamicInfo?.commentNum = num.toString()
                              }
                                    val commentnum = item?.dynamicInfo?.totalCommentNum?.toIntOrNull()
                                            ?: 0
                                    item?.dynamicInfo?.totalCommentNum = (commentnum + bean.num).toString()
                                    mAdapter.notifyItemChanged(currentClickItem)
                                }
                            }
                        }
                    }
                }
    }

    fun unsubscribe() {
        // Called from onDestroyView to drop the RxBus subscription made in onCreate.
        DisposableManager.remove(subscription)
    }
    /**
     * Both are finished because the caller does not know whether a refresh or a load-more started
     * the request.
     */
    private fun finishRefreshAndLoad() {
        smartRefreshLayout.finishLoadMore()
        smartRefreshLayout.finishRefresh()
    }
    private fun initView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerView)
        smartRefreshLayout = view.findViewById(R.id.smart)
        mylStateLayout = view.findViewById(R.id.loading)
        recyViewLayoutManager = LinearLayoutManager(context)
        recyViewLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = recyViewLayoutManager
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.adapter = mAdapter
    }

    private fun initData() {
        reSetRequest()
        getData(1)
    }

    /**
     * Resets pageNum with the cursor, so paging starts again from page 1; pageSize and resType are
     * set again.
     */
    private fun reSetRequest() {
        option["pageSize"] = pageSize.toString()
        pageNum = 1
        pagingParam = "0"
        option["resType"] = resType
    }
    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    fun dissProgress() {
        if (loadingProgress != null) {
            if (loadingProgress!!.isShowing()) loadingProgress!!.dismisss()
        }
    }

    /**
     * Creates one loading dialog on first use and reuses it; a second call while it is showing
     * does nothing.
     */
    fun showProgress() {
        if (loadingProgress == null) {
            loadingProgress = LoadingDialogHelper(activity)
        }
        if (!loadingProgress!!.isShowing()) loadingProgress!!.show()
    }
    /**
     * mPlayPosition below 0 means nothing is playing. A playing row outside the visible range is
     * released and rebound; for example, playing row 2 with rows 4 to 6 visible.
     */
    fun playerPause(recyViewLayoutManager: LinearLayoutManager) {
        val firstVisibleItem = recyViewLayoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = recyViewLayoutManager.findLastVisibleItemPosition()
        val playPosition = mAdapter.mPlayPosition
        if (playPosition >= 0) {
            if ((playPosition < firstVisibleItem) || (playPosition > lastVisibleItem)) {
                Jzvd.releaseAllVideos()
                mAdapter.notifyItemChanged(playPosition)
            }
        }
    }

    /**
     * Restores playback for the position saved in scrollMap, or 0 if none, and only for video
     * rows. If the row is bound and its video container has exactly three children, the player is
     * re-attached when it still holds this dynamic, or else the cover is clicked. Every other case
     * falls back to VideoPlayerManager.onResume.
     */
    fun resumePlay() {
        val saveItem: Int = scrollMap[channelId] ?: 0
        if (saveItem >= 0 && saveItem < mAdapter.data.size) {
            val type = (mAdapter.data[saveItem] as MainRecycDataEntity).dynamicInfo?.dynamicType
            if ("video" == type) {
                val holder = recyclerView.findViewHolderForAdapterPosition(saveItem)
                if (holder != null) {
                    val baseViewHolder = holder as BaseViewHolder
                    val container_video = baseViewHolder.getView<FrameLayout>(R.id.container_video)
                    if (container_video?.childCount == 3) {
                        val video_cover: ImageView? = baseViewHolder.getView<AppCompatImageView>(R.id.video_cover)
                        //获取指定位置的数据
                        val entity = mAdapter.getItem(saveItem)
                        val videoPlayer =  VideoPlayerManager.create(activity)
                        val playId = entity?.dynamicInfo?.dynamicId
                        if (playId == videoPlayer.currentId) {
                            mAdapter.addBack2Video(container_video, videoPlayer, entity, baseViewHolder)
                        } else if (video_cover != null) {
                            video_cover!!.performClick()
                        }
                    } else {
                        VideoPlayerManager.onResume()
                    }
                } else {
                    VideoPlayerManager.onResume()
                }
            }
        }
    }

}
