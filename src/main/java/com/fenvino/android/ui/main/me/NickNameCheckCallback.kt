/*
 * Shows the nickname availability from the captured response in NickNameAct's tip view when
 * TokenManager calls onSuccess. isRepeat "0" shows the name is free, "1" shows it is taken, and
 * null data or any other value leaves the tip unchanged.
 */
package com.fenvino.android.ui.main.me

import android.widget.TextView
import com.fenvino.android.R.id
import com.fenvino.android.callback.RequestListener
import com.fenvino.android.entity.CheckNickNameEntity
import me.fenvino.android.http.MbaseResponse

class NickNameCheckCallback(
    private val response: MbaseResponse<CheckNickNameEntity?>,
    private val act: NickNameAct
) : RequestListener {
    override fun onSuccess() {
        if ("0" == response.data?.isRepeat) {
            act.findViewById<TextView>(id.tip)
                .setText("该昵称无人使用，可使用")
        } else if ("1" == response.data?.isRepeat) {
            act.findViewById<TextView>(id.tip)
                .setText("该昵称已被使用，请尝试其他昵称吧～")
        }
    }

    override fun onRequest() {
    }
}
