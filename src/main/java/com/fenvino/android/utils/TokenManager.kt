/*
 * Turns the status code of a server response into app behaviour. Status "0" runs the caller's
 * onSuccess and may open a dialog named by the first server command, "1" shows the description,
 * "2" queues the caller for a token refresh, "4" opens login, and "5" logs the user out locally
 * behind a dialog. Token refreshes go through the shared requestToken flag and the tokenDeque
 * queue. pushToken enqueues, pollToken starts a fetch only while none is running, and the
 * observers clear the flag and then either wake every waiter through RequestListener.onRequest or
 * start the next waiter's fetch. Context and Fragment overloads mirror each other.
 */
package com.fenvino.android.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.fenvino.android.api2.LoginRepository
import com.fenvino.android.data.LoginStatus
import com.fenvino.android.network.api.LoginApi
import com.fenvino.android.callback.RequestListener
import com.fenvino.android.dialog.SensitiveDialog
import com.fenvino.android.dialog.UpdateDialog2
import com.fenvino.android.entity.LoginRegistereNEITY
import com.fenvino.android.entity.TokenEntity
import com.fenvino.android.entity.TokenTakeEntity
import com.fenvino.android.ui.pullplan.AbnormalDialog
import com.fenvino.android.ui.pullplan.AssistDialog
import com.fenvino.android.ui.pullplan.AssistOkDialog
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentLinkedQueue
import me.fenvino.android.bus.RxBus
import me.fenvino.android.entity.CommandEntity
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.LogUtils
import me.fenvino.android.utils.SpUtils
import me.fenvino.android.utils.ToastUtils
import me.fenvino.android.utils.AppConfig

/**
 * As a Kotlin object it has one instance, so the flag and queue below are shared by every caller
 * in the process.
 */
object TokenManager {

    /**
     * Set to true when getToken or getTokenF starts a fetch, and cleared by their observers once
     * the reply or error is handled. While it is true, pollToken leaves queued entries where they
     * are.
     */
    var requestToken = false
    /**
     * Callers that got status "2" wait here in arrival order. ConcurrentLinkedQueue accepts adds
     * from any thread, and poll returns null when it is empty.
     */
    var tokenDeque = ConcurrentLinkedQueue<TokenTakeEntity>()


    /**
     * Java-callable shortcut with needBack false, resultCode -99, notifySuccess false and
     * showToast true. It returns res.status even for a null context, unlike the seven-argument
     * overload, which returns "1" in that case.
     */
    fun dealStatus(res: MbaseResponse<*>, context: Context?, callback: RequestListener): String {
        dealStatus(res, context, false, -99, callback, false, true)
        return res.status
    }

    /** Kotlin callers pass a trailing lambda: it handles status "0" (Java callers pass a RequestListener). */
    @JvmSynthetic
    fun dealStatus(res: MbaseResponse<*>, context: Context?, block: () -> Unit): String = dealStatus(res, context, false, -99, block)

    @JvmSynthetic
    fun dealStatus(res: MbaseResponse<*>, context: Context?, needBack: Boolean, resultCode: Int, block: () -> Unit): String =
        dealStatus(res, context, needBack, resultCode, object : RequestListener {
            override fun onRequest() {}
            override fun onSuccess() = block()
        }, false, true)

