/*
 * Shows the signed-in user's profile page: the user's name, school, avatar, social counts, level,
 * VIP state, and a list of the user's applets grouped into category rows. When the view is
 * created, the fragment binds its views, fills them from values cached in SpUtils, applies skin
 * images, and then asks the server for user info, level and the applet list. Each user-info
 * response is written into the views and back into SpUtils, so the next view creation starts from
 * the latest values. An RxBus subscription lives from onViewCreated to onDestroyView and
 * re-fetches data on login, logout, applet-save and refresh actions. Long-pressing an applet
 * stores it in mApplets, and the popup's button callback later reads it to open the management
 * screen or to delete that applet.
 */
package com.fenvino.android.ui.main.me

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.util.XPopupUtils
import com.fenvino.android.api2.AppletDeleter
import com.fenvino.android.api2.AppletRecorder
import com.fenvino.android.api2.DeviceInfoReporter
import com.fenvino.android.api2.SkinRepository
import com.fenvino.android.chat.ImDataManager
import com.fenvino.android.data.LoginStatus
import com.fenvino.android.event.ActionPayload
import com.fenvino.android.network.api.AppletApi
import com.fenvino.android.network.api.SpaceApi
import com.fenvino.android.network.api.TaskApi
import com.fenvino.android.dialog.AppletsTouchBubbleAttachPopup
import com.fenvino.android.dialog.LikeGetDialog
import com.fenvino.android.entity.LevelEntity
import com.fenvino.android.entity.MyAppletsEntity
import com.fenvino.android.entity.SkinEntity
import com.fenvino.android.entity.TodayTaskData
import com.fenvino.android.entity.UserInfo
import com.fenvino.android.entity.UserMember
import com.fenvino.android.ui.actions.ActionAllListActivity
import com.fenvino.android.ui.main.SkinManager
import com.fenvino.android.utils.AppNavigator
import com.fenvino.android.utils.ContactUtils
import com.fenvino.android.utils.ImageLoadUtils
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.utils.TypefaceCache
import com.fenvino.android.utils.DensityUtils
import com.fenvino.app.amine.R
import com.fenvino.app.im.data.entity.ImAccount

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.fenvino.android.bus.DisposableManager
import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.model.ModelListener
import me.fenvino.android.utils.AppUrls
import me.fenvino.android.utils.DeviceUtils2
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SpUtils
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ThreadUtils
import me.fenvino.android.utils.AppConfig

/**
 * Registers itself in four listener roles: as the plain click listener for header views, as the
 * adapter's child-click listener for the "more" buttons, as MeAppletsAdapter.ItemClickListener for
 * applet taps and long presses, and as the bubble popup's button listener. Each role is wired by
 * passing `this`.
 */
