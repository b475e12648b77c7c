/*
 * Shows one channel's feed of image and video posts in a RecyclerView wrapped in a
 * SmartRefreshLayout, loads it page by page through Retrofit and RxJava, and starts the shared
 * video player on the most visible row. The channel id comes from the "pos" argument and drives
 * everything else: the request map `option`, the cache model, and the per-channel scroll position
 * in the shared `scrollMap`. Data arrives either from the cache model's listener or from
 * `getdata`, and both hand lists to the adapter. Scroll listeners page in more data and pick which
 * row to play when scrolling stops. RxBus events from other screens refresh the list, resume
 * playback or patch like, collect and comment counts on `currentClickItem`, so that index has to
 * be set before the user leaves for a detail screen.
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
import com.danikula.videocache.f_2
import com.lxj.xpopup.XPopup
import com.fenvino.android.app.AppApplication
import com.fenvino.android.event.ActionPayload as BusEvent
import com.fenvino.android.core.net.api.service.DynamicShieldService
import com.fenvino.android.core.net.api.service.ResListService
import com.fenvino.android.dialog.LoadingDialog
import com.fenvino.android.dialog.UpdateDialog
import com.fenvino.android.entity.EventEntity
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.MainRecycEntity
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.entity.SkinEntity
import com.fenvino.android.entity.mainPartentity
import com.fenvino.android.request.DynamicRequest
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.shortvideo.JzvdStdTikTok
import com.fenvino.android.ui.adapter.MainTabRecycleMultipleAdapter
import com.fenvino.android.ui.comment.CommentListPop
import com.fenvino.android.ui.detail.ImageDetailActivity
import com.fenvino.android.ui.detail.VideoDetailActivity
import com.fenvino.android.ui.main.space.SchoolSpaceActivity2
import com.fenvino.android.ui.weight.MylClassicsHeader
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.GlobalVars
import com.fenvino.android.utils.SchoolSpaceUtils
import com.fenvino.android.utils.TokenHelper
import com.fenvino.android.utils.VideoJumpUtils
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
import me.fenvino.android.binding.viewadapter.recyclerview.GrayItemLine
import me.fenvino.android.bus.RxBus
import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.model.ModelListener
import me.fenvino.android.utils.AppUrls
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils
import java.util.HashMap

/**
 * Declared open, so a subclass can replace the `showProgress` and `dissProgress` dialog handling,
 * which are the only open members here.
 */
open class RecycledataFragment3 : RxFragment() {

    /**
     * Set by `subscribe` and handed to `DisposableManager`. `unsubscribe` in `onDestroyView`
     * removes the same handle, so the two calls have to stay paired.
     */
    private var eventSubscription:Disposable?=null
    var insertionSize=0



    private fun addInsertionData(entity: MainRecycEntity){
        entity.insertions?.let {
            for (i in 0 until it.size){
                val insertion = entity.insertions[i]
                val node=MainRecycDataEntity.DynamicInfoBean()
                node.dynamicType=insertion.insertionType
                node.localInsertion=insertion
                val index=(insertion.position?.toIntOrNull() ?: 0)+i
                entity.dynamicList.add(index,node)
            }
        }

    }
    /**
     * Removes the row at `shareIndex` only when its `dynamicId` equals the id that was deleted on
     * the server. If the list changed after the share dialog opened (for example a refresh put
     * another post at that index), the ids differ and nothing is removed locally. All videos are
     * released first, so a player attached to the removed row is not left playing.
     */
    private fun deleteDynamic(id:String?){
        if(shareIndex<adapter.data.size){
            val da = adapter.data.get(shareIndex) as MainRecycDataEntity.DynamicInfoBean?
            if(id==da?.dynamicId){
                Jzvd.releaseAllVideos()
                adapter.data.removeAt(shareIndex)
                adapter.notifyItemRemoved(shareIndex)
                recycleDataCacheModel?.deleteDynamic(id)
            }
        }


    }

    /**
     * Asks the server to delete the post, always with type "video", and only on success removes it
     * locally through `deleteDynamic`. A failed request leaves the list unchanged.
     */
    fun deleteDynamicRequest(id:String?){
        DynamicRequest().deleteDynamicRequest(activity,id,"video",object : DynamicRequest.Callback{
            override fun onSuccess(str: String) {
                deleteDynamic(id)
            }
            override fun onError() {


            }

        })



    }

    /**
     * Ends both the load-more and the refresh indicator, because callers do not track which one
     * started the request. The indicator that was not running is simply finished again.
     */
    private fun finishLoadMoreAndRefresh() {
        smart.finishLoadMore()
        smart.finishRefresh()
    }

    /**
     * Runs on `GlobalScope` with the IO dispatcher, so the work is not tied to this fragment's
     * lifecycle. The returned Job is the only handle a caller has to cancel it. Entries that are
     * not `DynamicInfoBean`, or that have no video url, are skipped.
     */
    fun CacheVideo(list: List<MainRecycDataEntity>): Job {
        return GlobalScope.launch(Dispatchers.IO) {
            // warms the proxy cache for the videos of the given entries
            list.forEach {
                val url = (it as? MainRecycDataEntity.DynamicInfoBean)?.videoInfo?.url
                if (url != null) {
                    preload("https://video.cdn.example/v1/AUTH_ACCOUNT_ID/$url")
                }
            }
        }
    }


