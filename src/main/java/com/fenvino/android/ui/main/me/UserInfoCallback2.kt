/*
 * Receives the outcome of a user-info request for MeFragment. onRequest resets isMeDataRequest and
 * fetches again, and onSuccess passes one entry of the returned map on to dealData.
 */
package com.fenvino.android.ui.main.me

import com.fenvino.android.callback.RequestListener
import com.fenvino.android.entity.UserInfo
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.utils.AppConfig

/**
 * 用户信息请求结果回调
 */
class UserInfoCallback2(val response:MbaseResponse<Map<String, UserInfo>>?,val fragment:MeFragment):RequestListener {
    override fun onRequest() {
        fragment.isMeDataRequest = false
        fragment.getMeData()
    }

    override fun onSuccess() {
        if(response!=null && response?.data != null){
            val data = response.data!!
            // The map is keyed by user id, and a missing key passes null to dealData.
            fragment.dealData(data[AppConfig.userId])
        }
    }

}
