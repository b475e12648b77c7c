package com.fenvino.android.network.api;

import com.fenvino.android.entity.ResumeEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.z;
import me.fenvino.android.http.MbaseResponse;
import retrofit2.w.a;
import retrofit2.w.m;

public interface ResumeApi {

    @m("fenvino_applet_appResumeList/v1.0")
    z<MbaseResponse<List<ResumeEntity>>> fenvino_applet_appResumeList(@a Map<String, String> map);

    @m("fenvino_applet_saveResumeInfoApp/v1.0")
    z<MbaseResponse<Object>> fenvino_applet_saveResumeInfoApp(@a Map<String, String> map);

    @m("fenvino_applet_appResumeRename/v1.0")
    z<MbaseResponse<Object>> fenvino_applet_appResumeRename(@a Map<String, String> map);

    @m("fenvino_applet_appResumeDelete/v1.0")
    z<MbaseResponse<Object>> fenvino_applet_appResumeDelete(@a Map<String, String> map);
}
