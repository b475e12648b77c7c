package com.fenvino.android.ui.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.jaeger.library.StatusBarUtil
import com.lxj.xpopup.XPopup
import com.fenvino.android.api2.CollectionCommitter
import com.fenvino.android.api2.CommentApi
import com.fenvino.android.api2.DynamicActivityService
import com.fenvino.android.api2.FocusManager
import com.fenvino.android.api2.NoticeService
import com.fenvino.android.api2.ThumbLikeService
import com.fenvino.android.api2.WantJoinApi
import com.fenvino.android.chat.AccountRepository
import com.fenvino.android.chat.ImMessageUtils
import com.fenvino.android.event.ActionPayload
import com.fenvino.android.event.CommentInfo as CommentEvent
import com.fenvino.android.network.api.ActionApi
import com.fenvino.android.network.api.ChannelInteractApi
import com.fenvino.android.detailscroll.HeaderViewPager
import com.fenvino.android.dialog.MLoadingView
import com.fenvino.android.dialog.TipsDialog
import com.fenvino.android.dialog.UpdateDialog2
import com.fenvino.android.entity.ActionDetailEntity
import com.fenvino.android.entity.CommentRespEntity
import com.fenvino.android.entity.CommentsEntity
import com.fenvino.android.entity.IdentityEntity
import com.fenvino.android.entity.LinkJsEntity
import com.fenvino.android.entity.MainRecycDataEntity
import com.fenvino.android.entity.NewsJsEntity
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.entity.TopicJsEntity
import com.fenvino.android.js.jsbridge.BridgeWebView
import com.fenvino.android.js.jsbridge.BridgeWebViewClient
import com.fenvino.android.push.PushRegistrar
import com.fenvino.android.share.ShareDialog
import com.fenvino.android.ui.actions.ActionSignUpActivity
import com.fenvino.android.ui.base.activitys.BaseSwipbackTitleActivity
import com.fenvino.android.ui.comment.ComentListMorePop
import com.fenvino.android.ui.comment.CommentDeletePop
import com.fenvino.android.ui.comment.CommentPermissions
import com.fenvino.android.ui.comment.CommentPopListAdapter
import com.fenvino.android.ui.comment.InputPop
import com.fenvino.android.ui.guide.GuideManager
import com.fenvino.android.ui.im.ImMessageActivity
import com.fenvino.android.ui.js.JsBridgeHandler
import com.fenvino.android.ui.topic.TopicDetailActivity
import com.fenvino.android.ui.weight.MylHeadImageView
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.AnimationHelper
import com.fenvino.android.utils.AppNavigator
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.ImageUtils
import com.fenvino.android.utils.ScreenUtils
import com.fenvino.android.utils.TimeFormatUtils
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.utils.DensityUtils
import com.fenvino.app.amine.R
import com.fenvino.livebroadcast.follow.LiveAppointmentManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.NetworkUtil
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.FileUtils2
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SpUtils
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ThreadUtils
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.AppConfig
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView
import java.io.File

/**
 * 活动详情页
 */
