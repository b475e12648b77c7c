/*
 * Retrofit endpoints for applet entries, each a POST of a map body wrapped in MbaseResponse. Three
 * return lists of MyAppletsEntity groups, two return flat lists of the nested Applets type, and
 * three return untyped data. Only saveUserList takes a Map<String, Object>, so its values need not
 * be strings.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.MyAppletsEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import me.fenvino.android.http.MbaseResponse;

public interface AppletApi {

    /**
     * 获取个人中心可显示入口
     */
    @retrofit2.http.POST("fenvino_service_pass_applet_mineList/v1.0")
    Observable<MbaseResponse<List<MyAppletsEntity>>> fenvino_service_pass_applet_mineList(@retrofit2.http.Body Map<String, String> map);

    /**
     * Returns whole MyAppletsEntity groups, like mineList and centerList. The next doc comment
     * belongs to businessApplet, which returns the flat Applets list instead.
     */
    @retrofit2.http.POST("fenvino_pass_applet_businessAppletList/v1.0")
    Observable<MbaseResponse<List<MyAppletsEntity>>> fenvino_pass_applet_businessAppletList(@retrofit2.http.Body Map<String, String> map);
    /**
     * 获取业务小程序
     */

    @retrofit2.http.POST("fenvino_pass_applet_businessApplet/v1.0")
    Observable<MbaseResponse<List<MyAppletsEntity.Applets>>> fenvino_pass_applet_businessApplet(@retrofit2.http.Body Map<String, String> map);

    /**
     * 小程序用户足迹保存
     */

    @retrofit2.http.POST("fenvino_pass_applet_addRecord/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_applet_addRecord(@retrofit2.http.Body Map<String, String> map);

    /**
     * 保存小程序显示用户列表
     */

    @retrofit2.http.POST("fenvino_pass_applet_saveUserList/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_applet_saveUserList(@retrofit2.http.Body Map<String, Object> map);
    /**
     * 从二级视图移除小程序
     */

    @retrofit2.http.POST("fenvino_pass_applet_delete/v1.0")
    Observable<MbaseResponse<Object>> fenvino_pass_applet_delete(@retrofit2.http.Body Map<String, String> map);
    /**
     * 查询个人中心小程序列表
     */

    @retrofit2.http.POST("fenvino_pass_applet_mineMenuInfo/v1.0")
    Observable<MbaseResponse<List<MyAppletsEntity.Applets>>> fenvino_pass_applet_mineMenuInfo(@retrofit2.http.Body Map<String, String> map);

    /**
     * 应用入口列表
     */
    @retrofit2.http.POST("fenvino_pass_applet_centerList/v1.0")
    Observable<MbaseResponse<List<MyAppletsEntity>>> fenvino_pass_applet_centerList(@retrofit2.http.Body Map<String, String> map);

}
