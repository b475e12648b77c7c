package com.fenvino.android.ui.login

import com.fenvino.android.callback.RequestListener
import com.fenvino.android.entity.CopyrightEntity
import me.fenvino.android.http.MbaseResponse

/**
 * Bridges TokenManager.dealStatus back to this screen for the agreement config response it was
 * built with.
 */
class CopyrightDialogCallback(activity: MLoginActivity, response: MbaseResponse<CopyrightEntity>): RequestListener{
    private var activity: MLoginActivity
    private var response: MbaseResponse<CopyrightEntity>
    init {
        this.activity=activity;
        this.response=response;
    }
    override fun onRequest() {
        this.activity.getCopyright();

    }

    override fun onSuccess() {
        this.activity.dealCopyright(response);
        this.activity.registercmcc();
    }
}
