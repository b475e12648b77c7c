/*
 * Shows one channel's feed of dynamics in a RecyclerView with pull-to-refresh and paged load-more,
 * and drives autoplay of the video row that is most visible after scrolling stops. onViewCreated
 * reads the channel from the arguments, fills the request map op, wires the click and scroll
 * listeners and may load cached rows. getdata then fetches pages using endTime as a cursor,
 * replacing the list for type 1 and appending for type 2. The companion scrollMap keeps the last
 * played or opened position per channel and is read by resumePlay and the RxBus handlers
 * registered in onCreate. Child clicks open comments, profiles, share and delete flows, and
 * results from detail screens come back as ActionPayload events that patch the clicked row.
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
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.entity.mainPartentity
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.shortvideo.JzvdStdTikTok
import com.fenvino.android.ui.adapter.MainTabRecycledataadapter2
import com.fenvino.android.ui.comment.CommentListPop
import com.fenvino.android.ui.detail.ImageDetailActivity
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.main.space.SchoolSpaceActivity2
import com.fenvino.android.ui.weight.MylClassicsHeader
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.AppNavigator
import com.fenvino.android.utils.AppConfig
import com.fenvino.android.utils.TokenManager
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

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.bus.RxBus
import me.fenvino.android.binding.viewadapter.recyclerview.GrayItemLine
import me.fenvino.android.model.ModelListener
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils

// 首页频道动态列表
open class RecycledataFragment2 : RxFragment() {

    //<editor-fold desc="声明">
    companion object {
        /**
         * Lives in the companion, so every instance of this fragment shares one map, keyed by
         * channelId. The value is an adapter position. go2Detail, the idle-scroll listener and the
         * first page load write it. resumePlay, the ACTION_AUTO_PLAY, ACTION_HOME_RECOVER and
         * ACTION_REFUSH_CHANNLE handlers and the guanzhu click read it, and fall back to 0 when
         * the channel has no entry.
         */
        var scrollMap = HashMap<String, Int>()
        var currentType = "video"
    }

    /**
     * Bound in onViewCreated, so any use before the view exists throws. That includes RxBus events
     * handled in subscribe, which is registered earlier in onCreate.
     */
    lateinit var recycleView: RecyclerView
    /**
     * Created in onCreate, before the view exists, so play() guards its use with islateinit.
     */
    lateinit var adapter: MainTabRecycledataadapter2
    lateinit var smart: SmartRefreshLayout
    lateinit var gotop: ImageView
    lateinit var loading: MylStateLayout

    /**
     * Set by go2Detail just before a detail screen starts, so onPause leaves the shared player
     * running. onStart clears it again for the selected channel.
     */
    var toDetail = false
    /**
     * The row that ACTION_COM_HOME and the *_FORM_DETAIL events update when the user returns. It
     * is set by comment clicks and by go2Detail.
     */
    var currentClickItem = 0
    // 视频缓存代理
    var proxy: HttpProxyCacheServer? = null

    /**
     * Read from the "pos" argument in onViewCreated and also sent as partId. Several handlers
     * compare it with TanMainFragment.selectChannleId to decide whether this instance is the
     * active tab. The `!!` uses of it assume onViewCreated has already run.
     */
    var channelId: String? = null

    var isLoginFresh = false
    /**
     * Holder for layout position 0, captured after a first-page load so that its cover can be
     * clicked.
     */
    var currentHolder: BaseViewHolder? = null
    /**
     * Cover of the first row. A click on it starts autoplay after a first-page load.
     */
    var firstImgPaly: AppCompatImageView? = null
    /**
     * Cover picked by the idle-scroll listener. While it is non-null, a first-page load does not
     * autoplay row 0, and ACTION_AUTO_PLAY clicks this cover instead of looking up the saved
     * position. Every refresh path sets it back to null.
     */
    var scrollImgPaly: AppCompatImageView? = null
    /**
     * Per-channel cache of the first page. It is created in initCacheModel, written on each type 1
     * load and trimmed by deleteDynamic.
     */
    var recycleDataCacheModel: MainDynamicListRequest? = null

    /**
     * Position of the row whose share dialog opened last. deleteDynamic removes that row only if
     * its dynamicId still matches the deleted id.
     */
    var shareIndex = 0
    /**
     * Created lazily on the first showProgress call and reused afterwards.
     */
    var loadingProgress: LoadingDialogHelper? = null
    /**
     * Parcelable from the "channel" argument. Its isLogin and channelId decide the last argument
     * passed to TokenManager.dealtoken.
     */
    var channelBean: mainPartentity.ChannelListBean? = null
    var lastViewItem: View? = null
    /**
     * RxBus subscription from subscribe(). It is handed to DisposableManager and removed again by
     * unsubscribe.
     */
    private var subscription: Disposable? = null
    /**
     * Holds the disposable of the list request in flight, from onSubscribe until onComplete clears
     * it.
     */
    var dd: Disposable? = null
    /**
     * Becomes the list's layout manager in onViewCreated. The guanzhu click, playerPause and the
     * idle-scroll listener read first and last visible positions from it.
     */
    var recyViewLayoutManager = LinearLayoutManager(context)
    /**
     * Parameter map that every getdata call sends. onViewCreated adds type, partId, endTime and
     * pageSize, getdata adds version, and paging rewrites endTime. ACTION_LOGIN replaces the whole
     * map and fills it again.
     */
    var op = RetrofitClient.getBaseData(HashMap(), "")
    /**
     * pageNum * pageSize is the row count the list would hold if every page so far came back full.
     * onComplete and the scroll listener compare against it. For example, pageNum 2 and pageSize
     * 10 expect at least 20 rows before load-more stays on.
     */
    var pageNum = 1
    var pageSize = 10
    /**
     * Adapter position that the idle-scroll listener last acted on. It can be -1 when the child
     * had no adapter position.
     */
    var lastLoopPosition = -1
    //</editor-fold desc="声明">

    //<editor-fold desc="onClick">
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, j: Int) {
        // Only the view ids registered through addChildClickViewIds in onViewCreated reach here,
        // and j is the adapter position of the tapped row. An unlisted id falls through to the
        // empty else branch.
        when (view.id) {
            // A tap on the title opens the same detail screen as a tap on the whole row.
            androidx.media.R.id.title -> {
                go2Detail(j)
            }
            R.id.guanzhu -> {
                // Saved play position for this channel, or 0. The adapter receives it before the
                // visible rows are rebound.
                val value = scrollMap[channelId] ?: 0
                val data = this@RecycledataFragment2.adapter.getItem(j)
                // The holder is null when row j is not laid out. guanzhuClick is then skipped, but
                // the visible range is still rebound.
                val mainRecycDataentity =
                    recycleView.findViewHolderForAdapterPosition(j)
                var viewHolder = if (mainRecycDataentity is BaseViewHolder) {
                    mainRecycDataentity
                } else null
                this@RecycledataFragment2.adapter.setMindPositon(value)
                val firstVisible = recyViewLayoutManager.findFirstVisibleItemPosition()
                val lastVisible = recyViewLayoutManager.findLastVisibleItemPosition()
                if (viewHolder != null) {
                    this@RecycledataFragment2.adapter.guanzhuClick(data, viewHolder)
                }
                // The count is last - first + 1, so visible rows 3 to 5 rebind three rows starting
                // at 3.
                this@RecycledataFragment2.adapter.notifyItemRangeChanged(firstVisible, lastVisible - firstVisible + 1)
            }
            //点击评论列表
            R.id.pinglun,
            R.id.pinglun_img,
            R.id.pinglunstr1,
            R.id.pinglunstr2,
            R.id.pinglunstr3,
            R.id.quanbupinglun -> {
                // Remembering j lets the comment events that come back from the popup or a detail
                // screen update this row.
                currentClickItem = j
                this@RecycledataFragment2.adapter.setMClickPosition(j)
                // Casting context to Activity requires the host to be an Activity. The popup
                // receives the row's dynamicInfo, stays put when the keyboard opens and draws no
                // shadow.
                XPopup.Builder(context as Activity)
                    .moveUpToKeyboard(false)
                    .hasShadowBg(false)
                    .asCustom(
                        CommentListPop(
                            context as Activity,
                            (this.adapter.data[j] as MainRecycDataEntity).dynamicInfo,
                            null
                        )
                    ).show()
            }
            // Opens SchoolSpaceActivity2. userId and from are added only when the row has
            // userInfo; otherwise the screen starts without those extras.
            R.id.head,
            R.id.name -> { //进入个人主页
                val mainRecycDataentity = adapter.getItem(j) as MainRecycDataEntity
                val intent = Intent(context, SchoolSpaceActivity2::class.java)
                if (mainRecycDataentity.dynamicInfo?.userInfo != null) {
                    intent.putExtra("userId", mainRecycDataentity.dynamicInfo?.userInfo?.userId)
                    intent.putExtra("from", VideoDetailActivity.FROM_HOME)
                }
                startActivity(intent)
            }
            R.id.rl_university_wrap,
            R.id.university ->{

                // Opens the school space for the author's orgId, which is passed on even when it
                // is null.
                val mainRecycDataentity = adapter.getItem(j) as MainRecycDataEntity
                AppNavigator.go2SchoolSpace(activity,mainRecycDataentity.dynamicInfo?.userInfo?.orgId)
            }
            R.id.zhuanfa_img,
            R.id.zhuanfa -> {
                //转发
                val mainRecycDataentity = adapter.getItem(j) as MainRecycDataEntity
                // Builds a ShareIntentEntity from the row. When dynamicInfo is null the dialog
                // still opens, with an empty entity.
                val bundle = Bundle()
                val shareIntentEntity = ShareIntentEntity()
                if (mainRecycDataentity.dynamicInfo != null) {
                    val it1 = mainRecycDataentity.dynamicInfo
                    it1?.run {
                        shareIntentEntity.dynamicId = dynamicId
                        shareIntentEntity.dynamicType = dynamicType
                        shareIntentEntity.title = dynamicContent
                        shareIntentEntity.likeNum = likeNum
                        shareIntentEntity.commentNum = totalCommentNum
                        // The cover and size fields are copied only for rows that have videoInfo.
                        // Image rows overwrite coverUrl further down.
                        videoInfo?.let {
                            shareIntentEntity.coverUrl = it.coverUrl
                            shareIntentEntity.time = it.time //视频时长
                            shareIntentEntity.width = it.coverW
                            shareIntentEntity.height = it.coverH
                        }
                        userInfo?.run {
                            shareIntentEntity.nikeName = accountNickName
                            shareIntentEntity.dynamicUserId = userId
                            // Both the dynamic's user and the first user are the author's userId
                            // here.
                            shareIntentEntity.firstUserId = userId
                            shareIntentEntity.avatarUrl = headAvatar
                            shareIntentEntity.orgName = orgName
                        }
                        shareIntentEntity.channelId = this@RecycledataFragment2.channelId
                        shareIntentEntity.forwardSite = "0"
                        // Image posts get shareType "4", the image count as text and the first
                        // image's url as cover. Every other type gets shareType "0".
                        if ("image" == dynamicType) {
                            shareIntentEntity.shareType = "4"
                            shareIntentEntity.imageNum =
                                mainRecycDataentity.dynamicInfo?.imgList?.size.toString()
                            shareIntentEntity.coverUrl =
                                mainRecycDataentity.dynamicInfo?.imgList?.get(0)?.url
                        } else {
                            shareIntentEntity.shareType = "0"
                        }
                    }
                }
                // ShareDialog reads the entity from its arguments under the key "data".
                bundle.putParcelable("data", shareIntentEntity)
                val shareDialog = ShareDialog()
                shareDialog.arguments = bundle
                shareDialog.setOnShareListener(object : ShareDialog.ShareActionListener {
                    // Passes the dynamic's id and type on to shieldRequest.
                    fun shiled(dynamicId: String, dyType: String) {
                        shieldRequest(
                            dynamicId,
                            dyType
                        )
                    }

                    override fun shareResult() {

                    }

                    // Opens a confirmation dialog. On confirm, the request is sent only when the
                    // network is available; otherwise a toast is shown and nothing is sent.
                    override fun onDelete(dynamicId: String) {
                        XPopup.Builder(activity)
                            .asCustom(
                                UpdateDialog(
                                    activity!!,
                                    UpdateDialog.OnSureListener {
                                        if (!NetworkUtil.isNetAvailable(context)) {
                                            ToastUtils.showToastErrorText(
                                                context!!.resources.getString(R.string.net_error_delete_dynamic)
                                            )
                                        } else {
                                            deleteDynamicRequest(dynamicId)
                                        }
                                    }).setContentStr("确定删除吗？")
                                    .setCancleStr("取消")
                                    .setSureStr("删除")
                            )
                            .show()
                    }
                })
                // fragmentManager!! requires the fragment to be attached when the share icon is
                // tapped.
                shareDialog.show(fragmentManager!!, "share_dialog")
                // Recorded after the dialog is shown. deleteDynamic reads it once the delete
                // request succeeds.
                this.shareIndex = j
            }
            else -> {

            }
        }
    }

    //</editor-fold desc="onClick">

    /**
     * 移除指定id的一级评论
     */
    private fun removeLevel1Comment(
        mainRecycDataentity: MainRecycDataEntity,
        commentId: String
    ) {
        // A blank or whitespace-only id removes nothing. The loop removes the first comment with a
        // matching commentId. The break right after remove is required, because continuing a
        // for-each over a list just modified raises ConcurrentModificationException.
        if (!StringUtils.isTrimEmpty(commentId)) {
            val comment = mainRecycDataentity.dynamicInfo.comment
            for (bar in comment) {
                if (commentId == bar.commentId) {
                    comment.remove(bar)
                    break
                }
            }
        }
    }

    /**
     * 屏蔽此动态
     *
     * @param dynamicId
     */
    private fun shieldRequest(
        dynamicId: String,
        dyType: String
    ) {
        // Base parameters plus the dynamic's id and type go to the shield service. A progress
        // dialog is shown first. onNext shows the server's desc and onError shows a fixed failure
        // toast; both hide the progress dialog.
        val params = RetrofitClient.getBaseData(HashMap(), "fenvino_service_pass_dynamic_shield")
        params["dynamicId"] = dynamicId
        params["dynamicType"] = dyType
        showProgress()
        RetrofitClient.getInstance()
            .create(ReportApi::class.java)
            .fenvino_service_pass_dynamic_shield(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<Any, MRequest>() {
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

                override fun onNext(bar: MbaseResponse<Any>) {
                    super.onNext(bar)
                    ToastUtils.showToastText(bar.desc)
                    dissProgress()
                }

                // The request tag uses the same service name that was passed to getBaseData above.
                override fun onType(): MRequest {
                    return MRequest("fenvino_service_pass_dynamic_shield")
                }
            })
    }

    /**
     * 在IO线程中预缓存列表中的视频
     */
    fun CacheVideo(list: List<MainRecycDataEntity>): Job {
        // Runs on GlobalScope with Dispatchers.IO, so the work is not tied to the fragment's
        // lifecycle; only the returned Job can cancel it. Rows without a video url are skipped,
        // and every other url goes through preload.
        return GlobalScope.launch(Dispatchers.IO) {
            for (item in list) {
                item.dynamicInfo?.videoInfo?.url?.let { preload(it) }
            }
        }
    }

    /**
     * 删除列表item
     */
    private fun deleteDynamic(deleteResId: String) {
        // The index check keeps a shrunken list from throwing. The id check ensures that only the
        // row the share dialog was opened for is removed.
        if (shareIndex < this.adapter.data.size) {
            val mainRecycDataentity = this.adapter.data[shareIndex] as MainRecycDataEntity?
            //代表删除了我的动态
            if (deleteResId == mainRecycDataentity?.dynamicInfo?.dynamicId) {
                // All videos are released before the row is removed, so no player stays attached
                // to the removed row's views.
                Jzvd.releaseAllVideos()
                this.adapter.data.removeAt(shareIndex)
                this.adapter.notifyItemRemoved(this.shareIndex)
                // The cached first page drops the same dynamic, so a later cache load does not
                // bring it back.
                recycleDataCacheModel?.deleteDynamic(deleteResId)
            }
        }
    }


    /**
     * Both indicators are closed whichever one started the request; closing one that is not
     * running is harmless to the layout.
     */
    private fun finishLoadMoreAndRefresh() {
        smart.finishLoadMore()
        smart.finishRefresh()
    }

    /**
     * Records the position for returning events, passes -1 to setMindPositon, sets toDetail so
     * onPause spares the player, and saves j in scrollMap so resumePlay returns to this row. Image
     * rows go to go2ImageDetail; every other type opens VideoDetailActivity.
     */
    private fun go2Detail(j: Int) {
        val mainRecycDataentity = adapter.getItem(j) as MainRecycDataEntity?
        this.currentClickItem = j
        adapter.setMindPositon(-1)
        toDetail = true
        // channelId!! throws if onViewCreated has not set the channel.
        scrollMap[channelId!!] = j
        if (mainRecycDataentity?.dynamicInfo?.dynamicType == "image") {
            go2ImageDetail(j, mainRecycDataentity)
        } else {
            // The row is rebound before the detail screen starts.
            adapter.notifyItemChanged(j)
            val intent2 = Intent(context, VideoDetailActivity::class.java)
            val mainRecycDataentity = adapter.getItem(j) as MainRecycDataEntity?
            intent2.putExtra("resid", mainRecycDataentity?.dynamicInfo?.dynamicId)


            // The video url is the relative path appended to the prefix from the system property
            // "gateway.media.url" (or its default), then run through the cache proxy's getProxyUrl
            // so that playback can use the proxy's cache.
            intent2.putExtra(
                "url",
                proxy?.getProxyUrl(
                    System.getProperty("gateway.media.url", "https://video.media-host.example/v1/AUTH_PLACEHOLDER/") + adapter.getItem(j).dynamicInfo?.videoInfo?.url
                ).toString()
            )
            intent2.putExtra("coverurl", adapter.getItem(j).dynamicInfo?.videoInfo?.coverUrl)
            // Cover width and height are taken from videoInfo and converted to Int. They are null
            // when the row has no videoInfo.
            val integer = adapter.getItem(j).dynamicInfo?.videoInfo?.coverW?.toInt()
            val integer1 = adapter.getItem(j).dynamicInfo?.videoInfo?.coverH?.toInt()
            intent2.putExtra("from", VideoDetailActivity.FROM_HOME)
            intent2.putExtra("width", integer)
            intent2.putExtra("height", integer1)
            // Marks the detail screen as opened from the home feed, alongside from = FROM_HOME.
            intent2.putExtra("from_home", true)
            startActivity(intent2)
        }
    }

    /**
     * Width, height and cover come from the first image. The whole imgList is passed as a
     * parcelable array list under "images", together with the dynamic's id and type.
     */
    private fun go2ImageDetail(j: Int, mainRecycDataentity: MainRecycDataEntity?) {
        val intent = Intent(context, ImageDetailActivity::class.java)
        val width = mainRecycDataentity?.dynamicInfo?.imgList?.get(0)?.imgW?.toInt()
        val height = mainRecycDataentity?.dynamicInfo?.imgList?.get(0)?.imgH?.toInt()
        val url = mainRecycDataentity?.dynamicInfo?.imgList?.get(0)?.url
        intent.putParcelableArrayListExtra("images", mainRecycDataentity?.dynamicInfo?.imgList)
        intent.putExtra("coverurl", url)
        intent.putExtra("resid", mainRecycDataentity?.dynamicInfo?.dynamicId)
        intent.putExtra("from", VideoDetailActivity.FROM_HOME)
        intent.putExtra("width", width)
        intent.putExtra("height", height)
        intent.putExtra("from_home", true)
        intent.putExtra("resType", mainRecycDataentity?.dynamicInfo?.dynamicType)
        startActivity(intent)
    }

    /**
     * Creates one cache model per channel; channelId must already be read from the arguments.
     * onSuccess only replaces the adapter's rows when the cached list is non-empty, so an empty
     * cache leaves the list alone. onLoad starts a fresh type 1 request.
     */
    private fun initCacheModel() {
        recycleDataCacheModel = MainDynamicListRequest("fenvino_service_app_resList", channelId)
        recycleDataCacheModel?.setiBaseModelListener(object :
            ModelListener<MbaseResponse<List<MainRecycDataEntity>?>>() {

            override fun onSuccess(data: MbaseResponse<List<MainRecycDataEntity>?>?, z: Boolean) {
                if (data != null && data.data != null && data.data!!.size > 0) {
                    data.data?.let {
                        adapter.setNewInstance(it as MutableList<MainRecycDataEntity>)
                    }
                }
            }

            override fun onLoad() {
                getdata(1, false)
            }
        })
    }

    /**
     * i = 1 replaces the list with the newest page and caches it; i = 2 appends. fromPull marks a
     * user pull: it skips the loading state that an empty list would otherwise get. That state is
     * errorType 2 before the request, 1 after an error with an empty list, 3 after success with an
     * empty list, and 4 otherwise.
     */
    fun getdata(i: Int, fromPull: Boolean) {
        if (adapter.data?.size == 0 && !fromPull) {
            loading.errorType = 2
        }
        var fenvino_service_app_resList = MRequest(
            "fenvino_service_app_resList"
        )
        // Added on every call, so the key is present even after ACTION_LOGIN rebuilds op without
        // it.
        op["version"] = "2.0"
        RetrofitClient
            .getInstance()
            .create(ChannelInteractApi::class.java)
            .fenvino_service_app_resList(op)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<List<MainRecycDataEntity>, MRequest>() {

                override fun onComplete() {
                    finishLoadMoreAndRefresh()
                    // With pageSize 10 and pageNum 1, 7 rows turn load-more off and 10 rows turn
                    // it on. After a load-more, pageNum has already been raised, so 16 rows
                    // against pageNum 2 also turn it off.
                    if (adapter.data.size < (pageNum * pageSize)) {
                        smart.setEnableLoadMore(false)
                    } else {
                        smart.setEnableLoadMore(true)
                    }
                    dd = null
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    dd = d
                }

                override fun onNext(listMbaseResponse: MbaseResponse<List<MainRecycDataEntity>>) {

                    // Only status "0" uses the data. Any other status goes to
                    // TokenManager.dealtoken, together with a retry lambda that repeats this call
                    // with the same arguments.
                    if ("0" == listMbaseResponse.status) {
                        if (i == 2) {
                            (listMbaseResponse.data as List<MainRecycDataEntity>?)?.let {
                                adapter.addData(it)
                            }
                        } else if (i == 1) {
                            val data = (listMbaseResponse.data as List<MainRecycDataEntity>?)
                            data?.let {

                                // Only first-page responses are cached and passed on to the
                                // adapter as its new list.
                                recycleDataCacheModel?.saveRequestChaceData(listMbaseResponse)
                                adapter.setMindPositon(0)
                                adapter.setList(it as MutableList<MainRecycDataEntity>)
                            }
                            // Autoplay of row 0 runs only when the fragment is visible, the page
                            // is non-empty, no scroll-picked cover exists and this channel is the
                            // selected one. The work is posted so that it runs after the new rows
                            // are laid out.
                            if (isVisible) {
                                if (listMbaseResponse.data != null && listMbaseResponse.data!!.size > 0) {
                                    if (scrollImgPaly == null) {
                                        recycleView.post {
                                            currentHolder =
                                                recycleView.findViewHolderForLayoutPosition(0) as? BaseViewHolder
                                            firstImgPaly = currentHolder?.getView(R.id.video_cover)
                                            if (TanMainFragment.selectChannleId == channelId) {
                                                // Row 0's cover is not clicked again when
                                                // VideoPlayerManager reports that this dynamic is
                                                // already the one playing.
                                                if (!VideoPlayerManager.isCurrentPaly((listMbaseResponse.data as List<MainRecycDataEntity>?)?.get(0)?.dynamicInfo?.dynamicId)) {
                                                    firstImgPaly?.performClick()
                                                    scrollMap[channelId!!] = 0
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The footer depends on pageNum, pageSize and the size of this page, and
                        // it is only considered for non-empty pages.
                        if (listMbaseResponse.data != null && (listMbaseResponse.data as List<*>?)!!.size > 0
                        ) {
                            adapter.addMylFooterView(
                                pageNum,
                                pageSize,
                                (listMbaseResponse.data as List<*>?)!!.size
                            )
                        }
                        if (adapter.data.size == 0) {
                            loading.setStateContent(listMbaseResponse.desc)
                            loading.errorType = 3
                        } else {
                            loading.errorType = 4
                        }
                    } else {
                        activity?.let {
                            TokenManager.dealtoken(
                                listMbaseResponse,
                                it,
                                { getdata(i, fromPull) },
                                "0" == channelBean?.isLogin && TanMainFragment.selectChannleId == channelBean?.channelId
                            )
                        }
                    }
                }

                // Closes the indicators. The error state is applied only when nothing is shown, so
                // a failed load-more keeps the rows already loaded.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishLoadMoreAndRefresh()
                    LogUtils.d("onError" + e.message)
                    if (adapter.data.size == 0) {
                        loading.errorType = 1
                    }
                }

                override fun onType(): MRequest {
                    return fenvino_service_app_resList
                }
            }
            )
    }

    /**
     * True once onCreate has assigned the adapter; play() uses it to return early before that.
     */
    fun islateinit() = this::adapter.isInitialized

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    /**
     * Order matters here: the proxy and the adapter exist before subscribe, so that early events
     * find them. The context cast requires an Activity host. The RxBus subscription lives from
     * here until onDestroy, which is longer than the view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        proxy = AppApplication.ProxyProvider.getProxy(context!!)
        adapter = MainTabRecycledataadapter2(context as Activity)
        subscribe()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates the layout; onViewCreated binds the views.
        return inflater.inflate(R.layout.fragment_recycledata, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with subscribe in onCreate, so events stop only when the fragment itself is
        // destroyed.
        unsubscribe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only the selected channel's instance touches the shared player. It does not pause when
     * leaving for a detail screen.
     */
    override fun onPause() {
        super.onPause()
        if (TanMainFragment.selectChannleId == channelId) {
            LogUtils.e("onPause===")

            if (!toDetail) VideoPlayerManager.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The Jzvd display type is a global setting: 0 when videoDisplayMode is "1", otherwise 2. For
     * the selected channel, playback resumes unless VideoPlayerManager.skipResume is set or
     * AppConfig.playDisabled holds.
     */
    override fun onStart() {
        super.onStart()
        if (AppConfig.videoDisplayMode == "1") {
            Jzvd.setVideoImageDisplayType(0)
        } else {
            Jzvd.setVideoImageDisplayType(
                2
            )
        }

        if (TanMainFragment.selectChannleId == channelId) {
            LogUtils.e("recycledatafragment onStart===${VideoPlayerManager.skipResume}")
            if (!VideoPlayerManager.skipResume) {
                if (!AppConfig.playDisabled) {
                    resumePlay()
                }
                VideoPlayerManager.skipResume = false
            }
            toDetail = false
        }
    }

    /**
     * Arguments are read before initCacheModel, because the cache model is keyed by channelId.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        channelId = arguments?.getString("pos")
        channelBean = arguments?.getParcelable("channel") as mainPartentity.ChannelListBean?
        initCacheModel()
        loading = view.findViewById(R.id.loading)
        recycleView = view.findViewById(R.id.cyc)
        smart = view.findViewById(R.id.main_smartrefreshlayout)
        gotop = view.findViewById(R.id.gotop)
        // Jumps to the top without a smooth scroll.
        gotop.setOnClickListener {
            recycleView.scrollToPosition(0)
        }
        recyViewLayoutManager.orientation = RecyclerView.VERTICAL
        recycleView.layoutManager = recyViewLayoutManager
        recycleView.addItemDecoration(GrayItemLine())
        (recycleView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false //解决闪动问题
        recycleView.adapter = adapter
        // Only ids in this list are delivered to onItemChildClick; a new clickable view in the
        // item layout must be added here.
        adapter.addChildClickViewIds(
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
            androidx.media.R.id.title,
            R.id.guanzhu,
            R.id.university,
            R.id.rl_university_wrap
        )
        adapter.setOnItemChildClickListener { adapter, view, i ->
            onItemChildClick(adapter, view, i)
        }
        // A tap on the row outside the registered child views also opens the detail screen.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {

                go2Detail(i)
            }
        })
        smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // endTime becomes the last row's createTime, so the server continues after it. pageNum
            // is raised right after the request is issued, before its callbacks run. An empty list
            // never pages.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (adapter.data.size > 0) {
                    op["endTime"] = adapter.data[adapter.data.size - 1].dynamicInfo!!.createTime
                    getdata(2, false)
                    pageNum++
                }
            }

            // endTime "0" starts again from the newest page. pageNum goes back to 1, and clearing
            // scrollImgPaly lets the first-page load autoplay row 0.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                op["endTime"] = "0"
                getdata(1, true)
                pageNum = 1
                scrollImgPaly = null
            }
        })
        // Custom refresh header. The footer below is a plain ClassicsFooter.
        smart.setRefreshHeader(MylClassicsHeader(activity))
        // ClassicsFooter.REFRESH_FOOTER_NOTHING is a static field, so this affects every ClassicsFooter, not only this
        // one.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = ""
        smart.setRefreshFooter(ClassicsFooter(activity))
        // A second paging trigger, which fires once scrolling changes state near the end of the
        // list.
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Updated in onScrolled. firstVisible + (lastCompletelyVisible - firstVisible) + 1
            // reduces to lastCompletelyVisible + 1; for example, first 4 and last complete 6 give
            // 7.
            private var lastVisibleCount = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // With 10 items in the adapter it fires when lastVisibleCount is 7, but only while
                // the rows fill every page so far, for example 10 rows with pageNum 1. The `!!` on
                // itemCount requires an attached adapter.
                if (lastVisibleCount == recyclerView.adapter?.itemCount!! - 3 && adapter.data.size >= pageNum * pageSize
                ) {
                    // Here pageNum rises before the request is sent, then endTime moves to the
                    // last row's createTime.
                    pageNum++
                    op["endTime"] = adapter.data[adapter.data.size - 1].dynamicInfo!!.createTime
                    getdata(2, false)
                }
            }

            override fun onScrolled(recyclerV: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerV, dx, dy)
                val layoutManager = recyclerV.layoutManager as LinearLayoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val lastCompletelyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                lastVisibleCount =
                    firstVisibleItem + (lastCompletelyVisibleItem - firstVisibleItem) + 1
            }
        })
        // When scrolling stops, releases a video that has left the screen, then measures each
        // laid-out child's container and simulates a tap on the cover of the one chosen to play.
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            private var visibleSpan = -1
            private var firstVisible = -1
            private var lastVisible = -1
            // Only SCROLL_STATE_IDLE is handled, so nothing runs while the user is dragging or
            // flinging.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取第一个可见view的位置
                    firstVisible = recyViewLayoutManager.findFirstVisibleItemPosition()
                    //获取最后一个可见view的位置
                    lastVisible = recyViewLayoutManager.findLastVisibleItemPosition()
                    // A negative last position means no rows are laid out.
                    if (lastVisible < 0) return
                    // visibleSpan + 1 children are measured, by child index rather than adapter
                    // position; rows 5 to 7 give span 2 and children 0 to 2.
                    visibleSpan = lastVisible - firstVisible
                    LogUtils.d("eddVisibleItem    $lastVisible  首页滑动停止")
                    if (recyViewLayoutManager != null && adapter.data.size > 0) {
                        // Runs before the choice, so a player in a row that scrolled away is
                        // released first.
                        playerPause(recyViewLayoutManager) //滑出可见范围的视频需要手动停止
                        val pos = ArrayList<Int>()
                        for (i in 0..visibleSpan) {
                            if (recyclerView.getChildAt(i) != null && recyclerView.getChildAt(i)!!
                                    .findViewById<View>(R.id.container) != null
                            ) {
                                val view = recyclerView.getChildAt(i)!!
                                    .findViewById<View>(R.id.container) as FrameLayout
                                val scrollBounds = Rect()
                                // The visible height counts as 0 when the rect ends above the
                                // screen (bottom < 0), starts below AppConfig.visibleBottom, or is
                                // not visible at all. Otherwise it is bottom - top; for example,
                                // top 300 and bottom 800 give 500.
                                val visible = view.getGlobalVisibleRect(scrollBounds)
                                val bottom = scrollBounds.bottom
                                val top = scrollBounds.top
                                if (bottom < 0 || top > AppConfig.visibleBottom || !visible) {
                                    pos.add(0)
                                } else {
                                    pos.add(bottom - top)
                                }
                            } else {
                                pos.add(0)
                            }
                        }
                        // With exactly three children, the middle child (index 1) is always
                        // chosen, whatever the measured heights.
                        if (pos.size > 0) {
                            if (pos.size == 3) {
                                // A child that already holds a jzvdplayer view is left as it is,
                                // so no tap is simulated on it.
                                if (recyclerView.getChildAt(1)!!
                                        .findViewById<View>(R.id.jzvdplayer) == null
                                ) {
                                    val firstView = recyclerView.getChildAt(1)!!
                                        .findViewById<View>(R.id.video_cover)
                                    var mPosition = 0
                                    // Without a channelId, mPosition stays 0 and the row-type
                                    // check reads row 0. With one, the cover and the child's
                                    // adapter position are saved for ACTION_AUTO_PLAY and
                                    // resumePlay.
                                    if (channelId != null) {
                                        scrollImgPaly =
                                            firstView as AppCompatImageView
                                        mPosition = recyclerView.getChildAdapterPosition(
                                            recyclerView.getChildAt(1)!!
                                        )
                                        scrollMap[channelId!!] = mPosition
                                    }
                                    // getChildAdapterPosition returns a negative value for a child
                                    // without an adapter position; the cover is then clicked
                                    // without checking the row type.
                                    if (mPosition >= 0) {
                                        val mainRecycDataentity =
                                            this@RecycledataFragment2.adapter.data[mPosition] as MainRecycDataEntity?
                                        if (mainRecycDataentity?.dynamicInfo?.dynamicType == "image") {
                                            // An image row pauses the shared player instead of
                                            // starting a video, then calls
                                            // VideoPlayerManager.create(context).
                                            VideoPlayerManager.onPause()
                                            VideoPlayerManager.create(context)
                                            LogUtils.d("   video onPause")
                                        } else {
                                            LogUtils.d("   performClick 1=$mPosition")
                                            (firstView as AppCompatImageView).performClick()
                                        }
                                    } else {
                                        LogUtils.d("   performClick 1=$mPosition")
                                        (firstView as AppCompatImageView).performClick()
                                    }
                                    lastLoopPosition = mPosition
                                }
                            } else {
                                // Any count other than three picks the child with the largest
                                // visible height, as the existing loop comment shows.
                                LogUtils.d("top value =$pos")
                                //初始值
                                var index = 0
                                var value = pos[0]
                                // Scans every child and picks the one with the largest visible
                                // height, keeping the earlier child on a tie. For example,
                                // [200, 400] gives index 1, [400, 200] keeps index 0, and
                                // [100, 300, 500, 0] gives index 2.
                                for (i in pos.indices) {
                                    if (value < pos[i]) {
                                        value = pos[i]
                                        index = i
                                    }
                                }
                                LogUtils.d("   end $index")
                                val nextChild = recyclerView.getChildAt(index)

                                // The chosen child may be null, and a child that already holds the
                                // player is skipped.
                                if (nextChild != null && nextChild.findViewById<View>(R.id.jzvdplayer) == null) {
                                    val firstView = recyclerView.getChildAt(index)!!
                                        .findViewById<View>(R.id.video_cover)
                                    var mPosition = 0
                                    if (channelId != null) {
                                        scrollImgPaly =
                                            firstView as AppCompatImageView
                                        mPosition = recyclerView.getChildAdapterPosition(
                                            recyclerView.getChildAt(index)!!
                                        )
                                        scrollMap[channelId!!] = mPosition
                                    }
                                    if (mPosition >= 0) {
                                        val mainRecycDataentity =
                                            this@RecycledataFragment2.adapter.data[mPosition] as MainRecycDataEntity?
                                        if (mainRecycDataentity?.dynamicInfo?.dynamicType == "image") {
                                            // This path uses onPuaseOnlyOnce, while the
                                            // three-child path uses onPause.
                                            VideoPlayerManager.onPuaseOnlyOnce()
                                            VideoPlayerManager.create(context)
                                            LogUtils.d("   video onPause 2")
                                        } else {
                                            LogUtils.d("   performClick 2=$mPosition")
                                            (firstView as AppCompatImageView).performClick()
                                        }
                                    } else {
                                        LogUtils.d("   performClick 2=$mPosition")
                                        (firstView as AppCompatImageView).performClick()
                                    }
                                    // Records the acted-on position, even when it is negative.
                                    lastLoopPosition = mPosition
                                }
                            }
                        } else {
                            LogUtils.d("  value size = 0 ")
                        }
                    }
                }
            }

            override fun onScrolled(recyclerV: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerV, dx, dy)
            }
        })
        //reqeustparams
        op["type"] = "fenvino_service_app_resList"
        op["partId"] = arguments?.getString("pos")
        op["endTime"] = "0"
        op["pageSize"] = pageSize.toString()
        // Fragment.isVisible is true only when the fragment is added, not hidden and its view is
        // attached and shown. Hidden tabs therefore skip this initial cache load.
        if (isVisible) {
            recycleDataCacheModel?.getRequestChaceDataAndLoad(true)
        }
    }

    /**
     * Starts playback on the most visible row without any scroll event. It returns early before
     * the adapter exists or while it is empty. Unlike the scroll listener, it measures
     * video_cover2, uses AppConfig.screenHeight - AppConfig.bottomBarHeight as the lower limit,
     * and neither checks the row type nor updates scrollMap.
     */
    fun play() {
        if (islateinit()) {
            if (adapter.itemCount <= 0) return
            val pos = ArrayList<Int>()
            LogUtils.d(
                "recycleview.childcount" + recycleView.childCount
            )
            //从第一个开始，到最后一个结束
            for (i in 0 until recycleView.childCount) {
                // A child without a container view counts as height 0.
                if (recycleView.getChildAt(i) != null && recycleView.getChildAt(i)!!
                        .findViewById<View>(R.id.container) != null
                ) {
                    val view = recycleView.getChildAt(i)!!
                        .findViewById<View>(R.id.video_cover2) as AppCompatImageView
                    val scrollBounds = Rect()
                    view.getGlobalVisibleRect(scrollBounds)
                    val height = view.height
                    LogUtils.d(" " + i + "      top=" + scrollBounds.top + "    bottm=" + scrollBounds.bottom + "   height=" + height + "  比例" + (scrollBounds.bottom - scrollBounds.top) + " ")
                    val bottom = scrollBounds.bottom
                    val top = scrollBounds.top
                    // For example, with a screen height of 2000 and a bottom bar of 150, a cover
                    // starting at top 1900 counts as 0.
                    if (bottom < 0 || top > AppConfig.screenHeight - AppConfig.bottomBarHeight) {
                        pos.add(0)
                    } else {
                        pos.add(bottom - top)
                    }
                } else {
                    pos.add(0)
                }
            }
            if (pos.size > 0) {
                // As in the scroll listener, three children always pick the middle one; only a tap
                // on its cover is simulated, and only when the child holds no player yet.
                if (pos.size == 3) {
                    if (recycleView.getChildAt(1)!!
                            .findViewById<View>(R.id.jzvdplayer) == null
                    ) {
                        val firstView =
                            recycleView.getChildAt(1)!!
                                .findViewById<View>(R.id.video_cover) as AppCompatImageView
                        firstView.performClick()
                    }
                } else {
                    //初始值
                    var index = 0
                    var value = pos[0]
                    // Like the scroll listener, this loop keeps scanning and ends on the child
                    // with the largest visible height.
                    for (i in pos.indices) {
                        if (value < pos[i]) {
                            value = pos[i]
                            index = i
                        }
                    }
                    LogUtils.d("   end $index bottm=")
                    // When the chosen child already holds a jzvdplayer view, no tap is simulated.
                    if (recycleView.getChildAt(index)!!
                            .findViewById<View>(R.id.jzvdplayer) == null
                    ) {
                        val firstView =
                            recycleView.getChildAt(index)!!
                                .findViewById<View>(R.id.video_cover) as AppCompatImageView
                        firstView.performClick()
                    } else {
                        //当该子布局已经在播放视频时
                        val firstView =
                            recycleView.getChildAt(index)!!.findViewById<JzvdStdTikTok>(R.id.jzvdplayer)
                    }
                }
            }
        }
    }

    /**
     * adapter.mPlayPosition below 0 means nothing is playing. For example, a playing row 2 with
     * rows 5 to 8 visible releases all Jzvd videos and rebinds row 2 so that its cover returns.
     */
    fun playerPause(layoutManager: LinearLayoutManager) {
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        val mPosition = adapter.mPlayPosition
        if (mPosition >= 0 && (mPosition < firstVisibleItem || mPosition > lastVisibleItem)) {
            Jzvd.releaseAllVideos()
            adapter.notifyItemChanged(mPosition)
        }

    }

    /**
     * 视频预加载
     */
    fun preload(url: String) {
        // Passes the url and 10 to the cache proxy; nothing happens while proxy is null.
        proxy?.preLoad(url, 10)
    }

    /**
     * Uses the channel's saved position, or 0. It acts only when that position is inside the list
     * and the row is a video. If the row's holder is bound and its container_video has exactly
     * three children, the shared player is reattached through addBack2Video when its currentId
     * matches this dynamic; otherwise a tap on the cover starts playback again. Without that
     * layout, or without a holder, it calls VideoPlayerManager.onResume.
     */
    fun resumePlay() {
        //播放上一次缓存位置
        val s2 = scrollMap[channelId]
        var key = s2 ?: 0
        LogUtils.e("resumePlay===${key}")
        if (key < adapter.data.size) {
            val info = (adapter.data[key] as MainRecycDataEntity).dynamicInfo
            if (info?.dynamicType == "video") {
                val index = key //视频位置
                val mainRecycDataentity =
                    recycleView.findViewHolderForAdapterPosition(index)
                if (mainRecycDataentity != null) {
                    // The cast requires the list's holders to be BaseViewHolder instances.
                    val viewHolder = mainRecycDataentity as BaseViewHolder
                    val container = viewHolder.getView<FrameLayout>(R.id.container_video)
                    if (container != null && container.childCount == 3) {
                        val imgplay = viewHolder.getView<AppCompatImageView>(R.id.video_cover)
                        var mainRecycDataentity = adapter.getItem(key) as MainRecycDataEntity?
                        val jz = VideoPlayerManager.create(activity)
                        if (mainRecycDataentity?.dynamicInfo?.dynamicId == jz.currentId) {
                            adapter.addBack2Video(
                                container,
                                jz,
                                mainRecycDataentity,
                                viewHolder
                            )
                        } else {
                            imgplay?.performClick()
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


    /**
     * Open so that subclasses can show a different indicator. The isShowing check keeps repeated
     * calls from showing the dialog twice.
     */
    open fun showProgress() {
        if (loadingProgress == null) {
            loadingProgress = LoadingDialogHelper(activity)
        }
        if (!loadingProgress!!.isShowing) {
            loadingProgress!!.show()
        }
    }

    /**
     * Events are handled on the main thread. ACTION_REFUSH_CHANNLE and ACTION_REFRESH act only
     * when event.data equals this channelId. The detail-return and autoplay actions act only for
     * the selected channel. ACTION_LOGIN and ACTION_FOCUS_HOME_FORM_DIPAN reach every instance.
     */
    fun subscribe() {
        subscription = RxBus.getDefault()
            .toObservable(
                ActionPayload::class.java
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                when (event.action) {
                    "ACTION_REFUSH_CHANNLE" -> {
                        LogUtils.e("广播 ACTION_REFUSH_CHANNLE=" + event.data)
                        // Jzvd.goOnPlayOnPause runs only when the saved position is above 0.
                        // autoRefresh then goes through onRefresh, which resets the cursor and
                        // pageNum and loads page 1.
                        if (event.data as? String == channelId) {
                            val i = scrollMap[channelId!!]
                            if (i != null && i > 0) {
                                Jzvd.goOnPlayOnPause()
                            }
                            scrollImgPaly = null
                            recycleView.scrollToPosition(0)
                            smart.autoRefresh()
                            adapter.setReFresh(true)
                        }
                    }
                    "ACTION_REFRESH" -> {
                        LogUtils.e("广播ACTION_REFRESH")
                        // Releases every video and loads page 1 directly, without the pull
                        // animation. Unlike onRefresh, this path leaves pageNum as it is.
                        if (event.data as? String == channelId) {
                            Jzvd.releaseAllVideos()
                            scrollImgPaly = null
                            op["endTime"] = "0"
                            getdata(1, true)
                            recycleView.scrollToPosition(0)
                        }
                    }
                    "ACTION_LOGIN" -> {
                        // Rebuilds op from fresh base data and adds the same keys as
                        // onViewCreated; getdata adds version again. autoRefresh then reloads page
                        // 1.
                        op = RetrofitClient.getBaseData(HashMap(), "")
                        op["type"] = "fenvino_service_app_resList"
                        op["partId"] = arguments?.getString("pos")
                        op["endTime"] = "0"
                        op["pageSize"] = pageSize.toString()
                        smart.autoRefresh()
                    }
                    "ACTION_AUTO_PLAY" -> {
                        LogUtils.e("ACTION_AUTO_PLAY======")
                        if (TanMainFragment.selectChannleId == channelId) {
                            // Posted so that holders exist after layout. When the row at the saved
                            // position is not bound, nothing is clicked.
                            recycleView.post {
                                // A saved position outside the list falls back to 0. A saved
                                // cover from scrolling takes priority over the saved position.
                                val position = if ((scrollMap[channelId] ?: 0) < adapter.data.size) {
                                    scrollMap[channelId] ?: 0
                                } else 0
                                if (scrollImgPaly != null) {
                                    scrollImgPaly?.performClick()
                                } else {
                                    val mainRecycDataentity =
                                        recycleView.findViewHolderForAdapterPosition(position)
                                    if (mainRecycDataentity != null) {
                                        val view = (mainRecycDataentity as BaseViewHolder)
                                            .getView<AppCompatImageView>(R.id.video_cover)
                                        view?.performClick()
                                    }
                                }
                            }
                        }
                    }
                    "ACTION_HOME_RECOVER" -> {
                        if (TanMainFragment.selectChannleId == channelId) {
                            // Rebinds the saved row for the selected channel.
                            adapter.notifyItemChanged(scrollMap[channelId] ?: 0)
                        }
                    }
                    "ACTION_COM_HOME" -> {
                        if (TanMainFragment.selectChannleId == channelId) {

                            // Passes the clicked row to setMindPositon and rebinds only that row.
                            adapter.setMindPositon(currentClickItem)

                            adapter.notifyItemChanged(currentClickItem)
                            LogUtils.d("com from home---notifyItemChanged")

                        }
                    }

                    "ACTION_COM_HOME_FORM_DETAIL" -> {
                        // event.data is a CommentBean. Level "1" comments adjust commentNum and
                        // the inline list: a positive num adds the bean and adds 1, otherwise the
                        // count drops by 1 and the comment with that id is removed.
                        // totalCommentNum always adds num. For example, with counts 5 and 12, a
                        // level "1" bean with num 1 gives 6 and 13; with num -3 it gives 4 and 9.
                        if (TanMainFragment.selectChannleId == channelId) {
                            val mainRecycDataentity =
                                adapter.getItem(currentClickItem) as MainRecycDataEntity?
                            //增加或者减少更新本地模型数据
                            if (mainRecycDataentity?.dynamicInfo?.comment == null) {
                                // Guarantees a list exists before a comment is added to it.
                                mainRecycDataentity?.dynamicInfo?.comment = ArrayList()
                            }
                            val commentBean = event.data as? MainRecycDataEntity.DynamicInfoBean.CommentBean
                            if (commentBean?.level == "1") {
                                var commentNum = mainRecycDataentity?.dynamicInfo?.commentNum?.toInt() ?: 0
                                //添加以及删除动态下面的动态评论
                                if (commentBean.num > 0) {
                                    mainRecycDataentity?.dynamicInfo?.comment?.add(commentBean)
                                    commentNum += 1
                                } else {
                                    commentNum -= 1
                                    removeLevel1Comment(mainRecycDataentity!!, commentBean.commentId)
                                }
                                mainRecycDataentity?.dynamicInfo?.commentNum = commentNum.toString()
                            }
                            val totalCommentNum = (mainRecycDataentity?.dynamicInfo?.totalCommentNum?.toInt()
                                ?: 0) + (commentBean?.num ?: 0)
                            mainRecycDataentity?.dynamicInfo?.totalCommentNum =
                                totalCommentNum.toString()
                            adapter.notifyItemChanged(currentClickItem)
                        }
                    }
                    "ACTION_COLLECTION_HOME_FORM_DETAIL" -> {
                        if (TanMainFragment.selectChannleId == channelId) {
                            // Guards the stored position against a list that shrank. event.data
                            // must be an Int count, and the row is updated only when its holder is
                            // bound.
                            if (currentClickItem >= 0 && currentClickItem < adapter.data.size) {
                                val mainRecycDataentity =
                                    adapter.getItem(currentClickItem)
                                if (event.data != null) {
                                    val collCount = event.data as Int
                                    val mainRecycDataentityViewHolder =
                                        recycleView.findViewHolderForAdapterPosition(currentClickItem)
                                    val vh = if (mainRecycDataentityViewHolder is BaseViewHolder) {
                                        mainRecycDataentityViewHolder
                                    } else null
                                    if (vh != null) {
                                        adapter.changeCollectionNum(
                                            collCount,
                                            mainRecycDataentity,
                                            vh
                                        )
                                    }
                                }
                            }
                        }
                    }
                    "ACTION_LIKE_HOME_FORM_DETAIL" -> {
                        if (TanMainFragment.selectChannleId == channelId) {
                            // Same shape as the collection update, but for the like count through
                            // changeLikeNum.
                            if (currentClickItem >= 0 && currentClickItem < adapter.data.size) {
                                val mainRecycDataentity =
                                    adapter.getItem(currentClickItem)
                                if (event.data != null) {
                                    val likeCount = event.data as Int
                                    val mainRecycDataentityViewHolder =
                                        recycleView.findViewHolderForAdapterPosition(currentClickItem)
                                    val vh = if (mainRecycDataentityViewHolder is BaseViewHolder) {
                                        mainRecycDataentityViewHolder
                                    } else null
                                    if (vh != null) {
                                        adapter.changeLikeNum(
                                            likeCount,
                                            mainRecycDataentity,
                                            vh
                                        )
                                    }
                                }
                            }
                        }
                        recycleView.scrollY
                    }
                    "ACTION_FOCUS_HOME_FORM_DIPAN" -> {
                        // A safe cast turns a wrong payload into null arguments. Every instance
                        // passes the userId and isAttention to its adapter's notifyAllFocus.
                        if (event.data != null) {
                            val eventEntity = event.data as? EventEntity
                            adapter.notifyAllFocus(
                                eventEntity?.userId,
                                eventEntity?.isAttention
                            )
                        }
                    }
                }
            }
        // Registered with DisposableManager in onCreate and removed in onDestroy.
        DisposableManager.add(subscription)
    }

    fun unsubscribe() {
        // Pairs with the add at the end of subscribe.
        DisposableManager.remove(subscription)
    }

    /**
     * 删除我的动态
     *
     * @param dynamicId
     */

    fun deleteDynamicRequest(dynamicId: String) {
        // Sends "video" as the type together with the id. On success, the row is removed locally
        // through deleteDynamic, which depends on shareIndex; errors are ignored here.
        DynamicDeleter().deleteDynamicRequest(
            activity,
            dynamicId, "video",
            object : DynamicDeleter.DynamicDeleteListener {
                override fun onSuccess(response: String) {
                    deleteDynamic(dynamicId)
                }

                override fun onError() {}
            }
        )
    }

    /**
     * Open like showProgress. It hides the dialog only while it is showing, so calling it without
     * a dialog is harmless.
     */
    open fun dissProgress() {
        if (loadingProgress != null && loadingProgress!!.isShowing) {
            loadingProgress?.dismisss()
        }
    }
}
