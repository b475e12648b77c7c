package com.fenvino.android.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.cmic.gen.sdk.auth.GenAuthnHelper
import com.cmic.gen.sdk.auth.GenTokenListener
import com.cmic.gen.sdk.view.GenAuthThemeConfig
import com.cmic.gen.sdk.view.GenLoginClickListener
import com.fenvino.android.data.LoginStatus
import com.fenvino.android.event.ActionPayload
import com.fenvino.android.network.api.CollectionApi
import com.fenvino.android.network.api.LoginApi
import com.fenvino.android.dialog.LoadingDialogHelper
import com.fenvino.android.dialog.UpdateDialog2
import com.fenvino.android.entity.CopyrightEntity
import com.fenvino.android.entity.LoginRegistereNEITY
import com.fenvino.android.ui.main.WebViewActivity
import com.fenvino.android.ui.main.me.CollegeInfoActivity
import com.fenvino.android.utils.AppConfig
import com.fenvino.android.utils.AppNavigator
import com.fenvino.android.utils.KeyboardUtils
import com.fenvino.android.utils.MetaDataUtils
import com.fenvino.android.utils.TokenManager
import com.fenvino.app.amine.R

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import me.fenvino.android.bus.RxBus
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.AppContextHolder
import me.fenvino.android.utils.AppUrls
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SpUtils
import me.fenvino.android.utils.ToastUtils

import org.json.JSONObject

import qiu.niorgai.StatusBarCompat

/**
 * The activity registers itself as the click listener for every tappable view in initview, and
 * onClick dispatches by view id.
 */
class MLoginActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * The request runs on the IO scheduler and is handled on the main thread. onCreate also runs
     * on that thread, so the response can only be handled after onCreate has set the default
     * agreement URLs, and the values from dealCopyright win.
     */
    internal fun getCopyright() {
        val map = HashMap<String, String>()
        var baseData = RetrofitClient.getBaseData(map, "fenvino_else_other_getCopyrightAgreementConfig")
        RetrofitClient.getInstance().create(CollectionApi::class.java).fenvino_else_other_getCopyrightAgreementConfig(baseData).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : MylObserver<CopyrightEntity, MRequest>() {
                    // On failure the one-tap page is never opened: the loading dialog closes and
                    // the SMS form becomes visible instead.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissLoading()
                        parentLayout.visibility = View.VISIBLE
                    }

                    // The callback built here wraps this response. When its onSuccess runs, it
                    // applies the agreements and opens the one-tap page; its onRequest repeats
                    // this request.
                    override fun onNext(it: MbaseResponse<CopyrightEntity>) {
                        super.onNext(it)
                        TokenManager.dealStatus(it, this@MLoginActivity, CopyrightDialogCallback(this@MLoginActivity, it))
                    }

                    override fun onType(): MRequest {
                        return MRequest("fenvino_else_other_getCopyrightAgreementConfig")
                    }

                })

    }

    /**
     * 处理版权协议配置
     */
    internal fun dealCopyright(it: MbaseResponse<CopyrightEntity>) {
        // Agreements are applied only when the list has exactly two entries: index 0 is the
        // service agreement and index 1 the privacy agreement. A null body, an empty list or any
        // other size, such as 1 or 3, keeps the URLs from onCreate and the default titles.
        if (it.data != null) {
            if (it.data!!.agreementList != null && it.data!!.agreementList!!.size > 0) {
                val agreementList = it.data!!.agreementList!!
                if (agreementList.size == 2) {
                    serviceAgreementTitle = agreementList[0].agreementName
                    serviceAgreementUrl = agreementList[0].agreementUrl
                    privacyAgreementTitle = agreementList[1].agreementName
                    privacyAgreementUrl = agreementList[1].agreementUrl
                }

            }
        }
    }

    /**
     * Takes the login payload from either login path. A null payload still marks the user logged
     * in, posts the event, closes the auth page and finishes, but it skips every stored field and
     * the next-screen navigation.
     */
    private fun dealafterlogin(it: LoginRegistereNEITY?) {
        if (it != null && it!!.token != null) {
            me.fenvino.android.utils.AppConfig.token = it.token
        }
        if (it != null&&it.userId!=null) {
            // A user id that differs from the stored one turns on AppConfig.enableCache. For
            // example, with "a" stored and "b" arriving the flag is set; "b" is then saved, so a
            // later login as "b" leaves the flag untouched.
            if(it.userId!=SpUtils.getInstance().getString("userId")){
                AppConfig.enableCache=true;
            }
            SpUtils.getInstance().put("userId", it.userId)
            me.fenvino.android.utils.AppConfig.userId = it.userId
        }
        RetrofitClient.setNewToken()
        if (it != null) {
            if (it.imPwd != null) {
                SpUtils.getInstance().put("IM_PWD", it.imPwd)
            }

        }
        if (it != null) {
            if (it.token != null) {
                SpUtils.getInstance().put("token", it.token)
            }

        }
        if (it != null) {
            if (it.phoneNumber != null) {
                SpUtils.getInstance().put("PhoneNumber", it.phoneNumber)
            }

        }
        // The IS_LOGIN flag, the ACTION_LOGIN event carrying islogin=true and loginResult=0 are
        // set on every call, whatever the payload held. loginResult=0 stops onDestroy from calling
        // setResultMy.
        SpUtils.getInstance().put("IS_LOGIN",true)
        val data = LoginStatus()
        data.islogin = true
        val eventData = ActionPayload("ACTION_LOGIN", data)
        RxBus.getDefault().post(eventData)
        loginResult =0;
        // When the needback extra equals "1", the caller receives RESULT_OK and enableCache is
        // reset to false, which overrides the user-change check above. Otherwise navigation
        // happens only when the payload status is "0": to FirstSelectChannelActivity when
        // AppUrls.isZxqx() holds, else to the college display with the register key.
        if(needBack!=null&&needBack=="1"){
            setResult(RESULT_OK)
            AppConfig.enableCache=false
        }else {
            if (it != null && it.status == "0") {
                if (AppUrls.isZxqx()) {
                    startActivity(Intent(this, FirstSelectChannelActivity::class.java))
                } else {
                    AppNavigator.go2collegeDisplay(this, CollegeInfoActivity.keys.register);
                }
            }
        }
        // Closes the SDK auth page in case the one-tap path opened it, then ends this screen.
        if(helper!=null){
            helper.quitAuthActivity()
        }
        finish()
    }


    /**
     * Makes the code field focusable, focuses it and forces the soft keyboard visible, so the user
     * can type the code right after it is sent.
     */
    private fun editCodeShowKeyBodrd() {
        codeEditText!!.isFocusable = true
        codeEditText!!.isFocusableInTouchMode = true
        codeEditText!!.requestFocus()
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }


    private var serviceAgreementView: TextView? = null
    private var privacyAgreementView: TextView? = null
    private var loginButton: Button? = null
    private var codeButton: Button? = null
    private var phoneClearButton: ImageView? = null
    private var codeClearButton: ImageView? = null
    private var codeEditText: EditText? = null
    private var phoneEditText: EditText? = null
    /**
     * The two text watchers in initview maintain these flags, and together the flags gate the
     * login button.
     */
    private var phoneValid = false
    private var codeValid = false
    private var jumpCmccView: TextView? = null
    private var agreeCheckBox: CheckBox? = null
    /**
     * Assigned in onCreate. getsmscode, tologin and onkeylogin all use it, so none of them can run
     * before onCreate.
     */
    lateinit var service: LoginApi
    lateinit var tip: TextView

    private var closeButton: ImageView? = null

    /**
     * Created when the activity is constructed, before onCreate, using the context held by
     * AppContextHolder. helper exposes this same instance.
     */
    private val authHelper = GenAuthnHelper.getInstance(AppContextHolder.getContext())
    val helper
        get() = authHelper


    /**
     * loadingDialog covers this activity's own requests. loginLoadingDialog is built on the
     * context the SDK passes on login clicks, and loginLoadingContext records which context that
     * was.
     */
    private var loadingDialog: LoadingDialogHelper? = null
    private var loginLoadingDialog: LoadingDialogHelper? = null
    private var loginLoadingContext: Context? = null
    /**
     * onCreate replaces this with the needback intent extra, which is null when the extra is
     * absent. Only the value "1" changes what dealafterlogin does.
     */
    private var needBack: String? = "";

    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogHelper(this)
        }
        loadingDialog!!.show()
    }

    /**
     * Does nothing if showLoading has never built the dialog.
     */
    fun dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog!!.dismisss()
        }
    }

    fun loginLoading(context: Context) {
        if (loginLoadingDialog == null || loginLoadingContext != context) {
            loginLoadingDialog = LoadingDialogHelper(context)
            loginLoadingContext = context
        }
        loginLoadingDialog!!.show()
    }

    fun loginLoadingDismiss() {
        if (loginLoadingDialog != null) {
            loginLoadingDialog!!.dismisss()
        }
    }

    private lateinit var parentLayout: ConstraintLayout



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_m_login)
        needBack=intent.getStringExtra("needback");
        
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.gray_login));
        StatusBarCompat.changeToLightStatusBar(this);
        service = RetrofitClient.getInstance().create(LoginApi::class.java)
        initview()
        parentLayout.visibility = View.GONE
        // Must run before registercmcc, because jumpcmccact passes AppConfig.appId and appSecret
        // to loginAuth.
        getYidongAppIdAndKey()
        getCopyright()
        showLoading()
        // These overwrite the URLs built from gateway.h5.url in the property initialisers.
        // dealCopyright may replace them later.
        serviceAgreementUrl = AppUrls.getAgreementService();
        privacyAgreementUrl = AppUrls.getAgreementPrivacy();
    }
    /**
     * loginResult stays -1 unless dealafterlogin has run, so setResultMy is called only when the
     * screen closes without a login. The countdown is cancelled so its callbacks stop updating
     * codeButton.
     */
    override fun onDestroy() {
        if(loginResult!=0){
            setResultMy(0,"")
        }
        super.onDestroy()
        dismissLoading()
        timer.cancel()
    }
    fun setResultMy(int:Int,des:String){
        setResult(RESULT_OK);
    }
    /**
     * The titles change only through dealCopyright and are passed to WebViewActivity from onClick.
     * registercmcc uses its own fixed labels and takes only the URLs.
     */
    private var serviceAgreementTitle: String? = "服务协议"
    /**
     * The base comes from the gateway.h5.url system property, or from the given default when that
     * property is unset.
     */
    private var serviceAgreementUrl: String? = System.getProperty("gateway.h5.url", "http://www.sample-site.example/") + "m/agreement/service"
    private var privacyAgreementTitle: String? = "隐私协议"
    private var privacyAgreementUrl: String? = System.getProperty("gateway.h5.url", "http://www.sample-site.example/") + "m/agreement/privacy"
    private var loginResult=-1
    /**
     * Shows exactly one of the two icons, depending on AppUrls.loginIconVisiable(), and uses
     * INVISIBLE so the hidden icon keeps its space. The view passed in, either the activity layout
     * or the SDK content view, must contain both img and img_qiyin, or setting visibility throws.
     */
    fun changeIcon(view:View) {
        var image = view.findViewById<ImageView>(R.id.img);
        var qiyin = view.findViewById<ImageView>(R.id.img_qiyin);

        if (AppUrls.loginIconVisiable()) {
            image.visibility = View.VISIBLE;
            qiyin.visibility =  View.INVISIBLE;
        } else {
            image.visibility =  View.INVISIBLE;
            qiyin.visibility =  View.VISIBLE;
        }

    }
    /**
     * Binds every view and registers the click listeners. parentLayout must be assigned here
     * because onCreate hides it right after this call.
     */
    private fun initview() {
        parentLayout = findViewById(R.id.parent);
        tip = findViewById<TextView>(R.id.tip);
        jumpCmccView = findViewById<TextView>(R.id.jumpcmcc);
        jumpCmccView?.setOnClickListener(this)
        serviceAgreementView = findViewById<TextView>(R.id.Serviceagreement)
        serviceAgreementView?.setOnClickListener(this);
        privacyAgreementView = findViewById<TextView>(R.id.Privacyagreement);
        privacyAgreementView?.setOnClickListener(this);
        loginButton = findViewById<Button>(R.id.login);
        loginButton?.setOnClickListener(this);
        codeButton = findViewById<Button>(R.id.btn_code);
        codeButton?.setOnClickListener(this);
        phoneClearButton = findViewById<ImageView>(R.id.edit_phone_close);
        codeClearButton = findViewById<ImageView>(R.id.edit_code_close);
        closeButton=findViewById(R.id.close);
        closeButton?.setOnClickListener(this)
        phoneClearButton?.setOnClickListener(this);
        codeClearButton?.setOnClickListener(this);
        codeEditText = findViewById(R.id.edit_code);
        phoneEditText = findViewById(R.id.edit_phone);
        agreeCheckBox = findViewById(R.id.checkbox);
        phoneEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // A phone number is valid at exactly 11 characters after trimming; for example, 11
                // digits followed by a space still pass. Any other length hides the clear icon and
                // disables login.
                if (editable.toString().trim().length == 11) {
                    phoneValid = true;
                    phoneClearButton?.visibility = View.VISIBLE;

                } else {
                    phoneValid = false;
                    phoneClearButton?.visibility = View.GONE;
                    loginButton?.isClickable = false
                    loginButton?.isEnabled = false
                }
                // Both watchers recompute the button from the two flags, so it is enabled, with
                // white text, only while both flags hold.
                if (codeValid && phoneValid) {
                    loginButton?.isClickable = true
                    loginButton?.isEnabled = true
                    loginButton?.setTextColor(ContextCompat.getColor(this@MLoginActivity, R.color.white))
                } else {
                    loginButton?.isClickable = false
                    loginButton?.isEnabled = false
                    loginButton?.setTextColor(ContextCompat.getColor(this@MLoginActivity, R.color.textColor))
                }
            }
        })
        codeEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                // Any non-empty code counts as valid here; onClick later requires at least two
                // characters.
                if (editable.length > 0) {
                    codeValid = true;
                    codeClearButton?.visibility = View.VISIBLE;
                } else {
                    codeValid = false;
                    codeClearButton?.visibility = View.GONE;
                }
                if (codeValid && phoneValid) {
                    loginButton?.isClickable = true
                    loginButton?.isEnabled = true
                    loginButton?.setTextColor(ContextCompat.getColor(this@MLoginActivity, R.color.white))
                } else {
                    loginButton?.isClickable = false
                    loginButton?.isEnabled = false
                    loginButton?.setTextColor(ContextCompat.getColor(this@MLoginActivity, R.color.textColor))

                }
            }
        })
        agreeCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->

        }
        changeIcon(parentLayout)

        // Records the keyboard height each time the keyboard opens. Closing it reports zero, which
        // is skipped, so SOFT_HEIGHT keeps the last open height.
        KeyboardUtils.registerSoftInputChangedListener(getWindow(), { height ->
            if (height > 0) {
                SpUtils.getInstance().put("SOFT_HEIGHT", height)
            }
        })

    }

    /**
     * Set only by a tap on jumpcmcc, so the failure toast in jumpcmccact appears for that manual
     * retry and not for the automatic attempt from registercmcc. It is cleared after one toast.
     */
    private var showCmccError=false;

    private fun jumpcmccact() {
        authHelper.loginAuth(AppConfig.appId, AppConfig.appSecret, object : GenTokenListener {
            override fun onGetTokenComplete(code: Int, json: JSONObject?) {
                LogUtils.d("yijian=" + json)
                dismissLoading()
                // Result code 103000 continues to onkeylogin with the SDK token. Any other code
                // closes both loading dialogs and shows the SMS form; a toast appears only when
                // showCmccError is set and the code is neither 200020 nor 200010.
                if (json!!.getString("resultCode") == "103000") {
                    onkeylogin(json.getString("token"))
                } else {
                    loginLoadingDismiss();
                    if (json!!.getString("resultCode") != "200020" && json.get("resultCode") != "200010") {
                        if(showCmccError){
                            ToastUtils.showToastText("请插入卡、开启数据网络并重试");
                            showCmccError=false;
                        }
                    }
                    parentLayout.visibility = View.VISIBLE

                }

            }
        }, 99)
    }
    /**
     * Exchanges the SDK token for a session through the signIn API. The dialog opened by the SDK
     * login click is closed on every outcome. Status "0" goes to dealafterlogin, and any other
     * status shows the server's desc as a toast.
     */
    private fun onkeylogin(token:String){
        val map = HashMap<String, String>();
        val baseData = me.fenvino.android.http.RetrofitClient.getBaseData(map, "fenvino_public_account_signIn");
        // The token is added to the map after getBaseData has built it.
        baseData.put("token", token)
        service.fenvino_public_account_signIn(baseData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<me.fenvino.android.http.MbaseResponse<LoginRegistereNEITY>> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: me.fenvino.android.http.MbaseResponse<LoginRegistereNEITY>) {
                loginLoadingDismiss();
                if (t.status == "0") {
                    dealafterlogin(t.data);
                } else {
                    me.fenvino.android.utils.ToastUtils.showToastText(t.desc)
                }

            }
            override fun onError(e: Throwable) {
                loginLoadingDismiss();
                LogUtils.d(e.message)
                me.fenvino.android.utils.ToastUtils.showToastText("网络坏境不佳\n请检查网络坏境")
            }
        })
    }
    internal fun registercmcc() {
        var uiConfig:GenAuthThemeConfig.Builder?=null;

        // Inflated without a parent; changeIcon applies the same icon choice as on the activity
        // layout.
        val contentView = layoutInflater.inflate(R.layout.cmcc_register_layout, null)
        changeIcon(contentView)
        uiConfig = GenAuthThemeConfig.Builder()
                .setAuthContentView(contentView)
                .setStatusBar(application.resources.getColor(R.color.gray_login), true)
                .setNumberSize(23, false)
                .setNumberColor(Color.BLACK)
                .setNumFieldOffsetY(285)
                .setLogBtnImgPath("btn_login_new")
                .setLogBtnText("一键登录",-1,15, false)
                .setLogBtnOffsetY(340)
                .setLogBtnMargin(33, 33)
                .setLogBtn(700, 41).setLogBtnClickListener(
                object : GenLoginClickListener {
                    // The dialog is built with the context the SDK passes (the auth page). It is
                    // reused on the same page and built again for a new one.
                    override fun onLoginClickStart(context: Context?, j: JSONObject?) {
                        loginLoading(context!!);
                    }

                    override fun onLoginClickComplete(context: Context?, j: JSONObject?) {

                    }
                })
                .setWebDomStorage(true)
                .setCheckBoxImgPath("check", "uncheck", 15, 15)
                .setPrivacyState(false)
                .setPrivacyAlignment("我已阅读并同意服务协议 隐私政策\n" + "$" + "$" + "运营商条款" + "$" + "$",
                        "服务协议", serviceAgreementUrl,
                        "隐私政策", privacyAgreementUrl,
                        "", "",
                        "", "")
                .setPrivacyText(11, application.resources.getColor(R.color.pink_myl),  -0xe6e7eb, true, false)
                .setCheckTipText("是否已阅读和通过相关用户协议？")
                .setPrivacyAlertView(true)
                .setClauseColor(application.resources.getColor(R.color.pink_myl),  -0xe6e7eb)
                .setPrivacyMargin(40, 40)
                .setPrivacyOffsetY(410)
                .setNavColor(application.resources.getColor(R.color.gray_login))
                .setNavTextColor(application.resources.getColor(R.color.black))
        authHelper.setAuthThemeConfig(uiConfig!!.build());
        jumpcmccact();


        val close =contentView.findViewById<ImageView>(R.id.close)
        val Wx=contentView.findViewById<ImageView>(R.id.wx)
        val Phone=contentView.findViewById<ImageView>(R.id.phone)
        // Handles the buttons inside the custom content view. close dismisses the login dialog
        // built on the auth page's context, finishes this activity and quits the auth page. phone
        // reveals the SMS form and quits the auth page. wx only shows a toast.
        val onClickListener = View.OnClickListener{
            when (it.id) {
                R.id.wx -> {
                    me.fenvino.android.utils.ToastUtils.showToastText("暂未实现")

                }
                R.id.close -> {
                        loginLoadingDismiss();
                        finish();
                        authHelper.quitAuthActivity();

                }
                R.id.phone -> {
                    parentLayout.visibility = View.VISIBLE
                    authHelper.quitAuthActivity();

                }
            }
        }
        Wx.setOnClickListener(onClickListener)
        Phone.setOnClickListener(onClickListener)
        close.setOnClickListener(onClickListener)

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.close -> {
                finish();
            }
            R.id.btn_code -> {
                // Requires exactly 11 characters, untrimmed, before requesting a code; otherwise
                // only a toast is shown.
                if ((phoneEditText?.text).toString().length == 11) {
                    getsmscode()
                } else {
                    ToastUtils.showToastText("请输入正确手机号");
                }

            }
            // A manual retry of the one-tap login; setting showCmccError lets a failure show its
            // toast.
            R.id.jumpcmcc -> {
                showLoading()
                showCmccError=true;
                jumpcmccact()
            }
            R.id.Serviceagreement -> {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", serviceAgreementUrl)
                intent.putExtra("title", serviceAgreementTitle)
                startActivity(intent)
            }
            R.id.Privacyagreement -> {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("url", privacyAgreementUrl)
                intent.putExtra("title", privacyAgreementTitle)
                startActivity(intent)
            }
            R.id.login -> {


                // These checks apply the watchers' rules more loosely, at least 11 and 2
                // characters, and run before the agreement check. An unchecked box opens
                // UpdateDialog2, whose MessageDialogHandler only dismisses it, so login waits
                // until the box is ticked and login is tapped again.
                if ((phoneEditText?.text).toString().length < 11) {
                    ToastUtils.showToastText("请检查号码格式是否正确");
                    return;
                }
                if ((codeEditText?.text).toString().length < 2) {
                    ToastUtils.showToastText("请检查验证码格式是否正确");
                    return
                }
                if (!agreeCheckBox!!.isChecked) {
                    var up= UpdateDialog2(this);
                    up.setContentStr("请阅读并同意<服务协议>和<隐私协议>后进行登录");
                    up.setCancleStr("拒绝")
                    var handle=MessageDialogHandler()

                    up.setOnClickListener(handle);
                    up.show();

                } else {
                    tologin()
                }
            }
            R.id.edit_phone_close -> {
                // Setting empty text also fires the watcher, which clears the phone flag and
                // disables login.
                phoneEditText!!.setText("")
                phoneClearButton!!.visibility = View.GONE;
            }
            R.id.edit_code_close -> {
                // Setting empty text also fires the code watcher, which clears the code flag and
                // disables login.
                codeEditText!!.setText("")
                codeClearButton!!.visibility = View.GONE;
            }
        }
    }

    /**
     * Counts down 60 s in 1 s steps, keeping codeButton disabled and labelled with the whole
     * seconds left. For example, 45200 ms left shows 45s because the integer division truncates.
     * onFinish restores the label and re-enables the button. The timer is started only after a
     * successful send and is cancelled in onDestroy.
     */
    var timer: CountDownTimer = object : CountDownTimer((60 * 1000).toLong(), 1000) {
        override fun onFinish() {
            codeButton?.text = "获取验证码"
            codeButton?.isClickable = true;
            codeButton?.isEnabled = true;
        }

        override fun onTick(millisUntilFinished: Long) {
            codeButton?.isClickable = false;
            codeButton?.isEnabled = false;
            codeButton?.text = "重新获取 " + millisUntilFinished / 1000 + "s"
        }
    }

    /**
     * Sends the code request for the typed number; the loading dialog closes in onComplete or
     * onError.
     */
    private fun getsmscode() {
        showLoading();
        val params = HashMap<String, String>()
        var baseData = me.fenvino.android.http.RetrofitClient.getBaseData(params, "fenvino_public_account_code")
        baseData["phoneNumber"] = (phoneEditText?.text).toString()
        service.fenvino_public_account_code(baseData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<me.fenvino.android.http.MbaseResponse<Any>> {
            override fun onComplete() {
                dismissLoading()
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: me.fenvino.android.http.MbaseResponse<Any>) {
                // Status "0" focuses the code field, starts the countdown and shows a dark
                // confirmation in tip. Other statuses put the server desc in tip in red and leave
                // codeButton enabled for another try.
                if (t.status == "0") {
                    editCodeShowKeyBodrd()
                    timer.start();
                    tip.text = "验证码已发送，请耐心等待"
                    tip.setTextColor(Color.parseColor("#1A1A1A"))
                } else {
                    tip.text = t.desc
                    tip.setTextColor(Color.parseColor("#ED0000"))
                }
            }

            override fun onError(e: Throwable) {
                LogUtils.d(e.message)
                me.fenvino.android.utils.ToastUtils.showToastText("网络坏境不佳\n 请检查网络坏境")
                dismissLoading()
            }
        })
    }

    /**
     * Submits the phone number and code. Status "0" hands the payload to dealafterlogin, which
     * finishes the activity. Any other status shows the desc in tip in red and keeps the form open
     * for another try.
     */
    private fun tologin() {
        showLoading();
        val params = HashMap<String, String>()
        var baseData = me.fenvino.android.http.RetrofitClient.getBaseData(params, "fenvino_public_account_login")
        baseData["phoneNumber"] = (phoneEditText?.text).toString()
        baseData["phoneCode"] = (codeEditText?.text).toString()
        service.fenvino_public_account_login(baseData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<me.fenvino.android.http.MbaseResponse<LoginRegistereNEITY>> {
            override fun onComplete() {

                dismissLoading()
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: me.fenvino.android.http.MbaseResponse<LoginRegistereNEITY>) {


                if (t.status == "0") {

                    dealafterlogin(t.data)
                } else {
                    tip.text = t.desc
                    tip.setTextColor(Color.parseColor("#ED0000"))
                }

            }

            override fun onError(e: Throwable) {
                LogUtils.d(e.message)
                me.fenvino.android.utils.ToastUtils.showToastText("网络坏境不佳\n 请检查网络坏境")
                dismissLoading()
            }
        })
    }

    /**
     * Copies the SDK app id and key from meta-data into AppConfig. Double quotes are stripped from
     * the id only, so a value "abc" wrapped in quotes becomes abc. A null or empty value leaves
     * the existing AppConfig field unchanged.
     */
    private fun getYidongAppIdAndKey() {
        val appid = MetaDataUtils.getActivityPlaceHolder(this, "myl_yidong_appid")
        val appkey = MetaDataUtils.getActivityPlaceHolder(this, "myl_yidong_appkey")
        LogUtils.e("appid=" + appid)
        if (appid != null && appid.length != 0) {
            AppConfig.appId = appid.replace("\"", "")
        }
        if (appkey != null && appkey.length != 0) {
            AppConfig.appSecret = appkey
        }
        LogUtils.e("appid2=" + AppConfig.appId)
    }
}
