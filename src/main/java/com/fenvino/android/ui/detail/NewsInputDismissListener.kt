/*
 * When the input popup closes, submits its text as a comment to NewsDetailActivity. It skips text
 * that StringUtils.isTrimEmpty reports empty, so any dismissal with text posts it.
 */
package com.fenvino.android.ui.detail

import com.lxj.xpopup.interfaces.SimpleCallback
import com.lxj.xpopup.core.BasePopupView
import com.fenvino.android.ui.comment.InputPop
import me.fenvino.android.utils.StringUtils

class NewsInputDismissListener(private val pop: InputPop, private val activity: NewsDetailActivity) :
    SimpleCallback() {

    override fun onDismiss(popupView: BasePopupView) {
        val content = pop.content
        if (!StringUtils.isTrimEmpty(content)) {
            activity.commitComent(content)
        }
    }

}
