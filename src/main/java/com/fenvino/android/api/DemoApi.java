package com.fenvino.android.api;

import com.fenvino.android.entity.DemoEntity;

import io.reactivex.Observable;

import me.fenvino.android.http.MbaseResponse;

/**
 * login returns a bare Object, while demoGet and demoPost wrap their DemoEntity in MbaseResponse.
 */
public interface DemoApi {

    Observable<Object> login();

    Observable<DemoEntity> loadMore();

    Observable<MbaseResponse<DemoEntity>> demoGet();

    Observable<MbaseResponse<DemoEntity>> demoPost(String status);
}
