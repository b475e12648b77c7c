/*
 * Builds the signed-in user's profile screen. initData first fills the view from values kept in
 * SpUtils, then getMeData fetches the user info, and dealData redraws the view, writes the fields
 * back to SpUtils and refreshes the menu labels. The menu list arrives through an
 * AppletsListRequest listener or through loadMenuList, and both paths end in dealMenuData. The
 * fields myIdentityName, realState and their URLs are shared between dealData, the RxBus event
 * handler and the menu click handler. The RxBus subscription is registered in initData and removed
 * in onDestroy.
 */
package com.fenvino.android.ui.main.me

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lxj.xpopup.XPopup
import com.fenvino.android.api2.DeviceInfoReporter
import com.fenvino.android.api2.TgtManager
import com.fenvino.android.chat.ImDataManager
import com.fenvino.android.data.LoginStatus
import com.fenvino.android.event.ActionPayload
import com.fenvino.android.network.api.AppletApi
import com.fenvino.android.network.api.SpaceApi
import com.fenvino.android.databinding.FragmentMeBinding
import com.fenvino.android.dialog.LikeGetDialog
import com.fenvino.android.entity.IdentityEntity
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.android.entity.UserInfo
import com.fenvino.android.entity.UserInfo.EnterpriseInfo
import com.fenvino.android.utils.AppNavigator
import com.fenvino.android.utils.ContactUtils
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.TokenManager
import com.fenvino.app.amine.R
import com.fenvino.app.im.data.entity.ImAccount

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import me.fenvino.android.base.BaseFragment
import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.model.ModelListener
import me.fenvino.android.utils.AppUrls
import me.fenvino.android.utils.SpUtils
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ThreadUtils
import me.fenvino.android.utils.AppConfig

/**
 *@描述: 我的模块
 */
class MeFragment : BaseFragment<FragmentMeBinding, MeViewModel>(), View.OnClickListener {
    /**
     * Set from the user's edu.orgId in dealData and passed to go2SchoolSpace when the college text
     * is clicked.
     */
    var mOrgId: String? = ""

    /**
     * Set from grade.gradeId in dealData and stored under GRADE_ID when a college name is present.
     */
    var gradeId: String? = ""

    /**
     * Set only when enterprise data exists and isCert is not "1"; the btn_renzheng click opens it
     * when non-null.
     */
    var enterUrl: String? = ""

    /**
     * Set by the identity-selection event and reset to "" by every dealData pass that reaches the
     * occupation branch.
     */
    var myIdentityId: String? = ""

    /**
     * Shown as the value of the menu item whose url is "myIdentity"; written by dealData
     * (occupation data) and by the ACTION_MY_IDENTITY_SELECT event.
     */
    var myIdentityName: String? = ""

    /**
     * Opened in the JS web view when the "myIdentity" menu item is clicked; a null value makes the
     * click do nothing.
     */
    var myIdentityUrl: String? = ""

    /**
     * Opened in the JS web view when the "authentication" menu item is clicked.
     */
    var realEnterUrl: String? = ""

    /**
     * Either "已认证" when real.isCert is "1" or ""; shown as the value of the "authentication" menu
     * item.
     */
    var realState: String? = ""

    /**
     * Held so unsubscribe can hand the same Disposable back to DisposableManager.
     */
    private var mSubscription: Disposable? = null


    /**
     * One list instance is cleared and refilled by dealMenuData and edited in place by
     * menuDataChange; the item click handler indexes it by adapter position, so its order must
     * match what was given to the adapter.
     */
    var menuList: MutableList<MyAppletsEntity.Applets> = java.util.ArrayList()

    var meMenuAppletsAdapter: MeMenuAppletsAdapter? = null

    /**
     * Created in initCacheModel; MenuListCallback saves successful menu responses into it.
     */
    var meFragment1CacheModel: AppletsListRequest? = null

