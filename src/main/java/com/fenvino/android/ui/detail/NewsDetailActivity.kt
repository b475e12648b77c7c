/*
 * Shows one news item: its HTML body in a BridgeWebView, an author header, labels, like, collect
 * and share counters, and a paged comment list. initView binds every view and must run before
 * initDatas, which reads the intent and builds the comment list, then calls getDetail. If the
 * intent carried an entity it is rendered first, before getDetail runs. Network replies go through
 * TokenManager.dealStatus to callback objects that are handed this activity and call back into its
 * internal methods. Likes and collects update the screen before the request and are reverted on
 * error. An RxBus subscription keeps the comment count and the last opened comment row current
 * until onDestroy releases it.
 */
package com.fenvino.android.ui.detail

import kotlin.jvm.internal.Ref
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.fenvino.android.api2.CommentApi
import com.fenvino.android.api2.CollectionCommitter
import com.fenvino.android.api2.FocusManager
import com.fenvino.android.api2.ThumbLikeService
import com.fenvino.android.chat.AccountRepository
import com.fenvino.android.chat.ImMessageUtils
import com.fenvino.android.event.ActionPayload
import com.fenvino.android.event.CommentInfo as CommentEvent
import com.fenvino.android.network.api.ChannelInteractApi
import com.fenvino.android.network.api.NewsApi
import com.fenvino.android.detailscroll.HeaderViewPager
import com.fenvino.android.dialog.MLoadingView
import com.fenvino.android.dialog.UpdateDialog2
import com.fenvino.android.entity.CommentRespEntity
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.entity.IdentityEntity
import com.fenvino.android.entity.LinkJsEntity
import com.fenvino.android.entity.NewsDetailEntity
import com.fenvino.android.entity.NewsJsEntity
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.entity.TopicJsEntity
import com.fenvino.android.js.jsbridge.BridgeWebView
import com.fenvino.android.js.jsbridge.BridgeWebViewClient
import com.fenvino.android.push.PushRegistrar
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.ui.base.activitys.BaseSwipbackTitleActivity
import com.fenvino.android.ui.comment.ComentListMorePop
import com.fenvino.android.ui.comment.CommentDeletePop
import com.fenvino.android.ui.comment.CommentPermissions
import com.fenvino.android.ui.comment.CommentPopListAdapter
import com.fenvino.android.ui.comment.InputPop
import com.fenvino.android.ui.js.JsBridgeHandler
import com.fenvino.android.ui.topic.TopicDetailActivity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.AppNavigator
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.TimeFormatUtils
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.utils.AnimationHelper
import com.fenvino.android.utils.DensityUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.fenvino.app.amine.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.DownLoadManager
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.AppConfig
import me.fenvino.android.utils.FileUtils2
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SpUtils
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ThreadUtils
import me.fenvino.android.utils.ToastUtils

class NewsDetailActivity : BaseSwipbackTitleActivity(), View.OnClickListener, BridgeWebViewClient.OnLoadJSListener, JsBridgeHandler.JsResultListener {

    lateinit var webView: BridgeWebView
    lateinit var tvtitle: TextView
    lateinit var ivHead: MylHeadImageView
    lateinit var tvName: TextView
    lateinit var tvCollege: TextView
    lateinit var tvLook: TextView
    lateinit var guanzhu: TextView
    lateinit var head_view_page: HeaderViewPager
    lateinit var smart: SmartRefreshLayout
    lateinit var orderLoading: MLoadingView
    lateinit var recycleLabel: RecyclerView
    lateinit var recycleComment: RecyclerView
    lateinit var ivShare: ImageView
    lateinit var tvShare: TextView
    lateinit var ivDianzan: ImageView
    lateinit var tvDianzan: TextView
    lateinit var ivCollect: ImageView
    lateinit var tvCollect: TextView
    lateinit var tvCommentTitle: TextView
    lateinit var hotAndTimeRg: RadioGroup
    lateinit var rbHot: RadioButton
    lateinit var rbTime: RadioButton
    lateinit var rlBottom: RelativeLayout
    lateinit var etCommentBottom: ImageView
    lateinit var ivLike: ImageView
    lateinit var mylState: MylStateLayout
    lateinit var wrapBottom: ConstraintLayout
    lateinit var topHead: LinearLayout
    lateinit var iv_test: ImageView
    lateinit var iv_holder: ImageView
    /**
     * RxBus subscription created in subscribe and released in onDestroy through unSubscribe.
     */
    private var subscription: Disposable? = null
    /**
     * Item id from the intent extra. It keys the detail, comment, like, collect and delete
     * requests, and it is also passed to the comment adapter.
     */
    var dynamicId: String? = null
    lateinit var commentAdapter: CommentPopListAdapter
    var commentListRecyViewLayoutManager: LinearLayoutManager? = null
    /**
     * Adapter index of the comment last opened through ComentListMorePop. The RxBus handler
     * redraws only this row, and only when it is on screen.
     */
    private var commentClickPosition = 0

    var mNewsDetailEntity: NewsDetailEntity? = null
    var newsJavascriptInterface: JsBridgeHandler? = null
    /**
     * Set once inline HTML has been handed to the WebView; later calls to loadHtmlFile return at
     * once. The download path in loadHtmlFile does not set it.
     */
    var webIsLoader = false

    /**
     * Detail request parameters, built once from the service name. initDatas adds dynamicId before
     * the first getDetail call.
     */
    val mOption = RetrofitClient.getBaseData(HashMap(), "fenvino_service_pass_dynamic_newsDetail")
    /**
     * Comment list parameters, shared and changed in place by initCommentCyc, getCommentList and
     * the load-more listener. createTime holds the last loaded comment's time for the next page.
     */
    val commentOp = RetrofitClient.getBaseData(HashMap(), "fenvino_service_comment_commentList")
    /**
     * Resource type sent with comment deletion.
     */
    var dynamicType: String = "news"

