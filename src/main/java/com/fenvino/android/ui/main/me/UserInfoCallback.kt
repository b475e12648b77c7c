/*
 * Links a user-info response to MeFragment3. onRequest clears isMeDataRequest before calling
 * getMeData. onSuccess looks up the current AppConfig.userId in the response map and passes that
 * entry to dealData.
 */
package com.fenvino.android.ui.main.me

import com.fenvino.android.callback.RequestListener
import com.fenvino.android.entity.UserInfo
import me.fenvino.android.http.MbaseResponse
import me.fenvino.android.utils.AppConfig

class UserInfoCallback(private val fragment: MeFragment3, private val response: MbaseResponse<Map<String, UserInfo>>) : RequestListener {
    override fun onRequest() {
        fragment.isMeDataRequest = false
        fragment.getMeData()
    }

    override fun onSuccess() {
        // data!! throws when the response has no data; a missing key passes null.
        fragment.dealData(response.data!![AppConfig.userId])
    }
}
