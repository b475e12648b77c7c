/*
 * Routes a level response to MeFragment3: onRequest starts the fragment's level fetch, and
 * onSuccess hands non-null data to setLevel and does nothing on null.
 */
package com.fenvino.android.ui.main.me

import com.fenvino.android.callback.RequestListener
import com.fenvino.android.entity.LevelEntity
import me.fenvino.android.http.MbaseResponse

class LevelCallback(private val response: MbaseResponse<LevelEntity>, private val fragment: MeFragment3) : RequestListener {
    override fun onRequest() {
        fragment.getMeLevel()
    }

    override fun onSuccess() {
        response.data?.let { fragment.setLevel(it) }
    }
}