    var lablesAdapter: NewsLablesAdapter? = null
    var data = ArrayList<String>()
    /**
     * 1-based page counter. getCommentList resets it to 1 for a fresh load, and load-more
     * increments it.
     */
    var pageNum: Int = 1
    var pageSize = 20
    /**
     * "0" is the hot order and "1" the time order, as set by the radio group handler.
     */
    var sortType: String = "0"
    /**
     * Text of the comment being submitted. makeCommentData clears it once the comment is shown.
     */
    var mCommentText: String = ""
    /**
     * Author's user id, filled by dealDetail. It is used for follow, like and collect requests and
     * for the author header clicks.
     */
    var userId: String? = ""
    var pushId: String? = ""
    override fun getLayoutById(): Int {
        return R.layout.activity_news_detail
    }

    /**
     * initCommentCyc is called before any comment request because it creates commentAdapter and
     * fills commentOp. It relies on views bound in initView, so initView must already have run.
     */
    override fun initDatas(bundle: Bundle?) {
        dynamicId = intent.getStringExtra("dynamicId")
        pushId = intent.getStringExtra("pushId")
        mNewsDetailEntity = intent.getParcelableExtra("data")
        mOption["dynamicId"] = dynamicId
        initCommentCyc()
        // Without an entity in the intent, nothing is drawn until getDetail's reply arrives.
        if (mNewsDetailEntity == null) {
            getDetail()

        } else {
            // An entity came with the intent, so the state layout is hidden and the content is
            // drawn at once; getDetail then asks for fresh data.
            mylState.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)
            if (head_view_page.visibility != View.VISIBLE) {
                head_view_page.visibility = View.VISIBLE
            }

            loadHtmlFile(mNewsDetailEntity!!)
            dealDetail(mNewsDetailEntity!!)
            getDetail()
        }
        // Starts listening for comment and like events, and sends the push id to
        // PushRegistrar.pushCount.
        subscribe()
        PushRegistrar.pushCount(pushId)
    }

    /**
     * Sets a white status bar with dark icons, binds all views, routes their clicks to onClick,
     * and sets up the WebView bridge and the label list.
     */
    override fun initView() {
        StatusBarUtil.setColorForSwipeBack(this, resources.getColor(R.color.white), 0)
        StatusBarUtil.setLightMode(this)

        rightImage.visibility = View.VISIBLE

        webView = findViewById(R.id.webView)
        head_view_page = findViewById(R.id.head_view_page)
        topHead = findViewById(R.id.topHead)
        mylState = findViewById(R.id.myl_state)
        smart = findViewById(R.id.smart)
        tvtitle = findViewById(R.id.tv_title)
        ivHead = findViewById(R.id.iv_header)
        tvName = findViewById(R.id.tv_name)
        tvCollege = findViewById(R.id.tv_college)
        tvLook = findViewById(R.id.tv_look)
        guanzhu = findViewById(R.id.guanzhu)
        recycleLabel = findViewById(R.id.recycler_label)
        recycleComment = findViewById(R.id.comment_recycle)
        wrapBottom = findViewById(R.id.wrap_bottom)
        ivShare = findViewById(R.id.iv_share)
        tvShare = findViewById(R.id.tv_share)
        ivDianzan = findViewById(R.id.iv_dianzan)
        tvDianzan = findViewById(R.id.tv_like)
        ivCollect = findViewById(R.id.iv_collect)
        tvCollect = findViewById(R.id.tv_collect)
        tvCommentTitle = findViewById(R.id.tv_comment_title)
        hotAndTimeRg = findViewById(R.id.rg_hot_time)
        rbHot = findViewById(R.id.rb_hot)
        rbTime = findViewById(R.id.rb_time)
        orderLoading = findViewById(R.id.orderLoading)
        rlBottom = findViewById(R.id.rl_bottom)
        etCommentBottom = findViewById(R.id.et_comment_bottom)
        ivLike = findViewById(R.id.iv_like)
        iv_test = findViewById(R.id.iv_test)
        iv_holder = findViewById(R.id.iv_holder)

        rightImage.setOnClickListener(this)
        guanzhu.setOnClickListener(this)
        ivCollect.setOnClickListener(this)
        ivShare.setOnClickListener(this)
        ivDianzan.setOnClickListener(this)
        etCommentBottom.setOnClickListener(this)
        ivLike.setOnClickListener(this)
        ivHead.setOnClickListener(this)
        tvName.setOnClickListener(this)


        // The header pager asks this lambda for its inner scrollable view, so scrolling past the
        // header passes to the comment list.
        head_view_page.setCurrentScrollableContainer { recycleComment }
        initWebView()
        initLabel()

        // Pull-to-refresh is off. The footer's load-more is the only paging gesture.
        smart.setEnableRefresh(false)
        smart.setRefreshFooter(ClassicsFooter(this))
        // Tapping the error layout retries the detail request after a failure.
        mylState.setOnLayoutClickListener {
            getDetail()
        }

    }

    /**
     * Registers JsBridgeHandler under the name "android" for page scripts. Its results come back
     * through the JsResultListener methods onNewsResult, onTopicResult and onLinkResult.
     */
    private fun initWebView() {
        webView.setOnLoadJSListener(this)
        newsJavascriptInterface = JsBridgeHandler(webView)
        webView.addJavascriptInterface(newsJavascriptInterface!!, "android")
        newsJavascriptInterface?.setNewsJsResultback(this)
    }

    private fun initLabel() {
        // Direction 0 is the flexbox row direction, so labels flow left to right and wrap to new
        // lines.
        recycleLabel.layoutManager = FlexboxLayoutManager(this, 0)
        lablesAdapter = NewsLablesAdapter()
        recycleLabel.adapter = lablesAdapter
    }


    /**
     * There are two sources for the body. When the entity has inline content, it is loaded
     * directly and the first comment page is requested. Otherwise the HTML file at entity.path is
     * downloaded into the external "news" directory, and DownloadCallback receives the result.
     */
    internal fun loadHtmlFile(entity: NewsDetailEntity?) {
        if (webIsLoader) return
        val content = entity?.getContent()
        if (!content.isNullOrEmpty()) {
            LogUtils.d(content)
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
            webIsLoader = true
            // The first comment page (actionType 1) is requested only after the body has been
            // loaded on this path.
            dynamicId?.let {
                getCommentList(it, sortType, 1)
            }
            return
        }
        val file = FileUtils2.getDiskExternalDir("news")
        // Kotlin's boxed mutable reference, which carries the target directory path into
        // DownloadCallback.
        val diskSave = Ref.ObjectRef<String>()
        diskSave.element = file.absolutePath
        // The base media URL comes from the "gateway.media.url" system property and falls back to
        // the built-in default, and the entity path is appended to it.
        DownLoadManager.getInstance().load(System.getProperty("gateway.media.url", "https://file.example/v1/AUTH_PLACEHOLDER/") + entity?.getPath(), DownloadCallback(diskSave, this))
    }

    /**
     * Copies the entity into the header, follow button, labels and counters, and keeps it as
     * mNewsDetailEntity for later click handling. The entity must be non-null: the !! on
     * createTime throws for null after the first fields are set.
     */
    internal fun dealDetail(newsDetailEntity: NewsDetailEntity?) {
        this.mNewsDetailEntity = newsDetailEntity
        userId = newsDetailEntity?.getUserInfo()?.getUserId()
        tvtitle.text = newsDetailEntity?.getTitle()
        tvName.text = newsDetailEntity?.getUserInfo()?.getAccountNickName()
        // Relative time between now and createTime, which is parsed from a millisecond string.
        val timeSpan = TimeFormatUtils
            .getTimeSpan(System.currentTimeMillis(),
                StringUtils.parseLong(newsDetailEntity!!.getCreateTime()))
        tvCollege.text = timeSpan
        val browNum = newsDetailEntity.getBrowseNum()
        if (browNum.isNullOrEmpty()) {
            tvLook.setText("")
        } else {
            // The " | " separator is added only when a nickname is shown next to it, so an
            // anonymous item shows the view count alone.
            if (newsDetailEntity.getUserInfo()?.getAccountNickName().isNullOrEmpty()) {
                tvLook.setText("${StringUtils.formatNum2W(newsDetailEntity.getBrowseNum())}浏览")
            } else {
                tvLook.setText("  |  ${StringUtils.formatNum2W(newsDetailEntity.getBrowseNum())}浏览")
            }
        }
        var path = newsDetailEntity.getUserInfo()?.getHeadAvatar()
        // The avatar is loaded only when a path exists and the activity is not finishing. The
        // identity badge is set in both cases.
        if (!path.isNullOrEmpty()) {
            if (!isFinishing) {
                ImageLoadUtils.loadCircle(this, System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_PLACEHOLDER/") + "${newsDetailEntity.getUserInfo()?.getHeadAvatar()}", R.drawable.head, ivHead.getHeadImageView())
                ivHead.setIdentityInfo(newsDetailEntity.getUserInfo()?.getCapacityInfo())
            }
        } else {
            if (!isFinishing) {
                ivHead.setIdentityInfo(newsDetailEntity.getUserInfo()?.getCapacityInfo())
            }
        }
        // The follow button appears only when isReveal is "0". Its selected state records whether
        // the author is followed, and onClick reads it to pick follow or unfollow.
        if ("0" == newsDetailEntity.getIsReveal()) {
            guanzhu.visibility = (View.VISIBLE)
            if ("1" == newsDetailEntity.getIsAttention()) {
                guanzhu.setText("已关注")
                guanzhu.setSelected(true)
            } else {
                guanzhu.setText("关注")
                guanzhu.setSelected(false)
            }
        } else {
            guanzhu.visibility = (View.GONE)
        }

        newsDetailEntity.getLabels()?.let {
            lablesAdapter?.setNewInstance(it)
        }


        // Only the "1" states change the icons here; other values keep the icons from the layout.
        if ("1" == newsDetailEntity.getIsLike()) {
            ivDianzan.setImageResource(R.drawable.dianzan_icon)
            ivLike.setImageResource(R.drawable.dianzan_icon)
        }
        StringUtils.setCountText(tvDianzan, newsDetailEntity.getLikeNum(), "点赞")
        StringUtils.setCountText(tvShare, newsDetailEntity.getShareNum(), "分享")

        if ("1" == newsDetailEntity.getIsCollect()) {
            ivCollect.setImageResource(R.drawable.shoucan_icon)
        }
        StringUtils.setCountText(tvCollect, newsDetailEntity.getCollectNum(), "收藏")
        // The title is updated only when the entity has a comment count.
        newsDetailEntity.getCommentNum()?.let { commentNum ->
            val s = StringUtils.formatNum2W(commentNum)
            tvCommentTitle.setText("全部评论 ($s)")
        }

    }

    // Fixed estimate of the comment list height.
    private fun mearsureRecycleHeight(): Int {
        return 800
    }

    /**
     * Sets how far the header pager may scroll. Example with a 2000 px screen: topHead 900 plus
     * list 800 plus 100 dp (300 px) gives 2000, which is not less than the screen, so scrolling is
     * enabled. The list at 800 is below 2000; with a measured header of 1200 the offset becomes
     * 2000 - 800 - 10 dp (30 px) = 1170.
     */
    private fun showTopLimitDo() {
        var headHeight = head_view_page.measuredHeight
        val topHeight = topHead.height
        val bodyHeight = mearsureRecycleHeight()
        val totalHeight = topHeight + bodyHeight + DensityUtils.dp2px(applicationContext, 100f)
        val screenHeight = DensityUtils.getScreenHeight(applicationContext)
        // If everything fits on one screen, the pager is locked with no offset.
        if (totalHeight < screenHeight) {
            head_view_page.setTopOffset(0)
            head_view_page.setCanScroll(false)
            return
        }
        head_view_page.setCanScroll(true)
        if (bodyHeight >= DensityUtils.getScreenHeight(applicationContext)) {
            head_view_page.setTopOffset(0)
            return
        } else if (bodyHeight >= headHeight) {
            head_view_page.setTopOffset(0)
        } else {
            val padding = DensityUtils.dp2px(applicationContext, 10f)
            var temp = DensityUtils.getScreenHeight(applicationContext) - bodyHeight - padding
            if (temp < 0) {
                temp = 0
            }
            head_view_page.setTopOffset(temp)
            LogUtils.d("head_view_page offset=${temp}")
        }
    }

    /**
     * Fetches the detail on the io scheduler and delivers it on the main thread.
     * NewsDetailLoadCallback receives the activity and the reply once TokenManager.dealStatus has
     * checked the status.
     */
    internal fun getDetail() {
        RetrofitClient.getInstance().create(NewsApi::class.java).fenvino_service_pass_dynamic_newsDetail(mOption)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<NewsDetailEntity, MRequest>() {
                override fun onComplete() {
                    super.onComplete()
                }

                override fun onNext(res: MbaseResponse<NewsDetailEntity>) {
                    super.onNext(res)
                    TokenManager.dealStatus(res, this@NewsDetailActivity, NewsDetailLoadCallback(this@NewsDetailActivity,res))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // On failure the network error state is shown. The pager becomes INVISIBLE,
                    // which keeps its layout space.
                    mylState.setErrorType(MylStateLayout.STATE_NETWORK_ERROR)
                    head_view_page.visibility = (View.INVISIBLE)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                // Names the request for MylObserver.
                override fun onType(): MRequest {
                    return MRequest("fenvino_service_pass_dynamic_newsDetail")
                }
            })
    }

    /**
     * Reads the downloaded HTML and extracts image URLs off the main thread. cacheImage then loads
     * them on the main thread.
     */
    internal fun getImagesFromhtmls(file: File) {
        ThreadUtils.runInBack(Runnable {
            val imgList = StringUtils.returnImageUrlsFromHtml(FileUtils2.readFile(file))
            if (imgList != null) {
                cacheImage(imgList.toTypedArray())
            }
        }, false)
    }

    /**
     * Loads each URL, one after another, into the same iv_test view. Loads stop once the activity
     * is finishing.
     */
    private fun cacheImage(imags: Array<String>) {
        ThreadUtils.runInMain(Runnable {
            imags.forEach {
                if (!isFinishing) {
                    ImageLoadUtils.loadCoverClip(this, it, R.drawable.shape_gray_devider, iv_test)
                }
            }
        })
    }

    /**
     * Moves iv_holder to the coordinates reported by the page and sets its height. Missing fields
     * fall back to 0 for the position and 30 for the height.
     */
    private fun addImageView(entity: NewsJsEntity?) {
        val locationX = entity?.getLocationX()?.toFloat() ?: 0f
        val locationY = entity?.getLocationY()?.toFloat() ?: 0f
        entity?.getImgW()?.toInt()
        val imgHeight = entity?.getImgH()?.toInt() ?: 30
        val layoutParams = iv_holder.layoutParams
        iv_holder.translationX = locationX
        iv_holder.translationY = locationY
        layoutParams.height = imgHeight
        iv_holder.layoutParams = layoutParams
    }


    private fun initCommentCyc() {
        commentListRecyViewLayoutManager = LinearLayoutManager(this)
        commentListRecyViewLayoutManager?.orientation = LinearLayoutManager.VERTICAL
        recycleComment.layoutManager = commentListRecyViewLayoutManager
        // dynamicId is already set by initDatas when this runs, so the adapter receives the real
        // item id.
        commentAdapter = CommentPopListAdapter(dynamicId)
        recycleComment.adapter = commentAdapter
        // Only views registered here produce child clicks; long presses are registered only on the
        // row body.
        commentAdapter.addChildClickViewIds(R.id.replayNum, R.id.ll_item, R.id.tv_nike, R.id.iv_header, R.id.tv_college)
        commentAdapter.addChildLongClickViewIds(R.id.ll_item)
        commentAdapter.setOnItemChildClickListener { _, view, position ->
            var comment = commentAdapter.data[position]
            when (view.id) {
                R.id.iv_header,
                R.id.tv_nike -> {

                    var userId = commentAdapter.data[position]?.userInfo?.getUserId()
                    AppNavigator.go2SchoolSpace(this, userId)

                }
                R.id.ll_item,
                R.id.replayNum -> {
                    // Opens the more menu for this comment. The delete listener removes the
                    // comment captured here and notifies the position captured at click time.
                    XPopup.Builder(this).moveUpToKeyboard(false).asCustom(ComentListMorePop(this, comment, dynamicId, "news", object : ComentListMorePop.DeleteListener {
                        override fun onDelete(id: String?) {
                            commentAdapter.data.remove(comment)
                            commentAdapter.notifyItemRemoved(position)
                        }
                    })).show()
                    // Remembered so that RxBus reply and like events can redraw this row.
                    commentClickPosition = position
                }
                // Opens the commenter's organization space, only when the comment has user info
                // with an orgId.
                R.id.tv_college -> {
                    var user = commentAdapter.data[position]
                    var college = commentAdapter.data[position]?.userInfo
                    if (user != null && college != null) {
                        if (commentAdapter.data[position]?.userInfo?.getOrgId() != null) {
                            var userId = commentAdapter.data[position]?.userInfo?.getOrgId()
                            AppNavigator.go2SchoolSpace(this, userId)
                        }
                    }
                }
            }
        }

        // Returning true reports the long-press event as consumed.
        commentAdapter.setOnItemChildLongClickListener { adapter, view, position ->
            var entity = commentAdapter.data[position]
            // Long press offers deletion, subject to the permission check in showCommentDeletePop.
            showCommentDeletePop(entity)
            true
        }

        // A new page is requested only when the loaded count has reached pageNum * pageSize,
        // meaning the last page was full. Example: 20 comments with pageNum 1 moves to page 2,
        // using the last comment's createTime as the cursor, and appends (actionType 2). With 15
        // comments nothing is sent. The footer is finished right away, without waiting for the
        // reply.
        smart.setOnLoadMoreListener {
            if (commentAdapter.data.size >= pageNum * pageSize) {
                pageNum++
                commentOp["createTime"] = commentAdapter.data.get(commentAdapter.data.size - 1)?.commentInfo?.getCreateTime()
                getCommentList(dynamicId!!, sortType, 2)

            }
            smart.finishLoadMore()
        }
        smart.setRefreshFooter(ClassicsFooter(applicationContext))
        // Switching the order restyles the buttons (the checked one is 14sp, black and bold),
        // stores sortType, shows the loading strip and reloads from page 1.
        hotAndTimeRg.setOnCheckedChangeListener { _, id ->
            when (id) {
                R.id.rb_hot -> {
                    rbHot.setTextSize(14F)
                    rbHot.setTextColor(resources.getColor(R.color.black))
                    rbHot.getPaint().isFakeBoldText = true
                    rbTime.setTextSize(12F)
                    rbTime.setTextColor(resources.getColor(R.color.gray_989898))
                    rbTime.getPaint().isFakeBoldText = false
                    sortType = "0"
                    dynamicId?.let {
                        showOrderLoading()
                        getCommentList(it, sortType, 1)
                    }
                }

                R.id.rb_time -> {
                    rbHot.setTextSize(12F)
                    rbHot.setTextColor(resources.getColor(R.color.gray_989898))
                    rbHot.getPaint().isFakeBoldText = false
                    rbTime.setTextSize(14F)
                    rbTime.setTextColor(resources.getColor(R.color.black))
                    rbTime.getPaint().isFakeBoldText = true
                    sortType = "1"
                    dynamicId?.let {
                        showOrderLoading()
                        getCommentList(it, sortType, 1)
                    }
                }
            }
        }
        // The initial hot styling matches the default sortType "0"; the change listener does not
        // run for the starting state.
        rbHot.setTextSize(14F)
        rbHot.setTextColor(resources.getColor(R.color.black))
        rbHot.getPaint().isFakeBoldText = true

        // Defaults for the first request. createTime "0" is the same reset value getCommentList
        // uses for a fresh page.
        commentOp["type"] = "fenvino_service_comment_commentList"
        commentOp["createTime"] = "0"
        commentOp["pageNum"] = "1"
        commentOp["pageSize"] = pageSize.toString()
        commentOp["resId"] = dynamicId
        commentOp["resType"] = "news"
    }

    /**
     * actionType 1 is a fresh load that resets the cursor and page. Any other value, which is 2
     * from load-more, keeps the current cursor and pageNum. The reply, actionType, id and sort go
     * to NewsCommentListCallback through TokenManager.dealStatus.
     */
    internal fun getCommentList(id: String, sort: String, actionType: Int) {
        if (actionType == 1) {
            commentOp["createTime"] = "0"
            pageNum = 1
        }
        commentOp["sortType"] = sort
        commentOp["resId"] = id
        commentOp["pageSize"] = pageSize.toString()
        commentOp["pageNum"] = pageNum.toString()

        RetrofitClient.getInstance().create(ChannelInteractApi::class.java).fenvino_service_comment_commentList(commentOp)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<List<CommentsEntity>, MRequest>() {

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed load-more steps pageNum back so the next attempt asks for the same
                    // page. Example: a failure on page 2 returns pageNum to 1.
                    if (actionType != 1 && pageNum > 1) pageNum -= 1
                    hideOrderLoading()
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_service_comment_commentList")
                }

                override fun onComplete() {
                    super.onComplete()
                    commentAdapter?.data.let {
                        // Load-more stays on only while the list fills every requested page.
                        // Example: pageNum 2 with 35 comments is less than 40, so load-more is
                        // turned off.
                        if (commentAdapter.data.size < this@NewsDetailActivity.pageNum * this@NewsDetailActivity.pageSize) {
                            smart.setEnableLoadMore(false)
                        } else {
                            smart.setEnableLoadMore(true)
                        }
                    }
                    hideOrderLoading()

                }

                override fun onNext(res: MbaseResponse<List<CommentsEntity>>) {
                    super.onNext(res)
                    TokenManager.dealStatus(res, this@NewsDetailActivity, NewsCommentListCallback(res, actionType, this@NewsDetailActivity, id, sort))

                }
            })

    }


    /**
     * Collapses the loading strip shown while the sort order changes. Both success and error paths
     * call it.
     */
    fun hideOrderLoading() {
        AnimationHelper.collapse(orderLoading)
    }


    fun showOrderLoading() {
        AnimationHelper.expand(orderLoading)
    }

    override fun showTitleCenter(): String {
        return "详情"
    }

    override fun onLoadStart() {
    }

    /**
     * Called when the WebView page has loaded. It reveals the bottom bar and the comment area,
     * which stay hidden until then.
     */
    override fun onLoadFinished() {
        wrapBottom.visibility = View.VISIBLE
        smart.visibility = View.VISIBLE
    }

    /**
     * 1 marks the item collected and adds one to the count; any other value unmarks it and
     * subtracts one, with a floor of 0. The entity is updated too, so the next click reads the new
     * state. Example: count "9" becomes 10; count "0" stays 0 when uncollecting.
     */
    fun collection(i: Int) {
        if (i == 1) {
            mNewsDetailEntity?.setIsCollect("1")
            ivCollect.setImageResource(R.drawable.shoucan_icon)
            var collcNum = StringUtils.parseInt(mNewsDetailEntity?.getCollectNum()) + 1
            StringUtils.setCountText(tvCollect, collcNum.toString(), "收藏")
            mNewsDetailEntity?.setCollectNum(collcNum.toString())
        } else {
            mNewsDetailEntity?.setIsCollect("0")
            ivCollect.setImageResource(R.drawable.shoucan_icon_un)
            var collcNum = StringUtils.parseInt(mNewsDetailEntity?.getCollectNum())
            if (collcNum > 0) {
                collcNum = collcNum - 1
            }
            StringUtils.setCountText(tvCollect, collcNum.toString(), "收藏")
            mNewsDetailEntity?.setCollectNum(collcNum.toString())
        }
    }

    /**
     * Same pattern as collection for likes, and both like icons (toolbar and bottom bar) are
     * updated together.
     */
    fun dianzan(i: Int) {
        if (i == 1) {
            mNewsDetailEntity?.setIsLike("1")
            ivDianzan.setImageResource(R.drawable.dianzan_icon)
            ivLike.setImageResource(R.drawable.dianzan_icon)
            var dianzanNum = StringUtils.parseInt(mNewsDetailEntity?.getLikeNum()) + 1
            StringUtils.setCountText(tvDianzan, dianzanNum.toString(), "点赞")
            mNewsDetailEntity?.setLikeNum(dianzanNum.toString())
        } else {
            mNewsDetailEntity?.setIsLike("0")
            ivDianzan.setImageResource(R.drawable.like_white)
            ivLike.setImageResource(R.drawable.like_white)
            var dianzanNum = StringUtils.parseInt(mNewsDetailEntity?.getLikeNum())
            if (dianzanNum > 0) {
                dianzanNum = dianzanNum - 1
            }
            StringUtils.setCountText(tvDianzan, dianzanNum.toString(), "点赞")
            mNewsDetailEntity?.setLikeNum(dianzanNum.toString())
        }
    }


    /**
     * Adds exactly one, used after the user's own comment is inserted.
     */
    fun comentNum(commentsInfo: CommentsEntity.CommentInfo) {
        var num = StringUtils.parseInt(mNewsDetailEntity?.getCommentNum()) + 1
        mNewsDetailEntity?.setCommentNum(num.toString())
        var countNum = StringUtils.formatNum2W(num.toString())
        tvCommentTitle.setText("全部评论 ($countNum)")
    }

    /**
     * Adds a signed change; deletions pass negative values. Example: 12 comments, then deleting
     * one with 3 replies passes -4, which leaves 8.
     */
    fun commentNum(num: Int) {
        var count = StringUtils.parseInt(mNewsDetailEntity?.getCommentNum()) + num
        mNewsDetailEntity?.setCommentNum(count.toString())
        var countNum = StringUtils.formatNum2W(count.toString())
        tvCommentTitle.setText("全部评论 ($countNum)")
    }

    fun attention(i: Int) {
        if (i == 1) {
            guanzhu.setText("已关注")
            guanzhu.setSelected(true)
        } else {
            guanzhu.setText("关注")
            guanzhu.setSelected(false)
        }
    }

    /**
     * The screen has already been updated when this runs. On error, dianzan is called with the
     * opposite value to undo the change. Example: a failed add=1 calls dianzan(0).
     */
    fun commitLike(add: Int) {
        val thumbLikeService = ThumbLikeService()
        thumbLikeService.commitLike(this, add, dynamicId, "news", userId, object : ThumbLikeService.LikeListener {
            override fun onSuccess() {

            }

            override fun onError() {
                dianzan(if (add == 0) 1 else 0)
            }

        })

    }

    /**
     * Same rollback pattern as commitLike, through collection.
     */
    private fun commitCollection(add: Int) {
        val collection = CollectionCommitter()
        collection.commitCollection(this, add, dynamicId, "news", userId, object : CollectionCommitter.CommitListener {
            override fun onSuccess() {

            }

            override fun onError(msg: String) {
                collection(if (add == 0) 1 else 0)
            }
        })

    }

    /**
     * Unlike likes and collects, the follow button changes only after the server reports success.
     * Errors leave it unchanged.
     */
    private fun addFocus(userId: String) {
        FocusManager().addFocus(this, userId, object : FocusManager.FocusListener {
            override fun onSuccess() {
                attention(1)
            }

            override fun onError(msg: String?) {

            }
        })

    }

    private fun cancleFocus(userId: String) {
        FocusManager().cancleFocus(this, userId, object : FocusManager.FocusListener {
            override fun onSuccess() {
                attention(0)
            }

            override fun onError(msg: String?) {

            }

        })

    }

    /**
     * The share icon and btn_right both open ShareDialog, with a ShareIntentEntity built from the
     * current entity as its "data" argument.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_share, R.id.btn_right -> {
                val data = Bundle()
                val intent = ShareIntentEntity()
                intent.setDynamicId(dynamicId)
                intent.setDynamicType("news")
                intent.setTitle(mNewsDetailEntity?.getTitle())
                intent.setLikeNum(mNewsDetailEntity?.getLikeNum())
                intent.setCommentNum(mNewsDetailEntity?.getCommentNum())
                var coverUrl = mNewsDetailEntity?.getCover()?.getPath()
                intent.setCoverUrl(coverUrl)
                intent.setTime("0")
                intent.setNikeName(mNewsDetailEntity?.getUserInfo()?.getAccountNickName())
                intent.setDynamicUserId(mNewsDetailEntity?.getUserInfo()?.getUserId())
                intent.setFirstUserId(mNewsDetailEntity?.getUserInfo()?.getUserId())
                intent.setAvatarUrl(mNewsDetailEntity?.getUserInfo()?.getHeadAvatar())
                intent.setOrgName(mNewsDetailEntity?.getUserInfo()?.getOrgName())
                intent.setForwardSite("1")
                intent.setShareType("7")
                intent.setLookNum(mNewsDetailEntity?.getBrowseNum())
                data.putParcelable("data", intent)
                val shareDialog = ShareDialog()
                shareDialog.setArguments(data)
                shareDialog.show(getSupportFragmentManager(), "share_dialog")
            }

            R.id.guanzhu -> {
                // Follow and collect need a network connection and stop with a toast when there is
                // none.
                if (!NetworkUtil.isNetAvailable(applicationContext)) {
                    ToastUtils.showShort("没有网络，请稍后再试!")
                    return
                }
                // The selected state set by dealDetail or attention decides between unfollow and
                // follow. Nothing happens when the author id is null.
                if (guanzhu.isSelected) {
                    userId?.let {
                        cancleFocus(it)
                    }
                } else {
                    userId?.let {
                        addFocus(it)
                    }
                }
            }
            R.id.iv_collect -> {
                if (!NetworkUtil.isNetAvailable(applicationContext)) {
                    ToastUtils.showToastText("没有网络，请稍后再试!")
                    return
                }
                // Both branches update the screen and send the request without waiting for a
                // reply. The commit's onError restores the previous state.
                if ("1" == mNewsDetailEntity?.getIsCollect()) {
                    collection(0)
                    commitCollection(0)
                } else {
                    commitCollection(1)
                    collection(1)
                }
            }

            R.id.iv_dianzan,
            R.id.iv_like -> {

                // The like state is read from the entity, which dianzan keeps in step with the
                // icons.
                if ("1" == mNewsDetailEntity?.getIsLike()) {
                    dianzan(0)
                    commitLike(0)
                } else {
                    dianzan(1)
                    commitLike(1)
                }
            }
            R.id.et_comment_bottom -> {
                var mIputPop = InputPop(this)
                // NewsInputDismissListener receives the input pop and this activity.
                // moveUpToKeyboard keeps the pop above the keyboard.
                XPopup.Builder(this).setPopupCallback(NewsInputDismissListener(mIputPop, this)).moveUpToKeyboard(true).asCustom(mIputPop).show()
            }
            R.id.iv_header,
            R.id.tv_name -> {
                var userId = this@NewsDetailActivity.userId
                userId?.let {
                    AppNavigator.go2SchoolSpace(this, userId)
                }
            }
            R.id.tv_college -> {
                var orgId = mNewsDetailEntity?.getUserInfo()?.getOrgId()
                orgId?.let {
                    AppNavigator.go2SchoolSpace(this, orgId)
                }

            }
        }


    }


    /**
     * Releases the RxBus subscription and destroys the WebView after the base class teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        unSubscribe()
        webView.destroy()
    }

    /**
     * The page sends a 1-based image index, so it is shifted to 0-based. A missing index defaults
     * to 1 and opens the first image.
     */
    override fun onNewsResult(entity: NewsJsEntity?) {
        val index = entity?.getIndex()?.toInt() ?: 1
        val imgList = entity?.getImgList()
        AppNavigator.showPreviewImage(this, null, imgList?.let { ArrayList<Any>(it) }, index - 1, true)
    }

    override fun onTopicResult(entity: TopicJsEntity?) {
        LogUtils.d("onTopicResult=${TopicDetailActivity.activeTopicId}")
        // TopicDetailActivity.activeTopicId prevents opening the topic that is already active. It
        // is updated before the new screen starts.
        if (TopicDetailActivity.activeTopicId != entity?.getTopicId()) {
            entity?.getTopicId()?.let {
                TopicDetailActivity.activeTopicId = it
            }
            val intent = Intent(this, TopicDetailActivity::class.java)
            intent.putExtra("topicId", entity?.getTopicId())
            intent.putExtra("topicName", entity?.getTopicName())
            startActivity(intent)
        }
    }

    override fun onLinkResult(entity: LinkJsEntity?) {
        AppNavigator.go2WebView(this, entity?.getUrl(), entity?.getTitle())
    }

    override fun onLoadError() {
    }

    /**
     * Listens on the main thread for ActionPayload events. ACTION_COM carries a CommentEvent whose
     * num is added to the comment count, and ACTION_LIKE only redraws. Both redraw the remembered
     * comment row when it is visible. The subscription is also handed to DisposableManager.
     */
    private fun subscribe() {
        subscription = RxBus.getDefault().toObservable(ActionPayload::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { actionPayload ->

                when (actionPayload.action) {
                    "ACTION_COM" -> {
                        var num: Int = 0
                        var level: Int = 0
                        if (actionPayload.data != null) {
                            // Non-null data for this action must be a CommentEvent; the cast
                            // throws for any other type.
                            var bean = actionPayload.data as CommentEvent
                            num = bean.num
                            level = bean.level
                        }
                        if (level == 10) {
                            commentNum(num)
                        } else {
                            commentNum(num)
                        }
                        // With no layout manager both ends are 0, so only row 0 can be redrawn.
                        val firstVisibleItemPosition = commentListRecyViewLayoutManager?.findFirstVisibleItemPosition()?:0
                        val lastVisibleItemPosition = commentListRecyViewLayoutManager?.findLastVisibleItemPosition()?:0
                        if (commentClickPosition >= firstVisibleItemPosition && commentClickPosition <= lastVisibleItemPosition) {
                            commentAdapter.notifyItemChanged(commentClickPosition)
                        }
                    }
                    "ACTION_LIKE" -> {
                        val firstVisibleItemPosition = commentListRecyViewLayoutManager?.findFirstVisibleItemPosition()?:0
                        val lastVisibleItemPosition = commentListRecyViewLayoutManager?.findLastVisibleItemPosition()?:0
                        if (commentClickPosition >= firstVisibleItemPosition && commentClickPosition <= lastVisibleItemPosition) {
                            commentAdapter.notifyItemChanged(commentClickPosition)
                        }
                    }
                }
            }
        DisposableManager.add(subscription)

    }

    /**
     * Builds a local copy of the user's new comment from the cached profile and the server's
     * commentId, then puts it at the top of the list. The creation time is the local clock.
     */
    fun makeCommentData(content: String, commentResp: CommentRespEntity) {
        mCommentText = ""
        InputPop.clearText()
        var info = CommentsEntity()
        val userInfo = CommentsEntity.UserInfo()
        val nickName = SpUtils.getInstance().getString("NICKNAME")
        // Falls back to ImMessageUtils.getUserName when no nickname is cached.
        userInfo.setAccountNickname(if (StringUtils.isEmpty(nickName)) ImMessageUtils.getUserName(AppConfig.userId) else nickName)
        userInfo.setUserId(AppConfig.userId)
        userInfo.setHeadAvatar(SpUtils.getInstance().getString("HEADPATH"))
        userInfo.setOrgName(SpUtils.getInstance().getString("COLLEGE_NAME"))
        userInfo.setOrgId(SpUtils.getInstance().getString("COLLEGE_ID"))
        val saveIdentityPath = SpUtils.getInstance().getString("IDENTITYPATH")
        // An identity badge is attached only when a non-blank identity path is cached.
        if (!StringUtils.isTrimEmpty(saveIdentityPath)) {
            var identityEntity = IdentityEntity()
            identityEntity.setCapacityPath(saveIdentityPath)
            userInfo.setCapacityInfo(identityEntity)
        }

        var commentInfo = CommentsEntity.CommentInfo()
        commentInfo.setContent(content)
        commentInfo.setCreateTime(System.currentTimeMillis().toString())
        commentInfo.setLevel("1")
        commentInfo.setUserId(AppConfig.userId)
        commentInfo.setCommentId(commentResp.getCommentId())

        info.setCommentInfo(commentInfo)
        info.setUserInfo(userInfo)
        // This is the flag showCommentDeletePop passes to CommentPermissions.canDelete.
        info.setIsDelete("1")

        commentAdapter.data.add(0, info)
        val list = commentAdapter.data
        // A size of 1 means the list was empty before this insert, so footer views are removed and
        // the refresh and scroll are posted to run after the current layout pass.
        if (list != null && list.size == 1) {
            commentAdapter.removeAllFooterView()
            recycleComment.post({
                commentAdapter.notifyDataSetChanged()
                recycleComment.scrollToPosition(0)
            })
        } else {
            commentAdapter.notifyDataSetChanged()
            recycleComment.scrollToPosition(0)
        }
        comentNum(commentInfo)
    }

    /**
     * Sends a new top-level comment. Without a dynamicId nothing is sent and the text is not
     * stored. The reply goes to NewsCommentSubmitCallback through TokenManager.dealStatus, and a
     * network error shows a toast.
     */
    internal fun commitComent(content: String) {
        if (dynamicId.isNullOrEmpty()) {
            return
        }
        mCommentText = content
        var option = RetrofitClient.getBaseData(HashMap(), "fenvino_service_comment_add")
        option["version"] = "2.0"
        option["resId"] = dynamicId
        option["resType"] = "news"
        option["content"] = content
        RetrofitClient.getInstance().create(ChannelInteractApi::class.java)
            .fenvino_service_comment_add(option)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<CommentRespEntity, MRequest>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.showToastErrorText(resources.getString(R.string.com_net_error))
                }

                override fun onNext(res: MbaseResponse<CommentRespEntity>) {
                    super.onNext(res)
                    TokenManager.dealStatus(res, this@NewsDetailActivity, true, 1001, NewsCommentSubmitCallback(this@NewsDetailActivity,content, res))
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_service_comment_add")
                }
            })
    }

    /**
     * makeCommentData reads the nickname from preferences, so when none is cached the profile is
     * fetched and saved first. Only the success callback builds the comment.
     */
    fun dealCommentData(content: String, commentResp: CommentRespEntity) {
        val nikeName = SpUtils.getInstance().getString("NICKNAME")
        if (nikeName.isNullOrEmpty()) {
            AccountRepository().getMeDataAndSave(AppConfig.userId, object : AccountRepository.UserInfoSaveCallback {
                override fun onSuccess() {
                    makeCommentData(content, commentResp)
                }
            })
        } else {
            makeCommentData(content, commentResp)
        }
    }

    /**
     * Needs comment info and delete permission. Comments with replies ask for confirmation first,
     * and the count change covers the replies plus the comment. Example: 3 replies gives -4; no
     * replies gives -1.
     */
    private fun showCommentDeletePop(entity: CommentsEntity) {
        if (entity?.commentInfo == null) {
            return
        }
        if (CommentPermissions.canDelete(entity.isDelete)) {
            var replayNum = StringUtils.parseInt(entity.commentInfo.replayNum)
            var pop = CommentDeletePop(this)
            var activity = this
            pop.setBtnClickListener({
                if (replayNum > 0) {
                    var dialog = UpdateDialog2(this)
                    dialog.setContentStr("删除评论后\n评论下所有的回复都会删除")
                    dialog.setOnClickListener(object : UpdateDialog2.Listener {
                        override fun onCancle(v: View) {

                        }

                        override fun onSure(textView: View, dialog: UpdateDialog2) {
                            dialog.dismisss()
                            activity.deleteComment(entity, -replayNum - 1)
                        }
                    })
                    dialog.show()
                } else {
                    activity.deleteComment(entity, -1)
                }


            })
            XPopup.Builder(this).asCustom(pop).show()
        }


    }

    /**
     * On success the comment's current index is looked up again, so the right row is removed even
     * if the list has shifted. If the comment is no longer in the list, neither the list nor the
     * count changes.
     */
    private fun deleteComment(entity: CommentsEntity, num: Int) {
        val commentApi = CommentApi()
        commentApi.deleteComment(this, dynamicId, entity.getCommentInfo().getCommentId(), dynamicType, object : CommentApi.CommentDeleteListener {
            override fun onSuccess() {
                val indexOf = commentAdapter.data.indexOf(entity)
                if (indexOf >= 0) {
                    commentAdapter.data.remove(entity)
                    commentAdapter.notifyItemRemoved(indexOf)
                    commentNum(num)
                }
            }

            fun onError(error: String) {

            }
        })
    }

    /**
     * Removes the RxBus subscription from DisposableManager.
     */
    private fun unSubscribe() {
        DisposableManager.remove(subscription)
    }

}
