/*
 * Connects a my-applets list response to MeFragment3 as a RequestListener. onRequest asks the
 * fragment to fetch the list again. onSuccess runs only when data is non-null: it pushes the data
 * into the fragment's adapter, clears the refresh flag and saves the response through the
 * fragment's cache model.
 */
package com.fenvino.android.ui.main.me

import com.fenvino.android.callback.RequestListener
import com.fenvino.android.entity.MyAppletsEntity
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.utils.LogUtils

class AppletListCallback(
    private val response: MbaseResponse<List<MyAppletsEntity>>,
    private val fragment: MeFragment3
) : RequestListener {

    override fun onRequest() {
        fragment.getMeList()
    }

    override fun onSuccess() {
        if (response.data != null) {
            val data = response.data
            // c is used only in the log line; it is 0 when the adapter or its data is null.
            val c = if (fragment.meAppletsAdapter == null || fragment.meAppletsAdapter!!.data == null) {
                0
            } else {
                fragment.meAppletsAdapter!!.data.size
            }
            //刷新成功，重置needRefresh
            fragment.meAppletNeedRefresh = false
            LogUtils.e("获取到应用数据并刷新 size=$c")
                fragment.meAppletsAdapter?.setList(data)
                fragment.meAppletsAdapter?.addMylFooterView(1, 10, 1, "")
            fragment.meFragmentCacheModel?.saveRequestChaceData(response)
        }
    }
}
