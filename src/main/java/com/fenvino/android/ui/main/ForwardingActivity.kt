/*
 * Screen for forwarding a dynamic with a comment. onCreate inflates the layout, binds the views,
 * then reads a ShareIntentEntity from the intent to fill the ids and the preview. Tapping the
 * forward button stores the typed text and posts it to the forward API through RxJava. The request
 * runs on the io scheduler and the reply is handled on the main thread. TokenManager.dealStatus
 * then calls the listener, whose onSuccess toasts and closes the screen and whose onRequest
 * resends the stored text.
 */
package com.fenvino.android.ui.main

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.fenvino.android.callback.RequestListener
import com.fenvino.android.entity.ShareIntentEntity
import com.fenvino.android.network.api.ChannelInteractApi
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.utils.DensityUtils
import com.fenvino.app.amine.R

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.http.RetrofitClient
import me.fenvino.android.utils.StringUtils
import me.fenvino.android.utils.ToastUtils

import qiu.niorgai.StatusBarCompat

class  ForwardingActivity:AppCompatActivity(), View.OnClickListener{
    lateinit var back:RelativeLayout
    lateinit var tvName:TextView
    lateinit var tvContent:TextView
    lateinit var ivCover:ImageView
    lateinit var edit:EditText
    lateinit var send:Button

    /**
     * Ids and flags for the request, filled by intent() and read by forwrading when it builds the
     * map.
     */
    var forwardDynamicId:String?= null
    /**
     * Last submitted text, kept so the onRequest retry can send the same content again.
     */
    var zfContent:String?=null
    var dynamicType:String?=""
    var forwardSite:String?="0"
    var channelId:String?=null
    var firstDynamicId:String?=null
    var firstUserId:String?=null


    /**
     * Starts from the base map that RetrofitClient.getBaseData builds for this service name, then
     * adds the dynamic fields; null fields are stored as null values.
     */
    fun forwrading(content:String){
        val maps = RetrofitClient.getBaseData(hashMapOf<String, String>(), "fenvino_service_pass_dynamic_forward")
        maps["forwardDynamicId"] = forwardDynamicId
        maps["dynamicType"] = dynamicType
        maps["forwardSite"] = forwardSite
        maps["channelId"] = channelId
        maps["content"] = content
        maps["firstDynamicId"] = forwardDynamicId
        maps["firstUserId"] = firstUserId
        val ch = RetrofitClient.getInstance().create(ChannelInteractApi::class.java)
        // subscribeOn(io) keeps the network call off the UI thread, and observeOn(mainThread) lets
        // the callbacks show toasts and call finish().
        ch.fenvino_service_pass_dynamic_forward(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        object : Observer<MbaseResponse<Any?>> {
                            override fun onComplete() {

                            }

                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onNext(t: MbaseResponse<Any?>) {
                                // The response and the listener go to dealStatus, which may call
                                // back either onRequest or onSuccess below.
                                TokenManager.dealStatus(
                                        t,
                                        this@ForwardingActivity,
                                        object : RequestListener {
                                            override fun onRequest() {
                                                // zfContent is set in onClick before any send, so a
                                                // retry resends the text that was typed at that
                                                // moment.
                                                if (zfContent !=null){
                                                    forwrading(zfContent!!)
                                                }
                                            }

                                            override fun onSuccess() {
                                                ToastUtils.showShort("转发成功")
                                                finish()
                                            }

                                        }
                                )
                            }

                            // A failed call only shows a toast and keeps the screen open, so the
                            // user can tap forward again.
                            override fun onError(e: Throwable) {
                                ToastUtils.showShort("转发失败")
                            }

                        }
                )
    }

    /**
     * Must run after setContentView and before intent(), which writes into these views.
     */
    private fun initView() {
        back = findViewById(R.id.back) as RelativeLayout
        tvName = findViewById(R.id.name) as TextView
        tvContent = findViewById(R.id.content) as TextView
        ivCover = findViewById(R.id.ivCover) as ImageView
        edit = findViewById(R.id.edit) as EditText
        send = findViewById(R.id.btnForward) as Button
        back.setOnClickListener (this)
        send.setOnClickListener (this)
    }

    /**
     * The share dialog hands over its ShareIntentEntity as "data". A missing field is null, which
     * replaces the "0" and "" defaults. Null values still go into the request map.
     */
    private  fun intent(){
        // If no "data" extra is present, data is null and every field below becomes null.
        val data = intent.getParcelableExtra<ShareIntentEntity>("data")
        forwardDynamicId = data?.dynamicId
        channelId = data?.channelId
        forwardSite = data?.forwardSite
        dynamicType = data?.dynamicType
        firstUserId = data?.firstUserId
        var coverUrl = data?.coverUrl
        var name = data?.nikeName
        var content = data?.title

        // The image URL is the "gateway.media.url" system property, or the fallback base, followed
        // by coverUrl. A null coverUrl is appended as the text "null". A failed load shows the
        // gray rounded drawable.
        Glide.with(applicationContext)
                .load(System.getProperty("gateway.media.url", "https://img.media.example/v1/AUTH_ACCOUNT_ID/") + coverUrl)
                .transform(
                        CenterCrop(),
                        RoundedCornersTransformation(DensityUtils.dp2px(applicationContext, 4F), 0, RoundedCornersTransformation.CornerType.ALL)
                )
                .error(R.drawable.yuanjiao_4_gray_all)
                .into(ivCover)
        // Name and title are shown only when present, prefixed with @ and # respectively;
        // otherwise the layout's text stays.
        if (null != name) {
            tvName.setText("@${name}")
        }
        if (null != content) {
            tvContent.setText("#${content}")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Layout first, then view binding, then intent data; any other order fails on the lateinit
        // views.
        setContentView(R.layout.activity_forwarding)
        // White status bar with dark icons.
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        initView()
        intent()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.back -> finish()
            R.id.btnForward ->{
                // An empty input sends nothing; otherwise the text is kept for retries and sent.
                zfContent = edit.text.toString()
                if (!StringUtils.isEmpty(zfContent)){
                    forwrading(zfContent!!)
                }
            }
        }
    }
}