    /**
     * Opens the detail screen for the row at `position`. First it records that row in
     * `currentClickItem` and in `scrollMap`, and sets `toDetail` so that `onPause` does not pause
     * the shared player while the detail screen takes over. The local browse count is also
     * increased by one, so the row shows the new count when it is redrawn.
     */
    private fun go2Detail(position: Int) {

        val da = adapter.getItem(position) as MainRecycDataEntity.DynamicInfoBean?
        currentClickItem=position
        adapter.setMindPositon(-1)
        toDetail=true
        // `channelId` must be non-null here, or the `!!` throws. It is set from the arguments in
        // `onViewCreated`, before any click can reach this method.
        scrollMap[channelId!!]=position
        // The parsed count plus one is written back as a string. For example, "41" becomes "42",
        // and the `notifyItemChanged` calls in both branches show the new value.
        val browseNum = StringUtils.parseInt(da?.browseNum) + 1
        da?.browseNum = browseNum.toString()
        if("image"== da?.dynamicType){
            go2ImageDetail(position, da)
        }else if("video"== da?.dynamicType){
            adapter.notifyItemChanged(position)
            // When `AppUrls.isZxqx()` is true, the video screen is opened through
            // `VideoJumpUtils`. Otherwise an explicit intent to `VideoDetailActivity` is built
            // here.
            if(AppUrls.isZxqx()){
                VideoJumpUtils.go2VideoVid(context,da)
            }else{

                val intent = Intent(context, VideoDetailActivity::class.java)
                intent.putExtra("resid",da?.dynamicId)
                // The CDN url is passed through the cache proxy. The detail screen then plays the
                // proxied address and can reuse what `preload` already fetched.
                intent.putExtra("url",proxy?.getProxyUrl("https://video.cdn.example/v1/AUTH_ACCOUNT_ID/${da?.videoInfo?.url}").toString())
                intent.putExtra("coverurl",da?.videoInfo?.coverUrl)
                // Cover sizes arrive as strings. Any value that is missing or not numeric becomes
                // 0.
                val width=da?.videoInfo?.coverW?.toIntOrNull() ?: 0
                val height=da?.videoInfo?.coverH?.toIntOrNull() ?: 0
                intent.putExtra("from", VideoDetailActivity.FROM_HOME)
                intent.putExtra("width", width)
                intent.putExtra("height", height)
                intent.putExtra("from_home",true)
                startActivity(intent)

            }

        }



    }
    /**
     * Opens the image viewer with the whole image list as a parcelable array. The first image
     * supplies the cover url and its width and height.
     */
    private fun go2ImageDetail(position: Int, da: MainRecycDataEntity.DynamicInfoBean?) {
        val intent = Intent(context, ImageDetailActivity::class.java)
        // As in the video path, missing or non-numeric image sizes fall back to 0.
        val width=da?.imgList?.get(0)?.imgW?.toIntOrNull() ?: 0
        val height=da?.imgList?.get(0)?.imgH?.toIntOrNull() ?: 0
        val url = da?.imgList?.get(0)?.url
        intent.putParcelableArrayListExtra("images", da?.imgList)
        intent.putExtra("coverurl", url)
        intent.putExtra("resid", da?.dynamicId)
        intent.putExtra("from", VideoDetailActivity.FROM_HOME)
        intent.putExtra("width", width)
        intent.putExtra("height", height)
        intent.putExtra("from_home",true)
        intent.putExtra("resType",da?.dynamicType)
        startActivity(intent)
        // The row is redrawn after the activity starts, so the browse count raised in `go2Detail`
        // becomes visible.
        adapter.notifyItemChanged(position)

    }



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }
    /**
     * Views assigned in `onViewCreated`. Touching any of them before that throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var recycleView:RecyclerView
    /**
     * Created in `onCreate`. `islateinit` reports whether this has happened yet.
     */
    lateinit var adapter: MainTabRecycleMultipleAdapter
    lateinit var smart:SmartRefreshLayout
    lateinit var gotop:ImageView
    lateinit var loading: MylStateLayout
    /**
     * True from a detail navigation until the next `onStart`. `onPause` reads it to keep the
     * player running during that handoff.
     */
    var toDetail=false
    /**
     * Index of the row the user last opened or commented on. The bus handlers for comment, like
     * and collection updates coming back from the detail screen apply their changes to this row.
     */
    var currentClickItem = 0
    var proxy: f_2? = null
    /**
     * Read from the "pos" argument, the same value `setRequestData` sends as `partId`. Bus events
     * are matched against it, and it is the key into `scrollMap`.
     */
    var channelId: String? = null
    var isLoginFresh = false

    var currentHolder: BaseViewHolder? = null
    var firstImgPaly: AppCompatImageView? = null
    /**
     * Cover view of the row chosen the last time scrolling settled. It is cleared on refresh, and
     * while it is null the first-page load captures row 0 instead. `ACTION_AUTO_PLAY` taps it when
     * it is set.
     */
    var scrollImgPaly: AppCompatImageView? = null

    /**
     * Built in `initCacheModel`, keyed by the channel. It stores first-page responses and replays
     * them through its listener.
     */
    var recycleDataCacheModel: RecycleDataCacheModel? = null
    var skinEntity: SkinEntity? = null
    /**
     * Set to the clicked position each time the share dialog is opened from a row. `deleteDynamic`
     * checks this index against the deleted id.
     */
    var shareIndex = 0//删除的index

    /**
     * Must run after `channelId` is known, because the cache model is keyed by it. The listener
     * fills the adapter from cached data and starts a fresh first-page request when the model
     * calls `onLoad`.
     */
    private fun initCacheModel(){
        recycleDataCacheModel = RecycleDataCacheModel("fenvino_service_app_resList3", channelId)
        recycleDataCacheModel?.setiBaseModelListener(object : ModelListener<MbaseResponse<MainRecycEntity>> {
            override fun onSuccess(t: MbaseResponse<MainRecycEntity>?, cache: Boolean) {
                // An empty or null cached list is ignored, so an empty cache never clears rows
                // that are already shown.
                if (t?.data?.dynamicList != null && t.data!!.dynamicList!!.size > 0) {
                    t.data?.let { it1 ->
                        adapter.setNewInstance(it1.dynamicList)
                    }
                }
            }
            // Resets paging to the first page and requests it as a plain load (not a
            // pull-to-refresh), so an empty list shows loading state 2 while the request runs.
            override fun onLoad() {
                option["pagingParam"] = "0"
                getdata(1, false)
            }
        })
    }
    /**
     * Created at construction, so it exists before `onViewCreated` attaches it to the
     * RecyclerView. The scroll listeners, `playerPause` and the follow click all read visible
     * positions from this same instance.
     */
    var recyViewLayoutManager:LinearLayoutManager
    var loadingProgress: LoadingDialog? = null
    var channelBean: mainPartentity.ChannelListBean?=null
    var lastViewItem: View? = null

    init {
        recyViewLayoutManager= LinearLayoutManager(context)

    }

    /**
     * `context!!` requires the fragment to be attached. The adapter is created here, before any
     * view exists, so later lifecycle callbacks and bus events can call `islateinit` to check for
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        proxy = AppApplication.ProxyProvider.getProxy(context!!)
        adapter=MainTabRecycleMultipleAdapter(context as Activity)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.fragment_recycledata3, container, false)
        return inflate
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unsubscribe()
    }

    /**
     * Only the fragment whose channel is currently selected pauses the shared
     * `VideoPlayerManager`. It also skips the pause while `toDetail` is set, so playback continues
     * into the detail screen.
     */
    override fun onPause() {
        super.onPause()
        if (TanMainFragment.selectChannleId == channelId) {
            LogUtils.e("onPause===")
            if(!toDetail){
                VideoPlayerManager.onPause()
            }
        }


    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Runs on every start. It sets the Jzvd display type from `GlobalVars.videoDisplayMode`, then
     * for the selected channel resumes playback unless another screen asked to hold it.
     */
    override fun onStart() {
        super.onStart()
        // Mode "1" selects display type 0, and any other value, including null, selects type 2.
        if(GlobalVars.videoDisplayMode=="1"){
            Jzvd.setVideoImageDisplayType(0)
        }else{
            Jzvd.setVideoImageDisplayType(2)
        }
        if (TanMainFragment.selectChannleId == channelId) {
            LogUtils.e("recycledatafragment onStart===" + VideoPlayerManager.holdResume)
            // Playback resumes only when neither `VideoPlayerManager.holdResume` nor
            // `GlobalVars.skipResume` is set. Either flag makes this start leave the player alone.
            if (!VideoPlayerManager.holdResume && !GlobalVars.skipResume) {
                resumePlay()
                VideoPlayerManager.holdResume = false
            }
            // Coming back to the foreground ends the detail handoff, so the next `onPause` pauses
            // the player again.
            toDetail=false
        }
    }
    /**
     * Request parameters shared by every `getdata` call. Callers change only "pagingParam" before
     * each request. `ACTION_LOGIN` replaces the whole map and fills it again.
     */
    var option= RetrofitClient.getBaseData(HashMap(), "")
    var lastLoopPosition = -1
    /**
     * Paging cursor returned by the last successful response. Load-more copies it into `option`
     * and refresh sends "0" instead.
     */
    var pagingParam:String?="0"
    /**
     * Fills the fixed request keys. The page size comes from `pageSize` at call time, and paging
     * always starts at "0".
     */
    private fun setRequestData() {
        option["type"] = "fenvino_service_app_resList"
        option["partId"] = arguments?.getString("pos")
        option["pageSize"]=pageSize.toString()
        option["pagingParam"]="0"
        option["version"]="3.0"
    }
    /**
     * Sends a shield request for one post while the progress dialog is shown. The dialog is
     * dismissed on both error and response, and the server's `desc` text is shown as a toast on
     * success.
     */
    private fun shieldRequest(id: String?, dynamicType: String?) {
        val baseData = RetrofitClient.getBaseData(HashMap(), "fenvino_service_pass_dynamic_shield")
        baseData["dynamicId"]=id
        baseData["dynamicType"]=dynamicType
        showProgress()
        RetrofitClient.getInstance().create(DynamicShieldService::class.java)
            .fenvino_service_pass_dynamic_shield(baseData).subscribeOn(
                Schedulers.io()
            )
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                MylObserver<Any, MRequest>() {
                override fun onComplete() {
                    super.onComplete()

                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)

                }

                // Errors only show a fixed failure toast. The list is not changed, so a shielded
                // post stays visible until the next refresh.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.showToastText("屏蔽失败！")
                    dissProgress()
                }

                override fun onNext(res: MbaseResponse<Any>) {
                    super.onNext(res)
                    ToastUtils.showToastText(res.desc)
                    dissProgress()
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_service_pass_dynamic_shield")
                }
            })
    }
    /**
     * A blank or null comment id does nothing. A non-blank id requires `dynamic` to be non-null,
     * because of the `!!`.
     */
    private fun removeLevel1Comment(dynamic: MainRecycDataEntity.DynamicInfoBean?, commentId: String?) {
        if (!StringUtils.isTrimEmpty(commentId)) {
            val comment = dynamic!!.comment
            // removes only the first comment with this id
            comment.firstOrNull { commentId == it.commentId }?.let {
                comment.remove(it)
            }
        }
    }
    /**
     * Setup order matters here. The channel id is read first, because `initCacheModel`,
     * `setRequestData`, the scroll listeners and the bus filter all depend on it. Views and
     * listeners are wired next, and only then are the request map filled and the bus subscribed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both values come from the fragment arguments. A missing "pos" leaves `channelId` null,
        // and `getdata` then shows state 3 without sending a request.
        channelId =arguments?.getString("pos")
        channelBean = arguments?.getParcelable<mainPartentity.ChannelListBean>("channel")

        // Must come before `getRequestChaceDataAndLoad`, which reports through the listener
        // registered here.
        initCacheModel()

        loading= view.findViewById(R.id.loading)
        recycleView = view.findViewById(R.id.cyc)
        smart = view.findViewById(R.id.main_smartrefreshlayout)
        gotop = view.findViewById(R.id.gotop)
        gotop.setOnClickListener(View.OnClickListener { recycleView.scrollToPosition(0) })
        recyViewLayoutManager.orientation =LinearLayoutManager.VERTICAL
        recycleView.layoutManager=recyViewLayoutManager
        recycleView.addItemDecoration(GrayItemLine())
        val animator: SimpleItemAnimator = recycleView.getItemAnimator() as SimpleItemAnimator
        // Change animations are turned off, so the frequent `notifyItemChanged` calls for counts
        // and player state rebind rows in place instead of cross-fading them.
        animator.supportsChangeAnimations = false
        adapter.setSkinEntity(skinEntity)
        recycleView.adapter=adapter
        // Only views listed here send clicks to the child click listener below. A new clickable
        // view in the row layout has to be added here too.
        adapter.addChildClickViewIds(R.id.pinglun_img,R.id.pinglun,R.id.quanbupinglun,R.id.pinglunstr1,
            R.id.pinglunstr2,R.id.pinglunstr3,R.id.zhuanfa_img,R.id.zhuanfa,R.id.head,R.id.name,R.id.title,R.id.guanzhu,R.id.university, R.id.rl_university_wrap)
        adapter.setOnItemChildClickListener{adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            when(view.id){
                R.id.pinglun_img,R.id.pinglun,R.id.quanbupinglun,R.id.pinglunstr1,
                R.id.pinglunstr2,R.id.pinglunstr3 ->{
                    currentClickItem = position
                    this@RecycledataFragment3.adapter.setMClickPosition(position)
                    // Records the row in `currentClickItem` and in the adapter before opening the
                    // comment popup. Comment results that come back through
                    // `ACTION_COM_HOME_FORM_DETAIL` update that row.
                    XPopup.Builder(context as Activity)
                        .moveUpToKeyboard(false)
                        .hasShadowBg(false)
                        .asCustom(CommentListPop(context as Activity,this@RecycledataFragment3.adapter.data[position] as MainRecycDataEntity.DynamicInfoBean,null))
                        .show()
                }

                R.id.zhuanfa_img,R.id.zhuanfa ->{ //转发

                    // Copies the post's fields into a `ShareIntentEntity` for the share dialog.
                    // Video fields are used when `videoInfo` is present, and author fields when
                    // `userInfo` is present.
                    val da = adapter.getItem(position) as MainRecycDataEntity.DynamicInfoBean
                    val bundle = Bundle()
                    val intentEntity= ShareIntentEntity()
                    intentEntity.dynamicId=da.dynamicId
                    intentEntity.dynamicType=da.dynamicType
                    intentEntity.title=da.dynamicContent
                    intentEntity.likeNum=da.likeNum
                    intentEntity.commentNum=da.totalCommentNum
                    da.videoInfo?.let {
                        intentEntity.coverUrl=it.coverUrl
                        intentEntity.time=it.time
                        intentEntity.width=it.coverW
                        intentEntity.height=it.coverH
                    }
                    da.userInfo?.let {
                        intentEntity.nikeName=it.accountNickName
                        intentEntity.dynamicUserId=it.userId
                        intentEntity.firstUserId=it.userId
                        intentEntity.avatarUrl=it.headAvatar
                        intentEntity.orgName=it.orgName
                    }

                    intentEntity.channelId=channelId
                    intentEntity.forwardSite="0"
                    // Image posts are shared with type "4", the image count, and the first image
                    // as cover, which replaces any video cover set above. Every other type is
                    // shared with type "0".
                    if("image"==da.dynamicType){
                        intentEntity.shareType= "4"
                        intentEntity.imageNum=da.imgList?.size.toString()
                        da.imgList?.let {
                            intentEntity.coverUrl=it[0].url
                        }
                    }else{
                        intentEntity.shareType="0"
                    }
                    bundle.putParcelable("data", intentEntity)
                    val shareDialog = ShareDialog().apply {
                        arguments = bundle
                        setOnShareListener(object : ShareDialog.OnShareListener{
                            override fun shareResult() {
                            }
                            override fun onDelete(id: String?) {

                                // Delete first asks for confirmation. The confirm action stops
                                // with an error toast when there is no network, and only otherwise
                                // sends the delete request.
                                XPopup.Builder(this@RecycledataFragment3.activity)
                                    .asCustom(UpdateDialog(this@RecycledataFragment3.activity!!) {
                                        if (!NetworkUtil.isNetAvailable(this@RecycledataFragment3.context)) {
                                            ToastUtils.showToastErrorText(this@RecycledataFragment3.context!!.resources.getString(R.string.net_error_delete_dynamic))
                                            return@UpdateDialog
                                        }

                                        deleteDynamicRequest(id)
                                    }.setContentStr("确定删除吗？").setCancleStr("取消").setSureStr("删除")).show()

                            }

                            override fun shiled( id: String?, dynamicType: String?) {
                                shieldRequest(id,dynamicType)
                            }

                        })
                    }
                    // `fragmentManager!!` requires the fragment to be attached. `shareIndex` is
                    // set right after `show`, and the dialog's delete callback can only run later,
                    // so it sees this position.
                    shareDialog.show(fragmentManager!!, "share_dialog")
                    shareIndex=position
                }
                R.id.guanzhu ->{ //关注
                    // Follow click: the adapter is given the stored play position for this
                    // channel, then toggles the follow state through the row's holder. If the row
                    // is not currently bound, the toggle is skipped.
                    val integer = scrollMap[channelId] ?: 0
                    val da = this@RecycledataFragment3.adapter.getItem(position) as MainRecycDataEntity.DynamicInfoBean?
                    val viewHolderForAdapterPosition = recycleView.findViewHolderForAdapterPosition(position) as? BaseViewHolder
                    this@RecycledataFragment3.adapter.setMindPositon(integer)
                    val findFirstVisibleItemPosition = recyViewLayoutManager.findFirstVisibleItemPosition()
                    val findLastVisibleItemPosition = recyViewLayoutManager.findLastVisibleItemPosition()

                    if (viewHolderForAdapterPosition != null) {
                        this@RecycledataFragment3.adapter.guanzhuClick(da,viewHolderForAdapterPosition)
                    }
                    // Rebinds every visible row, since other rows by the same author may show the
                    // follow state. With first 3 and last 6 visible, the call is
                    // `notifyItemRangeChanged(3, 4)`.
                    this@RecycledataFragment3.adapter.notifyItemRangeChanged(findFirstVisibleItemPosition,findLastVisibleItemPosition-findFirstVisibleItemPosition+1)
                }
                R.id.head,R.id.name ->{ //作者主页

                    // Opens the author's space. Without `userInfo`, the activity starts with
                    // neither the user id nor the "from" extra.
                    val da = this@RecycledataFragment3.adapter.getItem(position) as MainRecycDataEntity.DynamicInfoBean?
                    val intent = Intent(context, SchoolSpaceActivity2::class.java)
                    da?.userInfo?.let {
                        intent.putExtra("userId",it.userId)
                        intent.putExtra("from", VideoDetailActivity.FROM_HOME)
                    }

                    this@RecycledataFragment3.startActivity(intent)
                }
                R.id.title ->{
                    go2Detail(position)
                }
                // Opens the school space for the author's `orgId`, which may be null when
                // `userInfo` is missing.
                R.id.university, R.id.rl_university_wrap ->{
                    val da = this@RecycledataFragment3.adapter.getItem(position) as MainRecycDataEntity.DynamicInfoBean?
                    SchoolSpaceUtils.go2SchoolSpace(
                        activity,
                        da ?.userInfo ?.orgId
                    )
                }
            }
        }
        // A tap anywhere else on a row opens the same detail screen as a tap on the title.
        adapter.setOnItemClickListener(object : OnItemClickListener {
            //跳转到详情
             override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                 go2Detail(position)
            }
        })
        smart.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Load-more is ignored while the list is empty. Otherwise it sends the saved cursor
            // and increments `pageNum` after the request is started, so `onComplete` compares the
            // list size against the new page count.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if(adapter.data.size>0){
                    option["pagingParam"]=pagingParam
                    getdata(2,false)
                    pageNum++
                }

            }
            //刷新
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts at cursor "0" and resets `pageNum` to 1. It also clears
                // `scrollImgPaly`, so the first-page load captures row 0 again.
                option["pagingParam"]=0.toString()
                getdata(1,true)
                pageNum=1
                scrollImgPaly=null
            }
        })
        smart.setRefreshHeader(MylClassicsHeader(activity))
        // This assigns a static field, so the empty string applies to every `ClassicsFooter` that
        // reads it, not only this one.
        ClassicsFooter.C=""
        smart.setRefreshFooter(ClassicsFooter(activity))

        // Second path to load-more, driven by scrolling rather than by the footer. It fires when
        // the tracked position reaches three from the end and the list holds at least `pageNum *
        // pageSize` items.
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var lastVisibleItemPosition = 0
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // For example, with first visible 5, last fully visible 7 and an item count of 11,
                // the tracked position is 8 = 11 - 3, so the next page loads if the data size is
                // at least `pageNum * pageSize`. Here `pageNum` is incremented before the request.
                if(lastVisibleItemPosition == recyclerView.adapter?.itemCount!!-3&&adapter.data.size>= pageNum*pageSize){
                    // 滑动到底部执行加载更多
                    pageNum++
                    option["pagingParam"]=pagingParam
                    getdata(2,false)
                }


            }
            // `first + (last - first) + 1` reduces to the last fully visible position plus one.
            // That value is what the state listener above compares against `itemCount - 3`.
            override fun onScrolled(recyclerV: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerV, dx, dy)
                val index: LinearLayoutManager = recyclerV.layoutManager as LinearLayoutManager
                val mfirstVisibleItemPosition = index.findFirstVisibleItemPosition()
                val mlastVisibleItemPosition = index.findLastCompletelyVisibleItemPosition()
                val mvisibleItemCount = mlastVisibleItemPosition - mfirstVisibleItemPosition
                lastVisibleItemPosition = mfirstVisibleItemPosition + mvisibleItemCount+1

            }
        })


        // plays the most visible item once scrolling stops
        recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Only the idle handler below reads these. `lastVisibleItem` holds the number of
            // visible rows minus one, not a position.
            private var lastVisibleItem = -1
            private var firstVisibleItem = -1
            private var eddVisibleItem = -1

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Play selection runs only when scrolling has fully stopped, not during flings or
                // drags.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { //停止滚动的时候
                    firstVisibleItem = recyViewLayoutManager.findFirstVisibleItemPosition()
                    eddVisibleItem = recyViewLayoutManager.findLastVisibleItemPosition()
                    // A negative last position means no row is laid out, so there is nothing to
                    // measure.
                    if (eddVisibleItem <0){
                        return
                    }
                    // For example, with first 4 and last 6 this is 2, and the loop below measures
                    // children 0, 1 and 2.
                    lastVisibleItem= eddVisibleItem - firstVisibleItem
                    LogUtils.d("eddVisibleItem    $eddVisibleItem  首页滑动停止")

                    if (adapter.data.size > 0) {
                        // Before a new row is picked, a player that has scrolled fully off screen
                        // is released.
                        playerPause(recyViewLayoutManager)


                        // visible height of each child's container
                        val value: MutableList<Int> = mutableListOf()
                        // Child indices here are RecyclerView child views, not adapter positions.
                        // Children without a `container` view, such as footers, count as 0 so that
                        // they can never be chosen.
                        if (lastVisibleItem>=0){
                            for (i in 0..lastVisibleItem) {
                                val childAt = recyclerView.getChildAt(i)
                                if (childAt == null || childAt.findViewById<View>(R.id.container) == null) {
                                    value.add(0)
                                    continue
                                }
                                val re = recyclerView.getChildAt(i).findViewById<FrameLayout>(R.id.container)
                                val rect = Rect()
                                val b = re.getGlobalVisibleRect(rect)
                                // Although the names read the other way round, `top - bottom` is
                                // `rect.bottom - rect.top`, the visible height in pixels.
                                val top = rect.bottom
                                val bottom = rect.top
                                // A height counts only when `getGlobalVisibleRect` reports the
                                // view as visible and its span fits between 0 and
                                // `GlobalVars.visibleBottom`. Otherwise the row records 0.
                                if (top >=0&&bottom<=GlobalVars.visibleBottom&&b){
                                    value.add(top-bottom)
                                }else{
                                    value.add(0)
                                }

                            }
                        }

                        if (value.size > 0) {
                            when (value.size) {
                                // With exactly three children measured, the middle one is chosen
                                // without comparing heights.
                                3 -> {
                                    // three items visible: use the middle one
                                    val childAt = recyclerView.getChildAt(1)
                                    // If the middle row already holds a Jzvd player, it is left
                                    // alone, so a video that is already playing is not restarted.
                                    if (childAt!!.findViewById<View>(R.id.jzvdplayer) == null) { //播放存在就不切换item
                                        val re = recyclerView.getChildAt(1).findViewById<View>(R.id.video_cover)
                                        var item = 0
                                        // With a null channel, `item` stays 0 and neither
                                        // `scrollImgPaly` nor `scrollMap` is updated, so row 0's
                                        // data decides the branch below.
                                        if (channelId != null) {
                                            scrollImgPaly = re as AppCompatImageView
                                            item = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(1))
                                            scrollMap[channelId!!] = item
                                        }
                                        // A video row gets a simulated tap on its cover, and any
                                        // other type pauses the shared player.
                                        // `VideoPlayerManager.create` is then called with the
                                        // context.
                                        if (item >= 0) {
                                            val da = adapter.data[item] as MainRecycDataEntity.DynamicInfoBean?
                                            if ("video" == da?.dynamicType) {
                                                LogUtils.d("   performClick 1=$item")
                                                (re as AppCompatImageView).performClick()
                                            } else {
                                                VideoPlayerManager.onPause()
                                                VideoPlayerManager.create(context)
                                                LogUtils.d("   video onPause")
                                            }
                                        } else {
                                            // A negative position, as `getChildAdapterPosition`
                                            // returns for a child with no adapter position, still
                                            // taps the cover, because there is no data to check.
                                            LogUtils.d("   performClick 1=$item")
                                            (re as AppCompatImageView).performClick()
                                        }
                                        // Records the adapter position chosen by this settle. It
                                        // can be negative.
                                        lastLoopPosition = item
                                    }
                                }
                            else -> {
                                    // For any count other than three, the row with the largest
                                    // visible height is chosen.
                                    LogUtils.d("top value =$value")
                                    // item that shows the most
                                    var maxV = value[0]
                                    var end = 0
                                    // The loop keeps the largest value. [200, 500, 800] gives
                                    // end 2. Ties keep the earliest index.
                                    // If no value beats the first, end stays 0.
                                    for (i in value.indices) {
                                        if (maxV < value[i]) {
                                            maxV = value[i]
                                            end = i
                                        }
                                    }
                                    LogUtils.d("   end $end")
                                    val childAt = recyclerView.getChildAt(end)
                                    // Unlike the three-row branch, a missing child is checked for
                                    // here. A row that already has a player is skipped.
                                    if (childAt != null && childAt.findViewById<View>(R.id.jzvdplayer) == null) {
                                        val re = recyclerView.getChildAt(end).findViewById<View>(R.id.video_cover)
                                            var item = 0
                                            if (channelId != null) {
                                                scrollImgPaly = re as AppCompatImageView
                                                item = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(end))
                                                scrollMap[channelId!!] = item
                                            }

                                            if (item >= 0) {
                                                val da = adapter.data[item] as MainRecycDataEntity.DynamicInfoBean?
                                                if ("image"== da?.dynamicType) {
                                                    VideoPlayerManager.onPuaseOnlyOnce()
                                                    VideoPlayerManager.create(context)
                                                    LogUtils.d("   video onPause 2")
                                                } else {
                                                    LogUtils.d("   performClick 2=$item")
                                                    (re as AppCompatImageView).performClick()
                                                }

                                            } else {
                                                LogUtils.d("   performClick 2=$item")
                                                (re as AppCompatImageView).performClick()
                                            }

                                            lastLoopPosition = item
                                    }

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

        // The request map is filled before anything can call `getdata`, and the bus is subscribed
        // in the same setup step.
        setRequestData()
        subscribe()
        // Only a visible fragment loads its cache at creation. A hidden channel page waits for a
        // refresh event or a user action.
        if(isVisible) {
            recycleDataCacheModel?.getRequestChaceDataAndLoad(true)
        }

    }
    /**
     * Public entry that starts playback on the most visible row without a scroll event. It
     * measures every child's `video_cover2` and follows the same rule as the idle handler: the
     * middle child when there are three, otherwise the tallest.
     */
    fun play() {
        // Returns quietly when called before `onCreate` has created the adapter.
        if (!islateinit()) return

        if (adapter.itemCount > 0) {
            val albumItemRects: MutableList<Int> = mutableListOf()

            LogUtils.d("recycleview.childcount${recycleView.childCount}")
            // Children without a `container` view record 0. Each other child must contain a
            // `video_cover2` view, or the cast throws.
            for (i in 0 until recycleView.childCount) {
                val albumItemView = recycleView.getChildAt(i)
                if (albumItemView == null || albumItemView.findViewById<View>(R.id.container) == null) {
                    albumItemRects.add(0)
                    continue
                }

                val holder =
                    recycleView.getChildAt(i).findViewById<View>(R.id.video_cover2) as AppCompatImageView

                val albumItemRect = Rect()
                holder.getGlobalVisibleRect(albumItemRect)
                val height = holder.height
                LogUtils.d(" " + i + "      top=" + albumItemRect.top + "    bottm=" + albumItemRect.bottom + "   height=" + height + "  比例" + (albumItemRect.bottom - albumItemRect.top) + " ")
                val top = albumItemRect.bottom
                val bottom = albumItemRect.top
                // The visible area ends at the screen height minus the bottom bar height, unlike
                // the `visibleBottom` limit used by the scroll listener.
                if (top >= 0 && bottom <= GlobalVars.screenHeight - GlobalVars.bottomBarHeight) {
                    albumItemRects.add(top - bottom)
                } else {
                    albumItemRects.add(0)
                }
            }

            if (albumItemRects.size > 0) {
                // With three children, the middle one is tapped unless it already holds a player.
                if (albumItemRects.size == 3) {
                    //去掉中间
                    val childAt = recycleView.getChildAt(1)
                    if (childAt!!.findViewById<View>(R.id.jzvdplayer) == null) {
                        //子视图view
                        val re = recycleView.getChildAt(1).findViewById<View>(R.id.video_cover)
                        (re as AppCompatImageView).performClick()
                    }

                } else {
                    //取最大值
                    var maxV = albumItemRects[0]
                    var end = 0
                    // Like the scroll listener, this scans every entry and keeps the true
                    // maximum. Ties keep the earliest index: [300, 600, 600] gives end 1.
                    for (i in albumItemRects.indices) {
                        if (maxV >= albumItemRects[i]) {
                            continue
                        }else{
                            maxV = albumItemRects[i]
                            end = i
                        }
                    }
                    LogUtils.d("   end $end bottm=")
                    //子视图view
                    val childAt = recycleView.getChildAt(end)
                    // The chosen child must exist, or the `!!` throws. A row that already has a
                    // player is not tapped again.
                    if (childAt!!.findViewById<View>(R.id.jzvdplayer) == null) {
                        //子视图view
                        val re = recycleView.getChildAt(end).findViewById<View>(R.id.video_cover)
                        (re as AppCompatImageView).performClick()
                    } else {
                        val withView = recycleView.getChildAt(end)
                        val findViewById = withView!!.findViewById<JzvdStdTikTok>(R.id.jzvdplayer)
                    }

                }

            }
        }
    }
    /**
     * `mPlayPosition` below 0 means nothing is playing. For example, with the player at 4 and rows
     * 6 to 9 on screen, all videos are released and row 4 is rebound without its player.
     */
    fun playerPause(layoutManager: LinearLayoutManager) {
        val first = layoutManager.findFirstVisibleItemPosition()
        val end = layoutManager.findLastVisibleItemPosition()

        val playingPos = adapter.mPlayPosition

        if (playingPos >= 0 && (playingPos < first || playingPos > end)) {
            Jzvd.releaseAllVideos()

            adapter.notifyItemChanged(playingPos)
        }
    }
    /**
     * Asks the proxy to preload the url. When `proxy` is null, nothing happens.
     */
    fun preload(url: String){
        proxy?.preLoad(url, 10)
    }
    /**
     * Handle of the request that is running. It is set when the request subscribes and cleared on
     * completion.
     */
    var dd: Disposable?=null
    /**
     * Requests one page using the current `option` map. Load type 1 replaces the list and saves
     * the response to the cache. Load type 2 appends. Both update the paging cursor and the state
     * layout. A non-zero status goes to `TokenHelper`, which can call this method again with the
     * same arguments.
     */
    fun getdata(loadType: Int, isRefresh: Boolean) {
        val da = adapter.data

        // An empty list shows state 2 while loading, except on pull-to-refresh, where the header
        // already shows progress.
        if (da.size == 0&&!isRefresh) {
            loading.setErrorType(2)
        }
        // Without a channel no request is sent. The page shows state 3 and both indicators stop.
        if(channelId.isNullOrEmpty()){
            loading.setErrorType(3)
            finishLoadMoreAndRefresh()
            return
        }
        val mRequest = MRequest("fenvino_service_app_resList")
        // The network call runs on the IO scheduler, and results are delivered on the main thread,
        // where the adapter and views are touched.
        RetrofitClient.getInstance().create(ResListService::class.java).fenvino_service_app_resList3(option)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<MainRecycEntity, MRequest>() {
                // On failure, an error state (1) is shown only if there are no rows. Existing rows
                // stay visible.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    finishLoadMoreAndRefresh()
                    LogUtils.d("onError" + e.message)
                    if (adapter.data.size == 0) {
                        loading.setErrorType(1)
                    }
                }
                // Load-more stays on only while the list fills every page requested so far. For
                // example, with pageNum 2 and pageSize 20, 40 items keep it on, but 35 turn it
                // off.
                override fun onComplete() {
                    finishLoadMoreAndRefresh()
                    if(adapter.data.size<pageNum*pageSize){
                        smart.setEnableLoadMore(false)
                    }else{
                        smart.setEnableLoadMore(true)
                    }
                    dd=null
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    dd=d
                }

                override fun onNext(listMbaseResponse: MbaseResponse<MainRecycEntity>) {
                    // Status "0" is the success case. Any other status is handed to `TokenHelper`
                    // further down.
                    if ("0" == listMbaseResponse.status) {
                        when (loadType) {
                            1 -> {
                                listMbaseResponse.data?.let { datanode->
                                    recycleDataCacheModel?.saveRequestChaceData(listMbaseResponse)
                                    adapter.setMindPositon(0)
                                    adapter.setList(datanode.dynamicList)
                                    if(isVisible){
                                        val dynamicList = listMbaseResponse.data?.dynamicList
                                        // Runs only when the page is visible, the list is not
                                        // empty, and no row was chosen by scrolling since the last
                                        // refresh.
                                        if (dynamicList!=null&& dynamicList.size > 0&&scrollImgPaly==null) {
                                            // Posted so that it runs after the new list is laid
                                            // out, because before that there is no holder at
                                            // position 0.
                                            recycleView.post {
                                                val viewHolderForAdapterPosition = recycleView.findViewHolderForLayoutPosition(0)
                                                currentHolder = viewHolderForAdapterPosition as? BaseViewHolder
                                                firstImgPaly = currentHolder?.getView(R.id.video_cover)
                                                // When the first post is not the one the player
                                                // already holds, this channel's stored position goes
                                                // back to 0, so a later resume targets the new top
                                                // row.
                                                if (TanMainFragment.selectChannleId == channelId) {
                                                    val firstId = listMbaseResponse.data?.dynamicList?.get(0)?.dynamicId
                                                    if (!VideoPlayerManager.isCurrentPaly(firstId)) {
                                                        scrollMap[channelId!!] = 0
                                                    }
                                                }
                                            }
                                        }
                                    }


                                }

                            }
                            // Appends the next page. A null list adds nothing, but the cursor
                            // below is still taken from the response.
                            2 -> listMbaseResponse.data?.dynamicList?.let { adapter.addData(it) }
                        }
                        // Stored for both load types. A response without `pagingParam` sets it to
                        // null, and the next load-more sends that value.
                        pagingParam= listMbaseResponse.data?.pagingParam
                        val newList = listMbaseResponse.data?.dynamicList
                        if (newList!=null&&newList.size > 0) {
                            // Called only when the page returned rows, with the page number, page
                            // size and size of this page.
                            adapter.addMylFooterView(pageNum,pageSize,
                                listMbaseResponse.data.dynamicList.size)
                        }
                        // An empty result shows state 3 with the server's `desc` text, and any
                        // rows show the content state 4.
                        if(adapter.data.size==0){
                            loading.setStateContent(listMbaseResponse.desc)
                            loading.setErrorType(3)
                        }else{
                            loading.setErrorType(4)
                        }
                    } else {
                        // The last argument is true only when this channel's `isLogin` is "0" and
                        // the channel is the one currently selected.
                        activity?.let {it1->
                            TokenHelper.dealtoken(listMbaseResponse,it1,DataRequestCallback(loadType,isRefresh),("0"==channelBean?.isLogin) && TanMainFragment.selectChannleId == channelBean?.channelId)

                        }
                    }
                }

                override fun onType(): MRequest {
                    return mRequest
                }

            })
    }
    /**
     * Count of pages requested, used by the load-more checks as `pageNum * pageSize`. Refresh
     * resets it to 1.
     */
    var pageNum=1
    var pageSize=20

    /**
     * Receives the outcome of token handling. A successful login repeats the same request, and
     * anything else just stops both indicators.
     */
    private inner class DataRequestCallback(private val loadType: Int, private val isRefresh: Boolean) :
        TokenHelper.TokenCallback {
        override fun done(isLogin: Boolean) {
            isLoginFresh=false
            if (isLogin) {
                getdata(loadType, isRefresh)
            } else {
                finishLoadMoreAndRefresh()
            }
        }

    }
    /**
     * Creates the dialog once and reuses it. Calling this again while the dialog is shown does
     * nothing.
     */
    open fun showProgress() {
        if (loadingProgress == null) {
            loadingProgress = LoadingDialog(activity)
        }
        if (!loadingProgress!!.isShowing) {
            loadingProgress!!.show()
        }
    }
    /**
     * Safe to call before `showProgress`. It dismisses only a dialog that exists and is showing.
     */
    open fun dissProgress() {
        if (loadingProgress != null) {
            if (loadingProgress!!.isShowing) {
                loadingProgress!!.dismisss()
            }
        }
    }
    /**
     * Every fragment instance receives every bus event. Most handlers act only when the event's
     * channel or `TanMainFragment.selectChannleId` matches this fragment's channel, while
     * `ACTION_LOGIN` and `ACTION_FOCUS_HOME_FORM_DIPAN` apply to all instances.
     */
    fun subscribe(){

        // Events are observed on the main thread, because the handlers touch the adapter and views
        // directly.
        eventSubscription=RxBus.getDefault().toObservable(BusEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
                event->
            when (event.action) {
                "ACTION_REFRESH" -> {
                    LogUtils.e("广播ACTION_REFRESH")
                    // The event's data must be this channel's id as a String. Anything else is
                    // ignored.
                    if ((event.data as? String) == channelId) { //只针对当前页面
                        Jzvd.releaseAllVideos()
                        scrollImgPaly = null
                        option["pagingParam"] = 0.toString()

                        // Releases all videos and reloads page one as a refresh, then jumps to the
                        // top without waiting for the response.
                        getdata(1,true)
                        recycleView.scrollToPosition(0)

                    }
                }

                "ACTION_REFUSH_CHANNLE" -> {
                    LogUtils.e("广播 ACTION_REFUSH_CHANNLE=${event.data}")
                    if ((event.data as? String) == channelId) {
                        // Before the top refresh, `Jzvd.goOnPlayOnPause` is called, but only when
                        // a row past 0 was stored for this channel.
                        val integer = scrollMap[channelId!!]
                        if(integer!=null&&integer>0){
                            Jzvd.goOnPlayOnPause()
                        }

                        scrollImgPaly=null
                        recycleView.scrollToPosition(0)
                        // `autoRefresh` triggers the refresh listener above, which resets the
                        // cursor and `pageNum`.
                        smart.autoRefresh()
                        adapter.setReFresh(true)
                    }
                }
                "ACTION_LOGIN" ->{
                    // After a login, each instance rebuilds its request map from fresh base data
                    // and refreshes, so the new session is used for every channel.
                    option = RetrofitClient.getBaseData(HashMap(), "")
                    setRequestData()
                    smart.autoRefresh()
                }
                "ACTION_AUTO_PLAY" ->{
                    LogUtils.e("ACTION_AUTO_PLAY======")
                    // Runs after layout. It taps the cover chosen by the last scroll if there is
                    // one, and otherwise the cover at the stored position, when that row is bound.
                    if (TanMainFragment.selectChannleId == channelId) {
                        //接受切换回来的
                        recycleView.post {
                            val i = scrollMap[channelId] ?: 0
                            // A stored position outside the list falls back to 0.
                            val integer = i.takeIf { it < adapter.data.size } ?: 0

                            if(scrollImgPaly!=null){
                                scrollImgPaly?.performClick()
                            }else{
                                val viewHolderForAdapterPosition = recycleView.findViewHolderForAdapterPosition(integer)
                                if (viewHolderForAdapterPosition!=null){
                                    val findViewById = (viewHolderForAdapterPosition as BaseViewHolder).getView<AppCompatImageView>(R.id.video_cover)
                                    findViewById?.performClick()
                                }
                            }

                        }
                    }
                }
                "ACTION_HOME_RECOVER" ->{
                    // Rebinds the stored row, or row 0 when none is stored, for the selected
                    // channel only.
                    if (TanMainFragment.selectChannleId == channelId) {
                        val i = scrollMap[channelId]
                        adapter.notifyItemChanged(i?:0)
                    }
                }
                "ACTION_COM_HOME" ->{
                    if (TanMainFragment.selectChannleId == channelId) {
                        // Marks the last clicked row in the adapter and rebinds it.
                        adapter.setMindPositon(currentClickItem)
                        adapter.notifyItemChanged(currentClickItem)
                        LogUtils.d("com from home---notifyItemChanged")
                    }
                }
                "ACTION_COM_HOME_FORM_DETAIL" ->{
                    if (TanMainFragment.selectChannleId == channelId) {
                        // Applies a comment change from the detail screen to the last clicked row,
                        // first creating its comment list if it is null.
                        val dynamic = adapter.getItem(currentClickItem) as MainRecycDataEntity.DynamicInfoBean?
                        dynamic?.let {  if(it.comment==null) it.comment=mutableListOf()  }
                        val cc = event.data as? MainRecycDataEntity.DynamicInfoBean.CommentBean
                        // Only level "1" comments change `commentNum` and the inline list. A
                        // positive `num` adds the comment and counts up by one, and any other
                        // value counts down by one and removes it by id. For example, "3" becomes
                        // "4" on an add.
                        if(cc != null && cc.level=="1"){
                            var num = dynamic?.commentNum?.toIntOrNull() ?: 0
                            if(cc.num>0){
                                dynamic?.comment?.add(cc)
                                num++
                            }else{
                                num--
                                removeLevel1Comment(dynamic,cc.commentId)
                            }
                            dynamic?.commentNum=num.toString()
                        }

                        // The total changes by `cc.num` for every level. For example, "10" with
                        // num -1 becomes "9", and a missing comment adds 0.
                        val totalCommentNum = (dynamic?.totalCommentNum?.toIntOrNull() ?: 0) + (cc?.num ?: 0)
                        dynamic?.totalCommentNum = totalCommentNum.toString()
                        adapter.notifyItemChanged(currentClickItem)

                    }
                }
                "ACTION_COLLECTION_HOME_FORM_DETAIL" ->{//收藏
                    if (TanMainFragment.selectChannleId == channelId) {

                        // Collection and like updates are applied only when `currentClickItem` is
                        // within the list. The Int in the event's data is passed to the adapter
                        // with the row's holder, and the update is skipped when the row is not
                        // bound.
                        if (currentClickItem >= 0 && currentClickItem < adapter.data.size) {
                            val dynamic = adapter.getItem(currentClickItem)
                            event.data?.let {
                                val code = it as Int
                                val holder = recycleView.findViewHolderForAdapterPosition(currentClickItem) as? BaseViewHolder
                                if (holder != null) {
                                    adapter.changeCollectionNum(
                                        code,dynamic as MainRecycDataEntity.DynamicInfoBean?,
                                        holder)
                                }
                            }
                        }
                    }
                }
                "ACTION_LIKE_HOME_FORM_DETAIL" ->{//点赞
                    if (TanMainFragment.selectChannleId == channelId) {

                        if (currentClickItem >= 0 && currentClickItem < adapter.data.size) {
                            val dynamic = adapter.getItem(currentClickItem)
                            event.data?.let {
                                val code = it as Int
                                val holder = recycleView.findViewHolderForAdapterPosition(currentClickItem) as? BaseViewHolder
                                if (holder != null) {
                                    adapter.changeLikeNum(
                                        code,dynamic as MainRecycDataEntity.DynamicInfoBean?,
                                        holder)
                                }
                            }
                        }
                    }
                    recycleView.scrollY
                }
                "ACTION_FOCUS_HOME_FORM_DIPAN" ->{
                    // Applies a follow change to every row of the same user, whichever channel is
                    // selected. Data that is not an `EventEntity` passes nulls.
                    if (event.data != null) {
                        val ed = event.data as? EventEntity
                        adapter.notifyAllFocus(ed?.userId,ed?.isAttention)
                    }

                }
            }

        }
        // Registers the subscription with the shared manager. `unsubscribe` removes the same
        // handle.
        DisposableManager.add(eventSubscription)
    }
    /**
     * Called from `onDestroyView`, so a recreated view subscribes again in `onViewCreated` without
     * the old subscription staying registered.
     */
    fun unsubscribe() {
        DisposableManager.remove(eventSubscription)
    }
    /**
     * Reports whether `onCreate` has already created the adapter.
     */
    fun islateinit():Boolean{
        return ::adapter.isInitialized
    }
    /**
     * Resumes playback at this channel's stored position (0 if none), but only for a video post
     * inside the list.
     */
    fun resumePlay() {
        val position = scrollMap[channelId] ?: 0
        LogUtils.e("resumePlay===$position")

        // A stored position beyond the current list does nothing here.
        if (position < adapter.data.size) {
            val da = adapter.data[position] as MainRecycDataEntity.DynamicInfoBean?
            if("video"== da?.dynamicType){
                val viewHolderForAdapterPosition = recycleView.findViewHolderForAdapterPosition(position)
                if (viewHolderForAdapterPosition != null) {

                    val holder = viewHolderForAdapterPosition as BaseViewHolder
                    val container = holder.getView<FrameLayout>(R.id.container_video)
                    // When the row is not bound, or its `container_video` is missing or does not
                    // have exactly three children, the player is simply resumed.
                    if (container ==null||container.childCount!=3) {
                        VideoPlayerManager.onResume()
                        LogUtils.e("resumePlay===onResume")
                    } else {

                        val photo = holder.getView<AppCompatImageView>(R.id.video_cover)
                        val item = adapter.getItem(position) as MainRecycDataEntity.DynamicInfoBean?
                        val jz = VideoPlayerManager.create(activity)
                        // Only when the player still holds this post is it attached back into the
                        // row through the adapter. Otherwise the cover is tapped to start this
                        // post.
                        if(item?.dynamicId==jz.currentId){
                            adapter.addBack2Video(
                                container,
                                jz,
                                item,
                                holder
                            )
                        }else{
                            photo?.performClick()
                        }

                    }

                }else{
                    // With no holder bound at that position, the player is resumed without
                    // touching any row.
                    VideoPlayerManager.onResume()
                    LogUtils.e("resumePlay===onResume2")
                }

            }
        }

    }

    companion object {
        /**
         * Shared by all instances and kept for the whole process. It maps each channel id to its
         * last chosen row, and the click, scroll, refresh and resume code reads and writes it.
         */
        var scrollMap = HashMap<String, Int>()
        var currentType = "video"
    }


}