    /**
     * Reads only the first entry of commands and acts only when its commandType is "popup". The
     * popupIdent chooses the dialog; any other ident, a null body or an empty list shows nothing.
     */
    private fun dealCommand(response: MbaseResponse<*>, context: Context?){
        if (context == null){
            return
        }
        if (response.commands != null && !(response.commands.isEmpty())){
            val er = response.commands[0] as CommandEntity
            if ("popup" == er.commandType){
                if ("assistance" == er.commandBody?.popupIdent){
                    AssistDialog(context).show()
                }else if ("assistSuccess" == er.commandBody?.popupIdent){
                    AssistOkDialog(context).show()
                }else if ("assistRepeat" == er.commandBody?.popupIdent){
                    // assistRepeat and assistTaskEnd share AbnormalDialog and differ only in the
                    // value passed to setType: 3 and 2 respectively.
                    val dialog = AbnormalDialog(context)
                    dialog.setType(3)
                    dialog.show()
                }
                else if ("assistTaskEnd" == er.commandBody?.popupIdent){
                    val dialog = AbnormalDialog(context)
                    dialog.setType(2)
                    dialog.show()
                }
                else if ("sensitive" == er.commandBody?.popupIdent){
                    SensitiveDialog.showDialog(context);
                }
            }
        }

    }
    /**
     * 状态
     * 0 成功
     * 1 提示描述信息
     * 2 获取token
     * 4 跳登录
     * 5 异地登录
     */
    fun dealStatus(res: MbaseResponse<*>, context: Context?, needBack: Boolean, resultCode: Int, callback: RequestListener) {
        dealStatus(res, context, needBack, resultCode, callback, false, true)
    }

    fun dealStatus(res: MbaseResponse<*>, context: Context?, needBack: Boolean, resultCode: Int, callback: RequestListener, notifySuccess: Boolean) {
        dealStatus(res, context, needBack, resultCode, callback, notifySuccess, true)
    }

    /**
     * The handler that the other Context overloads delegate to. With a null context it returns "1"
     * and does nothing else. Otherwise it runs the branch for res.status and returns that status;
     * a status with no branch changes nothing.
     */
    fun dealStatus(res: MbaseResponse<*>, context: Context?, needBack: Boolean, resultCode: Int, callback: RequestListener, notifySuccess: Boolean, showToast: Boolean): String {
        if (context == null) {
            return "1";
        }
        when (res.status) {
            "0" -> {
                // onSuccess runs before dealCommand, so any popup opens after the caller's own
                // success handling.
                callback.onSuccess()
                dealCommand(res, context)
            }
            "1" -> {
                if (showToast) {
                    ToastUtils.showToastText(res.desc)
                }
                // With notifySuccess true, a status "1" response also reaches onSuccess after the
                // toast; by default it does not.
                if (notifySuccess) {
                    callback.onSuccess()
                }
            }
            "2" -> {
                // The entity keeps this request's context, needBack and resultCode, so the later
                // fetch, and any login redirect it triggers, targets the same screen. isNeedLogin
                // stays at the entity's default.
                val tokenEntity = TokenTakeEntity()
                tokenEntity.context = context
                tokenEntity.isNeedback = needBack
                tokenEntity.resultcode = resultCode
                tokenEntity.callback = callback
                // If a fetch is already running, the entity just waits in tokenDeque; if not,
                // pushToken starts a fetch right away.
                pushToken(tokenEntity)
            }
            "4" -> {
                gotoLogin(context, needBack, resultCode, callback)
            }
            "5" -> {
                otherLogin(res, context, needBack, resultCode)
            }

        }

        return res.status
    }


