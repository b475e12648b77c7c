/*
 * Carries one list response and its load type from getData into TokenManager.dealStatus: onSuccess
 * hands the response to dealRequestData, and onRequest calls getData again with the same load
 * type.
 */
package com.fenvino.android.ui.tribe

import com.fenvino.android.callback.RequestListener
import com.fenvino.android.entity.MainRecycDataEntity

import me.fenvino.android.http.MbaseResponse

class DataRequestCallback(
    private val fragment: TribeRecycleFragment,
    private val response: MbaseResponse<List<MainRecycDataEntity>>,
    private val loadType: Int
) : RequestListener {
    override fun onSuccess() {
        fragment.dealRequestData(response, loadType)
    }

    override fun onRequest() {
        fragment.getData(loadType)
    }
}
