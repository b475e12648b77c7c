package com.fenvino.android.api;

import com.fenvino.android.entity.DemoEntity;

import io.reactivex.Observable;

import me.fenvino.android.http.BaseResponse;

/**
 * login returns a bare Object, while demoGet and demoPost wrap their DemoEntity in BaseResponse.
 */
public interface DemoApi {

    Observable<Object> login();

    Observable<DemoEntity> loadMore();

    Observable<BaseResponse<DemoEntity>> demoGet();

    Observable<BaseResponse<DemoEntity>> demoPost(String status);
}
