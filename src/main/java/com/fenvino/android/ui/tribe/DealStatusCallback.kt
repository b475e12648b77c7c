/*
 * Connects one search response to the fragment: onSuccess passes the stored response to
 * dealRequestData, and onRequest calls getData again with the original keyword.
 */
package com.fenvino.android.ui.tribe

import com.fenvino.android.callback.RequestListener
import com.fenvino.android.entity.MainRecycDataEntity

import me.fenvino.android.http.MbaseResponse

class DealStatusCallback(
    private val fragment: TribeSearchRecycleFragment,
    private val response: MbaseResponse<List<MainRecycDataEntity>>,
    private val keyword: String
) : RequestListener {
    override fun onSuccess() {
        fragment.dealRequestData(response)
    }

    override fun onRequest() {
        fragment.getData(keyword)
    }
}
