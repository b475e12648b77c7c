/*
 * Declares three POST endpoints with string-map bodies. The list call returns RoomMateEntity,
 * while add and remove carry untyped Object data, so their outcome is read from the MbaseResponse
 * status.
 */
package com.fenvino.android.network.api;

import com.fenvino.android.entity.RoomMateEntity;

import io.reactivex.Observable;

import java.util.Map;

import me.fenvino.android.http.MbaseResponse;

public interface RoommateApi {

    /**
     * 查询舍友列表
     */
    @retrofit2.http.POST("fenvino_relation_roommateList/v1.0")
    Observable<MbaseResponse<RoomMateEntity>> fenvino_relation_roommateList(@retrofit2.http.Body Map<String, String> map);

    /**
     * 新增舍友
     */
    @retrofit2.http.POST("fenvino_relation_addRoommate/v1.0")
    Observable<MbaseResponse<Object>> fenvino_relation_addRoommate(@retrofit2.http.Body Map<String, String> map);

    /**
     * 移除舍友
     */
    @retrofit2.http.POST("fenvino_relation_delRoommate/v1.0")
    Observable<MbaseResponse<Object>> fenvino_relation_delRoommate(@retrofit2.http.Body Map<String, String> map);

}