class MeFragment3 : Fragment(), View.OnClickListener, OnItemChildClickListener, MeAppletsAdapter.ItemClickListener, AppletsTouchBubbleAttachPopup.OnPopButtonClickListener {
    /**
     * Every lateinit view below is assigned in initView. Any method that touches them therefore
     * needs initView to have run first from onViewCreated; an earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var homeStatueBar: RelativeLayout
    lateinit var ivHeader: ImageView
    lateinit var rlNameSchool: RelativeLayout
    lateinit var rlLogin: RelativeLayout
    lateinit var recyclerView: RecyclerView
    lateinit var tvName: TextView
    lateinit var tvSchool: TextView
    lateinit var tvLogin: TextView
    lateinit var tv_login_desc: TextView
    lateinit var tvIndentity: TextView
    lateinit var ivIndentity: ImageView
    lateinit var setting: ImageView
    lateinit var llDynamic: LinearLayout
    lateinit var llLike: LinearLayout
    lateinit var llAttention: LinearLayout
    lateinit var llFanns: LinearLayout
    lateinit var tvDynamic: TextView
    lateinit var tv_tvDynamic_tip: TextView
    lateinit var tvLike: TextView
    lateinit var tvLike_tip: TextView
    lateinit var tvAttention: TextView
    lateinit var tvAttention_tip: TextView
    lateinit var tvFanns: TextView
    lateinit var tvFanns_tip: TextView
    lateinit var llIdentity: LinearLayout
    lateinit var llLevel: LinearLayout
    lateinit var ivLevel: ImageView
    lateinit var tvLevel: TextView
    lateinit var progressbarLevel: ProgressBar
    /**
     * Created in code rather than found in the layout. It becomes the adapter's header only when
     * the task cache model delivers data.
     */
    lateinit var meTaskListView: MeTaskListView
    lateinit var iv_top_cover: ImageView
    lateinit var iv_middle_cover: ImageView
    lateinit var llVipCenter: LinearLayout
    lateinit var tvVipCenterRightMemo: TextView
    lateinit var tvVipCenterOp: TextView
    lateinit var ivVipStatus: ImageView
    /**
     * Holds the RxBus subscription made by subscribe(). It is added to DisposableManager there and
     * handed to DisposableManager.remove in unsubscribe().
     */
    private var meDataDisposable: Disposable? = null
    var meAppletsAdapter: MeAppletsAdapter? = null
    /**
     * Set while a user-info call is outstanding. getMeData returns at once while it is true, and
     * the observer's onComplete or onError clears it, so at most one such request runs at a time.
     */
    var isMeDataRequest = false
    /**
     * The org id from the last user-info response. It is passed to the school-space screen when
     * tvSchool is tapped.
     */
    var mOrgId: String? = ""
    var gradeId: String? = ""
    /**
     * Request model for the applet list. Its listener fills the adapter from cached or loaded
     * data, and its onLoad callback triggers getMeList.
     */
    var meFragmentCacheModel: MyAppletsListRequest? = null
    var meTaskDayCacheModel: TodayTaskRequest? = null
    var meAppletNeedRefresh = false
    /**
     * Set to 1 once initCacheModel has started the first load. It is read only by the
     * ACTION_REFUSH_ME log line.
     */
    var refreshLocalCount = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_me3, container, false)
    }

    /**
     * Loads the avatar into ivHeader as a circle with a border of width 2, built from the media
     * base URL (system property gateway.media.url, with a default) followed by the path. The
     * identity badge is loaded the same way only when identityPath is non-null. For example,
     * header("", "") gives the grey border, and it still issues an identity load, because "" is
     * not null.
     */
    private fun header(headAvatar: String?, identityPath: String?) {
        // A detached fragment has no context to load images with, so nothing is attempted.
        if (isDetached) {
            return
        }
        if (context != null) {
            // The border color depends only on whether an avatar path exists: null or "" gives
            // #d3d1d1, and any other value gives #eadce4.
            val borderColor: Int =
                if (headAvatar == null || headAvatar.isEmpty()) Color.parseColor(
                    "#d3d1d1"
                ) else Color.parseColor("#eadce4")
            ImageLoadUtils.loadCircleMiddleWithBoder(
                context,
                System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + headAvatar,
                R.drawable.head,
                2,
                borderColor,
                ivHeader
            )
        }
        if (identityPath != null) {
            ImageLoadUtils.loadCircle(
                context,
                System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + identityPath,
                R.drawable.transport,
                ivIndentity
            )
        }
    }

    /**
     * Builds the applet-list request model, attaches its listener, and starts its load. A null
     * response, null data or an empty list leaves the adapter's current rows untouched. Otherwise
     * the rows are replaced and a footer is added.
     */
    private fun initCacheModel() {
        meFragmentCacheModel = MyAppletsListRequest("fenvino_service_pass_applet_mineList", "")
        if (meFragmentCacheModel != null) {
            meFragmentCacheModel!!.setiBaseModelListener(object :
                ModelListener<MbaseResponse<List<MyAppletsEntity>?>?> {
                override fun onLoad() {
                    getMeList()
                }

                override fun onSuccess(
                    mbaseResponse: MbaseResponse<List<MyAppletsEntity>?>?,
                    newData: Boolean
                ) {
                    Log.e("testrefresh", "6 " + "刷新数据")
                    if (mbaseResponse != null && mbaseResponse.data != null && mbaseResponse.data!!.isNotEmpty()) {
                        // setList replaces the adapter's rows with this category list. Each row
                        // holds its own appletList.
                        meAppletsAdapter?.setList(mbaseResponse.data as MutableList<MyAppletsEntity>)
                        meAppletsAdapter?.addMylFooterView(
                            1,
                            10,
                            1,
                            ""
                        )
                    }
                }
            })
        }
        // Runs after the listener is attached, so the first results already reach onSuccess above.
        meFragmentCacheModel?.getRequestChaceDataAndLoad(true)
        refreshLocalCount = 1
    }


    /**
     * Captured in onViewCreated before initView runs, so initView can hand it to the new adapter.
     * initSkin reads the skin map again into a local variable of the same name instead of using
     * this field.
     */
    private var skinEntity: SkinEntity? = null

    /**
     * Applies the skin entry for SKIN_TYPE_6. When a top image with a non-blank path exists, the
     * text uses the color_AEAEAE set, the settings icon turns white, and the image is loaded into
     * iv_top_cover. Otherwise the default text colors, the dark settings icon and a white cover
     * are used. The middle image is handled on its own, with the same blank-path fallback to
     * white. With no skin entry at all, every default is applied.
     */
    private fun initSkin() {
        val skinEntity = SkinManager.getInstance().skinMap[SkinRepository.SKIN_TYPE_6]
        if (skinEntity != null) {
            if (skinEntity.homeTop != null) {
                val path = skinEntity.homeTop.path
                if (!StringUtils.isTrimEmpty(path)) {
                    // Passing true selects the color_AEAEAE colors, which are used whenever a top
                    // skin image is shown behind the text.
                    setTextViewColor(true)
                    setting.setImageResource(R.drawable.settting_white)
                    ImageLoadUtils.loadCoverClip(
                        context,
                        System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + "$path",
                        R.drawable.transport,
                        iv_top_cover
                    )
                } else {
                    setTextViewColor(false)
                    setting.setImageResource(R.drawable.settting)
                    iv_top_cover.setImageResource(R.color.white)
                }
            } else {
                setTextViewColor(false)
                setting.setImageResource(R.drawable.settting)
                iv_top_cover.setImageResource(R.color.white)
            }
            if (skinEntity.middle != null) {
                val path = skinEntity.middle.path
                if (!StringUtils.isTrimEmpty(path)) {
                    ImageLoadUtils.loadCoverClip(
                        context,
                        System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/") + "$path",
                        R.drawable.transport,
                        iv_middle_cover
                    )
                } else {
                    iv_middle_cover.setImageResource(R.color.white)
                }
            } else {
                iv_middle_cover.setImageResource(R.color.white)
            }
        } else {
            setTextViewColor(false)
            setting.setImageResource(R.drawable.settting)
            iv_top_cover.setImageResource(R.color.white)
            iv_middle_cover.setImageResource(R.color.white)
        }
    }

    /**
     * When the task response has any non-null data, meTaskListView is added as the adapter header
     * at most once, guarded by the hasHeaderLayout check, and then receives the data. Because the
     * adapter is dereferenced with !!, this must run after initView. Its onLoad does nothing, so
     * no separate network fetch starts from here.
     */
    private fun initTaskCacheModel() {
        meTaskDayCacheModel =
            TodayTaskRequest("fenvino_service_task_todayTaskList", "v1")
        if (meTaskDayCacheModel != null) {
            meTaskDayCacheModel!!.setiBaseModelListener(object :
                ModelListener<MbaseResponse<TodayTaskData?>?> {
                override fun onSuccess(
                    mbaseResponse: MbaseResponse<TodayTaskData?>?,
                    newData: Boolean
                ) {
                    if (mbaseResponse?.data != null) {
                        if (!meAppletsAdapter!!.hasHeaderLayout()) {
                            meAppletsAdapter!!.addHeaderView(meTaskListView)
                        }
                        meTaskListView.setData(mbaseResponse.data)
                    }
                }

                override fun onLoad() {
                }
            })
        }
        if (meTaskDayCacheModel != null) {
            meTaskDayCacheModel!!.getRequestChaceDataAndLoad(true)
        }
    }

    /**
     * Lets a bar extend under the status bar: both the height and the top padding grow by the
     * status-bar height. For example, a height of 132 px with a status bar of 72 px becomes 204
     * px, and paddingTop goes from 0 to 72. The values are added to whatever is current, so it
     * must run once per freshly inflated view. The view's layout params must be
     * ConstraintLayout.LayoutParams, or the cast throws.
     */
    private fun setHeightAndPadding(context: Context?, view: View) {
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        val heightInt = DensityUtils.getStatusBarHeight(context)
        layoutParams.height = layoutParams.height + heightInt
        view.layoutParams = layoutParams
        view.setPadding(
            view.paddingLeft,
            view.paddingTop + heightInt,
            view.paddingRight,
            view.paddingBottom
        )
    }

    /**
     * Loaded in onViewCreated after initView. setLevel applies it to tvLevel; a null value leaves
     * the TextView with the default typeface.
     */
    var typeface: Typeface? = null

    /**
     * The level progress arrives as a fraction string and is scaled by 100 for the bar. For
     * example, "0.35" gives 35, and "0.356" gives 35 because toInt truncates 35.6. The task URL is
     * kept for the ll_level click handler.
     */
    fun setLevel(levelEntity: LevelEntity) {
        tvLevel.typeface = typeface
        tvLevel.text = levelEntity.levelDesc
        val progress = StringUtils.parseFloat(levelEntity.progress)
        progressbarLevel.progress = (progress * 100).toInt()
        if (context != null) {
            ImageLoadUtils.loadFullNoScale(
                context,
                System.getProperty("gateway.media.url", "https://img.example/v1/AUTH_ACCOUNT_ID/"),
                R.drawable.dengji,
                ivLevel
            )
        }
        // It may be empty here; the ll_level click falls back to a built task-center URL in that
        // case.
        mTaskUrl = levelEntity.taskUrl
    }

    var mTaskUrl: String? = ""

    /**
     * true sets every name, school, login and counter text to color_AEAEAE. false restores the
     * three fixed shades: #010101 for names and counts, #505050 for school and login text, and
     * #808080 for the counter captions.
     */
    private fun setTextViewColor(isBlack: Boolean) {
        if (isBlack) {
            tvName.setTextColor(resources.getColor(R.color.color_AEAEAE))
            tvSchool.setTextColor(resources.getColor(R.color.color_AEAEAE))
            tvLogin.setTextColor(resources.getColor(R.color.color_AEAEAE))
            tv_login_desc.setTextColor(resources.getColor(R.color.color_AEAEAE))
            tvDynamic.setTextColor(resources.getColor(R.color.color_AEAEAE))
            tv_tvDynamic_tip.setTextColor(resources.getColor(R.color.color_AEAEAE))
            tvLike.setTextColor(resources.getColor(R.color.color_AEAEAE))
            tvLike_tip.setTextColor(resources.getColor(R.color.color_AEAEAE))
            tvAttention.setTextColor(resources.getColor(R.color.color_AEAEAE))
            tvAttention_tip.setTextColor(resources.getColor(R.color.color_AEAEAE))
            tvFanns.setTextColor(resources.getColor(R.color.color_AEAEAE))
            tvFanns_tip.setTextColor(resources.getColor(R.color.color_AEAEAE))
        } else {
            tvName.setTextColor(Color.parseColor("#010101"))
            tvSchool.setTextColor(Color.parseColor("#505050"))
            tvLogin.setTextColor(Color.parseColor("#505050"))
            tv_login_desc.setTextColor(Color.parseColor("#505050"))
            tvDynamic.setTextColor(Color.parseColor("#010101"))
            tvLike.setTextColor(Color.parseColor("#010101"))
            tvAttention.setTextColor(Color.parseColor("#010101"))
            tvFanns.setTextColor(Color.parseColor("#010101"))
            tv_tvDynamic_tip.setTextColor(Color.parseColor("#808080"))
            tvLike_tip.setTextColor(Color.parseColor("#808080"))
            tvAttention_tip.setTextColor(Color.parseColor("#808080"))
            tvFanns_tip.setTextColor(Color.parseColor("#808080"))
        }
    }

    /**
     * Sends the device report with the flag true. It runs when a login event arrives.
     */
    private fun uploadDeivce() {
        DeviceInfoReporter().upDeviceInfo(true)
    }

    /**
     * Resets only the four counter views to "0". The cached FANSCOUNT, THUMBCOUNT, ATTENTIONCOUNT
     * and DYNAMIC_COUNT entries keep their values.
     */
    fun clearCount() {
        tvFanns.text = "0"
        tvLike.text = "0"
        tvAttention.text = "0"
        tvDynamic.text = "0"
    }

    fun de22() {
        for (i in 0..4) {
            LogUtils.e("indatas==$i")
        }
    }

    /**
     * Applies one user's info to the views and mirrors most fields into SpUtils, so initData can
     * show them on the next view creation before the network answers. The steps run in order:
     * counters and name, school and grade, avatar and identity (when logged in), the IM account
     * row, and then the VIP section. setNameViewWidth runs last because it reads the identity and
     * VIP badge visibility set above.
     */
    fun dealData(userInfo: UserInfo?) {
        // A missing count shows "0" in the view. Only non-null counts are written to SpUtils
        // below, so a missing count leaves the cached value as it was.
        val fanns = userInfo?.inter?.fansCount ?: "0"
        val attentionCount = userInfo?.inter?.attentionCount ?: "0"
        val like = userInfo?.receive?.thumbNum ?: "0"
        tvFanns.text = fanns
        tvLike.text = like
        tvAttention.text = attentionCount
        tvName.text = userInfo?.base?.accountNickName
        tvDynamic.text = userInfo?.dynamic?.dynamicCount ?: "0"

        // The nickname is stored both in SpUtils (read later by initData and the like dialog) and
        // in AppConfig.nickname.
        userInfo?.base?.accountNickName?.let {
            SpUtils.getInstance().put("NICKNAME", it)
            AppConfig.nickname = it
        }


        userInfo?.inter?.fansCount?.let { SpUtils.getInstance().put("FANSCOUNT", it) }
        userInfo?.receive?.thumbNum?.let { SpUtils.getInstance().put("THUMBCOUNT", it) }
        userInfo?.inter?.attentionCount?.let { SpUtils.getInstance().put("ATTENTIONCOUNT", it) }
        userInfo?.dynamic?.dynamicCount?.let { SpUtils.getInstance().put("DYNAMIC_COUNT", it) }
        mOrgId = userInfo?.edu?.orgId
        gradeId = userInfo?.grade?.gradeId
        // When an org name exists and eduStatus is "1" or "2", eduDesc is shown and tvSchool is
        // not clickable. For any other status, the org name is shown and tapping it opens the
        // school space. With no org name, status "1" or "2" still shows eduDesc; otherwise the
        // four college and grade cache keys are cleared and the view is hidden. For example,
        // orgName "" with eduStatus "1" shows eduDesc and leaves the cache alone.
        val nullOrEmpty = StringUtils.isEmpty(userInfo?.edu?.orgName)
        if (nullOrEmpty.not()) {
            tvSchool.visibility = View.VISIBLE
            if ("2" == userInfo?.edu?.eduStatus || "1" == userInfo?.edu?.eduStatus) {
                tvSchool.text = userInfo.edu?.eduDesc
                tvSchool.isClickable = false
            } else {
                tvSchool.isClickable = true
                tvSchool.text = userInfo?.edu?.orgName
            }
            userInfo?.edu?.orgName?.let { SpUtils.getInstance().put("COLLEGE_NAME", it) }
            // COLLEGE_ID and GRADE_ID are written only when the response carries those ids.
            // Otherwise the earlier cached ids remain.
            if (userInfo?.edu?.orgId != null) SpUtils.getInstance().put("COLLEGE_ID", mOrgId)
            userInfo?.grade?.gradeName?.let { SpUtils.getInstance().put("GRADE_NAME", it) }
            if (userInfo?.grade?.gradeId != null) SpUtils.getInstance().put("GRADE_ID", gradeId)
        } else {
            if ("2" == userInfo?.edu?.eduStatus || "1" == userInfo?.edu?.eduStatus) {
                tvSchool.text = userInfo.edu?.eduDesc
                tvSchool.visibility = View.VISIBLE
                tvSchool.isClickable = false
            } else {
                SpUtils.getInstance().put("COLLEGE_NAME", "")
                SpUtils.getInstance().put("COLLEGE_ID", "")
                SpUtils.getInstance().put("GRADE_NAME", "")
                SpUtils.getInstance().put("GRADE_ID", "")
                tvSchool.visibility = View.GONE
                tvSchool.isClickable = true
            }
        }
        // Avatar, identity badge and identity name are applied only when the cached IS_LOGIN flag
        // is true. A logged-out state gets the empty grey-bordered header instead. The identity
        // row is visible only when capacityName is non-empty.
        if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
            SpUtils.getInstance().put("HEADPATH", userInfo?.base?.headAvatar)
            header(userInfo?.base?.headAvatar, userInfo?.base?.capacityInfo?.capacityPath)
            tvIndentity.text = userInfo?.base?.capacityInfo?.capacityName
            SpUtils.getInstance().put(
                "IDENTITYPATH",
                if (userInfo?.base?.capacityInfo?.capacityPath == null) "" else userInfo.base?.capacityInfo?.capacityPath.toString()
            )
            llIdentity.visibility =
                if (userInfo?.base?.capacityInfo?.capacityName.isNullOrEmpty()) View.GONE else View.VISIBLE
        } else {
            header("", "")
        }
        // The IM account takes its user id from AppConfig.userId, not from the response. It is
        // written to ImDataManager only while logged in.
        val imAccount = ImAccount()
        imAccount.nikeName = (userInfo?.base?.accountNickName)
        imAccount.headerUrl = (userInfo?.base?.headAvatar)
        imAccount.userId = AppConfig.userId
        imAccount.school = (userInfo?.edu?.orgName)
        imAccount.indentityUrl = (userInfo?.base?.capacityInfo?.capacityPath)
        if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
            ImDataManager.getInstance().insertImAccount(imAccount)
        }

        // 会员状态
        val member: UserMember? = userInfo?.member
        // A missing member block clears the three cached member keys and shows the "unopen" action
        // text.
        if (member == null) {
            SpUtils.getInstance().put("MEMBER_STATUS", "")
            SpUtils.getInstance().put("MEMBER_END_TIME", "")
            SpUtils.getInstance().put("MEMBER_DESC", "")
            tvVipCenterRightMemo.text = ""
            tvVipCenterOp.text = getString(R.string.me_vip_center_unopen_op)
        } else {
            SpUtils.getInstance().put("MEMBER_STATUS", member.status)
            SpUtils.getInstance().put("MEMBER_END_TIME", member.endTime)
            SpUtils.getInstance().put("MEMBER_DESC", member.desc)
            tvVipCenterRightMemo.text = member.desc
            // Status "0" shows the open badge and "2" shows the overtime badge. Any other value
            // shows the "unopen" text and hides the badge. showLogin applies the same mapping to
            // cached values, so both must change together.
            if ("0" == member.status) {
                tvVipCenterOp.text = getString(R.string.me_vip_center_open_op)
                ivVipStatus.visibility = View.VISIBLE
                ivVipStatus.setImageResource(R.drawable.vip_status_open)
            } else if ("2" == member.status) {
                tvVipCenterOp.text = getString(R.string.me_vip_center_overtime_op)
                ivVipStatus.visibility = View.VISIBLE
                ivVipStatus.setImageResource(R.drawable.vip_status_overtime)
            } else {
                tvVipCenterOp.text = getString(R.string.me_vip_center_unopen_op)
                ivVipStatus.visibility = View.GONE
            }
        }
        // Must follow the identity and VIP updates, because the name's maximum width is derived
        // from their visibility.
        setNameViewWidth()
    }


    /**
     * Requests the current user's info with three fields: type, searchUserIds holding just
     * AppConfig.userId, and searchType listing the parts wanted. The work runs on the io scheduler
     * and the result is delivered on the main thread. The call is skipped while a previous one is
     * still running.
     */
    fun getMeData() {
        if (isMeDataRequest) {
            return
        }
        isMeDataRequest = true
        val list = ArrayList<String>()
        val userId = AppConfig.userId
        list.add(userId)
        val opMe = RetrofitClient.getBaseData(HashMap<String, Any>())
        opMe["type"] = "fenvino_service_account_getUserInfo"
        opMe["searchUserIds"] = list
        // The ampersand-joined list of info parts to return. The member part feeds the VIP section
        // in dealData, and edu feeds the school line.
        opMe["searchType"] = "edu&capacity&inter&receive&enterprise&real&dynamic&member"
        RetrofitClient.getInstance().create(SpaceApi::class.java)
            .fenvino_service_account_getUserInfo(opMe)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<Map<String, UserInfo>, MRequest>() {
                override fun onComplete() {
                    // Clears the guard so the next getMeData call can send a new request.
                    isMeDataRequest = false
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Also cleared on error; otherwise every later getMeData call would return
                    // early.
                    isMeDataRequest = false
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(res: MbaseResponse<Map<String, UserInfo>>) {
                    super.onNext(res)
                    // data is keyed by user id: UserInfoCallback hands this user's entry to dealData.
                    TokenManager.dealStatus(res, context, UserInfoCallback(this@MeFragment3, res))
                }

                // The request tag handed to MylObserver for this call.
                override fun onType(): MRequest {
                    return MRequest("fenvino_service_account_getUserInfo")
                }
            })
    }

    /**
     * Fetches the user's level. Non-null data is passed to setLevel; a response with null data
     * changes nothing.
     */
    fun getMeLevel() {
        val map = HashMap<String, String>()
        val publicParams = RetrofitClient.getBaseData(
            map,
            "fenvino_task_experience_getUserLevel"
        )
        RetrofitClient.getInstance().create(TaskApi::class.java)
            .fenvino_task_experience_getUserLevel(publicParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<LevelEntity, MRequest>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(res: MbaseResponse<LevelEntity>) {
                    super.onNext(res)
                    TokenManager.dealStatus(res, context) {
                        res.data?.let { setLevel(it) }
                    }
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_task_experience_getUserLevel")
                }
            })
    }


    /**
     * Fetches the applet list and replaces the adapter rows only when the result is a non-empty
     * list. It is called from the cache model's onLoad, after a delete (on both success and
     * error), and on login, logout and applet-save events.
     */
    fun getMeList() {
        val map = HashMap<String, String>()
        val baseData = RetrofitClient.getBaseData(
            map,
            "fenvino_service_pass_applet_mineList"
        )
        RetrofitClient.getInstance().create(AppletApi::class.java)
            .fenvino_service_pass_applet_mineList(baseData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<List<MyAppletsEntity>, MRequest>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(res: MbaseResponse<List<MyAppletsEntity>>) {
                    super.onNext(res)
                    TokenManager.dealStatus(res, context) {
                        // The safe cast yields null for anything that is not a list, and the
                        // following check then skips the update.
                        val applets = res.data as? List<MyAppletsEntity>
                        if (!applets.isNullOrEmpty()) {
                            meAppletsAdapter?.setList(applets)
                        }
                    }
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_service_account_getUserInfo")
                }
            })
    }

    /**
     * Fills the views from SpUtils so the page shows the last known values before any response
     * arrives. It then registers this fragment as click listener on ten views and applies the
     * cached login state.
     */
    fun initData() {
        if (TextUtils.isEmpty(SpUtils.getInstance().getString("PhoneNumber"))) {
            setting.visibility = View.VISIBLE
        } else {
            setting.visibility = View.VISIBLE
        }
        val nikname = SpUtils.getInstance().getString("NICKNAME")
        tvName.text = nikname
        // An empty cached college name hides the school line; dealData may show it again later.
        if (!StringUtils.isEmpty(SpUtils.getInstance().getString("COLLEGE_NAME"))) {
            tvSchool.text = SpUtils.getInstance().getString("COLLEGE_NAME")
        } else {
            tvSchool.visibility = View.GONE
        }

        val headPath = SpUtils.getInstance().getString("HEADPATH")
        if (headPath != null) {
            // An empty identity path is still non-null, so header also issues an identity load
            // with just the base URL. dealData later sets the real badge.
            header(headPath, "")
        }
        AppUrls.showEnterPrise()

        val fansCount = SpUtils.getInstance().getString("FANSCOUNT")
        val thumbCount = SpUtils.getInstance().getString("THUMBCOUNT")
        val attanionCount = SpUtils.getInstance().getString("ATTENTIONCOUNT")
        val dynamicCount = SpUtils.getInstance().getString("DYNAMIC_COUNT")
        tvFanns.text = fansCount
        tvLike.text = thumbCount
        tvAttention.text = attanionCount
        tvDynamic.text = dynamicCount
        // These views all route to onClick below, which dispatches on view id.
        llDynamic.setOnClickListener(this)
        llLike.setOnClickListener(this)
        llFanns.setOnClickListener(this)
        llAttention.setOnClickListener(this)
        tvSchool.setOnClickListener(this)
        ivHeader.setOnClickListener(this)
        setting.setOnClickListener(this)
        rlLogin.setOnClickListener(this)
        tvName.setOnClickListener(this)
        llLevel.setOnClickListener(this)
        // The cached flag decides between the name area and the login prompt until a login event
        // or user-info response updates the page.
        val isLogin = SpUtils.getInstance().getBoolean("IS_LOGIN")
        showLogin(isLogin)
        // Runs after showLogin, which sets the VIP badge visibility that this width calculation
        // reads.
        setNameViewWidth()
    }

    /**
     * Binds every view and builds the adapter. Nearly every other method touches these views, so
     * it must run first in onViewCreated. skinEntity must already be set, because it is handed to
     * the adapter here.
     */
    fun initView(view: View) {
        homeStatueBar = view.findViewById(R.id.homeStatueBar)
        // Runs right after lookup. Since the helper adds to the current size and padding, calling
        // it twice would double the offset.
        setHeightAndPadding(context, homeStatueBar)
        ivHeader = view.findViewById(R.id.iv_header)
        ivHeader.setOnClickListener {
            val intent = Intent(context, MyAppletsActivity::class.java)
            startActivity(intent)
        }
        rlNameSchool = view.findViewById(R.id.rl_name_school)
        rlLogin = view.findViewById(R.id.rl_login)
        tvName = view.findViewById(R.id.tv_name)
        tvSchool = view.findViewById(R.id.tv_school)
        tvLogin = view.findViewById(R.id.tv_login)
        tv_login_desc = view.findViewById(R.id.tv_login_desc)
        llIdentity = view.findViewById(R.id.ll_identity)
        tvIndentity = view.findViewById(R.id.tv_indentity)
        ivIndentity = view.findViewById(R.id.iv_indentity)

        setting = view.findViewById(R.id.setting)
        llDynamic = view.findViewById(R.id.ll_dynamic)
        llLike = view.findViewById(R.id.ll_like)
        llFanns = view.findViewById(R.id.ll_fanns)
        llAttention = view.findViewById(R.id.ll_attention)
        tvDynamic = view.findViewById(R.id.tvDynamic)
        tv_tvDynamic_tip = view.findViewById(R.id.tv_tvDynamic_tip)
        tvLike = view.findViewById(R.id.tvLike)
        tvLike_tip = view.findViewById(R.id.tvLike_tip)
        tvFanns = view.findViewById(R.id.tvFanns)
        tvFanns_tip = view.findViewById(R.id.tvFanns_tip)
        tvAttention = view.findViewById(R.id.tvAttention)
        tvAttention_tip = view.findViewById(R.id.tvAttention_tip)
        setting = view.findViewById(R.id.setting)
        llLevel = view.findViewById(R.id.ll_level)
        ivLevel = view.findViewById(R.id.iv_level)
        tvLevel = view.findViewById(R.id.tv_level)
        progressbarLevel = view.findViewById(R.id.progressbar_level)

        // Not attached to the layout here; it is added later as the adapter header.
        meTaskListView = MeTaskListView(context)

        iv_top_cover = view.findViewById(R.id.iv_top_cover)
        iv_middle_cover = view.findViewById(R.id.iv_middle_cover)

        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        meAppletsAdapter = MeAppletsAdapter()
        // The skin is set before the adapter is attached, so rows bind with it from the first
        // layout.
        meAppletsAdapter!!.skinEntity = skinEntity
        recyclerView.adapter = meAppletsAdapter

        // item 设置点击
        meAppletsAdapter?.addChildClickViewIds(R.id.tv_more, R.id.iv_more)
        // Taps on tv_more or iv_more reach onItemChildClick. Taps and long presses on individual
        // applets reach onChildItemClick and onChildItemLongClick through itemClick.
        meAppletsAdapter?.setOnItemChildClickListener(this)
        meAppletsAdapter?.itemClick = this

        llVipCenter = view.findViewById(R.id.ll_vip_center)
        tvVipCenterRightMemo = view.findViewById(R.id.tv_vip_right)
        tvVipCenterOp = view.findViewById(R.id.tv_vip_center_op)
        ivVipStatus = view.findViewById(R.id.iv_vip_status)
        // The VIP action opens the VIP center only when the cached IS_LOGIN flag is true;
        // otherwise it sends the user to login.
        tvVipCenterOp.setOnClickListener {
            if (SpUtils.getInstance().getBoolean("IS_LOGIN"))
                startActivity(Intent(context, VipCenterActivity::class.java))
            else AppNavigator.go2Login(activity)
        }

    }


    // RecyclerItem 内部点击
    override fun onChildItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        childPosition: Int,
        position: Int
    ) {
        // position selects the category row and childPosition selects the applet in that row's
        // appletList. An index out of range throws. The applet is opened first, and then a usage
        // record is added for its appletId.
        val myAppletsEntity = (meAppletsAdapter!!.data[position] as MyAppletsEntity)
        val applets = myAppletsEntity.appletList[childPosition] as MyAppletsEntity.Applets
        AppNavigator.go2MyappletItem(activity, applets)
        AppletRecorder().addRecord(context, applets.appletId, null)
    }


    // 长按
    override fun onChildItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        childPosition: Int,
        position: Int
    ): Boolean {
        // Stores the long-pressed applet in mApplets and copies the row's categoryId onto it, so
        // the popup callback knows both the applet and its category.
        val myAppletsEntity = (meAppletsAdapter!!.data[position] as MyAppletsEntity)
        val applets = (meAppletsAdapter!!.data[position] as MyAppletsEntity).appletList[childPosition] as MyAppletsEntity.Applets
        mApplets = applets
        if (mApplets != null) {
            mApplets!!.categoryId = (meAppletsAdapter!!.data[position] as MyAppletsEntity).categoryId
        }
        // The popup appears only for applets whose userDelete is "0". Returning true consumes the
        // long press; returning false lets it fall through.
        if (("0" == applets.userDelete)) {
            // Throws when the fragment has no context.
            val popup = AppletsTouchBubbleAttachPopup(context!!)
            popup.setOnButtonViewClickListener(this)
            popup.setBubbleBgColor(Color.BLACK)
                .setArrowWidth(XPopupUtils.dp2px(context, 5f))
                .setArrowHeight(XPopupUtils.dp2px(context, 6f))
                .setBubbleRadius(DensityUtils.dp2px(context, 18f))
            // The popup is anchored above the pressed view, 6 dp away, without a dimmed
            // background. It is destroyed on dismiss, so each long press builds a new one.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .atView(view)
                .popupPosition(PopupPosition.Top)
                .hasShadowBg(false)
                .offsetY(XPopupUtils.dp2px(context, 6f))
                .asCustom(popup)
                .show()
            return true
        }
        return false
    }

    // item 内部按钮点击
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // jumpTo "0" opens the button URL in the JS web view, and "2" opens the full action list.
        // Any other value opens applet management filtered to this row's categoryId; this includes
        // a row whose button is null, since the comparisons then see null.
        when (view.id) {
            R.id.iv_more, R.id.tv_more -> {
                val myAppletsEntity = meAppletsAdapter!!.data[position] as MyAppletsEntity?
                if ("0" == myAppletsEntity?.button?.jumpTo) {
                    AppNavigator.go2JsWebView(
                        context,
                        myAppletsEntity?.button?.url,
                        "",
                        "0",
                        "1"
                    )
                } else if ("2" == myAppletsEntity?.button?.jumpTo) {
                    startActivity(Intent(context, ActionAllListActivity::class.java))
                } else {
                    val intent = Intent(context, MyAppletsActivity::class.java)
                    intent.putExtra(
                        "categoryId",
                        (meAppletsAdapter!!.data[position] as MyAppletsEntity).categoryId
                    )
                    startActivity(intent)
                }
            }
        }
    }

    var mApplets: MyAppletsEntity.Applets? = null
    /**
     * Button 0 opens applet management for the stored applet's category; if none is stored, the
     * extra is null. Button 1 first removes the applet from the adapter's data, so the row updates
     * without waiting for the server. It then reports the deletion, and either callback calls
     * getMeList to reload the list from the server.
     */
    override fun onPopButtonClick(isDelete: Int) {
        when (isDelete) {
            0 -> {
                val intent = Intent(context, MyAppletsActivity::class.java)
                intent.putExtra(
                    "categoryId",
                    if (mApplets == null) null else mApplets!!.categoryId
                )
                startActivity(intent)
            }
            // 删除
            1 -> {
                deleteApplet()
                //上报删除 动作
                AppletDeleter()
                    .deleteApplet(context, mApplets, object : AppletDeleter.DeleteCallback {
                        override fun onSuccess(applets: MyAppletsEntity.Applets) {
                            getMeList()
                        }

                        override fun onError() {
                            getMeList()
                        }
                    })
            }
        }
    }

    /**
     * Finds the first row whose categoryId matches mApplets, removes the first applet there with
     * the same appletId, stops searching, and then refreshes the whole adapter. For example, with
     * rows A [x, y] and B [z] and mApplets pointing to B/z, B's list becomes empty while row B
     * itself stays.
     */
    fun deleteApplet() {
        val myAppletsEntityList: List<MyAppletsEntity>? =
            meAppletsAdapter?.data as List<MyAppletsEntity>?
        if (myAppletsEntityList != null) {
            var listNumber: Int = myAppletsEntityList.size
            for (i in 0 until listNumber) {
                if (mApplets?.categoryId == (myAppletsEntityList[i].categoryId)) {
                    val appletEntityList = myAppletsEntityList[i].appletList
                    var appletEntitySize: Int = appletEntityList.size
                    for (j in 0 until appletEntitySize) {
                        if (mApplets?.appletId == (appletEntityList[j].appletId)) {
                            // The break right after removeAt matters: the loop bound was fixed
                            // before the removal, so continuing would index past the end of the
                            // shortened list.
                            appletEntityList.removeAt(j)
                            break
                        }
                    }
                    break
                }
            }
            meAppletsAdapter?.notifyDataSetChanged()
        }
    }

    override fun onClick(view: View?) {
        // Dispatches by view id. Fans, attention, avatar and name require the cached IS_LOGIN flag
        // and otherwise open login. Fans and attention share one screen, distinguished by the type
        // extra 1 or 2.
        when (view?.id) {
            R.id.setting -> AppNavigator.go2Setting(activity)
            R.id.tv_school -> AppNavigator.go2SchoolSpace(activity, mOrgId)
            R.id.iv_header, R.id.tv_name -> if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                startActivity(Intent(activity, PersonalInformationAct::class.java))
            } else {
                AppNavigator.go2Login(activity)
            }
            R.id.ll_dynamic -> AppNavigator.go2SchoolSpace(context, AppConfig.userId)
            R.id.ll_fanns -> if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                val intent = Intent(activity, FanssActivity::class.java)
                intent.putExtra("type", 1)
                startActivity(intent)
            } else {
                AppNavigator.go2Login(context)
            }
            R.id.ll_attention -> if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                val intent = Intent(activity, FanssActivity::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
            } else {
                AppNavigator.go2Login(context)
            }
            R.id.ll_like -> {
                // The like dialog shows the cached nickname and thumb count, not values fetched
                // for this tap.
                XPopup.Builder(context)
                    .asCustom(
                        context?.let {
                            LikeGetDialog(
                                it,
                                SpUtils.getInstance().getString("NICKNAME"),
                                SpUtils.getInstance().getString("THUMBCOUNT")
                            )
                        }
                    )
                    .show()
            }
            R.id.btn_renzheng -> {
            }
            R.id.rl_login -> AppNavigator.go2Login(context)
            R.id.ll_level -> {
                // 直接从api 返回的数据  读取
                if (mTaskUrl.isNullOrEmpty()) {
                    mTaskUrl = System.getProperty("gateway.h5.url", "http://test.example/") + "m/task"
                }
                AppNavigator.go2JsWebView(context, mTaskUrl, "任务中心", "", "1")
                // Marks that the task page was opened, so onResume refreshes the level and tasks
                // when the user returns.
                meTaskListView.isItemClick = true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the subscribe() call in onViewCreated, so only one bus subscription exists
        // per view lifetime.
        unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        // The refresh happens once per visit to the task page; clearing the flag stops later
        // resumes from repeating it.
        if (meTaskListView.isItemClick) {
            getMeDayTaskList()
            getMeLevel()
            meTaskListView.isItemClick = false
        }
    }

    fun getMeDayTaskList() {
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before initView, which hands this skin to the adapter.
        skinEntity = SkinManager.getInstance().skinMap[SkinRepository.SKIN_TYPE_6]
        // Calls run in a set order: views first, then cached values, skin, and the applet cache
        // model. The typeface is loaded before getMeLevel. The bus subscription is in place before
        // the network calls start.
        initView(view)
        initData()
        initSkin()
        initCacheModel()
        typeface = TypefaceCache.getTypeface(context, "font/youshebth.ttf")

        subscribe()
        getMeData()
        getMeLevel()
        getMeDayTaskList()
        videoId()
    }

    /**
     * Computes tvName's maximum width. It starts from the screen width minus dp_72, dp_28, dp_14
     * and dp_15. When the identity row is visible, dp_5, dp_4, dp_9 and dp_3 plus the measured
     * identity text are also removed. When the VIP badge is visible, dp_44 and dp_4 are removed.
     * For example, if each dp_N resource resolves to 3N px on a 1080 px screen: 1080 − 387 = 693;
     * with an identity row and 120 px of text, 693 − 63 − 120 = 510; with the badge, 510 − 144 =
     * 366.
     */
    fun setNameViewWidth() {
        var width = DeviceUtils2.getscreenWidth() - (resources.getDimensionPixelSize(R.dimen.dp_72)
                + resources.getDimensionPixelSize(R.dimen.dp_28)) -
                resources.getDimensionPixelSize(R.dimen.dp_14) -
                resources.getDimensionPixelSize(R.dimen.dp_15)
        // 身份标签可见时，名字可用宽度再减去标签占用的宽度
        if (llIdentity.visibility == View.VISIBLE) {
            val identityWidth = width - resources.getDimensionPixelSize(R.dimen.dp_5) -
                    resources.getDimensionPixelSize(R.dimen.dp_4) -
                    resources.getDimensionPixelSize(R.dimen.dp_9) -
                    resources.getDimensionPixelSize(R.dimen.dp_3)
            val paint: TextPaint = tvIndentity.paint
            // Syncs the paint's text size with the view before measuring, so the measured width
            // matches the drawn text.
            paint.textSize = tvIndentity.textSize
            width = identityWidth - paint.measureText(tvIndentity.text.toString()).toInt()
        }
        val maxWidth = if (ivVipStatus.visibility == View.VISIBLE)
            width - resources.getDimensionPixelSize(R.dimen.dp_44) -
                    resources.getDimensionPixelSize(R.dimen.dp_4)
        else width
        tvName.maxWidth = maxWidth
    }

    /**
     * true shows the name area, hides the login prompt, and rebuilds the VIP section from cached
     * MEMBER_DESC and MEMBER_STATUS values, using the same mapping as dealData. false does the
     * reverse and resets the VIP texts.
     */
    fun showLogin(show: Boolean) {
        if (show) {
            rlNameSchool.visibility = View.VISIBLE
            rlLogin.visibility = View.GONE
            tvVipCenterRightMemo.text = SpUtils.getInstance().getString("MEMBER_DESC")
            val status = SpUtils.getInstance().getString("MEMBER_STATUS")
            if ("0" == status) {
                tvVipCenterOp.text = getString(R.string.me_vip_center_open_op)
                ivVipStatus.visibility = View.VISIBLE
                ivVipStatus.setImageResource(R.drawable.vip_status_open)
            } else if ("2" == status) {
                tvVipCenterOp.text = getString(R.string.me_vip_center_overtime_op)
                ivVipStatus.visibility = View.VISIBLE
                ivVipStatus.setImageResource(R.drawable.vip_status_overtime)
            } else {
                tvVipCenterOp.text = getString(R.string.me_vip_center_unopen_op)
                ivVipStatus.visibility = View.GONE
            }
        } else {
            rlNameSchool.visibility = View.GONE
            rlLogin.visibility = View.VISIBLE
            tvVipCenterRightMemo.text = ""
            tvVipCenterOp.text = getString(R.string.me_vip_center_unopen_op)
        }
    }

    fun subscribe() {
        // Bus events are delivered on the main thread and dispatched by action string. Actions not
        // listed here are ignored.
        meDataDisposable = RxBus.getDefault()
            .toObservable(ActionPayload::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { actionPayload ->
                val action = actionPayload.action
                if (action != null)
                    when (action) {
                        "ACTION_LOGIN" -> {
                            // An ACTION_LOGIN payload whose data is not a LoginStatus is ignored.
                            if (actionPayload.data !is LoginStatus) {
                              return@subscribe
                            }
                            var loginStatus = actionPayload.data as LoginStatus
                            // On login, the page switches to the logged-in layout and re-fetches
                            // user info, applets, tasks and level, and it also reports the device.
                            // If a user-info request is still running, the getMeData call returns
                            // without sending a new one.
                            if (loginStatus.islogin) {
                                showLogin(true)
                                getMeData()
                                meAppletNeedRefresh = true
                                getMeList()
                                uploadDeivce()
                                getMeDayTaskList()
                                getMeLevel()
                            } else {
                                // On logout, the page re-fetches the same data and then resets the
                                // view. The counters return to "0", the header turns grey, and the
                                // contact database is cleared on a background thread.
                                meAppletNeedRefresh = true
                                // 调用数据刷新
                                getMeList()
                                getMeDayTaskList()
                                getMeLevel()
                                showLogin(false)
                                getMeData()
                                clearCount()
                                header("", "")
                                //这里退出的时候 清除掉 缓存 清除掉
                                ThreadUtils.runInBack({
                                    ContactUtils.clearDataBase()
                                }, true)
                            }
                        }
                        // 刷新应用列表
                        "ACTION_MY_APPLET_SAVE" ->{
                            meAppletNeedRefresh = true
                            getMeList()
                        }
                        "ACTION_REFUSH_ME" -> {
                            LogUtils.e("ACTION_REFUSH_ME====$refreshLocalCount")
                            // needRefreshLocal acts as a one-shot flag. It is cleared before the
                            // cache model reloads, so each time it is set true, ACTION_REFUSH_ME
                            // reloads the applet list only once. User info, tasks and level are
                            // re-fetched on every such event.
                            if (needRefreshLocal) {
                                needRefreshLocal = false
                                Log.e("testrefresh", "1 " + "开始获取数据")
                                meFragmentCacheModel?.getRequestChaceDataAndLoad(true)
                            }
                            getMeData()
                            getMeDayTaskList()
                            getMeLevel()
                        }
                        "ACTION_MY_IDENTITY_SELECT" -> {
                        }
                        "ACTION_TODAY_TASK_BROWSE" -> {
                            LogUtils.d("ACTION_TODAY_TASK_BROWSE========")
                            // Skips the task refresh when the task page was opened from the level
                            // item, because onResume performs that refresh on return.
                            if (!meTaskListView.isItemClick){
                                getMeDayTaskList()
                            }
                        }
                    }
            }
        // Registered with DisposableManager so unsubscribe() can later hand it back through
        // DisposableManager.remove.
        DisposableManager.add(meDataDisposable)
    }


    fun unsubscribe() {
        DisposableManager.remove(meDataDisposable)
    }

    /**
     * The ItemClickListener callback; it does nothing here.
     */
    override fun itemIsAdd(isAdd: Boolean, screenX: Int, screenY: Int) {}

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance of this fragment.
         * Setting it true makes the next ACTION_REFUSH_ME reload the applet cache model.
         */
        var needRefreshLocal: Boolean = false
    }

    private fun videoId() {
    }

    /**
     * Replaces the adapter data with 5 generated rows of 6 applets each. Titles are built from the
     * row and column indices.
     */
    fun testData() {
        val list = ArrayList<MyAppletsEntity>()
        for (i in 0..4) {
            val myAppletsEntity = MyAppletsEntity()
            myAppletsEntity.appletList = ArrayList()
            for (j in 0..5) {
                val applets = MyAppletsEntity.Applets()
                applets.title = "我$i" + "行" + j + "个"
                myAppletsEntity.appletList.add(applets)
            }
            list.add(myAppletsEntity)
        }
        meAppletsAdapter!!.setNewInstance(list)
    }

}
