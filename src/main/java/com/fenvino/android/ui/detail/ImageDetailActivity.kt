/*
 * Shows one image post in a detail screen. It reads the post id, type, images and source size from
 * the launching intent, then sizes an image banner whose height follows the scroll position. After
 * that it requests the post detail and a paged comment list from the server. Likes, collections,
 * follows and comment counts change in the view and in detailEntity first, then go to the server;
 * a failed like or collection request is undone by calling the same method with the opposite
 * value. Each change is posted on RxBus under an action name chosen by the "from" extra, and the
 * screen also listens on RxBus for comment and like events. onCreate must call initid before
 * initBanner, imageDetail and initCommentCyc, because those touch the lateinit views.
 */
package com.fenvino.android.ui.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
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
import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupType
import com.fenvino.android.api2.CollectionCommitter
import com.fenvino.android.api2.CommentApi
import com.fenvino.android.api2.DynamicDeleter
import com.fenvino.android.api2.FocusManager
import com.fenvino.android.api2.ThumbLikeService
import com.fenvino.android.callback.CallBackListener
import com.fenvino.android.chat.AccountRepository
import com.fenvino.android.chat.ImMessageUtils
import com.fenvino.android.event.ActionPayload
import com.fenvino.android.event.CommentInfo as CommentEvent
import com.fenvino.android.network.api.ChannelInteractApi
import com.fenvino.android.dialog.MLoadingView
import com.fenvino.android.dialog.UpdateDialog
import com.fenvino.android.dialog.UpdateDialog2
import com.fenvino.android.entity.CommentRespEntity
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.entity.EventEntity
import com.fenvino.android.entity.IdentityEntity
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.NotifyExceptionEntity
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.entity.SpaceEvent
import com.fenvino.android.entity.VideoDetailEntity
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.ui.adapter.ImageBannerAdapter
import com.fenvino.android.ui.base.activitys.BaseSwipBackActivity
import com.fenvino.android.ui.comment.CommentDeletePop
import com.fenvino.android.ui.comment.CommentPermissions
import com.fenvino.android.ui.comment.CommentPopListAdapter
import com.fenvino.android.ui.comment.ComentListMorePop
import com.fenvino.android.ui.comment.InputPop
import com.fenvino.android.ui.view.MylImageViewerPopupView2 as MylImageViewerPopupView
import com.fenvino.android.ui.weight.BannerOnItemClickListener
import com.fenvino.android.ui.weight.HomeBanner
import com.fenvino.android.ui.weight.MylCircleIndicatorFive
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.ui.weight.MylTimeBrowseTextView
import com.fenvino.android.ui.weight.RichCollapsedTextLayout
import com.fenvino.android.utils.AppConfig
import com.fenvino.android.utils.AppNavigator
import com.fenvino.android.utils.AnimationHelper
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.utils.PreviewImageLoader
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.utils.VideoPlayerManager
import com.fenvino.android.utils.DensityUtils
import com.fenvino.app.amine.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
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
 * Implements View.OnClickListener, so every view registered in initid routes its taps through the
 * single onClick dispatcher.
 */
open class ImageDetailActivity : BaseSwipBackActivity(), View.OnClickListener {
    /**
     * Post id from the "resid" extra. It is sent as dynamicId for the detail request and as resId
     * for comments, likes, collections and RxBus events.
     */
    private var resId: String? = ""
    /**
     * Read from the "resType" extra, and replaced by "image" in onCreate when the extra is null or
     * empty.
     */
    private var resType: String? = ""
    lateinit var tv_title: RichCollapsedTextLayout
    private var url: String? = ""
    private var coverUrl: String? = ""
    /**
     * Pixel height of the fixed 57dp strip, set by videoMaxHeight. The scroll listener reads it to
     * decide when the banner may grow again.
     */
    var headBar = 0;
    /**
     * Banner maximum height plus the 57dp strip, set by videoMaxHeight and applied to bgHead.
     */
    var bgheadHeight = 0;
    /**
     * Taken from the server detail in dealdata and passed on to the share dialog.
     */
    private var dynamicType: String? = ""
    /**
     * Holds the first element of the last detail response with status "0". It stays null until one
     * arrives, and the like, collect and comment counters update it through safe calls.
     */
    var detailEntity: VideoDetailEntity? = null;

    lateinit var adapter: moreVideoAdapter;

    /**
     * Becomes true on the first onResume and stays true afterwards.
     */
    var isCreated = false
    lateinit var estedScrollView: NestedScrollView
    /**
     * RxBus subscription created in subscribe(), registered with DisposableManager and removed
     * from it again in onDestroy.
     */
    private var subscription: Disposable? = null
    lateinit var iv_header: MylHeadImageView
    lateinit var commentAdapter: CommentPopListAdapter
    lateinit var commentList: RecyclerView
    /**
     * Kept as a field so the RxBus handler can ask which comment rows are currently visible.
     */
    var commentListRecyViewLayoutManager: LinearLayoutManager? = null;
    lateinit var smart: SmartRefreshLayout
    lateinit var rbHot: RadioButton
    lateinit var rbTime: RadioButton
    /**
     * Adapter position of the last comment row tapped through ll_item or replayNum. ACTION_COM and
     * ACTION_LIKE events redraw this row when it is on screen.
     */
    private var commentPosition = 0;
    /**
     * One-based comment page. A reset load (type 1) sets it to 1, load more increments it, and a
     * failed load more decrements it again.
     */
    var pageNum = 1;
    /**
     * Load more requests another page only when the list holds at least pageSize * pageNum items.
     * For example, 40 items with pageNum 2 allows page 3.
     */
    var pageSize = 20
    lateinit var tv_name: TextView
    /**
     * "0" when rb_hot is checked and "1" when rb_time is checked. It is sent as sortType on later
     * comment requests.
     */
    var sortType = "0";
    /**
     * Parameter map shared by every comment list request. initCommentCyc, the load-more listener
     * and getCommentList all change it in place, and createTime carries the paging cursor.
     */
    val commentOp: MutableMap<String, String?> =
        RetrofitClient.getBaseData(
            hashMapOf<String, String?>(), "fenvino_service_comment_commentList"
        )
    lateinit var header_devicer: TextView
    /**
     * Text of the last submitted comment. It is kept so that a RESULT_OK for request 1001 can
     * submit it again, and makeCommentData clears it once the comment is shown.
     */
    var mCommentText: String = ""

    lateinit var guanzhu: TextView
    /**
     * Launch source from the "from" extra, compared with FROM_HOME, FROM_SPACE and FROM_SHARE. A
     * missing extra gives 0, which matches none of them.
     */
    var fromHome: Int = 0;
    lateinit var rl_college_wrap: RelativeLayout

    lateinit var tv_college: TextView

    lateinit var tv_college_pre: TextView
    lateinit var banner: HomeBanner
    /**
     * Images shown by the banner. It starts from the "images" extra, and for space or share
     * launches showSpaceAndShareImage replaces it with the server list when the sizes differ.
     */
    var imageList: List<MainRecycDataEntity.ImageBean>? = ArrayList()
    /**
     * Post author's id, empty until dealdata runs. commitComent does nothing while it is empty.
     */
    var userId = ""