    /**
     * Acts only while IS_LOGIN is stored as true, so a second status "5" after the first does
     * nothing. It clears the stored phone number, restores userId from YKUSERID, posts a
     * logged-out LoginStatus on RxBus and shows a one-button dialog with the server description.
     * The dialog's button opens login with the same needBack and resultCode.
     */
    fun otherLogin(res: MbaseResponse<*>, context: Context, needBack: Boolean, resultCode: Int) {
        if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
            SpUtils.getInstance().put("PhoneNumber", "")
            SpUtils.getInstance().put("IS_LOGIN", false)
            //设置UserId
            AppConfig.userId = SpUtils.getInstance().getString("YKUSERID")
            SpUtils.getInstance().put("userId", AppConfig.userId)
            val loginStatus = LoginStatus()
            loginStatus.setIslogin(false)
            RxBus.getDefault().post(loginStatus)
            val dialog = UpdateDialog2(context)
            dialog.setOneButton(true).setContentStr(res.desc).setSureStr("确定").setOnClickListener(ReLoginListener(context, needBack, resultCode))
            dialog.show()
        }
    }



    /**
     * Variant where needLogin decides whether a status "4", either here or in the later token
     * reply, may open the login screen. It fixes needBack to false and resultCode to 100, has no
     * branch for "0" or "1", and returns res.status.
     */
    fun dealtoken(res: MbaseResponse<*>, context: Context, deal: RequestListener, needLogin: Boolean): String? {



        when (res.status) {
            "2" -> {
                val tokenEntity = TokenTakeEntity()
                tokenEntity.context = context
                tokenEntity.isNeedback = false
                tokenEntity.resultcode = 100
                tokenEntity.callback = deal
                tokenEntity.isNeedLogin = needLogin
                pushToken(tokenEntity)
            }
            "4" -> {
                if (needLogin) {
                    gotoLogin(context, false, 100, deal)
                }
            }
            "5" -> {
                // Unlike otherLogin, this branch posts a LoginStatus without calling setIslogin,
                // leaves userId alone, and routes its button through SureLoginListener.
                if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
                    SpUtils.getInstance().put("PhoneNumber", "")
                    SpUtils.getInstance().put("IS_LOGIN", false)
                    val loginStatus = LoginStatus()
                    RxBus.getDefault().post(loginStatus)
                    val dialog = UpdateDialog2(context)
                    dialog.setOneButton(true).setContentStr(res.desc).setSureStr("确定").setOnClickListener(SureLoginListener(context, deal))
                    dialog.show()
                }
            }

        }
        return res.status
    }


    /**
     * Button handler for dealtoken's status "5". It opens login without asking for a result and
     * passes deal along, so if the fallback auto-login succeeds, deal.onRequest is called. Cancel
     * does nothing.
     */
    class SureLoginListener(private val context: Context?, private val deal: RequestListener) : UpdateDialog2.Listener {
        override fun onSure(view: View?, dialog: UpdateDialog2?) {
            gotoLogin(context!!, false, -1, deal)
            dialog!!.dismisss()
        }

        override fun onCancle(view: View?) {

        }

    }

    /**
     * Like SureLoginListener, but it keeps the original needBack and resultCode and passes no
     * callback, so a fallback auto-login wakes no one.
     */
    class ReLoginListener(private val context: Context, private val needBack: Boolean, private val resultCode: Int) : UpdateDialog2.Listener {
        override fun onSure(view: View?, dialog: UpdateDialog2?) {
            gotoLogin(context, needBack, resultCode, null)
            dialog!!.dismisss()
        }

        override fun onCancle(view: View?) {

        }
    }

    /**
     * The entry is added before polling, so when older entries are waiting, pollToken serves the
     * head of the queue rather than this caller.
     */
    fun pushToken(tokenEntity: TokenTakeEntity) {

        tokenDeque.add(tokenEntity)

        pollToken(false)


    }

    /**
     * 获取token
     */
    fun getToken(context: Context?, needBack: Boolean, resultCode: Int, callback: RequestListener, needLogin: Boolean) {
        LogUtils.d("getToken================")
        // getToken and getTokenF set the flag; queued callers wait on it until the observer
        // clears it.
        requestToken = true
        // The params come from RetrofitClient.getBaseData with the method name, plus the current
        // AppConfig.token. The call runs on the io scheduler and its result is delivered on the
        // Android main thread.
        val params = RetrofitClient.getBaseData(HashMap(), "fenvino_public_account_token")
        params["token"] = AppConfig.token
        RetrofitClient.getInstance().create(LoginApi::class.java).fenvino_public_account_token(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TokenRequestObserver(callback, needLogin, context, needBack, resultCode))
    }

    /**
     * Fragment twin of getToken. It takes no needLogin, and FragmentTokenObserver opens login on
     * any status "4".
     */
    fun getTokenF(fragment: Fragment?, needBack: Boolean, resultCode: Int, callback: RequestListener) {
        LogUtils.d("getTokenF================")
        requestToken = true
        val params = RetrofitClient.getBaseData(HashMap(), "fenvino_public_account_token")
        params["token"] = AppConfig.token
        RetrofitClient.getInstance().create(LoginApi::class.java).fenvino_public_account_token(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FragmentTokenObserver(callback, fragment, needBack, resultCode))
    }

    /**
     * Removes at most one entry per call and does nothing while a fetch is running. With needBack
     * false, the entry starts its own fetch. With needBack true, a new token already exists, so
     * the entry is only told to resend through onRequest. This parameter is unrelated to the
     * entity's isNeedback. context is checked before fragment, and an entry with neither is
     * removed and dropped.
     */
    fun pollToken(needBack: Boolean) {
        if (!requestToken) {
            val entity = tokenDeque.poll()
            if (entity != null) {
                if (entity.context != null) {
                    // pollToken(true) is only called from releaseWaiters after a status "0" token
                    // reply.
                    if (needBack) {
                        entity?.callback?.onRequest()
                    } else {
                        getToken(entity.context, entity.isNeedback, entity.resultcode, entity.callback, entity.isNeedLogin)
                    }
                } else if (entity.fragment != null) {
                    if (needBack) {
                        entity?.callback?.onRequest()
                    } else {
                        getTokenF(entity.fragment, entity.isNeedback, entity.resultcode, entity.callback)
                    }
                }
            }
        }
    }


    /**
     * Example: A, B and C each get status "2". A starts the fetch while B and C wait. On a "0"
     * reply, A gets onRequest, then the loop below removes B and C and calls their onRequest. On
     * any other reply, the single pollToken(false) removes B and starts a new fetch for it,
     * leaving C queued.
     */
    private fun releaseWaiters(tokenOk: Boolean) {
        if (!tokenOk) {
            pollToken(false)
            return
        }
        // requestToken is re-checked on every pass. If a woken caller's onRequest leads straight
        // to another status "2" and a new fetch, draining stops until that fetch finishes.
        while (!requestToken && !tokenDeque.isEmpty()) {
            pollToken(true)
        }
    }

    /**
     * Observer for getToken. Because of observeOn on the main thread, onNext and onError both run
     * there.
     */
    class TokenRequestObserver(private val callback: RequestListener?, private val needLogin: Boolean, private val context: Context?, private val needBack: Boolean, private val resultCode: Int) : Observer<MbaseResponse<TokenEntity>> {
        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(response: MbaseResponse<TokenEntity>) {
            if (response.status == "0") {
                // On "0", the in-memory token is replaced, RetrofitClient is told through
                // setNewToken, and the token is stored under "token", all before the caller is
                // woken.
                AppConfig.token = response.data?.token
                RetrofitClient.setNewToken()
                SpUtils.getInstance().put("token", response.data?.token)
                callback!!.onRequest()
            } else if ("4" == response.status) {
                // The needLogin stored on the queued entry reaches this check, so dealtoken
                // callers with needLogin false never get a login screen from the token reply.
                if (needLogin) {
                    gotoLogin(context, needBack, resultCode, callback)
                }
            } else if ("5" == response.status) {
                if (context != null) {
                    otherLogin(response, context, needBack, resultCode)
                }
            }
            // Cleared only after the status was handled, so a status "2" raised inside
            // callback.onRequest() is queued instead of starting a second fetch. A new token then
            // wakes every waiter; otherwise the next waiter starts its own fetch.
            requestToken = false;
            releaseWaiters("0" == response.status)
        }

        override fun onError(e: Throwable) {
            // On failure this caller is told to retry (its request then reports its own error or
            // asks again), and the next waiter starts its own fetch through pollToken(false).
            callback?.onRequest()
            requestToken = false;
            pollToken(false)
        }

        override fun onComplete() {

        }

    }

    class FragmentTokenObserver(private val callback: RequestListener?, private val fragment: Fragment?, private val needBack: Boolean, private val resultCode: Int) : Observer<MbaseResponse<TokenEntity>> {
        override fun onSubscribe(d: Disposable) {

        }

        /**
         * Same flow as TokenRequestObserver, but login and logout go through the Fragment
         * overloads.
         */
        override fun onNext(response: MbaseResponse<TokenEntity>) {
            if (response.status == "0") {
                AppConfig.token = response.data?.token
                RetrofitClient.setNewToken()
                SpUtils.getInstance().put("token", response.data?.token)
                callback!!.onRequest()
            } else if ("4" == response.status) {
                // There is no needLogin check here, so a "4" reply always leads to gotoLogin.
                gotoLogin(fragment, needBack, resultCode, callback)
            } else if ("5" == response.status) {
                // Fragment otherLogin builds its dialog on fragment.activity.
                otherLogin(response, fragment, needBack, resultCode)
            }
            requestToken = false;
            releaseWaiters("0" == response.status)
        }

        override fun onError(e: Throwable) {
            callback?.onRequest()
            requestToken = false;
            pollToken(false)
        }

        override fun onComplete() {

        }

    }


    /**
     * 跳转登录
     */
    fun gotoLogin(context: Context?, needBack: Boolean, resultCode: Int, callback: RequestListener?) {
        LogUtils.e("gotologin=====");
        if (context == null) {
            return
        }
        // The login activity is looked up by class name at runtime. If it cannot be loaded, claz
        // stays null and the code falls back to LoginRepository auto-login.
        var claz: Class<*>? = null;
        try {
            claz = Class.forName("com.fenvino.android.ui.login.MLoginActivity")
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        if (claz == null) {
            gotoAutoLoginA(context, needBack, resultCode, callback)
        } else {
            val intent = Intent(context, claz)
            // An Activity started from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                LogUtils.e("gotologin  context set new task");
            }
            // With needBack, the screen gets extra "needback" = "1" and is started for result with
            // resultCode, and context is cast to Activity for that call.
            if (needBack) {
                intent.putExtra("needback", "1")
                (context as Activity).startActivityForResult(intent, resultCode)
            } else {
                context.startActivity(intent)
            }
        }
    }

    /**
     * Fallback for the Fragment path. It needs the fragment to still have a context, and it does
     * not use needBack or resultCode.
     */
    fun gotoAutoLoginF(fragment: Fragment?, needBack: Boolean, resultCode: Int, callback: RequestListener?) {
        if (fragment == null || fragment.context == null) {
            return
        }
        LoginRepository().autoLogin(fragment.context, FragmentAutoLoginCallback(callback))
    }

    /**
     * Fallback for the Context path. needBack and resultCode are unused here.
     */
    fun gotoAutoLoginA(context: Context?, needBack: Boolean, resultCode: Int, callback: RequestListener?) {
        LogUtils.e("gotologin=====");
        if (context == null) {
            return
        }

        LoginRepository().autoLogin(context, AutoLoginCallback(callback))
    }

    /**
     * onFail does nothing, so only a successful auto-login re-triggers the request through
     * callback.onRequest.
     */
    class FragmentAutoLoginCallback(private val callback:RequestListener?):LoginRepository.LoginListener{
        override fun onSuccess(neity: LoginRegistereNEITY?) {
            callback?.onRequest()
        }

        override fun onFail() {

        }

    }
    class AutoLoginCallback(private val callback:RequestListener?):LoginRepository.LoginListener{
        override fun onSuccess(neity: LoginRegistereNEITY?) {
            callback?.onRequest()
        }

        override fun onFail() {

        }

    }

    /**
     * 跳转登录
     */

    fun gotoLogin(fragment: Fragment?, needBack: Boolean, resultCode: Int, callback: RequestListener?) {
        // Returns early when the fragment is null or has no context. With needBack,
        // fragment.startActivityForResult sends the login result back to this fragment rather than
        // to its activity.
        if (fragment == null || fragment.context == null) {
            return
        }
        LogUtils.e("gotologin  fragment=====");
        var claz: Class<*>? = null
        try {
            claz = Class.forName("com.fenvino.android.ui.login.MLoginActivity")
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        if (claz == null) {
            gotoAutoLoginF(fragment, needBack, resultCode, callback)
        } else {
            val intent = Intent(fragment.context, claz)
            if (fragment == null) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                LogUtils.e("gotologin  fragment set new task");
            }
            if (needBack) {
                intent.putExtra("needback", "1")
                fragment.startActivityForResult(intent, resultCode)
            } else {
                fragment.startActivity(intent)
            }
        }
    }


    /**
     * Fragment counterpart of ReLoginListener: its button opens login with the stored needBack and
     * resultCode and passes no callback.
     */
    class FragmentReLoginListener(private val fragment: Fragment?, private val needBack: Boolean, private val resultCode: Int) : UpdateDialog2.Listener {
        override fun onSure(view: View?, dialog: UpdateDialog2?) {
            gotoLogin(fragment, needBack, resultCode, null)
            dialog!!.dismisss()
        }

        override fun onCancle(view: View?) {

        }
    }

    /**
     * Same local logout as the Context otherLogin, also guarded by IS_LOGIN.
     */
    fun otherLogin(res: MbaseResponse<*>, fragment: Fragment?, needBack: Boolean, resultCode: Int) {
        if (SpUtils.getInstance().getBoolean("IS_LOGIN")) {
            SpUtils.getInstance().put("PhoneNumber", "")
            SpUtils.getInstance().put("IS_LOGIN", false)
            //设置UserId
            AppConfig.userId = SpUtils.getInstance().getString("YKUSERID")
            SpUtils.getInstance().put("userId", AppConfig.userId)
            val loginStatus = LoginStatus()
            loginStatus.setIslogin(false)
            RxBus.getDefault().post(loginStatus)
            val dialog = UpdateDialog2(fragment!!.activity)
            dialog.setOneButton(true).setContentStr(res.desc).setSureStr("确定").setOnClickListener(FragmentReLoginListener(fragment, needBack, resultCode))
            dialog.show()
        }
    }


    /**
     * Fragment shortcut with notifySuccess false and showToast true.
     */
    fun dealStatus(res: MbaseResponse<*>, fragment: Fragment?, needBack: Boolean, resultCode: Int, callback: RequestListener) {
        dealStatus(res, fragment, needBack, resultCode, callback, false, true)
    }

    /**
     * Mirrors the Context handler and returns "1" for a null fragment. Popups use
     * fragment.context, which dealCommand ignores when null. A status "2" entry stores the
     * fragment instead of a context, so pollToken routes it to getTokenF.
     */
    fun dealStatus(res: MbaseResponse<*>, fragment: Fragment?, needBack: Boolean, resultCode: Int, callback: RequestListener, notifySuccess: Boolean, showToast: Boolean): String {
        if (fragment == null) {
            return "1";
        }

        when (res.status) {
            "0" -> {
                callback.onSuccess()
                dealCommand(res, fragment.context)
            }
            "1" -> {
                if (showToast) {
                    ToastUtils.showToastText(res.desc)
                }
                if (notifySuccess) {
                    callback.onSuccess()
                }
            }
            "2" -> {

                val tokenEntity = TokenTakeEntity()
                tokenEntity.fragment = fragment
                tokenEntity.isNeedback = needBack
                tokenEntity.resultcode = resultCode
                tokenEntity.callback = callback
                pushToken(tokenEntity)
            }
            "4" -> {
                gotoLogin(fragment, needBack, resultCode, callback)
            }
            "5" -> {
                otherLogin(res, fragment, needBack, resultCode)
            }

        }

        return res.status
    }


}