    /**
     * True while a getUserInfo request is in flight.
     */
    var isMeDataRequest = false

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_me
    }

    override fun initVariableId(): Int {
        return 3
    }

    /**
     * Shows the cached profile before any request returns, then wires listeners, the event
     * subscription and the menu loading.
     */
    override fun initData() {
        val view: FragmentMeBinding = binding!!
        if (TextUtils.isEmpty(SpUtils.getInstance().getString("PhoneNumber"))) {
            view.backgroundImage.visibility = View.VISIBLE
        } else {
            view.loginDescText.text = SpUtils.getInstance().getString("NICKNAME")
            view.backgroundImage.visibility = View.VISIBLE
        }
        if (!StringUtils.isEmpty(SpUtils.getInstance().getString("COLLEGE_NAME"))) {
            view.daxue.text = SpUtils.getInstance().getString("COLLEGE_NAME")
        } else {
            view.daxue.visibility = View.GONE
        }
        // Sets the nickname unconditionally, so the text is the stored NICKNAME whichever branch
        // ran above.
        view.loginDescText.text = SpUtils.getInstance().getString("NICKNAME")
        val fansCount = SpUtils.getInstance().getString("FANSCOUNT")
        val thumbCount = SpUtils.getInstance().getString("THUMBCOUNT")
        val attentionCount = SpUtils.getInstance().getString("ATTENTIONCOUNT")
        //设置文字颜色
        val spannable1 = SpannableStringBuilder("${fansCount}\n粉丝")
        // For fansCount "12" the text is "12\n粉丝" and the span covers indices 0 to 2, so only the
        // number is coloured and the label keeps the view's default colour.
        spannable1.setSpan(
            ForegroundColorSpan(Color.parseColor("#2A2A2A")),
            0,
            fansCount.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        view.textC.text = spannable1

        //设置文字颜色
        val spannable2 = SpannableStringBuilder("${thumbCount}\n获赞")
        spannable2.setSpan(
            ForegroundColorSpan(Color.parseColor("#2A2A2A")),
            0,
            thumbCount.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        view.huozan.text = spannable2

        //设置文字颜色
        val spannable3 = SpannableStringBuilder("${attentionCount}\n关注")
        spannable3.setSpan(
            ForegroundColorSpan(Color.parseColor("#2A2A2A")),
            0,
            attentionCount.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        view.textD.text = spannable3
        view.huozan.setOnClickListener(this)
        view.daxue.setOnClickListener(this)
        subscribe()

        // Picks the logged-in or logged-out layout from the stored IS_LOGIN flag before any
        // network result arrives.
        showLogin(SpUtils.getInstance().getBoolean("IS_LOGIN"))
        view.btnRenzheng.setOnClickListener(this)
        getTgt("0")
        // The adapter is created before initCacheModel because dealMenuData reaches it through a
        // safe call and would silently skip setList if it were still null.
        initListAdapter()
        initCacheModel()


    }

    private fun initCacheModel() {
        meFragment1CacheModel = AppletsListRequest(
            "fenvino_pass_applet_mineMenuInfo",
            ""
        )
        // The isCache flag is not used, so cached and network results both go through dealMenuData
        // the same way; onLoad triggers the network request.
        meFragment1CacheModel?.setiBaseModelListener(object :
            ModelListener<MbaseResponse<List<MyAppletsEntity.Applets>>> {
            override fun onSuccess(
                apiResult: MbaseResponse<List<MyAppletsEntity.Applets>>?,
                isCache: Boolean
            ) {
                dealMenuData(apiResult)
            }

            override fun onLoad() {
                loadMenuList()
            }
        })

        meFragment1CacheModel?.getRequestChaceDataAndLoad(true)
    }

    //重新计算高度
    private fun calculationRecyHeight() {
        // The list is sized to item count times dp_50, e.g. 4 items give 4 × dp_50 pixels and an
        // empty list gives height 0; this relies on each row being dp_50 tall.
        val height = resources.getDimension(R.dimen.dp_50)
        val dataHeight: Float = menuList.size * height
        val view: FragmentMeBinding = binding!!
        view.menuRecycler.layoutParams.height = dataHeight.toInt()
    }

    /**
     * A null response or null data leaves the list empty. The "myIdentity" and "authentication"
     * items get their value replaced by the current fields, so labels stay consistent even when
     * the menu arrives after dealData.
     */
    fun dealMenuData(apiResult: MbaseResponse<List<MyAppletsEntity.Applets>>?) {
        menuList.clear()
        apiResult?.data?.forEach {
            if ("myIdentity" == it.url) {
                it.value = myIdentityName
            } else if ("authentication" == it.url) {
                it.value = realState
            }
            menuList.add(it)
        }
        calculationRecyHeight()
        meMenuAppletsAdapter?.setList(menuList)
    }

    private fun initListAdapter() {
        meMenuAppletsAdapter = MeMenuAppletsAdapter()
        val view: FragmentMeBinding = binding!!
        view.menuRecycler.layoutManager = LinearLayoutManager(context)
        view.menuRecycler.adapter = meMenuAppletsAdapter
        view.menuRecycler.isNestedScrollingEnabled = false
        // The two special items open their stored URLs with "1" as the last argument; every other
        // item goes to go2MyappletItem with the item itself.
        meMenuAppletsAdapter?.setOnItemClickListener { adapter, view, position ->
            menuList[position]?.let {
                if ("myIdentity" == it.url) { //认证专区
                    myIdentityUrl?.let {
                        AppNavigator.go2JsWebView(
                            context,
                            it,
                            "",
                            "",
                            "1"
                        )
                    }
                } else if ("authentication" == it.url) { //实名
                    realEnterUrl?.let {
                        AppNavigator.go2JsWebView(
                            context,
                            it,
                            "",
                            "",
                            "1"
                        )
                    }
                } else {
                    AppNavigator.go2MyappletItem(context, it)
                }
            }
        }
    }

    /**
     * Re-applies the identity and real-name values to the items already in the list and redraws,
     * without reloading the menu; called at the end of dealData and after an identity selection.
     */
    private fun menuDataChange() {
        menuList?.forEach {
            if ("myIdentity" == it.url) { //认证专区
                it.value = myIdentityName
            } else if ("authentication" == it.url) {  //实名
                it.value = realState
            }
        }
        meMenuAppletsAdapter?.notifyDataSetChanged()
    }

    /**
     * Exactly one of loginLayout and logoutLayout is visible after each call.
     */
    fun showLogin(isLogin: Boolean) {
        val view: FragmentMeBinding = binding!!

        if (isLogin) {
            view.loginLayout.visibility = View.VISIBLE
            view.logoutLayout.visibility = View.GONE
        } else {
            view.loginLayout.visibility = View.GONE
            view.logoutLayout.visibility = View.VISIBLE
        }
    }

    fun subscribe() {
        // Events are observed on the main thread, so the handler can touch views directly.
        mSubscription = RxBus.getDefault().toObservable(ActionPayload::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ActionPayload> {
                override fun accept(paload: ActionPayload?) {
                    paload?.action?.let {
                        when (it) {
                            "ACTION_LOGIN" -> {
                                // A login event whose data is not a LoginStatus is ignored.
                                if (paload.data is LoginStatus) {
                                    val view: FragmentMeBinding = binding!!
                                    val bolean = (paload.data as LoginStatus).islogin
                                    if (bolean) {
                                        showLogin(true)
                                        getMeData()

                                        uploadDeivce()
                                        //登录成功后延时拉取数据
                                        view.certLayout.postDelayed({
                                            getTgt("1")
                                            loadMenuList()
                                        }, 2000)

                                    } else {
                                        // Logging out clears the cookies, blanks the avatar,
                                        // identity badge, nickname and college text, and empties
                                        // the contact database on a background thread.
                                        TgtManager.clearCooikes()
                                        showLogin(false)
                                        this@MeFragment.header("", "")
                                        view.loginDescText.text = ""

                                        view.daxue.text = ""
                                        ThreadUtils.runInBack({
                                            ContactUtils.clearDataBase()
                                        }, true)
                                    }
                                }

                            }
                            "ACTION_REFUSH_ME" -> {
                                // Refresh fetches user info at once and reloads the menu after a
                                // 2000 ms delay, like the login path.
                                getMeData()
                                //延时拉取数据
                                val view: FragmentMeBinding = binding!!
                                view.certLayout.postDelayed({
                                    loadMenuList()
                                }, 2000)
                            }
                            "ACTION_MY_IDENTITY_SELECT" -> { //选择自己的身份

                                // With as?, data that is not an IdentityEntity yields null, so the
                                // name and id become null before the menu is redrawn.
                                val entiy = paload.data as? IdentityEntity

                                myIdentityName = entiy?.capacityName
                                myIdentityId = entiy?.capacityId

                                menuDataChange()
                            }
                        }
                    }
                }
            })

        DisposableManager.add(mSubscription)

    }

    /**
     * Fetches the menu over the network. TokenManager.dealStatus decides whether MenuListCallback
     * runs onRequest, which calls loadMenuList again, or onSuccess, which applies the response and
     * caches it.
     */
    fun loadMenuList() {
        val params = RetrofitClient.getBaseData(HashMap(), "fenvino_pass_applet_mineMenuInfo")
        RetrofitClient.getInstance().create(AppletApi::class.java)
            .fenvino_pass_applet_mineMenuInfo(params).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<List<MyAppletsEntity.Applets>, MRequest>() {
                override fun onNext(response: MbaseResponse<List<MyAppletsEntity.Applets>>) {
                    super.onNext(response)
                    TokenManager.dealStatus(
                        response, context,
                        MenuListCallback(this@MeFragment, response)
                    )
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_pass_applet_mineMenuInfo")
                }
            })
    }

    /**
     * Missing counts fall back to "0" for display, e.g. a null inter shows "0\n粉丝" and "0\n关注".
     * SpUtils is written only for non-null fields, so earlier stored values survive a partial
     * response.
     */
    fun dealData(userInfo: UserInfo?) {
        val attentionCount = userInfo?.inter?.attentionCount ?: "0"
        val fansCount = userInfo?.inter?.fansCount ?: "0"
        val thumbNum = userInfo?.receive?.thumbNum ?: "0"
        val view: FragmentMeBinding = binding!!
        //设置文字颜色
        val spannable1 = SpannableStringBuilder("${fansCount}\n粉丝")
        spannable1.setSpan(
            ForegroundColorSpan(Color.parseColor("#2A2A2A")),
            0,
            fansCount.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        view.textC.text = spannable1

        //设置文字颜色
        val spannable2 = SpannableStringBuilder("${thumbNum}\n获赞")
        spannable2.setSpan(
            ForegroundColorSpan(Color.parseColor("#2A2A2A")),
            0,
            thumbNum.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        view.huozan.text = spannable2

        //设置文字颜色
        val spannable3 = SpannableStringBuilder("${attentionCount}\n关注")
        spannable3.setSpan(
            ForegroundColorSpan(Color.parseColor("#2A2A2A")),
            0,
            attentionCount.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        view.textD.text = spannable3
        view.loginDescText.text = userInfo?.base?.accountNickName

        if (userInfo?.base?.accountNickName != null) {
            SpUtils.getInstance()
                .put("NICKNAME", userInfo.base?.accountNickName!!)
            AppConfig.nickname = userInfo.base?.accountNickName!!
        }
        if (userInfo?.inter?.fansCount != null) {
            SpUtils.getInstance()
                .put("FANSCOUNT", userInfo.inter?.fansCount!!)
        }
        if (userInfo?.receive?.thumbNum != null) {
            SpUtils.getInstance()
                .put("THUMBCOUNT", userInfo.receive?.thumbNum!!)
        }
        if (userInfo?.inter?.attentionCount != null) {
            SpUtils.getInstance()
                .put("ATTENTIONCOUNT", userInfo.inter?.attentionCount!!)
        }
        // These are assigned even when the college name is empty, so they can hold values while
        // the college text is hidden.
        mOrgId = userInfo?.edu?.orgId
        gradeId = userInfo?.grade?.gradeId
        // With no organisation name, all four college and grade keys are reset to "" and the
        // college text is hidden.
        if (!StringUtils.isEmpty(userInfo?.edu?.orgName)) {
            view.daxue.visibility = View.VISIBLE
            view.daxue.text = userInfo?.edu?.orgName

            if (userInfo?.edu?.orgName != null) {
                SpUtils.getInstance()
                    .put("COLLEGE_NAME", userInfo.edu?.orgName!!)
            }
            if (userInfo?.edu?.orgId != null) {
                SpUtils.getInstance().put("COLLEGE_ID", mOrgId)
            }
            if (userInfo?.grade?.gradeName != null) {
                SpUtils.getInstance()
                    .put("GRADE_NAME", userInfo.grade?.gradeName!!)
            }
            if (userInfo?.grade?.gradeId != null) {
                SpUtils.getInstance().put("GRADE_ID", gradeId)
            }
        } else {
            SpUtils.getInstance().put("COLLEGE_NAME", "")
            SpUtils.getInstance().put("COLLEGE_ID", "")
            SpUtils.getInstance().put("GRADE_NAME", "")
            SpUtils.getInstance().put("GRADE_ID", "")
            view.daxue.visibility = View.GONE
        }

        // The avatar and identity path are stored and drawn only while IS_LOGIN is true; otherwise
        // the header is blanked.
        if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
            // run is called without a safe call, so the block runs even when headAvatar is null
            // and passes null on to SpUtils and header.
            userInfo?.base?.headAvatar.run {
                SpUtils.getInstance().put("HEADPATH", this)
                header(this, userInfo?.base?.capacityInfo?.capacityPath)
            }
            userInfo?.base.run {
                SpUtils.getInstance().put("IDENTITYPATH", this?.capacityInfo?.capacityPath ?: "")
            }
        } else {
            header("", "")
        }

        // The IM account record is built on every pass but written to ImDataManager only while
        // logged in.
        val imAccount = ImAccount()
        imAccount.nikeName = userInfo?.base?.accountNickName
        imAccount.headerUrl = userInfo?.base?.headAvatar
        imAccount.userId = AppConfig.userId
        imAccount.school = userInfo?.edu?.orgName
        imAccount.indentityUrl = userInfo?.base?.capacityInfo?.capacityPath
        if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
            ImDataManager.getInstance().insertImAccount(imAccount)
        }
        // When showEnterPrise is false, only the badges and button are hidden, and the identity
        // and real-name fields keep their previous values for menuDataChange.
        if (AppUrls.showEnterPrise()) {
            view.daxue.visibility = View.GONE
            if (userInfo?.enterprise != null) {
                // certLayout is cleared on each pass, with or without enterprise data. Occupation
                // badges below are appended into the same layout after any enterprise badges.
                view.certLayout.removeAllViews()
                // A certified enterprise shows one badge per enterPrise entry and hides the
                // button. Otherwise the button shows the enterprise desc text and opens enterUrl.
                if (userInfo.enterprise?.isCert == "1") { //是否已认证
                    userInfo.enterprise?.enterPrise?.forEach {
                        getRenZhengView(it)
                    }
                    view.certLayout.visibility = View.VISIBLE
                    view.btnRenzheng.visibility = View.GONE
                } else {
                    enterUrl = userInfo.enterprise?.enterUrl
                    view.certLayout.visibility = View.GONE
                    view.btnRenzheng.text = userInfo?.enterprise?.desc
                    view.btnRenzheng.visibility = View.VISIBLE
                }
            } else {
                view.certLayout.removeAllViews()
                view.btnRenzheng.visibility = View.GONE
            }
            // Each certified occupation entry becomes a badge through a temporary EnterpriseInfo.
            // myIdentityName ends up as the last entry's occupationType, and certLayout is made
            // visible even if the enterprise branch hid it.
            if (userInfo?.occupation != null
                && "1" == userInfo!!.occupation?.isOccupationCert
            ) {
                myIdentityUrl = userInfo!!.occupation?.occupationUrl
                userInfo!!.occupation?.occupationPrise?.forEach {
                    val entiy = EnterpriseInfo()
                    myIdentityName = it.occupationType
                    entiy.capacityName = it.occupationName
                    entiy.capacityPath = it.occupationPath
                    getRenZhengView(entiy)
                }
                myIdentityId = ""
                if (view.certLayout.visibility != View.VISIBLE) {
                    view.certLayout.visibility = View.VISIBLE
                }
            } else {
                // Without a certified occupation, the occupation desc becomes the menu value, and
                // a null occupation sets the name and URL to null.
                myIdentityName = userInfo?.occupation?.desc
                myIdentityId = ""
                myIdentityUrl = userInfo?.occupation?.occupationUrl
            }

            // A null real section clears both the status text and the URL.
            if (userInfo?.real != null) {
                if ("1" == userInfo.real?.isCert) { //是否已认证
                    realState = "已认证"
                } else {
                    realState = ""
                }
                realEnterUrl = userInfo.real?.enterUrl
            } else {
                realState = ""
                realEnterUrl = ""
            }
        } else {
            view.certLayout.visibility = View.GONE
            view.btnRenzheng.visibility = View.GONE
        }

        // Pushes the identity and real-name values just computed into the visible menu items.
        menuDataChange()
    }

    /**
     * Inflates one badge and appends it to certLayout. Because the view is inflated with a null
     * parent, its LayoutParams are set here as WRAP_CONTENT and centred horizontally. The icon URL
     * is the gateway.media.url system property, or its built-in default, followed by capacityPath.
     */
    private fun getRenZhengView(it: EnterpriseInfo?) {
        val cerView: View = LayoutInflater.from(context)
            .inflate(R.layout.layout_qy_yi_renzheng_me, null)
        val clRenzhengTv = cerView.findViewById<TextView>(R.id.tv_renzheng)
        val clRenzhenvRightIcon = cerView.findViewById<ImageView>(R.id.iv_right)
        clRenzhengTv.text = it?.capacityName
        ImageLoadUtils.loadCircle(
            context,
            System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + it?.capacityPath,
            R.drawable.icon_qy_right_blue,
            clRenzhenvRightIcon
        )
        var params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER_HORIZONTAL
        cerView.layoutParams = params
        val view: FragmentMeBinding = binding!!
        view.certLayout.addView(cerView)
    }


    private fun getTgt(bolean: String) {
        if (AppUrls.showEnterPrise()) {
            if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
            }
        }
    }


    /**
     * Re-applies the stored avatar with an empty identity path and writes the stored nickname into
     * the view with id nick from the com.fenvino.android R class.
     */
    override fun onResume() {
        super.onResume()
        //再次设置头像信息
        val url = SpUtils.getInstance().getString("HEADPATH")
        url?.let {
            this@MeFragment.header(url, "")
        }
        val nickName = SpUtils.getInstance().getString("NICKNAME")
        if (!TextUtils.isEmpty(nickName)) {
            view!!.findViewById<TextView>(com.fenvino.android.R.id.nick).text = nickName
        }
    }

    /**
     * Runs on every start; the isMeDataRequest guard in getMeData stops a second request while one
     * is in flight.
     */
    override fun onStart() {
        super.onStart()
        getMeData()
    }

    /**
     * Does nothing once the fragment is detached. Glide loads the media base URL plus url with a
     * circle crop and uses R.drawable.head as placeholder and error image; an empty url requests
     * only the base URL.
     */
    private fun header(url: String?, capacityPath: String?) {
        if (this.isDetached) {
            return
        }
        val requestOptions = RequestOptions.circleCropTransform()
        val view: FragmentMeBinding = binding!!
        context?.let {
            Glide.with(it).load(
                System.getProperty("gateway.media.url", "https://img.app.example/v1/AUTH_PLACEHOLDER/") + url
            ).placeholder(R.drawable.head).apply(requestOptions).error(R.drawable.head)
                .into(view.headImage.headImageView)
        }
        val cIdentityEntity = IdentityEntity()
        cIdentityEntity.capacityPath = capacityPath
        view.headImage.setIdentityInfo(cIdentityEntity)
    }

    /**
     * huozan opens a LikeGetDialog with the stored nickname and like count, daxue opens the school
     * space for mOrgId, and btn_renzheng opens enterUrl when it is set.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.huozan -> {
                XPopup.Builder(context)
                    .asCustom(
                        context?.let { ctx ->
                            LikeGetDialog(
                                ctx,
                                SpUtils.getInstance().getString("NICKNAME"),
                                SpUtils.getInstance().getString("THUMBCOUNT")
                            )
                        }
                    ).show()
            }
            R.id.daxue -> {
                AppNavigator.go2SchoolSpace(activity, mOrgId)
            }
            R.id.btn_renzheng -> {
                if (enterUrl != null) {
                    AppNavigator.go2JsWebView(context, enterUrl!!, "", "", "1")
                }
            }
        }

    }

    /**
     * Called only from the login branch of the event handler.
     */
    private fun uploadDeivce() {
        val api = DeviceInfoReporter()
        api.upDeviceInfo(true)
    }

    /**
     * Requests info for the single user AppConfig.userId. searchType names the sections that
     * dealData reads, and the keyed response goes to UserInfoCallback2 through
     * TokenManager.dealStatus.
     */
    fun getMeData() {
        // The guard is cleared in onComplete and onError, and by UserInfoCallback2 before it
        // retries. If none of these runs, later calls keep returning early.
        if (isMeDataRequest) {
            return
        }
        isMeDataRequest = true
        val ids = ArrayList<String>()
        ids.add(AppConfig.userId)
        val params = RetrofitClient.getBaseData(HashMap())
        params["type"] = "fenvino_service_account_getUserInfo"
        params["searchUserIds"] = ids
        params["searchType"] = "edu&capacity&inter&receive&enterprise&real&occupation"
        RetrofitClient
            .getInstance().create(SpaceApi::class.java)
            .fenvino_service_account_getUserInfo(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<Map<String, UserInfo>, MRequest>() {
                override fun onSubscribe(dispor: Disposable) {
                    super.onSubscribe(dispor)
                }

                override fun onComplete() {
                    isMeDataRequest = false
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    isMeDataRequest = false
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_service_account_getUserInfo")
                }

                override fun onNext(response: MbaseResponse<Map<String, UserInfo>>) {
                    super.onNext(response)
                    TokenManager.dealStatus(
                        response, context,
                        UserInfoCallback2(response, this@MeFragment)
                    )
                }
            })

    }

    /**
     * Drops the RxBus subscription so events stop reaching the fragment after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        unsubscribe()
    }

    fun unsubscribe() {
        DisposableManager.remove(mSubscription)
    }

    /**
     * The ViewModel is scoped to this fragment, so it lives as long as the fragment does.
     */
    override fun initViewModel(): MeViewModel {
        return ViewModelProviders.of(this).get(MeViewModel::class.java)
    }
}
