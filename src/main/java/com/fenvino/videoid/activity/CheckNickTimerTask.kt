/*
 * Timer task that runs the nickname check on whatever text the editable holds when it fires.
 */
package com.fenvino.videoid.activity

import android.text.Editable

import java.util.TimerTask

/**
 * 防抖的具体实现
 */
class CheckNickTimerTask(private val activity: VidNickNameActivity,private val editable:Editable) :
    TimerTask() {
    override fun run() {
        activity.check(editable.toString())
    }
}
