/*
 * Passes a menu-list response back to MeFragment. onRequest reissues loadMenuList, while onSuccess
 * applies the held response through dealMenuData and saves it to the fragment's cache model.
 */
package com.fenvino.android.ui.main.me

import com.fenvino.android.callback.RequestListener
import com.fenvino.android.entity.MyAppletsEntity
import me.fenvino.android.http.MbaseResponse

/**
 * 菜单列表请求结果回调
 */
class MenuListCallback(val fragment:MeFragment,val response:MbaseResponse<List<MyAppletsEntity.Applets>>?):RequestListener {
    override fun onRequest() {
        fragment.loadMenuList()
    }

    override fun onSuccess() {
        fragment.dealMenuData(response)
        fragment.meFragment1CacheModel?.saveRequestChaceData(response)
    }

}
