/*
 * Timer task that, when the debounce delay ends, passes the edit field's text at that moment to
 * NickNameAct.check on the Timer's thread.
 */
package com.fenvino.android.ui.main.me

import android.text.Editable
import java.util.TimerTask

class NickNameDebounceTask(private val act: NickNameAct, private val editable: Editable?) :
    TimerTask() {
    override fun run() {
        act.check(editable.toString())
    }
}
