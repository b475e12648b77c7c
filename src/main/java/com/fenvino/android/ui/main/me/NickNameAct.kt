/*
 * Lets the user change the nickname saved under "NICKNAME" in SpUtils. While the user types, a
 * Timer debounce waits 1500 ms after the last edit. Then NickNameDebounceTask calls check, which
 * asks the server whether the name is taken, and NickNameCheckCallback writes the answer into the
 * tip view. Confirm runs local checks and then upname, which submits the name. If TokenManager
 * handles status "2", it can call back through NickNameUpdateCallback to resubmit. The timer field
 * is shared by the text watcher and onDestroy, and waitForDialog must exist before any request
 * starts.
 */
package com.fenvino.android.ui.main.me

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fenvino.android.R.id
import com.fenvino.android.dialog.LoadingDialogHelper
import com.fenvino.android.entity.CheckNickNameEntity
import com.fenvino.android.network.api.CollectionApi
import com.fenvino.android.ui.login.MLoginActivity
import com.fenvino.android.utils.TokenManager
import com.fenvino.app.amine.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.fenvino.android.http.MRequest
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.MylObserver
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.SpUtils
import me.fenvino.android.utils.ToastUtils
import qiu.niorgai.StatusBarCompat
import java.util.HashMap
import java.util.Timer

class NickNameAct : AppCompatActivity() {
    /**
     * Called once from onCreate, after setContentView and after waitForDialog has been created.
     */
    private fun init() {
        // The field starts empty and shows the saved nickname only as a hint.
        findViewById<EditText>(id.ed).hint = SpUtils.getInstance().getString("NICKNAME")
        findViewById<RelativeLayout>(id.back).setOnClickListener(View.OnClickListener { finish() })
        findViewById<ImageView>(id.close).setOnClickListener(View.OnClickListener {
            findViewById<EditText>(
                id.ed
            ).setText("")
        })

        findViewById<EditText>(id.ed).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every edit cancels the pending check, so only the last edit in a 1500 ms quiet
            // period reaches the server.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                timer?.cancel()
            }

            override fun afterTextChanged(editable: Editable?) {
                // An empty field schedules nothing; the earlier cancel already dropped any pending
                // check.
                if (editable!!.length < 1) return
                // A fresh Timer is needed because a cancelled one rejects new tasks. The task
                // keeps the Editable itself and reads its text only when it fires. For example,
                // typing "abc" quickly cancels twice, and check("abc") runs 1500 ms after the "c".
                timer = Timer()
                //延时在执行任务
                timer!!.schedule(
                    NickNameDebounceTask(this@NickNameAct, editable),
                    debounceDelayMs
                )
            }
        })


        // An unchanged name shows "昵称未改变" even when the field is empty. Only a changed, non-empty
        // name is submitted.
        findViewById<TextView>(id.confirm).setOnClickListener(View.OnClickListener {
            if (findViewById<EditText>(id.ed).getText()
                    .toString() != SpUtils.getInstance().getString("NICKNAME")
            ) {
                if (findViewById<EditText>(id.ed).getText().toString().length > 0) {
                    upname()
                } else {
                    findViewById<TextView>(id.tip).setText("昵称不能为空")
                }
            } else {
                findViewById<TextView>(id.tip).setText("昵称未改变")
            }
        })


    }

    /**
     * Builds the request map with getBaseData, adds the field text as "nickName", and sends it on
     * the io scheduler; all callbacks run on the main thread.
     */
    internal fun upname() {
        var map: MutableMap<String?, String?> = HashMap()
        // The map that getBaseData returns replaces the local map, and the extra key goes into
        // that returned map.
        map = RetrofitClient.getBaseData(map, "fenvino_public_account_nickname")
        map["nickName"] = findViewById<EditText>(id.ed).getText().toString()
        RetrofitClient.getInstance()
            .create(CollectionApi::class.java)
            .fenvino_public_account_nickname(map)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : MylObserver<Any?, MRequest?>() {
                override fun onComplete() {
                    waitForDialog.dismisss()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    waitForDialog.dismisss()
                    ToastUtils.showToastText(getResources().getString(R.string.net_error_tip))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The dialog shown here is dismissed in onNext, onError and onComplete.
                    waitForDialog.show()
                }

                override fun onNext(t: MbaseResponse<Any?>) {
                    super.onNext(t)
                    waitForDialog.dismisss()
                    // Status "1" shows the server's desc. "2" goes to TokenManager, whose
                    // onRequest path reruns upname. "0" saves the new name and closes. "4" opens
                    // the login screen. Any other status only dismisses the dialog.
                    when (t.getStatus()) {
                        "1" -> {
                            findViewById<TextView>(id.tip).setText(t.getDesc())
                            ToastUtils.showToastText(t.getDesc())
                        }

                        "2" -> {
                            TokenManager.dealStatus(t, this@NickNameAct, NickNameUpdateCallback(this@NickNameAct))
                        }

                        "0" -> {
                            ToastUtils.showShort("更改成功")
                            SpUtils.getInstance()
                                .put("NICKNAME", findViewById<EditText>(id.ed).getText().toString())
                            finish()
                        }

                        "4" -> startActivity(Intent(this@NickNameAct, MLoginActivity::class.java))
                    }


                }

                // The request tag uses the same method name that was passed to getBaseData.
                override fun onType(): MRequest? {
                    return MRequest("fenvino_public_account_nickname")
                }
            })

    }


    /**
     * Created in onCreate before init, so every listener and request callback can use it.
     */
    lateinit var waitForDialog: LoadingDialogHelper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nick_name)
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        waitForDialog = LoadingDialogHelper(this)
        init()
    }

    override fun onDestroy() {
        // Cancels any pending debounce so check does not run after the screen is gone.
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * Runs on the Timer thread when NickNameDebounceTask calls it. The request goes out on io and
     * the results come back on the main thread. The key here is "nickname", while upname uses
     * "nickName".
     */
    fun check(s: String) {
        var map: MutableMap<String?, String?> = HashMap()
        map = RetrofitClient.getBaseData(map, "fenvino_public_account_checkNickname")
        map["nickname"] = s
        RetrofitClient.getInstance()
            .create(CollectionApi::class.java)
            .fenvino_public_account_checkNickname(map)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(object : MylObserver<CheckNickNameEntity?, MRequest?>() {
                override fun onComplete() {
                    // This runs after onNext; check never shows the dialog itself.
                    waitForDialog.dismisss()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                override fun onNext(t: MbaseResponse<CheckNickNameEntity?>) {
                    super.onNext(t)
                    // The availability text is written only if TokenManager calls
                    // NickNameCheckCallback.onSuccess, which reads this response.
                    TokenManager.dealStatus(
                        t,
                        getApplicationContext(),
                        NickNameCheckCallback(t, this@NickNameAct)
                    )
                }

                override fun onType(): MRequest? {
                    return MRequest("fenvino_public_account_checkNickname")
                }
            })
    }

    /**
     * Nullable so the watcher can replace it; the first keystroke cancels this initial Timer.
     */
    private var timer: Timer? = Timer()
    /**
     * The quiet period, in milliseconds, between the last edit and the availability check.
     */
    private val debounceDelayMs = 1500L
}
