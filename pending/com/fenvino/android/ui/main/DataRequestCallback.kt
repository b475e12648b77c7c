/*
 * Passes each request to the fragment's getdata with the stored page and flag, and does nothing on
 * success.
 */
package com.fenvino.android.ui.main

import com.fenvino.android.callback.RequestListener

class DataRequestCallback internal constructor(private val fragment: RecycledataFragment3, private val page: Int, private val flag: Boolean) :
        RequestListener {
    override fun onRequest() {
        fragment.getdata(page, flag)
    }

    override fun onSuccess() {
    }


}