class ActionDetailActivity : BaseSwipbackTitleActivity(), View.OnClickListener,
    BridgeWebViewClient.OnLoadJSListener, JsBridgeHandler.JsResultListener {
    /**
     * Receives the activity's HTML body in loadHtmlFile and talks to the page through
     * JsBridgeHandler; onDestroy destroys it.
     */
    lateinit var webView: BridgeWebView
    lateinit var ivCover: ImageView
    lateinit var ivOffice: ImageView
    lateinit var tvtitle: TextView
    lateinit var tvTime: TextView
    lateinit var recyLabel: RecyclerView
    lateinit var ivHead: MylHeadImageView
    lateinit var tvName: TextView
    /**
     * Null until dealDetail stores the response, so every reader goes through safe calls and a tap
     * before loading sees null fields. Like, collect, want and appointment handlers change this
     * object in place, so its flags and counts always match what the bottom bar shows.
     */
    var mNewsDetailEntity: ActionDetailEntity? = null
    lateinit var tvCollege: TextView
    lateinit var tvHot: TextView
    lateinit var mylState: MylStateLayout
    lateinit var ivAddress: ImageView
    lateinit var tvAddressDetail: TextView
    lateinit var tvCategoryType: TextView
    lateinit var recycleComment: RecyclerView
    lateinit var tvLook: TextView
    lateinit var guanzhu: TextView
    lateinit var head_view_page: HeaderViewPager
    lateinit var topHead: LinearLayout
    lateinit var llHot: LinearLayout
    lateinit var wrapBottom: ConstraintLayout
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
    lateinit var tvTimeAndBrown: TextView
    /**
     * Created in initCommentCyc; its data list drives paging (size compared with pageNum *
     * pageSize), the load-more cursor (last item's createTime) and local insert or remove of
     * comments.
     */
    lateinit var commentAdapter: CommentPopListAdapter
    /**
     * Expanded by showOrderLoading when the sort order changes and collapsed when that comment
     * request ends, whether it succeeds or fails.
     */
    lateinit var orderLoading: MLoadingView
    var commentListRecyViewLayoutManager: LinearLayoutManager? = null
    /**
     * 1-based index of the last comment page requested: reset to 1 by a type-1 request, raised by
     * load-more, and lowered again if that load-more request fails.
     */
    var pageNum = 1
    /**
     * Sent as the page size and also used as the "full page" test: with 40 comments loaded and
     * pageNum 2, 40 >= 2 * 20, so another page is requested.
     */
    var pageSize = 20
    lateinit var smart: SmartRefreshLayout
    lateinit var llNowant: LinearLayout
    lateinit var ivWant: GifImageView
    lateinit var ivNoWant: GifImageView
    /**
     * Placed by addImageView at the coordinates the page reports, with the height it reports.
     */
    lateinit var iv_holder: ImageView
    /**
     * Shared target view that cacheImage loads each found image URL into, one after another.
     */
    lateinit var iv_test: ImageView
    /**
     * Registered on the WebView under the JavaScript name "android"; its link, image and topic
     * results come back to onLinkResult, onNewsResult and onTopicResult.
     */
    var newsJavascriptInterface: JsBridgeHandler? = null
    /**
     * Last want choice ("0", "1") or cancel type ("boring", "want"); onActivityResult replays it
     * for request codes 1000 and 1001.
     */
    var mWantType: String = ""
    /**
     * Text of the comment being sent; makeCommentData empties it once the new comment is shown.
     */
    var mCommentText: String = ""
    lateinit var tvCollegeTop: TextView
    lateinit var rlBottom: RelativeLayout
    lateinit var llWant: LinearLayout
    lateinit var etCommentBottom: ImageView
    lateinit var rlJoin: RelativeLayout
    lateinit var llJoin: LinearLayout
    lateinit var btnEnter: TextView
    lateinit var tvJoin: TextView
    lateinit var bottomLikeView: android.widget.RelativeLayout
    lateinit var ll_bottom_btn: LinearLayout
    lateinit var rl_btn_appointment: RelativeLayout
    lateinit var btnEnter2: TextView
    lateinit var tv_action_live: TextView

    /**
     * Pixel size of the first poster, 0 when missing or not numeric; setCoverHeight turns a 0 into
     * the screen width before it divides.
     */
    var mCoverWidth = 0
    var mCoverHeight = 0
    lateinit var llCollegeTop: LinearLayout
    /**
     * From the intent; while null, no comment list is requested and commitComent returns at once.
     */
    var dynamicId: String? = null
    /**
     * Sent as the resource type with comment, delete, like, collect and share requests for this
     * screen.
     */
    var dynamicType = "imageActivity"
    var pushId: String? = ""
    /**
     * The publisher's user id, set by dealDetail; used by follow, profile navigation, like and
     * collect.
     */
    var userId: String? = ""
    var sortType = "0"//0.热门，1，最新
    var data: ArrayList<String> = ArrayList()
    /**
     * Row whose comment pop was last opened; ACTION_COM and ACTION_LIKE events redraw only this
     * row, and only while it is on screen.
     */
    private var clickedCommentPosition = 0
    /**
     * Built once and reused on every retry; initDatas adds dynamicId and getDetail adds version
     * before each send.
     */
    val mOption = RetrofitClient.getBaseData(
        HashMap<String, String>(),
        "fenvino_service_pass_dynamic_activityDetail"
    )
    /**
     * Shared, mutable query for the comment list: each request overwrites sortType, resId,
     * pageSize and pageNum, while createTime stays as the paging cursor between load-more calls.
     */
    val commentOp = RetrofitClient.getBaseData(
        HashMap<String, String>(),
        "fenvino_service_comment_commentList"
    )

    override fun getLayoutById(): Int {
        return R.layout.activity_action_detail
    }

    override fun showTitleCenter(): String {
        return "活动详情"
    }

    /**
     * dynamicId is read first because initCommentCyc builds the adapter with it and sends the
     * first comment query with it; subscribe then starts listening for bus events.
     */
    override fun initDatas(bundle: Bundle?) {
        dynamicId = intent.getStringExtra("dynamicId")
        pushId = intent.getStringExtra("pushId")
        // Must be set before getDetail, which sends this map as it stands.
        mOption["dynamicId"] = dynamicId
        initCommentCyc()
        getDetail()
        subscribe()

        // Reports the push id that opened the screen; it is an empty string or null when the
        // intent has none.
        PushRegistrar.pushCount(pushId)
    }

    /**
     * Binds every view, routes taps to onClick, sizes the scroll header and sets up the WebView,
     * refresh footer, retry and guide.
     */
    override fun initView() {
        StatusBarUtil.setColorForSwipeBack(
            this,
            resources.getColor(R.color.white),
            0
        )
        StatusBarUtil.setLightMode(this)

        // The title bar's right image is shown and sent to onClick, which opens the share dialog
        // for id btn_right.
        rightImage.visibility = View.VISIBLE
        webView = findViewById(R.id.webView)
        ivCover = findViewById(R.id.iv_cover)
        ivOffice = findViewById(R.id.iv_office)
        head_view_page = findViewById(R.id.head_view_page)
        topHead = findViewById(R.id.topHead)
        mylState = findViewById(R.id.myl_state)
        smart = findViewById(R.id.smart)
        tvtitle = findViewById(R.id.tv_title)
        tvHot = findViewById(R.id.tv_hot)
        llHot = findViewById(R.id.ll_hot)
        tvTime = findViewById(R.id.tv_time)
        ivAddress = findViewById(R.id.iv_address)
        tvAddressDetail = findViewById(R.id.tv_address)
        tvCategoryType = findViewById(R.id.tv_category_type)
        recyLabel = findViewById(R.id.recy_label)
        ivHead = findViewById(R.id.iv_header)
        tvName = findViewById(R.id.tv_name)
        tvCollege = findViewById(R.id.tv_college)
        tvLook = findViewById(R.id.tv_look)
        guanzhu = findViewById(R.id.guanzhu)
        tvTimeAndBrown = findViewById(R.id.tv_time_and_brown)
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
        // INVISIBLE keeps the bar's space in the layout; dealDetail makes it visible, so the
        // action bar cannot be used before the detail arrives.
        rlBottom.visibility = View.INVISIBLE
        llNowant = findViewById(R.id.ll_no_want)
        llWant = findViewById(R.id.ll_want)
        ivWant = findViewById(R.id.iv_want)
        ivNoWant = findViewById(R.id.iv_no_want)
        iv_holder = findViewById(R.id.iv_holder)

        llJoin = findViewById(R.id.ll_join)
        tvJoin = findViewById(R.id.tv_join)
        rlJoin = findViewById(R.id.rl_join)
        btnEnter = findViewById(R.id.btnEnter)
        bottomLikeView = findViewById(R.id.cl_liked)
        ll_bottom_btn = findViewById(R.id.ll_bottom_btn)
        rl_btn_appointment = findViewById(R.id.rl_btn_appointment)
        btnEnter2 = findViewById(R.id.btnEnter2)
        tv_action_live = findViewById(R.id.tv_action_live)
        rightImage.setOnClickListener(this)
        guanzhu.setOnClickListener(this)
        ivCollect.setOnClickListener(this)
        ivShare.setOnClickListener(this)
        ivDianzan.setOnClickListener(this)
        llWant.setOnClickListener(this)
        llNowant.setOnClickListener(this)
        ivHead.setOnClickListener(this)
        tvName.setOnClickListener(this)
        llJoin.setOnClickListener(this)
        btnEnter.setOnClickListener(this)
        ivCover.setOnClickListener(this)
        tvCollege.setOnClickListener(this)
        // Both are set clickable by hand before their listeners are added; joinAction turns
        // btnEnter2 off and on again around its request.
        btnEnter2.isClickable = true
        btnEnter2.setOnClickListener(this)
        rl_btn_appointment.isClickable = true
        rl_btn_appointment.setOnClickListener(this)

        // When the header has scrolled away, HeaderViewPager passes scrolling to the comment list
        // returned here.
        head_view_page.setCurrentScrollableContainer { recycleComment }
        // The 100dp bottom button strip, in pixels, taken from the screen height below.
        val bottomBtnStr =
            resources.getDimension(R.dimen.dp_100).toInt()
        val navigationBarHeight = DensityUtils.getNavigationBarHeight(applicationContext)
        // Space left for the pager: screen height minus status bar, bottom strip and navigation
        // bar; for example 2340 − 80 − 300 − 120 = 1840 px on a 3x screen.
        val i = (DensityUtils.getScreenHeight(applicationContext)
                - DensityUtils.getStatusBarHeight(applicationContext) - bottomBtnStr - navigationBarHeight)
        LogUtils.d(
            "height=" + DensityUtils.getScreenHeight(applicationContext) + ",sta=" +
                    DensityUtils.getStatusBarHeight(applicationContext) + ",bottom=" + bottomBtnStr +
                    ",nav=" + navigationBarHeight
        )
        head_view_page.setBottomOffset(i)

        // Must come after webView is bound, since it registers the listener and JS interface on
        // that view.
        initWebView()
        // Pull-to-refresh is off; only the load-more footer set below is used.
        smart.setEnableRefresh(false)
        smart.setRefreshFooter(ClassicsFooter(this))

        // Retry from the error state reloads the detail only when a network is available,
        // otherwise a toast.
        mylState.setOnLayoutClickListener {
            if (NetworkUtil.isNetAvailable(this)) {
                getDetail()
            } else {
                ToastUtils.showToastText(resources.getString(R.string.net_error))
            }
        }
        // post defers the guide until bottomLikeView has been laid out, so the guide can anchor to
        // its real position.
        bottomLikeView.post {
            showGuide()
        }
    }

    private fun showGuide() {
        GuideManager().showGuideViewActionDetail(this, bottomLikeView)

    }


    /**
     * Hooks load callbacks to this activity and exposes a JsBridgeHandler to the page as
     * "android", with this activity as its result listener.
     */
    private fun initWebView() {
        webView.setOnLoadJSListener(this)
        newsJavascriptInterface = JsBridgeHandler(webView)
        webView.addJavascriptInterface(
            newsJavascriptInterface!!,
            "android"
        )
        newsJavascriptInterface?.setNewsJsResultback(this)
    }

    /**
     * Decides whether the header pager may scroll. needed = topHead height + 800 + 100dp; if that
     * is below the screen height nothing scrolls and the top offset is 0. Otherwise scrolling is
     * on, and the offset is 0 when 800 reaches the screen or pager height; else screen − 800 −
     * 10dp, clamped at 0, e.g. 2340 − 800 − 30 = 1510 on a 3x screen.
     */
    private fun showTopLimitDo() {

        val measuredHeight = head_view_page.measuredHeight
        val height = topHead.height
        val mearsureRecycleHeight = mearsureRecycleHeight()
        val height1 = height + mearsureRecycleHeight +
                DensityUtils.dp2px(
                    applicationContext,
                    100f
                )
        val screenHeight =
            DensityUtils.getScreenHeight(
                applicationContext
            )
        if (height1 < screenHeight) {
            head_view_page.setTopOffset(0)
            head_view_page.setCanScroll(false)
        } else {
            head_view_page.setCanScroll(true)
            if (mearsureRecycleHeight >= DensityUtils.getScreenHeight(
                    applicationContext
                )
            ) {
                head_view_page.setTopOffset(0)
            } else if (mearsureRecycleHeight >= measuredHeight) {
                head_view_page.setTopOffset(0)
            } else {
                val i =
                    DensityUtils.getScreenHeight(applicationContext) - mearsureRecycleHeight - DensityUtils.dp2px(
                        applicationContext,
                        10f
                    )
                head_view_page.setTopOffset(if (i >= 0) i else 0)
                LogUtils.d("head_view_page offset=" + if (i >= 0) i else 0)
            }
        }
    }


    /**
     * Fixed estimate of the comment list height in pixels, read by showTopLimitDo.
     */
    private fun mearsureRecycleHeight(): Int {
        return 800
    }

    /**
     * Reads the stored IS_LOGIN flag; logged-in users go to sign-up with the activity id and its
     * tribeId as "chatId", others are sent to login.
     */
    private fun joinAction2() {
        val login = SpUtils.getInstance().getBoolean("IS_LOGIN")
        if (login) {
            val intent = Intent(this, ActionSignUpActivity::class.java)
            intent.putExtra("dynamicId" as String, this.dynamicId)
            intent.putExtra("chatId", this.mNewsDetailEntity?.activiInfo?.tribeId)
            startActivity(intent)
        } else {
            AppNavigator.go2Login(this)
        }
    }

    /**
     * Dispatches every registered tap by view id; a null view or an unknown id does nothing.
     */
    override fun onClick(v: View?) {
        // Both the bottom share icon and the title bar button build a ShareIntentEntity from the
        // current detail and show ShareDialog.
        if (v?.id == R.id.iv_share || v?.id == R.id.btn_right) {
            val shareDialog = ShareDialog()
            val bundle = Bundle()
            val intentEntity = ShareIntentEntity()
            intentEntity.dynamicId = (dynamicId)
            intentEntity.dynamicType = (dynamicType)
            intentEntity.title = (mNewsDetailEntity?.activiInfo?.title)
            intentEntity.likeNum = (mNewsDetailEntity?.likeNum)
            intentEntity.commentNum = (mNewsDetailEntity?.commentNum)
            // Cover is the first poster's path; every detail field is null if the detail has not
            // loaded.
            intentEntity.coverUrl = (mNewsDetailEntity?.activiInfo?.poster?.get(0)?.path)
            intentEntity.time = ("0")
            // First match wins: isCreater "0" gives actionType "1", else isJoin "0" gives "0",
            // anything else gives "2".
            if ("0" == mNewsDetailEntity?.activiInfo?.isCreater) {

                intentEntity.actionType = ("1")
            } else if ("0" == mNewsDetailEntity?.activiInfo?.isJoin) {
                intentEntity.actionType = ("0")
            } else {
                intentEntity.actionType = ("2")
            }
            intentEntity.nikeName = (mNewsDetailEntity?.userInfo?.accountNickName)
            intentEntity.dynamicUserId = (mNewsDetailEntity?.userInfo?.userId)
            intentEntity.firstUserId = (mNewsDetailEntity?.userInfo?.userId)
            intentEntity.avatarUrl = (mNewsDetailEntity?.userInfo?.headAvatar)
            intentEntity.orgName = (mNewsDetailEntity?.userInfo?.orgName)
            intentEntity.forwardSite = ("1")
            intentEntity.shareType = ("13")
            intentEntity.lookNum = (mNewsDetailEntity?.browseNum)
            bundle.putParcelable("data", intentEntity)
            shareDialog.arguments = bundle
            shareDialog.show(
                supportFragmentManager,
                "share_dialog"
            )
        } else if (v?.id == R.id.guanzhu) {
            // Follow waits for the server: attention only changes the button in the success
            // callback, and nothing is sent while userId is null.
            if (!NetworkUtil.isNetAvailable(
                    applicationContext
                )
            ) {
                ToastUtils.showShort("没有网络，请稍后再试!")
                return
            }
            // guanzhu.isSelected holds the follow state, set by dealDetail and attention.
            if (guanzhu.isSelected) {
                userId?.let { cancleFocus(it) }
            } else {
                userId?.let { addFocus(it) }
            }
        } else if (v?.id == R.id.iv_collect) {
            if (!NetworkUtil.isNetAvailable(
                    applicationContext
                )
            ) {
                ToastUtils.showToastText(
                    "没有网络，请稍后再试!"
                )
                return
            }
            // Collect is optimistic: collection flips icon, flag and count at once, and
            // commitCollection flips them back if the request fails.
            if ("1" == mNewsDetailEntity?.isCollect) {
                collection(0)
                commitCollection(0)
            } else {
                commitCollection(1)
                collection(1)
            }
        } else if (v?.id == R.id.iv_dianzan || v?.id == R.id.iv_like) {
            // Like works the same way: dianzan updates the UI first and commitLike reverses it on
            // error.
            if ("1" == mNewsDetailEntity?.isLike) {
                dianzan(0)
                commitLike(0)
            } else {
                dianzan(1)
                commitLike(1)
            }
        } else if (v?.id == R.id.et_comment_bottom) {
            // Opens the comment input pop that moves up with the keyboard;
            // ActionInputDismissListener gets the pop and this activity.
            val inputPop = InputPop(this)
            XPopup.Builder(this).setPopupCallback(
                ActionInputDismissListener(
                    inputPop, this
                )
            ).moveUpToKeyboard(true).asCustom(inputPop).show()
        } else if (v?.id == R.id.iv_header || v?.id == R.id.tv_name) {
            // Opens the publisher's space; name and avatar taps do nothing until dealDetail sets
            // userId.
            if (userId != null) AppNavigator.go2SchoolSpace(
                this,
                userId
            )
        } else if (v?.id == R.id.tv_college) {
            if (mNewsDetailEntity?.userInfo?.orgId != null) {
                AppNavigator.go2SchoolSpace(
                    this,
                    mNewsDetailEntity?.userInfo?.orgId
                )
            }
        } else if (v?.id == R.id.ll_join) {
            // Lectures (categoryType "1") show the notice dialog before sign-up; other activities
            // go straight to joinAction2.
            if ("1" == mNewsDetailEntity?.activiInfo?.categoryType) {
                getLectureNotice()
            } else {
                joinAction2()
            }
        } else if (v?.id == R.id.btnEnter || v?.id == R.id.btnEnter2) {
            LogUtils.d("btnEnter2====================click")
            // Joins only when isJoin is not "0" and isMember is not "1"; e.g. isJoin "1", isMember
            // "0" joins first, while isJoin "0" opens the group chat at once.
            if ("0" != mNewsDetailEntity?.activiInfo?.isJoin && "1" != mNewsDetailEntity?.activiInfo?.isMember) {
                joinAction()
            } else {
                go2ImGroup()
            }
        } else if (v?.id == R.id.iv_cover) {
            showBigHeader()
        } else if (v?.id == R.id.ll_no_want) {
            // 如果是已经表示不感兴趣，就取消
            if ("1" == mNewsDetailEntity?.isBoring) {
                wantCancel("boring")
            } else {
                iwant(
                    "0"
                )
            }
        } else if (v?.id == R.id.ll_want) {
            // Same toggle for "want to join", recorded with want type "1".
            if ("1" == mNewsDetailEntity?.isWantojoin) {
                wantCancel("want")
            } else {
                iwant("1")
            }
        } else if (v?.id == R.id.rl_btn_appointment) {
            // mainButton codes handled here: "2" books, "3" asks before cancelling, "5" opens the
            // anchor room, "4" opens the audience room; any other code does nothing.
            val mainButton = mNewsDetailEntity?.mainButton
            if ("2" == mainButton) {
                // 预约
                appointmentLive()
            } else if ("3" == mainButton) {
                // 已预约。取消预约
                showUnAppointmentDialog()

            } else if ("5" == mainButton) {
                // 开始直播
                AppNavigator.go2LiveAnchor(
                    this,
                    mNewsDetailEntity?.liveRoomInfo?.roomId,
                    mNewsDetailEntity?.liveRoomInfo?.roomTopic,
                    mNewsDetailEntity?.liveRoomInfo?.groupId,
                    mNewsDetailEntity?.liveRoomInfo?.cover
                )

            } else if ("4" == mainButton) {
                // 进入直播间
                AppNavigator.go2LiveAudience(this, mNewsDetailEntity?.liveRoomInfo)
            }
        }
    }

    /**
     * The booking is cancelled only after the user confirms; the cancel button just leaves the
     * dialog.
     */
    private fun showUnAppointmentDialog() {
        val dialog = TipsDialog(this)
        dialog.setContentStr("确认取消预约直播")
        dialog.setOnClickListener(object : TipsDialog.Listener {

            override fun onSure(view: View?, dialog: TipsDialog?) {
                dialog?.dismisss()
                appointmentUnLive()
            }

            override fun onCancle(view: View?) {
            }


        })
        dialog.show()
    }


    /**
     * Both enter buttons are disabled while the request runs, to stop repeated joins, and
     * re-enabled on success and on error.
     */
    private fun joinAction() {
        btnEnter.isClickable = false
        btnEnter2.isClickable = false
        DynamicActivityService().join(
            this,
            dynamicId, object : DynamicActivityService.ActivityCallback {
                override fun onSuccess(msg: String?) {
                    // Marking isMember "1" locally sends the next tap on an enter button straight
                    // to go2ImGroup.
                    mNewsDetailEntity?.activiInfo?.isMember = "1"
                    go2ImGroup()
                    btnEnter.isClickable = true
                    btnEnter2.isClickable = true
                }

                override fun onError() {
                    btnEnter.isClickable = true
                    btnEnter2.isClickable = true
                }

            })
    }

    /**
     * Opens the activity's group chat (chatType 1) titled with the activity title; nothing happens
     * while tribeId is null.
     */
    private fun go2ImGroup() {
        if (mNewsDetailEntity?.activiInfo?.tribeId != null) {
            val intent = Intent(this, ImMessageActivity::class.java)
            intent.putExtra("chatId" as String, mNewsDetailEntity?.activiInfo?.tribeId)
            intent.putExtra("chatType", 1)
            intent.putExtra("nikeName" as String, mNewsDetailEntity?.activiInfo?.title)
            startActivity(intent)
        }
    }

    /**
     * Offers deletion only for rows with commentInfo that CommentPermissions allows. With replies
     * a second confirmation appears, and the count change is −(replies + 1): 3 replies give −4, no
     * replies give −1.
     */
    private fun showCommentDeletePop(data: CommentsEntity) {
        if (data.commentInfo == null) {
            return
        }
        if (!CommentPermissions.canDelete(data.isDelete)) {
            return
        }

        val replayNum = StringUtils.parseInt(data.commentInfo.replayNum)
        run {
            val commentDeletePop = CommentDeletePop(this)
            commentDeletePop.setBtnClickListener {
                if (replayNum > 0) {
                    val dialog = UpdateDialog2(this@ActionDetailActivity)
                    dialog.setContentStr("删除评论后\n评论下所有的回复都会删除")
                    dialog.setOnClickListener(object : UpdateDialog2.Listener {
                        override fun onSure(view: View, dialog: UpdateDialog2) {
                            dialog.dismisss()
                            deleteComment(data, -(replayNum + 1))
                        }

                        override fun onCancle(view: View) {
                        }


                    })
                    dialog.show()

                } else {
                    deleteComment(data, -1)
                }
            }
            XPopup.Builder(this).asCustom(commentDeletePop).show()
        }
    }

    /**
     * i is the signed change to the comment count passed on to commentNum.
     */
    private fun deleteComment(
        data: CommentsEntity,
        i: Int
    ) {
        CommentApi().deleteComment(
            this,
            dynamicId,
            data.commentInfo.commentId,
            dynamicType,
            object : CommentApi.CommentDeleteListener {
                override fun onSuccess() {
                    // The row is found by identity, not by the old position, because the list may
                    // have changed while the request ran; the count is changed only if the row is
                    // still there.
                    val indexOf = commentAdapter.data.indexOf(data)
                    if (indexOf >= 0) {
                        commentAdapter.data.remove(data)
                        commentAdapter.notifyItemRemoved(indexOf)

                        commentNum(i)
                    }
                }

                fun onError(s: String) {
                }
            }
        )
    }

    override fun onLoadStart() {

    }

    override fun onLoadFinished() {

    }

    override fun onLoadError() {

    }

    /**
     * Moves iv_holder to the page-reported x and y (0 when missing) and sets its height to imgH,
     * 30 px when missing.
     */
    private fun addImageView(newJs: NewsJsEntity?) {
        val locationX = newJs?.locationX?.toFloat() ?: 0f
        val locationY = newJs?.locationY?.toFloat() ?: 0f
        newJs?.imgW?.toInt()
        val imgH = newJs?.imgH?.toInt() ?: 30
        val layoutParams = iv_holder.layoutParams
        iv_holder.translationX = locationX
        iv_holder.translationY = locationY
        layoutParams.height = imgH
        iv_holder.layoutParams = layoutParams
    }

    /**
     * Opens the preview at index 0 with a single ImageBean made from the first poster's size and
     * path, animating from ivCover.
     */
    private fun showBigHeader() {
        val bean = MainRecycDataEntity.ImageBean()
        bean.imgW = mNewsDetailEntity?.activiInfo?.poster?.get(
            0
        )?.imgWidth
        bean.imgH = mNewsDetailEntity?.activiInfo?.poster?.get(
            0
        )?.imgHeight
        bean.url = mNewsDetailEntity?.activiInfo?.poster?.get(
            0
        )?.path
        val imageEntitys: MutableList<Any> = ArrayList()
        imageEntitys.add(bean)
        AppNavigator.showPreviewImage(
            this,
            ivCover,
            imageEntitys,
            0,
            false
        )

    }

    /**
     * Shows the notice text in mode 3; continuing proceeds to joinAction2, and cancelling leaves
     * the screen as it is.
     */
    private fun showJoinLectureDialog(msg: String?) {
        val dialog = UpdateDialog2(this)
        dialog.setContentStr(msg, 3)
        dialog.setSureStr("继续参加")
        dialog.setOnClickListener(object : UpdateDialog2.Listener {
            override fun onSure(view: View, dialog: UpdateDialog2?) {
                dialog?.dismisss()
                joinAction2()

            }

            override fun onCancle(view: View) {
            }


        })
        dialog.show()
    }

    /**
     * Fetches the lecture notice; a null or empty answer uses the built-in notice text instead.
     */
    private fun getLectureNotice() {
        NoticeService().getNotice(this, dynamicId, object : NoticeService.NoticeCallback {
            override fun onSuccess(msg: String?) {
                if (msg.isNullOrEmpty())
                    showJoinLectureDialog("\n1、本活动根据主办方要求仅限本校学生\n" +
                            "报名参加。非本校学生不得报名参加。\n\n2、占座服务仅限一人一座。如需多人，\n" +
                            "请分别进行占座操作。\n")
                else
                    showJoinLectureDialog(msg)
            }
        })
    }

    /**
     * Loads the activity's HTML with no base URL; if it contains "font-size: 32px;" the WebView
     * text zoom is set to 120 (20% larger). With no detail nothing is loaded.
     */
    internal fun loadHtmlFile(entity: ActionDetailEntity) {
        if (entity.activiInfo?.detail != null) {
            val isFront = entity.activiInfo?.detail?.contains("font-size: 32px;")
            LogUtils.d("front======" + isFront)
            if (isFront == true) {
                webView.settings.textZoom = 120
            }
            webView.loadDataWithBaseURL(
                null,
                entity.activiInfo?.detail,
                "text/html",
                "utf-8",
                null
            )
        }
    }

    /**
     * Reads the HTML file and extracts image URLs on a background thread, then hands them to
     * cacheImage.
     */
    private fun getImagesFromhtmls(file: File) {
        ThreadUtils.runInBack({
            val content = FileUtils2.readFile(file)
            val strings = StringUtils.returnImageUrlsFromHtml(content)
            if (strings != null) {
                cacheImage(strings.toTypedArray())
            }
        }, false)
    }

    /**
     * Switches to the main thread and loads each URL into iv_test in turn, skipping loads once the
     * activity is finishing.
     */
    private fun cacheImage(strings: Array<String>) {
        ThreadUtils.runInMain {
            strings.forEach {
                if (!isFinishing) {
                    ImageLoadUtils.loadCoverClip(
                        this,
                        it,
                        R.drawable.shape_gray_devider,
                        iv_test
                    )
                }
            }
        }
    }

    /**
     * Sets version "2.0" on the shared map and requests the detail on an IO thread with results on
     * the main thread.
     */
    internal fun getDetail() {
        mOption["version"] = "2.0"
        RetrofitClient.getInstance().create(ActionApi::class.java)
            .fenvino_service_pass_dynamic_activityDetail(
                mOption
            )
            .subscribeOn(Schedulers.io()) // 子线程访问网络
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                MylObserver<ActionDetailEntity, MRequest>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_service_pass_dynamic_activityDetail")
                }

                override fun onNext(baseResponse: MbaseResponse<ActionDetailEntity>) {
                    super.onNext(baseResponse)
                    // ActionDetailLoadCallback gets the activity and the raw response to handle
                    // the status codes.
                    TokenManager.dealStatus(baseResponse, this@ActionDetailActivity, ActionDetailLoadCallback(this@ActionDetailActivity,baseResponse))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // On failure the state layout shows the network error, whose click listener
                    // from initView retries, and the pager is hidden.
                    mylState.setErrorType(MylStateLayout.STATE_NETWORK_ERROR)
                    head_view_page.visibility = View.INVISIBLE
                }

                override fun onComplete() {
                    super.onComplete()
                }
            })
    }

    /**
     * Sets up the comment list, its click and long-press handlers, load-more, the hot/newest
     * switch and the first page request.
     */
    private fun initCommentCyc() {
        commentListRecyViewLayoutManager = LinearLayoutManager(this)
        commentListRecyViewLayoutManager!!.orientation = RecyclerView.VERTICAL
        recycleComment.layoutManager = commentListRecyViewLayoutManager
        commentAdapter = CommentPopListAdapter(dynamicId)
        recycleComment.adapter = commentAdapter
        commentAdapter.addChildClickViewIds(
            R.id.replayNum,
            R.id.ll_item,
            R.id.tv_nike,
            R.id.iv_header,
            R.id.tv_college
        )
        commentAdapter.addChildLongClickViewIds(R.id.ll_item)
        commentAdapter.setOnItemChildClickListener { _, view, position ->
            val data = commentAdapter.data[position]
            when (view.id) {
                // The row or its reply count opens the comment pop; if that pop reports a delete,
                // the row is removed at the position captured at tap time.
                R.id.replayNum, R.id.ll_item -> {
                    val pop = ComentListMorePop(
                        this@ActionDetailActivity,
                        data,
                        dynamicId,
                        dynamicType,
                        object : ComentListMorePop.DeleteListener {
                            override fun onDelete(commentId: String?) {
                                commentAdapter.data.remove(data)

                                commentAdapter.notifyItemRemoved(position)

                            }
                        }
                    )
                    XPopup.Builder(this@ActionDetailActivity).moveUpToKeyboard(false).asCustom(pop)
                        .show()
                    // Recorded so bus events for this comment can redraw the row.
                    clickedCommentPosition = position
                }
                // Avatar or nickname opens that commenter's space; the id may be null.
                R.id.iv_header, R.id.tv_nike -> {
                    val userInfo = commentAdapter.data[position]?.userInfo?.userId

                    AppNavigator.go2SchoolSpace(this@ActionDetailActivity, userInfo)
                }
                R.id.tv_college -> {
                    val orgId = commentAdapter.data[position]?.userInfo?.orgId

                    if (orgId != null)
                        AppNavigator.go2SchoolSpace(this@ActionDetailActivity, orgId)
                }
            }
        }
        // Long press offers deletion through showCommentDeletePop.
        commentAdapter.setOnItemChildLongClickListener { _, _, position ->
            val data = commentAdapter.data[position]

            showCommentDeletePop(data)
            // Returning true consumes the long-press.
            true
        }
        smart.setOnLoadMoreListener {

            // Asks for another page only when the current ones are full; e.g. 20 items at page 1
            // moves to page 2 with the 20th item's createTime as cursor.
            if (commentAdapter.data.size >= pageNum * pageSize) {
                pageNum++

                val commentsEntity = commentAdapter.data[commentAdapter.data.size - 1]
                commentOp["createTime"] =
                    commentsEntity?.commentInfo?.createTime
                getCommentList(
                    dynamicId!!,
                    sortType,
                    2
                )
            }


            // Ends the footer animation at once; the enabled state is set again in
            // getCommentList's onComplete.
            smart.finishLoadMore()
        }
        smart.setRefreshFooter(ClassicsFooter(applicationContext))

        // Each switch restyles both buttons, stores sortType and reloads page 1 (type 1 resets the
        // cursor), with the loading strip shown.
        hotAndTimeRg.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_hot -> {
                    rbHot.textSize = 14f
                    rbHot.setTextColor(resources.getColor(R.color.black))
                    rbHot.getPaint().setFakeBoldText(true)
                    rbTime.textSize = 12f
                    rbTime.setTextColor(resources.getColor(R.color.gray_989898))
                    rbTime.getPaint().setFakeBoldText(false)
                    sortType = "0"
                    if (dynamicId != null) {
                        showOrderLoading()
                        getCommentList(
                            dynamicId!!,
                            sortType,
                            1
                        )
                    }

                }
                R.id.rb_time -> {
                    rbHot.textSize = 12f
                    rbHot.setTextColor(resources.getColor(R.color.gray_989898))
                    rbHot.getPaint().setFakeBoldText(false)
                    rbTime.textSize = 14f
                    rbTime.setTextColor(resources.getColor(R.color.black))
                    rbTime.getPaint().setFakeBoldText(true)
                    sortType = "1"
                    if (dynamicId != null) {
                        showOrderLoading()
                        getCommentList(
                            dynamicId!!,
                            sortType,
                            1
                        )
                    }


                }
            }
        }
        // Initial style matches the default sortType "0", since no check change has fired yet.
        rbHot.textSize = 14f
        rbHot.setTextColor(resources.getColor(R.color.black))
        rbHot.getPaint().setFakeBoldText(true)

        // Initial query: first page, createTime "0", pageSize as the page size, sent as the screen opens.
        commentOp["resId"] = dynamicId
        commentOp["resType"] = dynamicType
        commentOp["type"] = "fenvino_service_comment_commentList"
        commentOp["createTime"] = "0"
        commentOp["pageNum"] = "1"
        commentOp["pageSize"] = pageSize.toString()
        // First page is requested only when an activity id came with the intent.
        dynamicId?.let { getCommentList(it, sortType, 1) }

    }

    /**
     * The request result is not shown; on error the local collect state is flipped back to the
     * value before the tap.
     */
    private fun commitCollection(cid: Int) {
        CollectionCommitter().commitCollection(
            this,
            cid,
            dynamicId,
            dynamicType,
            userId,
            object : CollectionCommitter.CommitListener {
                override fun onSuccess() {
                }

                override fun onError(str: String) {
                    collection(if (cid == 0) 1 else 0)
                }
            }
        )
    }

    /**
     * On error the like state is flipped back with dianzan; success changes nothing more.
     */
    fun commitLike(cid: Int) {
        ThumbLikeService().commitLike(
            this,
            cid,
            dynamicId,
            dynamicType,
            userId,
            object : ThumbLikeService.LikeListener {
                override fun onSuccess() {
                }

                override fun onError() {
                    dianzan(if (cid == 0) 1 else 0)
                }
            })
    }

    /**
     * 1 shows the followed text and selects the button, any other value shows the unfollowed
     * state.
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
     * 1 marks collected and adds one to the count; any other value unmarks and subtracts one,
     * never going below 0. E.g. collectNum "9" becomes "10", and back to "9".
     */
    fun collection(type: Int) {
        if (type == 1) {
            mNewsDetailEntity?.isCollect = "1"
            ivCollect.setImageResource(R.drawable.shoucan_icon)
            val num = StringUtils.parseInt(
                mNewsDetailEntity?.collectNum
            ) + 1
            tvCollect.text = StringUtils.formatNum2W(
                num.toString()
            )
            mNewsDetailEntity?.collectNum = num.toString()
        } else {
            mNewsDetailEntity?.isCollect = "0"
            ivCollect.setImageResource(R.drawable.shoucan_icon_un)
            var num = StringUtils.parseInt(
                mNewsDetailEntity?.collectNum
            )
            if (num > 0)
                num--
            tvCollect.text = StringUtils.formatNum2W(
                num.toString()
            )
            mNewsDetailEntity?.collectNum = num.toString()
        }
    }

    /**
     * Only success updates the button; errors are dropped.
     */
    private fun addFocus(userId: String) {
        FocusManager().addFocus(this, userId, object : FocusManager.FocusListener {
            override fun onSuccess() {
                attention(1)
            }

            override fun onError(str: String?) {
            }
        })

    }


    /**
     * Mirror of addFocus: success shows the unfollowed state, errors are dropped.
     */
    private fun cancleFocus(userId: String) {
        FocusManager().cancleFocus(
            this,
            userId,
            object : FocusManager.FocusListener {
                override fun onSuccess() {
                    attention(0)

                }

                override fun onError(str: String?) {

                }
            })

    }


    /**
     * Like counterpart of collection: 1 adds one like, other values remove one without going below
     * 0, and the icon and flag follow.
     */
    fun dianzan(type: Int) {
        if (type == 1) {
            mNewsDetailEntity?.isLike = "1"
            ivDianzan.setImageResource(R.drawable.dianzan_icon)
            val num = StringUtils.parseInt(
                mNewsDetailEntity?.likeNum
            ) + 1
            tvDianzan.text = StringUtils.formatNum2W(
                num.toString()
            )
            mNewsDetailEntity?.likeNum = num.toString()
        } else {
            mNewsDetailEntity?.isLike = "0"
            ivDianzan.setImageResource(R.drawable.like_white)
            var num = StringUtils.parseInt(
                mNewsDetailEntity?.likeNum
            )
            if (num > 0)
                num--
            tvDianzan.text = StringUtils.formatNum2W(
                num.toString()
            )
            mNewsDetailEntity?.likeNum = num.toString()
        }
    }


    /**
     * Drops the bus subscription and destroys the WebView after the base class's teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        unSubscribe()
        webView.destroy()
    }

    /**
     * Listens on the main thread for ActionPayload events: ACTION_COM, ACTION_LIKE and
     * ACTION_ACTIVITY_QUIT; other actions are ignored.
     */
    private fun subscribe() {
        subscription = RxBus.getDefault().toObservable(ActionPayload::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { objectActionPayload ->
                when (objectActionPayload.action) {
                    "ACTION_COM" -> {
                        // num is the signed change to the comment count; a null payload counts as
                        // 0.
                        val commentInfo =
                            objectActionPayload.data as CommentEvent?
                        val num = commentInfo?.num ?: 0
                        val level = commentInfo?.level ?: 0
                        if (level == 10) {

                            commentNum(num)

                        } else {
                            commentNum(num)
                        }
                        // Redraws the last opened comment row only if it lies in the visible
                        // range; a missing layout manager gives 0 for both ends.
                        val firstVisibleItemPosition =
                            commentListRecyViewLayoutManager?.findFirstVisibleItemPosition() ?: 0
                        val lastVisibleItemPosition =
                            commentListRecyViewLayoutManager?.findLastVisibleItemPosition() ?: 0
                        if (clickedCommentPosition >= firstVisibleItemPosition && clickedCommentPosition <= lastVisibleItemPosition) {
                            commentAdapter.notifyItemChanged(clickedCommentPosition)
                        }

                    }
                    "ACTION_LIKE" -> {
                        val firstVisibleItemPosition =
                            commentListRecyViewLayoutManager?.findFirstVisibleItemPosition() ?: 0
                        val lastVisibleItemPosition =
                            commentListRecyViewLayoutManager?.findLastVisibleItemPosition() ?: 0
                        if (clickedCommentPosition >= firstVisibleItemPosition && clickedCommentPosition <= lastVisibleItemPosition) {
                            commentAdapter.notifyItemChanged(clickedCommentPosition)
                        }
                    }

                    "ACTION_ACTIVITY_QUIT" -> {
                        // 数据格式：操作&活动id
                        val data = objectActionPayload.data as String
                        // The id is the part after the first "&": "quit&42" gives "42"; with no
                        // "&" the whole string is compared with dynamicId.
                        if (data.startsWith("quit")) {

                            val substring = data.substring(data.indexOf("&") + 1)
                            LogUtils.d("dyId" + substring)
                            if (substring == dynamicId) {
                                // For status "2" the enter button shows and the user is marked as
                                // no longer a member; otherwise the join row comes back.
                                if ("2" == mNewsDetailEntity?.activiInfo?.status) {
                                    llJoin.visibility = View.GONE
                                    btnEnter.visibility = View.VISIBLE
                                    mNewsDetailEntity?.activiInfo?.isJoin = "1"
                                    mNewsDetailEntity?.activiInfo?.isMember = "0"
                                } else {
                                    llJoin.visibility = View.VISIBLE
                                    btnEnter.visibility = View.GONE
                                    mNewsDetailEntity?.activiInfo?.isJoin = "1"
                                }
                            }
                        } else if (data.startsWith("dissolve")) {
                            // A dissolved activity matching this screen closes it.
                            val substring = data.substring(data.indexOf("&") + 1)
                            if (substring == dynamicId) {
                                finish()
                            }
                        } else if (data.startsWith("join")) {
                            // A join for this activity swaps the join row for the enter button and
                            // sets isJoin "0".
                            val substring = data.substring(data.indexOf("&") + 1)
                            LogUtils.d("dyId" + substring)
                            if (substring == dynamicId) {
                                llJoin.visibility = View.GONE
                                btnEnter.visibility = View.VISIBLE
                                mNewsDetailEntity?.activiInfo?.isJoin = "0"
                            }
                        }
                    }
                }
            }
        // Registered with DisposableManager so unSubscribe in onDestroy can release it.
        DisposableManager.add(subscription)
    }

    private var subscription: Disposable? = null
    /**
     * Releases the bus subscription through DisposableManager.
     */
    private fun unSubscribe() {
        DisposableManager.remove(subscription)
    }

    /**
     * type 1 fetches a fresh first page (cursor "0", pageNum 1); type 2 fetches the next page from
     * the cursor set by load-more. cid always replaces resId in the shared map.
     */
    internal fun getCommentList(
        cid: String,
        sortType: String?,
        type: Int
    ) {
        if (type == 1) {
            commentOp["createTime"] = "0"
            pageNum = 1
        }
        commentOp["sortType"] = sortType
        commentOp["resId"] = cid
        commentOp["pageSize"] = pageSize.toString()
        commentOp["pageNum"] = pageNum.toString()

        RetrofitClient.getInstance().create(ChannelInteractApi::class.java)
            .fenvino_service_comment_commentList(commentOp)
            .subscribeOn(Schedulers.io()) // 子线程访问网络
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                MylObserver<List<CommentsEntity>, MRequest>() {

                override fun onType(): MRequest {
                    return MRequest("fenvino_service_comment_commentList")
                }

                override fun onNext(baseResponse: MbaseResponse<List<CommentsEntity>>) {
                    super.onNext(baseResponse)
                    // ActionCommentListCallback receives the response together with the request
                    // type, id and sort, with empty strings for null values.
                    TokenManager.dealStatus(baseResponse, this@ActionDetailActivity,
                        ActionCommentListCallback(
                            baseResponse,
                            type,
                            this@ActionDetailActivity,
                            cid ?: "", sortType ?: ""
                        )
                    )
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed load-more lowers pageNum again so the next attempt asks for the
                    // same page.
                    if (type == 2) pageNum--
                    hideOrderLoading()
                }

                override fun onComplete() {
                    super.onComplete()
                    // Load-more stays on only while pages are full: page 2 with 35 items is under
                    // 40, so it is turned off.
                    if (commentAdapter.data.size < (pageNum) * pageSize) {
                        smart.setEnableLoadMore(false)
                    } else {
                        smart.setEnableLoadMore(true)
                    }
                    hideOrderLoading()

                }
            })

    }

    /**
     * Opens a link tapped in the page in the in-app web view.
     */
    override fun onLinkResult(linkJs: LinkJsEntity?) {
        // 打开网页
        AppNavigator.go2WebView(this, linkJs?.url, linkJs?.title)
    }

    override fun onNewsResult(newJs: NewsJsEntity?) {
        // 查看图片
        val startPos = newJs?.index?.toIntOrNull() ?: 1
        val imgList = newJs?.imgList
        // A non-list imgList becomes null through the safe cast.
        AppNavigator.showPreviewImage(
            this,
            null,
            imgList as? List<Any>,
            startPos - 1,
            true
        )

    }

    override fun onTopicResult(topic: TopicJsEntity?) {

        // 跳转话题
        LogUtils.d("onTopicResult=" + TopicDetailActivity.activeTopicId)
        // TopicDetailActivity.activeTopicId holds the last opened topic id. A tap on that same topic opens
        // nothing.
        if (TopicDetailActivity.activeTopicId != topic?.topicId) {
            // Only a non-null id is stored, but the topic screen is still opened.
            if (topic?.topicId != null)
                TopicDetailActivity.activeTopicId = topic.topicId!!

            val intent = Intent(this, TopicDetailActivity::class.java)
            intent.putExtra("topicId" as String, topic?.topicId)
            intent.putExtra("topicName" as String, topic?.topicName)
            startActivity(intent)
        }

    }

    /**
     * Sends a new comment on this activity; returns at once without an id. Errors show a toast,
     * and a response goes to ActionCommentSubmitCallback together with the text.
     */
    internal fun commitComent(s: String) {
        if (dynamicId.isNullOrEmpty())
            return
        mCommentText = s
        // A fresh map for each comment, so nothing is shared with the detail or list queries.
        val options = RetrofitClient.getBaseData(HashMap<String, String>(), "fenvino_service_comment_add")
        options["version"] = "2.0"
        options["resId"] = dynamicId!!

        options["resType"] = dynamicType
        options["content"] = s

        val retrofit = RetrofitClient.getInstance()
        retrofit.create(ChannelInteractApi::class.java).fenvino_service_comment_add(
            options
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                MylObserver<CommentRespEntity, MRequest>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.showToastErrorText(resources.getString(R.string.com_net_error))
                }

                override fun onType(): MRequest {
                    return MRequest(
                        "fenvino_service_comment_add"
                    )
                }

                override fun onNext(baseResponse: MbaseResponse<CommentRespEntity>) {
                    super.onNext(baseResponse)
                    TokenManager.dealStatus(baseResponse, this@ActionDetailActivity, true, 1001, ActionCommentSubmitCallback(this@ActionDetailActivity,s,baseResponse))
                }
            })
    }

    /**
     * Fills the whole screen from the detail response and stores it as the shared state read by
     * every click handler.
     */
    internal fun dealDetail(body: ActionDetailEntity?) {
        rlBottom.visibility = View.VISIBLE
        this.mNewsDetailEntity = body
        // Poster sizes that are missing or not numeric become 0, which setCoverHeight replaces.
        val poster = body?.activiInfo?.poster?.get(0)
        if (poster != null) {
            mCoverWidth = poster.imgWidth?.toIntOrNull() ?: 0
            mCoverHeight = poster.imgHeight?.toIntOrNull() ?: 0
        }
        setCoverHeight()
        userId = body?.userInfo?.userId

        tvtitle.text = body?.activiInfo?.title
        tvName.text = body?.userInfo?.accountNickName
        // An empty or missing org name clears the college text.
        if (!body?.userInfo?.orgName.isNullOrEmpty()) {
            tvCollege.text = body?.userInfo?.orgName
        } else {
            tvCollege.text = ""
        }
        // This exact heat value hides the heat row (INVISIBLE keeps its space); any other value is
        // shown formatted.
        if ("\$none#%" == body?.activiInfo?.heat) {
            llHot.visibility = View.INVISIBLE
        } else {
            tvHot.text = StringUtils.formatNum2W(
                body?.activiInfo?.heat
            )
            llHot.visibility = View.VISIBLE
        }

        body?.userInfo?.orgName?.length

        body?.activiInfo?.poster?.get(0)?.path

        // Image loads are skipped once finishing. Image URLs are a base from the
        // "gateway.media.url" system property, or the default given here, plus the path.
        if (!isFinishing) {
            val poster = body?.activiInfo?.poster?.get(0)
            ImageLoadUtils.loadCoverClipForBanner(
                this,
                System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + poster?.path,
                R.drawable.shape_gray_devider,
                ivCover,
                poster?.imgWidth,
                poster?.imgHeight
            )
            ivHead.setIdentityInfo(body?.userInfo?.capacityInfo)
        }
        var startTime: String? = body?.activiInfo?.startTime
        var endTime: String? = body?.activiInfo?.endTime


        tvTime.text = "$startTime" + " - " + "$endTime"
        // Type "1" shows the address text; other types hide both the address icon and the text.
        if ("1" == body?.activiInfo?.type) {
            val stringBuilder = StringBuilder()
            stringBuilder.append(if (body?.activiInfo?.province.isNullOrEmpty()) "" else body?.activiInfo?.province)
            stringBuilder.append(if (body?.activiInfo?.city.isNullOrEmpty()) "" else "  |  " + body?.activiInfo?.city)
            stringBuilder.append(if (body?.activiInfo?.region.isNullOrEmpty()) "" else "   " + body?.activiInfo?.region)
            tvAddressDetail.text =
                if (body?.activiInfo?.address.isNullOrEmpty()) "" else body?.activiInfo?.address
        } else {
            ivAddress.visibility = View.GONE
            tvAddressDetail.visibility = View.GONE
        }
        // 1表示讲座
        if ("1" == body?.activiInfo?.categoryType) {
            tvCategoryType.visibility = View.VISIBLE
            tvCategoryType.text =
                "参加人员限制：" + (if ("1" == body?.activiInfo?.condition) "仅同校" else "无限制")
            tvJoin.text = "参与讲座"
            titleView.text = "讲座详情"
        } else {
            tvCategoryType.visibility = View.GONE
        }

        val headAvatar = body?.userInfo?.headAvatar

        // The avatar loads only when a path exists; otherwise the layout's default image stays.
        if (!headAvatar.isNullOrEmpty() && !isFinishing) {
            ImageLoadUtils.loadCircle(
                this,
                System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + headAvatar,
                R.drawable.head,
                ivHead.headImageView
            )
            ivHead.setIdentityInfo(body?.userInfo?.capacityInfo)
        }

        // Labels flow in wrapping rows; with no labels the list keeps its layout visibility.
        val labels = body?.activiInfo?.labels
        if (!labels.isNullOrEmpty()) {
            recyLabel.visibility = View.VISIBLE
            recyLabel.layoutManager = FlexboxLayoutManager(this, FlexDirection.ROW)
            val labelsAdapter = ActionLablesAdapter()
            labelsAdapter.setList(labels)
            recyLabel.adapter = labelsAdapter
        }

        // The follow button shows only when isReveal is "0", with its state from isAttention;
        // otherwise it is hidden.
        if ("0" == body?.isReveal) {
            guanzhu.visibility = View.VISIBLE
            if ("1" == body.isAttention) {
                guanzhu.text = "已关注"
                guanzhu.isSelected = true

            } else {
                guanzhu.text = "关注"
                guanzhu.isSelected = false
            }

        } else {
            guanzhu.visibility = View.GONE
        }
        // Only the liked icon is set here; unliked keeps the layout's default image.
        if ("1" == body?.isLike) {
            ivDianzan.setImageResource(R.drawable.dianzan_icon)
        }
        tvDianzan.text = StringUtils.formatNum2W(
            body?.likeNum
        )

        tvShare.text = StringUtils.formatNum2W(
            body?.shareNum
        )

        if ("1" == body?.isCollect) {
            ivCollect.setImageResource(R.drawable.shoucan_icon)
        }
        tvCollect.text = StringUtils.formatNum2W(
            body?.collectNum
        )
        // createTime is parsed as a number and formatted, then the browse count is appended.
        var dateFormatDot = TimeFormatUtils.dateFormatDot(
            StringUtils.parseLong(body?.createTime)
        )
        dateFormatDot += "   " + StringUtils.formatNum2W(
            body?.browseNum
        ) + "浏览数"

        tvTimeAndBrown.text = dateFormatDot
        // The comment title is set only when commentNum is present; commentNum and comentNum
        // rewrite it later.
        body?.commentNum?.let {
            tvCommentTitle.text = "全部评论" + " (" + StringUtils.formatNum2W(
                it
            ) + ")"
        }

        // Icons follow the flags; if both are "1", want wins.
        if ("1" == mNewsDetailEntity?.isWantojoin) {

            ivWant.setImageResource(R.drawable.want_checked)
            ivNoWant.setImageResource(R.drawable.want_no)
        } else if ("1" == mNewsDetailEntity?.isBoring) {
            ivNoWant.setImageResource(R.drawable.want_no_checked)
            ivWant.setImageResource(R.drawable.want)
        } else {
            ivWant.setImageResource(R.drawable.want)
            ivNoWant.setImageResource(R.drawable.want_no)
        }
        // Default choice between join row and enter button; bottomBtnShow below overrides it for
        // every mainButton code it knows.
        if ("0" != mNewsDetailEntity?.activiInfo?.isJoin && ("2" != mNewsDetailEntity?.activiInfo?.status)) {
            llJoin.visibility = View.VISIBLE
            btnEnter.visibility = View.GONE
        } else {
            llJoin.visibility = View.GONE
            btnEnter.visibility = View.VISIBLE
        }
        bottomBtnShow(body)

    }

    /**
     * Reloads the first poster into the cover using the same URL rule as dealDetail, without a
     * placeholder.
     */
    private fun reloadCover(body: ActionDetailEntity?) {
        body?.activiInfo?.poster?.get(0)?.path

        if (!isFinishing) {
            val poster = body?.activiInfo?.poster?.get(0)
            ImageLoadUtils.loadCoverClipForBanner(
                this,
                System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_PLACEHOLDER/") + poster?.path,
                ivCover,
                poster?.imgWidth,
                poster?.imgHeight
            )
        }
    }

    /**
     * Reads mNewsDetailEntity, not the argument. sideButton "1" swaps the like bar for the
     * live-room button; each known mainButton code then sets the join row, enter button and live
     * button, and an unknown code leaves them as they were.
     */
    private fun bottomBtnShow(body: ActionDetailEntity?) {
        if ("1" == mNewsDetailEntity?.sideButton) {
            // 显示进入直播间
            btnEnter2.visibility = View.VISIBLE
            bottomLikeView.visibility = View.INVISIBLE
        } else {
            //不显示进入直播间
            btnEnter2.visibility = View.INVISIBLE
            bottomLikeView.visibility = View.VISIBLE
        }
        val mainButton = mNewsDetailEntity?.mainButton

        // "0" and "6" both show the join row.
        if (mainButton == "0" || mainButton == "6") {
            // 显示我要参加
            llJoin.visibility = View.VISIBLE
            btnEnter.visibility = View.INVISIBLE

            rl_btn_appointment.visibility = View.INVISIBLE

        } else if (mainButton == "1") {// 显示进入
            llJoin.visibility = View.INVISIBLE
            btnEnter.visibility = View.VISIBLE

            rl_btn_appointment.visibility = View.INVISIBLE
        } else if (mainButton == "2") {
            // 可预约直播
            llJoin.visibility = View.INVISIBLE
            btnEnter.visibility = View.INVISIBLE

            rl_btn_appointment.visibility = View.VISIBLE
            rl_btn_appointment.setBackgroundResource(R.drawable.yuanjiao_180_pink)

            tv_action_live.setTextColor(resources.getColor(R.color.white))
            tv_action_live.text = "预约直播"
        } else if (mainButton == "3") {// 已经预约
            llJoin.visibility = View.INVISIBLE
            btnEnter.visibility = View.INVISIBLE

            rl_btn_appointment.visibility = View.VISIBLE
            rl_btn_appointment.setBackgroundResource(R.drawable.yuanjiao_180_gray_f4f4f4)

            tv_action_live.setTextColor(resources.getColor(R.color.textColor))
            tv_action_live.text = "已预约"
        } else if (mainButton == "4") {// 正在直播。进入直播间
            llJoin.visibility = View.INVISIBLE
            btnEnter.visibility = View.INVISIBLE

            rl_btn_appointment.visibility = View.VISIBLE
            rl_btn_appointment.setBackgroundResource(R.drawable.yuanjiao_180_pink)
            tv_action_live.setTextColor(resources.getColor(R.color.white))
            tv_action_live.text = "正在直播"
        } else if (mainButton == "5") {// 开始直播
            llJoin.visibility = View.INVISIBLE
            btnEnter.visibility = View.INVISIBLE

            rl_btn_appointment.visibility = View.VISIBLE
            rl_btn_appointment.setBackgroundResource(R.drawable.yuanjiao_180_pink)
            tv_action_live.setTextColor(resources.getColor(R.color.white))
            tv_action_live.text = "开始直播"
        } else if (mainButton == "7") {// 直播已结束
            llJoin.visibility = View.INVISIBLE
            btnEnter.visibility = View.INVISIBLE

            rl_btn_appointment.visibility = View.VISIBLE
            rl_btn_appointment.setBackgroundResource(R.drawable.yuanjiao_180_gray_f9f9f9)
            tv_action_live.setTextColor(resources.getColor(R.color.white))
            tv_action_live.text = "直播已结束"
        }
    }

    /**
     * Scales the cover to screen width, capped by the library's ratio: 1080×1620 on a 1080-wide
     * screen gives 1620, unless the cap is lower. Missing sizes give a square.
     */
    private fun setCoverHeight() {
        if (mCoverWidth <= 0) {
            mCoverWidth = ScreenUtils.getScreenWidth(this)
        }
        if (mCoverHeight <= 0) {
            mCoverHeight = ScreenUtils.getScreenWidth(this)
        }
        var nh = (1.0f * mCoverHeight / mCoverWidth
                * ScreenUtils.getScreenWidth(this)).toInt()
        val mh = (ImageLoadUtils.getDetailImageDisplayRightHeight(
            mCoverWidth,
            mCoverHeight
        ) * ScreenUtils.getScreenWidth(this)).toInt()
        LogUtils.d("action detail cw=$mCoverWidth,ch$mCoverHeight,nh=$nh,mh=$mh")
        nh = if (nh > mh) mh else nh
        val layoutParams: ViewGroup.LayoutParams? = ivCover.layoutParams
        layoutParams?.height = nh
        ivCover.layoutParams = layoutParams
    }

    /**
     * Clears the matching flag and resets both icons before the request; the server result is
     * ignored and no network check is made.
     */
    fun wantCancel(cancleType: String) {
        mWantType = cancleType
        if ("boring" == mWantType) {
            mNewsDetailEntity?.isBoring = "0"
        } else {
            mNewsDetailEntity?.isWantojoin = "0"
        }
        ivWant.setImageResource(R.drawable.want)
        ivNoWant.setImageResource(R.drawable.want_no)

        WantJoinApi().wantDelete(this, dynamicId, IgnoringResultListener2())

    }

    /**
     * "0" marks not interested and "1" wants; the two flags are set so that never both are "1".
     * The animated GIF is set to loop once.
     */
    fun iwant(wantType: String) {

        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtils.showToastText(resources.getString(R.string.net_error))
            return
        }
        mWantType = wantType

        if ("0" == wantType) {
            ivNoWant.setImageResource(R.drawable.want_no_checked)
            ivWant.setImageResource(R.drawable.want)
            mNewsDetailEntity?.isBoring = "1"
            mNewsDetailEntity?.isWantojoin = "0"

            ivNoWant.setImageResource(R.drawable.want_no_anim)
            // The cast needs the resource set just before to decode as a GifDrawable.
            val drawable = ivNoWant.drawable as GifDrawable
            LogUtils.d("drawable cout=" + drawable.loopCount)
            drawable.setLoopCount(1)

        } else {
            ivNoWant.setImageResource(R.drawable.want_no)
            ivWant.setImageResource(R.drawable.want_anim)
            val drawable = ivWant.drawable as GifDrawable
            LogUtils.d("drawable cout=" + drawable.loopCount)
            drawable.setLoopCount(1)
            ImageUtils.playWantAnim(ivWant)
            mNewsDetailEntity?.isBoring = "0"
            mNewsDetailEntity?.isWantojoin = "1"
        }
        // The server result is ignored; the UI was already updated above.
        WantJoinApi().want(
            this,
            dynamicId, wantType, IgnoringResultListener()
        )

    }

    /**
     * Adds exactly one to the comment count, whatever comment is passed, and rewrites the title.
     */
    fun comentNum(commentInfo: CommentsEntity.CommentInfo) {
        val now = 1

        val num = now + StringUtils.parseInt(
            mNewsDetailEntity?.commentNum
        )
        mNewsDetailEntity?.commentNum = num.toString()

        val formatNum2W = StringUtils.formatNum2W(
            num.toString()
        )
        tvCommentTitle.text = "全部评论 (" + formatNum2W + ")"

    }

    /**
     * Adds a signed change to the count: "12" with −4 gives 8; the result is not clamped.
     */
    fun commentNum(now: Int) {


        val num = now + StringUtils.parseInt(
            mNewsDetailEntity?.commentNum
        )
        mNewsDetailEntity?.commentNum = num.toString()

        val formatNum2W = StringUtils.formatNum2W(
            num.toString()
        )
        tvCommentTitle.text = "全部评论 (" + formatNum2W + ")"

    }

    /**
     * When no nickname is cached, the user's profile is fetched and saved first, and the comment
     * row is built only if that succeeds.
     */
    fun dealCommentData(content: String, commentResp: CommentRespEntity) {
        val nickname = SpUtils.getInstance().getString("NICKNAME")
        // 本地没有昵称时先拉取个人资料
        if (nickname.isNullOrEmpty()) {
            AccountRepository().getMeDataAndSave(
                AppConfig.userId,
                object : AccountRepository.UserInfoSaveCallback {
                    override fun onSuccess() {
                        makeCommentData(content, commentResp)
                    }
                })
        } else {
            makeCommentData(content, commentResp)
        }
    }

    /**
     * Builds the new comment row locally from cached profile values and the server's commentId,
     * inserts it at the top and adds one to the count.
     */
    fun makeCommentData(content: String, commentResp: CommentRespEntity) {
        mCommentText = ""
        com.fenvino.android.ui.comment.InputPop.clearText()
        val dataS = CommentsEntity()
        val userInfo = CommentsEntity.UserInfo()
        var accountNickname = SpUtils.getInstance().getString("NICKNAME")
        if (StringUtils.isEmpty(accountNickname)) {
            // Falls back to the IM layer's name for the current user.
            accountNickname = ImMessageUtils.getUserName(AppConfig.userId)
        }

        userInfo.accountNickname = accountNickname
        userInfo.userId = AppConfig.userId
        userInfo.headAvatar = SpUtils.getInstance().getString("HEADPATH")

        userInfo.orgName = SpUtils.getInstance().getString("COLLEGE_NAME")
        userInfo.orgId = SpUtils.getInstance().getString("COLLEGE_ID")

        val capacityInfo = SpUtils.getInstance().getString("IDENTITYPATH")
        if (!StringUtils.isTrimEmpty(capacityInfo)) {
            val identityEntity = IdentityEntity()
            identityEntity.capacityPath = capacityInfo
            userInfo.capacityInfo = identityEntity
        }

        val commentInfo = CommentsEntity.CommentInfo()
        commentInfo.content = content
        // Local time stands in until the list is reloaded from the server.
        commentInfo.createTime = System.currentTimeMillis().toString()
        commentInfo.level = "1"
        commentInfo.userId = AppConfig.userId
        commentInfo.commentId = commentResp.commentId

        dataS.commentInfo = commentInfo
        dataS.userInfo = userInfo
        // Matches what showCommentDeletePop checks, so the user's own new comment can be deleted
        // from this row.
        dataS.isDelete = "1"

        commentAdapter.data.add(0, dataS)
        // For the first comment, the footer is removed and the refresh waits for a post; otherwise
        // the list refreshes and scrolls to the top at once.
        if (commentAdapter.data.size == 1) {
            commentAdapter.removeAllFooterView()
            recycleComment.post {
                commentAdapter.notifyDataSetChanged()
                recycleComment.scrollToPosition(0)
            }
        } else {
            commentAdapter.notifyDataSetChanged()
            recycleComment.scrollToPosition(0)
        }
        comentNum(commentInfo)
    }


    /**
     * Expands the loading strip shown while a re-sorted comment list loads.
     */
    fun showOrderLoading() {
        AnimationHelper.expand(orderLoading)
    }

    fun hideOrderLoading() {
        AnimationHelper.collapse(orderLoading)
    }

    /**
     * Request 1000 repeats the saved want choice and 1001 repeats the saved cancel; any other
     * result for these codes closes the screen.
     */
    override fun onActivityResult(req: Int, resp: Int, data: Intent?) {
        super.onActivityResult(req, resp, data)
        if (req == 1000) {
            if (resp == Activity.RESULT_OK) {
                iwant(mWantType)

            } else {
                finish()
            }
        } else if (req == 1001) {
            if (resp == Activity.RESULT_OK) {
                wantCancel(mWantType)
            } else {
                finish()
            }
        }
    }

    /**
     * On success the buttons become "booked" ("3") with the live-room side button, and the bar is
     * redrawn; errors change nothing.
     */
    private fun appointmentLive() {
        val manager = LiveAppointmentManager()
        manager.appointmentLive(
            this,
            mNewsDetailEntity?.activiInfo?.liveId,
            object : LiveAppointmentManager.AppointmentCallback {
                override fun onSuccess() {
                    mNewsDetailEntity?.mainButton = "3"
                    mNewsDetailEntity?.sideButton = "1"
                    bottomBtnShow(mNewsDetailEntity)
                    ToastUtils.showToastText("预约成功")
                }

                override fun onError() {
                }
            })

    }

    /**
     * On success the buttons go back to bookable ("2") without the side button; errors change
     * nothing.
     */
    private fun appointmentUnLive() {
        val manager = LiveAppointmentManager()
        manager.appointmentUnLive(
            this,
            mNewsDetailEntity?.activiInfo?.liveId,
            object : LiveAppointmentManager.AppointmentCallback {
                override fun onSuccess() {
                    mNewsDetailEntity?.mainButton = "2"
                    mNewsDetailEntity?.sideButton = "0"
                    bottomBtnShow(mNewsDetailEntity)
                }

                override fun onError() {
                }
            })

    }

}
