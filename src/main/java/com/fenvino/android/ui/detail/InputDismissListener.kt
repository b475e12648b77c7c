/*
 * When the comment input popup closes, its text is submitted through the activity unless it is
 * blank after trimming, so dismissing the popup acts as sending.
 */
package com.fenvino.android.ui.detail

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.fenvino.android.ui.comment.InputPop
import me.fenvino.android.utils.StringUtils

class InputDismissListener(private val pop: InputPop, private val activity: VideoDetailActivity) : SimpleCallback() {
    override fun onDismiss(popupView: BasePopupView) {
        //发表点评
        val content = pop.content
        if (!StringUtils.isTrimEmpty(content)) {
            activity.commitComent(content)
        }
    }
}
