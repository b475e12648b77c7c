/*
 * Screen for changing the account nickname: while the user types, a debounced availability check
 * runs, and the confirm button submits the new name. Each edit cancels the current Timer, and once
 * typing pauses a fresh Timer fires CheckNickTimerTask after debounceDelay, which calls check().
 * The check response goes to TokenManager.dealStatus with a CheckResultCallback that writes into
 * tip. Confirm calls upname(), which on status "0" saves the name under the NICKNAME key and
 * closes the screen.
 */
package com.fenvino.videoid.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.fenvino.android.network.api.CollectionApi
import com.fenvino.android.dialog.LoadingDialogHelper
import com.fenvino.android.entity.CheckNickNameEntity
import com.fenvino.android.utils.TokenManager
import com.fenvino.videoid.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Timer

import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.SpUtils
import me.fenvino.android.utils.ToastUtils
import qiu.niorgai.StatusBarCompat

class VidNickNameActivity : AppCompatActivity() {
    lateinit var back: RelativeLayout
    lateinit var etNike: EditText
    lateinit var close: ImageView
    lateinit var tip: TextView
    lateinit var confirm: TextView
    lateinit var waitForDialog: LoadingDialogHelper
    /**
     * Replaced on each non-empty edit, because a cancelled Timer cannot schedule tasks again.
     */
    private var timer: Timer = Timer()
    /**
     * Milliseconds of quiet before a check runs; typing "ab" quickly cancels the task for "a", so
     * only one check runs, 1500 ms after the "b".
     */
    private val debounceDelay: Long = 1500

    private fun init() {
        // The stored nickname appears only as a hint, not as editable text.
        etNike.hint = SpUtils.getInstance().getString("NICKNAME")
        back.setOnClickListener { finish() }

        close.setOnClickListener { etNike.setText("") }

        etNike.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Cancels any pending check on every edit, including deletions that empty the
                // field.
                timer.cancel()

            }

            override fun afterTextChanged(editable: Editable?) {
                // An empty field schedules nothing, so clearing the text (by typing or by close)
                // stops checks until the user types again.
                if (editable?.length!! >= 1) {
                    timer = Timer()
                    // The task holds the live Editable, so it checks the text present when it
                    // fires, not the text present when it was scheduled.
                    timer.schedule(CheckNickTimerTask(this@VidNickNameActivity, editable), debounceDelay)
                }
            }
        })

        confirm.setOnClickListener {
            // The unchanged-name test runs before the emptiness test, so each case sets its own
            // tip message.
            if (etNike.text.toString() != SpUtils.getInstance().getString("NICKNAME")) {
                if (etNike.text.toString().length > 0) {
                    upname()
                } else {
                    tip.text = "昵称不能为空"
                }

            } else {
                tip.text = "昵称未改变"
            }
        }
    }


    /**
     * Posts the field's current text as nickName; the loading dialog is shown on subscribe and
     * dismissed on next, error or complete.
     */
    fun upname() {
        val map = HashMap<String, String?>()
        val params = RetrofitClient.getBaseData(map, "fenvino_public_account_nickname")
        params["nickName"] = etNike.text.toString()
        val api = RetrofitClient.getInstance().create(CollectionApi::class.java)
        val call = api.fenvino_public_account_nickname(params)
        call?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : MylObserver<Any, MRequest>() {

                override fun onType(): MRequest {
                    return MRequest("fenvino_public_account_nickname")
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    waitForDialog.show()
                }

                override fun onNext(t: MbaseResponse<Any>) {
                    super.onNext(t)
                    waitForDialog.dismisss()

                    // 处理不同的状态码
                    when (t.status) {
                        "0" -> {
                            // Status "0" saves the new name locally before finishing; status "4"
                            // and any status not listed leave the screen as it is.
                            ToastUtils.showShort("更改成功")
                            SpUtils.getInstance().put("NICKNAME", etNike.text.toString())
                            finish()
                        }

                        "1" -> {

                            // 处理其他错误情况
                            tip.text = t.desc
                            ToastUtils.showToastText(t.desc)
                        }

                        "2" -> {
                            // 交由统一状态处理，需要时回调重新调用 upname()
                            TokenManager
                                .dealStatus(t, this@VidNickNameActivity, UpnameRetryCallback(this@VidNickNameActivity))
                        }

                        "4" -> {

                        }
                    }


                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    waitForDialog.dismisss()
                    ToastUtils.showToastText("请检查网络")
                }

                override fun onComplete() {
                    waitForDialog.dismisss()

                }
            })
    }





    /**
     * Called from the Timer thread; the response is observed on the main thread, so the callback
     * can safely write tip.
     */
    fun check(nickname: String) {
        val map = HashMap<String, String?>()
        val params = RetrofitClient.getBaseData(map, "fenvino_public_account_checkNickname")
        params["nickname"] = nickname

        val api = RetrofitClient.getInstance().create(CollectionApi::class.java)
        val call = api.fenvino_public_account_checkNickname(params)
        call?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : MylObserver<CheckNickNameEntity, MRequest>() {
                override fun onType(): MRequest {
                    return MRequest("fenvino_public_account_checkNickname")
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(t: MbaseResponse<CheckNickNameEntity>) {
                    super.onNext(t)
                    // The verdict reaches the screen only through CheckResultCallback, which
                    // dealStatus receives together with the raw response.
                    TokenManager.dealStatus(t,applicationContext,CheckResultCallback(t,this@VidNickNameActivity))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onComplete() {
                    waitForDialog.dismisss()

                }
            })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mylvid_activity_nick_name)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        // Views must be bound before init(), which dereferences them; reading a lateinit field
        // earlier throws.
        back = findViewById<RelativeLayout>(R.id.back)
        etNike = findViewById<EditText>(R.id.ed)
        close = findViewById<ImageView>(R.id.close)
        tip = findViewById<TextView>(R.id.tip)
        confirm = findViewById<TextView>(R.id.confirm)
        waitForDialog = LoadingDialogHelper(this)
        init()
    }

    override fun onDestroy() {
        // Keeps a pending check from firing after the screen is gone.
        timer.cancel()
        super.onDestroy()
    }
}