    /**
     * Values expected in the "from" intent extra.
     */
    companion object FromSourceConstants {

        val FROM_HOME = 1

        val FROM_SPACE = 2

        val FROM_SHARE = 3
    }

    lateinit var tv_time_count: MylTimeBrowseTextView

    lateinit var tv_zhuanfa: TextView

    lateinit var ivZhuanfa: ImageView

    lateinit var tv_like: TextView;

    lateinit var tv_comment: TextView;

    lateinit var tv_collect: TextView;
    lateinit var tv_comment_title: TextView;
    lateinit var rl_bottom: RelativeLayout
    lateinit var iv_comment: ImageView

    lateinit var iv_delete: ImageView

    /**
     * Sent with the detail request only when the screen was opened with FROM_SHARE.
     */
    private var shareId: String? = ""

    /**
     * Source image size in pixels from the extras, defaulting to the screen width. videoMaxHeight
     * replaces any value of zero or less.
     */
    private var width = AppConfig.screenWidth;
    private var height = AppConfig.screenWidth;

    /**
     * Banner height bounds for the scroll listener. initBanner calls videoMaxHeight during
     * onCreate, so these starting values are replaced before any scroll happens.
     */
    private var maxHeight = AppConfig.screenWidth
    private var minHeight = AppConfig.screenHeight;


    lateinit var hotAndTimeRg: RadioGroup

    /**
     * Order matters here: the views are bound first, then the banner is sized, then the detail
     * request starts, then the scroll listener, the comment list and the RxBus subscription are
     * set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_detail2)
        StatusBarUtil.setColorForSwipeBack(this, resources.getColor(R.color.black))
        // Clears the text held by InputPop, so a draft from another screen does not show up here.
        // onDestroy and makeCommentData clear it as well.
        InputPop.clearText()
        resId = intent.getStringExtra("resid")
        resType = intent.getStringExtra("resType")
        if(resType.isNullOrEmpty()){
            resType="image"
        }
        imageList = intent.getParcelableArrayListExtra<MainRecycDataEntity.ImageBean>("images")
        url = intent.getStringExtra("url")
        coverUrl = intent.getStringExtra("coverurl")
        shareId = intent.getStringExtra("shareId")
        intent.getLongExtra("currentPositionWhenPlaying", 0L)
        width = intent.getIntExtra("width", AppConfig.screenWidth)
        height = intent.getIntExtra("height", AppConfig.screenWidth)
        // The launch source decides which RxBus actions notifyHomeLike, notifyHomeCollection and
        // notfiyHomeComment post.
        fromHome = intent.getIntExtra("from", 0)
        if (fromHome == FROM_HOME) {
            VideoPlayerManager.pausedByUser = false
        }

        // initBanner calls videoMaxHeight, which sets maxHeight, minHeight, headBar and
        // bgheadHeight before the scroll listener below reads them.
        initid()
        initBanner()
        imageDetail()

        // Scrolling down (positive dy) shrinks the banner by dy, but not below minHeight.
        // Scrolling up grows it by |dy|, up to maxHeight, and only while the scroll position is
        // inside the header zone.
        estedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val layoutParams = banner.getLayoutParams()
            val dy = scrollY - oldScrollY
            if (dy > 0) {
                layoutParams.height =
                    if (layoutParams.height - abs(dy) > minHeight) layoutParams.height - abs(dy) else minHeight
                banner.setLayoutParams(layoutParams)
            } else {
                // Example: bgheadHeight 1251, minHeight 600 and headBar 171 give a threshold of
                // 480. Scrolling up while scrollY is 500 leaves the banner height unchanged.
                if (scrollY <= bgheadHeight - (minHeight + headBar)) {
                    layoutParams.height =
                        if (layoutParams.height + abs(dy) < maxHeight) layoutParams.height + abs(dy) else maxHeight
                    banner.setLayoutParams(layoutParams)
                }

            }

        })
        // The detail response is delivered on the main thread after onCreate returns, so
        // commentAdapter exists by the time dealdata calls getCommentList.
        initCommentCyc()

        subscribe()
    }

    /**
     * Builds the banner adapter over imageList. A double tap likes the post and a single tap opens
     * the full-screen preview at that position.
     */
    private fun initBanner() {
        val adapter: ImageBannerAdapter = ImageBannerAdapter(
            imageList,
            this,
            AppConfig.uploadState
        )
        // A null list gives a count of 0, so the banner gets no items.
        val count = if (imageList == null) 0 else imageList!!.size
        banner.setDataCount(count)
        banner.setAdapter(adapter).setIndicator(MylCircleIndicatorFive(this))
        adapter.onItemClickListener = object : BannerOnItemClickListener<MainRecycDataEntity.ImageBean>() {
            override fun onDoubleClick(
                view: View?,
                bean: MainRecycDataEntity.ImageBean?,
                position: Int
            ) {
                doubleClickLike()
            }

            override fun onOneClick(
                view: View,
                bean: MainRecycDataEntity.ImageBean?,
                position: Int
            ) {
                showBigHeader(view as ImageView, position)
            }

        }
        banner.start()
        // Sizes the banner and header from the intent's width and height. Server images can size
        // them again later in showSpaceAndShareImage.
        videoMaxHeight()

    }

    /**
     * Likes the post only when isLike is exactly "0", so a double tap never removes a like. The
     * heart animation on rlVideo plays on every double tap, even when nothing is sent.
     */
    private fun doubleClickLike() {
        if ("0" == detailEntity?.dynamicInfo?.isLike) {
            detailEntity?.dynamicInfo?.isLike = "1"
            dianzan(1)
            commitLike(1)
        }
        ImageUtils.addLike2(rlVideo)
    }

    /**
     * Scrolls back to the top before sending the request. onCreate calls this method, and so does
     * the retry tap on the state layout.
     */
    private fun imageDetail() {
        estedScrollView.scrollTo(0, 0)

        val params =
            RetrofitClient.getBaseData(
                hashMapOf<String, String>(),
                "fenvino_service_pass_dynamic_imageDetail"
            )
        params["dynamicId"] = resId
        params["dynamicType"] = resType
        // Only shared launches send isShare and the shareId from the intent.
        if (fromHome == FROM_SHARE) {
            params["isShare"] = "0"
            params["shareId"] = shareId
        }
        RetrofitClient.getInstance().create(ChannelInteractApi::class.java)
            .fenvino_service_pass_dynamic_imageDetail(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                Observer<MbaseResponse<MutableList<VideoDetailEntity>>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(response: MbaseResponse<MutableList<VideoDetailEntity>>) {
                    TokenManager.dealStatus(
                        response,
                        this@ImageDetailActivity,
                        object : CallBackListener<MbaseResponse<MutableList<VideoDetailEntity>>>(
                            response
                        ) {
                            override fun onSuccess() {
                                // Any status other than "0" leaves detailEntity as it was.
                                // dealdata is still called with that old value.
                                if (response.status == "0") {
                                    val content = response.data;
                                    detailEntity = null
                                    if (content != null && content.isNotEmpty()) {
                                        detailEntity = content[0]
                                    }
                                }
                                dealdata(detailEntity)

                            }

                            // The network error view is shown only when nothing has loaded yet, so
                            // a failed retry keeps content that is already on screen.
                            override fun onError() {
                                if (detailEntity == null) {
                                    stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR)
                                }
                            }

                            override fun onNotify(data: NotifyExceptionEntity?) {
                            }
                        })
                    if (response.status == "0") {
                    } else {
                    }

                }

                // Transport failure. As in onError above, the error view appears only when no
                // detail has been loaded.
                override fun onError(e: Throwable) {
                    if (detailEntity == null) {
                        stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_ERROR)
                    }

                }

