/*
 * Listener that writes the availability verdict from a finished nickname check into the activity's
 * tip text.
 */
package com.fenvino.videoid.activity

import com.fenvino.android.callback.RequestListener
import com.fenvino.android.entity.CheckNickNameEntity

import me.fenvino.android.http.MbaseResponse

internal class CheckResultCallback(
    private val response: MbaseResponse<CheckNickNameEntity>,
    private val activity: VidNickNameActivity
) : RequestListener {
    override fun onSuccess() {
        // isRepeat "0" means the name is free and "1" means it is taken; any other value, or null
        // data, leaves the tip unchanged.
        if (response.data?.isRepeat.equals("0")) {
            activity.tip.text = "该昵称无人使用，可使用"
        } else if (response.data?.isRepeat.equals("1")) {
            activity.tip.text = "该昵称已被使用，请尝试其他昵称吧～"
        }
    }

    override fun onRequest() {}
}