                // RxJava calls either onComplete or onError, never both, so the error view stays
                // up after a failure. The state layout is hidden only when the request finishes
                // without an error.
                override fun onComplete() {
                    stateLayout.setErrorType(MylStateLayout.STATE_HIDE_LAYOUT)

                }
            })
    }

    /**
     * Fills the page from a detail whose dynamicInfo.status is "0". Status "1" shows the server
     * message, hides the author header and inflates the deleted-post view. Any other status, or a
     * null detail, returns without changing the screen.
     */
    internal fun dealdata(detailEntity: VideoDetailEntity?) {
        if (detailEntity == null || "0" != detailEntity.dynamicInfo?.status) {
            if ("1" == detailEntity?.dynamicInfo?.status) {
                ToastUtils.showToastText(detailEntity?.dynamicInfo?.message)
                detail_container.visibility = View.VISIBLE
                iv_header.visibility = View.INVISIBLE
                header_devicer.visibility = View.INVISIBLE
                showDeleteView()
            }
            return

        }
        detail_container.visibility = View.VISIBLE
        llcontainer.visibility = View.VISIBLE
        rl_bottom.visibility = View.VISIBLE
        // Loads the first comment page sorted as "0" (hot), resetting the paging state.
        resId?.let { getCommentList(it, "0", 1) }
        showSpaceAndShareImage(detailEntity)
        dynamicType = detailEntity.dynamicInfo?.dynamicType
        // Without an author id the method stops here. The comments and images above are already
        // set up, but the author, text and counters stay unfilled.
        val userId = detailEntity.dynamicInfo?.userInfo?.userId ?: return
        this.userId = detailEntity.dynamicInfo.userInfo.userId
        this.detailEntity = detailEntity


        // 基础数据
        if (!isFinishing) {
            ImageLoadUtils.loadCircle(
                applicationContext,
                System.getProperty("gateway.media.url", "https://img.cdn.example/v1/AUTH_ACCOUNT_ID/") + "${detailEntity.dynamicInfo?.userInfo?.headAvatar}",
                R.drawable.head,
                iv_header.headImageView
            )//头像
            iv_header.setIdentityInfo(detailEntity.dynamicInfo?.userInfo?.capacityInfo)//身份属性
        }
        tv_title.setText(detailEntity.dynamicInfo?.dynamicContent, detailEntity.dynamicInfo?.links)

        tv_name.text = detailEntity.dynamicInfo.userInfo.accountNickName //名字


        //        关注按钮
        if ("0" == detailEntity.dynamicInfo?.isReveal) {
            guanzhu.visibility = View.VISIBLE
            if ("1" == detailEntity.dynamicInfo?.isAttention) {
                guanzhu.text = "已关注"
                guanzhu.isSelected = true
            } else {
                guanzhu.text = "关注"
                guanzhu.isSelected = false
            }
        } else {
            guanzhu.visibility = View.GONE
        }

//        学校

        val college = detailEntity.dynamicInfo?.userInfo?.orgName
        tv_college.text = college
        if (college.isNullOrEmpty()) {
            tv_college_pre.visibility = View.INVISIBLE
            rl_college_wrap.visibility = View.GONE
        } else {
            tv_college_pre.visibility = View.VISIBLE
            rl_college_wrap.visibility = View.VISIBLE
        }
        // Counts the current view locally: a browseNum of "41" is shown and stored as "42".
        var browseCount = StringUtils.parseInt(detailEntity.dynamicInfo?.browseNum)
        browseCount++
        detailEntity.dynamicInfo?.browseNum = browseCount.toString()
        tv_time_count.setTimeAndBrowse(detailEntity.dynamicInfo?.createTime, detailEntity.dynamicInfo?.browseNum);
        if ("1" == detailEntity.dynamicInfo?.isCollect) {
            iv_shoucan.setImageResource(R.drawable.shoucan_icon)
        } else {
            iv_shoucan.setImageResource(R.drawable.shoucan_icon_un)
        }

        // Each counter is drawn only when the server sent a value, so a null count leaves the
        // layout's default text.
        detailEntity.dynamicInfo.shareNum?.let { StringUtils.setCountText(tv_zhuanfa, it, "分享") }
        detailEntity.dynamicInfo.likeNum?.let { StringUtils.setCountText(tv_like, it, "点赞") }
        detailEntity.dynamicInfo.commentNum?.let {
            // The formatted comment count is used both for the counter and inside the comment
            // section title.
            val formatNum2W = StringUtils.formatNum2W(it)
            tv_comment.text = formatNum2W
            tv_comment_title.text = "全部评论 (" + formatNum2W + ")"
        }
        detailEntity.dynamicInfo.collectNum?.let { StringUtils.setCountText(tv_collect, it, "收藏") }
        // Both like icons, the bottom bar icon and iv_dianzan, always show the same state.
        if ("1" == detailEntity.dynamicInfo.isLike) {
            iv_like.setImageResource(R.drawable.dianzan_icon)
            iv_dianzan.setImageResource(R.drawable.dianzan_icon)
        } else {
            iv_like.setImageResource(R.drawable.like_white)
            iv_dianzan.setImageResource(R.drawable.like_white)
        }


    }

    /**
     * Runs only for space and share launches, whose intent images may not match the post. When
     * both lists exist and have the same size, the intent images are kept.
     */
    private fun showSpaceAndShareImage(detailEntity: VideoDetailEntity?) {
        if (fromHome == FROM_SHARE || fromHome == FROM_SPACE) {
            val imageList = detailEntity?.dynamicInfo?.imageList;
            if (this.imageList != null && imageList != null && this.imageList!!.size == imageList.size) {
                return;
            }
            // Copies the server fields path, imgWidth and imgHeight into url, imgW and imgH, the
            // fields that intent-supplied images carry.
            imageList?.forEach { item ->
                item.url = item.path;
                item.imgW = item.imgWidth;
                item.imgH = item.imgHeight;
            }
            this.imageList = imageList;
            val count = imageList?.size ?: 0;
            // Removes the old indicator before setting the new data and count, then attaches a
            // fresh indicator.
            banner.removeIndicator()
            banner.setDataCount(count)
            banner.setDatas(imageList);
            banner.setIndicator(MylCircleIndicatorFive(this))

            if (imageList != null && imageList.size > 0) {
                // The first image becomes the share cover, and its size sets the banner. A missing
                // or non-numeric size falls back to the screen width, so the banner is sized
                // square.
                coverUrl = imageList.get(0).path;
                val w = imageList.get(0).imgW
                    ?.toIntOrNull() ?: AppConfig.screenWidth;
                val h = imageList.get(0).imgH
                    ?.toIntOrNull() ?: AppConfig.screenWidth;
                width = w
                height = h;
                videoMaxHeight();
            }
        }


    }

    /**
     * Opens the preview for the whole imageList, starting at the tapped position, with the tapped
     * view as the source.
     */
    private fun showBigHeader(view: ImageView, position: Int) {
        AppNavigator.showPreviewImage(
            this@ImageDetailActivity,
            view,
            imageList,
            position,
            true
        )
    }

    /**
     * Builds an XPopup image viewer over imageList, starting at position, without looping,
     * placeholder or save button.
     */
    private fun showMylImage(view: ImageView, position: Int) {
        val imageViewerPopupView: MylImageViewerPopupView =
            MylImageViewerPopupView(this)
                .setSrcView(view, position)
                .setImageUrls(imageList)
                .isInfinite(false)
                .isShowPlaceholder(false)
                .setPlaceholderColor(-1)
                .setPlaceholderStrokeColor(-1)
                .setPlaceholderRadius(-1)
                .isShowSaveButton(false)
                .setSrcViewUpdateListener(null)
                .setXPopupImageLoader(PreviewImageLoader())


        XPopup.Builder(this)
            .popupType(PopupType.ImageViewer)
            .asCustom(imageViewerPopupView)
            .show()

    }

    lateinit var rlVideo: RelativeLayout

    /**
     * Sets up the comment RecyclerView, the row click and long-click handlers, load more and the
     * hot/time sort switch. It also seeds commentOp with the first-page defaults.
     */
    fun initCommentCyc() {

        commentListRecyViewLayoutManager =
            LinearLayoutManager(this)
        commentListRecyViewLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
        commentList.layoutManager = commentListRecyViewLayoutManager
        commentAdapter = CommentPopListAdapter(resId)
        commentList.adapter = commentAdapter
        // Only these child ids deliver taps to the listener below, and only ll_item delivers long
        // presses.
        commentAdapter.addChildClickViewIds(
            R.id.replayNum, R.id.ll_item, R.id.tv_nike, R.id.iv_header, R.id.tv_college
        )
        commentAdapter.addChildLongClickViewIds(R.id.ll_item)
        commentAdapter.setOnItemChildClickListener { adapter, view, position ->
            val comment = commentAdapter.data[position]
            when (view.id) {
                R.id.tv_college -> {
                    val item = commentAdapter.data[position]
                    val orgId = item?.userInfo?.orgId
                    AppNavigator.go2SchoolSpace(this, orgId)
                }
                // 点击头像
                R.id.iv_header, R.id.tv_nike -> {
                    val item = commentAdapter.data[position]
                    val followsuyuanId = item?.userInfo?.userId

                    AppNavigator.go2AccountSpace(this, followsuyuanId)


                }
                // A tap on the row or its reply count opens the comment menu popup. A delete from
                // that popup removes the comment object and notifies the position captured at tap
                // time.
                R.id.ll_item, R.id.replayNum -> {
                    //点击评论列表
                    XPopup.Builder(this@ImageDetailActivity)
                        .moveUpToKeyboard(false)
                        .asCustom(
                            ComentListMorePop(
                                this@ImageDetailActivity,
                                comment,
                                resId,
                                resType,
                                object : ComentListMorePop.DeleteListener {
                                    override fun onDelete(commentId: String) {
                                        commentAdapter.data.remove(comment)
                                        commentAdapter.notifyItemRemoved(position)
                                    }

                                })
                        ).show()
                    // Remembered so that later ACTION_COM or ACTION_LIKE events can redraw this
                    // row.
                    commentPosition = position
                }
            }
        }

        // A long press offers deletion; showCommentDeletePop shows it only when the comment's
        // isDelete flag passes CommentPermissions.canDelete.
        commentAdapter.setOnItemChildLongClickListener { adapter, view, position ->
            showCommentDeletePop(commentAdapter.data[position])
            // Returning true consumes the long press after the delete popup is shown.
            true
        }
        // Requests the next page only when every loaded page is full. Example: 40 items with
        // pageNum 2 sets pageNum to 3 and uses the last item's createTime as the cursor, while 35
        // items send nothing. The spinner always closes right away; the list grows when the
        // response arrives.
        smart.setOnLoadMoreListener {
            val size = commentAdapter.data.size
            if (size >= pageSize * pageNum) {
                pageNum++
                val item: CommentsEntity? = commentAdapter.data[size - 1]
                commentOp["createTime"] = item?.commentInfo?.createTime
                // Load type 2 keeps the createTime cursor and pageNum just set, instead of
                // resetting them.
                getCommentList(resId!!, sortType, 2)

            }

            smart.finishLoadMore()
        }
        val footer = ClassicsFooter(applicationContext)
        smart.setRefreshFooter(footer)
        // Pull-to-refresh is off; this layout only loads more at the bottom.
        smart.setEnableRefresh(false)
        // Switching sort restyles the two buttons, stores the new sortType and reloads from page 1
        // with the expand animation on orderLoading. The animation collapses when the request
        // completes or fails.
        hotAndTimeRg.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_hot) {
                rbHot.textSize = 14f
                rbHot.setTextColor(resources.getColor(R.color.black))
                rbHot.paint.isFakeBoldText = true
                rbTime.textSize = 12f
                rbTime.setTextColor(resources.getColor(R.color.gray_989898))
                rbTime.paint.isFakeBoldText = false
                sortType = "0"
                resId?.let {
                    showOrderLoading();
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
                resId?.let {
                    showOrderLoading();
                    getCommentList(it, sortType, 1)
                }
            }
        }
        // The starting style marks hot as selected, matching the default sortType "0".
        rbHot.textSize = 14f
        rbHot.setTextColor(resources.getColor(R.color.black))
        rbHot.paint.isFakeBoldText = true
        // Defaults for the first request. getCommentList rewrites sortType, resId, paging and
        // resType on every call.
        commentOp["type"] = "fenvino_service_comment_commentList"
        commentOp["createTime"] = "0"
        commentOp["pageNum"] = "1"
        commentOp["pageSize"] = pageSize.toString()
        commentOp["resId"] = resId
        commentOp["resType"] = resType
    }

    lateinit var bgHead: RelativeLayout
    lateinit var btnBack: RelativeLayout

    lateinit var stateLayout: MylStateLayout

    lateinit var et_comment_bottom: ImageView
    lateinit var iv_like: ImageView
    lateinit var iv_shoucan: ImageView
    lateinit var iv_dianzan: ImageView
    lateinit var detail_container: FrameLayout
    lateinit var viewStub: ViewStub
    lateinit var llcontainer: LinearLayout

    /**
     * Binds every view field and registers this activity as their click listener. It must run
     * before any other method touches these lateinit fields.
     */
    private fun initid() {
        estedScrollView = findViewById(R.id.estedScrollView)
        iv_header = findViewById(R.id.iv_header) //头像
        tv_name = findViewById(R.id.tv_name) //名字


        banner = findViewById(R.id.banner)

        header_devicer = findViewById(R.id.header_devicer)
        iv_comment = findViewById(R.id.iv_comment)
        rl_bottom = findViewById(R.id.rl_bottom)
        guanzhu = findViewById(R.id.guanzhu) //关注按钮

        tv_title = findViewById(R.id.tv_title)

        tv_college = findViewById(R.id.tv_college)
        tv_college_pre = findViewById(R.id.tv_college_pre)
        tv_time_count = findViewById(R.id.tv_time_count)
        rl_college_wrap = findViewById<RelativeLayout>(R.id.rl_college_wrap)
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
        bgHead = findViewById(R.id.bg_head)
        btnBack = findViewById(R.id.btnBack)
        rlVideo = findViewById(R.id.jz_video)
        stateLayout = findViewById(R.id.state)
        // The page starts in the loading state; onComplete of the detail request hides it.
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
        rl_college_wrap.setOnClickListener(this)
        // Tapping the error view retries the detail request, but only when a network is available;
        // otherwise it shows the network error toast.
        stateLayout.setOnLayoutClickListener { v: View? ->
            if (!NetworkUtil.isNetAvailable(applicationContext)) {
                ToastUtils.showNetError(R.layout.toast_layout_net_error)
                return@setOnLayoutClickListener
            }
            stateLayout.setErrorType(MylStateLayout.STATE_NETWORK_LOADING)
            imageDetail()
        }

    }
    lateinit var orderLoading: MLoadingView

    fun showOrderLoading() {
        AnimationHelper.expand(orderLoading)
    }

    fun hideOrderLoading() {
        AnimationHelper.collapse(orderLoading)
    }

    /**
     * Single click dispatcher for the views registered in initid.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Share builds a ShareIntentEntity from the loaded detail, the name shown on screen
            // and the current coverUrl. forwardSite and shareType are always the fixed values
            // below.
            R.id.iv_share -> {
                val bundle = Bundle()
                val shareInfo = ShareIntentEntity()
                shareInfo.dynamicId = resId
                shareInfo.dynamicType = dynamicType
                shareInfo.title = detailEntity?.dynamicInfo?.dynamicContent
                shareInfo.likeNum = detailEntity?.dynamicInfo?.likeNum
                shareInfo.commentNum = detailEntity?.dynamicInfo?.commentNum
                shareInfo.coverUrl = coverUrl
                LogUtils.e("coverUrl====" + coverUrl)
                shareInfo.time = detailEntity?.dynamicInfo?.videoInfo?.time
                shareInfo.nikeName = tv_name.text.toString()
                shareInfo.dynamicUserId = detailEntity?.dynamicInfo?.userInfo?.userId
                shareInfo.firstUserId = detailEntity?.dynamicInfo?.userInfo?.userId
                shareInfo.avatarUrl = detailEntity?.dynamicInfo?.userInfo?.headAvatar
                shareInfo.orgName = detailEntity?.dynamicInfo?.userInfo?.orgName
                shareInfo.imageNum = detailEntity?.dynamicInfo?.imageList?.size.toString()

                // 固定
                shareInfo.forwardSite = "1"
                shareInfo.shareType = "5"
                bundle.putParcelable("data", shareInfo)
                val shareDialog =
                    ShareDialog()
                shareDialog.arguments = bundle
                shareDialog.setOnShareListener(object : ShareDialog.ShareActionListener {
                    // The share dialog's delete action asks for confirmation first. The delete
                    // request is sent only if a network is available when the user confirms.
                    override fun onDelete(dynamicId: String) {
                        XPopup.Builder(this@ImageDetailActivity)
                            .asCustom(
                                UpdateDialog(this@ImageDetailActivity) {
                                    if (!NetworkUtil.isNetAvailable(applicationContext)) {
                                        ToastUtils.showToastErrorText(
                                            resources.getString(R.string.net_error_delete_dynamic)
                                        )
                                        return@UpdateDialog
                                    }
                                    deleteDynamicRequest(dynamicId)
                                }.setContentStr("确定删除吗？")
                                    .setCancleStr("取消")
                                    .setSureStr("删除")
                            ).show()
                    }

                    override fun shareResult() {}

                    fun shiled(s: String?, s1: String?) {}
                })
                shareDialog.show(supportFragmentManager, "share_dialog")
            }
            R.id.btnBack -> finish()

            R.id.iv_header, R.id.tv_name -> {
                AppNavigator.go2AccountSpace(this, userId)

            }
            // Follow needs a network. The button's selected state, set by dealdata and attention,
            // decides whether to unfollow or follow.
            R.id.guanzhu -> {
                //关注

                if (!NetworkUtil.isNetAvailable(applicationContext)) {
                    ToastUtils.showShort("没有网络，请稍后再试!")
                    return
                }

                if(guanzhu.isSelected)
                    cancleFocus(userId)
                else
                    addFocus(userId)

            }
            // Opens the comment input popup with the keyboard. ImageInputDismissListener receives
            // both the popup and this activity.
            R.id.iv_comment, R.id.et_comment_bottom -> {
                val inputPop = InputPop(this)
                XPopup.Builder(this)
                    .setPopupCallback(ImageInputDismissListener(inputPop, this))
                    .moveUpToKeyboard(true)
                    .asCustom(
                        inputPop
                    )
                    .show()
            }
            // Toggles the collection from the current isCollect. The screen updates and the
            // request is sent in both branches; only the order of the two calls differs.
            R.id.iv_shoucan -> {
                if (!NetworkUtil.isNetAvailable(applicationContext)) {
                    ToastUtils.showToastText("没有网络，请稍后再试!")
                    return
                }

                if ("1" == detailEntity?.dynamicInfo?.isCollect) {

                    collection(0)
                    commitCollection(0)

                } else {
                    commitCollection(1)
                    collection(1)
                }

            }
            // Toggles the like from the current isLike. A detail that has not loaded counts as not
            // liked, so the tap sends a like.
            R.id.iv_dianzan, R.id.iv_like -> {
                if ("1" == detailEntity?.dynamicInfo?.isLike) {
                    dianzan(0)
                    commitLike(0)
                } else {
                    dianzan(1)
                    commitLike(1)
                }

            }
            R.id.tv_college, R.id.rl_college_wrap -> {
                val id = detailEntity?.dynamicInfo?.userInfo?.orgId

                AppNavigator.go2SchoolSpace(this, id)
            }

        }
    }

    /**
     * Sets the follow button text and selected flag. The selected flag is what the next tap uses
     * to choose follow or unfollow.
     */
    fun attention(isAttention: Int) {
        if (isAttention == 1) {
            guanzhu.text = "已关注"
            guanzhu.isSelected = true
        } else {
            guanzhu.text = "关注"
            guanzhu.isSelected = false
        }
    }

    /**
     * Posts the author id and the "0"/"1" follow state to RxBus under
     * ACTION_FOCUS_HOME_FORM_DIPAN. The method is open and can be overridden.
     */
    open fun postFocus(userId: String, isAttention: String) {
        val entity = EventEntity()
        entity.userId = userId
        entity.isAttention = isAttention
        val payload = ActionPayload("ACTION_FOCUS_HOME_FORM_DIPAN", entity)
        RxBus.getDefault().post(payload)
    }

    /**
     * Changes the collection state and count on screen and in detailEntity, then posts the change.
     * The count never goes below zero, so uncollecting at "0" stays "0".
     */
    fun collection(isCollect: Int) {
        //收藏
        if (isCollect == 1) {
            detailEntity?.dynamicInfo?.isCollect = "1"
            iv_shoucan.setImageResource(R.drawable.shoucan_icon)
            var collNum = StringUtils.parseInt(detailEntity?.dynamicInfo?.collectNum)
            collNum++
            StringUtils.setCountText(tv_collect, collNum.toString(), "收藏")
            detailEntity?.dynamicInfo?.collectNum = collNum.toString()
        } else {
            detailEntity?.dynamicInfo?.isCollect = "0"
            iv_shoucan.setImageResource(R.drawable.shoucan_icon_un)
            var collNum = StringUtils.parseInt(detailEntity?.dynamicInfo?.collectNum)
            if (collNum > 0) {
                collNum--
            }
            StringUtils.setCountText(tv_collect, collNum.toString(), "收藏")
            detailEntity?.dynamicInfo?.collectNum = collNum.toString()
        }
        notifyHomeCollection(isCollect)
    }

    /**
     * Same pattern as collection for likes: both icons and the count change together. Unliking at
     * "0" stays "0", and the change is always posted through notifyHomeLike.
     */
    fun dianzan(isLike: Int) {
        if (isLike == 1) {
            detailEntity?.dynamicInfo?.isLike = "1"
            iv_dianzan.setImageResource(R.drawable.dianzan_icon)
            iv_like.setImageResource(R.drawable.dianzan_icon)
            var likeNum = StringUtils.parseInt(detailEntity?.dynamicInfo?.likeNum)
            likeNum += 1
            StringUtils.setCountText(tv_like, likeNum.toString(), "点赞")
            detailEntity?.dynamicInfo?.likeNum = likeNum.toString()
        } else {
            detailEntity?.dynamicInfo?.isLike = "0"
            iv_dianzan.setImageResource(R.drawable.like_white)
            iv_like.setImageResource(R.drawable.like_white)
            var likeNum = StringUtils.parseInt(detailEntity?.dynamicInfo?.likeNum)
            if (likeNum > 0) {
                likeNum -= 1
            }
            StringUtils.setCountText(tv_like, likeNum.toString(), "点赞")
            detailEntity?.dynamicInfo?.likeNum = likeNum.toString()
        }
        notifyHomeLike(isLike)
    }

    /**
     * Home launches receive the plain 0/1 value. Every other source, including share and a missing
     * "from" extra, receives a SpaceEvent carrying resId.
     */
    fun notifyHomeCollection(isCollect: Int) {
        if (fromHome == FROM_HOME) {
            val payload = ActionPayload("ACTION_COLLECTION_HOME_FORM_DETAIL", isCollect)
            RxBus.getDefault().post(payload)
        } else {
            val event = SpaceEvent()
            event.dynamicId = resId
            event.type = isCollect
            val collection = ActionPayload("ACTION_COLLECTION_SPACE_FORM_DETAIL", event)
            RxBus.getDefault().post(collection)
        }
    }

    /**
     * Only home and space launches are told about the change; share launches and a missing "from"
     * extra post nothing.
     */
    private fun notifyHomeLike(isLike: Int) {
        if (fromHome == FROM_HOME) {
            val like = ActionPayload("ACTION_LIKE_HOME_FORM_DETAIL", isLike)
            RxBus.getDefault().post(like)
        } else if (fromHome == FROM_SPACE) {
            val event = SpaceEvent()
            event.dynamicId = resId
            event.type = isLike
            val like = ActionPayload("ACTION_LIKE_SPACE_FORM_DETAIL", event)
            RxBus.getDefault().post(like)
        }
    }

    /**
     * Submits a new top-level comment on this post. It does nothing until dealdata has set userId,
     * and it stores the text first so onActivityResult can resend it for request 1001.
     */
    internal fun commitComent(listener: String) {

        if (userId.isEmpty()) {
            return
        }
        mCommentText = listener
        val params =
            RetrofitClient.getBaseData(
                hashMapOf<String, String>(), "fenvino_service_comment_add"
            )
        params["version"] = "2.0"
        params["resId"] = resId
        params["resType"] = resType
        params["content"] = listener
        RetrofitClient.getInstance().create(ChannelInteractApi::class.java).fenvino_service_comment_add(
            params
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object :
                    MylObserver<CommentRespEntity, MRequest?>() {
                    override fun onNext(res: MbaseResponse<CommentRespEntity>) {
                        super.onNext(res)
                        // The response goes to TokenManager.dealStatus with request code 1001 and
                        // ImageCommentSubmitCallback, which receives the submitted text and the
                        // response.
                        TokenManager.dealStatus(
                            res,
                            this@ImageDetailActivity,
                            true,
                            1001,
                            ImageCommentSubmitCallback(
                                this@ImageDetailActivity,
                                listener,
                                res
                            )
                        )
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ToastUtils.showToastErrorText(resources.getString(R.string.com_net_error));
                    }

                    override fun onType(): MRequest {
                        return MRequest("fenvino_service_comment_add")
                    }
                })
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /***************************评论列表********************************/

    internal fun getCommentList(resId: String, sortOrder: String, loadType: Int) {
        if (loadType == 1) {
            commentOp["createTime"] = "0"
            pageNum = 1
        }

        commentOp["sortType"] = sortOrder
        commentOp["resId"] = resId
        commentOp["pageSize"] = pageSize.toString()
        commentOp["pageNum"] = pageNum.toString()
        commentOp["resType"] = resType

        RetrofitClient.getInstance().create(ChannelInteractApi::class.java)
            .fenvino_service_comment_commentList(commentOp)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<List<CommentsEntity>, MRequest>() {
                override fun onType(): MRequest {
                    return MRequest("fenvino_service_comment_commentList")
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed load more undoes the page increment, so the next attempt asks for
                    // the same page again.
                    if (loadType != 1 && pageNum > 1) pageNum -= 1
                    hideOrderLoading()
                }

                override fun onComplete() {
                    super.onComplete()
                    // Load more is turned off when the list holds fewer items than the pages
                    // requested so far. Example: pageNum 2 with 33 items is below 40, so it is
                    // disabled.
                    if (commentAdapter.data.size < pageNum * pageSize) {
                        smart.setEnableLoadMore(false)
                    } else {
                        smart.setEnableLoadMore(true)
                    }
                    hideOrderLoading()
                }

                override fun onNext(res: MbaseResponse<List<CommentsEntity>>) {
                    super.onNext(res)
                    // ImageCommentListCallback receives the load type and sort, and handles the
                    // response.
                    TokenManager.dealStatus(
                        res,
                        this@ImageDetailActivity,
                        ImageCommentListCallback(
                            res,
                            loadType,
                            this@ImageDetailActivity,
                            resId,
                            sortOrder
                        )
                    )
                }
            })
    }

    /**
     * Works out the banner's maximum and minimum heights from the image size, applies the maximum
     * to the banner, and makes the header 57dp taller than that. The scroll listener uses headBar
     * and bgheadHeight set here.
     */
    fun videoMaxHeight() {
        LogUtils.e("info", "w=" + width)
        LogUtils.e("info", "h=" + height)
        // Zero or negative sizes from the intent or server fall back to the screen width, which
        // makes the image square.
        if (width <= 0) {
            width = AppConfig.screenWidth
        }
        if (height <= 0) {
            height = AppConfig.screenWidth
        }
        // Portrait images get separate bounds, so the banner can collapse to the minimum from
        // getDisplayImageMinHeight.
        if (width < height) {
            maxHeight =
                (ImageLoadUtils.getDetailImageDisplayRightHeight(width, height) * AppConfig.screenWidth).toInt()

            minHeight =
                (ImageLoadUtils.getDisplayImageMinHeight() * AppConfig.screenWidth).toInt()
        } else {
            maxHeight =
                (ImageLoadUtils.getDetailImageDisplayRightHeight(width, height) * AppConfig.screenWidth).toInt()
            // In this branch minHeight always ends equal to maxHeight, so the banner keeps a fixed
            // height while scrolling. Example: a maxHeight of 800 and a height of 600 first give
            // 600, which the check below raises to 800.
            minHeight = if (height > maxHeight) {
                maxHeight
            } else {
                height
            }
            if (height < maxHeight) {
                minHeight = maxHeight
            }
        }

        val layoutParams = banner.layoutParams
        // The new maximum height is written only when the banner already has layout params.
        if (null != layoutParams) layoutParams.height = maxHeight
        banner.layoutParams = layoutParams

        val headparams: ViewGroup.LayoutParams = bgHead.layoutParams
        val space = 57f
        // This local height, the banner maximum plus 57dp in pixels, hides the image height field
        // inside the rest of the method.
        val height = maxHeight + DensityUtils.dp2px(this, space)
        headparams.height = height
        bgheadHeight = height
        LogUtils.e("info", "height=" + height)
        LogUtils.e("info", "maxHeight=" + maxHeight + "，minHeight=" + minHeight)

        bgHead.layoutParams = headparams
        headBar = DensityUtils.dp2px(this, space)

    }

    /**
     * Drops the RxBus subscription and clears the shared input text when the screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        unSubscribe()
        InputPop.clearText()

    }

    override fun onResume() {
        super.onResume()
        isCreated = true
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * A ViewStub can only be inflated once, so the isInitialized check on iv_delete keeps a second
     * status "1" response from inflating it again.
     */
    private fun showDeleteView() {
        if (!::iv_delete.isInitialized) {
            viewStub.inflate();
            iv_delete = findViewById(R.id.iv_delete);

        }
    }

    /**
     * Listens for ActionPayload events on the main thread. ACTION_COM changes the comment count
     * and redraws the last tapped comment, and ACTION_LIKE only redraws that row.
     */
    private fun subscribe() {

        subscription = RxBus.getDefault().toObservable(ActionPayload::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { payload: ActionPayload ->

                if (payload.action == "ACTION_COM") {
                    var commentId: String? = ""
                    var num = 0
                    var level = 0
                    // Without data the count changes by 0 and the level is 0, so the home screen
                    // still receives a level "2" event.
                    if (null != payload.data) {
                        val commentEvent = (payload.data as CommentEvent);
                        num = commentEvent.num
                        level = commentEvent.level
                        commentId = commentEvent.commentId
                    }
                    // 等级为 10 时带上被删评论的信息
                    if (level == 10) {
                        val info = CommentsEntity.CommentInfo()
                        info.level = "1"
                        info.commentId = commentId
                        comentNum(info, num)
                    } else {
                        comentNum(null, num)
                    }
                    // With no layout manager, both bounds fall back to 0, so only row 0 can be
                    // redrawn.
                    val fisrtVisible = commentListRecyViewLayoutManager?.findFirstVisibleItemPosition() ?: 0;
                    val lastVisble = commentListRecyViewLayoutManager?.findLastVisibleItemPosition() ?: 0;
                    if (commentPosition in fisrtVisible..lastVisble) {
                        commentAdapter.notifyItemChanged(commentPosition)
                    }


                } else if (payload.action == "ACTION_LIKE") {
                    val fisrtVisible = commentListRecyViewLayoutManager?.findFirstVisibleItemPosition() ?: 0;
                    val lastVisble = commentListRecyViewLayoutManager?.findLastVisibleItemPosition() ?: 0;
                    if (commentPosition in fisrtVisible..lastVisble) {
                        commentAdapter.notifyItemChanged(commentPosition)
                    }
                }
            }
        DisposableManager.add(subscription!!)
    }

    private fun unSubscribe() {
        DisposableManager.remove(subscription)
    }

    /**
     * Adds num to the stored comment count; num may be negative. Example: "12" with num -3 shows
     * and stores 9. The result is not limited to zero or above.
     */
    fun comentNum(info: CommentsEntity.CommentInfo?, num: Int) {
        var comentNum = StringUtils.parseInt(detailEntity?.dynamicInfo?.commentNum)
        comentNum = comentNum + num
        detailEntity?.dynamicInfo?.commentNum = comentNum.toString()
        val formatNum2W = StringUtils.formatNum2W(comentNum.toString())
        tv_comment.text = formatNum2W
        tv_comment_title.text = "全部评论 (" + formatNum2W + ")"
        notfiyHomeComment(info, num);
    }

    /**
     * Only home launches are told. A non-null info sends the comment id, content, the current user
     * and level "1"; a null info sends only the count with level "2".
     */
    fun notfiyHomeComment(info: CommentsEntity.CommentInfo?, num: Int) {
        if (fromHome != FROM_HOME)
            return;
// home 接受
        val entity = MainRecycDataEntity.DynamicInfoBean.CommentBean();
        entity.num = num
        if (info != null) {
            entity.commentId = info.commentId
            entity.content = info.content
            entity.userId = me.fenvino.android.utils.AppConfig.userId
            entity.resId = resId;
            entity.nickName = SpUtils.getInstance().getString("NICKNAME")
            entity.level = "1"
        }
        //处理 level
        if (info == null) {
            entity.level = "2"
        }
        val payload = ActionPayload("ACTION_COM_HOME_FORM_DETAIL", entity)
        RxBus.getDefault().post(payload)
    }

    override fun onPause() {
        super.onPause()


    }

    /**
     * RESULT_OK for 1002 posts ACTION_COM_TWO_LOGIN_BACK. For 1001 it resubmits the stored comment
     * text, unless that text is blank.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1002 -> {
                    val two_common = ActionPayload(
                        "ACTION_COM_TWO_LOGIN_BACK",
                        ""
                    )
                    RxBus.getDefault().post(two_common)
                }
                1001 -> {
                    if (StringUtils.isTrimEmpty(mCommentText)) {
                        return
                    }
                    commitComent(mCommentText);
                }
            }

        }
    }

    /**
     * Deletes the post through DynamicDeleter, which reports the result to ToastResultListener.
     */
    fun deleteDynamicRequest(dynamicId: String) {
        DynamicDeleter().deleteDynamicRequest(this, dynamicId, "video", ToastResultListener());

    }




    /**
     * Sends the collection change that the screen already shows. On error, collection is called
     * with the opposite value, which restores the icon and count and posts the reversal on RxBus.
     */
    private fun commitCollection(type: Int) {
        CollectionCommitter().commitCollection(
            this,
            type,
            resId,
            resType,
            userId,
            object : CollectionCommitter.CommitListener {
                override fun onError(str: String) {
                    collection(if (type == 0) 1 else 0)
                }

                override fun onSuccess() {

                }

            })

    }

    /**
     * Sends the like change that the screen already shows. On error, dianzan with the opposite
     * value restores both icons and the count, and posts the reversal.
     */
    fun commitLike(type: Int) {

        ThumbLikeService().commitLike(
            this,
            type,
            resId,
            resType,
            userId,
            object : ThumbLikeService.LikeListener {
                override fun onError() {
                    dianzan(if (type == 0) 1 else 0);
                }

                override fun onSuccess() {

                }

            })
    }

    /**
     * On success, sets the button to followed and posts the change. A failure leaves the button
     * unchanged.
     */
    private fun addFocus(userId: String) {
        FocusManager()
            .addFocus(this, userId, object : FocusManager.FocusListener {
                override fun onSuccess() {
                    attention(1)

                    postFocus(this@ImageDetailActivity.userId, "1")
                }

                override fun onError(error: String?) {

                }
            })

    }

    /**
     * On success, sets the button to not followed and posts the change. A failure leaves the
     * button unchanged.
     */
    private fun cancleFocus(userId: String) {
        FocusManager().cancleFocus(
            this,
            userId,
            object : FocusManager.FocusListener {
                override fun onSuccess() {
                    attention(0)
                    postFocus(this@ImageDetailActivity.userId, "0")
                }

                override fun onError(error: String?) {
                }
            })
    }

    /**
     * Shows the delete popup only for comments whose isDelete flag passes
     * CommentPermissions.canDelete. A comment with replies asks for a second confirmation, because
     * its replies are deleted too.
     */
    private fun showCommentDeletePop(commentsEntity: CommentsEntity?) {

        if (commentsEntity?.commentInfo == null) {
            return
        }

        if (CommentPermissions.canDelete(commentsEntity.isDelete)) {//自己的评论才能删除

            // The count change covers the comment and its replies. Example: 3 replies give -4; no
            // replies give -1.
            val commentCount = StringUtils.parseInt(commentsEntity.commentInfo?.replayNum)
            val pop = CommentDeletePop(this)
            pop.setBtnClickListener(CommentDeletePop.DeleteClickListener {
                if (commentCount > 0) {
                    val dialog = UpdateDialog2(this@ImageDetailActivity)
                    dialog.setContentStr("删除评论后\n评论下所有的回复都会删除")
                    dialog.setOnClickListener(object : UpdateDialog2.Listener {
                        override fun onSure(v: View, dialog: UpdateDialog2) {
                            dialog.dismisss()
                            deleteComment(commentsEntity, -commentCount - 1)
                        }

                        override fun onCancle(v: View) {}
                    })
                    dialog.show()
                } else {
                    deleteComment(commentsEntity, -1)
                }
            })
            XPopup.Builder(this)
                .asCustom(pop)
                .show()
        }


    }

    /**
     * After the server confirms, the comment is found again with indexOf, because the list may
     * have changed since the long press. If it is no longer in the list, neither the list nor the
     * count changes.
     */
    private fun deleteComment(comment: CommentsEntity, count: Int) {

        CommentApi().deleteComment(
            this,
            resId,
            comment.commentInfo.commentId,
            resType,
            object : CommentApi.CommentDeleteListener {
                override fun onSuccess() {
                    val position = commentAdapter.data.indexOf(comment)
                    if (position >= 0) {
                        commentAdapter.data.remove(comment)
                        commentAdapter.notifyItemRemoved(position)

                        val info = CommentsEntity.CommentInfo()
                        info.level = "1"
                        info.commentId = comment.commentInfo.commentId
                        comentNum(info, count)

                    }
                }

                fun onError(error: String) {
                }

            })
    }

    /**
     * Builds a local comment from the cached profile and the id the server returned, puts it at
     * the top of the list and adds 1 to the comment count. mCommentText and the input text are
     * cleared first, so the 1001 retry path does not send it again.
     */
    fun makeCommentData(
        content: String,
        commentResp: CommentRespEntity
    ) {
        mCommentText = ""
        InputPop.clearText();
        val item = CommentsEntity()
        val userInfo = CommentsEntity.UserInfo()
        val nickName = SpUtils.getInstance()
            .getString("NICKNAME")
        // When no nickname is cached, the name comes from ImMessageUtils for the current user id.
        userInfo.accountNickname = if (StringUtils.isEmpty(nickName)) ImMessageUtils.getUserName(
            me.fenvino.android.utils.AppConfig.userId
        ) else nickName
        userInfo.userId = me.fenvino.android.utils.AppConfig.userId
        userInfo.headAvatar = SpUtils.getInstance().getString("HEADPATH")
        userInfo.orgName = SpUtils.getInstance().getString("COLLEGE_NAME")
        userInfo.orgId = SpUtils.getInstance().getString("COLLEGE_ID")
        val capPath = SpUtils.getInstance().getString("IDENTITYPATH")
        if (!StringUtils.isTrimEmpty(capPath)) {
            val identityEntity = IdentityEntity()
            identityEntity.capacityPath = capPath
            userInfo.capacityInfo = identityEntity
        }
        val commentInfo = CommentsEntity.CommentInfo()
        commentInfo.content = content
        // The creation time is the device clock in milliseconds, not a server value.
        commentInfo.createTime = System.currentTimeMillis().toString()
        commentInfo.level = "1"
        commentInfo.userId = me.fenvino.android.utils.AppConfig.userId
        commentInfo.commentId = commentResp.commentId

        item.commentInfo = commentInfo
        item.userInfo = userInfo
        // Sets isDelete to "1", the flag that showCommentDeletePop checks before offering
        // deletion.
        item.isDelete = "1"
        commentAdapter.data.add(0, item)
        // When this is the only comment, the footer views are removed first, and the refresh and
        // scroll are posted to run after that layout change.
        if (commentAdapter.data?.size == 1) {
            commentAdapter.removeAllFooterView()
            commentList.post {
                commentAdapter.notifyDataSetChanged()
                commentList.scrollToPosition(0)
            }
        } else {
            commentAdapter.notifyDataSetChanged()
            commentList.scrollToPosition(0)
        }

        //更新评论数目
        comentNum(commentInfo, 1)
    }

    /**
     * Adds the new comment once a nickname is cached. When none is cached, it first reloads and
     * saves the user's profile through AccountRepository, and builds the comment only in that
     * success callback.
     */
    fun dealCommentData(content: String, commentResp: CommentRespEntity) {
        val nickName = SpUtils.getInstance()
            .getString("NICKNAME")
        if (nickName == null || nickName.length == 0) {//重新获取缓存数据
            AccountRepository()
                .getMeDataAndSave(me.fenvino.android.utils.AppConfig.userId, object : AccountRepository.UserInfoSaveCallback {
                    override fun onSuccess() {
                        makeCommentData(content, commentResp)
                    }

                })
        } else {
            makeCommentData(content, commentResp)
        }
    }

}
